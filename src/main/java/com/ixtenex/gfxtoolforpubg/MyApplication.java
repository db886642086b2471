/*
 * Application subclass whose onCreate only calls the platform default, adding no startup work.
 */
package com.ixtenex.gfxtoolforpubg;

import android.app.Application;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
    }

}
