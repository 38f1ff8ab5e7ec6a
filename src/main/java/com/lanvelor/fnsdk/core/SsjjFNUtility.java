/*
 * Small helpers: the MD5 hex digest of text, and reading a whole stream as UTF-8 text.
 */
package com.lanvelor.fnsdk.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SsjjFNUtility {

    /**
     * The MD5 digest of the UTF-8 text, as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte non-negative, so byte -1 prints as "ff"; two
                // digits per byte give exactly 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // The checked exception is wrapped in an unchecked one, so callers of md5 need not
            // handle it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The whole stream as UTF-8 text; the stream is closed.
     */
    public static String readAll(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop ends when read returns -1 at the end of the stream; each chunk of n bytes
            // is appended in order.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded only once all have been read, so a multi-byte character split
            // across two reads still decodes correctly.
            return out.toString("UTF-8");
        }
    }
}
