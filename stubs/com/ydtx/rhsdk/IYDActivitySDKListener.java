package com.ydtx.rhsdk;

/** Stand-in for the sign-in SDK's listener: the member the SDK calls. */
public interface IYDActivitySDKListener {
    void onResult(int code, String message);
}
