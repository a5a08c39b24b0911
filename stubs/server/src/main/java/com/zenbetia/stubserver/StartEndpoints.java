/*
 * Endpoints of the app's start (back-end stand-in, see StubServer): the version check, sign-in,
 * phone binding by SMS code, the operation roles, table column enums, the user's common menus and
 * the operation log.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

final class StartEndpoints {

	/** The key LoginActivity encrypts the user name and password with. */
	static final String LOGIN_KEY = "YOUR_AES_KEY_16B";

	private static final SecureRandom RANDOM = new SecureRandom();

	private StartEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// version check: the mobile configuration, with the newest app version
		s.route("proMobileupdateAndroid/versionInfo", r -> StubServer.Res.json(
				StubServer.obj("success", true, "data", BackgroundEndpoints.mobileConfig(st, r))));
		s.route("proMobileupdateAndroid/versionInfo64", r -> StubServer.Res.json(
				StubServer.obj("success", true, "data", BackgroundEndpoints.mobileConfig(st, r))));
		// the installation package that the version check names (apppathurl), for 现在更新
		s.route("apk/*", r -> {
			JsonObject apk = st.find("appPackages", "path", r.path);
			return apk == null ? StubServer.Res.status(404) : StubServer.Res.bytes(
					java.util.Base64.getDecoder().decode(Store.str(apk, "data")), "application/vnd.android.package-archive");
		});

		// the login settings' connection test: the REST root of the typed server answers (only that path: the folder's others are theirs)
		s.route("services/", r -> "services/".equals(r.path)
				? StubServer.Res.json(Endpoints.ok("server", r.headers.get("host"))) : StubServer.Res.status(404));

		// sign-in with the encrypted account and password
		s.route("auth/login/app", r -> {
			String name = Aes.decrypt(r.value("username"), LOGIN_KEY);
			String password = Aes.decrypt(r.value("password"), LOGIN_KEY);
			JsonObject account = st.find("accounts", "username", name);
			// an iCome link signs in without a password the account that iCome has just named
			boolean icome = account != null && (password == null || password.isEmpty()) && st.remove("icomeSignIns", "username", name);
			if (account == null || !icome && (password == null || !password.equals(Store.str(account, "password")))) {
				return StubServer.Res.json(Endpoints.coded("A0210", "用户名或密码错误", null));
			}
			return StubServer.Res.json(HomeEndpoints.withPageHost(loginAnswer(st, account), r));
		});

		// whether this device is bound to the account's phone: 0 not bound, 1 bound, 2 bound elsewhere
		s.route("ennProjectService/getBundlingStatus", r -> {
			JsonObject account = st.find("accounts", "username", r.value("username"));
			if (account == null) {
				return StubServer.Res.json(StubServer.obj("success", false, "message", "用户不存在"));
			}
			int bundling = 0;
			if (account.has("phone")) {
				String device = r.value("devicenum");
				bundling = st.where("deviceBindings", b -> name(b).equals(r.value("username"))
						&& device != null && device.equals(Store.str(b, "devicenum"))).isEmpty() ? 2 : 1;
			}
			return StubServer.Res.json(StubServer.obj("success", true, "bundling", bundling, "code", "0"));
		});

		// an SMS code for the phone (returned to the app, which compares what the user types)
		s.route("ennProjectService/sendsms", r -> {
			JsonObject account = st.find("accounts", "username", r.value("username"));
			String phone = r.value("phonenum");
			if (account == null) {
				return StubServer.Res.json(StubServer.obj("success", false, "code", "1", "message", "用户不存在"));
			}
			if (phone == null || phone.isEmpty()) {
				phone = Store.str(account, "phone");
			}
			if (phone == null || phone.length() != 11) {
				return StubServer.Res.json(StubServer.obj("success", false, "code", "1", "message", "手机号不正确"));
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			st.add("smsCodes", StubServer.obj("username", name(account), "phonenum", phone, "yzm", code));
			return StubServer.Res.json(StubServer.obj("success", true, "code", "0", "yzm", code));
		});

		// binds this device (and the phone) to the account
		s.route("ennProjectService/phoneBundling", r -> {
			JsonObject account = st.find("accounts", "username", r.value("username"));
			if (account == null || r.value("devicenum") == null) {
				return StubServer.Res.json(StubServer.obj("success", false, "errormessage", "参数错误"));
			}
			account.addProperty("phone", r.value("phonenum"));
			bind(st, r.value("username"), r.value("devicenum"));
			return StubServer.Res.json(StubServer.obj("success", true));
		});
		s.route("ennProjectService/updatephoneBundling", r -> {
			JsonObject account = st.find("accounts", "username", r.value("username"));
			if (account == null || r.value("devicenum") == null) {
				return StubServer.Res.json(StubServer.obj("success", false));
			}
			st.remove("deviceBindings", "username", r.value("username"));
			bind(st, r.value("username"), r.value("devicenum"));
			return StubServer.Res.json(StubServer.obj("success", true));
		});
		s.route("ennProjectService/getphone", r -> {
			JsonObject account = st.find("accounts", "username", r.value("username"));
			if (account == null || !account.has("phone")) {
				return StubServer.Res.json(StubServer.obj("success", false, "errormessage", "未绑定手机号"));
			}
			return StubServer.Res.json(StubServer.obj("success", true, "phonenum", Store.str(account, "phone")));
		});

		// which roles may do which operation
		s.route("ennProjectService/getOperRoles", r -> StubServer.Res.json(
				Endpoints.ok("opers", st.list("operRoles"))));

		// the enumerated values of a table column
		s.route("ennProjectService/getTableColumnEnum", r -> {
			JsonArray values = new JsonArray();
			for (JsonObject t : st.where("tableColumns", t -> Store.str(t, "tablename").equals(r.value("tablename"))
					&& Store.str(t, "column").equals(r.value("column")))) {
				values.addAll(t.getAsJsonArray("values"));
			}
			return StubServer.Res.json(Endpoints.ok("values", values));
		});

		// the user's common apps, and saving them (the menu ids the user picked, in order)
		s.route("mobile/menu/my", r -> StubServer.Res.json(Endpoints.coded("00000", "成功", myMenus(st, r.value("userId")))));
		s.route("mobile/menu/my/save/batch", r -> {
			String userId = r.jsonString("userId");
			st.remove("myMenus", "userId", userId);
			JsonArray ids = r.json.getAsJsonObject().has("menuIds") ? r.json.getAsJsonObject().getAsJsonArray("menuIds") : new JsonArray();
			st.add("myMenus", StubServer.obj("userId", userId, "menuIds", ids));
			return StubServer.Res.json(Endpoints.coded("00000", "保存成功", myMenus(st, userId)));
		});

		// the operation log
		s.route("log/addOperLog", r -> {
			JsonObject entry = new JsonObject();
			r.params.forEach(entry::addProperty);
			entry.addProperty("time", Store.now());
			st.add("operLogs", entry);
			return StubServer.Res.json(Endpoints.ok());
		});
	}

	private static String name(JsonObject o) {
		String n = Store.str(o, "username");
		return n == null ? "" : n;
	}

	private static void bind(Store st, String username, String device) {
		st.add("deviceBindings", StubServer.obj("username", username, "devicenum", device));
	}

	/** The signed-in user's session: tokens, the user, the menus it may see, the configuration. */
	static JsonObject loginAnswer(Store st, JsonObject account) {
		JsonObject user = account.getAsJsonObject("user").deepCopy();
		user.addProperty("username", name(account));
		JsonArray menuNames = account.getAsJsonArray("menuNames");
		JsonArray menus = new JsonArray();
		for (JsonElement e : st.list("menus")) {
			if (menuNames.contains(e.getAsJsonObject().get("nodeName"))) {
				menus.add(e);
			}
		}
		String session = UUID.randomUUID().toString();
		st.add("sessions", StubServer.obj("token", session, "username", name(account)));
		JsonObject data = new JsonObject();
		data.addProperty("grantCode", session);
		data.addProperty("ennUnifiedAuthorization", "Bearer " + session);
		data.addProperty("ennUnifiedCsrfToken", UUID.randomUUID().toString());
		data.addProperty("accessToken", session);
		data.addProperty("faceRecognition", account.has("faceRecognition") && account.get("faceRecognition").getAsBoolean());
		data.addProperty("providerCode", Store.str(account, "providerCode"));
		data.addProperty("msgDealtHtmlUrL", Store.str(st.object("mobileConfig"), "msgDealtHtmlUrL"));
		data.addProperty("rzEmbeddedUrl", Store.str(st.object("mobileConfig"), "rzEmbeddedUrl"));
		data.add("user", user);
		data.add("menus", menus);
		data.add("mobileCfg", new JsonArray());
		JsonObject answer = Endpoints.coded("00000", "登录成功", data);
		answer.add("menuNames", menuNames);
		return answer;
	}

	private static JsonArray myMenus(Store st, String userId) {
		JsonArray out = new JsonArray();
		JsonObject mine = st.find("myMenus", "userId", userId);
		if (mine == null) {
			return out;
		}
		for (JsonElement id : mine.getAsJsonArray("menuIds")) {
			JsonObject menu = st.find("menus", "id", id.getAsString());
			if (menu != null) {
				out.add(StubServer.obj("id", Store.str(menu, "id"), "name", Store.str(menu, "nodeName"),
						"imgUrl", Store.str(menu, "imgUrl")));
			}
		}
		return out;
	}
}
