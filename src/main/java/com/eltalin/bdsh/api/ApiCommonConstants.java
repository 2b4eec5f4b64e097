/*
 * Holds the server endpoint addresses used by the app as public static strings, each formed by
 * appending a path to one of three roots: ApiConstants.base_host for most, base_host_source for
 * the tip list, and comm_host for the rich text list and the signature request. The strings are
 * computed once when the class loads, from whatever ApiConstants.base_host holds at that moment.
 * To point the app at another server, call changeBaseHost, which stores the new host in
 * ApiConstants and rebuilds the base_host fields from it. Assigning ApiConstants.base_host
 * directly leaves these strings on the old host.
 */
package com.eltalin.bdsh.api;

/**
 * No instances are used: every member is static and none is final, so any caller can overwrite an
 * address, and code gets whatever value the field holds when it reads it.
 */
public class ApiCommonConstants {
	/**
	 * Root for TIP_INFO_LIST only; changeBaseHost reads it but never assigns it, so the tip list
	 * stays on this root after a host switch.
	 */
	public static  String base_host_source =  "https://cloud.example/o2ox/";
	/**
	 * Root for RICH_TEXT_LIST and SIGN_GET_V2; like base_host_source, it is left alone by
	 * changeBaseHost.
	 */
	public static  String comm_host =  "https://cloud.example/api/";
	/**
	 * Initializers that use ApiConstants.base_host read it while this class loads, so they capture
	 * the host set at that point, not the host current at request time.
	 */
	public static  String SHOPER_LOGIN_BYPASSWORD = ApiConstants.base_host+"/action/postman/login/byPassword";//登录
	/**
	 * Same login path as SHOPER_LOGIN_BYPASSWORD with /secondary inserted after /action; several
	 * order endpoints below come in the same plain and secondary pairs.
	 */
	public static  String SECONDARY_LOGIN_BYPASSWORD = ApiConstants.base_host+"/action/secondary/postman/login/byPassword";//登录
	public static  String USER_PASSWORD_GETTELCODE = ApiConstants.base_host+"/action/user/password/getTelCode";
	public static  String POSTMAN_REGISTER_BYTELCODE = ApiConstants.base_host+"/action/postman/register/getTelCode";//注册//个人中心获得验证码
	public static  String ACTION_POSTMAN_REGISTER_BYTELCODE = ApiConstants.base_host+"/action/postman/register/byTelCode";//注册
	
	
	
	
	public static  String USER_PASSWORD_MODIFY = ApiConstants.base_host+"/action/user/password/modify";
	/**
	 * Built on base_host_source rather than ApiConstants.base_host, so it does not follow a host
	 * switch.
	 */
	public static  String TIP_INFO_LIST = ApiCommonConstants.base_host_source+"/action/tip/info/list";

	/**
	 * Plain new-order list; NEW_DEMAND_LIST below is the same path with /secondary inserted after
	 * /action.
	 */
	public static  String DEMAND_LIST = ApiConstants.base_host+"/action/postman/order/new/list";//可抢订单
	public static  String NEW_DEMAND_LIST = ApiConstants.base_host+"/action/secondary/postman/order/new/list";//可抢订单
	/**
	 * GRAB_ORDER and POSTMAN_ORDER_GRAB differ only by the /secondary segment; the same holds for
	 * FINISH_ORDER and POSTMAN_FINISH_ORDER below.
	 */
	public static  String GRAB_ORDER = ApiConstants.base_host+"/action/postman/order/grab";//开始送货 、抢单
	public static  String POSTMAN_ORDER_GRAB = ApiConstants.base_host+"/action/secondary/postman/order/grab";
	
	public static  String SURE_ORDER = ApiConstants.base_host+"/action/postman/order/sure";//确认订单
	public static  String REFUSE_ORDER = ApiConstants.base_host+"/action/postman/order/refuse";
	public static  String FINISH_ORDER = ApiConstants.base_host+"/action/postman/order/finish";
	public static  String POSTMAN_FINISH_ORDER = ApiConstants.base_host+"/action/secondary/postman/order/finish";
	
	public static  String FINISH_ORDER_POINT = ApiConstants.base_host+"/action/postman/order/point";
	public static  String GRAB_LIST = ApiConstants.base_host+"/action/postman/order/grab/list";//执行中
	/**
	 * A second in-progress list on the wait-post path; GRAB_LIST above stays defined, and
	 * changeBaseHost rebuilds both.
	 */
	public static  String GRAB_LIST_V2 = ApiConstants.base_host+"/action/postman/order/wait-post/list";//执行中
	
	/**
	 * Secondary counterparts of GRAB_LIST, GRAB_LIST_V2 and OVER_LIST.
	 */
	public static  String ORDER_GRAB_LIST = ApiConstants.base_host+"/action/secondary/postman/order/grab/list";//执行中
	public static  String ORDER_GRAB_LIST_V2 = ApiConstants.base_host+"/action/secondary/postman/order/wait-post/list";//执行中
	public static  String ORDER_OVER_LIST = ApiConstants.base_host+"/action/secondary/postman/order/finish/list";//配送记录
	
	

	public static  String OVER_LIST = ApiConstants.base_host+"/action/postman/order/finish/list";//配送记录
	public static  String REFUND_LIST = ApiConstants.base_host+"/action/postman/order/refund/list";//退款处理
	public static  String ORDER_INFO = ApiConstants.base_host+"/action/order/info";//订单详情
	public static  String ORDER_SHOP_SURE = ApiConstants.base_host+"/action/order/shop/sure";
	public static  String ORDER_SHOP_REFUSE = ApiConstants.base_host+"/action/order/shop/refuse";
	
	public static  String SHOP_ORDER_LIST = ApiConstants.base_host+"/action/shop/order/list";
	
	public static  String SHOP_INFO = ApiConstants.base_host+"/action/shop/info";//商家账户信息
	public static  String SHOP_ONLINE_TIME = ApiConstants.base_host+"/action/shop/last/online/time";
	
	public static  String SHOP_MODIFY = ApiConstants.base_host+"/action/shop/modify";//商家修改账户信息
	public static  String SHOP_GOODS_LIST = ApiConstants.base_host+"/action/shop/goods/list";//商家商品列表
	
	public static  String GOODS_CATEGORY_LIST = ApiConstants.base_host+"/action/goods/category/list";//商品分类列表
	public static  String GOODS_CATEGORY_ADD = ApiConstants.base_host+"/action/goods/category/add";//商品分类添加
	public static  String GOODS_CATEGORY_MODIFY = ApiConstants.base_host+"/action/goods/category/modify";//商品分类修改
	public static  String GOODS_CATEGORY_DELETE = ApiConstants.base_host+"/action/goods/category/delete";//商品分类删除
	public static  String GOODS_LIST = ApiConstants.base_host+"/action/goods/list";//商品列表

		public static  String GOODS_DETAIL = ApiConstants.base_host+"/action/goods/detail";//获取商品详情
		/**
		 * This path carries a /v2 suffix; the other goods endpoints have none.
		 */
		public static  String GOODS_ADD = ApiConstants.base_host+"/action/goods/add/v2";//添加商品(V2)
		public static  String GOODS_MODIFY = ApiConstants.base_host+"/action/goods/modify";//修改商品信息

		public static  String GOODS_DELETE = ApiConstants.base_host+"/action/goods/delete";//删除商品信息
		public static  String GOODS_IMAGE_ADD = ApiConstants.base_host+"/action/goods/image/add";//添加商品图片
		public static  String GOODS_IMAGE_DELETE = ApiConstants.base_host+"/action/goods/image/delete";//删除商品图片
		public static  String GOODS_SPECS_ADD = ApiConstants.base_host+"/action/goods/specs/add";//添加商品规格
		public static  String GOODS_SPECS_MODIFY = ApiConstants.base_host+"/action/goods/specs/modify";//修改商品规格
		public static  String GOODS_SPECS_DELETE = ApiConstants.base_host+"/action/goods/specs/delete";//删除商品规格
		public static  String USER_INFO_GET = ApiConstants.base_host+"/action/user/info/get";//获取个人信息
		public static  String USER_INFO_MODIFY = ApiConstants.base_host+"/action/user/info/modify";//修改个人信息
		public static  String SHOP_IMAGE_ADD = ApiConstants.base_host+"/action/shop/image/add";
	
	/**
	 * Generic image upload under /action/user; the shop variants SHOP_IMAGE_ADD and
	 * ACTION_SHOP_IMAGE_UPLOAD use /action/shop instead.
	 */
	public static  String IMAGE_UPLOAD = ApiConstants.base_host+"/action/user/image/upload";//图片上传
		
		public static  String GET_NEW_VERSION = ApiConstants.base_host+"/action/version/get";//版本更新
		public static  String Feedback = ApiConstants.base_host+"/action/suggest/add";//意见反馈
	
	public static  String ACTION_POSTMAN_STATISTICS = ApiConstants.base_host+"/action/postman/statistics";//骑手信息
	public static  String ACTION_POSTMAN_TYPE_LIST = ApiConstants.base_host+"/action/postman/type/local";
	
	public static  String POSTMAN_STATUS_MODIFY = ApiConstants.base_host+"/action/postman/status/modify";//修改账号状态
	public static  String ACTION_POSTMAN_SETTINGS = ApiConstants.base_host+"/action/postman/settings";//获取配送员配置信息
	public static  String ACTION_POSTMAN_WALLET = ApiConstants.base_host+"/action/postman/wallet";//骑手钱包信息
	

	
	/**
	 * Uses a hyphenated postman-company segment rather than postman, so a search for
	 * /action/postman/ does not find it.
	 */
	public static  String POSTMAN_COMPANY_MONEY_LIST = ApiConstants.base_host+"/action/postman-company/money/list";

	public static  String ACTION_POSTMAN_POP = ApiConstants.base_host+"/action/postman/wallet/pop";//骑手提现
	public static  String ACTION_POSTMAN_BIND = ApiConstants.base_host+"/action/postman/wallet/bind";//骑手钱包绑定
	public static  String ORDER_POSTMAN_PULL = ApiConstants.base_host+"/action/order/postman/pull";//一键拉单
	/**
	 * Secondary form of ORDER_POSTMAN_PULL; here /secondary comes before /order, not before
	 * /postman as in the order pairs above.
	 */
	public static  String SECONDARY_ORDER_POSTMAN_PULL = ApiConstants.base_host+"/action/secondary/order/postman/pull";

	public static  String POSTMAN_ARRIVE_SHOP = ApiConstants.base_host+"/action/order/postman/arrive/shop";//到店
	/**
	 * Reassignment set: this path files the request, POSTMAN_RIDER_LIST lists the riders it can go
	 * to, and the answer goes to either the refuse path or the sure path.
	 */
	public static  String POSTMAN_ORDER_CHANGE = ApiConstants.base_host+"/action/postman/order/change";//申请改派
	public static  String POSTMAN_RIDER_LIST = ApiConstants.base_host+"/action/postman/agent/postman/list";//可申请改派的骑手列表
	public static  String POSTMAN_ORDER_CHANGE_REFUSE = ApiConstants.base_host+"/action/postman/order/change/refuse";//确认改派（拒绝或同意）
	public static  String POSTMAN_ORDER_CHANGE_SURE = ApiConstants.base_host+"/action/postman/order/change/sure";//确认改派（拒绝或同意）
	
	public static  String POSTMAN_POSITION_REPORT = ApiConstants.base_host+"/action/postman/position/report";//上报位置信息
	public static  String POSTMAN_ORDER_TROBULE = ApiConstants.base_host+"/action/postman/order/trouble";//提交故障
	public static  String HISTORY_STATISTICS = ApiConstants.base_host+"/action/postman/history/statistics";
	public static  String ABOUT_US_GET = ApiConstants.base_host+"/action/about/us/get";//关于我们
	public static  String CONFIG_JPUSH_GET = ApiConstants.base_host+"/action/sys/config/jpush/get";
	public static  String FIND_HXUSER_LIST = ApiConstants.base_host+"/action/user/hx/list";//根据用户电话查找用户信息
	/**
	 * Three endpoints under /action/user/verify/aliyun: token get, callback and info.
	 */
	public static  String ALIYUN_GET_TOKEN = ApiConstants.base_host+"/action/user/verify/aliyun/token/get";
	public static  String ALIYUN_CALLBACK = ApiConstants.base_host+"/action/user/verify/aliyun/callback";
	public static  String ALIYUN_INFO = ApiConstants.base_host+"/action/user/verify/aliyun/info";
	public static  String ACTION_SYS_SETTINGS = ApiConstants.base_host+"/action/sys/settings";
	public static  String ACTION_SYS_SETTINGS_MOBILE = ApiConstants.base_host+"/action/user/sys/mobile/settings/list";

	public static  String ACTION_VERIFY_INFO = ApiConstants.base_host+"/action/postman/verify/info";
	public static  String ACTION_SHOP_IMAGE_UPLOAD = ApiConstants.base_host+"/action/shop/image/upload";
	/**
	 * The path uses the hyphenated order-info and delivery-money segments.
	 */
	public static  String ORDER_INFO_DELIVERY_MONEY = ApiConstants.base_host+ "/action/postman/get/order-info/delivery-money";
	public static  String POSTMAN_ORDER_BACK = ApiConstants.base_host+ "/action/postman/order/back";
	/**
	 * Deposit endpoints: DEPOSIT_SUBMIT posts to /wallet/in/submit, while the get, pop and history
	 * calls stay under /wallet/deposit.
	 */
	public static  String DEPOSIT_GET = ApiConstants.base_host+ "/action/user/wallet/deposit/get";
	
	public static  String DEPOSIT_SUBMIT = ApiConstants.base_host+ "/action/user/wallet/in/submit";
	public static  String DEPOSIT_POP = ApiConstants.base_host+ "/action/user/wallet/deposit/pop";
	public static  String DEPOSIT_HISTORY = ApiConstants.base_host+ "/action/user/wallet/deposit/history";
	public static  String DEPOSIT_POP_HISTORY = ApiConstants.base_host+ "/action/user/wallet/deposit/pop/history";
	
	
	public static  String POP_HISTORY = ApiConstants.base_host+ "action/postman/wallet/pop/history";
	
	/**
	 * Payment trio of sign, callback and config; the callback sits under /action/order, while the
	 * sign path sits under /action/postman.
	 */
	public static  String ORDER_PAY_SIGN = ApiConstants.base_host+"/action/postman/pay/sign";
	public static  String ORDER_PAY_CALLBACK = ApiConstants.base_host+"/action/order/pay/callback";
	public static  String PAY_CONFIG_GET = ApiConstants.base_host+"/action/pay/config/get";
	public static  String NOTICE_LIST = ApiConstants.base_host+"/action/notice/list";//站内消息
	public static  String ACTION_NOTICE_READ = ApiConstants.base_host+"/action/notice/read";

	public static  String ACTION_COMM_DEL = ApiConstants.base_host+"/action/postman/comment/del/apply";
	public static  String GET_COMM_ME = ApiConstants.base_host+"/action/postman/comment/list";
	public static  String GET_CODE_CHANGE_PHONE = ApiConstants.base_host+"/action/user/login/phone/modify";

	/**
	 * Built on comm_host and under /img/admin, not /action; changeBaseHost recomputes it from
	 * comm_host, so its value does not change on a host switch.
	 */
	public static  String RICH_TEXT_LIST = ApiCommonConstants.comm_host+"/img/admin/rich/text/list";

	public static  String ACTION_SYS_API_VERSION = ApiConstants.base_host+"/action/sys/api/version";

	public static  String HOME_BANNER_LIST = ApiConstants.base_host+"/action/user/banner/list";

	/**
	 * Built on comm_host and not assigned in changeBaseHost, so it keeps its load-time value.
	 */
	public static  String SIGN_GET_V2 = ApiCommonConstants.comm_host+"/notice/im/tencent/sign/get/v2";

	/**
	 * Switches every base_host endpoint to a new server. It writes the host into ApiConstants,
	 * then reassigns each field from the same path text as its initializer, so a path edited above
	 * must be edited here as well, or it reverts once this runs. For example, with host H,
	 * ORDER_INFO becomes H + "/action/order/info". The host is used exactly as given, and a null
	 * host yields strings that begin with "null".
	 */
	public static  void changeBaseHost(String base_host){
		// This must come first: several assignments below read ApiConstants.base_host instead of
		// the parameter, and they get the new host only because it is stored here.
		ApiConstants.base_host = base_host;
		SHOPER_LOGIN_BYPASSWORD = base_host+"/action/postman/login/byPassword";//登录
		SECONDARY_LOGIN_BYPASSWORD = base_host+"/action/secondary/postman/login/byPassword";//登录
		USER_PASSWORD_GETTELCODE = base_host+"/action/user/password/getTelCode";
		USER_PASSWORD_MODIFY = base_host+"/action/user/password/modify";
		// Recomputed from base_host_source, which this method does not change, so the value stays
		// the same.
		TIP_INFO_LIST = base_host_source+"/action/tip/info/list";
		DEMAND_LIST = base_host+"/action/postman/order/new/list";//可抢订单
		GRAB_ORDER = base_host+"/action/postman/order/grab";//开始送货 、抢单
		SURE_ORDER = base_host+"/action/postman/order/sure";//确认订单
		REFUSE_ORDER = base_host+"/action/postman/order/refuse";
		FINISH_ORDER = base_host+"/action/postman/order/finish";
		GRAB_LIST = base_host+"/action/postman/order/grab/list";//执行中
		OVER_LIST = base_host+"/action/postman/order/finish/list";//配送记录
		ORDER_INFO = base_host+"/action/order/info";//订单详情
		ORDER_SHOP_SURE = base_host+"/action/order/shop/sure";
		ORDER_SHOP_REFUSE = base_host+"/action/order/shop/refuse";
		SHOP_ORDER_LIST = base_host+"/action/shop/order/list";
		SHOP_INFO = base_host+"/action/shop/info";//商家账户信息
		SHOP_MODIFY = base_host+"/action/shop/modify";//商家修改账户信息
		SHOP_GOODS_LIST = base_host+"/action/shop/goods/list";//商家商品列表
		GOODS_CATEGORY_LIST = base_host+"/action/goods/category/list";//商品分类列表
		GOODS_CATEGORY_ADD = base_host+"/action/goods/category/add";//商品分类添加
		GOODS_CATEGORY_MODIFY = base_host+"/action/goods/category/modify";//商品分类修改
		GOODS_CATEGORY_DELETE = base_host+"/action/goods/category/delete";//商品分类删除
		GOODS_LIST = base_host+"/action/goods/list";//商品列表
		GOODS_DETAIL = base_host+"/action/goods/detail";//获取商品详情
		GOODS_ADD = base_host+"/action/goods/add/v2";//添加商品(V2)
		GOODS_MODIFY = base_host+"/action/goods/modify";//修改商品信息
		GOODS_DELETE = base_host+"/action/goods/delete";//删除商品信息
		GOODS_IMAGE_ADD = base_host+"/action/goods/image/add";//添加商品图片
		GOODS_IMAGE_DELETE = base_host+"/action/goods/image/delete";//删除商品图片
		GOODS_SPECS_ADD = base_host+"/action/goods/specs/add";//添加商品规格
		GOODS_SPECS_MODIFY = base_host+"/action/goods/specs/modify";//修改商品规格
		GOODS_SPECS_DELETE = base_host+"/action/goods/specs/delete";//删除商品规格
		USER_INFO_GET = base_host+"/action/user/info/get";//获取个人信息
		USER_INFO_MODIFY = base_host+"/action/user/info/modify";//修改个人信息
		SHOP_IMAGE_ADD = base_host+"/action/shop/image/add";
		IMAGE_UPLOAD = base_host+"/action/user/image/upload";//图片上传
		Feedback = base_host+"/action/suggest/add";//意见反馈
		ACTION_POSTMAN_STATISTICS = base_host+"/action/postman/statistics";//骑手信息
		POSTMAN_STATUS_MODIFY = base_host+"/action/postman/status/modify";//修改账号状态
		ACTION_POSTMAN_SETTINGS = base_host+"/action/postman/settings";//获取配送员配置信息
		ACTION_POSTMAN_WALLET = base_host+"/action/postman/wallet";//骑手钱包信息
		ACTION_POSTMAN_POP = base_host+"/action/postman/wallet/pop";//骑手提现
		ACTION_POSTMAN_BIND = base_host+"/action/postman/wallet/bind";//骑手钱包绑定
		ORDER_POSTMAN_PULL = base_host+"/action/order/postman/pull";//一键拉单
		POSTMAN_ARRIVE_SHOP = base_host+"/action/order/postman/arrive/shop";//到店
		POSTMAN_ORDER_CHANGE = base_host+"/action/postman/order/change";//申请改派
		POSTMAN_RIDER_LIST = base_host+"/action/postman/agent/postman/list";//可申请改派的骑手列表
		POSTMAN_ORDER_CHANGE_REFUSE = base_host+"/action/postman/order/change/refuse";//确认改派（拒绝或同意）
		POSTMAN_ORDER_CHANGE_SURE = base_host+"/action/postman/order/change/sure";//确认改派（拒绝或同意）
		POSTMAN_POSITION_REPORT = base_host+"/action/postman/position/report";//上报位置信息
		POSTMAN_ORDER_TROBULE = base_host+"/action/postman/order/trouble";//提交故障
		HISTORY_STATISTICS = base_host+"/action/postman/history/statistics";
		ABOUT_US_GET = base_host+"/action/about/us/get";//关于我们
		CONFIG_JPUSH_GET = base_host+"/action/sys/config/jpush/get";
		FIND_HXUSER_LIST = base_host+"/action/user/hx/list";//根据用户电话查找用户信息
		ALIYUN_GET_TOKEN = base_host+"/action/user/verify/aliyun/token/get";
		ALIYUN_CALLBACK = base_host+"/action/user/verify/aliyun/callback";
		ALIYUN_INFO = base_host+"/action/user/verify/aliyun/info";
		ACTION_SYS_SETTINGS = base_host+"/action/sys/settings";
		ACTION_VERIFY_INFO = base_host+"/action/postman/verify/info";
		ACTION_SHOP_IMAGE_UPLOAD = base_host+"/action/shop/image/upload";
		GET_CODE_CHANGE_PHONE = base_host+"/action/user/login/phone/modify";
		NOTICE_LIST = base_host+"/action/notice/list";//站内消息
		ACTION_NOTICE_READ = base_host+"/action/notice/read";
		ACTION_COMM_DEL = base_host+"/action/postman/comment/del/apply";
		GET_COMM_ME = base_host+"/action/postman/comment/list";
		GET_CODE_CHANGE_PHONE = base_host+"/action/user/login/phone/modify";

		DEPOSIT_GET = base_host+"/action/user/wallet/deposit/get";
		DEPOSIT_SUBMIT = base_host+ "/action/user/wallet/in/submit";
		DEPOSIT_POP = base_host+ "/action/user/wallet/deposit/pop";
		DEPOSIT_HISTORY = base_host+ "/action/user/wallet/deposit/history";
		DEPOSIT_POP_HISTORY = base_host+ "/action/user/wallet/deposit/pop/history";
		POP_HISTORY = base_host+ "action/postman/wallet/pop/history";
		ORDER_PAY_SIGN = base_host+"/action/postman/pay/sign";
		ORDER_PAY_CALLBACK = base_host+"/action/order/pay/callback";
		PAY_CONFIG_GET = base_host+"/action/pay/config/get";
		ORDER_INFO_DELIVERY_MONEY = base_host+ "/action/postman/get/order-info/delivery-money";
		POSTMAN_COMPANY_MONEY_LIST = base_host+ "/action/postman-company/money/list";
		GET_NEW_VERSION = base_host+"/action/version/get";
		// Recomputed from comm_host, so the value is unchanged; SIGN_GET_V2 is not reassigned at
		// all.
		RICH_TEXT_LIST = ApiCommonConstants.comm_host+"/img/admin/rich/text/list";
		POSTMAN_ORDER_BACK = base_host+ "/action/postman/order/back";
		POSTMAN_REGISTER_BYTELCODE = base_host+"/action/postman/register/getTelCode";//注册
		ACTION_POSTMAN_REGISTER_BYTELCODE = base_host+"/action/postman/register/byTelCode";//注册
		// Reads ApiConstants.base_host, which already equals the parameter after the first
		// assignment, so the result matches using base_host directly.
		NEW_DEMAND_LIST = ApiConstants.base_host+"/action/secondary/postman/order/new/list";//可抢订单
		POSTMAN_ORDER_GRAB = base_host+"/action/secondary/postman/order/grab";
		POSTMAN_FINISH_ORDER = base_host+"/action/secondary/postman/order/finish";
		FINISH_ORDER_POINT = base_host+"/action/postman/order/point";
		GRAB_LIST_V2 = base_host+"/action/postman/order/wait-post/list";//执行中
		ORDER_GRAB_LIST = base_host+"/action/secondary/postman/order/grab/list";//执行中
		ORDER_GRAB_LIST_V2 = base_host+"/action/secondary/postman/order/wait-post/list";//执行中
		ORDER_OVER_LIST = base_host+"/action/secondary/postman/order/finish/list";//配送记录
		OVER_LIST = base_host+"/action/postman/order/finish/list";//配送记录
		REFUND_LIST = base_host+"/action/postman/order/refund/list";//退款处理
		SHOP_ONLINE_TIME = ApiConstants.base_host+"/action/shop/last/online/time";
		ACTION_POSTMAN_TYPE_LIST = ApiConstants.base_host+"/action/postman/type/local";
		SECONDARY_ORDER_POSTMAN_PULL = base_host+"/action/secondary/order/postman/pull";
		ACTION_SYS_SETTINGS_MOBILE = ApiConstants.base_host+"/action/user/sys/mobile/settings/list";
		HOME_BANNER_LIST = ApiConstants.base_host+"/action/user/banner/list";
		// Last assignment; an endpoint field added to the class needs a matching line in this
		// method, or it will stay on the old host after a switch.
		ACTION_SYS_API_VERSION = ApiConstants.base_host+"/action/sys/api/version";
	}
	
}
