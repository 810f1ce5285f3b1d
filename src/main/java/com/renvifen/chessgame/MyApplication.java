/*
 * Keeps the running instance in a static field set during onCreate, so getMyApplication returns
 * null if it is called before that has run.
 */
package com.renvifen.chessgame;

import android.app.Application;

/**
 * The application. getMyApplication returns the running instance for code that has no context of
 * its own, such as WXPayEntryActivity's toasts.
 */
public class MyApplication extends Application {

    private static MyApplication myApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
    }

    public static MyApplication getMyApplication() {
        return myApplication;
    }
}
