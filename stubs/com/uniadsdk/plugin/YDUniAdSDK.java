package com.uniadsdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.dornelia.common.PandaFloatHelper;
import com.uniadsdk.utils.Consts;
import com.ydtx.rhsdk.utils.SimplePreference;

/**
 * Stand-in for the ad SDK: no ads are served. It logs each call it gets, sets the flag back to 1
 * after reInit, and shows the game's floating view.
 */
public final class YDUniAdSDK {
    private static final String TAG = "YDUniAdSDK";
    private static final YDUniAdSDK INSTANCE = new YDUniAdSDK();

    private PandaFloatHelper floatHelper;

    private YDUniAdSDK() {
    }

    public static YDUniAdSDK getInstance() {
        return INSTANCE;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    /** Re-initialises, then marks the SDK ready again on the main thread. */
    public void reInit(final Activity activity) {
        Log.d(TAG, "reInit");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SimplePreference.putInt(Consts.KEY_IS_OK, 1, activity.getApplication());
                Log.d(TAG, "ready");
            }
        });
    }

    public void setContext(Activity activity) {
        Log.d(TAG, "setContext");
    }

    public void showFloatingView(Activity activity) {
        Log.d(TAG, "showFloatingView");
        floatHelper = new PandaFloatHelper(activity);
        floatHelper.setOnPandaClickListener(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "floating view clicked");
            }
        });
        floatHelper.show(0);
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestory() {
        Log.d(TAG, "onDestory");
        if (floatHelper != null) {
            floatHelper.destroy();
            floatHelper = null;
        }
    }

    public void onScreenTouchEvent() {
        Log.d(TAG, "onScreenTouchEvent");
    }

    public void onScreenTouchEventXY(MotionEvent event) {
        Log.d(TAG, "onScreenTouchEventXY " + event.getX() + " " + event.getY());
    }
}
