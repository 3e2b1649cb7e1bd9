package com.ydtx.rhsdk.utils;

import android.content.Context;

/** Stand-in for the sign-in SDK's preference helper, kept in SharedPreferences. */
public final class SimplePreference {
    private static final String NAME = "simple_preference";

    private SimplePreference() {
    }

    public static void putInt(String key, int value, Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue, Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
