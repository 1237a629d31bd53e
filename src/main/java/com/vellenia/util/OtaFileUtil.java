/*
 * Adds and strips a random byte prefix on firmware update data: getObscure builds a header whose
 * first byte counts the random bytes after it, and removeObscure reads that count back and returns
 * only the bytes that follow.
 */
package com.vellenia.util;

/**
 * @describe :
 *
 * 混淆文件中获取相关字节数组并处理 获取头部字节特定信息代码
 */

public class OtaFileUtil {

    /**
     * 获取随机混淆字节数组头
     * @return 第一个字节为随机混淆字节的个数,其余为随机混淆字节
     */
    public static byte[] getObscure(){
        // start is 100 to 124, so it still reads back as a positive signed byte.
        int start = (int) ((Math.random() * 25) + 100);
        byte[] mOtaByteFileTemp = new byte[start+1];
        mOtaByteFileTemp[0] = (byte) start;//ota有效文件开始位置
        //进行随机ota固件混淆处理
        for(int i=0;i<start;i++){
            mOtaByteFileTemp[i+1] = (byte) (int)((Math.random() * 150) + 50);
        }
        return mOtaByteFileTemp;
    }

    /**
     * 去除随机混淆字节数组头
     */
    public static byte[] removeObscure(byte[] allOtaByte){
        int start = allOtaByte[0];//ota有效文件开始位置
        // Needs at least start+1 bytes; a first byte of 100 in a 150-byte array returns the last
        // 49 bytes.
        byte[] mOtaByteFile = new byte[allOtaByte.length-start-1];
        System.arraycopy(allOtaByte, start+1, mOtaByteFile, 0, allOtaByte.length - start -1);
        return mOtaByteFile;
    }
}
