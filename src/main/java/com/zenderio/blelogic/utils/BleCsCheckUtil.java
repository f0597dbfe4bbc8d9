/*
 * Computes and checks a two-byte additive checksum: the sum of every byte read as unsigned 0 to
 * 255. getCsSum returns the sum low byte first. checkCsSum reads the last two bytes of a packet as
 * high byte then low byte.
 */
package com.zenderio.blelogic.utils;

public class BleCsCheckUtil {
    private static final String TAG = "BleCsCheckUtil";


    /**
     * Example with the bytes below: 0x73+0x01+0x04+0x59+0x1d+0x42+0x7c = 428 = 0x01AC, so the
     * result is {0xAC, 0x01}.
     */
    public static byte[] getCsSum(byte[] targetSum) {
        int sum = 0;
        for (int i = 0; i < targetSum.length; i++) {
            sum += (targetSum[i] & 0xff);
        }
        byte[] csSum = new byte[2];
        csSum[1] = (byte) ((sum >> 8) & 0xFF); //高位
        csSum[0] = (byte) (sum & 0XFF); //低位
        return csSum;
    }

    public static boolean checkCsSum(byte[] data) {
        // A null array, or one of four bytes or fewer, is not checked and counts as valid.
        if (data != null && data.length > 4) {
            int sum = 0;
            for (int i = 0; i < data.length - 2; i++) {
                sum += (data[i] & 0xff);
            }
            int scSum = (((data[data.length - 2] & 0xff) << 8) | (data[data.length - 1] & 0xff));
            // The sum is not cut to 16 bits, so a match is possible only while it stays at or
            // below 0xFFFF.
            if (sum != scSum) {
                BleLogUtil.e(TAG, "sum != csSum   sum=" + sum + " scSum=" + scSum);
                return false;
            }
        }
        return true;
    }

    public static void main(String[] args) {
        //73 01 04 59  1d 42 7c
        byte[] temp=new byte[]{(byte) 0x73,0x01,0x04,0x59,0x1d,0x42,0x7c};
        byte[] csSum=getCsSum(temp);
        System.out.println("---"+ Conversion.BytetohexString(csSum));
    }
}
