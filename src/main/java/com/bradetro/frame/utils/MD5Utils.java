/*
 * Hashes a string's UTF-8 bytes with MD5 and formats the 16-byte digest as 32 lower-case hex
 * digits.
 */
package com.bradetro.frame.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5Utils {

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes each signed byte 0-255, so -1 prints as "ff". %02x pads 5 to "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this case is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
