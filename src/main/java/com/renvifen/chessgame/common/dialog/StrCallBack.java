/*
 * Callback interface that hands a single string code back to its caller.
 */
package com.renvifen.chessgame.common.dialog;

public interface StrCallBack {
    public void callBack(String code);
}
