package localserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import localserver.State.Order;
import localserver.State.Rider;
import localserver.State.RiderCompany;

/**
 * The endpoints the app calls, one method per group, answering from {@link State}.
 * {@link #handle} returns a Map (written as JSON) or a String (raw body, pay/sign only).
 */
final class Api {

	private static final List<Integer> OPEN = Arrays.asList(2, 5, 16, 23);
	private static final List<Integer> TO_SHOP = Arrays.asList(8, 21, 23, 56, 58, 77);
	private static final List<Integer> DELIVERING = Arrays.asList(7, 51, 61, 79);
	private static final List<Integer> ZB_PICKUP = Arrays.asList(55, 66);
	private static final long SMS_TTL = 10 * 60 * 1000L;

	private final State state;
	private final String baseUrl;
	private final SecureRandom random = new SecureRandom();

	Api(State state, String baseUrl) {
		this.state = state;
		this.baseUrl = baseUrl;
	}

	/** Thrown when a token is needed and missing or unknown. */
	private static final class NotLogin extends RuntimeException {
		NotLogin() {
			super("请先登录");
		}
	}

	/** Thrown to answer status 0 with this error text. */
	private static final class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	Object handle(String path, Map<String, String> p) {
		synchronized (state) {
			try {
				Object r = user(path, p);
				if (r == null) {
					r = content(path, p);
				}
				if (r == null) {
					r = orders(path, p);
				}
				if (r == null) {
					r = money(path, p);
				}
				if (r == null) {
					r = messages(path, p);
				}
				return r;
			} catch (NotLogin e) {
				return Json.obj("status", 0, "error", e.getMessage(), "type", "notLogin");
			} catch (Fail e) {
				return fail(e.getMessage());
			}
		}
	}

	// ---------------------------------------------------------------- login, register, profile

	private Object user(String path, Map<String, String> p) {
		if (path.equals("/action/postman/login/byPassword") || path.equals("/action/secondary/postman/login/byPassword")) {
			String name = p.containsKey("username") ? s(p, "username") : s(p, "phone");
			Rider r = findRider(name);
			if (r == null || !r.password.equals(s(p, "password"))) {
				return fail("用户名或密码错误");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			state.tokens.put(token, r.username);
			return Json.obj("status", 1, "error", "", "type", "", "info", userInfo(r, token));
		}
		if (path.equals("/action/postman/register/getTelCode")) {
			String phone = phone(p, "username");
			if (state.riders.containsKey(phone)) {
				return fail("该手机号已注册");
			}
			sendCode("register", phone);
			return ok("info", "验证码已发送");
		}
		if (path.equals("/action/postman/register/byTelCode")) {
			String phone = phone(p, "username");
			if (state.riders.containsKey(phone)) {
				return fail("该手机号已注册");
			}
			String password = s(p, "password");
			if (password.length() < 6) {
				return fail("密码至少6位");
			}
			checkCode("register", phone, s(p, "telCode"));
			Rider r = new Rider();
			r.username = phone;
			r.telPhone = phone;
			r.password = password;
			r.name = phone;
			state.riders.put(phone, r);
			return ok("info", "注册成功");
		}
		if (path.equals("/action/user/password/getTelCode")) {
			String phone = phone(p, "username");
			if (!state.riders.containsKey(phone)) {
				return fail("该手机号未注册");
			}
			sendCode("password", phone);
			return ok("info", "验证码已发送");
		}
		if (path.equals("/action/user/password/modify")) {
			String phone = phone(p, "username");
			Rider r = state.riders.get(phone);
			if (r == null) {
				return fail("该手机号未注册");
			}
			if (s(p, "password").length() < 6) {
				return fail("密码至少6位");
			}
			checkCode("password", phone, s(p, "telCode"));
			r.password = s(p, "password");
			return ok("info", "密码已修改");
		}
		if (path.equals("/action/user/login/phone/modify")) {
			return changePhone(me(p), p);
		}
		if (path.equals("/action/user/info/get")) {
			return ok("info", userInfo(me(p), s(p, "token")));
		}
		if (path.equals("/action/user/info/modify")) {
			Rider r = me(p);
			String tel = s(p, "telPhone");
			if (tel.length() > 0 && !tel.equals(r.telPhone)) {
				if (!tel.equals(r.verifiedNewPhone)) {
					return fail("请先验证新手机号");
				}
				r.telPhone = tel;
				r.verifiedNewPhone = "";
				r.oldPhoneChecked = false;
			}
			r.name = or(s(p, "name"), r.name);
			r.address = or(s(p, "address"), r.address);
			r.county = or(s(p, "county"), r.county);
			r.sex = or(s(p, "sex"), r.sex);
			r.city = or(s(p, "city"), r.city);
			r.phone2 = or(s(p, "phone2"), r.phone2);
			r.signature = or(s(p, "signature"), r.signature);
			r.province = or(s(p, "province"), r.province);
			return ok("info", userInfo(r, s(p, "token")));
		}
		if (path.equals("/action/suggest/add")) {
			Rider r = me(p);
			if (s(p, "content").trim().length() == 0) {
				return fail("请填写反馈内容");
			}
			State.Report f = new State.Report();
			f.username = r.username;
			f.name = s(p, "name");
			f.phone = s(p, "phone");
			f.content = s(p, "content");
			f.time = System.currentTimeMillis();
			state.feedbacks.add(f);
			return ok();
		}
		if (path.equals("/action/postman/verify/info")) {
			Rider r = state.riders.get(s(p, "username"));
			if (r == null) {
				r = me(p);
			}
			return ok("info", Json.obj("username", r.username, "name", r.name, "telephone", r.telPhone,
					"sex", "2".equals(r.sex) ? 2 : 1, "isVerify", r.isVerify, "verifyStatus", r.verifyStatus,
					"backNote", r.backNote, "province", r.province, "city", r.city, "county", r.county));
		}
		if (path.equals("/action/user/verify/aliyun/token/get")) {
			me(p);
			// The token here is a random local value, whereas a real verification token is issued
			// by Aliyun's identity service.
			return ok("info", "local-" + UUID.randomUUID());
		}
		if (path.equals("/action/user/verify/aliyun/callback")) {
			me(p);
			return fail("实名认证未通过"); // no identity check passes here
		}
		if (path.equals("/notice/im/tencent/sign/get/v2")) {
			Rider r = state.riders.get(s(p, "username"));
			if (r == null) {
				r = me(p);
			}
			long now = System.currentTimeMillis() / 1000;
			// The signature here is the current time plus a SHA-256 hex digest. A real Tencent IM
			// UserSig is a compressed, base64-encoded ticket signed with HMAC-SHA256 over the app
			// id, the user, the time and the expiry.
			String sig = now + "." + sha256(r.username + ":" + s(p, "sysCustomer") + ":" + now + ":"
					+ or(state.config.get("imSecret"), "local"));
			return ok("info", sig);
		}
		return null;
	}

	private Object changePhone(Rider r, Map<String, String> p) {
		String step = s(p, "step");
		String oldPhone = s(p, "oldPhone");
		String nowPhone = s(p, "nowPhone");
		if ("1".equals(step)) {
			if (!oldPhone.equals(r.telPhone) && !oldPhone.equals(r.username)) {
				return fail("原手机号不正确");
			}
			sendCode("phoneOld", oldPhone);
			r.oldPhoneChecked = false;
			return ok();
		}
		if ("2".equals(step)) {
			checkCode("phoneOld", oldPhone, s(p, "telCode"));
			r.oldPhoneChecked = true;
			return ok();
		}
		if ("3".equals(step)) {
			if (!r.oldPhoneChecked) {
				return fail("请先验证原手机号");
			}
			if (!nowPhone.matches("\\d{5,20}")) {
				return fail("请输入正确的手机号");
			}
			for (Rider o : state.riders.values()) {
				if (o != r && (nowPhone.equals(o.username) || nowPhone.equals(o.telPhone))) {
					return fail("该手机号已被使用");
				}
			}
			sendCode("phoneNew", nowPhone);
			return ok();
		}
		if ("4".equals(step)) {
			if (!r.oldPhoneChecked) {
				return fail("请先验证原手机号");
			}
			checkCode("phoneNew", nowPhone, s(p, "telCode"));
			r.verifiedNewPhone = nowPhone;
			return ok();
		}
		return fail("参数错误");
	}

	private Map<String, Object> userInfo(Rider r, String token) {
		return Json.obj("token", token, "username", r.username, "userType", r.userType, "sex", r.sex,
				"name", r.name, "signature", r.signature, "telPhone", r.telPhone, "phone2", r.phone2,
				"signPhoto", r.signPhoto, "province", r.province, "city", r.city, "county", r.county,
				"address", r.address, "hxAccount", r.hxAccount, "hxPassword", r.hxPassword, "isCert", r.isCert,
				"postman", Json.obj("isVerify", r.isVerify, "province", r.province, "city", r.city,
						"county", r.county));
	}

	private Rider findRider(String name) {
		Rider r = state.riders.get(name);
		if (r == null && name.length() > 0) {
			// The V2 login may prefix a country code ("86138...").
			for (Rider x : state.riders.values()) {
				if (name.endsWith(x.username) || name.equals(x.telPhone)) {
					return x;
				}
			}
		}
		return r;
	}

	private void sendCode(String purpose, String phone) {
		// No text message goes out here; the code is only stored under its purpose and phone, with
		// a ten-minute expiry and in lastSmsCode. The live service sends it to the phone by SMS.
		String code = String.format("%06d", random.nextInt(1000000));
		state.smsCodes.put(purpose + ":" + phone, code);
		state.smsExpires.put(purpose + ":" + phone, System.currentTimeMillis() + SMS_TTL);
		state.lastSmsCode.put(phone, code);
	}

	private void checkCode(String purpose, String phone, String code) {
		String key = purpose + ":" + phone;
		String stored = state.smsCodes.get(key);
		if (stored == null) {
			throw new Fail("请先获取验证码");
		}
		Long expires = state.smsExpires.get(key);
		if (expires != null && expires < System.currentTimeMillis()) {
			state.smsCodes.remove(key);
			throw new Fail("验证码已过期");
		}
		if (!stored.equals(code.trim())) {
			throw new Fail("验证码错误");
		}
		state.smsCodes.remove(key);
		state.smsExpires.remove(key);
	}

	// ---------------------------------------------------------------- settings and content

	private Object content(String path, Map<String, String> p) {
		if (path.equals("/action/sys/settings")) {
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, String> e : state.sysSettings.entrySet()) {
				boolean text = e.getKey().equals("currencyUnit") || e.getKey().equals("postmanNewOrderSort");
				info.put(e.getKey(), text ? e.getValue() : (Object) toInt(e.getValue()));
			}
			return ok("info", info);
		}
		if (path.equals("/action/user/sys/mobile/settings/list")) {
			List<Object> data = new ArrayList<Object>();
			for (Map.Entry<String, String> e : state.mobileSettings.entrySet()) {
				data.add(Json.obj("code", e.getKey(), "val", e.getValue()));
			}
			return okData(data);
		}
		if (path.equals("/action/sys/api/version")) {
			return ok("info", or(state.config.get("apiVersion"), "1.0.0"));
		}
		if (path.equals("/action/version/get")) {
			return ok("info", Json.obj("versionCode", toInt(state.config.get("versionCode")),
					"versionName", or(state.config.get("versionName"), ""), "url", or(state.config.get("versionUrl"), ""),
					"note", or(state.config.get("versionNote"), "")));
		}
		if (path.equals("/action/sys/config/jpush/get")) {
			String file = or(state.config.get("soundFile"), "");
			String url = "4".equals(s(p, "code")) && file.length() > 0 ? baseUrl + "sound/" + file : "";
			return ok("info", Json.obj("code", s(p, "code"), "soundUrl", url));
		}
		if (path.equals("/action/about/us/get")) {
			Map<String, Object> a = new LinkedHashMap<String, Object>();
			for (String k : new String[] { "serviceTel", "appName", "company", "technicalSupport" }) {
				a.put(k, or(state.aboutUs.get(k), ""));
			}
			a.put("isShowCompany", toInt(state.aboutUs.get("isShowCompany")));
			a.put("isShowTechnicalSupport", toInt(state.aboutUs.get("isShowTechnicalSupport")));
			return okData(Collections.singletonList(a));
		}
		if (path.equals("/img/admin/rich/text/list")) {
			List<Object> data = new ArrayList<Object>();
			for (State.RichText t : state.richTexts) {
				if (String.valueOf(t.type).equals(s(p, "type"))) {
					data.add(t);
				}
			}
			return okData(data);
		}
		if (path.equals("/action/tip/info/list")) {
			List<Object> data = new ArrayList<Object>();
			for (State.Tip t : state.tips) {
				if (String.valueOf(t.tipType).equals(s(p, "tipType"))) {
					data.add(t);
				}
			}
			return okData(data);
		}
		if (path.equals("/action/user/banner/list")) {
			return okData(new ArrayList<Object>(state.banners));
		}
		if (path.equals("/action/pay/config/get")) {
			return ok("info", Json.obj("isAliAble", toInt(state.config.get("isAliAble")),
					"wxQsAppId", or(state.config.get("wxQsAppId"), ""), "showNote", or(state.config.get("showNote"), "")));
		}
		if (path.equals("/action/shop/last/online/time")) {
			State.Shop shop = state.shops.get(toLong(s(p, "shopId")));
			if (shop == null) {
				return fail("店铺不存在");
			}
			return ok("info", shop.lastOnlineTime);
		}
		return null;
	}

	// ---------------------------------------------------------------- orders

	private Object orders(String path, Map<String, String> p) {
		final String prefix = "/action/postman/order/";
		final String zb = "/action/secondary/postman/order/";
		if (path.endsWith("/list") && (path.startsWith(prefix) || path.startsWith(zb))) {
			return list(me(p), path, p);
		}
		if (path.equals("/action/order/info")) {
			me(p);
			return ok("info", order(p));
		}
		if (path.equals("/action/postman/history/statistics")) {
			return history(me(p), p);
		}
		if (path.equals("/action/postman/get/order-info/delivery-money")) {
			me(p);
			order(p);
			List<Object> data = new ArrayList<Object>();
			for (String id : s(p, "companyIds").split(",")) {
				State.Company c = id.trim().length() == 0 ? null : state.companies.get(toLong(id.trim()));
				if (c != null) {
					data.add(Json.obj("companyId", c.companyId, "allowance", c.allowance));
				}
			}
			return okData(data);
		}
		if (path.equals("/action/postman/agent/postman/list")) {
			Rider me = me(p);
			long companyId = toLong(s(p, "companyId"));
			List<Object> data = new ArrayList<Object>();
			for (Rider r : state.riders.values()) {
				if (r != me && (companyId == 0 || company(r, companyId) != null)) {
					data.add(Json.obj("name", r.name, "username", r.username, "signPhoto", r.signPhoto));
				}
			}
			return okData(page(data, toInt(s(p, "page")), toInt(s(p, "size"))));
		}
		if (path.equals("/action/postman/type/local")) {
			Rider r = state.riders.get(s(p, "username"));
			if (r == null) {
				r = me(p);
			}
			return ok("info", Json.obj("name", r.typeName, "type", r.type, "companyInfoList", r.companies));
		}
		if (path.equals("/action/postman/statistics")) {
			Rider r = me(p);
			long dayStart = dayStart(System.currentTimeMillis());
			double todayMoney = 0;
			int todayCount = 0;
			for (Order o : state.orders.values()) {
				if (o.orderStatus == 9 && o.postmanFinishTime >= dayStart && r.username.equals(owner(o))) {
					todayMoney += o.deliveryPrice;
					todayCount++;
				}
			}
			return ok("info", Json.obj("isWork", r.isWork, "isRemind", r.isRemind, "remindTime", r.remindTime,
					"monthPopTimes", r.monthPopTimes, "todayMoney", round(todayMoney), "todayOrderCount", todayCount,
					"account", round(r.money)));
		}
		if (path.equals("/action/postman/status/modify")) {
			Rider r = me(p);
			String w = s(p, "isWork");
			if (!w.equals("0") && !w.equals("1") && !w.equals("2")) {
				return fail("参数错误");
			}
			if (w.equals("0")) {
				for (Order o : state.orders.values()) {
					if (active(o) && r.username.equals(owner(o))) {
						return fail("您还有未完成的订单，不能下班");
					}
				}
			}
			r.isWork = Integer.parseInt(w);
			return ok("info", r.isWork == 0 ? "已下班" : r.isWork == 1 ? "已上班" : "已设为忙碌");
		}
		if (path.equals("/action/postman/settings")) {
			Rider r = me(p);
			if (s(p, "isWork").length() > 0) {
				r.isWork = toInt(s(p, "isWork"));
			}
			r.isRemind = toInt(s(p, "isRemind"));
			r.remindTime = toInt(s(p, "remindTime"));
			return ok();
		}
		if (path.equals("/action/postman/type/modify")) {
			// Called by the local page postmanSign/index.html#/ChangeType (assets).
			Rider r = me(p);
			String t = s(p, "type");
			if (!t.equals("1") && !t.equals("2")) {
				return fail("参数错误");
			}
			r.type = Integer.parseInt(t);
			r.typeName = r.type == 1 ? "专职骑手" : "兼职骑手";
			return ok();
		}
		if (path.equals("/action/postman/position/report")) {
			Rider r = me(p);
			r.lat = toDouble(s(p, "lat"));
			r.lng = toDouble(s(p, "lng"));
			r.positionProvince = s(p, "province");
			r.positionCity = s(p, "city");
			r.positionCounty = s(p, "county");
			r.positionAddress = s(p, "address");
			r.positionTime = System.currentTimeMillis();
			return ok();
		}
		return orderAction(path, p);
	}

	/** The rider who works the order now: the secondary rider for crowd-source ones. */
	private static String owner(Order o) {
		return o.secondary ? o.secondaryPostman : o.postman;
	}

	private static boolean active(Order o) {
		return TO_SHOP.contains(o.orderStatus) || DELIVERING.contains(o.orderStatus)
				|| o.secondary && ZB_PICKUP.contains(o.orderStatus);
	}

	private Object list(Rider me, String path, Map<String, String> p) {
		String u = me.username;
		boolean zb = path.startsWith("/action/secondary/");
		String kind = path.substring(path.indexOf("/order/") + 7, path.length() - 5);
		String posting = s(p, "posting");
		List<Order> rows = new ArrayList<Order>();
		for (Order o : state.orders.values()) {
			if (o.secondary != zb) {
				continue;
			}
			boolean mine = u.equals(owner(o));
			boolean in;
			if (kind.equals("new")) {
				in = zb ? o.secondaryPostman.length() == 0 && o.orderStatus != 9 && !refund(o)
						: OPEN.contains(o.orderStatus) && o.postman.length() == 0
								|| o.orderStatus == 13 && u.equals(o.dispatchedTo) || u.equals(o.transferTo);
			} else if (kind.equals("wait-post") || kind.equals("grab")) {
				boolean toShop = zb ? ZB_PICKUP.contains(o.orderStatus) : TO_SHOP.contains(o.orderStatus);
				boolean going = zb ? o.orderStatus != 9 && !ZB_PICKUP.contains(o.orderStatus) && !refund(o)
						: DELIVERING.contains(o.orderStatus);
				in = mine && (kind.equals("grab") ? toShop || going
						: "1".equals(posting) ? going : toShop);
			} else if (kind.equals("finish")) {
				in = mine && o.orderStatus == 9;
			} else if (kind.equals("refund")) {
				in = mine && refund(o);
			} else {
				throw new Fail("未知列表 " + kind);
			}
			if (in) {
				rows.add(o);
			}
		}
		Collections.sort(rows, new Comparator<Order>() {
			@Override
			public int compare(Order a, Order b) {
				return Long.compare(b.createTime, a.createTime);
			}
		});
		long cursor = toLong(s(p, "createTime"));
		boolean more = "1".equals(s(p, "isLoadMore"));
		int size = toInt(s(p, "size"));
		List<Object> data = new ArrayList<Object>();
		for (Order o : rows) {
			if (cursor > 0 && (more ? o.createTime >= cursor : o.createTime <= cursor)) {
				continue;
			}
			if (size > 0 && data.size() >= size) {
				break;
			}
			data.add(o);
		}
		return okData(data);
	}

	private static boolean refund(Order o) {
		return o.isRefundApply == 1 || o.isRefundApply == 2 || o.orderStatus == 4 || o.orderStatus == 81
				|| o.orderStatus == 82;
	}

	private Object history(Rider me, Map<String, String> p) {
		long start = toLong(s(p, "startTime"));
		long end = toLong(s(p, "endTime"));
		// The app sends the end day's midnight: count through the end of that day.
		end = end <= 0 ? Long.MAX_VALUE : dayStart(end) + 24 * 3600 * 1000L;
		Map<Long, double[]> days = new java.util.TreeMap<Long, double[]>(Collections.<Long>reverseOrder());
		double total = 0;
		int count = 0;
		for (Order o : state.orders.values()) {
			if (o.orderStatus == 9 && me.username.equals(owner(o)) && o.postmanFinishTime >= start
					&& o.postmanFinishTime < end) {
				total += o.deliveryPrice;
				count++;
				long day = dayStart(o.postmanFinishTime);
				double[] d = days.get(day);
				if (d == null) {
					days.put(day, d = new double[2]);
				}
				d[0]++;
				d[1] += o.deliveryPrice;
			}
		}
		List<Object> items = new ArrayList<Object>();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		for (Map.Entry<Long, double[]> e : days.entrySet()) {
			items.add(Json.obj("postman", me.username, "statisticsDate", f.format(new Date(e.getKey())),
					"createTime", e.getKey(), "totalOrderCount", (int) e.getValue()[0], "totalMoney", round(e.getValue()[1])));
		}
		return ok("info", Json.obj("totalMoney", round(total), "totalOrderCount", count, "postmanStatisticses",
				page(items, toInt(s(p, "page")), toInt(s(p, "size")))));
	}

	private Object orderAction(String path, Map<String, String> p) {
		if (!path.startsWith("/action/postman/order/") && !path.startsWith("/action/order/postman/")
				&& !path.startsWith("/action/secondary/")) {
			return null;
		}
		Rider me = me(p);
		String u = me.username;
		Order o = order(p);
		long now = System.currentTimeMillis();
		int st = o.orderStatus;
		boolean mine = u.equals(o.postman);
		if (path.equals("/action/postman/order/grab")) {
			if (me.isWork == 0) {
				return fail("请先上班");
			}
			if (o.secondary || !OPEN.contains(st) || o.postman.length() > 0) {
				return fail("订单已被抢或不可抢");
			}
			long companyId = toLong(s(p, "companyId"));
			if (companyId != 0 && company(me, companyId) == null) {
				return fail("您未签约该公司");
			}
			o.grabCompanyId = companyId;
			take(o, u, now);
		} else if (path.equals("/action/postman/order/sure")) {
			if (st != 13 || !u.equals(o.dispatchedTo)) {
				return fail("该订单不是派给您的");
			}
			take(o, u, now);
		} else if (path.equals("/action/postman/order/refuse")) {
			if (st != 13 || !u.equals(o.dispatchedTo)) {
				return fail("该订单不是派给您的");
			}
			o.dispatchedTo = "";
			o.postmanSureBySys = 0;
			o.refuseReason = s(p, "refuseReason");
			o.orderStatus = 5;
		} else if (path.equals("/action/order/postman/arrive/shop")) {
			if (!mine) {
				if (OPEN.contains(st) && o.postman.length() == 0 || st == 13 && u.equals(o.dispatchedTo)
						|| u.equals(o.transferTo)) {
					o.pendingArrive = u; // sent in parallel with grab/sure/accept: applied when it lands
					return ok();
				}
				return fail("不是您的订单");
			}
			if (st == 8 || st == 56 || st == 23 && o.postmanArrShopTime == 0) {
				arrive(o, now);
			} else if (st != 21 && st != 58 && st != 23 && st != 77) {
				return fail("当前状态不能到店");
			}
		} else if (path.equals("/action/order/postman/pull")) {
			if (!mine) {
				return fail("不是您的订单");
			}
			if (st == 21 || st == 58 || st == 77 || st == 23 && o.postmanArrShopTime > 0) {
				o.orderStatus = o.orderType == 15 ? 79 : 7;
				o.postmanPullTime = now;
			} else {
				return fail(st == 8 || st == 23 || st == 56 ? "请先确认到店" : "当前状态不能取货");
			}
		} else if (path.equals("/action/postman/order/finish") || path.equals("/action/postman/order/point")) {
			if (!mine) {
				return fail("不是您的订单");
			}
			if (!DELIVERING.contains(st)) {
				return fail("当前状态不能完成");
			}
			finish(o, me, now);
		} else if (path.equals("/action/postman/order/back")) {
			if (!mine || !TO_SHOP.contains(st)) {
				return fail("当前状态不能退单");
			}
			o.postman = "";
			o.transferTo = "";
			o.changePostman = "";
			o.postmanSureTime = 0;
			o.postmanArrShopTime = 0;
			o.grabCompanyId = 0;
			o.orderStatus = 5;
		} else if (path.equals("/action/postman/order/change")) {
			Rider to = state.riders.get(s(p, "toUsername"));
			if (!mine || !active(o)) {
				return fail("不是您的订单");
			}
			if (to == null || to == me) {
				return fail("请选择其他骑手");
			}
			if (o.transferTo.length() > 0) {
				return fail("该订单正在转单中");
			}
			o.transferTo = to.username;
			o.changePostman = u;
		} else if (path.equals("/action/postman/order/change/sure") && st == 13 && u.equals(o.dispatchedTo)) {
			take(o, u, now); // the V2 detail confirms a dispatched order with the hand-over accept
		} else if (path.equals("/action/postman/order/change/sure")) {
			if (!u.equals(o.transferTo)) {
				return fail("没有转给您的订单");
			}
			o.postman = u;
			o.transferTo = "";
			o.changePostman = "";
			o.postmanSureTime = now;
			if (u.equals(o.pendingArrive)) {
				arrive(o, now);
			}
		} else if (path.equals("/action/postman/order/change/refuse")) {
			if (!u.equals(o.transferTo)) {
				return fail("没有转给您的订单");
			}
			o.transferTo = "";
			o.changePostman = "";
		} else if (path.equals("/action/postman/order/trouble")) {
			if (!mine && !u.equals(o.secondaryPostman)) {
				return fail("不是您的订单");
			}
			State.Report t = new State.Report();
			t.username = u;
			t.orderNo = o.orderNo;
			t.lat = s(p, "lat");
			t.lng = s(p, "lng");
			t.reason = s(p, "reason");
			t.time = now;
			state.troubles.add(t);
		} else if (path.equals("/action/secondary/postman/order/grab")) {
			if (!o.secondary || o.secondaryPostman.length() > 0 || st == 9 || refund(o)) {
				return fail("订单已被抢或不可抢");
			}
			o.secondaryPostman = u;
			o.secondaryPostmanSureTime = now;
			o.orderStatus = 55;
		} else if (path.equals("/action/secondary/order/postman/pull")) {
			if (!o.secondary || !u.equals(o.secondaryPostman) || !ZB_PICKUP.contains(st)) {
				return fail("当前状态不能取货");
			}
			o.orderStatus = 57; // the status the ZB lists offer "confirm delivery" for
			o.postmanPullTime = now;
		} else if (path.equals("/action/secondary/postman/order/finish")) {
			if (!o.secondary || !u.equals(o.secondaryPostman) || ZB_PICKUP.contains(st) || st == 9) {
				return fail("当前状态不能完成");
			}
			finish(o, me, now);
		} else {
			return null;
		}
		statusChanged(o);
		return ok();
	}

	private void take(Order o, String u, long now) {
		o.postman = u;
		o.dispatchedTo = "";
		o.orderStatus = 8;
		o.postmanSureTime = now;
		o.postmanArrShopTime = 0;
		if (u.equals(o.pendingArrive)) {
			arrive(o, now);
		}
	}

	private void arrive(Order o, long now) {
		o.pendingArrive = "";
		o.postmanArrShopTime = now;
		if (o.orderType == 15) {
			o.orderStatus = 77;
		} else if (o.orderStatus == 56) {
			o.orderStatus = 58;
		} else if (o.orderStatus != 23) {
			o.orderStatus = 21;
		}
	}

	private void finish(Order o, Rider me, long now) {
		o.orderStatus = 9;
		o.postmanFinishTime = now;
		o.transferTo = "";
		o.changePostman = "";
		me.money = round(me.money + o.deliveryPrice);
		RiderCompany c = company(me, o.grabCompanyId);
		if (c != null) {
			c.money = round(c.money + o.deliveryPrice);
		}
	}

	/** Keeps the display names in step with orderStatus. Also used by the seed loader. */
	static void statusChanged(Order o) {
		String zh;
		String en;
		switch (o.orderStatus) {
		case 2: case 5: case 16:
			zh = "待抢单"; en = "To grab"; break;
		case 13:
			zh = "待确认"; en = "Dispatched"; break;
		case 8: case 56:
			zh = "待到店"; en = "To the shop"; break;
		case 23:
			zh = "配送或到店"; en = "To the shop"; break;
		case 21: case 58:
			zh = "已到店"; en = "At the shop"; break;
		case 55: case 66:
			zh = "待取货"; en = "To pick up"; break;
		case 77:
			zh = "已到达"; en = "Arrived"; break;
		case 7: case 51: case 57: case 61: case 79:
			zh = "配送中"; en = "Delivering"; break;
		case 9:
			zh = "已完成"; en = "Finished"; break;
		case 4:
			zh = "已取消"; en = "Cancelled"; break;
		case 81:
			zh = "部分退款申请中"; en = "Partial refund requested"; break;
		case 82:
			zh = "已部分退款"; en = "Partially refunded"; break;
		default:
			zh = "处理中"; en = "In progress";
		}
		o.orderStatusName = zh;
		o.orderStatusNameLang = en;
		o.postmanSureBySys = o.orderStatus == 13 ? 1 : o.postmanSureBySys;
	}

	private Order order(Map<String, String> p) {
		Order o = state.orders.get(s(p, "orderNo"));
		if (o == null) {
			throw new Fail("订单不存在");
		}
		return o;
	}

	private static RiderCompany company(Rider r, long companyId) {
		for (RiderCompany c : r.companies) {
			if (c.companyId == companyId && c.status == 9) {
				return c;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- wallet, deposit, payment

	private Object money(String path, Map<String, String> p) {
		if (path.equals("/action/postman/wallet")) {
			Rider r = me(p);
			return ok("info", Json.obj("money", round(r.money), "alipay", r.alipay, "alipayRealName", r.alipayRealName,
					"tenpay", r.tenpay, "tenpayRealName", r.tenpayRealName, "depositMoney", round(r.depositMoney),
					"monthPopTimes", r.monthPopTimes));
		}
		if (path.equals("/action/postman/wallet/bind")) {
			Rider r = me(p);
			// One request carries all channels; the filled ones replace the stored accounts.
			if (s(p, "alipay").length() == 0 && s(p, "tenpay").length() == 0 && s(p, "bankCard").length() == 0) {
				return fail("请填写账户信息");
			}
			if (s(p, "alipay").length() > 0) {
				r.alipay = s(p, "alipay");
				r.alipayRealName = s(p, "alipayRealName");
			}
			if (s(p, "tenpay").length() > 0) {
				r.tenpay = s(p, "tenpay");
				r.tenpayRealName = s(p, "tenpayRealName");
			}
			if (s(p, "bankCard").length() > 0) {
				r.bankCard = s(p, "bankCard");
				r.bankName = s(p, "bankName");
				r.bankUserName = s(p, "bankUserName");
			}
			return ok();
		}
		if (path.equals("/action/postman-company/money/list")) {
			return okData(new ArrayList<Object>(me(p).companies));
		}
		if (path.equals("/action/postman/wallet/pop")) {
			Rider r = me(p);
			double m = amount(p);
			String companyId = s(p, "companyId").trim();
			String source;
			if (companyId.length() > 0 && toLong(companyId) != 0) {
				RiderCompany c = company(r, toLong(companyId));
				if (c == null) {
					return fail("您未签约该公司");
				}
				if (m > round(c.money + c.allowance - c.applyMoney)) {
					return fail("可提现余额不足");
				}
				c.applyMoney = round(c.applyMoney + m);
				source = "company";
			} else {
				if (m > r.money) {
					return fail("余额不足");
				}
				r.money = round(r.money - m);
				source = "wallet";
			}
			r.monthPopTimes++;
			addWithdrawal(r, m, s(p, "channel"), companyId, source);
			return ok("info", "提现申请已提交");
		}
		if (path.equals("/action/postman/wallet/pop/history")) {
			Rider r = me(p);
			List<Object> data = new ArrayList<Object>();
			int size = toInt(s(p, "size"));
			for (int i = state.withdrawals.size() - 1; i >= 0; i--) {
				State.Withdrawal w = state.withdrawals.get(i);
				if (w.username.equals(r.username) && !"deposit".equals(w.source) && (size <= 0 || data.size() < size)) {
					data.add(w);
				}
			}
			return Json.obj("status", 1, "error", "", "size", data.size(), "data", data);
		}
		if (path.equals("/action/user/wallet/deposit/get")) {
			me(p);
			return ok("info", toDouble(state.config.get("depositRequired")));
		}
		if (path.equals("/action/user/wallet/in/submit")) {
			Rider r = me(p);
			State.Recharge c = new State.Recharge();
			c.money = amount(p);
			c.orderNo = "R" + System.currentTimeMillis() + state.nextId();
			c.username = r.username;
			c.type = toInt(s(p, "type"));
			state.recharges.put(c.orderNo, c);
			return ok("info", Json.obj("orderNo", c.orderNo, "money", c.money));
		}
		if (path.equals("/action/postman/pay/sign")) {
			return paySign(p);
		}
		if (path.equals("/action/order/pay/callback")) {
			Rider r = me(p);
			State.Recharge c = state.recharges.get(s(p, "orderNo"));
			if (c == null || !c.username.equals(r.username)) {
				return fail("订单不存在");
			}
			if (!c.settled) {
				return fail("订单未支付");
			}
			if (!c.paid) {
				c.paid = true;
				c.payType = s(p, "payType");
				r.depositMoney = round(r.depositMoney + c.money);
			}
			return ok();
		}
		if (path.equals("/action/user/wallet/deposit/pop")) {
			Rider r = me(p);
			double m = amount(p);
			if (m > r.depositMoney) {
				return fail("保证金余额不足");
			}
			r.depositMoney = round(r.depositMoney - m);
			addWithdrawal(r, m, s(p, "channel"), "", "deposit");
			return ok("info", "提现申请已提交");
		}
		return null;
	}

	/** Raw body: for wx the JSON the WeChat stand-in reads, for alipay an order-info string. */
	private Object paySign(Map<String, String> p) {
		Rider r = state.riderByToken(s(p, "token"));
		State.Recharge c = state.recharges.get(s(p, "orderNo"));
		boolean wx = "wx".equals(s(p, "payType"));
		String error = r == null ? "请先登录" : c == null || !c.username.equals(r.username) ? "订单不存在"
				: c.paid ? "订单已支付" : null;
		if (error != null) {
			return wx ? Json.write(Json.obj("retcode", -1, "retmsg", error)) : "";
		}
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = UUID.randomUUID().toString().replace("-", "");
		String secret = or(state.config.get("paySecret"), "local");
		if (wx) {
			String appid = or(state.config.get("wxAppId"), "");
			// The prepay id is made up from the recharge number here, whereas with WeChat Pay it
			// comes from the unified-order call to WeChat's server.
			String prepay = "local" + c.orderNo;
			return Json.write(Json.obj("appid", appid, "partnerid", or(state.config.get("wxPartnerId"), ""),
					"prepayid", prepay, "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay",
					"sign", sha256(appid + prepay + nonce + ts + secret).substring(0, 32).toUpperCase()));
		}
		// Alipay app-pay order strings carry a sign_type and an RSA signature over the sorted,
		// URL-encoded parameters. This body has no sign_type and no encoding, and its sign is a
		// SHA-256 hex digest of the body plus the secret.
		String body = "app_id=" + or(state.config.get("alipayAppId"), "") + "&biz_content={\"out_trade_no\":\""
				+ c.orderNo + "\",\"total_amount\":\"" + c.money + "\"}&method=alipay.trade.app.pay&timestamp=" + ts;
		return body + "&sign=" + sha256(body + secret);
	}

	private void addWithdrawal(Rider r, double m, String channel, String companyId, String source) {
		State.Withdrawal w = new State.Withdrawal();
		w.id = state.nextId();
		w.username = r.username;
		w.money = m;
		w.channel = channel;
		w.companyId = companyId;
		w.source = source;
		w.createTim = System.currentTimeMillis();
		state.withdrawals.add(w);
	}

	private static double amount(Map<String, String> p) {
		double m;
		try {
			m = Double.parseDouble(s(p, "money").trim());
		} catch (NumberFormatException e) {
			m = 0;
		}
		if (!(m > 0)) {
			throw new Fail("请输入正确的金额");
		}
		return round(m);
	}

	// ---------------------------------------------------------------- notices and comments

	private Object messages(String path, Map<String, String> p) {
		if (path.equals("/action/notice/list")) {
			Rider r = me(p);
			// Two callers: MyMessageActivity pages back with its oldest row's time (wants older ones),
			// MeMessageActivity polls with the newest time it got (wants newer ones). A cursor at or
			// past the newest notice served so far is the second kind.
			long t = toLong(s(p, "timestamped"));
			boolean newer = t > 0 && t >= r.noticeTop;
			List<State.Notice> rows = new ArrayList<State.Notice>();
			for (State.Notice n : state.notices) {
				if ((n.username.length() == 0 || n.username.equals(r.username))
						&& (t <= 0 || (newer ? n.createTim > t : n.createTim < t))) {
					rows.add(n);
				}
			}
			Collections.sort(rows, new Comparator<State.Notice>() {
				@Override
				public int compare(State.Notice a, State.Notice b) {
					return Long.compare(b.createTim, a.createTim);
				}
			});
			if (!rows.isEmpty()) {
				r.noticeTop = Math.max(r.noticeTop, rows.get(0).createTim);
			}
			return okData(new ArrayList<Object>(rows.subList(0, Math.min(20, rows.size()))));
		}
		if (path.equals("/action/notice/read")) {
			Rider r = me(p);
			List<String> ids = Arrays.asList(s(p, "msgIds").split(","));
			for (State.Notice n : state.notices) {
				if (ids.contains(String.valueOf(n.id)) && (n.username.length() == 0 || n.username.equals(r.username))) {
					n.isRead = 1;
				}
			}
			return ok();
		}
		if (path.equals("/action/postman/comment/list")) {
			Rider r = state.riderByToken(s(p, "postman"));
			if (r == null) {
				r = me(p);
			}
			List<State.Comment> rows = new ArrayList<State.Comment>();
			for (State.Comment c : state.comments) {
				if (c.postman.equals(r.username)) {
					rows.add(c);
				}
			}
			Collections.sort(rows, new Comparator<State.Comment>() {
				@Override
				public int compare(State.Comment a, State.Comment b) {
					return Long.compare(b.createTime, a.createTime);
				}
			});
			return ok("info", Json.obj("datas", page(new ArrayList<Object>(rows), toInt(s(p, "page")), toInt(s(p, "size")))));
		}
		return null;
	}

	// ---------------------------------------------------------------- helpers

	private Rider me(Map<String, String> p) {
		Rider r = state.riderByToken(s(p, "token"));
		if (r == null) {
			throw new NotLogin();
		}
		return r;
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = Json.obj("status", 1, "error", "");
		m.putAll(Json.obj(kv));
		return m;
	}

	private static Map<String, Object> okData(List<?> data) {
		return ok("data", data);
	}

	private static Map<String, Object> fail(String error) {
		return Json.obj("status", 0, "error", error);
	}

	private static String s(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	private static String phone(Map<String, String> p, String key) {
		String v = s(p, key).trim();
		if (!v.matches("\\d{5,20}")) {
			throw new Fail("请输入正确的手机号");
		}
		return v;
	}

	private static String or(String v, String dflt) {
		return v == null || v.length() == 0 ? dflt : v;
	}

	private static int toInt(String v) {
		return (int) toLong(v);
	}

	private static long toLong(String v) {
		try {
			return v == null ? 0 : (long) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double toDouble(String v) {
		try {
			return v == null ? 0 : Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	private static long dayStart(long t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static List<Object> page(List<Object> all, int page, int size) {
		if (size <= 0) {
			return all;
		}
		int from = Math.max(0, (Math.max(page, 1) - 1) * size);
		return new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
	}

	private static String sha256(String s) {
		try {
			byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : h) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
