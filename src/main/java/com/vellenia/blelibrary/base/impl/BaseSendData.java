/*
 * Builds a byte frame for sending: the head byte, the function tag, the content, zero filler up to
 * 8 content bytes, an optional end byte, and a final check byte from CheckUtils.CRC8Byte over all
 * earlier bytes. setContent must run before getSendCmd, which reads content without a null check.
 */
package com.vellenia.blelibrary.base.impl;

import com.vellenia.blelibrary.utils.CheckUtils;

import java.util.Arrays;

/**
 * 事件的封装，会在开头添加顶（0xAA），之后是功能号和内容，结尾会添加（0xFF)，最后会添加1个字节校验
 * 内容不超过8个字节时总长度为12个字节，超过8个字节时总长度为内容长度+4，不要结尾时再减1
 * 此类中的成员属性
 * top：开头顶
 * end：尾，可以通过outEnd设置为不要
 * content：要发送的内容
 */
public class BaseSendData {

    private static final String TAG = "BaseSendData";

    //顶
    protected byte top = (byte) 0xAA;
    //结尾
    protected byte end = (byte) 0xFF;
    //是否关闭结尾
    protected boolean outEnd = false;

    //长度+内容
    private byte[] content;

    protected byte tag;


    /**
     * 构造函数
     *
     * @param tag 功能号
     */
    public BaseSendData(byte tag) {
        this.tag = tag;
    }

    /**
     * 构造函数,设置是否取消结尾
     *
     * @param tag    功能号
     * @param outEnd 是否取消结尾
     */
    public BaseSendData(byte tag, boolean outEnd) {
        this.tag = tag;
        this.outEnd = outEnd;
    }

    /**
     * 获取应该写的的数据
     *
     * @return 要发送的字节数组
     */
    public byte[] getSendCmd() {
        // Example: 3 content bytes give 12 bytes, with zeros at 5 to 9, 0xFF at 10 and the check
        // at 11; 10 content bytes with outEnd give 13 bytes, with the check at 12.
        int lenght = 12;
        //8个以下字节: 0xAA+功能号1个字节+8个字节内容+0xff+校验=12
        if (content.length > 8) {
            //超过8个字节时按内容实际长度计算
            lenght = content.length + 2 + 2;
        }
        if (outEnd) {
            lenght--;
        }
        byte[] sendCmd = new byte[lenght];
        sendCmd[0] = this.top;
        sendCmd[1] = this.tag;
        System.arraycopy(content, 0, sendCmd, 2, content.length);

        if (!outEnd) {//包括结尾
            sendCmd[lenght - 2] = this.end;
        }
        // The check covers every byte before the last slot, including the end byte when it is
        // present.
        byte crc = CheckUtils.CRC8Byte(Arrays.copyOfRange(sendCmd, 0, lenght - 1));
        sendCmd[lenght - 1] = crc;
        return sendCmd;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

}
