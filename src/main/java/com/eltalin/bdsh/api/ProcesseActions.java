/*
 * Holds the merchant order-list request: a static helper builds a POST form from BaseRequestParams
 * and sends it through the application's shared HttpUtils. Unlike the OrderActions lists, the
 * caller sets the page size.
 */
package com.eltalin.bdsh.api;

import com.eltalin.bdsh.application.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class ProcesseActions {

	/**
	 * 商家订单列表 createTime 时间 size 条数
	 * 
	 * */
	public static void getShopOrderList(String createTime, String size,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("createTime", createTime);
		params.addBodyParameter("size", size);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.SHOP_ORDER_LIST,
				params, mRequestCallBack);
	}

}
