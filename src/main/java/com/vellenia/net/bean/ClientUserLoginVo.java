/*
 * Carries the fields of a user login or registration request as public mutable fields and flattens
 * them into request parameters. getParamsMap writes each field under its own name as a string,
 * formats the birthday as yyyy-MM-dd, and returns only the entries whose value is not null.
 */
package com.vellenia.net.bean;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 登录实体类
 *
 */

	public class ClientUserLoginVo {

		public String productId;

		/**
		 * 用户名
		 */
		public String userName;

		/**
		 * 全球漫游区号
		 */
		public String globalRoaming;

		/**
		 *  区号
		 */
		public String code;

		/**
		 *  密码
		 */
		public String password;

		/**
		 * 联系人主键
		 */
		public String contactKey;

		/**
		 * 年龄
		 */
		public Integer age;

		public String name;

		public String firstName;
		
		public String lastName;

		/**
		 * 身高
		 */
		public Integer height;

		/**
		 * 体重
		 */
		public Integer weight;

		/**
		 * 地址
		 */
		public String address;

		/**
		 * 昵称
		 */
		public String nikename;

		/**
		 * 子女个数
		 */
		public Integer childNum;

		/**
		 * 渠道Id
		 */
		public Long channelId;

		/**
		 * 性别
		 */
		public Integer sex;

		/**
		 * 生日
		 */
		public Date birthday;

		/**
		 * 皮肤
		 */
		public String skin;

		

		/**
		 * 头像
		 */
		public String portrait;

		/**
		 * 参数1
		 */
		public String param1;

		/**
		 * 参数2
		 */
		public String param2;

		/**
		 * 参数3
		 */
		public String param3;

		/**
		 * 参数4
		 */
		public String param4;

		/**
		 * 备注
		 */
		public String remark;

		/**
		 * 第三方认证码
		 */
		public String tripartiteAuthorizationCode;
		
		/**
		 *  第三方登录密钥
		 */
		public String tripartiteLoginKey;

		/**
		 * 第三方登录类型
		 */
		public String tripartiteLoginType;

		/**
		 * 扩展json
		 */
		public String extJson;

		/**
		 * 是否直接登录
		 */
		public Integer isLogin;

		/**
		 * 第三方身份令牌
		 */
		public String tripartiteIdentityToken;

		public String country;

		/**
		 * Every instance logs a verbose line when it is constructed.
		 */
		public ClientUserLoginVo () {
			Log.v("DESC", "用于登录注册相关的用户对象");
		}

		/**
		 * 获取参数的map（非空参数），用于网络请求
		 */
		public Map<String, String> getParamsMap() {
			// All fields go in first, with numbers converted by toString, so an age of 30 becomes
			// "30" and a null Integer stays null.
			Map<String, String> ret = new HashMap<String, String>();

			ret.put("contactKey", contactKey);
			ret.put("globalRoaming", globalRoaming);
			ret.put("productId", productId);
			ret.put("code", code);
			ret.put("userName", userName);
			ret.put("age", age == null ? null : age.toString());
			ret.put("name", name);
			ret.put("firstName", firstName);
			ret.put("lastName", lastName);
			ret.put("password", password);
			ret.put("height", height == null ? null : height.toString());
			ret.put("weight", weight == null ? null : weight.toString());
			ret.put("address", address);
			ret.put("nikename", nikename);
			ret.put("childNum", childNum == null ? null : childNum.toString());
			ret.put("channelId", channelId == null ? null : channelId.toString());
			ret.put("sex", sex == null ? null : sex.toString());
			// The birthday is formatted by a new SimpleDateFormat in the device's default time
			// zone, and any time of day is dropped.
			ret.put("birthday", birthday == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(birthday));
			ret.put("skin", skin);
			ret.put("portrait", portrait);
			ret.put("tripartiteLoginType", tripartiteLoginType);
			ret.put("tripartiteLoginKey", tripartiteLoginKey);
			ret.put("extJson", extJson);
			ret.put("isLogin", isLogin == null ? null : isLogin.toString());
			ret.put("tripartiteIdentityToken", tripartiteIdentityToken);
			ret.put("tripartiteAuthorizationCode", tripartiteAuthorizationCode);
			ret.put("country", country);
			ret.put("param1", param1);
			ret.put("param2", param2);
			ret.put("param3", param3);
			ret.put("param4", param4);
			ret.put("remark", remark);

			// Only null values are filtered out here; empty strings are kept and still sent as
			// parameters.
			Map<String, String> retMap = new HashMap<>();

			Set<String> keys = ret.keySet();
			for(String key : keys) {
				if(ret.get(key) != null) {
					retMap.put(key, ret.get(key));
				}
			}

			return retMap;
		}

	}
