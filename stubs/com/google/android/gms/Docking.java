package com.google.android.gms;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

/** Stand-in for the ad SDK's lifecycle hooks: it logs each call. */
public final class Docking {
    private static final String TAG = "Docking";

    private Docking() {
    }

    public static void fromApplicationAttachBaseContext(Application application) {
        Log.d(TAG, "fromApplicationAttachBaseContext");
    }

    public static void fromApplicationOnCreate(Application application) {
        Log.d(TAG, "fromApplicationOnCreate");
    }

    public static void fromActivityOnCreate(Activity activity) {
        Log.d(TAG, "fromActivityOnCreate");
    }
}
