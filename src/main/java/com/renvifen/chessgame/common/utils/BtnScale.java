/*
 * Attaches a touch listener that scales the view to 93 percent on press and back to full size on
 * release or cancel.
 */
package com.renvifen.chessgame.common.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback: the view shrinks a little while it is touched. The touch is not consumed, so the
 * view's click listener still runs.
 */
public class BtnScale {

    public static void addClickScale(View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // MOVE events change nothing, so the view stays shrunk while the finger moves,
                // even off the view, until UP or CANCEL arrives.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setScaleX(0.93f);
                        v.setScaleY(0.93f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        break;
                }
                return false;
            }
        });
    }
}
