/*
 * Converts between bytes and uppercase two-digit hex text, using a sixteen-digit table to encode
 * and a reverse map from digit character to nibble value to decode.
 */
package dev.torrelio.usbserial;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HexStringUtil {

    /**
     * 进制表
     */
    private final static char[] HEX_CHAR_TABLE = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Reverse lookup filled by the static block below; only uppercase digits are keys, so a
     * lowercase digit gets null and unboxing it throws NullPointerException.
     */
    private static final Map<Character, Byte> MAP = new HashMap<>();

    static {
        for (int i = 0; i < HEX_CHAR_TABLE.length; i++) {
            MAP.put(HEX_CHAR_TABLE[i], (byte) i);
        }
    }

    //byte 字节转Hex
    public static String toAnHexString(byte b) {
        char[] buf = new char[2];
        int index = 0;
        // Masking with 0xf0 before shifting keeps a negative byte's sign bits out of the index,
        // e.g. 0x80 gives 8, then 0, so "80".
        buf[index++] = HEX_CHAR_TABLE[(b & 0xf0) >> 4];
        buf[index++] = HEX_CHAR_TABLE[b & 0xf];
        return "" + buf[0] + buf[1];
    }

    //byte[] 字节转Hex
    public static String toHexString(byte[] bytes) {
        StringBuilder buf = new StringBuilder();
        for (byte aByte : bytes) {
            buf.append(HEX_CHAR_TABLE[(aByte & 0xf0) >> 4]);
            buf.append(HEX_CHAR_TABLE[aByte & 0xf]);
        }
        return buf.toString();
    }

    //Hex字符串转byte
    public static byte[] toByteArray(String hexString) {
        // Length is halved with integer division, so an odd-length string's last character is
        // ignored: "A1F" yields one byte.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            char high = hexString.charAt(i * 2);
            char low = hexString.charAt(i * 2 + 1);
            // For "FF": (15 << 4) + 15 = 255, and the byte cast turns that into -1.
            bytes[i] = (byte) ((MAP.get(high) << 4) + MAP.get(low));
        }
        return bytes;
    }

    /**
     * Round-trip check: prints 80FF017F, then [-128, -1, 1, 127].
     */
    public static void main(String[] args) {
        byte[] bytes = {(byte) 0x80, (byte) 0xff, (byte) 0x01, (byte) 0x7f,};
        String string = toHexString(bytes);
        System.out.println(string);
        bytes = toByteArray(string);
        System.out.println(Arrays.toString(bytes));
    }
}
