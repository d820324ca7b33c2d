/*
 * Initialises the Hawk key-value store once per process, before any screen or test reads Hawk
 * keys.
 */
package com.valnonix.twittervideogif;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * Starts what every screen needs before it runs: the Hawk store.
 */
public class TwitterVideoApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
