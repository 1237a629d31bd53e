/*
 * Hex-string counterpart of the byte frame: getSendCmd joins "AA", the tag, the content and "FF",
 * converts that text to bytes, and appends a two-character CRC-8 of them. setContentStr must run
 * first; it pads the content to 16 hex characters, which is 8 bytes.
 */
package com.vellenia.blelibrary.base.impl;

import com.vellenia.blelibrary.utils.StringHexUtils;

/**
 * 事件的封装，会在开头添加顶（AA）结尾的会添加（FF)，最后会添加1个字节校验
 * 此类中的成员属性
 * topString：开头顶
 * endString：尾
 * contentStr：要发送的内容,不足8个字节时补0
 */
public class BaseSendDataStr {
    //顶
    private String topString = "AA";
    //结尾
    private String endString = "FF";

    //长度+内容
    private String contentStr;

    private String tagString;


    /**
     * 构造函数
     *
     * @param tagString 功能号
     */
    public BaseSendDataStr(String tagString) {
        this.tagString = tagString;
    }


    /**
     * 获取应该写的的数据
     *
     * @return 要发送的十六进制字符串
     */
    public String getSendCmd() {
        StringBuffer sb = new StringBuffer(topString);
        sb.append(tagString);
        sb.append(contentStr);
        sb.append(endString);
        String cheackStr = CRC8(StringHexUtils.hexStr2Bytes(sb.toString()));
        sb.append(cheackStr);
        return sb.toString();
    }


    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
        // The length is taken before padding because the loop grows contentStr; "A1B2" gets 12
        // zeros, while longer strings are kept whole.
        int lenght = this.contentStr.length();
        if (this.contentStr.length() < 16) {
            for (int i = 0; i < 16 - lenght; i++) {
                this.contentStr += "0";
            }
        }
    }


    /**
     * 获取crc校验值
     *
     * @param buffer 要校验的byte数组
     * @return 两位十六进制的校验值
     */
    private String CRC8(byte[] buffer) {
        String result = "";
        int j;
        int i;
        int crci, polyi;
        crci = 0;
        // Dallas/Maxim CRC-8: start at 0, XOR each byte into the low bits, then do eight right
        // shifts that XOR in the reflected polynomial 0x8C whenever the bit shifted out was 1.
        for (j = 0; j < buffer.length; j++) {
            crci ^= (buffer[j] & 0xFF);
            for (i = 0; i < 8; i++) {
                if ((crci & 0x01) != 0) {
                    polyi = 0x8c;
                } else {
                    polyi = 0;
                }
                crci = crci >> 1;
                crci ^= polyi;
            }
        }
        String str = StringHexUtils.ten2Sixteen(crci);
        // A single-digit result gets a leading zero, so a value below 16 still takes two
        // characters.
        result += str.length() < 2 ? "0" + str : str;
        return result;
    }
}
