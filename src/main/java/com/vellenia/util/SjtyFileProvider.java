/*
 * Holds the FileProvider authority used to build shared file URIs; PROVIDERAUTHORITY_DUAL must be
 * assigned before use, and checkAuthor logs and returns false while it still equals its initial
 * value.
 */
package com.vellenia.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class SjtyFileProvider extends FileProvider {
    //需与manifest中provider的android:authorities配置一致
    public static String PROVIDERAUTHORITY_DUAL = "com.vellenia.xxx.fileprovider";

    /**
     * 获取提供者uri
     * @param context
     * @param file
     * @return Uri
     */
    public static Uri getProviderUri(Context context, File file){
        // The checkAuthor result is ignored, so the lookup runs with whatever authority is set.
        checkAuthor();
        Uri uriForFile = FileProvider.getUriForFile(context, PROVIDERAUTHORITY_DUAL, file);
        return uriForFile;
    }

    public static boolean checkAuthor(){
        if("com.vellenia.xxx.fileprovider".equals(PROVIDERAUTHORITY_DUAL)){
            Log.e("SjtyFileProvider", "请先设置PROVIDERAUTHORITY_DUAL与manifeast中provider.android:authorities配置一致");
            return false;
        }
        return true;
    }
}
