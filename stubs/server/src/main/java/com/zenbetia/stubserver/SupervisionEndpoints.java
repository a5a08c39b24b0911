/*
 * Endpoints of the supervision jobs (back-end stand-in, see StubServer): digital supervision daily
 * reports, key-procedure control, quantity reports and their review.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class SupervisionEndpoints {

	private SupervisionEndpoints() {
	}

	static void register(StubServer s) {
		quantities(s);
		keyProcedures(s);
		keyProcedureMedia(s);
		dailyReports(s);
	}

	/** D19: digital supervision daily reports: projects, a project's reports, the form's items, save and submit. */
	static void dailyReports(StubServer s) {
		Store st = s.store();
		String ds = "ennProDigitalSupervisorService/";
		s.route(ds + "getMyProList", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject p : SafetyEndpoints.page(SafetyEndpoints.projects(st, r), r, "pagenum", "pagesize")) {
				JsonObject i = StubServer.obj("gid", SafetyEndpoints.id(p), "procode", Store.str(p, "code"), "proname",
						Store.str(p, "name"), "typeid", Store.str(p, "typeId"), "protype", Store.str(p, "type"), "process",
						Store.str(p, "process"), "processname", Store.str(p, "stage"), "jl", SafetyEndpoints.member(p, "jl"),
						"checkcnt", String.valueOf(st.where("dsReports", g -> SafetyEndpoints.id(p).equals(Store.str(g, "proid"))).size()));
				items.add(i);
			}
			return SafetyEndpoints.json(Endpoints.ok("items", items));
		});
		s.route(ds + "getJlReportListByPid", r -> {
			String user = userOf(r);
			JsonObject p = SafetyEndpoints.project(st, r.value("proid"));
			JsonArray data = new JsonArray();
			for (JsonObject g : SafetyEndpoints.page(st.where("dsReports", g -> Store.str(g, "proid").equals(r.value("proid"))
					&& (SafetyEndpoints.empty(r.value("creater")) || Store.str(g, "creater").contains(r.value("creater")))),
					r, "pagenum", "pagesize")) {
				data.add(StubServer.obj("reportgid", Store.str(g, "reportgid"), "creater", Store.str(g, "creater"), "createrid",
						Store.str(g, "createrid"), "createtime", Store.str(g, "createtime"), "reportstate", g.get("reportstate").getAsInt()));
			}
			return SafetyEndpoints.json(Endpoints.ok("data", data, "canReport", p != null && ProjectEndpoints.isMember(p, user),
					"canBack", false));
		});
		// one report per user and day
		s.route(ds + "canAddReprot", r -> {
			String user = userOf(r);
			String today = SafetyEndpoints.now().substring(0, 10);
			boolean done = !st.where("dsReports", g -> Store.str(g, "proid").equals(r.value("proid"))
					&& Store.str(g, "createrid").equals(user) && Store.str(g, "createtime").startsWith(today)).isEmpty();
			return SafetyEndpoints.json(Endpoints.ok("canReprot", !done, "msg", done ? "今日已填写监理日报" : ""));
		});
		// the form's items (progress SZJL_JD, quality SZJL_ZL, safety SZJL_AQ), with a saved report's values
		s.route(ds + "getDicByCode", r -> SafetyEndpoints.json(Endpoints.ok("data", dict(st, r.value("code"), null))));
		s.route(ds + "getUpdateReportDetail", r -> SafetyEndpoints.json(Endpoints.ok("data",
				dict(st, r.value("code"), st.find("dsReports", "reportgid", r.value("reportgid"))))));
		// the progress tab's items, and the safety tab's checked items with their photos
		for (String[] tab : new String[][] {{"saveProcessInfo", "jd"}, {"saveSecurityInfo", "aq"}}) {
			s.route(ds + tab[0], r -> {
				JsonObject g = report(st, r);
				if (g.get("reportstate").getAsInt() != 0) {
					return SafetyEndpoints.json(Endpoints.fail("日报已提交"));
				}
				g.add(tab[1], com.google.gson.JsonParser.parseString(r.value("array")));
				return SafetyEndpoints.json(Endpoints.ok("reportgid", Store.str(g, "reportgid")));
			});
		}
		// the quality tab: one checked segment of a quality item (dictgxid), a new one when no segment is named
		s.route(ds + "saveQualityInfo", r -> {
			JsonObject g = report(st, r);
			if (g.get("reportstate").getAsInt() != 0) {
				return SafetyEndpoints.json(Endpoints.fail("日报已提交"));
			}
			List<JsonObject> segs = segments(g, r.value("dictgxid"));
			String segment = r.value("segment");
			if (SafetyEndpoints.empty(segment)) {
				segment = String.valueOf(segs.size() + 1);
			} else {
				String named = segment;
				segs.stream().filter(x -> Store.str(x, "segment").equals(named)).forEach(g.getAsJsonArray("zl")::remove);
			}
			g.getAsJsonArray("zl").add(StubServer.obj("dictgxid", r.value("dictgxid"), "segment", segment, "createtime",
					SafetyEndpoints.now(), "items", com.google.gson.JsonParser.parseString(r.value("array"))));
			return SafetyEndpoints.json(Endpoints.ok("reportgid", Store.str(g, "reportgid")));
		});
		s.route(ds + "getSegmentList", r -> {
			JsonObject g = st.find("dsReports", "reportgid", r.value("reportgid"));
			JsonArray data = new JsonArray();
			for (JsonObject x : g == null ? new java.util.ArrayList<JsonObject>() : segments(g, r.value("dictpid"))) {
				data.add(StubServer.obj("segment", Store.str(x, "segment"), "createtime", Store.str(x, "createtime")));
			}
			return SafetyEndpoints.json(Endpoints.ok("data", data));
		});
		StubServer.Handler segmentDetail = r -> {
			JsonObject g = st.find("dsReports", "reportgid", r.value("reportgid"));
			JsonObject seg = g == null ? null : segments(g, r.value("dictpid")).stream()
					.filter(x -> Store.str(x, "segment").equals(r.value("segment"))).findFirst().orElse(null);
			JsonObject item = qualityItem(st, r.value("dictpid"));
			if (seg == null || item == null) {
				return SafetyEndpoints.json(Endpoints.fail("没有该段检查"));
			}
			JsonArray list = item.getAsJsonArray("list").deepCopy();
			fill(list, seg.getAsJsonArray("items"));
			return SafetyEndpoints.json(Endpoints.ok("data", list));
		};
		s.route(ds + "findSegmentDetail", segmentDetail);
		s.route(ds + "findSegmentDetails", segmentDetail); // the same, from a submitted report's detail
		reportDetail(s);
		s.route(ds + "deleteSegmentDetail", r -> {
			JsonObject g = st.find("dsReports", "reportgid", r.value("reportgid"));
			List<JsonObject> gone = g == null ? new java.util.ArrayList<>() : segments(g, r.value("dictpid"));
			gone.removeIf(x -> !Store.str(x, "segment").equals(r.value("segment")));
			gone.forEach(x -> g.getAsJsonArray("zl").remove(x));
			return SafetyEndpoints.json(gone.isEmpty() ? Endpoints.fail("没有该段检查") : Endpoints.ok());
		});
		s.route(ds + "submitCheck", r -> {
			JsonObject g = st.find("dsReports", "reportgid", r.value("reportgid"));
			if (g == null || !g.has("jd")) {
				return SafetyEndpoints.json(Endpoints.fail("请先填写进度"));
			}
			g.addProperty("reportstate", "1".equals(r.value("isback")) ? 0 : 1);
			return SafetyEndpoints.json(Endpoints.ok());
		});
		s.route(ds + "deleteJlReportListByGid", r -> SafetyEndpoints.json(st.remove("dsReports", "reportgid", r.value("reportgid"))
				? Endpoints.ok() : Endpoints.fail("日报不存在")));
	}

	/** D19: a submitted report's detail, part by part as its tabs are opened: progress, quality items with their checked segments, safety. */
	static void reportDetail(StubServer s) {
		Store st = s.store();
		String ds = "ennProDigitalSupervisorService/";
		String[][] parts = {{"getSchedule", "processInfo", "SZJL_JD"}, {"getSafety", "securityInfo", "SZJL_AQ"}, {"getqualitys", "qualityInfo", "SZJL_ZL"}};
		for (String[] part : parts) {
			s.route(ds + part[0], r -> {
				JsonObject g = st.find("dsReports", "reportgid", r.value("reportgid"));
				if (g == null) {
					return SafetyEndpoints.json(Endpoints.fail("日报不存在"));
				}
				JsonObject d = dict(st, part[2], g);
				for (JsonElement sec : "SZJL_ZL".equals(part[2]) ? d.getAsJsonArray("list") : new JsonArray()) {
					int checked = 0;
					for (JsonElement f : sec.getAsJsonObject().getAsJsonArray("list")) {
						JsonArray segs = new JsonArray();
						segments(g, Store.str(f.getAsJsonObject(), "gid")).forEach(x -> segs.add(StubServer.obj("segment", Store.str(x, "segment"))));
						f.getAsJsonObject().add("list", segs);
						checked += segs.size() > 0 ? 1 : 0;
					}
					sec.getAsJsonObject().addProperty("segmentCount", String.valueOf(checked));
				}
				return SafetyEndpoints.json(Endpoints.ok(part[1], d));
			});
		}
		s.route(ds + "getBasics", r -> {
			JsonObject g = st.find("dsReports", "reportgid", r.value("reportgid"));
			JsonObject p = g == null ? null : SafetyEndpoints.project(st, Store.str(g, "proid"));
			return SafetyEndpoints.json(p == null ? Endpoints.fail("日报不存在") : Endpoints.ok("baseProInfo", StubServer.obj("proname",
					Store.str(p, "name"), "creater", Store.str(g, "creater"), "createtime", Store.str(g, "createtime"))));
		});
	}

	static String userOf(StubServer.Req r) {
		String sent = r.value("userid");
		String plain = Aes.decrypt(sent, "YOUR_16_CHAR_KEY");
		return plain != null ? plain : sent;
	}

	/** The report the request names, or a new one of the user's for the project. */
	static JsonObject report(Store st, StubServer.Req r) {
		JsonObject g = st.find("dsReports", "reportgid", r.value("reportgid"));
		if (g == null) {
			g = StubServer.obj("reportgid", st.newId(), "proid", SafetyEndpoints.id(SafetyEndpoints.project(st, r.value("proid"))),
					"creater", r.value("creater"), "createrid", r.value("userid"), "createtime", SafetyEndpoints.now(), "reportstate", 0);
			st.add("dsReports", g);
		}
		if (!g.has("zl")) {
			g.add("zl", new JsonArray());
		}
		return g;
	}

	/** The report's checked segments of a quality item. */
	static List<JsonObject> segments(JsonObject g, String dictgxid) {
		List<JsonObject> out = new java.util.ArrayList<>();
		for (JsonElement e : g.has("zl") ? g.getAsJsonArray("zl") : new JsonArray()) {
			if (Store.str(e.getAsJsonObject(), "dictgxid").equals(dictgxid)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** A quality item (second level of SZJL_ZL) by its gid. */
	static JsonObject qualityItem(Store st, String gid) {
		for (JsonElement sec : dict(st, "SZJL_ZL", null).getAsJsonArray("list")) {
			for (JsonElement f : sec.getAsJsonObject().getAsJsonArray("list")) {
				if (Store.str(f.getAsJsonObject(), "gid").equals(gid)) {
					return f.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** The stored items of a form code, with a saved report's values (progress, safety) or checked segment and item counts (quality). */
	static JsonObject dict(Store st, String code, JsonObject report) {
		JsonObject d = st.find("dsDicts", "code", code);
		JsonObject out = d == null ? StubServer.obj("list", new JsonArray()) : d.deepCopy();
		String key = "SZJL_JD".equals(code) ? "jd" : "SZJL_AQ".equals(code) ? "aq" : "";
		if (report != null && report.has(key)) {
			fill(out.getAsJsonArray("list"), report.getAsJsonArray(key));
		}
		for (JsonElement sec : report != null && "SZJL_ZL".equals(code) ? out.getAsJsonArray("list") : new JsonArray()) {
			int checked = 0;
			for (JsonElement f : sec.getAsJsonObject().getAsJsonArray("list")) {
				int n = segments(report, Store.str(f.getAsJsonObject(), "gid")).size();
				f.getAsJsonObject().addProperty("segmentCount", String.valueOf(n));
				checked += n > 0 ? 1 : 0;
			}
			sec.getAsJsonObject().addProperty("segmentCount", String.valueOf(checked)); // the section's checked items
		}
		return out;
	}

	/** Fills the sections' fields with the saved entries (dictid and dictvalue lists; zgtype and photos of checked items). */
	static void fill(JsonArray sections, JsonArray saved) {
		for (JsonElement sent : saved) {
			JsonObject e = sent.getAsJsonObject();
			String[] ids = Store.str(e, "dictid").split(",");
			String[] values = Store.str(e, "dictvalue").split(",");
			String[] types = String.valueOf(Store.str(e, "zgtype")).split(",", -1);
			JsonArray old = e.has("oldfiles") ? e.getAsJsonArray("oldfiles") : new JsonArray();
			for (JsonElement sec : sections) {
				for (JsonElement f : sec.getAsJsonObject().getAsJsonArray("list")) {
					for (int i = 0; i < ids.length && i < values.length; i++) {
						if (ids[i].equals(Store.str(f.getAsJsonObject(), "gid"))) {
							f.getAsJsonObject().addProperty("dictvalue", values[i]);
							if (e.has("zgtype") && i < types.length) {
								f.getAsJsonObject().addProperty("zgtype", types[i]);
							}
							if (i < old.size()) {
								JsonObject o = old.get(i).getAsJsonObject();
								f.getAsJsonObject().add("qualified", StubServer.obj("baseUrl", "", "qualified", String.valueOf(Store.str(o, "qualified"))));
								f.getAsJsonObject().add("unqualified", StubServer.obj("baseUrl", "", "unqualified",
										String.valueOf(Store.str(o, "unqualified")), "qualified", ""));
							}
						}
					}
				}
			}
		}
	}

	/** D20: key-procedure control: the user's projects, their procedure tree, a procedure's record with photos. */
	static void keyProcedures(StubServer s) {
		Store st = s.store();
		String wc = "ennProjectWorkControlService/";
		s.route(wc + "getMySgList", r -> {
			String user = ProjectEndpoints.userId(r.value("userid"));
			List<JsonObject> all = st.where("projects", p -> (r.value("gid") == null || SafetyEndpoints.id(p).equals(r.value("gid")))
					&& ProjectEndpoints.isMember(p, user));
			return SafetyEndpoints.json(Endpoints.ok("items", ProjectEndpoints.page(r, all), "total", all.size()));
		});
		s.route(wc + "getGxList", r -> {
			JsonArray data = new JsonArray();
			for (JsonObject top : st.where("procedures", g -> Store.str(g, "proid").equals(r.value("proid"))
					&& SafetyEndpoints.empty(Store.str(g, "parentid")))) {
				JsonObject t = gx(st, top, 1);
				JsonArray children = new JsonArray();
				for (JsonObject c : st.where("procedures", g -> Store.str(top, "id").equals(Store.str(g, "parentid")))) {
					children.add(gx(st, c, 2));
				}
				t.add("children", children);
				data.add(t);
			}
			return SafetyEndpoints.json(Endpoints.ok("data", data));
		});
		// the procedure's record (form), then its photos as the app lists them (moduleFile)
		s.route(wc + "addPics", r -> {
			if (SafetyEndpoints.project(st, r.value("proid")) == null || SafetyEndpoints.empty(r.value("gxkey"))) {
				return SafetyEndpoints.json(Endpoints.fail("参数错误"));
			}
			JsonObject rec = new JsonObject();
			r.params.forEach(rec::addProperty);
			int gid = Integer.parseInt(st.newId());
			rec.addProperty("gid", gid);
			rec.addProperty("createtime", SafetyEndpoints.now());
			rec.add("picture", new JsonArray());
			st.add("keyProcedureRecords", rec);
			return SafetyEndpoints.json(Endpoints.ok("gid", gid, "data", gid));
		});
		s.route(wc + "addRadio", r -> {
			java.util.Map<String, UploadEndpoints.Part> form = UploadEndpoints.multipart(r);
			String gid = text(form.get("gid"));
			JsonObject rec = st.find("keyProcedureRecords", "gid", gid);
			if (rec == null) {
				return SafetyEndpoints.json(Endpoints.fail("记录不存在"));
			}
			for (JsonElement e : com.google.gson.JsonParser.parseString(text(form.get("moduleFile"))).getAsJsonArray()) {
				JsonObject f = e.getAsJsonObject();
				rec.getAsJsonArray("picture").add(StubServer.obj("url", Store.str(f, "url"), "label", Store.str(f, "label")));
			}
			return SafetyEndpoints.json(Endpoints.ok("gid", gid));
		});
		s.route(wc + "getPicture", r -> {
			JsonArray records = new JsonArray();
			boolean del = false;
			for (JsonObject rec : st.where("keyProcedureRecords", g -> Store.str(g, "proid").equals(r.value("proid"))
					&& Store.str(g, "gxkey").equals(r.value("gxkey")))) {
				records.add(StubServer.obj("gid", rec.get("gid").getAsInt(), "filename", "", "picture", rec.get("picture")));
				// the user may delete the photos of the records they made
				del |= Store.str(rec, "createrid").equals(r.value("userid"));
			}
			return SafetyEndpoints.json(Endpoints.ok("data", records, "picsUrl", "", "del", del)); // the records as the bean reads them (data)
		});
	}

	/** D20: the attached photos synced to the procedure as a photo group (checkindex 0: a new one), and a procedure's records deleted. */
	static void keyProcedureMedia(StubServer s) {
		Store st = s.store();
		String wc = "ennProjectWorkControlService/";
		s.route(wc + "syncGxPhotos", r -> {
			java.util.Map<String, UploadEndpoints.Part> form = UploadEndpoints.multipart(r);
			String proid = text(form.get("proid"));
			List<JsonObject> gx = st.where("procedures", g -> proid.equals(Store.str(g, "proid")) && text(form.get("gxkey")).equals(Store.str(g, "gxid")));
			if (gx.isEmpty()) {
				return SafetyEndpoints.json(Endpoints.fail("工序不存在"));
			}
			String gxid = Store.str(gx.get(0), "id");
			String index = text(form.get("checkindex"));
			index = "0".equals(index) ? String.valueOf(ProcedureEndpoints.nextIndex(st, gxid)) : index;
			JsonArray photos = new JsonArray();
			for (JsonElement e : com.google.gson.JsonParser.parseString(text(form.get("moduleFile"))).getAsJsonArray()) {
				JsonObject f = e.getAsJsonObject();
				photos.add(StubServer.obj("gid", st.newId(), "url", Store.str(f, "url"), "filename", Store.str(f, "filename"),
						"label", Store.str(f, "label"), "canDel", "1"));
			}
			st.add("procedureMedia", StubServer.obj("gid", Long.parseLong(st.newId()), "proid", proid, "gxid", gxid, "checkindex", index,
					"info", "", "createtime", SafetyEndpoints.now(), "createrid", text(form.get("createrid")), "creater",
					text(form.get("creater")), "isprivate", text(form.get("isprivate")), "isnew", "0", "photos", photos));
			return SafetyEndpoints.json(Endpoints.ok());
		});
		// photos of a record (gid) deleted by file name
		s.route(wc + "delGxPic", r -> {
			boolean gone = false;
			for (JsonElement e : com.google.gson.JsonParser.parseString(r.value("photos")).getAsJsonArray()) {
				JsonObject rec = st.find("keyProcedureRecords", "gid", Store.str(e.getAsJsonObject(), "gid"));
				JsonArray pics = rec == null ? new JsonArray() : rec.getAsJsonArray("picture");
				for (int i = pics.size() - 1; i >= 0; i--) {
					if (Store.str(pics.get(i).getAsJsonObject(), "url").endsWith("/" + Store.str(e.getAsJsonObject(), "photo"))) {
						pics.remove(i);
						gone = true;
					}
				}
			}
			return SafetyEndpoints.json(gone ? Endpoints.ok() : Endpoints.fail("照片不存在"));
		});
		s.route(wc + "delConfigMobile", r -> {
			List<JsonObject> recs = st.where("keyProcedureRecords", g -> Store.str(g, "proid").equals(r.value("proid"))
					&& Store.str(g, "gxkey").equals(r.value("gxkey")));
			recs.forEach(st.list("keyProcedureRecords")::remove);
			return SafetyEndpoints.json(recs.isEmpty() ? Endpoints.fail("没有可删除的记录") : Endpoints.ok());
		});
	}

	/** A stored procedure as the key-procedure model reads it (gid, pid, dkey, dname, lv, rqgx: the procedure's own id). */
	static JsonObject gx(Store st, JsonObject g, int lv) {
		boolean done = !st.where("keyProcedureRecords", rec -> Store.str(g, "proid").equals(Store.str(rec, "proid"))
				&& Store.str(g, "gxid").equals(Store.str(rec, "gxkey"))).isEmpty();
		return StubServer.obj("gid", SafetyEndpoints.num(Store.str(g, "id")), "pid", SafetyEndpoints.num(Store.str(g, "parentid")),
				"dkey", Store.str(g, "gxid"), "dname", Store.str(g, "text"), "lv", lv, "isdel", false, "isUpLoad", done,
				"rqgx", StubServer.obj("gxid", Store.str(g, "id"), "iscon", true, "state", "1".equals(Store.str(g, "state")) ? 1 : 0));
	}

	static String text(UploadEndpoints.Part p) {
		return p == null ? "" : new String(p.bytes, java.nio.charset.StandardCharsets.UTF_8);
	}

	/** D21: the quantity reports of a project's units (flag 1 materials, 2 excavation, 3 pipes) and their review. */
	static void quantities(StubServer s) {
		Store st = s.store();
		String q = "ennQuantityManageService/";
		s.route(q + "getProQuantityList", r -> {
			JsonArray items = new JsonArray();
			// the group's projects and those the user works on (a team below the projects' group, an added rechecker)
			String user = ProjectEndpoints.userId(r.value("userid"));
			String name = r.value("name");
			String code = r.value("code");
			List<JsonObject> scoped = SafetyEndpoints.projects(st, r);
			List<JsonObject> pros = st.where("projects", p -> scoped.contains(p) || ProjectEndpoints.isMember(p, user)
					&& (SafetyEndpoints.empty(name) || Store.str(p, "name").contains(name))
					&& (SafetyEndpoints.empty(code) || Store.str(p, "code").contains(code)));
			for (JsonObject p : SafetyEndpoints.page(pros, r, "pagenum", "pagesize")) {
				List<JsonObject> reports = st.where("quantityReports", g -> SafetyEndpoints.id(p).equals(Store.str(g, "proid")));
				if (!reports.isEmpty()) {
					JsonObject i = SafetyEndpoints.proItem(p);
					i.addProperty("proid", SafetyEndpoints.id(p));
					i.addProperty("status", Store.str(reports.get(0), "state"));
					items.add(i);
				}
			}
			return SafetyEndpoints.json(Endpoints.ok("items", items));
		});
		s.route(q + "getProQuantityPlan", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject g : st.where("quantityReports", g -> Store.str(g, "proid").equals(r.value("proid")))) {
				items.add(StubServer.obj("groupid", Store.str(g, "groupid"), "groupname", Store.str(g, "groupname"),
						"creater", Store.str(g, "creater"), "createtime", Store.str(g, "createtime"), "status",
						Store.str(g, "state"), "canCheck", canCheck(st, g, r.value("userid"))));
			}
			return SafetyEndpoints.json(Endpoints.ok("items", items));
		});
		s.route(q + "queryGclInfo", r -> {
			JsonObject g = report(st, r.value("proid"), r.value("unitid"));
			if (g == null) {
				return SafetyEndpoints.json(Endpoints.fail("没有工程量上报"));
			}
			JsonArray items = new JsonArray();
			for (JsonElement e : g.getAsJsonArray("items")) {
				if (Store.str(e.getAsJsonObject(), "flag").equals(r.value("flag"))) {
					items.add(e);
				}
			}
			return SafetyEndpoints.json(Endpoints.ok("canCheck", canCheck(st, g, r.value("userid")), "baseId",
					Store.str(g, "gid"), "state", Store.str(g, "state"), "checkInfo", g.getAsJsonArray("checkInfo"),
					"items", items));
		});
		s.route(q + "getRecheckerList", r -> {
			JsonObject p = SafetyEndpoints.project(st, r.value("proid"));
			JsonArray men = new JsonArray();
			for (JsonElement e : p == null ? new JsonArray() : p.getAsJsonArray("members")) {
				men.add(StubServer.obj("gid", Store.str(e.getAsJsonObject(), "userId"), "truename",
						Store.str(e.getAsJsonObject(), "trueName")));
			}
			return SafetyEndpoints.json(Endpoints.ok("menList", men));
		});
		// the review: 1 passes (to the added rechecker when one is named), 0 sends it back
		s.route(q + "checkGclInfo", r -> {
			JsonObject g = st.find("quantityReports", "gid", r.value("gid"));
			if (g == null || !canCheck(st, g, r.value("userid"))) {
				return SafetyEndpoints.json(Endpoints.fail("当前不可审核"));
			}
			boolean pass = "1".equals(r.value("checkstate"));
			boolean recheck = pass && !SafetyEndpoints.empty(r.value("recheckerid"));
			g.addProperty("state", recheck ? "2" : pass ? "3" : "0");
			g.addProperty("checkerid", recheck ? r.value("recheckerid") : "");
			g.getAsJsonArray("checkInfo").add(StubServer.obj("createtime", SafetyEndpoints.now(), "userid",
					Integer.parseInt(r.value("userid")), "username", r.value("username"), "checkstate",
					Integer.parseInt(r.value("checkstate")), "checkstatus", pass ? "通过" : "驳回", "checkinfo",
					r.value("checkinfo"), "checktime", SafetyEndpoints.now(), "msg", recheck ? "加签:" + r.value("rechecker") : ""));
			return SafetyEndpoints.json(Endpoints.ok());
		});
	}

	static JsonObject report(Store st, String proid, String unitid) {
		List<JsonObject> found = st.where("quantityReports", g -> Store.str(g, "proid").equals(proid)
				&& Store.str(g, "groupid").equals(unitid));
		return found.isEmpty() ? null : found.get(0);
	}

	/** Submitted (1) to the project's site manager, or passed on (2) to the named rechecker. */
	static boolean canCheck(Store st, JsonObject g, String userId) {
		String state = Store.str(g, "state");
		if ("2".equals(state)) {
			return String.valueOf(userId).equals(Store.str(g, "checkerid"));
		}
		JsonObject p = SafetyEndpoints.project(st, Store.str(g, "proid"));
		if (!"1".equals(state) || p == null) {
			return false;
		}
		for (JsonElement e : p.getAsJsonArray("members")) {
			JsonObject m = e.getAsJsonObject();
			if (Store.str(m, "userId").equals(userId) && !"jl".equals(Store.str(m, "role"))) {
				return true;
			}
		}
		return false;
	}
}
