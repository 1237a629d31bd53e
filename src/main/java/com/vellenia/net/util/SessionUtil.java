/*
 * Keeps the auth token and the session cookie in SPUtil storage and formats them for request
 * headers.
 */
package com.vellenia.net.util;

import android.util.Log;

import com.vellenia.util.SPUtil;

import okhttp3.Response;

public class SessionUtil {
	
	private static final String sp_key_session = "SESSION";

	public static String TOKEN_HEADER_KEY = "Authorization";
	private static final String sp_key_token = "TOKEN";
	public static String TOKEN_PREFIX_KEY = "Bearer ";

	public static String getToken() {
		if (!hasToken()){
			return null;
		}
		// The token is stored without its prefix, so a stored abc returns Bearer abc; a blank
		// token returns null.
		return TOKEN_PREFIX_KEY + getTokenOrg();
	}
	private static String getTokenOrg() {
		return SPUtil.getString(sp_key_token);
	}
	public static boolean hasToken() {
		Log.v("DESC", "是否已保存Token");

		if(StrUtil.isBlank(getTokenOrg())){
			return false;
		}else{
			return true;
		}
	}
	public static void saveToken(String token) {
		SPUtil.putString(sp_key_token, token);
	}

	public static String getCookie() {
		return SPUtil.getString(sp_key_session);
	}

	public static boolean hasCookie() {
		Log.v("DESC", "是否已保存Cookie");

		if(StrUtil.isBlank(getCookie())){
			return false;
		}else{
			return true;
		}
	}

	public static void remove() {
		SPUtil.remove(sp_key_session);
		SPUtil.remove(sp_key_token);
	}

	public static String saveSession(Response response) {
		// Each = becomes ID=, so JSESSION=xyz is stored as JSESSIONID=xyz. A response without a
		// Cookie header makes header return null, and this line then throws NullPointerException.
		String session = response.header("Cookie").replace("=", "ID=");
		SPUtil.putString(sp_key_session, session);
		return session;
	}

	public static void saveSession(String session) {
		if(!StrUtil.isBlank(session)){
			String header = "JSESSIONID=";
			// A stored abc becomes JSESSIONID=abc. A value that already has the prefix, or is
			// blank, is stored unchanged.
			if(!session.startsWith(header)){
				session = header + session;
			}
		}
		SPUtil.putString(sp_key_session, session);
	}
}
