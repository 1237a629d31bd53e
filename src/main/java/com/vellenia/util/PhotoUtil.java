/*
 * Gets a square cropped image from the camera or gallery: permissionCheck asks for the camera
 * permission, getPhotoFromCamera or getPhotoFromDicm launch the source, and the host Activity
 * passes every onActivityResult call to onActivityResult here. That method turns a camera or
 * gallery result into a UCrop session cropping to 1:1 at most 500x500 into a file from buildUri,
 * returning null meanwhile, and returns the cropped Uri when UCrop answers with REQUEST_CROP. The
 * camera's output file is kept in a static field and its path in SPUtil, so it can be found again
 * if the field is reset.
 */
package com.vellenia.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class PhotoUtil {
    private static final String TAG = "PhotoUtil";

    /**
     * Static so the later onActivityResult call can reach the camera output; its path is also
     * saved in SPUtil.
     */
    private static File tempFile;
    private static final int CAMERA_REQUEST_CODE = 1699;
    //相册返回码必须不同
    private static final int DICM_REQUEST_CODE = 1698;
    private static final int DICM_REQUEST_CODE_1 = 1697;//SDK 33 以上选图请求码

    /**
     * 动态权限检测
     * @param activity
     * @param permissionsPhotoDesc 权限描述
     * @param onPermissionCallback
     */
    public static void permissionCheck(Activity activity, String permissionsPhotoDesc, OnPermissionCallback onPermissionCallback) {
        //权限判断
        IPermission[] PERMISSIONS_IMAGE = new IPermission[]{PermissionLists.getCameraPermission()};
        // Falls back to this library's permissions_photo_desc string, so a description dialog
        // appears in the modes where PermissionsUtil shows one.
        PermissionsUtil.requiresPermissions(activity,PERMISSIONS_IMAGE,
                permissionsPhotoDesc != null ? permissionsPhotoDesc : activity.getString(R.string.permissions_photo_desc),onPermissionCallback);
    }

    /**
     * 相机
     */
    public static void getPhotoFromCamera(Activity activity, String providerAuthority){
        // Without an authority the shared SjtyFileProvider value is used; checkAuthor only logs if
        // it was never set and does not stop the call.
        if(providerAuthority == null){
            SjtyFileProvider.checkAuthor();
            providerAuthority = SjtyFileProvider.PROVIDERAUTHORITY_DUAL;
        }
        // Named by timestamp so each shot gets its own file; SPUtil must already be initialised or
        // the path is not saved.
        tempFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".png");
        SPUtil.putString("camera_temp_file", tempFile.getAbsolutePath());
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置可写
        intentCamera.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 将文件转换成Uri
        Uri uriForFile = FileProvider.getUriForFile(activity, providerAuthority, tempFile);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        activity.startActivityForResult(intentCamera, CAMERA_REQUEST_CODE);
    }

    /**
     * 从相册获取图片
     */
    public static void getPhotoFromDicm(Activity activity) {
        // API 32 and below use ACTION_PICK; newer releases use the system photo picker, answered
        // under DICM_REQUEST_CODE_1.
        if (Build.VERSION.SDK_INT <= 32) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, DICM_REQUEST_CODE);
        }else{
            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            intent.setType("image/*");
            activity.startActivityForResult(intent, DICM_REQUEST_CODE_1);
        }
    }

    public static Uri onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, String providerAuthority) throws Throwable {

        // The launch cases only start cropping and then reach the checks below, which return null
        // for them unless resultCode equals UCrop.RESULT_ERROR.
        switch (requestCode){
            case CAMERA_REQUEST_CODE:
                //相机
                Log.e(TAG, "onActivityResult 相机返回 : " + resultCode);
                if(resultCode == Activity.RESULT_OK){
                    if(providerAuthority == null){
                        SjtyFileProvider.checkAuthor();
                        providerAuthority = SjtyFileProvider.PROVIDERAUTHORITY_DUAL;
                    }
                    // Restores the camera file from the saved path when the static field is null,
                    // such as after the process was restarted.
                    if(tempFile == null){
                        String savedPath = SPUtil.getString("camera_temp_file");
                        if(savedPath != null) tempFile = new File(savedPath);
                    }
                    Uri uriForFile = FileProvider.getUriForFile(activity, providerAuthority, tempFile);
                    // Crops into a new cache file; the final Uri arrives in a later
                    // onActivityResult call with UCrop.REQUEST_CROP.
                    UCrop.of(uriForFile, buildUri(activity))
                            .withAspectRatio(1f, 1f)
                            .withMaxResultSize(500,500)//裁剪图片的大小
                            .start(activity);
                }
                break;
            case DICM_REQUEST_CODE_1:
                Log.e(TAG, "onActivityResult 1 相册返回 : " + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    // The photo picker result is read from ClipData when present and otherwise
                    // from getData, so both are checked.
                    ClipData clipData = data.getClipData();
                    if(clipData != null) {
                        // Only a single picked item is sent to cropping.
                        if ( clipData.getItemCount() == 1) {
                            Uri path = clipData.getItemAt(0).getUri();
                            if(path != null){
                                UCrop.of(path, buildUri(activity))
                                        .withAspectRatio(1f, 1f)
                                        .withMaxResultSize(500, 500)//裁剪图片的大小
                                        .start(activity);
                            }
                        } else {
                            Log.e(TAG, "onActivityResult: clipData.getItemCount() > 1  未做处理");
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                clipData.getItemAt(i).getUri();
                            }
                            break;
                        }
                    }else{
                        Uri path = data.getData();
                        if(path != null){
                            UCrop.of(path, buildUri(activity))
                                    .withAspectRatio(1f, 1f)
                                    .withMaxResultSize(500, 500)//裁剪图片的大小
                                    .start(activity);
                        }else{
                            Log.e("e", "null");
                        }
                    }
                }
                break;
            case DICM_REQUEST_CODE:
                //相册
                Log.e(TAG, "onActivityResult 相册返回 : " + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    Uri path = data.getData();
                    if(path != null){
                        UCrop.of(path, buildUri(activity))
                                .withAspectRatio(1f, 1f)
                                .withMaxResultSize(500, 500)//裁剪图片的大小
                                .start(activity);
                    }else{
                        Log.e("e", "null");
                    }
                }
                break;
        }

        Uri resultUri = null;
        // Only a successful crop result yields a Uri; every other case that does not throw returns
        // null.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            //剪切返回
            Log.e(TAG, "onActivityResult 裁剪返回 : RESULT_OK");
            resultUri = UCrop.getOutput(data);
            return resultUri;
        }else if (resultCode == UCrop.RESULT_ERROR) {
            //剪切返回
            Log.e(TAG, "onActivityResult 裁剪返回 : RESULT_ERROR");
            // Any call whose resultCode equals UCrop.RESULT_ERROR throws UCrop's error, whatever
            // the request code, so callers must catch Throwable.
            throw UCrop.getError(data);
        }
        return resultUri;
    }



    /**
     * Returns a file Uri for a new timestamped PNG under cacheDir/cacheImage, creating that folder
     * first; UCrop writes the file.
     */
    public static Uri buildUri(Activity activity){
        //用于保存裁剪后的照片
        File cropTemp = activity.getCacheDir(), tempFile;
        // This local tempFile shadows the static camera field, so the camera file is left
        // untouched here.
        tempFile = new File(cropTemp.getAbsolutePath() + File.separator + "cacheImage");
        if(!tempFile.exists())tempFile.mkdirs();
        tempFile = new File(tempFile, System.currentTimeMillis() + "_crop_temp.png");
        Log.e("getPath", tempFile.getAbsolutePath());
        Uri path = Uri.fromFile(tempFile);
        return path;
    }
}
