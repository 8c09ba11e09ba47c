/*
 * Publishes the running Application in the static instance field once onCreate runs, giving code
 * without a Context a way to reach the app and its fragmentCloser field.
 */
package com.welnevel.vkdownload;

import android.app.Application;

import com.welnevel.vkdownload.activity.MainActivity;

/**
 * The application. It holds the open fragment that MainActivity.onBackPressed closes.
 */
public class VDApp extends Application {
    public static VDApp instance;
    public MainActivity.FragmentCloser fragmentCloser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
