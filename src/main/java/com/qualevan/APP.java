package com.qualevan;

import android.app.Application;
import android.content.Context;

/**
 * The application: a singleton that holds what the screens share.
 */
public class APP extends Application {
    private static APP instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static APP getInstance() {
        return instance;
    }

    /** The obfuscated name of {@link #getInstance()}. */
    public static APP d() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
