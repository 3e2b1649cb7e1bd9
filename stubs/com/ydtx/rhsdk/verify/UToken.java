package com.ydtx.rhsdk.verify;

/** Stand-in for the sign-in SDK's token type. */
public class UToken {
}
