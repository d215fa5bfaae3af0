/*
 * Answers every request from state held only in memory, and each path runs under one lock in call.
 * A payment becomes paid only when markPaid is called, never through a payment provider. WeChat's
 * token exchange is imitated as well.
 */
package com.elbetor.stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend server, which cannot be had: its state, in memory, and its
 * answers, one method per path, each in the JSON that the app's parser for that path reads
 * (result 0 and data, or a non-zero result and msg). StubServer is its HTTP side. Only the seed
 * (merchants, promotions, products, banners, version, friends) is there at the start.
 * It also stands in for WeChat's token exchange (sns/oauth2/access_token), which WXDataRequest
 * calls at DefaultVariable.WX_URL.
 */
final class Backend {

	/** Withdrawal fees, as shares of the amount, that wish details report and withdraw takes. */
	static final double ALIPAY_FEERATE = 0.006;
	static final double BANK_FEERATE = 0.01;

	/** A request the server cannot satisfy: answered with this result code and msg. */
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** Codes of a Fail: a missing or wrong field, an unknown user, an unknown item, a refused step. */
	static final int BAD = 1, NO_USER = 2, NOT_FOUND = 3, REFUSED = 4;

	static final class User {
		String id, regtype, openId, token, expireDate, nick, pic, created, lastLogin;
		JSONObject address;
	}

	static final class Wish {
		int id, num, gives, picWidth, picHeight;
		User owner;
		String type, title, desc, pic, picSmall, created;
		/** Amounts in cents. */
		long target, current, withdrawn;
		/** 0 open, 1 reached, 2 ended. */
		int status;
		Double lon, lat;
		/** The promotion and product of a product wish; null for a gift wish. */
		JSONObject prom, product;
		final Set<User> followers = new LinkedHashSet<User>();
		/** A reached product wish is used once: by an exchange or by giving it (a gift). */
		Exchange exchange;
		P2p gift;
	}

	static final class Give {
		int id;
		Wish wish;
		User user;
		long amount;
		String message, created;
	}

	static final class Order {
		String no, brand, message;
		Wish wish;
		User user;
		long amount;
		/** A sponsor's give (wishgive/pay) rather than the owner buying (order/pay). */
		boolean give, paid;
	}

	/** A gift: a reached product wish, or a gift received, handed on to a friend. */
	static final class P2p {
		int id;
		Wish wish;
		P2p from;
		User giver, receiver;
		String toOpenId, toName, sign, created, receivedAt = "";
		/** 3 held, 4 exchanged, 5 given on. */
		int status = 3, resultType;
		Exchange exchange;
	}

	static final class Exchange {
		int id;
		User user;
		Wish wish;
		P2p gift;
		JSONArray tickets;
		JSONObject address;
		String created;
	}

	static final class Notice {
		int id, ntype;
		User to, actor;
		String toOpenId, content, created, readAt = "";
		Wish wish;
		P2p gift;
		boolean read, pushed, deleted;
	}

	static final class Withdrawal {
		int id;
		Wish wish;
		User user;
		String code, accNo, accName, mobile, created;
		long total, fee;
	}

	private final String url;
	private final JSONObject seed;
	private final Map<String, JSONObject> proms = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> merchants = new LinkedHashMap<String, JSONObject>();

	private final List<User> users = new ArrayList<User>();
	private final List<Wish> wishes = new ArrayList<Wish>();
	private final List<Give> gives = new ArrayList<Give>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final List<P2p> gifts = new ArrayList<P2p>();
	private final List<Exchange> exchanges = new ArrayList<Exchange>();
	private final List<Notice> notices = new ArrayList<Notice>();
	private final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	/** Width and height of each uploaded picture, by its URL. */
	private final Map<String, int[]> sizes = new LinkedHashMap<String, int[]>();
	private final Random random = new Random();
	private int ticketSeq;

	Backend(String url, JSONObject seed) {
		this.url = url;
		this.seed = seed;
		index(seed.optJSONArray("merchants"), "merchant_id", merchants);
		index(seed.optJSONArray("promotions"), "prom_id", proms);
		index(seed.optJSONArray("products"), "commodity_id", products);
	}

	private static void index(JSONArray array, String key, Map<String, JSONObject> into) {
		for (int i = 0; array != null && i < array.length(); i++) {
			into.put(array.optJSONObject(i).optString(key), array.optJSONObject(i));
		}
	}

	/** The answer to one path with its fields (the "data" field already decoded), or null for an unknown path. */
	synchronized JSONObject call(String path, Map<String, String> p, String fileName, byte[] file) {
		try {
			switch (path) {
			case "open/version": return version(p);
			case "open/main": return home(p);
			case "open/wishsquare": return square(p);
			case "open/wishsquare/search": return search(p);
			case "open/wish/listbylbs": return nearby(p);
			case "open/promotion/index": return promotions(p);
			case "open/promotion/detail": return ok(promView(prom(p)));
			case "open/promotion/commodities": return commodities(p);
			case "open/wishdetail/loadgivers": return givers(p);
			case "eopen/snslogin": return login(p);
			case "sns/oauth2/access_token": return wxToken(p);
			case "eopen/wish/uploadpic": return upload(p, fileName, file);
			case "eopen/wish/makegiftwish": return makeGiftWish(p);
			case "eopen/promotion/makewish": return makeProductWish(p, "prom");
			case "eopen/promotion/makep2pwish": return makeProductWish(p, "p2p");
			case "eopen/wish/isfocusedon": return ok(wish(p).followers.contains(user(p)) ? 1 : 0);
			case "eopen/wish/focusonwish": return follow(p);
			case "eopen/wish/terminatewish": return end(p);
			case "eopen/wish/share": return share(p);
			case "eopen/wishgive/pay": return sponsor(p);
			case "eopen/order/pay": return buy(p);
			case "eopen/order/status": return orderStatus(p);
			case "eopen/wish/withdraw": return withdraw(p);
			case "eopen/mywish/withdrawlist": return withdrawals(p);
			case "eopen/mywish": return myWishes(p);
			case "eopen/mywish/focusedwishes": return followed(p);
			case "eopen/mywish/supportwishes": return supported(p);
			case "eopen/notice/getallnotice": return notices(p);
			case "eopen/notice/delnotice": return deleteNotice(p);
			case "eopen/notice/newpushcount": return pushCount(p);
			case "eopen/notice/getallpush": return pushes(p);
			case "eopen/address/get": return ok(addressView(address(user(p))));
			case "eopen/address/save": return saveAddress(p);
			case "eopen/user/getfriendlist": return friends(p);
			case "eopen/promotion/wishexchange": return giftDetails(p);
			case "eopen/promotion/wishexchangeinfo": return giftByLink(p);
			case "eopen/promotion/wishaccept": return accept(p);
			case "eopen/promotion/wishexchange/useticket": return exchange(user(p), ownWish(p), null, false, p);
			case "eopen/promotion/wishexchange/usematerial": return exchange(user(p), ownWish(p), null, true, p);
			case "eopen/promotion/p2pexchange/useticket": return exchange(user(p), null, heldGift(p), false, p);
			case "eopen/promotion/p2pexchange/usematerial": return exchange(user(p), null, heldGift(p), true, p);
			case "eopen/promotion/wishexchange/result": return exchangeResult(p);
			case "eopen/promotion/wishexchange/dl_status": return delivery(p);
			case "eopen/wishexchange/usep2p": return give(p);
			case "eopen/promotion/receiver_list": return receivers(p);
			case "eopen/promotion/listreceive": return received(p);
			case "eopen/promotion/listsend": return sent(p);
			case "eopen/promotion/listexchange": return exchanged(p);
			default:
				if (path.startsWith("open/wishdetail/")) {
					return ok(wishView(wishById(path.substring("open/wishdetail/".length()))));
				}
				return null;
			}
		} catch (Fail f) {
			return obj("result", f.code, "msg", f.getMessage());
		}
	}

	/** An uploaded file, or null. */
	synchronized byte[] file(String name) {
		return files.get(name);
	}

	/** The test's own confirmation of a payment: the order is paid and its wish gains the amount. */
	synchronized void markPaid(String orderNo) {
		Order o = orders.get(orderNo);
		if (o == null) {
			throw new IllegalArgumentException("no order " + orderNo);
		}
		if (o.paid) {
			return;
		}
		o.paid = true;
		Wish w = o.wish;
		w.current += o.amount;
		if (o.give) {
			Give g = new Give();
			g.id = gives.size() + 1;
			g.wish = w;
			g.user = o.user;
			g.amount = o.amount;
			g.message = o.message;
			g.created = now();
			gives.add(g);
			w.gives++;
			if (o.user != w.owner) {
				notify(w.owner, null, o.user, 1, o.user.nick + " 赞助了你的愿望「" + w.title + "」￥" + money(o.amount), w, null);
			}
		}
		if (w.status == 0 && w.current >= w.target) {
			w.status = 1;
			notify(w.owner, null, o.user, 3, "你的愿望「" + w.title + "」已达成", w, null);
		}
	}

	// ---- start, home, lists, search

	private JSONObject version(Map<String, String> p) {
		need(p, "app_os");
		JSONObject v = seed.optJSONObject("version");
		return ok(obj("version", v.optString("version"), "is_forced", v.optString("is_forced"),
				"download_url", url + "download/" + v.optString("file")));
	}

	private JSONObject home(Map<String, String> p) {
		int page = Math.max(1, number(p, "page", 1)) - 1;
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject prom : proms.values()) {
			if ("Y".equals(prom.optString("is_hot"))) {
				list.add(prom);
			}
		}
		sortByRecommend(list);
		return ok(obj("banners", seed.optJSONArray("banners"), "hot_wishes", array(slice(hotWishes(), page, 10), Backend::wishView),
				"hot_proms", array(list, this::promView)));
	}

	/** Open and reached wishes (not ended), most givers first, then newest. */
	private List<Wish> hotWishes() {
		List<Wish> list = publicWishes();
		Collections.sort(list, (a, b) -> a.gives != b.gives ? b.gives - a.gives : b.id - a.id);
		return list;
	}

	/** Wishes not ended, newest first. */
	private List<Wish> publicWishes() {
		return newestFirst(wishes, w -> w.status != 2);
	}

	private JSONObject square(Map<String, String> p) {
		return obj("result", 0, "msg", "", "list", array(slice(hotWishes(), page(p), 10), Backend::wishView));
	}

	/** Wishes whose title, description or gift holds the keyword (any case); a blank keyword finds all. */
	private JSONObject search(Map<String, String> p) {
		if (p.get("keyword") == null) {
			throw new Fail(BAD, "请输入搜索关键字");
		}
		final String key = p.get("keyword").trim().toLowerCase(Locale.ROOT);
		final Map<Wish, Integer> score = new LinkedHashMap<Wish, Integer>();
		for (Wish w : publicWishes()) {
			int s = (w.title.toLowerCase(Locale.ROOT).contains(key) ? 2 : 0)
					+ (w.desc.toLowerCase(Locale.ROOT).contains(key) ? 1 : 0)
					+ (w.product != null && w.product.optString("commodity_name").toLowerCase(Locale.ROOT).contains(key) ? 1 : 0);
			if (s > 0) {
				score.put(w, s);
			}
		}
		List<Wish> found = new ArrayList<Wish>(score.keySet());
		Collections.sort(found, (a, b) -> !score.get(a).equals(score.get(b)) ? score.get(b) - score.get(a) : b.id - a.id);
		return ok(array(slice(found, page(p), rows(p)), w -> obj("_score", (double) score.get(w), "_type", "wish",
				"_id", "" + w.id, "_index", "wishes", "_source", sourceView(w))));
	}

	/** Wishes made with a position, nearest first, between nearest_distance and fathest_distance km. */
	private JSONObject nearby(Map<String, String> p) {
		final double lon = decimal(p, "longitude"), lat = decimal(p, "latitude");
		double near = p.get("nearest_distance") == null ? 0 : decimal(p, "nearest_distance");
		double far = p.get("fathest_distance") == null ? Double.MAX_VALUE : decimal(p, "fathest_distance");
		final Map<Wish, Double> distance = new LinkedHashMap<Wish, Double>();
		for (Wish w : publicWishes()) {
			if (w.lat != null) {
				double d = km(lat, lon, w.lat, w.lon);
				if (d >= near && d <= far) {
					distance.put(w, d);
				}
			}
		}
		List<Wish> found = new ArrayList<Wish>(distance.keySet());
		Collections.sort(found, (a, b) -> Double.compare(distance.get(a), distance.get(b)));
		JSONArray list = new JSONArray();
		for (Wish w : found) {
			JSONObject o = sourceView(w);
			set(o, "longitude", "" + w.lon);
			set(o, "latitude", "" + w.lat);
			set(o, "distance", Math.round(distance.get(w) * 1000) / 1000.0);
			list.put(o);
		}
		return ok(list);
	}

	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// ---- promotions and products (seed)

	/** Promotions of a label ("" for all) and an exchange_type (-1 for all), most recommended first. */
	private JSONObject promotions(Map<String, String> p) {
		String label = p.getOrDefault("label", "").trim();
		int type = number(p, "exchange_type", -1);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject prom : proms.values()) {
			if ((label.length() == 0 || label.equals(prom.optString("label")))
					&& (type == -1 || ("" + type).equals(prom.optString("exchange_type")))) {
				list.add(prom);
			}
		}
		sortByRecommend(list);
		return ok(array(slice(list, page(p), rows(p)), this::promView));
	}

	private static void sortByRecommend(List<JSONObject> list) {
		Collections.sort(list, (a, b) -> b.optInt("recommend") - a.optInt("recommend"));
	}

	private JSONObject commodities(Map<String, String> p) {
		return ok(new JSONArray(slice(productsOf(prom(p)), page(p), rows(p))));
	}

	private List<JSONObject> productsOf(JSONObject prom) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject product : products.values()) {
			if (product.optInt("prom_id") == prom.optInt("prom_id")) {
				list.add(product);
			}
		}
		return list;
	}

	private JSONObject prom(Map<String, String> p) {
		JSONObject prom = proms.get(need(p, "promotion_id"));
		if (prom == null) {
			throw new Fail(NOT_FOUND, "没有这个活动");
		}
		return prom;
	}

	/** The promotion with its merchant, the cheapest product and every label (comma separated). */
	private JSONObject promView(JSONObject prom) {
		JSONObject o = copy(prom);
		set(o, "merchant_name", merchantName(prom));
		long min = Long.MAX_VALUE;
		for (JSONObject product : productsOf(prom)) {
			min = Math.min(min, cents(product.optString("price")));
		}
		set(o, "min_price", min == Long.MAX_VALUE ? "" : money(min));
		Set<String> labels = new TreeSet<String>();
		for (JSONObject each : proms.values()) {
			labels.add(each.optString("label"));
		}
		set(o, "label_list", String.join(",", labels));
		return o;
	}

	// ---- users

	/** WeChat's stand-in: trades a sign-in code for an openid derived from it and a new token. */
	private JSONObject wxToken(Map<String, String> p) {
		// Unlike WeChat's real endpoint, this imitation ignores appid and secret, derives the
		// openid from the code itself, and omits refresh_token and scope from the answer.
		if (!given(p, "code")) {
			return obj("errcode", 41008, "errmsg", "missing code");
		}
		return obj("openid", "wx-" + p.get("code").trim(), "access_token", Long.toHexString(random.nextLong() & Long.MAX_VALUE),
				"expires_in", 7200);
	}

	private JSONObject login(Map<String, String> p) {
		String regtype = need(p, "user_regtype");
		if (!"W".equals(regtype) && !"X".equals(regtype) && !"T".equals(regtype)) {
			throw new Fail(BAD, "不支持的登录方式");
		}
		String openId = need(p, "open_id");
		String token = need(p, "access_token");
		long expires;
		try {
			expires = Long.parseLong(need(p, "expires_in"));
		} catch (NumberFormatException e) {
			throw new Fail(BAD, "参数expires_in应为整数");
		}
		User u = null;
		for (User each : users) {
			if (each.regtype.equals(regtype) && each.openId.equals(openId)) {
				u = each;
			}
		}
		if (u == null) {
			u = new User();
			u.id = regtype + ":" + (users.size() + 1);
			u.regtype = regtype;
			u.openId = openId;
			u.nick = "用户" + (users.size() + 1);
			u.pic = "";
			JSONArray friends = seed.optJSONArray("friends");
			for (int i = 0; friends != null && i < friends.length(); i++) {
				if (openId.equals(friends.optJSONObject(i).optString("open_id"))) {
					u.nick = friends.optJSONObject(i).optString("nick_name");
					u.pic = friends.optJSONObject(i).optString("picture");
				}
			}
			u.created = now();
			users.add(u);
		}
		u.token = token;
		// expires_in is seconds from now, or (Weibo) the expiry time in milliseconds.
		u.expireDate = format(new Date(expires > 100000000000L ? expires : System.currentTimeMillis() + expires * 1000));
		u.lastLogin = now();
		return ok(obj("user_id", u.id, "user_regtype", u.regtype, "open_id", u.openId, "access_token", u.token,
				"expire_date", u.expireDate, "name", u.nick, "sns_name", u.nick, "sns_nick_name", u.nick,
				"status", "1", "gender", "", "picture", u.pic, "medium_picture", u.pic, "big_picture", u.pic,
				"email", "", "birthday", "", "mobile", "", "telephone", "", "introduction", "",
				"created_at", u.created, "last_login_time", u.lastLogin));
	}

	private User user(Map<String, String> p) {
		String id = p.get("user_id");
		for (User u : users) {
			if (u.id.equals(id)) {
				return u;
			}
		}
		throw new Fail(NO_USER, "请先登录");
	}

	private JSONObject friends(Map<String, String> p) {
		String openId = need(p, "open_id");
		boolean known = false;
		for (User u : users) {
			known |= u.openId.equals(openId);
		}
		if (!known) {
			throw new Fail(NO_USER, "请先登录");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray friends = seed.optJSONArray("friends");
		for (int i = 0; friends != null && i < friends.length(); i++) {
			list.add(friends.optJSONObject(i));
		}
		return ok(new JSONArray(slice(list, page(p), rows(p))));
	}

	private JSONObject address(User u) {
		if (u.address == null) {
			throw new Fail(NOT_FOUND, "还没有收货地址");
		}
		return u.address;
	}

	private JSONObject saveAddress(Map<String, String> p) {
		User u = user(p);
		u.address = obj("province", need(p, "province"), "city", need(p, "city"), "address", need(p, "address"),
				"postcode", p.get("postcode"), "receiver", need(p, "receiver"), "mobile", need(p, "mobile"));
		return ok(addressView(u.address));
	}

	private static JSONObject addressView(JSONObject a) {
		return obj("province", a.optString("province"), "city", a.optString("city"), "address", a.optString("address"),
				"post_code", a.optString("postcode"), "receiver_name", a.optString("receiver"), "mobile", a.optString("mobile"));
	}

	// ---- making wishes

	private JSONObject upload(Map<String, String> p, String fileName, byte[] file) {
		user(p);
		if (file == null || file.length == 0) {
			throw new Fail(BAD, "缺少图片");
		}
		String ext = "jpg";
		if (fileName != null && fileName.lastIndexOf('.') >= 0) {
			String e = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
			if (e.matches("[a-z0-9]{1,5}")) {
				ext = e;
			}
		}
		String name = "u" + (files.size() + 1) + "." + ext;
		files.put(name, file);
		int[] size = {0, 0};
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
			if (image != null) {
				size = new int[] {image.getWidth(), image.getHeight()};
			}
		} catch (Exception e) {
			// not an image the JDK reads: its size stays 0
		}
		sizes.put(url + "files/" + name, size);
		return ok(obj("url", url + "files/" + name, "width", size[0], "height", size[1]));
	}

	private JSONObject makeGiftWish(Map<String, String> p) {
		Wish w = newWish(user(p), p);
		w.type = p.getOrDefault("wish_type", "0");
		w.title = need(p, "title");
		w.desc = p.getOrDefault("description", "");
		w.target = amount(p, "price");
		w.pic = need(p, "gift_pic");
		w.picSmall = given(p, "gift_pic_small") ? p.get("gift_pic_small") : w.pic;
		if (sizes.containsKey(w.pic)) {
			w.picWidth = sizes.get(w.pic)[0];
			w.picHeight = sizes.get(w.pic)[1];
		}
		wishes.add(w);
		return ok(wishView(w));
	}

	/** A wish for a promotion's product (makewish: for friends to sponsor; makep2pwish: to buy and give). */
	private JSONObject makeProductWish(Map<String, String> p, String type) {
		User u = user(p);
		JSONObject prom = prom(p);
		JSONObject product = products.get(need(p, "commodity_id"));
		if (product == null || product.optInt("prom_id") != prom.optInt("prom_id")) {
			throw new Fail(NOT_FOUND, "没有这个商品");
		}
		int num = number(p, "num", 0);
		if (num < 1 || num > prom.optInt("max_single_count")) {
			throw new Fail(BAD, "数量应在1到" + prom.optInt("max_single_count") + "之间");
		}
		Wish w = newWish(u, p);
		w.type = type;
		w.prom = prom;
		w.product = product;
		w.num = num;
		w.title = product.optString("commodity_name");
		w.desc = product.optString("short_desc");
		w.pic = product.optString("commodity_pic");
		w.picSmall = product.optString("thumb_pic");
		w.target = cents(product.optString("price")) * num;
		wishes.add(w);
		return ok(wishView(w));
	}

	private Wish newWish(User u, Map<String, String> p) {
		Wish w = new Wish();
		w.id = wishes.size() + 1;
		w.owner = u;
		w.created = now();
		String lon = p.get("longitude"), lat = p.get("latitude");
		if (lon != null && lon.trim().length() > 0 && lat != null && lat.trim().length() > 0) {
			w.lon = decimal(p, "longitude");
			w.lat = decimal(p, "latitude");
		}
		return w;
	}

	// ---- one wish: details, givers, follow, end, share

	private Wish wish(Map<String, String> p) {
		return wishById(need(p, "wish_id"));
	}

	private Wish wishById(String id) {
		return byId(wishes, id, "没有这个愿望");
	}

	private JSONObject givers(Map<String, String> p) {
		Wish w = wishById(need(p, "id"));
		return ok(array(slice(newestFirst(gives, g -> g.wish == w), page(p), rows(p)), g -> obj("wish_id", w.id,
				"give_id", "" + g.id, "guest_id", g.user.id, "guest_nickname", g.user.nick, "guest_pic", g.user.pic,
				"guest_openid", g.user.openId, "content", g.message, "give_amount", money(g.amount), "created_at", g.created)));
	}

	private JSONObject follow(Map<String, String> p) {
		User u = user(p);
		Wish w = wish(p);
		String flag = need(p, "focus_flag");
		if ("1".equals(flag)) {
			if (w.followers.add(u) && u != w.owner) {
				notify(w.owner, null, u, 2, u.nick + " 关注了你的愿望「" + w.title + "」", w, null);
			}
		} else if ("0".equals(flag)) {
			w.followers.remove(u);
		} else {
			throw new Fail(BAD, "focus_flag应为0或1");
		}
		return ok(w.followers.contains(u) ? 1 : 0);
	}

	private JSONObject end(Map<String, String> p) {
		User u = user(p);
		Wish w = wish(p);
		if (w.owner != u) {
			throw new Fail(REFUSED, "只能终止自己的愿望");
		}
		if (w.prom != null) {
			throw new Fail(REFUSED, "该愿望无法终止");
		}
		if (w.status != 0) {
			throw new Fail(REFUSED, w.status == 1 ? "愿望已成功，无法终止愿望" : "愿望已终止");
		}
		w.status = 2;
		for (User f : w.followers) {
			if (f != u) {
				notify(f, null, u, 4, "你关注的愿望「" + w.title + "」已终止", w, null);
			}
		}
		return obj("result", 0, "msg", "愿望已终止");
	}

	private JSONObject share(Map<String, String> p) {
		User u = user(p);
		Wish w = wish(p);
		need(p, "share_type");
		String link = "elbetor://wishdetail?wish_id=" + w.id;
		return ok(obj("img_url", w.pic, "link", link, "title", u.nick + "的愿望：" + w.title,
				"desc", "「" + w.title + "」还差￥" + money(Math.max(0, w.target - w.current)) + "，快来帮我实现吧 " + link));
	}

	// ---- paying

	/** A sponsor's give towards a wish: an unpaid order. */
	private JSONObject sponsor(Map<String, String> p) {
		User u = user(p);
		Wish w = wish(p);
		long amount = amount(p, "amount");
		String brand = brand(p);
		if (w.status != 0) {
			throw new Fail(REFUSED, "愿望已结束，不能赞助");
		}
		if (amount > w.target - w.current) {
			throw new Fail(REFUSED, "最多还可赞助" + money(w.target - w.current) + "元");
		}
		return payReply(order(u, w, amount, brand, p.getOrDefault("message", ""), true));
	}

	/** The owner buying a product wish made to give: an unpaid order for what it still lacks. */
	private JSONObject buy(Map<String, String> p) {
		User u = user(p);
		Wish w = wish(p);
		String brand = brand(p);
		if (w.owner != u || !"p2p".equals(w.type)) {
			throw new Fail(REFUSED, "只能为自己购买的礼物付款");
		}
		if (w.status != 0 || w.target <= w.current) {
			throw new Fail(REFUSED, "这份礼物已付款");
		}
		return payReply(order(u, w, w.target - w.current, brand, "", false));
	}

	private static String brand(Map<String, String> p) {
		String brand = need(p, "brand_code");
		if (!"alipayapp".equals(brand) && !"wxapp".equals(brand)) {
			throw new Fail(BAD, "不支持的支付方式");
		}
		return brand;
	}

	private Order order(User u, Wish w, long amount, String brand, String message, boolean give) {
		Order o = new Order();
		o.no = "" + (100000 + orders.size() + 1);
		o.user = u;
		o.wish = w;
		o.amount = amount;
		o.brand = brand;
		o.message = message;
		o.give = give;
		orders.put(o.no, o);
		return o;
	}

	/** What the payment app needs: Alipay's order text, or WeChat's prepay fields. */
	private JSONObject payReply(Order o) {
		String info = "partner=\"stub\"&out_trade_no=\"" + o.no + "\"&subject=\"" + o.wish.title
				+ "\"&total_fee=\"" + money(o.amount) + "\"";
		if ("alipayapp".equals(o.brand)) {
			return ok(obj("brand_code", o.brand, "item_name", o.wish.title, "order_no", o.no,
					"order_amount", money(o.amount), "pay_info", info));
		}
		String nonce = Long.toHexString(random.nextLong());
		String stamp = "" + System.currentTimeMillis() / 1000;
		return ok(obj("brand_code", o.brand, "order_no", o.no, "pay_info", info, "appid", "stub-wx-app",
				"partnerid", "stub-partner", "prepayid", "wx" + o.no, "package", "Sign=WXPay", "noncestr", nonce,
				"timestamp", stamp, "sign", Integer.toHexString((o.no + nonce + stamp).hashCode())));
	}

	/** 0 unpaid, 1 paid. */
	private JSONObject orderStatus(Map<String, String> p) {
		Order o = orders.get(need(p, "order_no"));
		if (o == null) {
			throw new Fail(NOT_FOUND, "没有这个订单");
		}
		return ok(obj("status", o.paid ? 1 : 0, "order_no", o.no));
	}

	// ---- withdrawing

	private JSONObject withdraw(Map<String, String> p) {
		User u = user(p);
		Wish w = wish(p);
		if (w.owner != u) {
			throw new Fail(REFUSED, "只能从自己的愿望取款");
		}
		if (w.prom != null) {
			throw new Fail(REFUSED, "该愿望无法取款");
		}
		long amount = amount(p, "amount");
		Withdrawal d = new Withdrawal();
		d.code = need(p, "backend_code");
		d.accNo = need(p, "acc_no");
		d.mobile = need(p, "mp_no");
		d.accName = p.getOrDefault("acc_name", "");
		if (amount > w.current - w.withdrawn) {
			throw new Fail(REFUSED, "可取金额只有" + money(w.current - w.withdrawn) + "元");
		}
		d.id = withdrawals.size() + 1;
		d.wish = w;
		d.user = u;
		d.total = amount;
		d.fee = Math.round(amount * ("ALIPAY".equals(d.code) ? ALIPAY_FEERATE : BANK_FEERATE));
		d.created = now();
		w.withdrawn += amount;
		withdrawals.add(d);
		return obj("result", 0, "msg", "取款申请已提交");
	}

	/** The user's withdrawals, of one wish if wish_id is given, of a status unless it is -1; newest first. */
	private JSONObject withdrawals(Map<String, String> p) {
		User u = user(p);
		Wish w = given(p, "wish_id") ? wish(p) : null;
		int status = number(p, "status", -1);
		// every withdrawal stays in progress (0): this server pays nothing out itself
		List<Withdrawal> list = newestFirst(withdrawals, d -> d.user == u && (w == null || d.wish == w) && (status == -1 || status == 0));
		return ok(array(slice(list, page(p), rows(p)), d -> obj("withdraw_id", d.id, "order_no", 200000 + d.id, "user_id", u.id,
				"backend_acc_name", d.accName, "backend_acc_no", d.accNo, "issue_backend_code", d.code,
				"issue_backend_name", bankName(d.code), "issue_backend_area_code", "", "issue_backend_province", "",
				"issue_backend_city", "", "issue_branch_name", "", "status", 0, "withdraw_amount", money(d.total - d.fee),
				"service_fee", money(d.fee), "total_amount", money(d.total), "mobile", d.mobile, "reason", "",
				"created_at", d.created, "finished_at", "")));
	}

	private static String bankName(String code) {
		String[] names = {"ALIPAY", "支付宝", "1001", "招商银行", "1021", "中信银行", "1020", "交通银行", "1008", "深圳发展银行",
				"1005", "农业银行", "1004", "浦东发展银行", "1003", "建设银行", "1002", "工商银行"};
		for (int i = 0; i < names.length; i += 2) {
			if (names[i].equals(code)) {
				return names[i + 1];
			}
		}
		return code;
	}

	// ---- my wishes, followed, supported

	/** A user's wishes, newest first, after last_id (-1: from the start), with their count. */
	private JSONObject myWishes(Map<String, String> p) {
		User u = user(p);
		int last = number(p, "last_id", -1);
		List<Wish> after = newestFirst(wishes, w -> w.owner == u && (last <= 0 || w.id < last));
		return ok(obj("count", newestFirst(wishes, w -> w.owner == u).size(),
				"list", array(slice(after, 0, rows(p)), Backend::wishView)));
	}

	private JSONObject followed(Map<String, String> p) {
		User u = user(p);
		int last = number(p, "last_id", -1);
		return ok(array(slice(newestFirst(wishes, w -> w.followers.contains(u) && (last <= 0 || w.id < last)), 0, rows(p)),
				Backend::wishView));
	}

	private JSONObject supported(Map<String, String> p) {
		User u = user(p);
		int last = number(p, "last_id", -1);
		return ok(array(slice(newestFirst(gives, g -> g.user == u && (last <= 0 || g.id < last)), 0, rows(p)),
				g -> obj("id", g.id, "wish_id", g.wish.id, "give_amount", money(g.amount), "guest_id", u.id,
				"wish_pic_small", g.wish.picSmall, "user_id", g.wish.owner.id, "user_pic", g.wish.owner.pic,
				"user_nickname", g.wish.owner.nick, "wish_title", g.wish.title, "created_at", g.created)));
	}

	// ---- notices

	private void notify(User to, String toOpenId, User actor, int ntype, String content, Wish w, P2p g) {
		Notice n = new Notice();
		n.id = notices.size() + 1;
		n.to = to;
		n.toOpenId = toOpenId;
		n.actor = actor;
		n.ntype = ntype;
		n.content = content;
		n.wish = w;
		n.gift = g;
		n.created = now();
		notices.add(n);
	}

	/** The user's notices, newest first: those sent to them, or to their open id. */
	private List<Notice> noticesOf(User u) {
		return newestFirst(notices, n -> !n.deleted && (n.to == u || (n.to == null && u.openId.equals(n.toOpenId))));
	}

	/**
	 * status 1: read notices, by page. status 0: unread ones; those answered become read, so each
	 * page is the first rows still unread, and page_count counts on from the page asked for.
	 */
	private JSONObject notices(Map<String, String> p) {
		User u = user(p);
		String status = need(p, "status");
		if (!"0".equals(status) && !"1".equals(status)) {
			throw new Fail(BAD, "status应为0或1");
		}
		boolean unread = "0".equals(status);
		int page = page(p), rows = rows(p);
		List<Notice> list = new ArrayList<Notice>();
		for (Notice n : noticesOf(u)) {
			if (n.read != unread) {
				list.add(n);
			}
		}
		int total = unread ? page * rows + list.size() : list.size();
		int pageCount = unread ? page + (list.size() + rows - 1) / rows : (list.size() + rows - 1) / rows;
		JSONArray array = new JSONArray();
		for (Notice n : slice(list, unread ? 0 : page, rows)) {
			array.put(noticeView(n));
			if (unread) {
				n.read = true;
				n.readAt = now();
			}
		}
		return ok(obj("page_param", obj("rows", rows, "page", page, "page_count", pageCount, "total_count", total),
				"list", array));
	}

	/** notice_id -1 deletes all the user's notices. */
	private JSONObject deleteNotice(Map<String, String> p) {
		User u = user(p);
		String id = need(p, "notice_id");
		boolean found = false;
		for (Notice n : noticesOf(u)) {
			if ("-1".equals(id) || id.equals("" + n.id)) {
				n.deleted = true;
				found = true;
			}
		}
		if (!found && !"-1".equals(id)) {
			throw new Fail(NOT_FOUND, "没有这条消息");
		}
		return obj("result", 0, "msg", "已删除");
	}

	private JSONObject pushCount(Map<String, String> p) {
		int count = 0;
		for (Notice n : noticesOf(user(p))) {
			count += n.pushed ? 0 : 1;
		}
		return ok(count);
	}

	/** Notices not pushed yet, which now count as pushed. */
	private JSONObject pushes(Map<String, String> p) {
		JSONArray list = new JSONArray();
		for (Notice n : noticesOf(user(p))) {
			if (!n.pushed) {
				n.pushed = true;
				list.put(noticeView(n));
			}
		}
		return ok(obj("list", list));
	}

	private static JSONObject noticeView(Notice n) {
		return obj("id", n.id, "ntype", n.ntype, "status", n.read ? 1 : 0, "title", "通知", "content", n.content,
				"actor_picture", n.actor.pic, "actor_nickname", n.actor.nick, "user_id", n.actor.id,
				"open_id", n.actor.openId, "user_type", n.actor.regtype, "created_at", n.created, "read_at", n.readAt,
				"actor_picture2", "", "actor_nickname2", "", "user_id2", "", "open_id2", "", "user_type2", "",
				"wish_id", n.wish == null ? 0 : n.wish.id, "p2p_id", n.gift == null ? "" : "" + n.gift.id,
				"gift_pic", n.wish == null ? "" : n.wish.pic,
				"source_id", n.gift != null ? "" + n.gift.id : n.wish == null ? "" : "" + n.wish.id);
	}

	// ---- gifts: receiving, giving, exchanging

	/** The user's reached product wish, not yet exchanged or given. */
	private Wish ownWish(Map<String, String> p) {
		User u = user(p);
		Wish w = wish(p);
		if (w.owner != u || w.prom == null) {
			throw new Fail(REFUSED, "这不是你的礼物");
		}
		if (w.status != 1) {
			throw new Fail(REFUSED, "愿望还未达成");
		}
		return w;
	}

	private P2p gift(String id) {
		return byId(gifts, id, "没有这份礼物");
	}

	/** The gift p2p_id held by the user (a gift sent to their open id becomes theirs here). */
	private P2p heldGift(Map<String, String> p) {
		User u = user(p);
		P2p g = gift(need(p, "p2p_id"));
		if (!holds(g, u)) {
			throw new Fail(REFUSED, g.receiver == null && g.toOpenId == null ? "请先领取礼物" : "这不是你的礼物");
		}
		return g;
	}

	private boolean holds(P2p g, User u) {
		if (g.receiver == null && g.toOpenId != null && g.toOpenId.equals(u.openId) && g.giver != u) {
			receive(g, u);
		}
		return g.receiver == u;
	}

	private void receive(P2p g, User u) {
		g.receiver = u;
		g.toOpenId = u.openId;
		g.receivedAt = now();
		if (g.toName == null || g.toName.length() == 0) {
			g.toName = u.nick;
		}
	}

	private static boolean given(Map<String, String> p, String key) {
		return p.get(key) != null && p.get(key).trim().length() > 0;
	}

	/** The gift's details: of gift p2p_id (for its giver, its holder, or anyone while unclaimed), else of the user's reached wish. */
	private JSONObject giftDetails(Map<String, String> p) {
		User u = user(p);
		if (given(p, "p2p_id")) {
			P2p g = gift(p.get("p2p_id"));
			if (g.giver != u && !holds(g, u) && g.receiver != null) {
				throw new Fail(REFUSED, "这不是你的礼物");
			}
			return ok(giftView(g.wish, g));
		}
		return ok(giftView(ownWish(p), null));
	}

	/** A gift link's details: by p2p_id or by sign (a given sign must match). */
	private JSONObject giftByLink(Map<String, String> p) {
		P2p g = given(p, "p2p_id") ? gift(p.get("p2p_id")) : bySign(need(p, "sign"));
		if ((given(p, "sign") && !p.get("sign").equals(g.sign)) || (given(p, "wish_id") && !p.get("wish_id").trim().equals("" + g.wish.id))) {
			throw new Fail(BAD, "礼物链接无效");
		}
		return ok(giftView(g.wish, g));
	}

	private P2p bySign(String sign) {
		for (P2p g : gifts) {
			if (g.sign.equals(sign)) {
				return g;
			}
		}
		throw new Fail(NOT_FOUND, "礼物链接无效");
	}

	/** Claiming a gift from its link: it becomes the user's unless another has it. */
	private JSONObject accept(Map<String, String> p) {
		User u = user(p);
		P2p g = bySign(need(p, "sign"));
		if (given(p, "wish_id") && !p.get("wish_id").trim().equals("" + g.wish.id)) {
			throw new Fail(BAD, "礼物链接无效");
		}
		if (g.giver == u) {
			throw new Fail(REFUSED, "不能领取自己送出的礼物");
		}
		if (g.receiver == null && (g.toOpenId == null || g.toOpenId.equals(u.openId))) {
			receive(g, u);
		}
		if (g.receiver != u) {
			throw new Fail(REFUSED, "礼物已被别人领取");
		}
		return ok(obj("wish_id", "" + g.wish.id, "p2p_id", "" + g.id));
	}

	/** Exchanging a reached product wish or a held gift: tickets (exchange_type 0, 1) or delivery to an address (2). */
	private JSONObject exchange(User u, Wish w, P2p g, boolean material, Map<String, String> p) {
		Wish wish = g != null ? g.wish : w;
		if (material != "2".equals(wish.prom.optString("exchange_type"))) {
			throw new Fail(REFUSED, material ? "该礼品不需要配送" : "该礼品需要填写收货地址");
		}
		Exchange e = g != null ? g.exchange : wish.exchange;
		if (e != null && !material) {
			return ok(obj("tickets", e.tickets));
		}
		if (e != null || (g != null && g.status != 3) || (g == null && wish.gift != null)) {
			throw new Fail(REFUSED, e != null ? "已经兑换过了" : "礼物已送出");
		}
		e = new Exchange();
		if (material) {
			e.address = obj("mobile", need(p, "mobile"), "province", need(p, "province"), "city", need(p, "city"),
					"address", need(p, "address"), "receiver", need(p, "receiver"),
					"user_shippedat", p.get("user_shippedat"), "user_memo", p.get("user_memo"));
		} else {
			e.tickets = new JSONArray();
			for (int i = 0; i < wish.num; i++) {
				String code = "";
				for (int j = 0; j < 12; j++) {
					code += random.nextInt(10);
				}
				e.tickets.put(obj("ticket_id", ++ticketSeq, "ticket_password", code, "ticket_user", u.nick,
						"started_at", now().substring(0, 10),
						"ended_at", format(new Date(System.currentTimeMillis() + 90L * 24 * 3600 * 1000)).substring(0, 10)));
			}
		}
		e.id = exchanges.size() + 1;
		e.user = u;
		e.wish = wish;
		e.gift = g;
		e.created = now();
		exchanges.add(e);
		if (g != null) {
			g.exchange = e;
			g.status = 4;
			g.resultType = 2;
		} else {
			wish.exchange = e;
		}
		return material ? obj("result", 0, "msg", "兑换成功，我们会尽快为你配送") : ok(obj("tickets", e.tickets));
	}

	/** The exchange of a gift or a wish: exchange_id 0 while there is none, else its tickets or address. */
	private JSONObject exchangeResult(Map<String, String> p) {
		User u = user(p);
		Wish w;
		P2p g = null;
		if (given(p, "p2p_id")) {
			g = gift(p.get("p2p_id"));
			if (g.giver != u && !holds(g, u)) {
				throw new Fail(REFUSED, "这不是你的礼物");
			}
			w = g.wish;
		} else {
			w = wish(p);
			if (w.owner != u || w.prom == null) {
				throw new Fail(REFUSED, "这不是你的礼物");
			}
		}
		Exchange e = g != null ? g.exchange : w.exchange;
		JSONObject o = giftView(w, g);
		set(o, "exchange_id", e == null ? 0 : e.id);
		if (e != null && e.tickets != null) {
			set(o, "tickets", e.tickets);
		}
		if (e != null && e.address != null) {
			set(o, "address_info", e.address);
		}
		return ok(o);
	}

	/** Delivery of an exchanged gift: ordered (0) when exchanged; this server ships nothing itself. */
	private JSONObject delivery(Map<String, String> p) {
		User u = user(p);
		Exchange e;
		if (given(p, "p2p_id")) {
			P2p g = gift(p.get("p2p_id"));
			if (!holds(g, u)) {
				throw new Fail(REFUSED, "这不是你的礼物");
			}
			e = g.exchange;
		} else {
			Wish w = wish(p);
			if (w.owner != u) {
				throw new Fail(REFUSED, "这不是你的礼物");
			}
			e = w.exchange;
		}
		if (e == null || e.address == null) {
			throw new Fail(REFUSED, "没有配送信息");
		}
		return ok(obj("dl_status", 0, "ordered_at", e.created, "confirmed_at", "", "shipped_at", "", "dl_no", "",
				"dl_co_code", "", "received_at", ""));
	}

	/** Giving the user's reached product wish, or a gift they hold (p2p_id), to a friend: a new gift and its link. */
	private JSONObject give(Map<String, String> p) {
		User u = user(p);
		P2p g = new P2p();
		if (given(p, "p2p_id")) {
			P2p from = heldGift(p);
			if (from.status != 3) {
				throw new Fail(REFUSED, from.status == 4 ? "礼物已兑换" : "礼物已送出");
			}
			from.status = 5;
			from.resultType = 4;
			g.from = from;
			g.wish = from.wish;
		} else {
			Wish w = ownWish(p);
			if (w.gift != null || w.exchange != null) {
				throw new Fail(REFUSED, w.gift != null ? "礼物已送出" : "礼物已兑换");
			}
			w.gift = g;
			g.wish = w;
		}
		g.id = gifts.size() + 1;
		g.giver = u;
		g.toOpenId = given(p, "fri_open_id") ? p.get("fri_open_id").trim() : null;
		g.toName = p.getOrDefault("fri_name", "");
		g.sign = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		g.created = now();
		gifts.add(g);
		if (g.toOpenId != null) {
			notify(null, g.toOpenId, u, 5, u.nick + " 送给你一份礼物「" + g.wish.product.optString("commodity_name") + "」", g.wish, g);
		}
		return ok(shareView(g));
	}

	private JSONObject shareView(P2p g) {
		String link = "elbetor://gift?wish_id=" + g.wish.id + "&p2p_id=" + g.id + "&sign=" + g.sign;
		String name = g.wish.product.optString("commodity_name");
		return obj("img_url", g.wish.pic, "link", link, "title", g.giver.nick + "送你一份礼物",
				"desc", "「" + name + "」x" + g.wish.num + "，点开领取：" + link);
	}

	/** The gifts the user gave from a wish, with the gift and the link of the latest. */
	private JSONObject receivers(Map<String, String> p) {
		User u = user(p);
		Wish w = wish(p);
		JSONArray list = new JSONArray();
		P2p latest = null;
		for (P2p g : gifts) {
			if (g.wish == w && g.giver == u) {
				latest = g;
				list.put(obj("p2p_id", g.id, "status", g.status, "gift_count", w.num, "received_at", g.receivedAt,
						"receive_user_name", g.receiver != null ? g.receiver.nick : g.toName,
						"receive_user_id", g.receiver == null ? "" : g.receiver.id,
						"receive_user_pic", g.receiver == null ? "" : g.receiver.pic));
			}
		}
		JSONObject commodity = giftView(w, null);
		set(commodity, "user_id", u.id);
		set(commodity, "user_nickname", u.nick);
		set(commodity, "user_pic", u.pic);
		return ok(obj("commodity", commodity, "receiver_list", list, "share_data", latest == null ? new JSONObject() : shareView(latest)));
	}

	/** Gifts the user holds or held (sent to them or claimed), newest first. */
	private JSONObject received(Map<String, String> p) {
		User u = user(p);
		List<P2p> list = newestFirst(gifts, g -> (g.receiver == u || (g.receiver == null && u.openId.equals(g.toOpenId) && g.giver != u))
				&& inProm(g.wish, p));
		return ok(obj("list", giftList(slice(list, page(p), rows(p)))));
	}

	private JSONObject sent(Map<String, String> p) {
		User u = user(p);
		List<P2p> list = newestFirst(gifts, g -> g.giver == u && inProm(g.wish, p));
		return ok(obj("list", giftList(slice(list, page(p), rows(p)))));
	}

	/** promotion_id 0 (or none): every promotion. */
	private static boolean inProm(Wish w, Map<String, String> p) {
		int prom = number(p, "promotion_id", 0);
		return prom == 0 || w.prom.optInt("prom_id") == prom;
	}

	private JSONArray giftList(List<P2p> list) {
		JSONArray array = new JSONArray();
		for (P2p g : list) {
			Wish w = g.wish;
			User to = g.receiver;
			array.put(obj("id", g.id, "parent_id", w.id, "parent_type", g.from == null ? 1 : 2, "type", 1, "sign", g.sign,
					"user_id", g.giver.id, "user_open_id", g.giver.openId, "user_regtype", g.giver.regtype,
					"user_name", g.giver.nick, "user_pic", g.giver.pic,
					"receive_user_id", to == null ? "" : to.id, "receive_user_open_id", g.toOpenId,
					"receive_user_name", to != null ? to.nick : g.toName, "receive_user_regtype", to == null ? "" : to.regtype,
					"receive_user_pic", to == null ? "" : to.pic,
					"commodity_id", w.product.optString("commodity_id"), "commodity_name", w.product.optString("commodity_name"),
					"merchant_id", w.prom.optInt("merchant_id"), "merchant_name", merchantName(w.prom), "activity_id", w.prom.optInt("prom_id"),
					"exchange_type", w.prom.optInt("exchange_type"), "exchange_result_type", g.resultType,
					"exchange_id", g.exchange == null ? 0 : g.exchange.id, "status", g.status, "gift_count", w.num,
					"amount", w.product.optString("price"), "settlement_amount", w.product.optString("price"),
					"face_amount", w.product.optString("price"), "catalog_image", w.product.optString("thumb_pic"),
					"select_image", w.product.optString("thumb_pic"), "accept_image", w.product.optString("commodity_pic"),
					"list_image", w.product.optString("list_pic"), "remark", "", "created_at", g.created,
					"updated_at", g.created, "received_at", g.receivedAt, "succeed_at", g.exchange == null ? "" : g.exchange.created,
					"withdraw_at", "", "withdraw_finished_at", "", "refund_at", ""));
		}
		return array;
	}

	/** The user's exchanges, newest first. */
	private JSONObject exchanged(Map<String, String> p) {
		User u = user(p);
		List<Exchange> list = newestFirst(exchanges, e -> e.user == u && inProm(e.wish, p));
		return ok(obj("list", array(slice(list, page(p), rows(p)), e -> {
			Wish w = e.wish;
			User from = e.gift != null ? e.gift.giver : w.owner;
			return obj("id", e.id, "user_id", from.id, "user_pic", from.pic, "user_nickname", from.nick,
					"activity_id", w.prom.optInt("prom_id"), "exchange_type", w.prom.optInt("exchange_type"),
					"rel_type", e.gift != null ? "p2p" : "wish", "rel_id", e.gift != null ? e.gift.id : w.id,
					"commodity_id", w.product.optInt("commodity_id"), "commodity_name", w.product.optString("commodity_name"),
					"count", w.num, "amount", money(w.target), "created_at", e.created, "gift_pic", w.pic);
		})));
	}

	// ---- views

	private static JSONObject wishView(Wish w) {
		return obj("wish_id", w.id, "user_id", w.owner.id, "nick_name", w.owner.nick, "user_pic", w.owner.pic,
				"title", w.title, "description", w.desc, "gift_pic", w.pic, "wish_type", w.type, "created_at", w.created,
				"target_amount", money(w.target), "current_amount", money(w.current), "withdraw_amount", money(w.withdrawn),
				"amount_pcnt", pcnt(w), "status", w.status, "user_give_count", w.gives,
				"prom_id", w.prom == null ? 0 : w.prom.optInt("prom_id"),
				"exchange_type", w.prom == null ? "" : w.prom.optString("exchange_type"),
				"alipay_feerate", ALIPAY_FEERATE, "bank_feerate", BANK_FEERATE);
	}

	/** A wish as search and the nearby list show it. */
	private static JSONObject sourceView(Wish w) {
		return obj("id", "" + w.id, "user_id", w.owner.id, "owner_id", w.owner.id, "user_nickname", w.owner.nick,
				"owner_nickname", w.owner.nick, "user_pic", w.owner.pic, "user_regtype", w.owner.regtype, "title", w.title,
				"gift_name", w.title, "lab", w.type, "status", "" + w.status, "created_at", w.created,
				"pic_small", w.picSmall, "mobile_pic", w.pic, "pic_width", "" + w.picWidth, "pic_height", "" + w.picHeight,
				"recommend", "0", "is_public", "Y", "amount", money(w.target), "received_amount", money(w.current),
				"award_amount", money(w.current), "amount_pcnt", pcnt(w), "user_give_count", "" + w.gives);
	}

	private static int pcnt(Wish w) {
		return w.target == 0 ? 0 : (int) Math.min(100, w.current * 100 / w.target);
	}

	/** A product wish or a gift as its receiver sees it: from its giver (a gift) or its owner. */
	private JSONObject giftView(Wish w, P2p g) {
		User from = g != null ? g.giver : w.owner;
		JSONObject prom = w.prom, product = w.product;
		JSONObject merchant = merchants.get(prom.optString("merchant_id"));
		return obj("wish_id", "" + w.id, "prom_id", prom.optInt("prom_id"), "title", w.title, "wish_desc", w.desc,
				"user_id", from.id, "user_nickname", from.nick, "user_pic", from.pic,
				"created_at", g != null ? g.created : w.created, "gift_pic", w.pic, "gift_count", w.num,
				"gift_price", product.optString("price"), "gift_name", product.optString("commodity_name"),
				"commodity_desc", product.optString("description"), "merchant_name", merchantName(w.prom),
				"merchant_logo", merchant == null ? "" : merchant.optString("merchant_logo"),
				"province_options", prom.optString("province_options"), "exchange_type", prom.optInt("exchange_type"),
				"booking_required", prom.optString("booking_required"), "use_desc", prom.optString("use_desc"),
				"shippedat_options", prom.optString("shippedat_options"));
	}

	private String merchantName(JSONObject prom) {
		JSONObject merchant = merchants.get(prom.optString("merchant_id"));
		return merchant == null ? "" : merchant.optString("merchant_name");
	}

	// ---- fields and JSON

	/** A field that must be there and not blank, trimmed. */
	private static String need(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.trim().length() == 0) {
			throw new Fail(BAD, "缺少参数" + key);
		}
		return v.trim();
	}

	/** An integer field, or def when it is absent or blank. */
	private static int number(Map<String, String> p, String key, int def) {
		String v = p.get(key);
		if (v == null || v.trim().length() == 0) {
			return def;
		}
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			throw new Fail(BAD, "参数" + key + "应为整数");
		}
	}

	private static double decimal(Map<String, String> p, String key) {
		try {
			return Double.parseDouble(need(p, key));
		} catch (NumberFormatException e) {
			throw new Fail(BAD, "参数" + key + "应为数字");
		}
	}

	/** An amount in yuan (at most two decimals, above 0) as cents. */
	private static long amount(Map<String, String> p, String key) {
		try {
			long c = new BigDecimal(need(p, key)).movePointRight(2).longValueExact();
			if (c > 0) {
				return c;
			}
		} catch (ArithmeticException | NumberFormatException e) {
			// falls through to the failure
		}
		throw new Fail(BAD, "请输入正确的金额");
	}

	private static long cents(String yuan) {
		return new BigDecimal(yuan).movePointRight(2).longValue();
	}

	private static String money(long cents) {
		return BigDecimal.valueOf(cents, 2).toPlainString();
	}

	/** The page asked for, from 0. */
	private static int page(Map<String, String> p) {
		return Math.max(0, number(p, "page", 0));
	}

	/** Rows per page: rows or page_size, 10 by default. */
	private static int rows(Map<String, String> p) {
		int rows = number(p, "rows", number(p, "page_size", 10));
		return Math.max(1, Math.min(100, rows));
	}

	/** The items of list (oldest first, as kept) that keep takes, newest first. */
	private static <T> List<T> newestFirst(List<T> list, Predicate<T> keep) {
		List<T> found = new ArrayList<T>();
		for (int i = list.size() - 1; i >= 0; i--) {
			if (keep.test(list.get(i))) {
				found.add(list.get(i));
			}
		}
		return found;
	}

	/** The item of a 1-based id (its place in list), else a NOT_FOUND failure with the message. */
	private static <T> T byId(List<T> list, String id, String missing) {
		try {
			int n = Integer.parseInt(id.trim());
			if (n >= 1 && n <= list.size()) {
				return list.get(n - 1);
			}
		} catch (NumberFormatException e) {
			// not an id
		}
		throw new Fail(NOT_FOUND, missing);
	}

	/** The view of each item, in order. */
	private static <T> JSONArray array(List<T> items, Function<T, JSONObject> view) {
		JSONArray array = new JSONArray();
		for (T item : items) {
			array.put(view.apply(item));
		}
		return array;
	}

	private static <T> List<T> slice(List<T> all, int page, int rows) {
		int from = (int) Math.min(all.size(), (long) page * rows);
		return all.subList(from, Math.min(all.size(), from + rows));
	}

	private static String now() {
		return format(new Date());
	}

	private static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
	}

	private static JSONObject ok(Object data) {
		return obj("result", 0, "msg", "", "data", data);
	}

	/** A JSON object of key, value pairs; a null value becomes "". */
	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			set(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static void set(JSONObject o, String key, Object value) {
		try {
			o.put(key, value == null ? "" : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static JSONObject copy(JSONObject o) {
		try {
			return new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
