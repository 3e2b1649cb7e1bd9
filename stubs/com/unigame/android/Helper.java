package com.unigame.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for the game SDK's helper: it logs its start. */
public final class Helper {
    private static final String TAG = "Helper";

    private Helper() {
    }

    public static void init(Context context) {
        Log.d(TAG, "init");
    }
}
