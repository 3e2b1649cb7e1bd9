package com.ydtx.rhsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ydtx.rhsdk.plugin.YDUser;

/**
 * Stand-in for the sign-in SDK. Sign-in is not rebuilt: init answers not signed in (code 5). It
 * logs each call it gets.
 */
public final class YDSDK {
    private static final String TAG = "YDSDK";
    private static final YDSDK INSTANCE = new YDSDK();

    private Application application;
    private IYDActivitySDKListener listener;
    private int signInCode = 5;

    private YDSDK() {
    }

    public static YDSDK getInstance() {
        return INSTANCE;
    }

    void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void setSDKListener(IYDActivitySDKListener listener) {
        Log.d(TAG, "setSDKListener");
        this.listener = listener;
    }

    /** For tests only: the result code that the next init reports instead of 5 (not signed in). */
    public void setSignInCode(int code) {
        this.signInCode = code;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    public void init(Activity activity) {
        Log.d(TAG, "init");
        YDUser.getInstance().init(activity);
        if (listener != null) {
            listener.onResult(signInCode, signInCode == 5 ? "not signed in" : "sign-in result " + signInCode);
        }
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

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionResult " + requestCode);
    }

    public void runOnMainThread(Runnable runnable) {
        Log.d(TAG, "runOnMainThread");
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
