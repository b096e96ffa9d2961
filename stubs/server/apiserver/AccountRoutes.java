/*
 * Accounts, follows, addresses, gold exchanges and orders exist only as rows and sessions in the
 * in-memory Store. Sign-up and reset codes are checked against the SMS codes kept locally by
 * ApiServer. Login hands out a random sid cookie. No order made here is ever sent to a payment
 * provider.
 */
package apiserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

/** Sign-up, login, profile, follows, addresses, gold exchange, orders' payment strings, feedback and version. */
final class AccountRoutes {
	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(ApiServer server, Store store) {
		server.add("POST", "/auth/register/sms", request -> sms(store, request, false));
		server.add("POST", "/auth/forgot/sms", request -> sms(store, request, true));
		server.add("POST", "/auth/register", request -> {
			checkCode(request);
			if (!store.where("users", "phone", request.param("phone")).isEmpty()) {
				throw new ApiServer.Failure(1, "该手机号已注册");
			}
			JsonObject user = new JsonObject();
			user.addProperty("phone", request.param("phone"));
			user.addProperty("pwd", request.param("pwd"));
			user.addProperty("nickname", "用户" + request.param("phone").substring(request.param("phone").length() - 4));
			user.addProperty("sex", 0);
			user.addProperty("portraitUri", "");
			user.add("gold", store.seed.get("newUserGold"));
			user.addProperty("createDate", store.now());
			store.insert("users", user);
			return null;
		});
		server.add("POST", "/auth/forgot", request -> {
			checkCode(request);
			byPhone(store, request.param("phone")).addProperty("pwd", request.param("pwd"));
			return null;
		});
		server.add("POST", "/auth/login", request -> {
			for (JsonObject row : store.where("users", "phone", request.param("phone"), "pwd", request.param("pwd"))) {
				int id = Store.number(row, "id");
				String cookie = "sid=" + UUID.randomUUID().toString().replace("-", "");
				store.sessions.put(cookie, id);
				JsonObject user = store.user(id, id);
				user.addProperty("cookie", cookie);
				// A made-up token, not one issued by RongCloud's server API.
				user.addProperty("rongcloudToken", "rong-" + id);
				return user;
			}
			throw new ApiServer.Failure(1, "手机号或密码错误");
		});
		server.add("POST", "/auth/change_password", request -> {
			JsonObject user = store.get("users", request.userId());
			if (!Store.text(user, "pwd").equals(request.param("oldPassword"))) {
				throw new ApiServer.Failure(1, "原密码错误");
			}
			user.addProperty("pwd", request.param("newPassword"));
			return null;
		});

		server.add("GET", "/users/my", request -> store.user(request.userId(), request.viewer));
		server.add("POST", "/users/my", request -> {
			JsonObject user = store.get("users", request.userId());
			request.copy(user, "nickname");
			if (request.param("sex") != null) {
				user.addProperty("sex", request.intParam("sex", 0));
			}
			if (request.upload != null) {
				user.addProperty("portraitUri", request.upload);
			}
			return store.user(request.userId(), request.viewer);
		});
		server.add("GET", "/users/{}", request -> {
			JsonObject user = store.user(request.id(0), request.viewer);
			if (user == null) {
				throw new ApiServer.Failure(1, "用户不存在");
			}
			return user;
		});
		server.add("POST", "/users/{}/follow", request -> {
			store.find("users", request.id(0));
			if (request.id(0) == request.userId()) {
				throw new ApiServer.Failure(1, "不能关注自己");
			}
			if (store.follows(request.viewer, request.id(0))) {
				throw new ApiServer.Failure(1003, "已关注");
			}
			JsonObject follow = new JsonObject();
			follow.addProperty("userId", request.viewer);
			follow.addProperty("followId", request.id(0));
			store.insert("follows", follow);
			return null;
		});
		server.add("DELETE", "/users/{}/follow", request -> {
			store.remove("follows", "userId", request.userId(), "followId", request.id(0));
			return null;
		});
		server.add("GET", "/users/my/fans", request -> follows(store, request, "followId", "userId"));
		server.add("GET", "/users/my/follow", request -> follows(store, request, "userId", "followId"));

		server.add("GET", "/users/my/address", request -> Store.page(request, store.where("addresses", "userId", request.userId()), row -> row));
		server.add("POST", "/users/my/address", request -> {
			JsonObject address = new JsonObject();
			address.addProperty("userId", request.userId());
			request.copy(address, "name", "phone", "address");
			return store.insert("addresses", address);
		});
		server.add("DELETE", "/users/my/address/{}", request -> {
			if (!store.remove("addresses", "id", request.id(0), "userId", request.userId())) {
				throw new ApiServer.Failure(1, "地址不存在");
			}
			return null;
		});

		server.add("GET", "/gold_exchange", request -> Store.page(request, store.where("goldGoods"), row -> row));
		server.add("GET", "/gold_exchange/{}", request -> store.find("goldGoods", request.id(0)));
		server.add("POST", "/gold_exchange/{}/exchange", request -> {
			JsonObject goods = store.find("goldGoods", request.id(0));
			JsonObject user = store.get("users", request.userId());
			JsonObject address = store.find("addresses", request.intParam("userPostAddressId", 0));
			int gold = Store.number(goods, "gold");
			if (Store.number(goods, "status") != 0) {
				throw new ApiServer.Failure(1, "兑换已结束");
			} else if (Store.number(user, "gold") < gold) {
				throw new ApiServer.Failure(1003, "金币不足");
			}
			user.addProperty("gold", Store.number(user, "gold") - gold);
			JsonObject order = new JsonObject();
			order.addProperty("myOrdersType", 3);
			order.addProperty("goldExchangeId", request.id(0));
			order.addProperty("sumGold", gold);
			order.addProperty("sumMoney", Store.money(goods, "money"));
			order.addProperty("expressName", Store.text(address, "name"));
			order.addProperty("expressPhone", Store.text(address, "phone"));
			order.addProperty("expressAddress", Store.text(address, "address"));
			return order(store, request, order, Store.text(goods, "title"));
		});

		server.add("POST", "/feedback", request -> {
			JsonObject feedback = new JsonObject();
			request.copy(feedback, "content", "phone");
			if (request.viewer != null) {
				feedback.addProperty("userId", request.viewer);
			}
			feedback.addProperty("createDate", store.now());
			store.insert("feedback", feedback);
			return null;
		});
		server.add("GET", "/version", request -> {
			JsonObject version = store.seed.getAsJsonObject("version");
			if (Store.number(version, "versionCode") <= request.intParam("code", 0)) {
				throw new ApiServer.Failure(1, "已是最新版本");
			}
			return version;
		});
	}

	private static Object sms(Store store, Request request, boolean registered) {
		String phone = request.param("phone");
		if (phone == null || store.where("users", "phone", phone).isEmpty() == registered) {
			throw new ApiServer.Failure(1, registered ? "该手机号未注册" : "该手机号已注册");
		}
		ApiServer.sendSms(phone, String.format("%06d", RANDOM.nextInt(1000000)));
		return null;
	}

	private static void checkCode(Request request) {
		String code = ApiServer.smsCode(String.valueOf(request.param("phone")));
		if (code == null || !code.equals(request.param("code"))) {
			throw new ApiServer.Failure(1, "验证码错误");
		}
	}

	private static JsonObject byPhone(Store store, String phone) {
		List<JsonObject> users = store.where("users", "phone", phone);
		if (users.isEmpty()) {
			throw new ApiServer.Failure(1, "该手机号未注册");
		}
		return users.get(0);
	}

	/** My fans or the users I follow: the follows rows where mine is in one field, shown by the other. */
	private static JsonArray follows(Store store, Request request, String mine, String theirs) {
		List<JsonObject> rows = store.where("follows", mine, request.userId());
		rows.sort(Store.newestFirst());
		return Store.page(request, rows, row -> store.user(Store.number(row, theirs), request.viewer));
	}

	/** Stores the order unpaid and answers the payment string for the pay SDK of its payType. */
	static String order(Store store, Request request, JsonObject order, String title) {
		int payType = request.intParam("payType", 0);
		order.addProperty("userId", request.userId());
		order.addProperty("status", 0);
		order.addProperty("payType", payType);
		order.addProperty("createDate", store.now());
		store.insert("orders", order);
		String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + Store.number(order, "id");
		order.addProperty("tradeNo", tradeNo);
		String nonce = UUID.randomUUID().toString().replace("-", "");
		if (payType == 1) {
			TreeMap<String, String> pay = new TreeMap<String, String>();
			// The appid and partnerid are placeholders, and the prepayid is built from the trade
			// number rather than returned by WeChat's unified order call, so WeChat Pay holds no
			// matching order.
			pay.put("appid", "YOUR_WECHAT_APP_ID");
			pay.put("partnerid", "1900000109");
			pay.put("prepayid", "wx" + tradeNo);
			pay.put("noncestr", nonce);
			pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			pay.put("package", "Sign=WXPay");
			pay.put("sign", Request.sign(pay).toUpperCase(Locale.US));
			return new GsonBuilder().disableHtmlEscaping().create().toJson(pay);
		}
		// The partner and seller ids are fixed, no trade is created with Alipay, and the notify
		// URL points at this local server.
		String fields = "partner=\"2088000000000000\"&seller_id=\"pay@example.com\"&out_trade_no=\"" + tradeNo
				+ "\"&subject=\"" + title + "\"&body=\"" + title + "\"&total_fee=\"" + String.format(Locale.US, "%.2f", Store.money(order, "sumMoney") / 100.0)
				+ "\"&notify_url=\"" + store.base + "/pay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		return fields + "&sign=\"" + Store.md5(fields) + "\"&sign_type=\"MD5\"";
	}
}
