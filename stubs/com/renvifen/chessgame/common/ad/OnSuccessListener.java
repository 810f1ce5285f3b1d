// Part of the plain stand-in for the ad network (not the real ad SDK): what an ad load reports.
package com.renvifen.chessgame.common.ad;

public interface OnSuccessListener {

    void onComplete(int type, int state, boolean rewardVerify);

    void onFail(int type);
}
