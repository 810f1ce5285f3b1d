package com.renvifen.chessgame.chess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GameBoardView extends View {

    public GameBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
