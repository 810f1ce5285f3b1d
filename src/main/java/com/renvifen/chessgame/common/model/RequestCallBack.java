/*
 * Receives the raw answer body and whether parsing and storing it succeeded.
 */
package com.renvifen.chessgame.common.model;

/**
 * Answer of HttpManager's stored-data requests: the body, and whether the request succeeded.
 */
public interface RequestCallBack {
    void callBack(String contentJson, boolean requestSuccess);
}
