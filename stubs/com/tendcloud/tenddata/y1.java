package com.tendcloud.tenddata;

import android.util.Log;

/** Stand-in for the analytics SDK's event call: it logs the event. */
public final class y1 {
    private static final String TAG = "Analytics";

    private y1() {
    }

    public static void a(String event, String label, String value) {
        Log.d(TAG, "event " + event + " " + label + " " + value);
    }
}
