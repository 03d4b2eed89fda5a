package com.soltezo.ucheuxinglibs;

import android.app.Application;
import android.content.Context;

/**
 * The library's Application: keeps the application context for code that has none at hand.
 */
public class LibsBaseApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate runs.
        appContext = getApplicationContext();
    }
}
