package com.google.android.gms;

import android.util.Log;

/** Stand-in for the ad SDK's report manager: it logs each report. */
public final class AdManager {
    private static final String TAG = "AdManager";
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void doLoginReport(String name, int status, String message) {
        Log.d(TAG, "doLoginReport " + name + " " + status + " " + message);
    }
}
