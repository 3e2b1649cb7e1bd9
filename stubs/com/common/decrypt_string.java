package com.common;

/**
 * Stand-in for the string-protection runtime. It is not a decoder: it returns the stored
 * characters after the first element unchanged, so every hidden string stays hidden while equal
 * arrays still give equal strings.
 */
public final class decrypt_string {
    private decrypt_string() {
    }

    public static String decrypt(int[] data) {
        return new String(data, 1, data.length - 1);
    }
}
