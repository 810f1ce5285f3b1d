package com.renvifen.chessgame.chess.xqwlight;

import java.io.IOException;
import java.io.InputStream;

public class Position {

    public static void loadBook(InputStream in) throws IOException {
        in.close();
    }
}
