/*
 * Turns byte arrays into spaced hex text.
 */
package com.zenderio.blelogic.utils;

public class Conversion {

    /**
     * Bytes as upper-case hex pairs separated by spaces, e.g. {0x73, 0x01} gives "73 01". Null
     * gives "", since notify payloads may be absent.
     */
    public static String BytetohexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // A space before every pair but the first leaves no trailing space, and an empty array
            // gives an empty result.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // b & 0xff lifts the signed byte into 0 to 255, so -1 prints as FF rather than
            // FFFFFFFF.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
