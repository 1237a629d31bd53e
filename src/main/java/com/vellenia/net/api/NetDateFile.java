/*
 * Uploads files in two ways. add sends one file with a JPEG content type and the product id
 * through request(). uploadAliOSS pushes a local file to Alibaba Cloud OSS using STS credentials.
 * Those credentials are cached in a static aliyunToken; if it is absent or isExpire(60) is true,
 * getAliToken fetches a new one, which is parsed, stamped with setCreateTimeSec and used. The
 * upload runs on ThreadPool, and each outcome is posted through NetInterface.handler to the
 * caller's AbsRequestBack<String>, with success carrying the public object URL.
 */
package com.vellenia.net.api;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.R;
import com.vellenia.net.bean.AliyunToken;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.thread.ThreadPool;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * NetData file相关
 */

public class NetDateFile extends NetData{
    /**
     * 上传图片
     */
    public void add(File file, AbsRequestBack<JsonElement> requestBack) {
        /*
         * include 含文件的请求
         * file 文件
         */
        Map<String,File> fileMap = new HashMap<>();
        fileMap.put("file", file);
        // Declares the upload as image/jpeg regardless of the file's name or contents.
        String fileType = "image/jpeg; charset=utf-8";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("productId", NetInterface.getProductId());
        // The product id travels as a plain string parameter beside the file map; the other
        // positions of request() are passed as null.
        request("POST", getFront() + "sjtyApi/app/fileRef/unlogin/addWithFile", null, null, null, null, fileMap, fileType, paramsMap, null, requestBack);
    }

    public void uploadAliOSS(final Application application, final String path, final String ossDir, final AbsRequestBack<String> requestBack){
        // Passing a null aliTokenApi makes getAliToken fall back to its default path.
        uploadAliOSS( application, null,  path, ossDir, requestBack);
    }

    /**
     * 上传图片到阿里OSS
     * @param path 文件路径
     * @param ossDir 上传OSS文件夹
     * @param requestBack String URL
     */
    public void uploadAliOSS(final Application application,final String aliTokenApi, final String path, final String ossDir, final AbsRequestBack<String> requestBack){
        // Reuses the cached token unless none has been fetched yet or isExpire(60) reports it
        // expired.
        if(aliyunToken==null||aliyunToken.isExpire(60)){
            getAliToken(aliTokenApi,new AbsRequestBack<JsonElement>(){
                @Override
                public void requestSuccessBack(JsonElement backData) {
                    super.requestSuccessBack(backData);
                    // The parsed result replaces the static cache even when parsing yields null,
                    // so a bad reply clears the cache and the next upload fetches again.
                    aliyunToken = ReBean.getBean(backData,AliyunToken.class);
                    if(aliyunToken==null){
                        if(requestBack!=null){
                            // A reply that parses to no token is reported to the caller as the
                            // generic net_on_failure message.
                            requestBack.requestErrorBack(application.getResources().getString(R.string.net_on_failure));
                        }
                        return;
                    }
                    // The creation time is set on the fresh token before it is handed to the
                    // upload and kept for later isExpire checks.
                    aliyunToken.setCreateTimeSec();
                    // This calls the private overload that takes the token, so it uploads directly
                    // instead of re-entering the token check.
                    uploadAliOSS(application,path,ossDir,aliyunToken,requestBack);
                }

                // Every failure kind from the token request is forwarded unchanged, so the caller
                // gets the same callback category it would get from a direct request.
                @Override
                public void requestFailAlway(String error) {
                    if(requestBack!=null){
                        requestBack.requestFailAlway(error);
                    }
                }

                @Override
                public void requestErrorBack(String error) {
                    if(requestBack!=null){
                        requestBack.requestErrorBack(error);
                    }
                }
                @Override
                public void requestBussFailBack(String error) {
                    if(requestBack!=null){
                        requestBack.requestBussFailBack(error);
                    }
                }
                @Override
                public void requestReLoginBack() {
                    if(requestBack!=null){
                        requestBack.requestReLoginBack();
                    }
                }
            });
        }else{
            // The cached token is still valid, so the token request is skipped and the upload
            // starts at once.
            uploadAliOSS(application,path,ossDir,aliyunToken,requestBack);
        }

    }

    /**
     * 获取阿里Token
     */
    private void getAliToken(final AbsRequestBack<JsonElement> requestBack){
        // Requests a token from the default path.
        getAliToken(null,requestBack);
    }

    /**
     * 获取阿里Token
     */
    public void getAliToken(final String aliTokenApi, final AbsRequestBack<JsonElement> requestBack){
        // A non-null aliTokenApi replaces the default path entirely; either one is appended to
        // getFront().
        postDual(getFront() + (aliTokenApi!=null?aliTokenApi:"sjtyApi/app/fileRef/getAliToken"), null, null, requestBack);
    }
    /**
     * Static, so one credential is shared by every NetDateFile instance and kept between uploads.
     */
    private static AliyunToken aliyunToken;
    private void uploadAliOSS(final Application application,final String path, final String ossDir, final AliyunToken token, final AbsRequestBack<String> requestBack) {
        // The SDK's putObject is synchronous, so the whole upload runs on ThreadPool to keep it
        // off the calling thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions thrown while building the credential provider or client land in
                    // the outer catch and are reported as net_on_failure.
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken());
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
                    conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
                    conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
                    // The endpoint host is the token's region followed by ".aliyuncs.com", over
                    // https.
                    final OSS oss = new OSSClient(application, "https://" + token.getRegion() + ".aliyuncs.com", credentialProvider, conf);
                    // 构造上传请求
                    final PutObjectRequest put = new PutObjectRequest(token.getBucket(), ossDir+"/"+new File(path).getName(), path);
                    // The object key is ossDir, a slash and the bare file name, so path
                    // /sdcard/a/b.jpg with ossDir "avatar" gives the key avatar/b.jpg.
                    Log.e("NetDataMaterial"," put.getObjectKey(): "+put.getObjectKey());
                    try {
                        PutObjectResult putResult = oss.putObject(put);
                        Log.e("NetDataMaterial"," PutObjectResult: "+ReBean.getDateGson().toJson(putResult));
                        if(requestBack!=null){
                            // Results are posted to NetInterface.handler so callbacks run on that
                            // handler's thread rather than the pool thread.
                            NetInterface.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The returned URL uses the host bucket.region.aliyuncs.com
                                    // followed by the object key; bucket b, region r and key
                                    // avatar/b.jpg give b.r.aliyuncs.com/avatar/b.jpg.
                                    requestBack.requestSuccessBack("https://" + token.getBucket() + "." + token.getRegion() + ".aliyuncs.com/" +put.getObjectKey());
                                }
                            });
                        }
                    } catch (ClientException e) {
                        // Client-side failures, such as network errors, are reported with the
                        // generic net_on_failure message.
                        e.printStackTrace();
                        if(requestBack!=null){
                            NetInterface.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    requestBack.requestErrorBack(application.getResources().getString(R.string.net_on_failure));
                                }
                            });
                        }
                    } catch (ServiceException e) {
                        // Server-side rejections log the OSS request id, error code, host id and
                        // raw message, then report net_failed_204 with " OSS" appended.
                        Log.e("OSS", e.getRequestId());
                        Log.e("OSS", e.getErrorCode());
                        Log.e("OSS", e.getHostId());
                        Log.e("OSS", e.getRawMessage());
                        if(requestBack!=null){
                            NetInterface.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    requestBack.requestErrorBack(application.getResources().getString(R.string.net_failed_204) + " OSS");
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    // Anything else thrown during setup gets the same generic failure message as a
                    // client error.
                    e.printStackTrace();
                    if(requestBack!=null){
                        NetInterface.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                requestBack.requestErrorBack(application.getResources().getString(R.string.net_on_failure));
                            }
                        });
                    }
                }
            }
        });
    }
}
