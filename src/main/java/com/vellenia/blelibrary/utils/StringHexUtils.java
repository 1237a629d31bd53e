package com.vellenia.blelibrary.utils;

/**
 * Conversions between bytes, numbers and hex text. Hex text is written in upper case.
 */
public class StringHexUtils {

    /**
     * Upper-case hex, two digits a byte, no separators: {0xBB, 0xFD} gives "BBFD".
     */
    public static String Bytes2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Hex text of either case, two digits a byte: "aaF1" gives {0xAA, 0xF1}.
     */
    public static byte[] hexStr2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static int sixteenStr2Ten(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /**
     * Hex without padding: 10 gives "A", 255 gives "FF".
     */
    public static String ten2Sixteen(int value) {
        return Integer.toHexString(value).toUpperCase();
    }

    public static String ten2SixteenOfOneByte(int value) {
        return String.format("%02X", value & 0xFF);
    }

    /**
     * Two bytes, high byte first: 5600 gives "15E0".
     */
    public static String ten2SixteenOfTwoByte(int value) {
        return String.format("%04X", value & 0xFFFF);
    }
}
