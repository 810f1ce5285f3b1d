/*
 * Callback through which adapters and dialogs report a chosen index.
 */
package com.renvifen.chessgame.common.adapter;

public interface LayoutCallBack {

    void layoutBack(int position);
}
