/*
 * OkHttp interceptor for the app's own API requests. It adds product, client type and version
 * headers plus the stored cookie and token, then after the response saves a JSESSIONID if no
 * cookie is stored yet. It reads the JSON "status" field, clearing the session on 401, and
 * rebuilds the response body from the consumed string so later readers still get the content.
 * Requests to other hosts pass through untouched.
 */
package com.vellenia.net.okHttp;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.vellenia.net.LocationData;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.util.ContextUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.net.util.StrUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SessionCodeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Log.v("DESC", "Net 网络请求拦截器\n" +
                "仅拦截app.alpha-net.example\n" +
                "仅处理session和统一的header、返回结果401移除session" +
                "需要在需要添加拦截的请求的OkHttpClient.addInterceptor(new SessionCodeInterceptor())");

        Request request = chain.request();
        String oldUrl = request.url().toString();

        boolean isSjtyApi = false;
        // Matches either the configured base URL, when the flag is set, or the fixed API host
        // prefix.
        if (
                (oldUrl.startsWith(LocationData.getFront()) && LocationData.mIsSjtyApi)
                        || oldUrl.startsWith("https://app.alpha-net.example/")
        ) {
            isSjtyApi = true;
        }

        if (isSjtyApi) {
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.addHeader("productId", NetInterface.getProductId())
                    .addHeader("clientType", "android")
                    .addHeader("version", ContextUtil.getAppVersion());
            String cookise = SessionUtil.getCookie();
            if (!StrUtil.isBlank(cookise)) {
                requestBuilder.addHeader("Cookie", cookise);
            }
            String token = SessionUtil.getToken();
            if (!StrUtil.isBlank(token)) {
                requestBuilder.addHeader(SessionUtil.TOKEN_HEADER_KEY, token);
            }
            request = requestBuilder.build();
        }

        Response response = chain.proceed(request);

        if (isSjtyApi) {
            // Only base-URL requests capture cookies; fixed-host ones skip this.
            if (oldUrl.startsWith(LocationData.getFront())) {
                String cookiseLocal = SessionUtil.getCookie();
                // Captures only when nothing is stored, so the first session sticks until
                // SessionUtil.remove clears it.
                if (StrUtil.isBlank(cookiseLocal)) {
                    List<String> cooids = response.headers("Set-Cookie");
                    for (String cook : cooids) {
                        String[] sessions = cook.split(";");
                        for (String session : sessions) {
                            // For "JSESSIONID=abc; Path=/" the split gives "JSESSIONID=abc", which
                            // is saved; break leaves only this header, and any later Set-Cookie
                            // headers are still scanned.
                            if (session.startsWith("JSESSIONID=")) {
                                SessionUtil.saveSession(session);
                                break;
                            }
                        }
                    }
                }
            }

            // string() consumes the body, which is why every API path below returns a rebuilt
            // body.
            String content = response.body().string();

            // Stays 0 when there is no "status" field, and NetData.netSecc then judges 0.
            int code = 0;
            try {
                //局部修改Gson配置,只修改date数据转化格式,其他不变
                JsonObject jsonObject = ReBean.getDateGson().fromJson(content, JsonObject.class);
                if (jsonObject != null && jsonObject.has("status")) {
                    code = jsonObject.get("status").getAsInt();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Log.w("网络请求返回数据结构异常", content);
                try {
                    // Text fallback: for {"status": 401,"msg":"x"} the part after "\"status\":" is
                    // " 401,\"msg\"...", cut at the comma to " 401", trimmed to 401. A missing key
                    // or no following comma throws and lands in the catch below.
                    int mm = content.indexOf("\"status\":");
                    String cc = content.substring(mm).substring("\"status\":".length());
                    int cm = cc.indexOf(",");
                    String status = cc.substring(0, cm);
                    status = status.trim();
                    code = Integer.valueOf(status);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    MediaType mediaType = response.body().contentType();
                    ResponseBody body = ResponseBody.create(mediaType, content);
                    // Unparsable status skips the 401 check and returns the content unchanged.
                    return response.newBuilder().body(body).build();
                }
            }

            // Status 401 drops the stored session so the next request goes out without cookie or
            // token.
            if (code == 401) {
                SessionUtil.remove();
            } else if (!NetData.netSecc(code)) {
                Log.e("请求数据", "请求数据异常：" + content);
            }

            MediaType mediaType = response.body().contentType();
            ResponseBody body = ResponseBody.create(mediaType, content);
            return response.newBuilder().body(body).build();
        }

        return response;
    }
}
