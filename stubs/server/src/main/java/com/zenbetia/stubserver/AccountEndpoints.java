/*
 * Endpoints of the account jobs (back-end stand-in, see StubServer): welder login by mobile number,
 * the switch to a linked "_v" account, password change and reset, the face compare after login,
 * logout and the personal signature.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountEndpoints {

	private AccountEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// the H5 pages of the account screens (the privacy agreement), at the paths their data names
		for (JsonElement e : st.list("accountPages")) {
			JsonObject page = e.getAsJsonObject();
			s.route(Store.str(page, "path"), r -> StubServer.Res.bytes(("<html><head><title>" + Store.str(page, "title")
					+ "</title></head><body>" + Store.str(page, "body") + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8),
					"text/html;charset=UTF-8"));
		}

		// iCome: an access token for a registered app, then the account of a ticket (with that token);
		// an account that iCome names may sign in once without its password (icomeSignIns)
		s.route("licensor/access_token", r -> {
			JsonObject app = st.find("icomeApps", "appId", r.value("appId"));
			if (app == null || !Store.str(app, "appSecret").equals(r.value("appSecret"))) {
				return StubServer.Res.json(StubServer.obj("errno", 40001, "error", "应用未注册"));
			}
			String token = java.util.UUID.randomUUID().toString();
			st.add("icomeTokens", StubServer.obj("access_token", token));
			return StubServer.Res.json(StubServer.obj("errno", 0, "data", StubServer.obj("access_token", token, "expires_in", 7200)));
		});
		s.route("licensor/userinfo", r -> {
			JsonObject ticket = st.find("icomeTickets", "ticket", r.value("ticket"));
			if (st.find("icomeTokens", "access_token", r.value("access_token")) == null || ticket == null) {
				return StubServer.Res.json(StubServer.obj("errno", 40002, "error", "票据无效"));
			}
			st.add("icomeSignIns", StubServer.obj("username", Store.str(ticket, "account")));
			return StubServer.Res.json(StubServer.obj("errno", 0, "data", StubServer.obj("account", Store.str(ticket, "account"),
					"name", Store.str(ticket, "name"))));
		});
		// iCome (ecityEnn): the user of the login message
		s.route("snsapi/open/validateUser.json", r -> {
			JsonObject login = st.find("icomeLogins", "message", r.value("message"));
			if (login == null || !Store.str(login, "source").equals(r.value("source"))) {
				return StubServer.Res.json(StubServer.obj("success", false, "msg", "用户验证失败"));
			}
			st.add("icomeSignIns", StubServer.obj("username", Store.str(login, "userName")));
			return StubServer.Res.json(StubServer.obj("success", true, "userInfo",
					StubServer.obj("moblie", Store.str(login, "userName"), "realName", Store.str(login, "realName")).toString()));
		});

		// welder login: the encrypted mobile number and password of a welder account
		s.route("user/auth/menLogin", r -> {
			String phone = Aes.decrypt(r.value("phonenum"), StartEndpoints.LOGIN_KEY);
			String pwd = Aes.decrypt(r.value("pwd"), StartEndpoints.LOGIN_KEY);
			JsonObject account = st.find("accounts", "phone", phone);
			if (account == null || !account.has("welder") || pwd == null || !pwd.equals(Store.str(account, "password"))) {
				return StubServer.Res.json(Endpoints.coded("A0210", "手机号或密码错误", null));
			}
			JsonObject data = StartEndpoints.loginAnswer(st, account).getAsJsonObject("data");
			data.remove("grantCode");
			data.addProperty("time", String.valueOf(System.currentTimeMillis()));
			data.add("services", new JsonArray());
			st.add("welderLogins", StubServer.obj("identity", Store.str(account.getAsJsonObject("user"), "identity")));
			return StubServer.Res.json(Endpoints.coded("00000", "登录成功", data));
		});

		// the session of a welder who has just logged in by mobile number
		s.route("user/get/login/user/*", r -> {
			String identity = r.path.substring("user/get/login/user/".length());
			JsonObject account = null;
			for (JsonObject a : st.where("accounts", a -> a.has("welder") && identity.equals(Store.str(a.getAsJsonObject("user"), "identity")))) {
				account = a;
			}
			if (account == null || st.find("welderLogins", "identity", identity) == null) {
				return StubServer.Res.json(Endpoints.coded("A0201", "用户未登录", null));
			}
			st.remove("welderLogins", "identity", identity);
			return StubServer.Res.json(StartEndpoints.loginAnswer(st, account));
		});

		// accounts linked to the user (organisation switch)
		s.route("ennProjectService/getUserLinkList", r -> {
			JsonObject account = byUserId(st, r.value("userid"));
			JsonArray items = new JsonArray();
			for (JsonObject a : st.where("accounts", a -> account != null
					&& Store.str(account, "username").equals(Store.str(a, "linkedTo")))) {
				items.add(StubServer.obj("username", Store.str(a, "username"),
						"groupname", Store.str(a.getAsJsonObject("user"), "groupName")));
			}
			return StubServer.Res.json(StubServer.obj("success", true, "items", items));
		});

		// password-less login to a linked account, allowed to the session of the account it is linked to
		s.route("auth/app/switch/account", r -> {
			String name = Aes.decrypt(r.value("username"), StartEndpoints.LOGIN_KEY);
			JsonObject account = st.find("accounts", "username", name);
			JsonObject session = st.find("sessions", "token", r.headers.get("grantcode"));
			if (account == null || session == null || !Store.str(session, "username").equals(Store.str(account, "linkedTo"))) {
				return StubServer.Res.json(Endpoints.coded("A0301", "无权切换到该账号", null));
			}
			return StubServer.Res.json(StartEndpoints.loginAnswer(st, account));
		});

		// password change: the encrypted account, old and new passwords
		s.route("auth/changePassword", r -> {
			String name = Aes.decrypt(r.value("username"), StartEndpoints.LOGIN_KEY);
			String oldPassword = Aes.decrypt(r.value("oldPassword"), StartEndpoints.LOGIN_KEY);
			String newPassword = Aes.decrypt(r.value("newPassword"), StartEndpoints.LOGIN_KEY);
			JsonObject account = st.find("accounts", "username", name);
			if (account == null || oldPassword == null || !oldPassword.equals(Store.str(account, "password"))) {
				return StubServer.Res.json(Endpoints.coded("A0220", "原密码错误", null));
			}
			account.addProperty("password", newPassword);
			return StubServer.Res.json(Endpoints.coded("00000", "修改成功", null));
		});

		// password reset by the SMS code last sent for the account
		s.route("ennProjectService/reSetUserPsw", r -> {
			JsonObject account = st.find("accounts", "username", r.value("username"));
			JsonObject sent = null;
			for (JsonObject c : st.where("smsCodes", c -> Store.str(c, "username").equals(r.value("username")))) {
				sent = c;
			}
			if (account == null || sent == null || !Store.str(sent, "yzm").equals(r.value("yzm"))) {
				return StubServer.Res.json(Endpoints.fail("验证码错误"));
			}
			account.addProperty("password", r.value("psw"));
			return StubServer.Res.json(Endpoints.ok());
		});

		// unbinds the account's phone and devices (before binding a new phone)
		s.route("ennProjectService/phoneunBundling", r -> {
			JsonObject account = st.find("accounts", "username", r.value("username"));
			if (account == null) {
				return StubServer.Res.json(StubServer.obj("success", false, "errormessage", "用户不存在"));
			}
			account.remove("phone");
			while (st.remove("deviceBindings", "username", r.value("username"))) {
				// every device of the account
			}
			return StubServer.Res.json(StubServer.obj("success", true));
		});

		// logout ends the user's sessions
		s.route("ennProjectService/logout", r -> {
			JsonObject account = byUserId(st, r.value("userid"));
			if (account == null) {
				return StubServer.Res.json(StubServer.obj("success", false, "msg", "用户不存在"));
			}
			while (st.remove("sessions", "username", Store.str(account, "username"))) {
				// every session of the account
			}
			return StubServer.Res.json(StubServer.obj("success", true, "code", "00000"));
		});

		// the personal signature: its stored url, and storing a new one
		s.route("user/sign/get", r -> {
			JsonObject sign = st.find("signatures", "userId", r.value("userId"));
			return StubServer.Res.json(StubServer.obj("code", "00000", "success", true, "data", Store.str(sign, "signUrl")));
		});
		s.route("user/sign/update", r -> {
			if (byUserId(st, r.value("userId")) == null || st.find("sessions", "token", r.value("grantCode")) == null) {
				return StubServer.Res.json(StubServer.obj("code", "A0201", "success", false));
			}
			st.remove("signatures", "userId", r.value("userId"));
			st.add("signatures", StubServer.obj("userId", r.value("userId"), "signUrl", r.value("signUrl")));
			return StubServer.Res.json(StubServer.obj("code", "00000", "success", true));
		});
	}

	/** The account whose user has the id. */
	static JsonObject byUserId(Store st, String userId) {
		for (JsonElement e : st.list("accounts")) {
			JsonObject a = e.getAsJsonObject();
			if (userId != null && userId.equals(Store.str(a.getAsJsonObject("user"), "id"))) {
				return a;
			}
		}
		return null;
	}
}
