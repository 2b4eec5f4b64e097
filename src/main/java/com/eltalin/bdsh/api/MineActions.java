/*
 * Builds and sends POST requests for the account, wallet, deposit, payment, notice and settings
 * endpoints. Each request method takes the HttpUtils from MyApplication and, in most cases, starts
 * from the parameter set returned by a new BaseRequestParams. It adds its own body fields and
 * passes everything to send with the caller's RequestCallBack, so the server reply reaches the
 * caller only through that callback. The deposit, notice and comment methods instead send a
 * RequestParams that the caller assembled. getNewVersion is the one method whose endpoint depends
 * on local state: it calls getAppName to choose between two URLs.
 */
package com.eltalin.bdsh.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.eltalin.bdsh.application.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

/**
 * Holds no fields, so calls share nothing beyond what MyApplication hands out, and the methods may
 * be called in any order.
 */
public class MineActions {

	/***
	 * 获取用户信息的ACTION
	 * 
	 * @param callback
	 */
	public static void getUserInfoGet(RequestCallBack<String> callback) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		// No body fields are added, so the request carries only what BaseRequestParams supplies.
		RequestParams params = new BaseRequestParams().getParams();
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.USER_INFO_GET,
				params, callback);
	}

	/***
	 * 修改用户信息的ACTION
	 * 
	 * @param callback
	 */
	public static void ModifyUserInfo(String name, String address,
			String county, String city, String sex, String telPhone,
			String phone, String signature, String province,
			RequestCallBack<String> callBack) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		// Starts from the BaseRequestParams set and appends the nine profile fields, without an
		// image part.
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("name", name);
		params.addBodyParameter("address", address);
		params.addBodyParameter("county", county);
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("city", city);
		params.addBodyParameter("telPhone", telPhone);
		// The phone argument is sent under the key phone2, the same key the image overload uses,
		// so both overloads fill the same request field.
		params.addBodyParameter("phone2", phone);
		params.addBodyParameter("signature", signature);
		params.addBodyParameter("province", province);
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.USER_INFO_MODIFY,
				params, callBack);
	}

	/***
	 * 修改用户信息的ACTION
	 * 
	 * @param callback
	 */
	public static void ModifyUserInfo(String name, String image,
			String address, String county, String city, String sex,
			String telPhone, String phone2, String signature, String province,
			RequestCallBack<String> callBack) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("name", name);
		// With image null no file part is added and the body matches the first overload. Otherwise
		// the path is wrapped in a File and sent as an image/jpeg part.
		if (image != null) {
			params.addBodyParameter("image", new File(image), "image/jpeg");
		}
		params.addBodyParameter("address", address);
		params.addBodyParameter("county", county);
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("city", city);
		params.addBodyParameter("telPhone", telPhone);
		params.addBodyParameter("phone2", phone2);
		params.addBodyParameter("signature", signature);
		params.addBodyParameter("province", province);
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.USER_INFO_MODIFY,
				params, callBack);
	}

	/**
	 * Posts to a URL the caller supplies instead of a constant. The file is added as an image/jpeg
	 * part only when it is non-null, so a null file sends just the base parameters.
	 */
	public static void test(String url, File file,
			RequestCallBack<String> callBack) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		if (file != null) {
			params.addBodyParameter("image", file, "image/jpeg");
		}
		httpUtils.send(HttpMethod.POST, url, params, callBack);
	}

	/***
	 * 根据typeId获取最新版本
	 * 
	 * @param typeId
	 * @param callback
	 */
	public static void getNewVersion(String typeId, RequestCallBack<String> callback) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// typeId is the only field added before the endpoint is chosen.
		params.addBodyParameter("typeId", typeId);
		
		// The label is read on every call. If getAppName returns null, the equals check below is
		// false, because the literal is the receiver, and the request falls back to
		// GET_NEW_VERSION.
		String appName = getAppName(MyApplication.getContext());

		// A matching label selects a fixed absolute URL, and any other label uses the shared
		// endpoint constant. Both branches send the same params and callback.
		if ("超级骑手".equals(appName)) {
			httpUtils.send(HttpMethod.POST, "http://api.example/o2o/action/version/get", params, callback);
		} else {
			httpUtils.send(HttpMethod.POST, ApiCommonConstants.GET_NEW_VERSION,params, callback);
		}

	}
	/**
	 * Resolves the app's display label by looking up this package's PackageInfo and reading its
	 * label resource id from the app's resources. Returns null when the lookup throws
	 * NameNotFoundException, after printing the stack trace.
	 */
	public static String getAppName(Context context)
	{
		PackageManager pm = context.getPackageManager();
		String app_name = null;
		try
		{
			// Flags 0 requests no optional package data; only applicationInfo is read from the
			// result.
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			app_name = context.getResources().getString(packageInfo.applicationInfo.labelRes);
		} catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return app_name;
	}
	/***
	 * 反馈
	 * 
	 * @param name
	 * @param phone
	 * @param content
	 * @param callback
	 */
	public static void FeedBack(String name, String phone, String content,
								RequestCallBack<String> callback) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// name, phone and content are sent under keys with the same names as the parameters.
		params.addBodyParameter("name", name);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("content", content);
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.Feedback, params,
				callback);
	}

	/***
	 * 骑手我的收入
	 *
	 * @param callback
	 */
	public static void BusinessStatistics(RequestCallBack<String> callback) {
		// No fields are added; the request carries only the base parameters.
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		httpUtils.send(HttpMethod.POST,
				ApiCommonConstants.ACTION_POSTMAN_STATISTICS, params, callback);
	}

	/***
	 * 骑手代送公司
	 *
	 * @param callback
	 */
	public static void getPostmanTypeList(String username,RequestCallBack<String> callback) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// The caller's username is the only field added.
		params.addBodyParameter("username", username);
		httpUtils.send(HttpMethod.POST,
				ApiCommonConstants.ACTION_POSTMAN_TYPE_LIST, params, callback);
	}

	/***
	 * 修改骑手工作状态
	 *
	 * @param isWork
	 * @param callback
	 */
	public static void Commute(String isWork, RequestCallBack<String> callback) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// isWork is passed through as a string, exactly as the caller gives it.
		params.addBodyParameter("isWork", isWork);
		httpUtils.send(HttpMethod.POST,
				ApiCommonConstants.POSTMAN_STATUS_MODIFY, params, callback);
	}


	/***
	 * 上下班设置
	 *
	 * @param isWork
	 * @param isRemind
	 * @param remindTime
	 * @param callback
	 */
	public static void WorkSettings(String isWork, String isRemind,
									String remindTime, RequestCallBack<String> callback) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// The three work settings go out together in one request, each under its own parameter
		// name.
		params.addBodyParameter("isWork", isWork);
		params.addBodyParameter("isRemind", isRemind);
		params.addBodyParameter("remindTime", remindTime);

		httpUtils.send(HttpMethod.POST,
				ApiCommonConstants.ACTION_POSTMAN_SETTINGS, params, callback);
	}

	/***
	 * 骑手钱包
	 *
	 * @param callback
	 */
	public static void getWallet(RequestCallBack<String> callback) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ACTION_POSTMAN_WALLET,
				params, callback);
	}

	/**
	 * 骑手公司钱包信息
	 *
	 * @param callback
	 */
	public static void getCompanyListBlance(RequestCallBack<String> callback) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.POSTMAN_COMPANY_MONEY_LIST,
				params, callback);
	}


	/***
	 * 骑手提现申请
	 *
	 * @param money
	 * @param channel
	 * @param companyId
	 * @param callback
	 */
	public static void WalletPop(String money, String channel, String companyId, RequestCallBack<String> callback) {
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// The amount, channel and companyId go out as plain strings exactly as passed.
		params.addBodyParameter("money", money);
		params.addBodyParameter("channel", channel);
		params.addBodyParameter("companyId", companyId);
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ACTION_POSTMAN_POP,
				params, callback);
	}



	/***
	 * 绑定支付宝账户
	 *
	 * @param alipay
	 * @param alipayRealName
	 * @param callback
	 */
	public static void bindZhifubao(String alipay,
			String alipayRealName, String tenpay, String tenpayopenId, String tenpayRealName,
                                    String bankUserName, String bankName, String bankCard, RequestCallBack<String> callback) {
		// Sends all three payout accounts, Alipay, WeChat and bank, in one request even though the
		// method name mentions only one, so callers pass every field on each call.
		final HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("alipay", alipay);//支付宝账户
		params.addBodyParameter("alipayRealName", alipayRealName);//支付宝姓名
		params.addBodyParameter("tenpay", tenpay);//微信账户
		params.addBodyParameter("tenpayopenId", tenpayopenId);
		params.addBodyParameter("tenpayRealName", tenpayRealName);//微信姓名
		params.addBodyParameter("bankUserName", bankUserName);//账户名
		params.addBodyParameter("bankName", bankName);//银行名称
		params.addBodyParameter("bankCard", bankCard);//银行卡号
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ACTION_POSTMAN_BIND,
				params, callback);
	}

	/**
	 * 关于我们
	 *
	 * @param callback
	 */
	public static void getAboutUs(RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ABOUT_US_GET, params,
				callback);
	}

	/**
	 * 获取APP应用音乐
	 *
	 * @param callback
	 */
	public static void getAppMusic(RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// A fixed code value is the only field added, and callers cannot choose another.
		params.addBodyParameter("code", "4");
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.CONFIG_JPUSH_GET,
				params, callback);
	}

	/***
	 * 根据环信ID 获取用户信息
	 *
	 * @param access_token
	 * @param hxUsernames
	 * @param callback
	 */
	public static void getHxUser(String access_token, String hxUsernames,
			RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// access_token is sent under the key token and hxUsernames under the key username.
		params.addBodyParameter("token", access_token);
		params.addBodyParameter("username", hxUsernames);
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.FIND_HXUSER_LIST,
				params, callback);
	}

	/***
	 * 获取阿里云TOKEN
	 *
	 * @param callback
	 */
	public static void getALiYunToken(RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ALIYUN_GET_TOKEN,
				params, callback);
	}
	/***
	 * 阿里云回调
	 *
	 * @param callback
	 */
	public static void getALiYunTokenCallBack(RequestCallBack<String> callback) {

		// Sends no extra fields, like getALiYunToken and getALiYunInfo; only the endpoint differs.
		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ALIYUN_CALLBACK,
				params, callback);
	}
	/***
	 * 阿里云配置
	 *
	 * @param callback
	 */
	public static void getALiYunInfo(RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ALIYUN_INFO,
				params, callback);
	}

	/***
	 * 图片上传
	 *
	 * @param callback
	 */
	public static void ShopImageUpload(String Image,RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// A null path sends a request with no image part. Unlike ModifyUserInfo, no content type
		// is given here, so the part carries the library's default type.
		if(Image!=null){
			params.addBodyParameter("image", new File(Image));
		}
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ACTION_SHOP_IMAGE_UPLOAD,
				params, callback);
	}

	/***
	 * 图片上传
	 *
	 * @param callback
	 */
	public static void ImageUpload(String Image,RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// Same body as ShopImageUpload; only the target endpoint differs.
		if(Image!=null){
			params.addBodyParameter("image", new File(Image));
		}
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.IMAGE_UPLOAD,
				params, callback);
	}

	/***
	 * 获取系统各种设置
	 *
	 * @param callback
	 */
	public static void getSettings(RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// No fields are added, and getSettingsMobile below differs from this method only in its
		// endpoint constant.
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ACTION_SYS_SETTINGS,
				params, callback);
	}

	/***
	 * 获取系统各种设置
	 *
	 * @param callback
	 */
	public static void getSettingsMobile(RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ACTION_SYS_SETTINGS_MOBILE,
				params, callback);
	}

	/***
	 * 骑手认证
	 *
	 * @param callback
	 */
	public static void getVerifyInfo(String verifyInfo,RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// The verifyInfo argument is sent under the key username.
		params.addBodyParameter("username", verifyInfo);
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ACTION_VERIFY_INFO,
				params, callback);
	}

	/***
	 * 获取保证金
	 *
	 * @param callback
	 */
	public static void getDeposit(RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();

		// userType is fixed, so every call sends the same body.
		params.addBodyParameter("userType", "4");
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.DEPOSIT_GET,
				params, callback);
	}

	/***
	 * 提交保证金
	 *
	 * @param callback
	 */
	public static void getDepositSubmit(RequestParams params,RequestCallBack<String> callback) {

		// Sends the caller's RequestParams directly, without BaseRequestParams, so the caller
		// decides every field. getDepositPop, getDepositHistory, getdepositPopHistory,
		// getNoticeRead, commentDel and getCommMe follow the same pattern.
		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

		httpUtils.send(HttpMethod.POST, ApiCommonConstants.DEPOSIT_SUBMIT,
				params, callback);
	}

	/***
	 * 保证金提现
	 *
	 * @param callback
	 */
	public static void getDepositPop(RequestParams params,RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

		// Only the endpoint differs from getDepositSubmit; the caller's params are sent unchanged.
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.DEPOSIT_POP,
				params, callback);
	}

	/***
	 * 查看保证金
	 *
	 * @param callback
	 */
	public static void getDepositHistory(RequestParams params,RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

		// Sends the caller's params unchanged to the deposit history endpoint.
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.DEPOSIT_HISTORY,
				params, callback);
	}



	/***
	 * 保证金提现记录信息
	 *
	 * @param callback
	 */
	public static void getdepositPopHistory(RequestParams params,RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

		// Sends the caller's params unchanged to the deposit withdrawal history endpoint.
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.DEPOSIT_POP_HISTORY,
				params, callback);
	}


	/***
	 * 获取PAY配置信息
	 *
	 * @param callback
	 */
	public static void getPayConfig(RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// No fields are added; the request carries only the base parameters.
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.PAY_CONFIG_GET,
				params, callback);
	}

	/***
	 * 获取支付签名
	 *
	 * @param callback
	 */
	public static void getOrderPaySign(String payType,String orderNo,RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// payType and orderNo are sent under their own names.
		params.addBodyParameter("payType", payType);
		params.addBodyParameter("orderNo", orderNo);
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ORDER_PAY_SIGN,
				params, callback);
	}

	/***
	 * 获取支付成功回调
	 *
	 * @param payType
	 * @param orderNo
	 * @param tradeNo
	 * @param callback
	 */
	public static void getOrderPayCallBack(String payType,String orderNo,String tradeNo,RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// Sends payType and orderNo under the same keys getOrderPaySign uses, plus tradeNo.
		params.addBodyParameter("payType", payType);
		params.addBodyParameter("orderNo", orderNo);
		params.addBodyParameter("tradeNo", tradeNo);
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ORDER_PAY_CALLBACK,
				params, callback);
	}

	/***
	 * 获取消息列表
	 *
	 * @param callback
	 */
	public static void getNoticeList(String timestamped,RequestCallBack<String> callback) {
		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// timestamped is forwarded as the caller's string, with no local formatting.
		params.addBodyParameter("timestamped", timestamped);
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.NOTICE_LIST, params,
				callback);
	}

	/***
	 * 点击消息为已读
	 *
	 * @param callback
	 */
	public static void getNoticeRead(RequestParams params,
			RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		// Unlike getNoticeList, this method builds no parameters of its own; the caller's set is
		// sent unchanged.
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ACTION_NOTICE_READ,
				params, callback);
	}

	/***
	 * 评论删除
	 *
	 * @param callback
	 */
	public static void commentDel(RequestParams params,
			RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		// The caller's params go unchanged to the comment delete endpoint.
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.ACTION_COMM_DEL,
				params, callback);
	}

	/***
	 * 获取我的评论
	 *
	 * @param callback
	 */
	public static void getCommMe(RequestParams params,
			RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.GET_COMM_ME, params,
				callback);
	}
	/***
	 * 获取验证码 修改手机号码
	 */
	public static void GET_CODE_CHANGE_PHONE(String old, String now,
			String code, String type, RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// The arguments map to differently named keys: old to oldPhone, now to nowPhone, code to
		// telCode and type to step.
		params.addBodyParameter("oldPhone", old);
		params.addBodyParameter("nowPhone", now);
		params.addBodyParameter("telCode", code);
		params.addBodyParameter("step", type);
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.GET_CODE_CHANGE_PHONE,
				params, callback);
	}

	/***
	 * 获取顶部Banner
	 */
	public static void getBanner(RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// type, province and city are all fixed, so the request body is the same on every call.
		params.addBodyParameter("type", "103");
		params.addBodyParameter("province", "山东");// 省
		params.addBodyParameter("city", "济南");// 市
		httpUtils.send(HttpMethod.POST, ApiCommonConstants.HOME_BANNER_LIST,
				params, callback);
	}

	/***
	 * 获取API版本号
	 */
	public static void getSysApiVersion(RequestCallBack<String> callback) {

		HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// No fields are added; only the base parameters reach the API version endpoint.
		httpUtils.send(HttpMethod.POST,
				ApiCommonConstants.ACTION_SYS_API_VERSION, params, callback);
	}
}
