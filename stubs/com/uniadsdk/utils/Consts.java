package com.uniadsdk.utils;

import com.common.decrypt_string;

/**
 * Stand-in for the ad SDK's constants. KEY_IS_OK is the hidden name under which the game polls
 * the ready flag, so writer and reader meet.
 */
public final class Consts {
    public static final String KEY_IS_OK = decrypt_string.decrypt(
            new int[]{
                    54410, 255,
                    228, 227,
                    235, 238,
                    213, 227,
                    249, 213,
                    229, 225 });

    private Consts() {
    }
}
