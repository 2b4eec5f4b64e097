/*
 * Wraps the order-related server calls as static helpers. Each one builds a POST form and hands it
 * to the application-wide HttpUtils from MyApplication. Every method starts from a fresh
 * BaseRequestParams form, appends its own fields, sends the form to a single ApiCommonConstants
 * endpoint and returns without waiting. The response body reaches the caller's RequestCallBack as
 * a String. The class keeps no state between calls, and most list methods share one paging shape:
 * isLoadMore as text, createTime passed through, and a fixed size of 20.
 */
package com.eltalin.bdsh.api;

import com.eltalin.bdsh.application.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class OrderActions {

	
	/**
	 * 运送中列表
	 * */
	public static void getDemandList(int isLoadMore,String createTime,RequestCallBack<String> mRequestCallBack) {
		// The HttpUtils comes from MyApplication instead of being created here, so whatever
		// configuration it was given there also applies to this request.
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		// A new BaseRequestParams per call means a form is never shared between two requests;
		// whatever fields it supplies are in place before the list fields below are added.
		RequestParams params = new BaseRequestParams().getParams();
		// isLoadMore goes out as its decimal text, so 1 becomes "1" and 0 becomes "0"; the int is
		// not range-checked here.
		params.addBodyParameter("isLoadMore", isLoadMore + "");
		params.addBodyParameter("createTime", createTime);
		// Page size is fixed at "20" for this list, unlike getRiderList and getHistryList, where
		// the caller chooses it.
		params.addBodyParameter("size", "20");
		// The method returns void and does not keep what send returns, so the callback is the only
		// place the reply is seen.
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.DEMAND_LIST, params,
				mRequestCallBack);
	}
	/**
	 * 增运新-运送中
	 * */
	public static void getZBDemandList(int isLoadMore,String createTime,RequestCallBack<String> mRequestCallBack) {
		// The form is field for field the same as getDemandList and only the endpoint,
		// NEW_DEMAND_LIST, differs, so the two stay in step only if they are edited together.
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("isLoadMore", isLoadMore + "");
		params.addBodyParameter("createTime", createTime);
		params.addBodyParameter("size", "20");
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.NEW_DEMAND_LIST, params,
				mRequestCallBack);
	}
	
	/**
	 * 抢单 增运
	 * */
	public static void grabZBOrder(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		// Sends only orderNo, to POSTMAN_ORDER_GRAB, which is a different endpoint from the
		// GRAB_ORDER used by both grabOrder overloads.
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.POSTMAN_ORDER_GRAB, params,
				mRequestCallBack);
	}
	
	/**
	 * 抢单
	 * */
	public static void grabOrder(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		// Java picks this one-argument overload when no companyId is passed; it posts to the same
		// GRAB_ORDER endpoint as the two-argument version but leaves the companyId field out.
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.GRAB_ORDER, params,
				mRequestCallBack);
	}
	
	
	/**
	 * 抢单 - -新增
	 * */
	public static void grabOrder(String orderNo,String companyId,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		// companyId is the only difference from the other overload: the form carries this extra
		// field while the URL stays GRAB_ORDER.
		params.addBodyParameter("companyId", companyId);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.GRAB_ORDER, params,
				mRequestCallBack);
	}
	
	/**
	 * 确定订单
	 * */
	public static void sureOrder(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// Like finishOrder, arrivalShop and the other single-order actions, the form holds just
		// orderNo on top of the base fields, and the endpoint constant alone decides which action
		// is requested.
		params.addBodyParameter("orderNo", orderNo);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.SURE_ORDER, params,
				mRequestCallBack);
	}
	/**
	 * 拒绝订单
	 * */
	public static void refuseOrder(String orderNo,String refuseReason,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		// refuseReason is passed exactly as given, and no emptiness or length check is made here.
		params.addBodyParameter("refuseReason", refuseReason);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.REFUSE_ORDER, params,
				mRequestCallBack);
	}
	/**
	 * 完成-抢单
	 * */
	public static void finishOrder(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// The ZB counterpart, finishZBOrder, posts this same orderNo-only form to
		// POSTMAN_FINISH_ORDER.
		params.addBodyParameter("orderNo", orderNo);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.FINISH_ORDER, params,
				mRequestCallBack);
	}
	/**
	 * 完成-增运
	 * */
	public static void finishZBOrder(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.POSTMAN_FINISH_ORDER, params,
				mRequestCallBack);
	}
	/**
	 * finishOrderPoint
	 * */
	public static void finishOrderPoint(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// This is the same single orderNo form as finishOrder, sent to FINISH_ORDER_POINT instead.
		params.addBodyParameter("orderNo", orderNo);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.FINISH_ORDER_POINT, params,
				mRequestCallBack);
	}
	
	
	
	
	/**
	 * 获取抢单列表
	 * */
	public static void getGrabList(int isLoadMore,String createTime,RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("isLoadMore", isLoadMore + "");
		params.addBodyParameter("createTime", createTime);
		params.addBodyParameter("size", "20");
		
		// getGrabListV2 differs from this call only by the extra posting field and the
		// GRAB_LIST_V2 endpoint.
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.GRAB_LIST, params,
				mRequestCallBack);
	}
	/**
	 * 获取抢单列表 -  -新增
	 * */
	public static void getGrabListV2(int isLoadMore,String createTime,String posting,RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("isLoadMore", isLoadMore + "");
		params.addBodyParameter("createTime", createTime);
		params.addBodyParameter("size", "20");
		// posting is appended last and passed through unchanged; its value is not checked here.
		params.addBodyParameter("posting", posting);
		
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.GRAB_LIST_V2, params,
				mRequestCallBack);
	}
	
	/**
	 * 增运获取抢单列表
	 * */
	public static void getZBGrabList(int isLoadMore,String createTime,RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("isLoadMore", isLoadMore + "");
		params.addBodyParameter("createTime", createTime);
		params.addBodyParameter("size", "20");
		
		// ORDER_GRAB_LIST is the ZB counterpart of GRAB_LIST, and the paging fields are identical
		// to getGrabList.
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.ORDER_GRAB_LIST, params,
				mRequestCallBack);
	}
	
	
	
	/**
	 * 增运获取抢单列表 -新增
	 * */
	public static void getZBGrabListV2(int isLoadMore,String createTime,String posting,RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("isLoadMore", isLoadMore + "");
		params.addBodyParameter("createTime", createTime);
		params.addBodyParameter("size", "20");
		// As in getGrabListV2, posting is the only field this V2 form adds to the paging fields.
		params.addBodyParameter("posting", posting);
		
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.ORDER_GRAB_LIST_V2, params,
				mRequestCallBack);
	}
	
	/**
	 * 我的订单 - 抢单列表
	 * */
	public static void getOverList(int isLoadMore,String createTime,RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("isLoadMore", isLoadMore + "");
		params.addBodyParameter("createTime", createTime);
		params.addBodyParameter("size", "20");
		
		// The my-orders lists (OVER_LIST, REFUND_LIST, ORDER_OVER_LIST) reuse the same three
		// paging fields and differ only in endpoint.
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.OVER_LIST, params,
				mRequestCallBack);
	}
	/**
	 * 我的订单-退款列表
	 * */
	public static void getRefundList(int isLoadMore,String createTime,RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("isLoadMore", isLoadMore + "");
		params.addBodyParameter("createTime", createTime);
		params.addBodyParameter("size", "20");
		
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.REFUND_LIST, params,
				mRequestCallBack);
	}
	
	
	/**
	 * 我的订单-增运列表
	 * */
	public static void getZBOverList(int isLoadMore,String createTime,RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("isLoadMore", isLoadMore + "");
		params.addBodyParameter("createTime", createTime);
		params.addBodyParameter("size", "20");
		
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.ORDER_OVER_LIST, params,
				mRequestCallBack);
	}
	/**
	 * 获取订单信息
	 * */
	public static void getOrderInfo(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// The form is the same orderNo-only shape as the action calls; only the ORDER_INFO
		// endpoint sets this call apart.
		params.addBodyParameter("orderNo", orderNo);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.ORDER_INFO, params,
				mRequestCallBack);
	}
	/**
	 * 根据shopId 获取商家营业时间信息
	 * */
	public static void getShopOnlineTime(String shopId,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// This is the only call in this class that sends shopId rather than an order number.
		params.addBodyParameter("shopId", shopId);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.SHOP_ONLINE_TIME, params,
				mRequestCallBack);
	}
	
	/**
	 * 同意商户-增运
	 * */
	public static void getOrderShopSure(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		// This call sends the same orderNo-only form as getOrderShopRefuse; the pair differ only
		// in endpoint, ORDER_SHOP_SURE versus ORDER_SHOP_REFUSE.
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.ORDER_SHOP_SURE, params,
				mRequestCallBack);
	}
	
	/**
	 * 拒绝商户-增运
	 * */
	public static void getOrderShopRefuse(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.ORDER_SHOP_REFUSE, params,
				mRequestCallBack);
	}
	/**
	 *setOrderPull
	 * */
	public static void setOrderPull(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		// setZBOrderPull sends the identical form to SECONDARY_ORDER_POSTMAN_PULL, so choosing the
		// wrong one of the pair reaches a different endpoint with no error raised here.
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.ORDER_POSTMAN_PULL, params,
				mRequestCallBack);
	}
	/**
	 *setOrderPull,二级
	 * */
	public static void setZBOrderPull(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.SECONDARY_ORDER_POSTMAN_PULL, params,
				mRequestCallBack);
	}
	
	
	/**
	 * arrivalShop
	 * 骑手到达商户
	 * */
	public static void arrivalShop(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		// The rider-arrival report carries no position fields, only orderNo, in contrast to
		// uploadAbnormal.
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.POSTMAN_ARRIVE_SHOP, params,
				mRequestCallBack);
	}
	/**
	 *getRiderList
	 * page 页码 size 条数 companyId 公司id
	 * */
	public static void getRiderList(String page,String size,String companyId,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// page and size are strings supplied by the caller and are not parsed or bounded here; for
		// example, page "2" with size "10" is sent as exactly those two texts.
		params.addBodyParameter("page", page);
		params.addBodyParameter("size", size);
		params.addBodyParameter("companyId", companyId);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.POSTMAN_RIDER_LIST, params,
				mRequestCallBack);
	}
	
	/**
	 * setOrderChange
	 * orderNo 订单编号 toUsername 移交目标账号
	 * */
	public static void setOrderChange(String orderNo,String toUsername,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		// setChangeRefuse and setChangeaccept send only orderNo, so the target account travels in
		// this request alone.
		params.addBodyParameter("toUsername", toUsername);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.POSTMAN_ORDER_CHANGE, params,
				mRequestCallBack);
	}
	
	/**
	 * setChangeRefuse
	 * 拒绝转单
	 * orderNo 订单编号
	 * */
	public static void setChangeRefuse(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.POSTMAN_ORDER_CHANGE_REFUSE, params,
				mRequestCallBack);
	}
	
	/**
	 * setChangeaccept
	 * 确定转单
	 * orderNo 订单编号
	 * */
	public static void setChangeaccept(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.POSTMAN_ORDER_CHANGE_SURE, params,
				mRequestCallBack);
	}
	/**
	 * uploadLocation
	 * 上传位置
	 * */
	public static void uploadLocation(String province,String city,String county,String lat,String lng,String address,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// Sends no orderNo, unlike uploadAbnormal. All six location fields are strings, so
		// formatting such as the number of decimals in lat and lng is left to the caller.
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		params.addBodyParameter("county", county);
		params.addBodyParameter("lat", lat);
		params.addBodyParameter("lng", lng);
		params.addBodyParameter("address", address);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.POSTMAN_POSITION_REPORT, params,
				mRequestCallBack);
	}
	/**
	 * uploadAbnormal
	 * 异常上报
	 * */
	public static void uploadAbnormal(String orderNo,String lat,String lng,String reason,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// The position goes as lat and lng strings next to the order and reason, using the same
		// field names as uploadLocation.
		params.addBodyParameter("orderNo", orderNo);
		params.addBodyParameter("lat", lat);
		params.addBodyParameter("lng", lng);
		params.addBodyParameter("reason", reason);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.POSTMAN_ORDER_TROBULE, params,
				mRequestCallBack);
	}
	
	/**
	 * getHistryList
	 * 起始时间 结束时间 页数 条数
	 * */
	public static void getHistryList(String startTime,String endTime,String page,String size,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		// startTime and endTime are forwarded with no ordering check. Paging here is page-based
		// rather than the createTime-plus-isLoadMore form of the order lists.
		params.addBodyParameter("startTime", startTime);
		params.addBodyParameter("endTime", endTime);
		params.addBodyParameter("page", page);
		params.addBodyParameter("size", size);
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.HISTORY_STATISTICS, params,
				mRequestCallBack);
	}
	/**
	 * 根据骑手ID，订单ID，商户ID列表返回多个商家的配送费
	 * */
	public static void getCompanyListPrice(String postman,String orderNo,String companyIds,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("postman", postman);
		params.addBodyParameter("orderNo", orderNo);
		// companyIds goes as a single string field, so any joining of several ids into that string
		// must already be done by the caller.
		params.addBodyParameter("companyIds", companyIds);
		
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.ORDER_INFO_DELIVERY_MONEY, params,
				mRequestCallBack);
	}
	/**
	 * 订单退回
	 * */
	public static void orderBack(String orderNo,
			RequestCallBack<String> mRequestCallBack) {
		HttpUtils httpUtil = MyApplication.getHttpUtilsInstance();
		RequestParams params = new BaseRequestParams().getParams();
		params.addBodyParameter("orderNo", orderNo);
		// The form is orderNo alone, and as with the other actions the outcome is known only
		// through the callback.
		httpUtil.send(HttpMethod.POST, ApiCommonConstants.POSTMAN_ORDER_BACK, params,
				mRequestCallBack);
	}
}
