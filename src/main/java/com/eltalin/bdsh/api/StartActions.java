/*
 * Groups the account and startup requests: login, verification codes, registration and password
 * change, tip and rich-text lookups, a sign request and a file download. Every method except
 * downloadSound builds a fresh BaseRequestParams form, adds its fields and POSTs it through the
 * shared HttpUtils from MyApplication, returning before the reply arrives in the callback.
 * getLogin is the only method whose endpoint is chosen at run time.
 */
package com.eltalin.bdsh.api;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.bdsh.application.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class StartActions {

	/**
	 * 登录，系统版本为3时使用二级登录接口
	 * */
	public static void getLogin(String username, String password,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		// The system version read from the application context picks the endpoint. A version of 3
		// selects SECONDARY_LOGIN_BYPASSWORD, and any other value, for example 2, selects
		// SHOPER_LOGIN_BYPASSWORD; the form is identical either way.
		if (SysMetaDataUtils.getSysVersion(MyApplication.getContext()) != 3) {
			httpUtil.send(HttpMethod.POST, ApiCommonConstants.SHOPER_LOGIN_BYPASSWORD,
					params, mRequestCallBack);
		} else {
			httpUtil.send(HttpMethod.POST,
					ApiCommonConstants.SECONDARY_LOGIN_BYPASSWORD, params,
					mRequestCallBack);
		}

	}

	/**
	 * 通过短信修改密码,获取验证码
	 * */
	public static void getUserPasswordGetTelcode(String username,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("username", username);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.USER_PASSWORD_GETTELCODE,
				params, mRequestCallBack);
	}

	/**
	 * 获取注册的验证码
	 * */
	public static void getRegisterGetTelcode(String username,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("username", username);
		httpUtil.send(HttpMethod.POST,
				ApiCommonConstants.POSTMAN_REGISTER_BYTELCODE, params, mRequestCallBack);
	}

	/**
	 * 通过验证码来修改密码
	 * */
	public static void getUserRegisterByTelCode(String username, String telCode,
			String password, RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("username", username);
		// These are the same three fields registerByCode sends, but they go to
		// USER_PASSWORD_MODIFY, so only the endpoint separates a password change from a
		// registration.
		params.addBodyParameter("telCode", telCode);
		params.addBodyParameter("password", password);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.USER_PASSWORD_MODIFY, params,
				mRequestCallBack);
	}

	/**
	 * 注册骑手
	 * */
	public static void registerByCode(String username, String telCode,
			String password, RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("telCode", telCode);
		params.addBodyParameter("password", password);
		httpUtil.send(HttpMethod.POST,
				ApiCommonConstants.ACTION_POSTMAN_REGISTER_BYTELCODE, params, mRequestCallBack);
	}

	/**
	 * 通知说明接口
	 * */
	public static void getTipList(String tipType,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("tipType", tipType);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.TIP_INFO_LIST, params,
				mRequestCallBack);
	}

	/**
	 * 语音播报下载
	 * */

	public static void downloadSound(String url, String target,
			RequestCallBack<File> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		// This call bypasses BaseRequestParams entirely, so the request carries no base fields.
		// The file at url is written to the local path target, and the callback is typed to File
		// instead of String.
		httpUtil.download(url, target, mRequestCallBack);
	}

	/**
	 * 富文本
	 * */
	public static void getRichText(String type, String sysCustomer,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// sysCustomer comes from the caller here, whereas getTencentSign fixes it to a constant.
		params.addBodyParameter("sysCustomer", sysCustomer);
		params.addBodyParameter("type", type);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.RICH_TEXT_LIST, params,
				mRequestCallBack);
	}
	
	/**
	 * 获取腾讯加密签名
	 * */
	public static void getTencentSign(String username,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("username", username);
		// Because this value is hard-coded, every sign request carries the same sysCustomer
		// whoever calls it.
		params.addBodyParameter("sysCustomer", "eltalin-o2o");
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.SIGN_GET_V2,
				params, mRequestCallBack);
	}

}
