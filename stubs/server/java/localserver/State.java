package localserver;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the local server knows, in plain public fields, so a test can read it directly
 * (e.g. {@code state.orders.get("X").postman}, {@code state.riders.get("13800000001").isWork}).
 * Seeded from a line file, see {@link #load(InputStream)} and stubs/server/seed.txt.
 * Fields of the nested classes are the JSON keys the app reads; transient ones are server-only.
 * Guard reads with {@code synchronized (state)} if the app may be calling at the same time.
 */
public class State {

	public static class Rider {
		public transient String password = "";
		public String username = "";
		public String name = "";
		public String sex = "1";
		public String signature = "";
		public String telPhone = "";
		public String phone2 = "";
		public String signPhoto = "";
		public String province = "";
		public String city = "";
		public String county = "";
		public String address = "";
		public int userType = 4;
		public String hxAccount = "";
		public String hxPassword = "";
		/** -1 none, 0 pending, 1 done, 2 refused. */
		public int isCert = -1;
		/** 0 none, 1 pass, 2 under review. */
		public int isVerify;
		/** 0 nothing sent, 1 sent, 10 under review, 15 sent back (backNote), 20 over. */
		public int verifyStatus;
		public String backNote = "";
		/** 0 off duty, 1 on duty, 2 busy. */
		public int isWork;
		public int isRemind;
		public int remindTime;
		/** Rider type as /action/postman/type/local reports it. */
		public int type = 1;
		public String typeName = "";
		public double money;
		public double depositMoney;
		public String alipay = "";
		public String alipayRealName = "";
		public String tenpay = "";
		public String tenpayRealName = "";
		public String bankUserName = "";
		public String bankName = "";
		public String bankCard = "";
		public int monthPopTimes;
		/** Last reported position. */
		public double lat;
		public double lng;
		public String positionProvince = "";
		public String positionCity = "";
		public String positionCounty = "";
		public String positionAddress = "";
		public long positionTime;
		/** Companies the rider belongs to, with the per-company balances. */
		public final List<RiderCompany> companies = new ArrayList<RiderCompany>();
		/** Phone change: step 2 passed (old phone checked), step 4 passed for this new phone. */
		public boolean oldPhoneChecked;
		public String verifiedNewPhone = "";
		/** Newest notice createTim a notice list has served this rider (its "newer than" cursor). */
		public transient long noticeTop;
	}

	public static class RiderCompany {
		public transient String username = "";
		public long companyId;
		public String postCompanyName = "";
		/** 9 = signed. */
		public int status = 9;
		public double money;
		public double allowance;
		public double applyMoney;
	}

	public static class Company {
		public long companyId;
		public String postCompanyName = "";
		/** Allowance paid per order by this company (delivery-money endpoint). */
		public double allowance;
	}

	public static class Shop {
		public long shopId;
		public String shopName = "";
		public String shopAddress = "";
		public String shopPhone = "";
		public double shopLat;
		public double shopLng;
		public String shopUsername = "";
		public long lastOnlineTime;
		/** Seed helper: lastOnlineTime = load time minus this many seconds. */
		public transient long onlineAgeSec = -1;
	}

	public static class Goods {
		public transient String orderNo = "";
		public String name = "";
		public double goodsPrice;
		public String specs = "";
		public String goodsAttrVals = "";
		public String isZhekou = "0";
		public String imageUrl = "";
		public int totalCount = 1;
	}

	public static class HxInfo {
		public String shopUsername = "";
		public String shopName = "";
		public String username = "";
		public String name = "";
	}

	public static class OtherOrderInfo {
		public transient String orderNo = "";
		public long createTime;
		public String goodsType = "";
		public double weight;
		public String fromUser = "";
		public String fromPhone = "";
		public String fromAddress = "";
		public String toUser = "";
		public String toPhone = "";
		public String toAddress = "";
		public long pickUpTime;
		public double goodsPrice;
		public double deliveryPrice;
		public double xiaofei;
		public String special = "";
		public double specialPrice;
		public double totalMoney;
		public String note = "";
	}

	/** One order. Public non-transient fields are the OrderItem/OrderDetail JSON keys. */
	public static class Order {
		/** Owner rider's username, "" when nobody has it. */
		public transient String postman = "";
		/** Status 13: the rider the system dispatched it to. */
		public transient String dispatchedTo = "";
		/** Transfer offered to this rider (changePostman then holds the offering rider). */
		public transient String transferTo = "";
		/** Crowd-source ("secondary", ZB) order and its rider. */
		public transient boolean secondary;
		public transient String secondaryPostman = "";
		/** A rider asked to be marked arrived before owning it (arrive races grab in the app). */
		public transient String pendingArrive = "";
		public transient String refuseReason = "";
		/** Seed helper: createTime = load time minus this many minutes. */
		public transient double ageMin = -1;

		public String orderNo = "";
		public int orderStatus = 5;
		public String orderStatusName = "";
		public String orderStatusNameLang = "";
		public String shopNameLang = "";
		public int orderType = 1;
		public String payType = "wx";
		public String payType2 = "";
		public String changePostman = "";
		public int isRefundApply;
		public int postmanSureBySys;
		public long userUrgeTime;
		public int groupState;
		public String canGrabCompanyIds = "";
		public long createTime;
		public long ziQuTime;
		public long postmanSureTime;
		public long postmanArrShopTime;
		public long postmanPullTime;
		public long postmanFinishTime;
		public long secondaryPostmanSureTime;
		public int agentPostmanOverTime;
		public int alertPostmanTime;
		public long shopId;
		public String shopName = "";
		public String shopAddress = "";
		public String shopPhone = "";
		public double shopLat;
		public double shopLng;
		public String buyer = "";
		public String telephone = "";
		public String address = "";
		public String address2 = "";
		public double lat;
		public double lng;
		public double deliveryPrice;
		public double totalPrice;
		public int totalCount;
		public int preDayNo;
		public int isUrgent;
		public String verifyCode = "";
		public String note = "";
		public double length;
		public double post_shopLength;
		public long grabCompanyId;
		public double packetPrice;
		public String refundReason = "";
		public String reBackReason = "";
		public String otherNote = "";
		public int canJuCount;
		public double canJuPrice;
		public List<Goods> goods = new ArrayList<Goods>();
		public HxInfo hxAccountInfoVO = new HxInfo();
		public List<Object> orderInfoList = new ArrayList<Object>();
		/** Errand orders only; null (left out of the JSON) otherwise. */
		public OtherOrderInfo otherOrderInfo;
	}

	public static class Notice {
		public transient String username = "";
		public long id;
		/** 1 system, 2 order. */
		public int type = 1;
		public String title = "";
		public String content = "";
		public String typeName = "";
		public String fromUser = "";
		public long createTim;
		/** 0 unread. */
		public int isRead;
		public List<Object> images = new ArrayList<Object>();
		public transient double ageMin = -1;
	}

	public static class Comment {
		/** Username of the rider the comment is about. */
		public transient String postman = "";
		public long id;
		public String orderNo = "";
		public String name = "";
		public String signPhoto = "";
		public String content = "";
		public int postmanScore = 5;
		public long createTime;
		public String reply = "";
		public transient double ageMin = -1;
	}

	public static class Withdrawal {
		public transient String username = "";
		public long id;
		public double money;
		public String channel = "";
		public String companyId = "";
		/** 0 pending. */
		public int isDone;
		public long createTim;
		/** "wallet", "company" or "deposit": which money it came out of. */
		public transient String source = "wallet";
		public transient double ageMin = -1;
	}

	public static class Recharge {
		public String orderNo = "";
		public String username = "";
		public double money;
		public int type;
		public String payType = "";
		/** Settled by the payment channel; nothing here settles one (a test may). Paid: credited. */
		public boolean settled;
		public boolean paid;
	}

	public static class RichText {
		public transient int type;
		public String title = "";
		public String detailContent = "";
	}

	public static class Tip {
		public transient int tipType;
		public long id;
		public String name = "";
		public String descs = "";
		public String extra1 = "";
	}

	public static class Banner {
		public String descs = "";
		public String extra1 = "";
		public String imageUrl = "";
		public String link = "";
		public int isLink;
	}

	/** Exception report (order/trouble), feedback (suggest/add): kept for tests to read. */
	public static class Report {
		public String username = "";
		public String orderNo = "";
		public String lat = "";
		public String lng = "";
		public String reason = "";
		public String name = "";
		public String phone = "";
		public String content = "";
		public long time;
	}

	public final Map<String, Rider> riders = new LinkedHashMap<String, Rider>();
	/** token -> username. */
	public final Map<String, String> tokens = new HashMap<String, String>();
	/** Pending SMS codes, key "purpose:phone" (purpose register, password, phoneOld, phoneNew). */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** Expiry (epoch ms) of each pending code, same keys as smsCodes. */
	public final Map<String, Long> smsExpires = new HashMap<String, Long>();
	/** phone -> the last code sent to it, whatever the purpose. */
	public final Map<String, String> lastSmsCode = new HashMap<String, String>();
	public final Map<Long, Company> companies = new LinkedHashMap<Long, Company>();
	public final Map<Long, Shop> shops = new LinkedHashMap<Long, Shop>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** Sys settings (sys/settings info); values parsed as ints except currencyUnit, postmanNewOrderSort. */
	public final Map<String, String> sysSettings = new LinkedHashMap<String, String>();
	/** Mobile settings code -> val. */
	public final Map<String, String> mobileSettings = new LinkedHashMap<String, String>();
	/** apiVersion, depositRequired, soundFile, isAliAble, wxQsAppId, showNote, imSecret. */
	public final Map<String, String> config = new LinkedHashMap<String, String>();
	public final Map<String, String> aboutUs = new LinkedHashMap<String, String>();
	public final List<RichText> richTexts = new ArrayList<RichText>();
	public final List<Tip> tips = new ArrayList<Tip>();
	public final List<Banner> banners = new ArrayList<Banner>();
	public final List<Notice> notices = new ArrayList<Notice>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
	public final Map<String, Recharge> recharges = new LinkedHashMap<String, Recharge>();
	public final List<Report> troubles = new ArrayList<Report>();
	public final List<Report> feedbacks = new ArrayList<Report>();
	/** Last id handed out (notices, withdrawals, recharges...). */
	public long lastId = 1000;

	public synchronized Rider rider(String username) {
		return riders.get(username);
	}

	/** The code last sent to this phone (any purpose), or null. */
	public synchronized String smsCode(String phone) {
		return lastSmsCode.get(phone);
	}

	/** The rider a token belongs to, or null. */
	public synchronized Rider riderByToken(String token) {
		String u = token == null ? null : tokens.get(token);
		return u == null ? null : riders.get(u);
	}

	long nextId() {
		return ++lastId;
	}

	// ---------------------------------------------------------------- seed

	/** Loads stubs/server/seed.txt under the working directory. */
	public static State loadDefault() throws IOException {
		InputStream in = new FileInputStream("stubs/server/seed.txt");
		try {
			return load(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Line format: {@code kind|key=value|key=value...}; blank lines and lines starting with '#'
	 * are skipped. Keys are the field names of the nested class for that kind; {@code ageMin}
	 * places a time that many minutes before load. Kinds: rider, company, riderCompany, shop,
	 * order, goods, errand, sys, mobile, config, about, richText, tip, banner, notice, comment,
	 * withdrawal. In values, "\n" stands for a line break.
	 */
	public static State load(InputStream in) throws IOException {
		State s = new State();
		long now = System.currentTimeMillis();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		int no = 0;
		while ((line = r.readLine()) != null) {
			no++;
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\\|");
			Map<String, String> kv = new LinkedHashMap<String, String>();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				if (eq > 0) {
					kv.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).replace("\\n", "\n"));
				}
			}
			try {
				s.seedLine(parts[0].trim(), kv, now);
			} catch (RuntimeException e) {
				throw new IOException("seed line " + no + ": " + e.getMessage(), e);
			}
		}
		s.finishSeed(now);
		return s;
	}

	private void seedLine(String kind, Map<String, String> kv, long now) {
		if ("rider".equals(kind)) {
			Rider x = fill(new Rider(), kv);
			if (x.telPhone.length() == 0) {
				x.telPhone = x.username;
			}
			riders.put(x.username, x);
		} else if ("company".equals(kind)) {
			Company x = fill(new Company(), kv);
			companies.put(x.companyId, x);
		} else if ("riderCompany".equals(kind)) {
			RiderCompany x = fill(new RiderCompany(), kv);
			Company c = companies.get(x.companyId);
			if (c != null && x.postCompanyName.length() == 0) {
				x.postCompanyName = c.postCompanyName;
			}
			need(riders.get(x.username), "rider " + x.username).companies.add(x);
		} else if ("shop".equals(kind)) {
			Shop x = fill(new Shop(), kv);
			if (x.onlineAgeSec >= 0) {
				x.lastOnlineTime = now - x.onlineAgeSec * 1000;
			}
			shops.put(x.shopId, x);
		} else if ("order".equals(kind)) {
			Order o = fill(new Order(), kv);
			if (o.ageMin >= 0) {
				o.createTime = ago(o.ageMin, now);
			}
			Shop shop = shops.get(o.shopId);
			if (shop != null) {
				o.shopName = o.shopName.length() > 0 ? o.shopName : shop.shopName;
				o.shopAddress = o.shopAddress.length() > 0 ? o.shopAddress : shop.shopAddress;
				o.shopPhone = o.shopPhone.length() > 0 ? o.shopPhone : shop.shopPhone;
				o.shopLat = o.shopLat != 0 ? o.shopLat : shop.shopLat;
				o.shopLng = o.shopLng != 0 ? o.shopLng : shop.shopLng;
				o.hxAccountInfoVO.shopUsername = shop.shopUsername;
				o.hxAccountInfoVO.shopName = shop.shopName;
			}
			o.hxAccountInfoVO.name = o.buyer;
			o.hxAccountInfoVO.username = o.telephone;
			orders.put(o.orderNo, o);
		} else if ("goods".equals(kind)) {
			Goods g = fill(new Goods(), kv);
			need(orders.get(g.orderNo), "order " + g.orderNo).goods.add(g);
		} else if ("errand".equals(kind)) {
			OtherOrderInfo x = fill(new OtherOrderInfo(), kv);
			Order o = need(orders.get(x.orderNo), "order " + x.orderNo);
			o.otherOrderInfo = x;
			x.createTime = o.createTime;
		} else if ("sys".equals(kind)) {
			sysSettings.putAll(kv);
		} else if ("mobile".equals(kind)) {
			mobileSettings.put(kv.get("code"), kv.containsKey("val") ? kv.get("val") : "");
		} else if ("config".equals(kind)) {
			config.putAll(kv);
		} else if ("about".equals(kind)) {
			aboutUs.putAll(kv);
		} else if ("richText".equals(kind)) {
			richTexts.add(fill(new RichText(), kv));
		} else if ("tip".equals(kind)) {
			Tip t = fill(new Tip(), kv);
			t.id = nextId();
			tips.add(t);
		} else if ("banner".equals(kind)) {
			banners.add(fill(new Banner(), kv));
		} else if ("notice".equals(kind)) {
			Notice n = fill(new Notice(), kv);
			n.id = nextId();
			n.createTim = ago(n.ageMin, now);
			notices.add(n);
		} else if ("comment".equals(kind)) {
			Comment c = fill(new Comment(), kv);
			c.id = nextId();
			c.createTime = ago(c.ageMin, now);
			comments.add(c);
		} else if ("withdrawal".equals(kind)) {
			Withdrawal w = fill(new Withdrawal(), kv);
			w.id = nextId();
			w.createTim = ago(w.ageMin, now);
			withdrawals.add(w);
		} else {
			throw new IllegalArgumentException("unknown kind " + kind);
		}
	}

	/** Makes createTime unique (it is the list cursor) and fills computed order fields. */
	private void finishSeed(long now) {
		java.util.Set<Long> seen = new java.util.HashSet<Long>();
		for (Order o : orders.values()) {
			if (o.createTime == 0) {
				o.createTime = now;
			}
			while (!seen.add(o.createTime)) {
				o.createTime--;
			}
			// Transition times the seed leaves out follow from the state the order is in.
			boolean owned = o.postman.length() > 0 || o.secondaryPostman.length() > 0;
			boolean arrived = !Arrays.asList(2, 5, 16, 13, 8, 56, 55, 66).contains(o.orderStatus)
					&& !(o.orderStatus == 23 && o.postmanArrShopTime == 0) && owned;
			boolean pulled = Arrays.asList(7, 51, 57, 61, 79, 9).contains(o.orderStatus) && owned;
			if (owned && o.postmanSureTime == 0 && o.postman.length() > 0) {
				o.postmanSureTime = Math.min(now, o.createTime + 60000);
			}
			if (o.secondaryPostman.length() > 0 && o.secondaryPostmanSureTime == 0) {
				o.secondaryPostmanSureTime = Math.min(now, o.createTime + 60000);
			}
			if (arrived && o.postmanArrShopTime == 0 && o.postman.length() > 0) {
				o.postmanArrShopTime = Math.min(now, o.createTime + 5 * 60000);
			}
			if (pulled && o.postmanPullTime == 0) {
				o.postmanPullTime = Math.min(now, o.createTime + 10 * 60000);
			}
			if (o.orderStatus == 9 && owned && o.postmanFinishTime == 0) {
				o.postmanFinishTime = Math.min(now, o.createTime + 30 * 60000);
			}
			if (o.totalCount == 0) {
				for (Goods g : o.goods) {
					o.totalCount += g.totalCount;
				}
			}
			Api.statusChanged(o);
		}
	}

	/** The time ageMin minutes before now; now when ageMin is not set (negative). */
	private static long ago(double ageMin, long now) {
		return ageMin >= 0 ? now - (long) (ageMin * 60000) : now;
	}

	private static <T> T need(T v, String what) {
		if (v == null) {
			throw new IllegalArgumentException(what + " not defined above");
		}
		return v;
	}

	/** Sets public fields named by the keys (String, int, long, double, boolean). */
	static <T> T fill(T target, Map<String, String> kv) {
		for (Map.Entry<String, String> e : kv.entrySet()) {
			Field f;
			try {
				f = target.getClass().getField(e.getKey());
			} catch (NoSuchFieldException ex) {
				throw new IllegalArgumentException("unknown key " + e.getKey() + " for "
						+ target.getClass().getSimpleName());
			}
			String v = e.getValue().trim();
			Class<?> t = f.getType();
			try {
				if (t == String.class) {
					f.set(target, e.getValue());
				} else if (t == int.class) {
					f.setInt(target, v.length() == 0 ? 0 : Integer.parseInt(v));
				} else if (t == long.class) {
					f.setLong(target, v.length() == 0 ? 0 : Long.parseLong(v));
				} else if (t == double.class) {
					f.setDouble(target, v.length() == 0 ? 0 : Double.parseDouble(v));
				} else if (t == boolean.class) {
					f.setBoolean(target, "1".equals(v) || "true".equalsIgnoreCase(v));
				} else {
					throw new IllegalArgumentException("key " + e.getKey() + " cannot be seeded");
				}
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
		return target;
	}
}
