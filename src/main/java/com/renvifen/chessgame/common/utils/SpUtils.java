/*
 * Wraps one private preferences file shared by every caller. Reads fall back to 0 or an empty
 * string when a key is absent, unless a default is passed.
 */
package com.renvifen.chessgame.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's stored values (login state, ad switches, user info, game level).
 */
public class SpUtils {
    private static final String NAME = "chess_game";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
