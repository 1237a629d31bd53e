/*
 * Handles account login, registration, verification codes and session state. Two static helpers
 * turn tokens from other sign-in systems into a locally built token and save it through
 * SessionUtil without sending any request. Most instance methods fill a parameter map and pass it
 * to the inherited postDual or postJsonDual helpers. loginWithPwd, getCode and loginWithTripartite
 * instead post directly through OkhttpUtil on ThreadPool; they store the session from the response
 * on status 200 or 201 and otherwise hand the status to reqFail. loginReg and regWithAll refuse to
 * send unless SessionUtil already holds a cookie, and getCode saves a session on success.
 */
package com.vellenia.net.api;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.R;
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.okHttp.CallBackUtil;
import com.vellenia.net.okHttp.OkhttpUtil;
import com.vellenia.net.thread.ThreadPool;
import com.vellenia.net.util.ContextUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.net.util.TokenTransformation;
import com.vellenia.net.util.UseLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 权限相关的接口,注册,登录相关
 */

public class NetDataAuth extends NetData {

    private static final String TAG = "NetDataAuth";

    /**
     * Milliseconds since the epoch of the last accepted getCode call. It is static, so one
     * throttle is shared by every instance. Its starting value of 0 lets the first call through,
     * because the current time is far beyond any wait window.
     */
    private static long getCodeTime = 0; //上次获取code时间


    /**
     * Returns false for a null token without touching the session. Otherwise it parses the token
     * and overwrites its productId with the configured product id; Long.parseLong throws if that
     * id is not numeric. It then builds a new token from the result and stores it.
     */
    public static boolean rainMakerToSjty(String sjtyRaimMakerToken) {
        if (sjtyRaimMakerToken == null) {
            return false;
        }
        TokenTransformation.RainMaker.RainMakerToken rainMakerToken = TokenTransformation.RainMaker.analiysisRainMakerToken(sjtyRaimMakerToken);
        rainMakerToken.productId = Long.parseLong(NetInterface.getProductId());
        String token = TokenTransformation.SjtyTokenUtil.createToken(rainMakerToken);
        // The existing session is cleared before the new token is saved, so values from the
        // previous session are not kept next to it.
        SessionUtil.remove();
        SessionUtil.saveToken(token);
        return true;
    }

    /**
     * Builds a local token from the uid, profile fields and product id without contacting the
     * server. A null uid, or one shorter than 20 characters, returns false and leaves the session
     * untouched; a 19-character uid is logged and rejected.
     */
    public static boolean tuyaToSjty(String uid, String nikeName, String contactKey, String portrait) {
        if (uid == null) {
            return false;
        }
        if (uid.length() < 20) {
            Log.e(TAG, "tuyaToSjty uid 长度不对: " + uid);
            return false;
        }
        // nikeName, contactKey and portrait are not checked here and are passed to
        // createTokenByTuya as given, including null.
        String token = TokenTransformation.SjtyTokenUtil.createTokenByTuya(uid, nikeName, contactKey, portrait, Long.parseLong(NetInterface.getProductId()));
        SessionUtil.remove();
        SessionUtil.saveToken(token);
        return true;
    }


    /**
     * Describe 自动登录检查Token是否有效
     *
     * @param callBack 回调
     */
    public void inspectToken(final AbsRequestBack<JsonElement> callBack) {
        Log.v("DESC", "自动登录检查Token是否有效");
        // With no stored cookie, requestReLoginBack is called at once and no request is sent.
        if (SessionUtil.getCookie() == null) {
            callBack.requestReLoginBack();
            return;
        }
        postDual(POST_CHECK_SESSION_URL, null, null, callBack);

    }


    /**
     * Describe 全用户信息登录注册
     *
     * @param callBack 回调
     */
    public void loginReg(ClientUserLoginVo clientUserLoginVo, final AbsRequestBack<String> callBack) {
        // Unless the code equals the fixed value below, the method needs a stored cookie and a
        // non-null code. When either is missing it shows a toast and returns without calling
        // callBack at all.
        Log.v("DESC", "全用户信息登录注册");

        if (!TextUtils.equals(clientUserLoginVo.code, "sjty2014")) {//固定码时跳过会话和验证码检查
            if (SessionUtil.getCookie() == null) {
                Toast.makeText(NetInterface.getContext(), R.string.net_need_fisrt_code, Toast.LENGTH_LONG).show();
                return;
            }

            if (clientUserLoginVo.code == null) {
                Toast.makeText(NetInterface.getContext(), R.string.net_need_input_code, Toast.LENGTH_LONG).show();
                return;
            }
        }

        // productId is overwritten on the caller's object, so any value set before the call is
        // lost. The object is then flattened into a map for the JSON post.
        clientUserLoginVo.productId = NetInterface.getProductId();
        Map<String, String> params = clientUserLoginVo.getParamsMap();
        // This adapter turns the JsonElement result into the String callback. On success it first
        // saves the session from the string extracted by ReBean.getString, then reports the
        // net_success text. Failures are forwarded through requestFailAlway. A null callBack is
        // tolerated on both paths.
        postJsonDual(LOGIN_REG, params, null, new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                super.requestSuccessBack(backData);
                SessionUtil.saveSession(ReBean.getString(backData));
                if (callBack != null) {
                    callBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
                }
            }

            @Override
            public void requestFailAlway(String error) {
                super.requestFailAlway(error);
                if (callBack != null) {
                    callBack.requestFailAlway(error);
                }
            }
        });

    }


    /**
     * Describe 用验证码注册登录
     *
     * @param callBack 回调
     */
    @Deprecated
    public void loginAndRegiWithCode(String contactKey, String code, String userName, Integer age, final AbsRequestBack<String> callBack) {
        // Fills a ClientUserLoginVo and delegates to loginReg, so the same cookie and code checks,
        // toasts and session saving apply.
        Log.v("DESC", "用验证码注册登录");
        ClientUserLoginVo clientUserLoginVo = new ClientUserLoginVo();
        clientUserLoginVo.contactKey = contactKey;
        clientUserLoginVo.code = code;
        clientUserLoginVo.userName = userName;
        clientUserLoginVo.age = age;
        loginReg(clientUserLoginVo, callBack);


    }


    /**
     * Describe 账号密码登录
     *
     * @param callBack 回调
     *                 成功时保存 session后返回成功
     */
    public void loginWithPwd(final String userName, final String userPwd, final AbsRequestBack<String> callBack) {
        Log.v("DESC", "账号密码登录");
        // The map is captured by the Runnable below and read later on a ThreadPool thread.
        // contactKey carries the user name and productId is taken from NetInterface.
        Map<String, String> map = new TreeMap();
        map.put("contactKey", userName);
        map.put("productId", NetInterface.getProductId());
        map.put("password", userPwd);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                OkhttpUtil.okHttpPost(POST_LOG_IN_URL, map, null, new CallBackUtil.CallBackDefault() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        Log.e("fail", e.toString());
                        callBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                    }

                    @Override
                    public void onResponse(Response response) {
                        try {
                            String string = response.body().string();
                            Log.e("su", string);
                            ReBean rebean = ReBean.getDateGson().fromJson(string, ReBean.class);
                            // Only status 200 or 201 counts as success. In that case the session
                            // is saved from the whole response, not from the body string as in
                            // loginReg. Any other status goes to reqFail with the status code.
                            if (rebean.getStatus() == 200 || rebean.getStatus() == 201) {
                                SessionUtil.saveSession(response);
                                callBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
                            } else {
                                reqFail(rebean.getStatus(), callBack);
                            }
                        } catch (Exception e) {
                            Log.e("sjty net", e.getMessage(), e);
                            callBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }

                    }
                });
            }
        });
    }


    /**
     * Describe 获取验证码
     *
     * @param contactKey  邮箱或电话
     * @param callBack    回调
     */
    public void getCode(String contactKey, final AbsRequestBack<String> callBack) {
        // Delegates with no global roaming code. That overload in turn applies the default
        // 60-second wait.
        getCode(contactKey, null, callBack);
    }


    /**
     * Describe 获取验证码
     *
     * @param contactKey    邮箱或电话
     * @param globalRoaming 全球码,如00852
     * @param callBack      回调
     */
    public void getCode(String contactKey, String globalRoaming, final AbsRequestBack<String> callBack) {
        // Uses the default wait window of 60 seconds.
        getCode(contactKey, 60, globalRoaming, callBack);
    }


    /**
     * The wait window is getCodeForbidSecond × 1000 milliseconds. With 60, a second call made
     * 30,000 ms after the last accepted one gets frequent_operation and sends nothing, while a
     * call made after 60,000 ms goes through.
     */
    public void getCode(String contactKey, int getCodeForbidSecond, String globalRoaming, final AbsRequestBack<String> callBack) {
        Log.v("DESC", "获取验证码\n" +
                "contactKey 邮箱或电话");
        if (System.currentTimeMillis() - getCodeTime < getCodeForbidSecond * 1000) {
            callBack.requestBussFailBack(NetInterface.getContext().getString(R.string.frequent_operation));
            return;
        }
        // The timestamp is recorded before the request is sent, so a request that later fails
        // still blocks further requests until the window has passed.
        getCodeTime = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("contactKey", contactKey);
        map.put("productId", NetInterface.getProductId());
        // Sends the device's default language code, for example "en", while resetPwdByContactKey
        // always sends "en_US".
        map.put("language", Locale.getDefault().getLanguage());//语言

        // globalRoaming is optional and is left out when null, for example when the call comes
        // through the two-argument overload.
        if (globalRoaming != null) {
            map.put("globalRoaming", globalRoaming);
        }

        map.put("simulation", "0");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                OkhttpUtil.okHttpPost(GET_CODE, map, null, new CallBackUtil.CallBackDefault() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        callBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                    }

                    @Override
                    public void onResponse(Response response) {

                        try {
                            String string = response.body().string();
                            Log.e("code", string);
                            ReBean rebean = ReBean.getDateGson().fromJson(string, ReBean.class);
                            if (rebean.getStatus() == 200 || rebean.getStatus() == 201) {
                                // On success the session is stored from this response. loginReg
                                // and regWithAll need a stored cookie before they will send
                                // anything.
                                SessionUtil.saveSession(response);
                                callBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
                            } else {
                                reqFail(rebean.getStatus(), callBack);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }

                    }
                });
            }
        });
    }




    /**
     * Describe 重置密码
     *
     * @param contactKey 邮箱或电话
     * @param callBack   回调
     */
    public void resetPwdByContactKey(String contactKey, final AbsRequestBack<JsonElement> callBack) {

        // The language is fixed to "en_US" no matter what the device locale is. The map goes
        // through the inherited postDual helper with the caller's callback.
        Log.v("DESC", "重置密码\n只有配置好的产品才能用");
        Map<String, String> map = new HashMap();
        map.put("contactKey", contactKey);
        map.put("productId", NetInterface.getProductId());
        map.put("language", "en_US");
        map.put("simulation", "0");
        postDual(RESET_PWD_BY_CONTACTKEY, map, null, callBack);

    }




    /**
     * Describe 全用户信息的注册
     *
     * @param callBack 回调
     */

    public void regWithAll(ClientUserLoginVo clientUserLoginVo, final AbsRequestBack<JsonElement> callBack) {
        Log.v("DESC", "全用户信息的注册");

        // These checks match loginReg but have no fixed-code bypass. They show a toast and return
        // without calling callBack.
        if (SessionUtil.getCookie() == null) {
            Toast.makeText(NetInterface.getContext(), R.string.net_need_fisrt_code, Toast.LENGTH_LONG).show();
            return;
        }

        if (clientUserLoginVo.code == null) {
            Toast.makeText(NetInterface.getContext(), R.string.net_need_input_code, Toast.LENGTH_LONG).show();
            return;
        }

        // productId on the caller's object is overwritten. The raw JsonElement result is passed
        // straight to callBack, and no session is saved here.
        clientUserLoginVo.productId = NetInterface.getProductId();
        Map<String, String> params = clientUserLoginVo.getParamsMap();
        postJsonDual(POST_REGIST_WITH_ALL_URL, params, null, callBack);

    }


    /**
     * Describe 账号密码验证码用户注册
     *
     * @param callBack 回调
     */


    @Deprecated
    public void regPassAndCode(String account, String passWold, final String code, final AbsRequestBack<JsonElement> callBack) {
        // Sends account, password and code as a form-style map through postDual. It does not check
        // for a stored cookie, unlike regWithAll.
        Log.v("DESC", "账号密码验证码用户注册");
        Map<String, String> params = new HashMap();
        params.put("contactKey", account);
        params.put("productId", NetInterface.getProductId());
        params.put("password", passWold);
        params.put("code", code);
        postDual(POST_REGIST_URL, params, null, callBack);

    }


    /**
     * Describe 修改邮箱或者电话号码
     *
     * @param account 帐号(邮箱或者电话号码)
     * @param code 验证码
     * @param callBack 回调
     */
    public void updatePhoneEmailByCode(String account, String code, final AbsRequestBack<JsonElement> callBack) {
        Log.v("DESC", "修改邮箱或者电话号码");

        // contactKey carries the new email or phone number, which the supplied code is meant to
        // confirm.
        Map<String, String> params = new HashMap<>();
        params.put("contactKey", account);
        params.put("productId", NetInterface.getProductId());
        params.put("code", code);
        postDual(UDPATE_PHONE_EMAIL_BY_CODE, params, null, callBack);
    }


    /**
     * Describe 用code修改密码
     *
     * @param newPwd   新密码
     * @param code     验证码
     * @param callBack 回调
     */
    public void passwordReset(String account, String newPwd, String code, final AbsRequestBack<JsonElement> callBack) {
        Log.v("DESC", "用code修改密码");

        // The account goes under contactKey and the new password under newPwd, alongside the code.
        // No local validation is done on any of them.
        Map<String, String> params = new HashMap<>();
        params.put("contactKey", account);
        params.put("productId", NetInterface.getProductId());
        params.put("newPwd", newPwd);
        params.put("code", code);
        postDual(POST_RESET_URL, params, null, callBack);
    }


    /**
     * Describe 第三方登录
     * 填入了电话号码或者邮箱会合并账号
     *
     * @param tripartiteLoginKey 第三方唯一标识(社交App)
     * @param name               名字(社交App)
     * @param tripartiteLoginType 第三方登录类型
     * @param callBack            回调
     */
    @Deprecated
    public void loginWithTripartite(String tripartiteLoginKey, String name, String tripartiteLoginType, AbsRequestBack callBack) {
        // Builds a ClientUserLoginVo with only the three third-party fields set and delegates to
        // the object-based overload.
        Log.v("DESC", "第三方登录\n填入了电话号码或者邮箱会合并账号");
        ClientUserLoginVo clientUserLoginVo = new ClientUserLoginVo();
        clientUserLoginVo.name = name;
        clientUserLoginVo.tripartiteLoginType = tripartiteLoginType;
        clientUserLoginVo.tripartiteLoginKey = tripartiteLoginKey;
        loginWithTripartite(clientUserLoginVo, callBack);
    }





    /**
     * Describe 第三方登录
     * 填入了电话号码或者邮箱会合并账号
     *
     * @param callBack 回调
     */
    public void loginWithTripartite(final ClientUserLoginVo clientUserLoginVo, final AbsRequestBack callBack) {
        // The whole object is serialized with ReBean.getDateGson() as the request body. productId
        // is not filled in here, unlike in loginReg, so it is sent only if the caller set it.
        // Success saves the session from the response; other statuses go to reqFail.
        Log.v("DESC", "第三方登录\n填入了电话号码或者邮箱会合并账号");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                OkhttpUtil.okHttpPostJson(LOGIN_WITH_TRIPARTITE, ReBean.getDateGson().toJson(clientUserLoginVo), null, new CallBackUtil.CallBackDefault() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        callBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                    }

                    @Override
                    public void onResponse(Response response) {

                        try {
                            String string = response.body().string();
                            Log.e("code", string);
                            ReBean rebean = ReBean.getDateGson().fromJson(string, ReBean.class);
                            if (rebean.getStatus() == 200 || rebean.getStatus() == 201) {
                                SessionUtil.saveSession(response);
                                callBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
                            } else {
                                reqFail(rebean.getStatus(), callBack);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }

                    }
                });
            }
        });
    }

    /**
     * Describe 退出登录
     * <p>
     * 上报日志
     * 移除SESSIOn（应该调用退出接口）
     * 退出到登录界面
     */
    public void loginOut() {
        // The order matters: UseLogUtil.addUseLog runs before SessionUtil.remove, so anything it
        // reads from the session is still there. ContextUtil.goRelogin is called last, once the
        // session has been cleared. No logout request is sent to the server.
        Log.v("DESC", "推出登录\n" +
                "上报日志\n" +
                "移除SESSIOn（应该调用退出接口）\n" +
                "退出到登录界面");
        UseLogUtil.addUseLog();
        SessionUtil.remove();
        ContextUtil.goRelogin();
    }

}
