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
			for (JsonObject rec : st.where("keyProcedureRecords", g -> Store.str(g, "proid").equals(r.value("proid"))
					&& Store.str(g, "gxkey").equals(r.value("gxkey")))) {
				records.add(StubServer.obj("gid", rec.get("gid").getAsInt(), "filename", "", "picture", rec.get("picture")));
			}
			return SafetyEndpoints.json(Endpoints.ok("picRecords", records, "picsUrl", "", "del", true));
		});
	}

	/** A stored procedure as the key-procedure model reads it (gid, pid, dkey, dname, lv, rqgx). */
	static JsonObject gx(Store st, JsonObject g, int lv) {
		boolean done = !st.where("keyProcedureRecords", rec -> Store.str(g, "proid").equals(Store.str(rec, "proid"))
				&& Store.str(g, "gxid").equals(Store.str(rec, "gxkey"))).isEmpty();
		return StubServer.obj("gid", SafetyEndpoints.num(Store.str(g, "id")), "pid", SafetyEndpoints.num(Store.str(g, "parentid")),
				"dkey", Store.str(g, "gxid"), "dname", Store.str(g, "text"), "lv", lv, "isdel", false, "isUpLoad", done,
				"rqgx", StubServer.obj("gxid", Store.str(g, "gxid"), "iscon", true, "state", "1".equals(Store.str(g, "state")) ? 1 : 0));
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
			for (JsonObject p : SafetyEndpoints.page(SafetyEndpoints.projects(st, r), r, "pagenum", "pagesize")) {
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
