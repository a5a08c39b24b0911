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
