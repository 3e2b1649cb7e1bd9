package com.ydtx.rhsdk;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the sign-in SDK's application class: it hands itself to YDSDK once its base
 * context is attached.
 */
public class YDApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YDSDK.getInstance().setApplication(this);
    }
}
