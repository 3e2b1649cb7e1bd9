package com.ydtx.rhsdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.common.decrypt_string;

/**
 * Stand-in for the sign-in SDK's user plugin. Of its features it offers exit only, under the same
 * hidden name that the game asks for; exit finishes the activity that YDSDK.init was given.
 */
public final class YDUser {
    private static final String TAG = "YDUser";
    private static final YDUser INSTANCE = new YDUser();
    private static final String EXIT = decrypt_string.decrypt(
            new int[]{
                    36068, 129,
                    156, 141,
                    144});

    private Activity activity;

    private YDUser() {
    }

    public static YDUser getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public boolean isSupport(String feature) {
        Log.d(TAG, "isSupport " + feature);
        return EXIT.equals(feature);
    }

    public void exit() {
        Log.d(TAG, "exit");
        if (activity != null) {
            activity.finish();
        }
    }
}
