/*
 * Endpoints of the safety jobs (back-end stand-in, see StubServer): dangerous operations (new and
 * old flow), safety disclosure, smart helmets and their bindings, face checks.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class SafetyEndpoints {

	/** The key the safety lists encrypt the user id with. */
	static final String KEY = "YOUR_AES_KEY_16B";

	private SafetyEndpoints() {
	}

	static void register(StubServer s) {
		disclosures(s);
		helmets(s);
		bindings(s);
		Store st = s.store();
		String sm = "ennSecurityManageService/";

		// E1: projects with dangerous operations, the operation types, the applications of a project
		s.route(sm + "getSecurityProList", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject p : projects(st, r)) {
				List<JsonObject> applies = st.where("dangerApplies", a -> id(p).equals(Store.str(a, "proid")));
				long done = applies.stream().filter(a -> "4".equals(Store.str(a, "shstate"))).count();
				JsonObject i = proItem(p);
				i.addProperty("cardpercent", (applies.size() - done) + "/" + done);
				i.addProperty("dangerpercent", "0/0");
				i.addProperty("canFq", true);
				items.add(i);
			}
			return json(Endpoints.ok("items", items));
		});
		s.route(sm + "getDangerOperationInfo", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			if (p == null) {
				return json(Endpoints.fail("项目不存在"));
			}
			return json(Endpoints.ok("dicInfo", st.list("dangerDics"), "proInfo", StubServer.obj("name",
					Store.str(p, "name"), "address", Store.str(p, "address")), "menInfo", StubServer.obj("sgdz",
					member(p, "sgdz"), "xcglyfzr", member(p, "xcglyfzr"), "jl", member(p, "jl"))));
		});
		s.route(sm + "getDangerListByProid", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject a : page(st.where("dangerApplies", a -> Store.str(a, "proid").equals(r.value("proid"))), r,
					"pageNum", "pageSize")) {
				JsonObject i = a.deepCopy();
				String state = Store.str(a, "shstate");
				i.addProperty("canCheck", "123".contains(state) && !Store.str(a, "createrid").equals(r.value("userid")));
				i.addProperty("canFqWxzy", "4".equals(state));
				i.addProperty("onCount", "0");
				i.addProperty("finishCount", "0");
				items.add(i);
			}
			return json(Endpoints.ok("items", items, "msg", ""));
		});
		s.route(sm + "getDangerDetail", r -> {
			JsonObject a = st.find("dangerApplies", "gid", r.value("gid"));
			if (a == null) {
				return json(Endpoints.fail("申请单不存在"));
			}
			JsonObject i = a.deepCopy();
			i.addProperty("bid", Store.str(a, "gid"));
			i.add("wxyNameList", dicNames(st, Store.str(a, "wxzybs")));
			i.add("gjjscsNameList", dicNames(st, Store.str(a, "gjjscs")));
			return json(Endpoints.ok("items", i, "canCheck", "123".contains(Store.str(a, "shstate")), "history", false));
		});
		// an application: the form as the app sent it, to be checked
		s.route(sm + "reportDangerOperation", r -> {
			JsonObject a = new JsonObject();
			r.params.forEach(a::addProperty);
			a.addProperty("gid", st.newId());
			a.addProperty("workcontent", dicName(st, r.value("dicList")));
			a.addProperty("proname", java.net.URLDecoder.decode(r.value("proname"), "UTF-8"));
			a.addProperty("safedirector", r.value("safeDirector"));
			a.addProperty("creater", r.value("username"));
			a.addProperty("createrid", r.value("userid"));
			a.addProperty("sgdw", Store.str(st.find("groups", "id", r.value("groupid")), "name"));
			a.addProperty("createtime", now());
			a.addProperty("shstate", "1");
			a.add("files", files(r.value("dangerFile")));
			a.add("checkInfo", new JsonArray());
			st.add("dangerApplies", a);
			return json(Endpoints.ok());
		});
		// approval ("1") or rejection ("0") of an application, with the opinion
		s.route(sm + "checkDangerInfo", r -> {
			JsonObject a = st.find("dangerApplies", "gid", r.value("gid"));
			if (a == null || !"123".contains(Store.str(a, "shstate"))) {
				return json(Endpoints.fail("申请单不在审核中"));
			}
			a.addProperty("shstate", "1".equals(r.value("checkstate")) ? "4" : "5");
			a.getAsJsonArray("checkInfo").add(StubServer.obj("username", r.value("username"), "userrole", "审核",
					"workinfo", "", "state", r.value("checkstate"), "opinion", r.value("opinion"), "createtime", now(),
					"address", "", "distance", ""));
			return json(Endpoints.ok());
		});
	}

	/** E4: safety technical disclosures of a project, their training items, detail and report. */
	static void disclosures(StubServer s) {
		Store st = s.store();
		String aq = "ennProjectAqjdService/";
		s.route(aq + "getMyJdProList", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject p : page(projects(st, r), r, "pagenum", "pagesize")) {
				List<JsonObject> jds = st.where("aqjdTechs", j -> id(p).equals(Store.str(j, "proid")));
				JsonObject i = StubServer.obj("gid", num(id(p)), "typeid", num(Store.str(p, "typeId")), "protype",
						Store.str(p, "type"), "procode", Store.str(p, "code"), "proname", Store.str(p, "name"),
						"processname", Store.str(p, "stage"), "process", num(Store.str(p, "process")), "countjd",
						jds.size(), "isstop", "在建".equals(Store.str(p, "state")) ? 0 : 1, "ecode", Store.str(p, "ecode"),
						"jdtime", jds.isEmpty() ? "" : Store.str(jds.get(jds.size() - 1), "jdtime"), "jdstate",
						jds.isEmpty() ? "0" : "1", "sgdz", member(p, "sgdz"), "aqzrr", member(p, "xcglyfzr"));
				items.add(i);
			}
			return json(Endpoints.ok("items", items, "count", items.size(), "canBao", true));
		});
		s.route(aq + "getJdListByPid", r -> {
			JsonObject p = project(st, r.value("proid"));
			JsonArray items = new JsonArray();
			for (JsonObject j : page(st.where("aqjdTechs", j -> p != null && id(p).equals(Store.str(j, "proid"))), r,
					"pagenum", "pagesize")) {
				items.add(StubServer.obj("gid", Store.str(j, "gid"), "creater", Store.str(j, "creater"), "sgdwName",
						Store.str(j, "sgdwName"), "jdtime", Store.str(j, "jdtime"), "jdcontent", trainNames(st, j)));
			}
			JsonObject user = account(st, r.value("userid"));
			return json(Endpoints.ok("items", items, "msg", "", "canReport", p != null && user != null
					&& Store.str(user, "role").contains("sgdw")));
		});
		s.route(aq + "getTrain", r -> json(Endpoints.ok("data", st.list("aqjdTrains"))));
		s.route("proAqjdTech/get", r -> {
			JsonObject j = st.find("aqjdTechs", "gid", r.value("gid"));
			if (j == null) {
				return json(Endpoints.coded("A0400", "交底不存在", null));
			}
			JsonArray desc = new JsonArray();
			for (String name : trainNames(st, j).split("，")) {
				desc.add(StubServer.obj("dname", name));
			}
			JsonArray photos = new JsonArray();
			for (JsonElement f : j.getAsJsonArray("moduleFiles")) {
				photos.add(StubServer.obj("url", Store.str(f.getAsJsonObject(), "url")));
			}
			return json(Endpoints.coded("00000", "成功", StubServer.obj("creater", Store.str(j, "creater"), "sgdwName",
					Store.str(j, "sgdwName"), "jdtime", Store.str(j, "jdtime"), "desc", desc, "photos", photos)));
		});
		// a report: the disclosure as the app sent it (project, unit, time, ticked items, photos)
		s.route("proAqjdTech/save", r -> {
			JsonObject j = r.json.getAsJsonObject().deepCopy();
			JsonObject p = project(st, Store.str(j, "proid"));
			if (p == null || !j.has("moduleFiles") || j.getAsJsonArray("moduleFiles").size() == 0) {
				return json(Endpoints.coded("A0400", "参数错误", null));
			}
			j.addProperty("gid", st.newId());
			j.addProperty("proid", id(p));
			j.addProperty("sgdwName", Store.str(st.find("groups", "id", Store.str(j, "sgdwid")), "name"));
			st.add("aqjdTechs", j);
			return json(Endpoints.coded("00000", "保存成功", null));
		});
	}

	/** E6/E7: smart helmets: projects with helmets, SIP account, online devices, media, live push, bindings. */
	static void helmets(StubServer s) {
		Store st = s.store();
		s.route("ennProAqmService/getAqmProList", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject p : page(projects(st, r), r, "pagenum", "pagesize")) {
				List<JsonObject> hats = st.where("safehats", h -> id(p).equals(Store.str(h, "proId")));
				long online = hats.stream().filter(h -> h.get("online").getAsBoolean()).count();
				items.add(StubServer.obj("projectId", id(p), "projectName", Store.str(p, "name"), "proId", id(p),
						"onlineDeviceNum", online, "vedioNum", media(st, id(p), "save_video", null).size(),
						"pictureNum", media(st, id(p), "save_image", null).size()));
			}
			String token = java.util.UUID.randomUUID().toString();
			st.add("safehatTokens", StubServer.obj("token", token, "userid", r.value("userid")));
			return json(Endpoints.ok("items", items, "token", token));
		});
		s.route("api/ennUser/getSipInfo", r -> {
			JsonObject sip = st.find("sipAccounts", "userId", r.value("userId"));
			if (!tokenOk(st, r) || sip == null) {
				return json(StubServer.obj("code", 401, "msg", sip == null ? "无SIP账号" : "token无效"));
			}
			return json(StubServer.obj("code", 200, "msg", "成功", "data", StubServer.obj("sipConfig", sip)));
		});
		s.route("api/projectsummay/getonlinedevices", r -> {
			if (!tokenOk(st, r)) {
				return json(StubServer.obj("code", 401, "msg", "token无效"));
			}
			JsonArray data = new JsonArray();
			for (JsonObject h : st.where("safehats", h -> h.get("online").getAsBoolean()
					&& Store.str(h, "proId").equals(r.jsonString("proId")))) {
				data.add(StubServer.obj("deviceId", Store.str(h, "deviceId"), "deviceName", Store.str(h, "deviceName"),
						"userName", Store.str(h, "userName"), "sipId", Store.str(h, "sipId")));
			}
			return json(StubServer.obj("code", 200, "msg", "成功", "data", data));
		});
		s.route("api/projectsummay/selectrecords", r -> {
			if (!tokenOk(st, r)) {
				return json(StubServer.obj("code", 401, "msg", "token无效"));
			}
			JsonArray records = new JsonArray();
			for (JsonObject m : media(st, r.jsonString("proId"), r.jsonString("act"), r.jsonString("provess"))) {
				JsonObject o = m.deepCopy();
				o.addProperty("filePath", "http://" + r.headers.get("host") + "/" + Store.str(m, "filePath"));
				records.add(o);
			}
			return json(StubServer.obj("code", 200, "msg", "成功", "data", StubServer.obj("records", records)));
		});
		s.route("safehat/*", r -> {
			JsonObject m = st.find("safehatMedia", "filePath", r.path);
			return m == null ? StubServer.Res.status(404) : StubServer.Res.bytes(
					java.util.Base64.getDecoder().decode(Store.str(m, "content")), Store.str(m, "contentType"));
		});
		// the helmet's live stream starts (push) or stops (pull); the stream address is the helmet's
		for (String action : new String[] {"push", "pull"}) {
			s.route("webSocket/" + action, r -> {
				JsonObject h = st.find("safehats", "deviceId", r.jsonString("deviceId"));
				if (!tokenOk(st, r) || h == null || !h.get("online").getAsBoolean()) {
					return json(StubServer.obj("code", 500, "msg", h == null ? "设备不存在" : "设备不在线"));
				}
				h.addProperty("pushing", action.equals("push"));
				JsonArray data = new JsonArray();
				data.add("rtmp://" + r.headers.get("host").split(":")[0] + "/live/" + Store.str(h, "deviceId"));
				return json(StubServer.obj("code", 200, "msg", "成功", "data", data));
			});
		}
	}

	/** E7: a user's helmet binding: shown, made from a scanned helmet and a procedure, cleared. */
	static void bindings(StubServer s) {
		Store st = s.store();
		s.route("device-phone/getBindInfo", r -> {
			JsonObject b = st.find("helmetBindings", "userCode", r.value("userCode"));
			return json(b == null ? StubServer.obj("code", 404, "msg", "未绑定安全帽")
					: StubServer.obj("code", 200, "msg", "成功", "data", b));
		});
		s.route("device-phone/getByDeviceId", r -> {
			JsonObject h = st.find("safehats", "deviceId", r.value("deviceId"));
			return json(h == null ? StubServer.obj("code", 404, "msg", "设备不存在") : StubServer.obj("code", 200,
					"msg", "成功", "data", StubServer.obj("deviceId", Store.str(h, "deviceId"), "deviceName",
							Store.str(h, "deviceName"))));
		});
		s.route("device-phone/app-bind", r -> {
			JsonObject b = r.json.getAsJsonObject().deepCopy();
			String user = Store.str(b.getAsJsonObject("userQrCode"), "userid");
			if (st.find("safehats", "deviceId", Store.str(b, "deviceId")) == null) {
				return json(StubServer.obj("code", 404, "msg", "设备不存在"));
			}
			st.remove("helmetBindings", "userCode", user);
			b.addProperty("userCode", user);
			st.add("helmetBindings", b);
			return json(StubServer.obj("code", 200, "msg", "绑定成功"));
		});
		s.route("device-phone/clear-bind-info", r -> json(st.remove("helmetBindings", "userCode", r.value("userCode"))
				? StubServer.obj("code", 200, "msg", "解绑成功") : StubServer.obj("code", 500, "msg", "未绑定安全帽")));
	}

	static boolean tokenOk(Store st, StubServer.Req r) {
		return st.find("safehatTokens", "token", r.headers.get("token")) != null;
	}

	/** The helmets' photos (act save_image) or videos (save_video) of a project, of a procedure when given. */
	static List<JsonObject> media(Store st, String proId, String act, String procedure) {
		return st.where("safehatMedia", m -> Store.str(m, "proId").equals(proId) && Store.str(m, "act").equals(act)
				&& (empty(procedure) || procedure.equals(Store.str(m, "processId"))));
	}

	static String trainNames(Store st, JsonObject jd) {
		StringBuilder b = new StringBuilder();
		for (String gid : Store.str(jd, "description").split(",\\s*")) {
			JsonObject t = st.find("aqjdTrains", "gid", gid);
			if (t != null) {
				b.append(b.length() > 0 ? "，" : "").append(Store.str(t, "dname"));
			}
		}
		return b.toString();
	}

	/** The account of a user id (plain or encrypted with one of the app's keys). */
	static JsonObject account(Store st, String userId) {
		for (String key : new String[] {null, KEY, "AES_KEY_16_CHARS", "AES_KEY_16_BYTES", "AES_KEY_PLACEHOLDER"}) {
			String plain = key == null ? userId : Aes.decrypt(userId, key);
			for (JsonObject a : st.where("accounts", a -> true)) {
				if (plain != null && plain.equals(Store.str(a.getAsJsonObject("user"), "id"))) {
					JsonObject u = a.getAsJsonObject("user").deepCopy();
					u.addProperty("username", Store.str(a, "username"));
					return u;
				}
			}
		}
		return null;
	}

	/** The numeric part of a stored id ("P1001" -> 1001), for beans that read ids as numbers. */
	static int num(String id) {
		String digits = id == null ? "" : id.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	/** The project of an id as stored or as its numeric part. */
	static JsonObject project(Store st, String id) {
		for (JsonObject p : st.where("projects", p -> true)) {
			if (id(p).equals(id) || String.valueOf(num(id(p))).equals(id)) {
				return p;
			}
		}
		return null;
	}

	static StubServer.Res json(Object o) {
		return StubServer.Res.json(o);
	}

	static String id(JsonObject o) {
		return Store.str(o, "id");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * The projects a list request asks for: under the group code it names (else of its ecode), and
	 * matching the name or code typed into the search.
	 */
	static List<JsonObject> projects(Store st, StubServer.Req r) {
		String ecode = first(r, "ecode", "eCode");
		String group = first(r, "groupCode");
		String name = first(r, "name", "proname", "proName");
		String code = first(r, "code", "procode");
		return st.where("projects", p -> (empty(group) ? empty(ecode) || Store.str(p, "ecode").startsWith(ecode)
				: ProjectEndpoints.under(p, group))
				&& (empty(name) || Store.str(p, "name").contains(name))
				&& (empty(code) || Store.str(p, "code").contains(code)));
	}

	/** A project as the project-list beans read it (gid, code, name, type, stage). */
	static JsonObject proItem(JsonObject p) {
		return StubServer.obj("gid", id(p), "id", id(p), "code", Store.str(p, "code"), "name", Store.str(p, "name"),
				"typeid", Store.str(p, "type"), "typename", Store.str(p, "type"), "process", Store.str(p, "stage"),
				"processname", Store.str(p, "stage"), "sgdz", member(p, "sgdz"), "address", Store.str(p, "address"));
	}

	/** The names of the project's members in a role, joined with 、. */
	static String member(JsonObject p, String role) {
		StringBuilder b = new StringBuilder();
		for (JsonElement e : p.getAsJsonArray("members")) {
			JsonObject m = e.getAsJsonObject();
			if (Store.str(m, "role").contains(role)) {
				b.append(b.length() > 0 ? "、" : "").append(Store.str(m, "trueName"));
			}
		}
		return b.toString();
	}

	static String first(StubServer.Req r, String... names) {
		for (String n : names) {
			if (!empty(r.value(n))) {
				return r.value(n);
			}
		}
		return null;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** One page of rows, by the page number and size parameters the request names. */
	static List<JsonObject> page(List<JsonObject> rows, StubServer.Req r, String pageParam, String sizeParam) {
		int size = empty(r.value(sizeParam)) ? 20 : Integer.parseInt(r.value(sizeParam));
		int num = empty(r.value(pageParam)) ? 1 : Integer.parseInt(r.value(pageParam));
		int from = Math.min(rows.size(), Math.max(0, (num - 1) * size));
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** Every entry of the dangerous-operation dictionary, at any depth. */
	static void dics(JsonArray level, List<JsonObject> into) {
		for (JsonElement e : level) {
			JsonObject d = e.getAsJsonObject();
			if (d.has("gid")) {
				into.add(d);
			}
			if (d.has("children")) {
				dics(d.getAsJsonArray("children"), into);
			}
		}
	}

	static String dicName(Store st, String gid) {
		List<JsonObject> all = new java.util.ArrayList<>();
		dics(st.list("dangerDics"), all);
		for (JsonObject d : all) {
			if (d.get("gid").getAsString().equals(gid)) {
				return Store.str(d, "dname");
			}
		}
		return "";
	}

	/** The dictionary entries of ids joined with ", ", as {gid, dname, dkey}. */
	static JsonArray dicNames(Store st, String ids) {
		JsonArray out = new JsonArray();
		for (String gid : (ids == null ? "" : ids).split(",\\s*")) {
			if (!gid.isEmpty()) {
				out.add(StubServer.obj("gid", gid, "dname", dicName(st, gid), "dkey", gid, "gjjscs", 0));
			}
		}
		return out;
	}

	/** The files the app sent as a JSON list of {url|path, name}, as the file beans read them. */
	static JsonArray files(String sent) {
		JsonArray out = new JsonArray();
		if (empty(sent)) {
			return out;
		}
		for (JsonElement e : com.google.gson.JsonParser.parseString(sent).getAsJsonArray()) {
			JsonObject f = e.getAsJsonObject();
			String url = f.has("url") ? Store.str(f, "url") : Store.str(f, "path");
			String name = f.has("name") ? Store.str(f, "name") : Store.str(f, "filename");
			out.add(StubServer.obj("filename", name, "fileurl", url, "url", url, "photourl", url, "createtime", now()));
		}
		return out;
	}
}
