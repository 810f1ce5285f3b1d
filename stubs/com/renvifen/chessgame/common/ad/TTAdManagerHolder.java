// Part of the plain stand-in for the ad network (not the real ad SDK): there is nothing to set up.
package com.renvifen.chessgame.common.ad;

import android.content.Context;

public class TTAdManagerHolder {

    public static void init(Context context) {
    }
}
