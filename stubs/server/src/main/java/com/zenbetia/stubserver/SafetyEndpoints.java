/*
 * Endpoints of the safety jobs (back-end stand-in, see StubServer): dangerous operations (new and
 * old flow), safety disclosure, smart helmets and their bindings, face checks.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class SafetyEndpoints {

	/** The key the safety lists encrypt the user id with. */
	static final String KEY = "YOUR_AES_KEY_16B";

	private SafetyEndpoints() {
	}

	static void register(StubServer s) {
		disclosures(s);
		operations(s);
		helmets(s);
		bindings(s);
		projectSafe(s);
		faces(s);
		oldDangerOperations(s);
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
				// the application's operations: finished ("6"), and those not finished nor cancelled
				List<JsonObject> opers = st.where("dangerOpers", o -> Store.str(o, "dangerid").equals(Store.str(a, "gid")));
				long finished = opers.stream().filter(o -> "6".equals(Store.str(o, "shstate"))).count();
				long cancelled = opers.stream().filter(o -> "0".equals(Store.str(o, "shstate"))).count();
				i.addProperty("onCount", String.valueOf(opers.size() - finished - cancelled));
				i.addProperty("finishCount", String.valueOf(finished));
				items.add(i);
			}
			return json(Endpoints.ok("items", items, "msg", ""));
		});
		s.route(sm + "getDangerDetail", r -> {
			JsonObject a = st.find("dangerApplies", "gid", r.value("gid"));
			if (a == null) {
				return json(Endpoints.fail("申请单不存在"));
			}
			return json(Endpoints.ok("items", applyItem(st, a), "canCheck", "123".contains(Store.str(a, "shstate"))));
		});
		// the applications of one operation: the first (dangerid) and those filed again after it, newest first
		s.route(sm + "getDangerList", r -> {
			List<JsonObject> applies = st.where("dangerApplies", a -> r.value("dangerid").equals(first(a, "dangerid", "gid")));
			applies.sort((x, y) -> Store.str(y, "createtime").compareTo(Store.str(x, "createtime")));
			JsonArray items = new JsonArray();
			applies.forEach(a -> items.add(applyItem(st, a)));
			return json(Endpoints.ok("items", items));
		});
		// the creator withdraws an application still under audit
		s.route(sm + "cancelDanger", r -> {
			JsonObject a = st.find("dangerApplies", "gid", r.value("gid"));
			if (a == null || !"123".contains(Store.str(a, "shstate"))) {
				return json(Endpoints.fail("申请单不在审核中，不能取消"));
			}
			a.addProperty("shstate", "0");
			a.addProperty("updatetime", now());
			return json(Endpoints.ok());
		});
		// an application: the form as the app sent it, to be checked
		s.route(sm + "reportDangerOperation", r -> {
			JsonObject a = new JsonObject();
			UploadEndpoints.multipart(r).forEach((k, v) -> r.params.put(k, SupervisionEndpoints.text(v)));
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
		// E7: the projects a scanned helmet is bound in (ProcedureManagementActivity), as the procedure lists answer them
		s.route("ennProAqmService/aqmProList", r -> {
			List<JsonObject> all = projects(st, r);
			JsonArray items = new JsonArray();
			for (JsonObject p : page(all, r, "pagenum", "pagesize")) {
				items.add(ProjectEndpoints.item(p));
			}
			return json(Endpoints.ok("items", items, "total", all.size()));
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

	/** E5: project safety disclosures (xinao2): projects, a project's disclosures, detail, items, add, update, delete, photos. */
	static void projectSafe(StubServer s) {
		Store st = s.store();
		String ps = "ennProjectSafeService/";
		s.route(ps + "getMyJdProList", r -> {
			List<JsonObject> all = st.where("projects", p -> (empty(r.value("proid")) || id(p).equals(r.value("proid"))
					|| String.valueOf(num(id(p))).equals(r.value("proid"))) && (empty(r.value("name"))
					|| Store.str(p, "name").contains(r.value("name"))) && ProjectEndpoints.under(p,
					ProjectEndpoints.groupCodeOf(st, r.value("sgdwid"))) && (!"1".equals(r.value("issmallbusiness"))
					|| p.has("smallBusiness") && p.get("smallBusiness").getAsBoolean()));
			JsonArray list = new JsonArray();
			for (JsonObject p : page(all, r, "pageNum", "pageSize")) {
				JsonArray men = new JsonArray();
				for (JsonElement e : p.getAsJsonArray("members")) {
					JsonObject m = e.getAsJsonObject();
					men.add(StubServer.obj("userid", num(Store.str(m, "userId")), "username", Store.str(m, "trueName"),
							"type", Store.str(m, "role")));
				}
				list.add(StubServer.obj("proid", num(id(p)), "name", Store.str(p, "name"), "code", Store.str(p, "code"),
						"typeName", Store.str(p, "type"), "processName", Store.str(p, "stage"), "distance", 0, "men", men,
						"countjd", st.where("projectSafeJds", j -> id(p).equals(Store.str(j, "proid"))).size(), "wtype", 0, "state", 0));
			}
			return json(Endpoints.ok("items", list, "count", all.size(), "keysb", true));
		});
		s.route(ps + "getJdListByPid", r -> {
			JsonObject p = project(st, r.value("proid"));
			JsonArray data = new JsonArray();
			for (JsonObject j : page(st.where("projectSafeJds", j -> p != null && id(p).equals(Store.str(j, "proid"))), r,
					"pageNum", "pageSize")) {
				JsonObject o = j.deepCopy();
				// every danger type, those the disclosure chose with their own id as sgid
				JsonArray wtype = new JsonArray();
				for (JsonElement t : st.list("wxzyTypes")) {
					String gid = Store.str(t.getAsJsonObject(), "gid"), desc = Store.str(t.getAsJsonObject(), "desc");
					boolean chosen = java.util.Arrays.asList(String.valueOf(Store.str(j, "wtypes")).split(",")).contains(gid);
					wtype.add(StubServer.obj("gid", gid, "name", desc, "sgid", chosen ? gid : "", "sname", chosen ? desc : ""));
				}
				o.add("wtype", wtype);
				data.add(o);
			}
			return json(Endpoints.ok("data", data, "keydel", true));
		});
		s.route(ps + "getTrain", r -> {
			JsonArray data = new JsonArray();
			for (JsonElement t : st.list("aqjdTrains")) {
				data.add(StubServer.obj("gid", num(Store.str(t.getAsJsonObject(), "gid")), "dkey", Store.str(t.getAsJsonObject(), "gid"),
						"dname", Store.str(t.getAsJsonObject(), "dname"), "state", 0));
			}
			return json(Endpoints.ok("data", data));
		});
		s.route(ps + "getJdDetail", r -> {
			JsonObject j = st.find("projectSafeJds", "gid", r.value("gid"));
			if (j == null) {
				return json(Endpoints.fail("交底不存在"));
			}
			JsonArray desc = new JsonArray();
			for (String name : trainNames(st, StubServer.obj("description", Store.str(j, "desc"))).split("，")) {
				desc.add(StubServer.obj("name", name));
			}
			return json(Endpoints.ok("data", StubServer.obj("gid", j.get("gid").getAsInt(), "createrid", j.get("createrid").getAsInt(),
					"desc", desc, "photos", Store.str(j, "photos"), "filename", Store.str(j, "filename")), "picUrl", ""));
		});
		// one disclosure for the project, or one for each of the small businesses' projects (proid 0, proids "1002,1003")
		s.route(ps + "addAqjd", r -> {
			List<JsonObject> pros = new ArrayList<>();
			for (String proid : (empty(r.value("proids")) ? String.valueOf(r.value("proid")) : r.value("proids")).split(",")) {
				pros.add(project(st, proid));
			}
			if (pros.contains(null) || empty(r.value("desc"))) {
				return json(Endpoints.fail("参数错误"));
			}
			StringBuilder gids = new StringBuilder();
			for (JsonObject p : pros) {
				int gid = Integer.parseInt(st.newId());
				st.add("projectSafeJds", StubServer.obj("gid", gid, "proid", id(p), "jdtime", r.value("jdtime"), "createtime", now(),
						"createrid", Integer.parseInt(r.value("createrid")), "creater", r.value("creater"), "iswxzy",
						Integer.parseInt(r.value("iswxzy")), "wtypes", r.value("wtype"), "desc", r.value("desc"), "photos", "", "filename", ""));
				gids.append(gids.length() > 0 ? "," : "").append(gid);
			}
			return json(Endpoints.ok("data", gids.toString()));
		});
		s.route(ps + "updateJd", r -> {
			JsonObject j = st.find("projectSafeJds", "gid", r.value("gid"));
			if (j == null) {
				return json(Endpoints.fail("交底不存在"));
			}
			j.addProperty("desc", r.value("description"));
			j.addProperty("jdtime", r.value("jdtime"));
			j.addProperty("wtypes", empty(r.value("wtype")) ? "" : r.value("wtype"));
			j.addProperty("iswxzy", Integer.parseInt(r.value("iswxzy")));
			return json(Endpoints.ok());
		});
		s.route(ps + "delAqjd", r -> json(st.remove("projectSafeJds", "gid", r.value("gid")) ? Endpoints.ok() : Endpoints.fail("交底不存在")));
		// the disclosures' photos: the zip the app sends (the body, the rest in the query) is kept and its url added to each disclosure
		s.route(ps + "addPics", r -> {
			java.util.Map<String, UploadEndpoints.Part> form = UploadEndpoints.multipart(r);
			UploadEndpoints.Part zip = null;
			for (UploadEndpoints.Part part : form.values()) {
				zip = part.filename != null ? part : zip;
			}
			byte[] bytes = zip != null ? zip.bytes : form.isEmpty() && r.body != null && r.body.length > 0 ? r.body : null;
			String name = zip != null ? zip.filename : r.value("filename");
			String gids = r.value("gids") != null ? r.value("gids") : SupervisionEndpoints.text(form.get("gids"));
			if (bytes == null || empty(gids)) {
				return json(Endpoints.fail("没有照片"));
			}
			String url = UploadEndpoints.keep(st, r, "safe/jd/" + st.newId() + ".zip", "application/zip", bytes);
			for (String gid : gids.split(",")) {
				JsonObject j = st.find("projectSafeJds", "gid", gid);
				if (j != null) {
					j.addProperty("photos", (empty(Store.str(j, "photos")) ? "" : Store.str(j, "photos") + ",") + url);
					j.addProperty("filename", name);
				}
			}
			return json(Endpoints.ok());
		});
		s.route("ennProjectDangerWorkService/getWxzyType", r -> json(Endpoints.ok("data", st.list("wxzyTypes"))));
		// a disclosure's photo deleted by its file name (photos: the urls, filename: their names)
		s.route(ps + "delPicsByMobile", r -> {
			JsonObject j = st.find("projectSafeJds", "gid", r.value("gid"));
			List<String> names = new java.util.ArrayList<>(java.util.Arrays.asList(j == null ? new String[0] : Store.str(j, "filename").split(",")));
			if (!names.remove(r.value("photos"))) {
				return json(Endpoints.fail("照片不存在"));
			}
			List<String> urls = new java.util.ArrayList<>(java.util.Arrays.asList(Store.str(j, "photos").split(",")));
			urls.removeIf(u -> u.endsWith("/" + r.value("photos")));
			j.addProperty("filename", String.join(",", names));
			j.addProperty("photos", String.join(",", urls));
			return json(Endpoints.ok());
		});
	}

	/**
	 * E8: person and ID-card check: the certificate types, and the comparison of the sent picture with
	 * the people of the store (a person's face is the mean colour of their picture, within 40 of the
	 * sent one): a known person with one or more certificates of the asked type, one without, or nobody.
	 */
	static void faces(StubServer s) {
		Store st = s.store();
		s.route("third/faceCompare/dictionary", r -> json(Endpoints.coded("00000", "成功", st.list("faceCertTypes"))));
		s.route("third/faceCompare/getFaceCompareResult", r -> {
			String img = r.jsonString("imgBase64Str");
			byte[] bytes = java.util.Base64.getDecoder().decode(img.substring(img.indexOf(',') + 1));
			int[] rgb = meanColour(bytes);
			String picture = UploadEndpoints.keep(st, r, "face/" + st.newId() + ".jpg", "image/jpeg", bytes);
			JsonObject person = null;
			for (JsonObject p : st.where("facePeople", p -> true)) {
				JsonArray f = p.getAsJsonArray("faceRgb");
				if (rgb != null && Math.abs(f.get(0).getAsInt() - rgb[0]) + Math.abs(f.get(1).getAsInt() - rgb[1])
						+ Math.abs(f.get(2).getAsInt() - rgb[2]) <= 40) {
					person = p;
				}
			}
			String logId = st.newId();
			st.add("faceLogs", StubServer.obj("logId", logId, "userId", r.jsonString("userId"), "operatorName",
					r.jsonString("operatorName"), "person", person == null ? null : Store.str(person, "name"),
					"spotPicture", picture, "createtime", now(), "alarm", false));
			if (person == null) {
				return json(Endpoints.coded("A0224", "未查询到人员信息", StubServer.obj("spotPicture", picture, "logId", logId)));
			}
			String type = r.jsonString("certificateTypeId");
			JsonArray certs = new JsonArray();
			for (JsonElement c : person.getAsJsonArray("certs")) {
				if ("-1".equals(type) || type.equals(Store.str(c.getAsJsonObject(), "typeid"))) {
					certs.add(c);
				}
			}
			JsonObject data = person.deepCopy();
			data.remove("faceRgb");
			data.remove("certs");
			data.addProperty("spotPicture", picture);
			data.addProperty("logId", logId);
			data.add("proMenDetail", certs);
			return json(Endpoints.coded(certs.size() == 0 ? "00220" : certs.size() == 1 ? "00221" : "00222", "识别成功", data));
		});
		s.route("face/*", r -> UploadEndpoints.serve(st, r.path)); // the kept pictures
		s.route("safe/*", r -> UploadEndpoints.serve(st, r.path));
		s.route("third/faceCompare/alarm", r -> {
			JsonObject log = st.find("faceLogs", "logId", r.value("logId"));
			if (log == null) {
				return json(Endpoints.coded("A0400", "记录不存在", null));
			}
			log.addProperty("alarm", true);
			log.add("alarmTo", r.json); // the project, sender and place the app sent
			return json(Endpoints.coded("00000", "告警已发送", null));
		});
		// the projects an alarm may go to: by code or name, nearest first when the phone's place is known (metres)
		s.route("v1.0.0/proBi/app/page/ai", r -> {
			String q = r.value("codeOrName");
			List<JsonObject> found = st.where("projects", p -> empty(q) || Store.str(p, "name").contains(q) || Store.str(p, "code").contains(q));
			JsonArray list = new JsonArray();
			for (JsonObject p : page(found, r, "pageNum", "pageSize")) {
				list.add(StubServer.obj("gid", id(p), "code", Store.str(p, "code"), "name", Store.str(p, "name"), "processName",
						Store.str(p, "stage"), "distance", empty(r.value("longitude")) || !p.has("lng") ? "" : String.valueOf((long)
						ToolEndpoints.distance(Double.parseDouble(r.value("longitude")), Double.parseDouble(r.value("latitude")),
								p.get("lng").getAsDouble(), p.get("lat").getAsDouble()))));
			}
			return json(Endpoints.coded("00000", "成功", StubServer.obj("list", list)));
		});
	}

	/** The mean red, green and blue of a picture, or null when it does not decode. */
	static int[] meanColour(byte[] bytes) throws java.io.IOException {
		java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
		if (img == null) {
			return null;
		}
		long[] sum = new long[3];
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				int c = img.getRGB(x, y);
				sum[0] += (c >> 16) & 0xff;
				sum[1] += (c >> 8) & 0xff;
				sum[2] += c & 0xff;
			}
		}
		long n = (long) img.getWidth() * img.getHeight();
		return new int[] {(int) (sum[0] / n), (int) (sum[1] / n), (int) (sum[2] / n)};
	}

	/** E3: dangerous operations, old flow: projects with operations, a project's records, a record's detail, its check. */
	static void oldDangerOperations(StubServer s) {
		Store st = s.store();
		String dw = "ennProjectDangerWorkService/";
		s.route(dw + "getMyProWxzy", r -> {
			JsonArray items = new JsonArray();
			String group = ProjectEndpoints.groupCodeOf(st, r.value("sgdwid"));
			for (JsonObject p : page(st.where("projects", p -> ProjectEndpoints.under(p, group) && (empty(r.value("code"))
					|| Store.str(p, "code").contains(r.value("code")))), r, "pageNum", "pageSize")) {
				List<JsonObject> recs = st.where("wxzyRecords", w -> id(p).equals(Store.str(w, "proid")));
				JsonArray mens = new JsonArray();
				for (JsonElement e : p.getAsJsonArray("members")) {
					mens.add(StubServer.obj("type", Store.str(e.getAsJsonObject(), "role"), "username",
							Store.str(e.getAsJsonObject(), "trueName")));
				}
				boolean member = ProjectEndpoints.isMember(p, r.value("userid"));
				items.add(StubServer.obj("gid", id(p), "name", Store.str(p, "name"), "code", Store.str(p, "code"), "address",
						Store.str(p, "address"), "typename", Store.str(p, "type"), "processname", Store.str(p, "stage"),
						"distance", 0, "comwxzy", recs.stream().filter(w -> w.get("frstate").getAsInt() == 4).count(),
						"countwxzy", recs.size(), "mens", mens, "isfq", member, "issp", member));
			}
			return json(Endpoints.ok("items", items));
		});
		s.route(dw + "getWxzyListByPid", r -> json(Endpoints.ok("data", st.where("wxzyRecords",
				w -> Store.str(w, "proid").equals(r.value("proid"))))));
		s.route(dw + "getWxzyDetail", r -> {
			JsonObject w = st.find("wxzyRecords", "gid", r.value("gid"));
			return json(w == null ? Endpoints.fail("危险作业不存在") : Endpoints.ok("data", w, "picsUrl",
					"http://" + r.headers.get("host") + "/wxzy/" + r.value("gid") + "/"));
		});
		s.route("wxzy/*", r -> UploadEndpoints.serve(st, r.path)); // the photos of the operations
		// a new application's form: the hazards and measures of the operation type, the project's people
		s.route(dw + "queryWxzy", r -> {
			JsonObject p = project(st, r.value("proid"));
			JsonObject type = st.find("wxzyTypeItems", "type", r.value("dname"));
			if (p == null || type == null) {
				return json(Endpoints.fail(p == null ? "项目不存在" : "作业类型不存在"));
			}
			JsonArray men = new JsonArray();
			for (JsonElement e : p.getAsJsonArray("members")) {
				men.add(StubServer.obj("type", Store.str(e.getAsJsonObject(), "role"), "username", Store.str(e.getAsJsonObject(), "trueName")));
			}
			return json(Endpoints.ok("isfq", ProjectEndpoints.isMember(p, r.value("userid")), "data", st.where("wxzyRecords",
					w -> id(p).equals(Store.str(w, "proid"))), "danger", type.get("danger"), "gkcs", type.get("gkcs"), "men", men));
		});
		// a new application as sent, awaiting approval (shstate -1)
		s.route(dw + "addWxzy", r -> {
			JsonObject p = project(st, r.value("proid"));
			if (p == null || empty(r.value("worktime")) || empty(r.value("operator"))) {
				return json(Endpoints.fail("参数错误"));
			}
			JsonObject w = new JsonObject();
			r.params.forEach(w::addProperty);
			JsonArray danger = empty(r.value("danger")) ? new JsonArray() : com.google.gson.JsonParser.parseString(r.value("danger")).getAsJsonArray();
			JsonArray gkcs = empty(r.value("gkcs")) ? new JsonArray() : com.google.gson.JsonParser.parseString(r.value("gkcs")).getAsJsonArray();
			w.addProperty("gid", st.newId()); // a number: the records list parses it to delete a record
			w.addProperty("proid", id(p));
			w.addProperty("pname", Store.str(p, "name"));
			w.addProperty("desc", r.value("typeName"));
			w.addProperty("frstate", 1);
			w.addProperty("shstate", -1);
			w.addProperty("sqrid", num(r.value("userid")));
			w.addProperty("sqtime", now());
			w.add("alldanger", danger);
			w.add("allgkcs", gkcs);
			for (String k : new String[] {"qrdanger", "qrgkcs", "spjy", "spms", "shms", "shr", "shtime"}) {
				w.addProperty(k, "");
			}
			w.add("pics", new JsonArray());
			w.add("menArray", new JsonArray());
			st.add("wxzyRecords", w);
			return json(Endpoints.ok());
		});
		// the check: 1 passes (the operation may start), 0 rejects, with the opinion and the confirmed measures
		s.route(dw + "agreeWxzy", r -> {
			JsonObject w = st.find("wxzyRecords", "gid", r.value("gid"));
			if (w == null || w.get("shstate").getAsInt() != -1) {
				return json(Endpoints.fail("该危险作业不在审批中"));
			}
			w.addProperty("shstate", Integer.parseInt(r.value("shstate")));
			w.addProperty("shms", r.value("shms"));
			w.addProperty("shr", r.value("shr"));
			w.addProperty("shtime", now());
			w.addProperty("dangerlev", r.value("lev"));
			w.addProperty("qrdanger", r.value("qrdanger"));
			w.addProperty("qrgkcs", r.value("qrgkcs"));
			return json(Endpoints.ok());
		});
		// the applicant's steps of a passed operation: started (frstate 2), its photos and confirmed measures, finished (4)
		s.route(dw + "updateState", r -> {
			JsonObject w = st.find("wxzyRecords", "gid", r.value("gid"));
			int to = ProjectEndpoints.intOf(r.value("frstate"), 0);
			if (w == null || w.get("shstate").getAsInt() != 1 || to != (w.get("frstate").getAsInt() == 1 ? 2 : 4)
					|| to == 4 && w.getAsJsonArray("pics").size() == 0) {
				return json(Endpoints.fail("作业状态不能更改"));
			}
			w.addProperty("frstate", to);
			return json(Endpoints.ok());
		});
		s.route(dw + "uploadPic", r -> {
			JsonObject w = st.find("wxzyRecords", "gid", r.value("gid"));
			if (w == null || w.get("frstate").getAsInt() != 2) {
				return json(Endpoints.fail("作业未开始"));
			}
			JsonArray names = ChangeEndpoints.keepZip(s, r, "wxzy/" + r.value("gid"));
			if (names.size() == 0) {
				return json(Endpoints.fail("没有照片"));
			}
			w.getAsJsonArray("pics").add(StubServer.obj("photos", String.join(",", StubServer.GSON.fromJson(names, String[].class))));
			w.addProperty("qrdanger", r.value("qrdanger"));
			w.addProperty("qrgkcs", r.value("qrgkcs"));
			return json(Endpoints.ok());
		});
		s.route(dw + "uploadRadio", r -> {
			JsonObject w = st.find("wxzyRecords", "gid", r.value("gid"));
			if (w == null || w.get("frstate").getAsInt() != 2 || r.body.length == 0) {
				return json(Endpoints.fail(w == null || r.body.length > 0 ? "作业未开始" : "没有视频"));
			}
			if (!w.has("videos")) {
				w.add("videos", new JsonArray());
			}
			w.getAsJsonArray("videos").add(UploadEndpoints.keep(st, r, "wxzy/" + r.value("gid") + "/" + st.newId() + ".mp4", "video/mp4", r.body));
			return json(Endpoints.ok());
		});
		// the applicant deletes an application not yet checked
		s.route(dw + "delWxzyInfo", r -> {
			JsonObject w = st.find("wxzyRecords", "gid", r.value("gid"));
			return json(w != null && w.get("shstate").getAsInt() == -1 && st.remove("wxzyRecords", "gid", r.value("gid"))
					? Endpoints.ok() : Endpoints.fail("该危险作业不能删除"));
		});
	}

	static boolean tokenOk(Store st, StubServer.Req r) {
		return st.find("safehatTokens", "token", r.headers.get("token")) != null;
	}

	/** The helmets' photos (act save_image) or videos (save_video) of a project, of a procedure when given. */
	static List<JsonObject> media(Store st, String proId, String act, String procedure) {
		return st.where("safehatMedia", m -> Store.str(m, "proId").equals(proId) && Store.str(m, "act").equals(act)
				&& (empty(procedure) || procedure.equals(Store.str(m, "processId")) // a procedure, or the parent of its procedure
						|| procedure.equals(Store.str(st.find("procedures", "id", Store.str(m, "processId")), "parentid"))));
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

	/** E2: the operations of an approved application, an operation's detail, and the audit of its measures' feedback. */
	static void operations(StubServer s) {
		Store st = s.store();
		String sm = "ennSecurityManageService/";
		s.route(sm + "getDangerOperationList", r -> {
			JsonArray on = new JsonArray();
			JsonArray finished = new JsonArray();
			JsonObject apply = st.find("dangerApplies", "gid", r.value("dangerid"));
			for (JsonObject o : st.where("dangerOpers", o -> Store.str(o, "dangerid").equals(r.value("dangerid")))) {
				JsonObject i = o.deepCopy();
				i.addProperty("wxzydId", Store.str(o, "dangerid"));
				i.addProperty("canCheck", "2".equals(Store.str(o, "shstate")) && !Store.str(o, "createrid").equals(r.value("userid")));
				i.addProperty("canFeedBack", Store.str(o, "createrid").equals(r.value("userid")));
				("9".equals(Store.str(o, "shstate")) ? finished : on).add(i);
			}
			return json(Endpoints.ok("canFq", apply != null && "4".equals(Store.str(apply, "shstate")), "count",
					on.size() + finished.size(), "onArr", on, "finishArr", finished));
		});
		s.route(sm + "getDangerOperDetail", r -> {
			JsonObject o = st.find("dangerOpers", "gid", r.value("gid"));
			if (o == null) {
				return json(Endpoints.fail("作业单不存在"));
			}
			JsonObject d = operItem(st, o);
			d.addProperty("canCheck", "2".equals(Store.str(o, "shstate")) && !Store.str(o, "createrid").equals(r.value("userid")));
			d.addProperty("canFeedBack", Store.str(o, "createrid").equals(r.value("userid")));
			d.addProperty("isHistory", false);
			d.addProperty("success", true);
			return json(d);
		});
		// the audit of the measures' feedback: 1 passes (the work may go on), 0 sends it back, with the place
		s.route(sm + "checkDangerOper", r -> {
			JsonObject o = st.find("dangerOpers", "gid", r.value("gid"));
			if (o == null || !"2".equals(Store.str(o, "shstate"))) {
				return json(Endpoints.fail("作业单不在审核中"));
			}
			o.addProperty("shstate", "1".equals(r.value("checkstate")) ? "3" : "4");
			o.getAsJsonArray("checkInfo").add(StubServer.obj("username", r.value("username"), "userrole", "审核", "workinfo",
					"措施反馈审核", "state", r.value("checkstate"), "opinion", r.value("opinion"), "createtime", now(),
					"address", r.value("address"), "distance", r.value("location")));
			return json(Endpoints.ok());
		});
		// the creator starts (5), records a stage (7) or finishes (6) the work; each step is kept as a stage record
		s.route(sm + "applyDangerOperState", r -> {
			JsonObject o = st.find("dangerOpers", "gid", r.value("gid"));
			if (o == null || !Store.str(o, "createrid").equals(r.value("userid"))) {
				return json(Endpoints.fail("无权操作该作业单"));
			}
			o.addProperty("shstate", r.value("shstate"));
			if (!o.has("stages")) {
				o.add("stages", new JsonArray());
			}
			String key = "5".equals(r.value("shstate")) ? "workStart" : "7".equals(r.value("shstate")) ? "workStage" : "workEnd";
			o.getAsJsonArray("stages").add(StubServer.obj(key, now(), "cameraList", new JsonArray()));
			return json(Endpoints.ok());
		});
		// a photo of the work, already uploaded: its record joins the operation's photos, under a new photo id
		s.route(sm + "applyDangerOperFiles", r -> {
			UploadEndpoints.multipart(r).forEach((k, v) -> r.params.put(k, SupervisionEndpoints.text(v)));
			JsonObject o = st.find("dangerOpers", "gid", r.value("infoId"));
			if (o == null || !Store.str(o, "createrid").equals(r.value("userid"))) {
				return json(Endpoints.fail("无权操作该作业单"));
			}
			String photoId = st.newId();
			for (JsonElement f : com.google.gson.JsonParser.parseString(r.value("dangerFile")).getAsJsonArray()) {
				f.getAsJsonObject().addProperty("gid", photoId);
				o.getAsJsonArray("photoInfo").add(f);
			}
			return json(Endpoints.ok("photoId", photoId));
		});
		// the project's cameras for an operation: linked to it (dangerState 1), watching another operation under way (bindState 1), or free
		s.route("proCamera/list", r -> {
			JsonObject p = project(st, r.value("proId"));
			JsonArray data = new JsonArray();
			for (JsonElement cid : p == null ? new JsonArray() : p.getAsJsonArray("cameraIds")) {
				JsonObject c = st.find("cameras", "id", cid.getAsString());
				String code = Store.str(c, "code");
				List<JsonObject> users = st.where("dangerOpers", o -> "57".contains(Store.str(o, "shstate"))
						&& o.getAsJsonArray("cameraList").toString().contains("\"" + code + "\""));
				boolean mine = users.stream().anyMatch(o -> Store.str(o, "gid").equals(r.value("dangerId")));
				data.add(StubServer.obj("ccode", code, "cname", Store.str(c, "name"), "cameraType", Store.str(c, "cameraType"),
						"state", Store.str(c, "state"), "bindState", users.isEmpty() || mine ? "0" : "1", "info",
						users.isEmpty() ? "" : "作业中：" + Store.str(users.get(0), "workcontent"), "dangerState", mine ? 1 : 0));
			}
			return json(StubServer.obj("code", "00000", "msg", "成功", "data", data));
		});
		// the form of a new operation under an approved application: its details and the type dictionary
		s.route(sm + "getDangerOperBase", r -> {
			JsonObject a = st.find("dangerApplies", "gid", r.value("dangerid"));
			if (a == null || !"4".equals(Store.str(a, "shstate"))) {
				return json(Endpoints.fail("申请单未通过审批"));
			}
			JsonObject base = a.deepCopy();
			base.addProperty("wxzydid", Store.str(a, "gid"));
			base.addProperty("safeDirector", Store.str(a, "safedirector"));
			return json(StubServer.obj("success", true, "baseInfo", base, "dicInfo", st.list("dangerDics")));
		});
		// the image standards of a technical measure, shown before its photo is taken
		s.route("app/proDangerGjjscsStandard/listByGjjscsId/*", r -> json(StubServer.obj("code", "00000", "msg", "成功",
				"data", st.where("dangerGjjscsStandards", o -> r.path.endsWith("/" + Store.str(o, "gjjscsId"))))));
		// a new operation's technical-measure feedback under an approved application: stored for audit (2)
		s.route(sm + "applyDangerOper", r -> {
			UploadEndpoints.multipart(r).forEach((k, v) -> r.params.put(k, SupervisionEndpoints.text(v)));
			JsonObject a = st.find("dangerApplies", "gid", r.value("wxzydid"));
			if (a == null || !"4".equals(Store.str(a, "shstate"))) {
				return json(Endpoints.fail("申请单未通过审批"));
			}
			JsonObject o = a.deepCopy();
			JsonArray files = com.google.gson.JsonParser.parseString(r.value("dangerFile")).getAsJsonArray();
			StringBuilder gjjscs = new StringBuilder();
			files.forEach(f -> gjjscs.append(gjjscs.length() == 0 ? "" : ",").append(Store.str(f.getAsJsonObject(), "gjjscs")));
			files.forEach(f -> f.getAsJsonObject().getAsJsonArray("file").forEach(p -> p.getAsJsonObject().addProperty("gid", st.newId())));
			o.addProperty("gid", "DO" + (st.list("dangerOpers").size() + 1));
			o.addProperty("bid", empty(r.value("dangerid")) ? Store.str(o, "gid") : r.value("dangerid")); // fed back again: its first feedback
			o.addProperty("dangerid", Store.str(a, "gid"));
			o.addProperty("safeDirector", Store.str(a, "safedirector"));
			o.addProperty("createrid", r.value("userid"));
			o.addProperty("creater", r.value("username"));
			o.addProperty("createtime", now());
			o.addProperty("shstate", "2");
			o.addProperty("wxzybs", r.value("wxzybs"));
			o.addProperty("gjjscs", gjjscs.toString());
			o.add("dangerFile", files);
			o.add("safeFiles", r.value("safeFiles") == null ? new JsonArray() : com.google.gson.JsonParser.parseString(r.value("safeFiles")));
			o.add("safeVideos", r.value("safeVideos") == null ? new JsonArray() : com.google.gson.JsonParser.parseString(r.value("safeVideos")));
			o.add("cameraList", new JsonArray());
			o.add("checkInfo", new JsonArray());
			o.add("photoInfo", new JsonArray());
			st.add("dangerOpers", o);
			return json(Endpoints.ok());
		});
		// the explanation a worker gives for going on under a weather warning
		s.route("mobile/weather/warning/log", r -> {
			st.add("weatherWarningLogs", StubServer.obj("text", r.jsonString("text"), "createtime", now()));
			return json(StubServer.obj("success", true));
		});
		// the creator starts the audited work (5) with the cameras chosen to watch it
		s.route("pro/danger/oper/base/start/work", r -> {
			JsonObject o = st.find("dangerOpers", "gid", r.jsonString("dangerId"));
			if (o == null || !Store.str(o, "createrid").equals(r.jsonString("userId")) || !"3".equals(Store.str(o, "shstate"))) {
				return json(StubServer.obj("code", "A0400", "msg", "不能开始作业", "hintMessage", o == null ? "作业单不存在" : "未通过审核"));
			}
			JsonArray cams = r.json.getAsJsonObject().getAsJsonArray("cameraList");
			o.addProperty("shstate", "5");
			o.add("cameraList", cams);
			if (!o.has("stages")) {
				o.add("stages", new JsonArray());
			}
			o.getAsJsonArray("stages").add(StubServer.obj("workStart", now(), "cameraList", cams));
			return json(StubServer.obj("code", "00000", "msg", "成功"));
		});
		s.route("app/proCameraDanger/dangerCameraList/*", r -> {
			JsonArray stages = new JsonArray(); // the stages of the application's operations
			for (JsonObject o : st.where("dangerOpers", o -> r.path.endsWith("/" + first(o, "bid", "gid")) && o.has("stages"))) {
				stages.addAll(o.getAsJsonArray("stages"));
			}
			return json(StubServer.obj("code", "200", "success", true, "data", stages));
		});
		// the creator cancels a feedback not yet under way (in audit or passed)
		s.route(sm + "cancelDangerOper", r -> {
			JsonObject o = st.find("dangerOpers", "gid", r.value("gid"));
			if (o == null || !"123".contains(Store.str(o, "shstate"))) {
				return json(Endpoints.fail("作业已开始，不能取消"));
			}
			o.addProperty("shstate", "0");
			o.addProperty("updatetime", now());
			return json(Endpoints.ok());
		});
		// the feedbacks of one operation: the first (dangerid) and those fed back again after it, newest first
		s.route(sm + "getDangerOperList", r -> {
			List<JsonObject> opers = st.where("dangerOpers", o -> r.value("dangerid").equals(first(o, "bid", "gid")));
			opers.sort((x, y) -> Store.str(y, "createtime").compareTo(Store.str(x, "createtime")));
			JsonArray items = new JsonArray();
			opers.forEach(o -> items.add(operItem(st, o)));
			return json(Endpoints.ok("items", items, "baseInfo", opers.isEmpty() ? null : operItem(st, opers.get(0))));
		});
		// the person on a photo of a measure that checks people (ryrz_*): the face check kept the identity number
		s.route(sm + "getDangerOperMen", r -> {
			JsonObject file = null;
			for (JsonObject o : st.where("dangerOpers", o -> o.has("dangerFile"))) {
				for (JsonElement m : o.getAsJsonArray("dangerFile")) {
					for (JsonElement f : m.getAsJsonObject().getAsJsonArray("file")) {
						file = r.value("fileId").equals(Store.str(f.getAsJsonObject(), "gid")) ? f.getAsJsonObject() : file;
					}
				}
			}
			JsonObject person = file == null ? null : st.find("facePeople", "identityNum", Store.str(file, "identity"));
			JsonObject data = person == null ? new JsonObject() : person.deepCopy();
			data.remove("faceRgb");
			data.add("proMenDetail", data.remove("certs"));
			data.addProperty("spotPicture", Store.str(file, "url"));
			return json(data);
		});
		// the cameras chosen to watch an operation under way
		s.route("proCameraDanger/save", r -> {
			JsonObject o = st.find("dangerOpers", "gid", r.jsonString("dangerId"));
			if (o == null || !"5".equals(Store.str(o, "shstate"))) {
				return json(StubServer.obj("code", "A0400", "msg", "不能关联球机", "hintMessage", "作业未在进行中"));
			}
			o.add("cameraList", r.json.getAsJsonObject().getAsJsonArray("cameraList"));
			return json(StubServer.obj("code", "00000", "msg", "成功"));
		});
		// a stage or the work ends: the operation's cameras stop watching it
		s.route("proCameraDanger/pushStopsToRisk/{}", r -> {
			JsonObject o = st.find("dangerOpers", "gid", r.param("{}"));
			if (o == null) {
				return json(Endpoints.fail("作业单不存在"));
			}
			o.add("cameraList", new JsonArray());
			return json(Endpoints.ok());
		});
		// a photo of the work deleted
		s.route("moduleFile/{}", r -> {
			for (JsonObject o : st.where("dangerOpers", o -> true)) {
				for (JsonElement f : o.getAsJsonArray("photoInfo")) {
					if (r.param("{}").equals(Store.str(f.getAsJsonObject(), "gid"))) {
						o.getAsJsonArray("photoInfo").remove(f);
						return json(StubServer.obj("code", "00000", "msg", "成功"));
					}
				}
			}
			return json(StubServer.obj("code", "A0400", "msg", "失败", "hintMessage", "照片不存在"));
		});
	}

	static StubServer.Res json(Object o) {
		return StubServer.Res.json(o);
	}

	/**
	 * An operation as its detail shows it: dangerid is its first feedback, and its measures carry the
	 * dictionary's key and the photos fed back for them.
	 */
	static JsonObject operItem(Store st, JsonObject o) {
		JsonObject d = o.deepCopy();
		d.addProperty("wxzydid", Store.str(o, "dangerid"));
		d.addProperty("dangerid", first(o, "bid", "gid"));
		d.add("wxzybsNameList", dicNames(st, Store.str(o, "wxzybs")));
		d.add("gjjsList", dicNames(st, Store.str(o, "gjjscs")));
		List<JsonObject> all = new java.util.ArrayList<>();
		dics(st.list("dangerDics"), all);
		for (JsonElement m : d.getAsJsonArray("gjjsList")) {
			m.getAsJsonObject().addProperty("gjjscs", num(Store.str(m.getAsJsonObject(), "gid")));
			for (JsonElement f : o.has("dangerFile") ? o.getAsJsonArray("dangerFile") : new JsonArray()) {
				if (Store.str(m.getAsJsonObject(), "gid").equals(Store.str(f.getAsJsonObject(), "gjjscs"))) {
					m.getAsJsonObject().add("files", f.getAsJsonObject().get("file"));
				}
			}
			all.stream().filter(x -> Store.str(x, "gid").equals(Store.str(m.getAsJsonObject(), "gid")))
					.forEach(x -> m.getAsJsonObject().addProperty("dkey", Store.str(x, "dkey")));
		}
		return d;
	}

	/** An application as its detail shows it; bid is the first application of those filed again after it. */
	static JsonObject applyItem(Store st, JsonObject a) {
		JsonObject i = a.deepCopy();
		i.addProperty("bid", first(a, "dangerid", "gid"));
		i.add("wxyNameList", dicNames(st, Store.str(a, "wxzybs")));
		i.add("gjjscsNameList", dicNames(st, Store.str(a, "gjjscs")));
		return i;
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

	/** The first of the record's fields that is not empty. */
	static String first(JsonObject o, String... fields) {
		for (String f : fields) {
			if (!empty(Store.str(o, f))) {
				return Store.str(o, f);
			}
		}
		return null;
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

	/** One page of rows, by the page number and size parameters the request names (size -1: all). */
	static List<JsonObject> page(List<JsonObject> rows, StubServer.Req r, String pageParam, String sizeParam) {
		int size = empty(r.value(sizeParam)) ? 20 : Integer.parseInt(r.value(sizeParam));
		if (size <= 0) { // all rows
			return rows;
		}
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
