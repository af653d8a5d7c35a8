package com.garroto.sm_parent.Utils;

import android.app.Application;

/**
 * The application class (manifest); gives code without a screen at hand the app's context.
 */
public class App_Baseclass extends Application {

    /**
     * Null until onCreate runs; the code reading it assumes the app has been created.
     */
    private static App_Baseclass instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App_Baseclass getInstance() {
        return instance;
    }
}
