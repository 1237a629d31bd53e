/*
 * Stateless checksum helpers for byte buffers. The two CRC-8 routines share one bitwise loop and
 * differ only in returning a hex string or a byte, while SUM0 produces a two's-complement additive
 * checksum.
 */
package com.vellenia.blelibrary.utils;

import android.util.Log;

public class CheckUtils {
   private static final String TAG="CheckUtils";

    /**
     * CRC-8/MAXIM
     */
    @Deprecated
    public static String CRC8(byte[] buffer) {
        String result = "";
        int crc = 0;
        for (int j = 0; j < buffer.length; j++) {
            // Masking with 0xff stops negative bytes from sign-extending into crc, so crc stays
            // within 0..255.
            crc ^= buffer[j] & 0xff;
            for (int i = 0; i < 8; i++) {
                if ((crc & 1) != 0) {
                    // 0x8c is the bit-reversed CRC-8/MAXIM polynomial, so the register shifts
                    // right and tests the low bit each round.
                    crc = (crc >> 1) ^ 0x8c;
                } else {
                    crc >>= 1;
                }
            }
        }
        String str = StringHexUtils.ten2Sixteen(crc);
        return result + (str.length() < 2 ? "0" + str : str);
    }

    public static byte CRC8Byte(byte[] buffer) {
        int crc = 0;
        for (int j = 0; j < buffer.length; j++) {
            crc ^= buffer[j] & 0xff;
            for (int i = 0; i < 8; i++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0x8c;
                } else {
                    crc >>= 1;
                }
            }
        }
        return  (byte)(crc & 0xff);
    }

    /**
     * 值为0 ，然后将buffer中每个byte累加的结果去反加1
     */
    public static byte SUM0(byte[] buffer) {
        Log.e(TAG, "SUM0() 该方法待核验正确性 ");
        Log.e(TAG, "SUM0() 该方法待核验正确性 ");
        Log.e(TAG, "SUM0() 该方法待核验正确性 ");
        int result =0;
        for(byte b :buffer){
                //累加
                result+=b;
        }
        //取反加一
        byte byteResult = (byte)(-result);
        // For example, {0x01, 0x02} sums to 3 and gives (byte)-3 = 0xFD, and the buffer sum plus
        // 0xFD is 0 modulo 256.
        return byteResult;
    }
}
