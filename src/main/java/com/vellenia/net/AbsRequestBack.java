/*
 * Base callback for network requests: subclasses override the success, progress and failure hooks.
 * Both failure hooks and the 401 hook route into requestFailAlway, which shows the message as a
 * long toast. The two flags fixed at construction decide whether that toast appears and whether a
 * 401 also calls ContextUtil.goRelogin after the toast step.
 */
package com.vellenia.net;

import android.util.Log;
import android.widget.Toast;

import com.vellenia.net.util.ContextUtil;

public abstract class AbsRequestBack<T> {

	protected boolean showDualErrMsg = true;
	protected boolean relogin = true;

	public AbsRequestBack() {
		Log.v("DESC","网络请求回调");
	}

	public AbsRequestBack(boolean showDualErrMsg) {
		Log.v("DESC","网络请求回调 是否toast默认错误内容");
		this.showDualErrMsg = showDualErrMsg;
	}

	public AbsRequestBack(boolean showDualErrMsg, boolean relogin) {
		Log.v("DESC","网络请求回调 是否toast默认错误内容 \n401是否跳转到登录界面");
		this.showDualErrMsg = showDualErrMsg;
		this.relogin = relogin;
	}

	public boolean getShowDualErrMsg() {
		Log.v("DESC","是否toast默认错误内容");
		return showDualErrMsg;
	}

	/** 进度回调 */
	public void onProgress(float progress, long total) {
	}

	/**
	 * 成功回调
	 *
	 * @param backData
	 *            Json返回数据
	 */
	public void requestSuccessBack(T backData) {
		Log.v("DESC","成功回调");
	}

	/**
	 * 失败回调，网络异常
	 *
	 * @param s
	 *            错误信息
	 */
	public void requestErrorBack(String s) {
		Log.v("DESC","网络异常回调\n调用requestFailAlway()方法处理统一逻辑");
		requestFailAlway(s);
	}

	/**
	 * 失败回调，业务异常
	 *
	 * @param s
	 *            错误信息
	 */
	public void requestBussFailBack(String s) {
		Log.v("DESC","业务异常回调\n调用requestFailAlway()方法处理统一逻辑");
		requestFailAlway(s);
	}

	/** 401需要重新登录一样 */
	public void requestReLoginBack() {
		Log.v("DESC","401需要重新登录一样\n调用requestFailAlway()方法处理统一逻辑\n重新登录");
		requestFailAlway(NetInterface.getContext().getString(R.string.net_need_re_login));
		if (relogin) {
			ContextUtil.goRelogin();
		}
	}

	/** 异常统一处理逻辑 */
	public void requestFailAlway(String s) {
		Log.v("DESC","异常统一处理逻辑");
		// The toast is skipped when getShowDualErrMsg returns false or the message is null, empty
		// or only whitespace; a subclass that overrides getShowDualErrMsg changes this check.
		if (getShowDualErrMsg() && !(s == null || "".equals(s.trim()))) {
			Toast toast = Toast.makeText(NetInterface.getContext(), s, Toast.LENGTH_LONG);
			toast.show();
		}
	}

}
