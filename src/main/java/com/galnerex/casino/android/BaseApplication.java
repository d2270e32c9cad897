package com.galnerex.casino.android;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps the application context for the classes that are given none.
 */
public class BaseApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
    }
}
