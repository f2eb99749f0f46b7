package com.dorvalia.jungle.cube.blast.free;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeAndDecode {
    /**
     * Encodes the user id that the feedback mail carries: Base64 of its UTF-8 bytes, on one line.
     */
    public static String Encode(String strText) {
        return Base64.encodeToString(strText.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
