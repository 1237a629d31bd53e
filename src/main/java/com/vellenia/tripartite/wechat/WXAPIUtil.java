/*
 * Lazily creates one shared WeChat SDK IWXAPI with the app id from NetInterface, registers that
 * id, and uses the instance to start a WeChat OAuth login or to share a web page. getWXAPI builds
 * the instance on first use and registers a broadcast receiver that registers the app id again.
 * Both action methods call getWXAPI first. If WeChat is not installed, they show a toast and
 * return false.
 */
package com.vellenia.tripartite.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.vellenia.net.NetInterface;
import com.vellenia.net.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXAPIUtil {

    /**
     * Shared by all three static methods; stays null until getWXAPI first runs.
     */
    private static IWXAPI api;

    public static IWXAPI getWXAPI() {

        Log.v("DESC", "获取实例化的WXAPI");
        // Only the first call creates the instance and registers the receiver; later calls return
        // the cached instance, so the receiver is registered once.
        if (api == null) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            Log.v("DESC", "注册到微信，实例化WXAPI");
            api = WXAPIFactory.createWXAPI(NetInterface.getContext(), NetInterface.getWxAppId(), false);
            api.registerApp(NetInterface.getWxAppId());
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // Registers the app id again on the cached instance each time the refresh
                    // action arrives.
                    api.registerApp(NetInterface.getWxAppId());
                }
            };
            IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");

            // The receiver is registered on NetInterface's context with the not-exported flag, so
            // other apps cannot send broadcasts to it.
            NetInterface.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return api;
    }

    public static boolean viewWXLoginClick() {

        Log.v("DESC", "点击微信登录按钮");
        getWXAPI();
        // After a failed check, execution falls through to the return false at the end.
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(NetInterface.getContext(), NetInterface.getContext().getString(R.string.no_weichat), Toast.LENGTH_LONG).show();
        } else {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile, and WeChat returns the state
            // value unchanged in its response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            // The result only says whether the SDK handed the request to WeChat, not whether the
            // user authorised it.
            return api.sendReq(req);
        }
        return false;
    }

    public static boolean shareToWX(String url, String title, String desc, Bitmap thumb, int scene) {

        getWXAPI();
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(NetInterface.getContext(), NetInterface.getContext().getString(R.string.no_weichat), Toast.LENGTH_LONG).show();
        } else {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;
            final WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wxWebpageObject;
            msg.title = title;
            msg.description = desc;

            if (thumb != null) {
                // The thumbnail is always stretched to 120x120, whatever its aspect ratio; PNG is
                // lossless, so the quality argument of 100 has no effect.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
                msg.thumbData = bitmapToByteArray(thumbBmp, Bitmap.CompressFormat.PNG, 100);

            }
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The scene is passed through unchanged, so the caller's value decides where the page
            // is shared.
            req.scene = scene;
            return api.sendReq(req);
        }
        return false;
    }

    /**
     * Compresses the bitmap into an in-memory stream and returns its bytes.
     */
    private static byte[] bitmapToByteArray(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(format, quality, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
