package com.dalsafen.kidsnumbergame.Utils;

import android.app.Application;

/**
 * The app's Application, reachable from code that has no Context at hand.
 */
public class KidsNumberGame extends Application {
    private static KidsNumberGame instance;

    public static KidsNumberGame getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
