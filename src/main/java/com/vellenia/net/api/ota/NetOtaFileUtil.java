/*
 * Looks up OTA firmware for a product over the network and can fetch the firmware file into the
 * app cache directory, reporting everything through NetOtaCallBack. getOtaInfoWithFile first
 * requests the product's factory list and picks the entry whose sub id matches. It checks that
 * entry's Bluetooth name or UUID and its vendor, then hands it to the private getOtaInfo with
 * download enabled. getOtaInfo queries the latest version, copies its version and file fields onto
 * an OtaFactory, and either returns it through backInfo or passes it to getOtaFile. getOtaFile
 * reuses a cached file of the same name or downloads it, relaying progress, success and failure,
 * and all results arrive asynchronously in request or download callbacks.
 */
package com.vellenia.net.api.ota;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.LocationData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.R;
import com.vellenia.net.api.NetDataOta;
import com.vellenia.net.api.NetDataOtaFactory;
import com.vellenia.net.bean.OtaFactory;
import com.vellenia.net.bean.OtaFile;
import com.vellenia.net.bean.ReBean;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * 通过网络接口获取OTA文件信息工具类
 */
public class NetOtaFileUtil {
    private static final String TAG = "OtaNetFileUtil";

    /**
     * 通过网络接口获取OTA文件信息，并下载固件文件
     * @param context
     * @param productId 产品Id
     * @param productSub 产品子Id
     * @param queryPublic 是否查询公开版本
     * @param versionNo 版本号
     * @param back OTA回调
     */
    public static void getOtaInfoWithFile(Context context,String productId, String productSub,boolean queryPublic,
                                          String versionNo,final NetOtaCallBack back){
        // A null product id falls back to the globally configured one from NetInterface; the
        // private getOtaInfo repeats the same fallback.
        if(null==productId){
            productId = NetInterface.getProductId();
        }
        final String finalProductId = productId;
        new NetDataOtaFactory().getOtaFactoryList(finalProductId, productSub, 2, new AbsRequestBack<JsonElement>(false) {
            @Override
            public void requestFailAlway(String error) {
                super.requestFailAlway(error);
                Log.e(TAG, "getOtas requestFailAlway:" + error);
                back.onFailed(error,null);
            }

            @Override
            public void requestSuccessBack(JsonElement backData) {
                super.requestSuccessBack(backData);
                // An empty or unparsable list is reported through backInfo(null), the same signal
                // used when no version exists, and not through onFailed.
                List<OtaFactory> otaFactoryList = ReBean.getList(backData, OtaFactory.class);
                if (otaFactoryList == null || otaFactoryList.isEmpty()) {
                    Log.e(TAG, "getOtas requestSuccessBack: 数据异常");
                    back.backInfo(null);
                    return;
                }
                OtaFactory otaFactory = null;
                if (otaFactoryList != null && otaFactoryList.size() > 0) {
                    // Takes the first factory whose own sub id equals the requested productSub;
                    // any later match is ignored.
                    for (OtaFactory factory : otaFactoryList) {
                        if (otaFactory == null) {
                            if (factory.getProductSub().equals(productSub)) {
                                otaFactory = factory;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // When no entry exists for this sub id, the request fails with the
                // not_upgrade_file message.
                if (otaFactory == null) {
                    back.onFailed(context.getResources().getString(R.string.not_upgrade_file), null);
                    return;
                }
                // 蓝牙UUID格式不合法时视为未设置
                try {
                    // UUID.fromString also throws on a null value, so a missing UUID lands in the
                    // catch and stays null.
                    UUID.fromString(otaFactory.getBleUuid());
                } catch (Exception e) {
                    otaFactory.setBleUuid(null);
                }
                // After the UUID check, the entry must still carry a non-blank Bluetooth name or a
                // valid UUID; otherwise the request fails with the data_exception_ota_filter
                // message.
                if ((otaFactory.getBleName() == null || otaFactory.getBleName().trim().isEmpty())
                        && (otaFactory.getBleUuid() == null || otaFactory.getBleUuid().trim().isEmpty())) {
                    Log.e(TAG, "===goMain: 数据异常");
                    back.onFailed(context.getResources().getString(R.string.data_exception_ota_filter), null);
                    return;
                }
                // The vendor comparison ignores case, so "BK", "bk" and "Jl" all pass, and any
                // other value ends in a failure.
                if (!"bk".equalsIgnoreCase(otaFactory.getFactory())
                        && !"jl".equalsIgnoreCase(otaFactory.getFactory())) {
                    Log.e(TAG, "===goMain: 暂时只支持BK和JL蓝牙升级 ");
                    back.onFailed(context.getResources().getString(R.string.data_exception_ota_factory), null);
                    return;
                }
                Log.e(TAG, "===requestSuccessBack:otaFactory: " + (otaFactory != null ? otaFactory.getProductSub() : null));
                // The product id sent on comes from the matched factory entry, not from the
                // caller. The entry itself is passed as the preset, so its Bluetooth fields stay
                // on the object that is finally reported.
                getOtaInfo(context,"" + otaFactory.getProductId(), productSub, true, queryPublic, versionNo, back,otaFactory);
            }
        });
    }

    /**
     * 通过网络接口获取OTA文件信息
     * @param context
     * @param productId 产品Id
     * @param productSub 产品子Id
     * @param queryPublic 是否查询公开版本
     * @param versionNo 版本号
     * @param back OTA回调
     */
    public static void getOtaInfo(Context context,String productId, String productSub,boolean queryPublic,
                                  String versionNo,final NetOtaCallBack back){
        // Returns info only: there is no download, and a fresh OtaFactory is built from the
        // version response.
        getOtaInfo(context,productId, productSub, false, queryPublic, versionNo, back,null);
    }

    /**
     * 通过网络接口获取固件文件，或直接判断是否存在
     * @param context
     * @param otaFactory
     * @param back
     */
    public static void getOtaFile(Context context, OtaFactory otaFactory, final NetOtaCallBack back){
        // The file name comes from the server response and decides both where the file lives in
        // the cache and whether a download is needed.
        File file = new File(context.getCacheDir(), otaFactory.getFileName());
        // Rejects names that resolve outside the cache directory, for example "../x.bin", before
        // anything is read or written.
        if (!isInsideDir(context.getCacheDir(), file)) {
            Log.e(TAG, "===getOtaFile: 文件名不合法");
            if(back!=null){
                back.onFailed(context.getResources().getString(R.string.not_upgrade_file),null);
            }
            return;
        }
        // An existing file with this name is taken as already downloaded and reported at once; its
        // contents are not checked.
        if (file.exists()) {
            if(back!=null){
                back.onSuccess(otaFactory);
            }
        } else {
            if (otaFactory.getFileUrl() == null || otaFactory.getFileUrl().trim().isEmpty()) {
                if(back!=null){
                    back.onFailed(context.getResources().getString(R.string.not_upgrade_file),null);
                }
                return;
            }
            final String fileDirPath = context.getCacheDir().getAbsolutePath();
            final String fileName = otaFactory.getFileName();
            // The full URL is the configured file base URL with the relative fileUrl appended.
            DownloadUtil.get().download(LocationData.getFILE_BASE_URL() + otaFactory.getFileUrl(), fileDirPath, fileName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    if(back!=null){
                        back.onSuccess(otaFactory);
                    }
                    Log.e(TAG, "===onDownloadSuccess: " + file.getAbsolutePath());
                }
                @Override
                public void onDownloading(int progress) {
                    if(back!=null){
                        back.onProgress(progress);
                    }
                    Log.e(TAG, "===onDownloading:progress: " + progress);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    e.printStackTrace();
                    // Removes any partial file so that a later getOtaFile call does not mistake it
                    // for a finished download and report success.
                    File file = new File(fileDirPath);
                    if(file.exists()){
                        File dir = new File(file,fileName);
                        if(dir.exists()){
                            dir.delete();
                        }
                    }
                    if(back!=null){
                        // This is the only failure in this class that hands the OtaFactory back to
                        // the caller; every other failure passes null.
                        back.onFailed(context.getResources().getString(R.string.download_file_failed),otaFactory);
                    }
                    Log.e(TAG, "===goMain onDownloadFailed: 文件下载失败");
                }
            });
        }
    }

    /**
     * Resolves both paths canonically, so ".." segments and symbolic links are followed before the
     * comparison. Example: with the cache dir at /data/cache, the name "../x.bin" resolves to
     * /data/x.bin, which lacks the prefix /data/cache/ and is refused.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Appending the separator stops a sibling such as /data/cache2/x from matching
            // /data/cache. The endsWith test avoids doubling the separator when the base already
            // ends in one, as the root does.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // Any path that cannot be resolved counts as outside the directory.
            return false;
        }
    }

    /**
     * 通过网络接口获取OTA文件信息,也可下载OTA固件
     * @param context
     * @param productId 产品Id
     * @param productSub 产品子Id
     * @param isDown 是否下载固件文件
     * @param queryPublic 是否查询公开版本
     * @param versionNo 版本号
     * @param back OTA回调
     * @param presetOtaFactory 预设的OtaFactory
     */
    private static void getOtaInfo(Context context,String productId, String productSub, boolean isDown, boolean queryPublic,
                                   String versionNo, final NetOtaCallBack back, OtaFactory presetOtaFactory){
        if(null==productId){
            productId = NetInterface.getProductId();
        }
        NetDataOta dataOta = new NetDataOta();
        dataOta.lastVersion(productId, productSub, versionNo, Boolean.valueOf(queryPublic), new AbsRequestBack<JsonElement>(false) {
            @Override
            public void requestFailAlway(String error) {
                super.requestFailAlway(error);
                Log.e(TAG, "===goMain requestFailAlway: "+error );
                back.onFailed(error,null);
            }
            @Override
            public void requestSuccessBack(JsonElement backData) {
                super.requestSuccessBack(backData);
                // The response is read as a single OtaFile; a null result means no version is
                // available and is reported as backInfo(null).
                OtaFile otaFileInfo= ReBean.getBean(backData, OtaFile.class);
                if(otaFileInfo==null){
                    Log.e(TAG, "===goMain requestSuccessBack: 暂无升级文件");
                    back.backInfo(null);
                    return;
                }
                Log.e(TAG, "===requestSuccessBack:获取升级文件和信息成功:"
                        +"ProductSub: "+otaFileInfo.getProductSub()
                        +" VersionName: "+otaFileInfo.getVersionName()
                        +" VersionNo: "+otaFileInfo.getVersionNo());
                // Reusing the preset updates the caller's object in place. Its Bluetooth and
                // vendor fields are kept, while the version and file fields below overwrite
                // whatever it held.
                OtaFactory otaFactory = new OtaFactory();
                if(presetOtaFactory!=null){
                    otaFactory = presetOtaFactory;
                }
                otaFactory.setVersionNo(otaFileInfo.getVersionNo());
                otaFactory.setVersionName(otaFileInfo.getVersionName());
                otaFactory.setVersionDesc(otaFileInfo.getVersionDesc());
                otaFactory.setFileName(otaFileInfo.getFileName());
                otaFactory.setFileUrl(otaFileInfo.getFileUrl());

                // When isDown is false, the flow ends here with the info. When it is true, it
                // continues to getOtaFile, which reports through onSuccess, onProgress or onFailed
                // instead of backInfo.
                if(!isDown){
                    back.backInfo(otaFactory);
                }else{
                    getOtaFile(context, otaFactory, back);
                }
            }
        });
    }

    /**
     * OTA回调
     */
    public interface NetOtaCallBack{
        /**
         * @Deprecated 舍弃，请使用backInfo(OtaFactory otaFactory)
         */
        @Deprecated
        default void back(boolean isNeedUpgrade, OtaFactory otaFactory){}
        /**
         * 回调OTA文件信息
         * @param otaFactory
         */
        void backInfo(OtaFactory otaFactory);
        /**
         * @Deprecated 舍弃，请使用onFailed(String tips,OtaFactory otaFactory)
         */
        @Deprecated
        default void empty(){}
        /**
         * @Deprecated 舍弃，请使用onFailed(String tips,OtaFactory otaFactory)
         * 提示暂无升级文件
         */
        @Deprecated
        default void onNotUpgradeFile(){}
        /**
         * 获取或下载文件失败回调
         * @param tips 错误提示
         * @param otaFactory OtaFactory
         */
        void onFailed(String tips,OtaFactory otaFactory);
        /**
         * 下载成功回调
         * @param otaFactory OtaFactory
         */
        default void onSuccess(OtaFactory otaFactory){}
        /**
         * 下载中进度
         * @param progress
         */
        default void onProgress(int progress){}
    }
}
