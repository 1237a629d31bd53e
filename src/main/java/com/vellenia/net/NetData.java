/*
 * Issues HTTP requests through OkhttpUtil on ThreadPool and, in the Dual variants, turns the JSON
 * reply into AbsRequestBack calls. The plain variants pass the caller's CallBackUtil straight
 * through. The Dual ones wrap the AbsRequestBack in a CallBackJsonOnject whose failure hook
 * reports the localized net_on_failure text and whose response hook goes to onResponseJson.
 * onResponseJson checks the status only for URLs under the current or default base, hands back the
 * data member on 200 to 202, and otherwise sends the code to reqFail, which picks between the
 * relogin path and a localized error text.
 */
package com.vellenia.net;

import android.content.res.Resources;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.okHttp.CallBackUtil;
import com.vellenia.net.okHttp.OkhttpUtil;
import com.vellenia.net.thread.ThreadPool;
import com.vellenia.util.SPUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NetData extends LocationData {

	/** 获取返回数据的状态码 */
	protected int getStatus(JsonObject jo) {
		Log.v("DESC","获取返回数据的状态码"+jo.toString());
		// Throws if the object has no status member or it is not numeric; onResponseJson relies on
		// that exception to fall back to status 500.
		return jo.get("status").getAsInt();
	}

	/** 状态码是否表示成功 */
	public static boolean netSecc(int i) {
		Log.v("DESC","状态码是否表示成功");
		// Only these three codes count as success; any other, including other 2xx codes such as
		// 204, goes to reqFail.
		return i == 200 || i == 201 || i == 202;
	}

	/** 统一处理网络返回错误信息 */
	protected void reqFail(int i, AbsRequestBack requestBack) {
		Log.v("DESC","统一处理网络返回错误信息\n401时调用重新登录回调\n其他不成功状态码返回对应语言的公共错误提示信息");
		// A 401 skips the error-text lookup and uses the relogin hook, which supplies its own
		// message.
		if (i == 401) {
			requestBack.requestReLoginBack();
		} else {
			String msg = NetInterface.getContext().getString(R.string.net_failed_204);
			Resources res = NetInterface.getContext().getResources();
			try {
				// Looks up a string resource named net_failed_ plus the code, for example
				// net_failed_404; when none exists getIdentifier returns 0, getString throws, and
				// msg keeps the net_failed_204 text set above.
				int id = res.getIdentifier("net_failed_" + i, "string", NetInterface.getContext().getPackageName());
				msg = NetInterface.getContext().getString(id);
			} catch (Exception e) {
				Log.e("sjty net ", "错误code:" + i);
			}
			// Every non-401 failure code, including a 500 from an unreadable status, reaches
			// requestErrorBack and from there requestFailAlway's toast.
			requestBack.requestErrorBack(msg);
		}
	}

	/** 默认POST请求,需自行处理（成功，不成功，异常）返回 */
	protected void post(final String url, final Map<String, String> params, Map<String, String> headers,final CallBackUtil callBackUtil) {
		Log.v("DESC","默认POST请求,需自行处理（成功，不成功，异常）返回");
		// The request runs on a pool thread, so any exception thrown while building or sending it
		// is only printed and the caller hears nothing.
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					OkhttpUtil.okHttpPost(url, params, headers, callBackUtil);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 默认POST 请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据） */
	protected void postDual(final String url, final Map<String, String> params, final Map<String, String> headers, final AbsRequestBack<JsonElement> requestBack) {
		Log.v("DESC","默认POST 请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// post submits a second pool task, so this request passes through two pool
					// tasks before OkhttpUtil runs; with a null requestBack the request still goes
					// out, with no callback.
					post(url, params, headers, requestBack == null ? null : new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
						}

						@Override
						public void onResponse(JsonObject re) {
							onResponseJson(requestBack, re, url);
						}

						@Override
						public void onProgress(float progress, long total) {
							super.onProgress(progress, total);
							// Progress is handed to the request callback after the base class has
							// handled it.
							requestBack.onProgress(progress, total);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 默认GET请求,需自行处理（成功，不成功，异常）返回 */
	protected void get(final String url, final Map<String, String> params, Map<String, String> headers,final CallBackUtil callBackUtil) {
		Log.v("DESC","默认GET请求,需自行处理（成功，不成功，异常）返回");
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					OkhttpUtil.okHttpGet(url, params, headers, callBackUtil);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 默认GET 请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据） */
	protected void getDual(final String url, final Map<String, String> params, final Map<String, String> headers, final AbsRequestBack<JsonElement> requestBack) {
		Log.v("DESC","默认GET 请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Unlike postDual, this calls OkhttpUtil directly on the first pool task and
					// forwards no progress.
					OkhttpUtil.okHttpGet(url, params, headers, requestBack == null ? null : new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
						}

						@Override
						public void onResponse(JsonObject re) {
							onResponseJson(requestBack, re, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 默认POST 对象（会转为json） 请求,需自行处理（成功，不成功，异常）返回 */
	protected void postJson(String url, Object params, Map<String, String> headers,final CallBackUtil callBackUtil) {
		Log.v("DESC","默认POST 对象（会转为json） 请求,需自行处理（成功，不成功，异常）返回");
		try {
			// ReBean's date-aware Gson turns the object into a JSON string; json is statically a
			// String, so the call below selects the String overload rather than recursing. A
			// serialization exception is only printed and no callback fires.
			Gson gson = ReBean.getDateGson();
			String json = gson.toJson(params);
			postJson(url, json, headers, callBackUtil);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 默认POST 对象（会转为json） 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据） */
	protected void postJsonDual(String url, Object params, Map<String, String> headers, final AbsRequestBack<JsonElement> requestBack) {
		Log.v("DESC","默认POST 对象（会转为json） 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		try {
			// Same serialization as postJson, after which the String overload of postJsonDual
			// applies the status handling.
			Gson gson = ReBean.getDateGson();
			String json = gson.toJson(params);
			postJsonDual(url, json, headers, requestBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 默认POST json请求,需自行处理（成功，不成功，异常）返回 */
	protected void postJson(final String url, final String json, final Map<String, String> headers,final CallBackUtil callBackUtil) {
		Log.v("DESC","默认POST json请求,需自行处理（成功，不成功，异常）返回");
		// The JSON string is passed to OkhttpUtil as given, without parsing it here.
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					OkhttpUtil.okHttpPostJson(url, json, headers, callBackUtil);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 默认POST JSON 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据） */
	protected void postJsonDual(final String url, final String json, final Map<String, String> headers, final AbsRequestBack<JsonElement> requestBack) {
		Log.v("DESC","默认POST JSON 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					OkhttpUtil.okHttpPostJson(url, json, headers, requestBack == null ? null : new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							// This variant also prints the failure's stack trace before reporting
							// the error text.
							e.printStackTrace();
							requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
						}

						@Override
						public void onResponse(JsonObject re) {
							onResponseJson(requestBack, re, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/** 默认PUT请求,需自行处理（成功，不成功，异常）返回 */
	protected void put(final String url, final Map<String, String> params, Map<String, String> headers,final CallBackUtil callBackUtil) {
		Log.v("DESC","默认PUT请求,需自行处理（成功，不成功，异常）返回");
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					OkhttpUtil.okHttpPut(url, params, headers, callBackUtil);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 默认PUT请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据） */
	protected void putJson(final String url, final Map<String, String> params, Map<String, String> headers, final AbsRequestBack<JsonElement> requestBack) {
		Log.v("DESC","默认PUT请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// This overload sends the params map rather than a JSON string through
					// OkhttpUtil.okHttpPut, with the same status handling as the other Dual
					// methods.
					OkhttpUtil.okHttpPut(url, params, headers, requestBack == null ? null : new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							if (requestBack != null) {
								requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
							}
						}

						@Override
						public void onResponse(JsonObject re) {
							onResponseJson(requestBack, re, url);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 默认PUT JSON格式字符串 请求,需自行处理（成功，不成功，异常）返回 */
	protected void putJson(final String url, final String json, final Map<String, String> headers,final CallBackUtil callBackUtil) {
		Log.v("DESC","默认PUT JSON格式字符串 请求,需自行处理（成功，不成功，异常）返回");
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The String json argument selects OkhttpUtil's String overload of okHttpPut,
					// unlike the Map overload used by put.
					OkhttpUtil.okHttpPut(url, json, headers, callBackUtil);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 默认PUT JSON 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据） */
	protected void putJsonDual(final String url, final String json, final Map<String, String> headers, final AbsRequestBack<JsonElement> requestBack) {
		Log.v("DESC","默认PUT JSON 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Same String overload of okHttpPut as the plain putJson, wrapped with the
					// Dual status handling.
					OkhttpUtil.okHttpPut(url, json, headers, requestBack == null ? null : new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							if (requestBack != null) {
								requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
							}
						}

						@Override
						public void onResponse(JsonObject re) {
							onResponseJson(requestBack, re, url);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 默认请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）
	 * @param MethodType 请求方式
	 * @param url 接口地址
	 * @param jsonData json数据
	 * @param singleFile 单个文件
	 * @param fileList 多个文件
	 * @param fileKey 文件传递字段
	 * @param fileMap 文件 key为文件传递字段
	 * @param mediaType 文件类型
	 * @param params 参数表
	 * @param headerMap 请求头
	 * @param requestBack 回调
	 */
	public void request(String MethodType, String url, String jsonData, File singleFile, List<File> fileList, String fileKey, Map<String, File> fileMap, String mediaType, Map<String, String> params, Map<String, String> headerMap, final AbsRequestBack<JsonElement> requestBack) {
		Log.v("DESC","默认请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Every argument goes to OkhttpUtil.okHttpRequest unchanged, and OkhttpUtil
					// decides which of body, files and params it uses. Progress is forwarded as in
					// postDual, and onResponseJson checks the status.
					OkhttpUtil.okHttpRequest(MethodType, url, jsonData, singleFile, fileList, fileKey, fileMap, mediaType, params, headerMap, requestBack == null ? null : new CallBackUtil.CallBackJsonOnject() {
						@Override
						public void onFailure(Call call, Exception e) {
							if (requestBack != null) {
								requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
							}
						}

						@Override
						public void onResponse(JsonObject re) {
							onResponseJson(requestBack, re, url);
						}

						@Override
						public void onProgress(float progress, long total) {
							super.onProgress(progress, total);
							requestBack.onProgress(progress, total);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void onResponseJson(final AbsRequestBack<JsonElement> requestBack, JsonObject re, String url) {
		if (requestBack != null) {
			// Only replies from the base set by setFront or from FRONT_SJTY_SYS are read as a
			// status and data wrapper; for any other URL the whole reply object goes to the
			// success hook.
			if (url.startsWith(getFront()) || url.startsWith(FRONT_SJTY_SYS)) {
				// Default for an unreadable status: netSecc(500) is false, so reqFail looks up
				// net_failed_500 and falls back to the net_failed_204 text if that resource is
				// absent.
				int status = 500;
				try {
					status = getStatus(re);
				} catch (Exception e) {
					// The URL, the raw reply and the exception message are saved under the userLog
					// key through SPUtil for later inspection.
					SPUtil.putString("userLog", "请求接口获取数据为空：" + url + "\n" +re.toString()+ "\n"+e.getMessage());
				}
				if (netSecc(status)) {
					// With status 201, for example, the success hook gets the data member, which
					// is null when the reply has none.
					requestBack.requestSuccessBack(re.get("data"));
				} else {
					reqFail(status, requestBack);
				}
			} else {
				requestBack.requestSuccessBack(re);
			}
		}
	}
}
