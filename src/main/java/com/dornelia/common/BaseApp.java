package com.dornelia.common;

import android.content.Context;

import com.common.decrypt_string;
import com.google.android.gms.Docking;
import com.unigame.android.Helper;
import com.ydtx.rhsdk.YDApplication;

public class BaseApp extends YDApplication {

    static {
        // The library is loaded in a static initialiser, so it is present before any application
        // callback runs.
        System.loadLibrary(decrypt_string.decrypt(
                new int[]{
                        56637,
                        83,
                        92, 73,
                        84, 75,
                        88, 16,
                        81, 84,
                        95 }));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after the superclass hook so both initialisers get an attached base context.
        Helper.init(this);
        Docking.fromApplicationAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Docking.fromApplicationOnCreate(this);
    }
}
