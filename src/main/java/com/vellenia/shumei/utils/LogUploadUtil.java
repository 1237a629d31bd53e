/*
 * Collects timestamped log lines in a shared static buffer and sends the buffered text through
 * NetDataAppCrash.add. An upload happens when the caller forces it or when the buffer grows past
 * 10000 characters, and a toast confirms each successful upload.
 */
package com.vellenia.shumei.utils;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;
import com.vellenia.net.api.NetDataAppCrash;

import java.text.SimpleDateFormat;

/**
 * app添加日志并上传
 */
public class LogUploadUtil {
    static SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
    static StringBuffer sb = new StringBuffer("");
    public static void addLog(String log,boolean forckUp){
        Log.e("LogUploadUtil",  "addLog: "+log );
        if(sb == null){
            return;
        }
        // Each entry starts with the wall-clock time as HH:mm:ss.SSS and ends with CRLF, e.g.
        // "14:03:07.125 started\r\n".
        sb.append(sdf.format(System.currentTimeMillis())+" "+
                log+"\r\n");
        if(forckUp){
            // The text is copied and the buffer emptied before the upload starts, so lines added
            // during the network call begin a new batch instead of being sent twice.
            String  logContent = sb.toString();
            sb.setLength(0);
            uploadLog(logContent);

        }else{
            if(sb.length() > 10000){
                String logContent = sb.toString();
                sb.setLength(0);
                uploadLog(logContent);
            }
        }

    }
    private static  void uploadLog(String content){
        new NetDataAppCrash().add(content, new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                super.requestSuccessBack(backData);
                // The success callback does not show the toast itself; it posts it through
                // NetInterface.handler.
                NetInterface.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NetInterface.getContext(),"日志上传成功",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }
}
