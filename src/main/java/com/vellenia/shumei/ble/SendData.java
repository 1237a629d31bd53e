/*
 * Builds an outgoing command as "AA", then the constructor's tag, then the content, then "FF".
 * setContentStr must run before getSendCmd, because contentStr starts unset. CRS8 computes a
 * one-byte CRC-8 as two hex characters.
 */
package com.vellenia.shumei.ble;

import com.vellenia.blelibrary.utils.StringHexUtils;

public class SendData {

    private String topString = "AA";
    private String tagString;
    private String endString = "FF";

    private String contentStr;

    public SendData(String tagString) {
        this.tagString = tagString;
    }

    public String getSendCmd() {
        StringBuffer stringBuffer = new StringBuffer(topString);
        stringBuffer.append(tagString);
        stringBuffer.append(contentStr);
        stringBuffer.append(endString);

        return stringBuffer.toString();
    }

    /**
     * 不足16位时在末尾补0
     */
    public void setContentStr(String contentStr) {
        int lenght = contentStr.length();
        this.contentStr = contentStr;
        // Only content under 16 characters is right-padded with 0; longer content is kept whole.
        // For example, "0164" becomes "0164000000000000".
        if (contentStr.length() < 16) {
            for (int i = 0; i < 16 - lenght; i++) {
                this.contentStr += "0";
            }
        }

    }


    private String CRS8(byte[] byData) {// CRC8 校验

        String result = "";
        int hcrc = 0;
        int code = 8, length = byData.length;
        for (int j = 0; j < length; j++) {
            int temp = byData[j] & 0xff;
            hcrc = hcrc ^ temp;
            // Each byte is XORed in, then shifted right eight times, XORing 0x8c whenever the low
            // bit was 1. 0x8c is polynomial 0x31 with its bits reversed.
            for (int i = 0; i < code; i++) {
                if ((hcrc & 0x01) != 0) {
                    hcrc = (hcrc >> 1) ^ 0x8c;
                } else {
                    hcrc = hcrc >> 1;
                }
            }
        }

        String str = StringHexUtils.ten2Sixteen(hcrc);
        // A single-digit result gets a leading 0, so the checksum takes two characters.
        if (str.length() < 2) {
            str = "0" + str;
        }

        result += str;

        return result;
    }
}
