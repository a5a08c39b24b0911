/*
 * Endpoints of the inspection jobs (back-end stand-in, see StubServer): quality spot checks (质量抽查),
 * check audits (点检巡查), project inspections new and old (工程检查), project fines (工程处罚) and
 * empowerment (赋能).
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class InspectionEndpoints {

	private static final String S = "ennProjectService/";

	private InspectionEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// quality spot checks: the checks of the user's company, their projects and problems
		s.route(S + "getQualityCheckList", r -> {
			JsonArray features = new JsonArray();
			for (JsonObject c : st.where("qualityChecks", c -> String.valueOf(r.value("ecode")).equals(Store.str(c, "becode")))) {
				JsonObject a = c.deepCopy();
				a.addProperty("count", String.valueOf(c.getAsJsonArray("projects").size()));
				a.remove("projects");
				a.remove("problems");
				features.add(StubServer.obj("attributes", a));
			}
			return StubServer.Res.json(Endpoints.ok("features", features));
		});
		s.route(S + "queryAQualityCheck", r -> {
			JsonObject c = st.find("qualityChecks", "gid", r.value("qcid"));
			if (c == null) {
				return StubServer.Res.json(Endpoints.fail("抽查不存在"));
			}
			JsonArray projects = new JsonArray();
			for (JsonElement id : c.getAsJsonArray("projects")) {
				JsonObject p = st.find("projects", "id", id.getAsString());
				JsonObject o = ProjectEndpoints.item(p);
				o.addProperty("proid", Store.str(p, "id"));
				int n = 0;
				for (JsonElement q : c.getAsJsonArray("problems")) {
					n += id.getAsString().equals(Store.str(q.getAsJsonObject(), "proid")) ? 1 : 0;
				}
				o.addProperty("pcount", String.valueOf(n));
				projects.add(o);
			}
			return StubServer.Res.json(Endpoints.ok("project", projects));
		});
		s.route(S + "getQcProblem", r -> {
			JsonObject c = st.find("qualityChecks", "gid", r.value("qcid"));
			JsonArray features = new JsonArray();
			for (JsonElement q : c == null ? new JsonArray() : c.getAsJsonArray("problems")) {
				JsonObject o = q.getAsJsonObject();
				if (String.valueOf(r.value("proid")).equals(Store.str(o, "proid"))
						&& (r.value("pval") == null || r.value("pval").isEmpty() || r.value("pval").equals(Store.str(o, "pval")))) {
					features.add(StubServer.obj("attributes", o));
				}
			}
			return StubServer.Res.json(Endpoints.ok("features", features, "url", "http://" + r.headers.get("host") + "/threechange/"));
		});
		// a problem found, its photos in the zip body
		s.route(S + "reportQcProblem", r -> {
			JsonObject c = st.find("qualityChecks", "gid", r.value("qcid"));
			if (c == null) {
				return StubServer.Res.json(Endpoints.fail("抽查不存在"));
			}
			// the verdict on a check item of the project (1 a problem, 2 good, 3 not concerned)
			JsonObject q = null;
			for (JsonElement e : c.getAsJsonArray("problems")) {
				JsonObject item = e.getAsJsonObject();
				if (String.valueOf(r.value("sn")).equals(Store.str(item, "sn")) && String.valueOf(r.value("proid")).equals(Store.str(item, "proid"))) {
					q = item;
				}
			}
			if (q == null) {
				return StubServer.Res.json(Endpoints.fail("检查项不存在"));
			}
			JsonObject item = q;
			r.params.forEach((k, v) -> {
				if (!"token".equals(k) && v != null && !"null".equals(v)) {
					item.addProperty(k, v);
				}
			});
			item.addProperty("pstate", "1".equals(r.value("pval")) ? "0" : "");
			item.addProperty("pstatetext", "1".equals(r.value("pval")) ? "待整改" : "");
			item.addProperty("ptypetext", typeName(st, "pro_qc_problem", r.value("ptype"))); // the problem type's name
			item.addProperty("createtime", ChangeEndpoints.now());
			JsonArray photos = new JsonArray(); // named under their folder, served below threechange/ (the list's url)
			for (JsonElement n : ChangeEndpoints.keepZip(s, r, "threechange/qc" + Store.str(c, "gid") + "-" + r.value("sn"))) {
				photos.add("qc" + Store.str(c, "gid") + "-" + r.value("sn") + "/" + n.getAsString());
			}
			item.add("photoList", photos);
			return StubServer.Res.json(Endpoints.ok());
		});
		// the checker finishes the check, naming who took part
		s.route(S + "finishQualityCheck", r -> {
			JsonObject c = st.find("qualityChecks", "gid", r.value("qcid"));
			if (c == null || !String.valueOf(r.value("userid")).equals(Store.str(c, "checkerid"))) {
				return StubServer.Res.json(Endpoints.fail("非本次抽查的检查人"));
			}
			c.add("users", com.google.gson.JsonParser.parseString(r.value("users")));
			c.addProperty("finishtime", ChangeEndpoints.now());
			c.addProperty("state", "3");
			return StubServer.Res.json(Endpoints.ok());
		});

		registerFines(s);
		registerPower(s);
		registerExamine(s);
		registerOldChecks(s);

		// check audits (点检巡查): the audits of the company, their projects and problems
		s.route(S + "getAuditList", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject a : st.where("checkAudits", a -> String.valueOf(r.value("ecode")).equals(Store.str(a, "ecode")))) {
				JsonObject o = a.deepCopy();
				o.remove("projects");
				o.remove("problems");
				o.addProperty("pcount", String.valueOf(a.getAsJsonArray("problems").size()));
				items.add(o);
			}
			return StubServer.Res.json(Endpoints.ok("items", ChangeEndpoints.page(items, r), "count", items.size()));
		});
		s.route(S + "getAudit", r -> {
			JsonObject a = st.find("checkAudits", "gid", r.value("gid"));
			if (a == null) {
				return StubServer.Res.json(Endpoints.fail("审核记录不存在"));
			}
			JsonArray projects = new JsonArray();
			for (JsonElement e : a.getAsJsonArray("projects")) {
				JsonObject ap = e.getAsJsonObject();
				JsonObject p = st.find("projects", "id", Store.str(ap, "proid"));
				int n = 0;
				for (JsonElement q : a.getAsJsonArray("problems")) {
					n += Store.str(ap, "proid").equals(Store.str(q.getAsJsonObject(), "proid")) ? 1 : 0;
				}
				projects.add(StubServer.obj("gid", Store.str(ap, "proid"), "proid", Store.str(ap, "proid"), "auditid",
						Store.str(a, "gid"), "name", Store.str(p, "name"), "code", Store.str(p, "code"), "typename",
						Store.str(p, "type"), "typeid", Store.str(p, "typeId"), "ecode", Store.str(p, "ecode"),
						"submoney", Store.str(ap, "submoney"), "pcount", String.valueOf(n)));
			}
			boolean checker = String.valueOf(r.value("userid")).equals(Store.str(a, "checkerid"));
			return StubServer.Res.json(Endpoints.ok("projects", projects, "canEditProblem", checker ? "1" : "0",
					"canCheckProblem", checker ? "1" : "0"));
		});
		s.route(S + "getCheckProblem", r -> {
			JsonObject a = st.find("checkAudits", "gid", r.value("gid"));
			JsonArray items = new JsonArray();
			for (JsonElement q : a == null ? new JsonArray() : a.getAsJsonArray("problems")) {
				if (String.valueOf(r.value("proid")).equals(Store.str(q.getAsJsonObject(), "proid"))) {
					items.add(q);
				}
			}
			boolean checker = a != null && String.valueOf(r.value("userid")).equals(Store.str(a, "checkerid"));
			return StubServer.Res.json(Endpoints.ok("items", items, "photourl", "http://" + r.headers.get("host") + "/threechange",
					"canCheckProblem", checker ? "1" : "0", "canEditProblem", checker ? "1" : "0"));
		});
		// a problem added or corrected on the phone, its photos in the zip body (back to 1, awaiting the verdict)
		for (String op : new String[] {"addCheckProblem", "updateCheckProblem"}) {
			s.route(S + op, r -> {
				JsonObject a = st.find("checkAudits", "gid", r.value("auditid"));
				if (a == null) {
					return StubServer.Res.json(Endpoints.fail("审核记录不存在"));
				}
				// a correction names its problem as problemid (UpdateCheckAuditIssueParameter) and keeps it in its project
				JsonObject q = java.util.stream.StreamSupport.stream(a.getAsJsonArray("problems").spliterator(), false)
						.map(JsonElement::getAsJsonObject).filter(x -> String.valueOf(r.value("problemid")).equals(Store.str(x, "gid")))
						.findFirst().orElse(null);
				if (q == null && "updateCheckProblem".equals(op)) {
					return StubServer.Res.json(Endpoints.fail("问题不存在"));
				}
				if (q == null) {
					q = StubServer.obj("gid", st.newId(), "createtime", ChangeEndpoints.now());
					a.getAsJsonArray("problems").add(q);
				}
				JsonObject issue = q;
				r.params.forEach((k, v) -> {
					if (!"token".equals(k) && !"problemid".equals(k)) {
						issue.addProperty(k, v);
					}
				});
				issue.addProperty("ptypename", typeName(st, "pro_cost_audit_problem", r.value("ptype"))); // the app sends the type's value only
				issue.addProperty("pstate", "1");
				issue.addProperty("pstatename", "待审核");
				issue.addProperty("psrcname", "手机");
				String[] photos = names(ChangeEndpoints.keepZip(s, r, "threechange/ca" + Store.str(issue, "gid")));
				for (int i = 0; i < photos.length; i++) {
					photos[i] = "ca" + Store.str(issue, "gid") + "/" + photos[i];
				}
				if (photos.length > 0 || !issue.has("photos")) { // a correction sent without photos keeps the problem's own
					issue.addProperty("photos", String.join(",", photos));
				}
				return StubServer.Res.json(Endpoints.ok());
			});
		}
		// the auditor's verdict on a problem: 2 passed, 9 not passed
		s.route(S + "checkAuditProblem", r -> {
			for (JsonObject a : st.where("checkAudits", x -> true)) {
				for (JsonElement e : a.getAsJsonArray("problems")) {
					JsonObject q = e.getAsJsonObject();
					if (String.valueOf(r.value("problemid")).equals(Store.str(q, "gid"))) {
						if (!String.valueOf(r.value("userid")).equals(Store.str(a, "checkerid"))) {
							return StubServer.Res.json(Endpoints.fail("无审核权限"));
						}
						boolean pass = "1".equals(r.value("ispass"));
						q.addProperty("pstate", pass ? "2" : "9");
						q.addProperty("pstatename", pass ? "通过" : "不通过");
						q.addProperty("opinion", r.value("opinion"));
						q.addProperty("checker", r.value("username"));
						return StubServer.Res.json(Endpoints.ok());
					}
				}
			}
			return StubServer.Res.json(Endpoints.fail("问题不存在"));
		});
	}

	// ---------------------------------------------------------------- project fines (工程处罚)

	/**
	 * Fine states: 0 draft, 1 awaiting the audit, 2 awaiting the fined unit's confirmation, 3 appealed,
	 * 4 confirmed, 5 rejected. The audit is the fine's auditor's, the confirmation its supplier's.
	 */
	static void registerFines(StubServer s) {
		Store st = s.store();
		s.route("app/pro/fine/authority/save/{}", r -> StubServer.Res.json(Endpoints.coded("00000", "成功",
				new com.google.gson.JsonPrimitive(!st.where("projects", p -> ProjectEndpoints.isMember(p, r.param("{}"))).isEmpty()))));
		s.route("app/pro/fine/page", r -> {
			String user = Aes.decrypt(r.value("userId"), "REPLACE_WITH_KEY");
			String name = r.value("proName");
			JsonArray list = new JsonArray();
			for (JsonObject f : st.where("fines", f -> true)) {
				JsonObject p = st.find("projects", "id", Store.str(f, "proId"));
				if (p == null || !ProjectEndpoints.isMember(p, user) && !String.valueOf(user).equals(Store.str(f, "auditorId"))
						&& !String.valueOf(user).equals(Store.str(f, "supplierUserId"))
						|| name != null && !name.isEmpty() && !Store.str(p, "name").contains(name)) {
					continue;
				}
				list.add(StubServer.obj("gid", Store.str(f, "gid"), "proCode", Store.str(p, "code"), "proName",
						Store.str(p, "name"), "proTypeName", Store.str(p, "type"), "state", Store.str(f, "state"),
						"stateName", fineState(Store.str(f, "state")), "submitTime", Store.str(f, "submitTime"),
						"supplierName", Store.str(f, "supplierName"), "deductedMoney", Store.str(f, "deductedMoney"),
						"authorityDelete", "0".equals(Store.str(f, "state")) && String.valueOf(user).equals(Store.str(f, "userId"))));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("list", ChangeEndpoints.page(list, r))));
		});
		s.route("app/pro/fine/appeal/count/{}", r -> {
			JsonObject f = st.find("fines", "gid", r.param("{}"));
			return StubServer.Res.json(Endpoints.coded("00000", "成功", new com.google.gson.JsonPrimitive(
					f == null ? 0 : Math.max(0, 2 - f.getAsJsonArray("appeals").size()))));
		});
		s.route("app/pro/fine/log/{}", r -> {
			JsonObject f = st.find("fines", "gid", r.param("{}"));
			return StubServer.Res.json(Endpoints.coded("00000", "成功", f == null ? new JsonArray() : f.get("log")));
		});
		// the fine with what this user may do on it; the user id is the path's first parameter
		for (JsonElement a : st.list("accounts")) {
			String uid = Store.str(a.getAsJsonObject().getAsJsonObject("user"), "id");
			s.route("app/pro/fine/" + uid + "/{}", r -> {
				JsonObject f = st.find("fines", "gid", r.param("{}"));
				if (f == null) {
					return StubServer.Res.json(Endpoints.coded("A0400", "处罚不存在", null));
				}
				if ("DELETE".equals(r.method)) {
					st.remove("fines", "gid", r.param("{}"));
					return StubServer.Res.json(Endpoints.coded("00000", "删除成功", null));
				}
				JsonObject p = st.find("projects", "id", Store.str(f, "proId"));
				String state = Store.str(f, "state");
				JsonObject d = f.deepCopy();
				d.addProperty("proName", Store.str(p, "name"));
				d.addProperty("proTypeName", Store.str(p, "type"));
				d.addProperty("authorityWrite", "0".equals(state) && uid.equals(Store.str(f, "userId")));
				d.addProperty("authorityFineAudit", "1".equals(state) && uid.equals(Store.str(f, "auditorId")));
				d.addProperty("authorityFineAppeal", "2".equals(state) && uid.equals(Store.str(f, "supplierUserId")));
				d.addProperty("authorityAppealAudit", "3".equals(state) && uid.equals(Store.str(f, "auditorId")));
				d.addProperty("authorityFineResubmit", "5".equals(state) && uid.equals(Store.str(f, "userId")));
				return StubServer.Res.json(Endpoints.coded("00000", "成功", d));
			});
		}
		// launching a fine: the user's projects, the project's suppliers, the fine items of the project's company
		s.route("app/pro/fine/project/page", r -> pickProjects(st, r, "proName"));
		s.route("app/pro/fine/supplier/list", r -> {
			JsonArray units = new JsonArray();
			for (JsonObject u : st.where("fineSuppliers", u -> String.valueOf(r.value("proId")).equals(Store.str(u, "proId")))) {
				units.add(StubServer.obj("supplierCode", Store.str(u, "supplierCode"), "supplierName", Store.str(u, "supplierName")));
			}
			JsonArray groups = new JsonArray();
			groups.add(StubServer.obj("supplierType", "施工单位", "proFineSupplierVOList", units));
			return StubServer.Res.json(Endpoints.coded("00000", "成功", groups));
		});
		s.route("app/pro/fine/item/list", r -> {
			JsonArray groups = new JsonArray();
			for (JsonObject g : st.where("fineItems", g -> String.valueOf(r.value("ccode")).equals(Store.str(g, "ccode")))) {
				JsonArray items = new JsonArray();
				for (JsonElement e : g.getAsJsonArray("fileItemList")) {
					String n = r.value("fineTypeName");
					if (n == null || Store.str(e.getAsJsonObject(), "fineTypeName").contains(n)) {
						items.add(e);
					}
				}
				groups.add(StubServer.obj("fineTypeRootName", Store.str(g, "fineTypeRootName"), "fileItemList", items));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", groups));
		});
		// a fine saved as a draft (0) or submitted to the audit (1); resave starts again from a rejected one
		for (String op : new String[] {"save", "submit", "resave"}) {
			s.route("app/pro/fine/" + op, r -> {
				JsonObject body = r.json.getAsJsonObject();
				JsonObject p = st.find("projects", "id", Store.str(body, "proId"));
				JsonObject unit = st.find("fineSuppliers", "supplierCode", Store.str(body, "supplierCode"));
				if (p == null || unit == null) {
					return StubServer.Res.json(Endpoints.coded("A0400", "项目或施工单位不存在", null));
				}
				JsonObject f = body.has("gid") ? st.find("fines", "gid", Store.str(body, "gid")) : null;
				if (f == null) {
					f = st.add("fines", StubServer.obj("gid", "F" + st.newId(), "appeals", new JsonArray(), "log", new JsonArray()));
				}
				for (String k : new String[] {"proId", "fineTypeCode", "fineTypeName", "supplierCode", "supplierName", "money", "description", "from"}) {
					if (body.has(k)) {
						f.add(k, body.get(k));
					}
				}
				f.add("imageUrls", body.has("imageList") ? body.get("imageList") : new JsonArray());
				f.addProperty("ccode", Store.str(p, "ccode"));
				for (JsonObject g : st.where("fineItems", g -> Store.str(p, "ccode").equals(Store.str(g, "ccode")))) {
					for (JsonElement e : g.getAsJsonArray("fileItemList")) {
						if (Store.str(e.getAsJsonObject(), "fineTypeCode").equals(Store.str(body, "fineTypeCode"))) {
							f.add("min", e.getAsJsonObject().get("min"));
							f.add("max", e.getAsJsonObject().get("max"));
						}
					}
				}
				f.addProperty("supplierUserId", Store.str(unit, "userId"));
				f.addProperty("auditorId", Store.str(unit, "auditorId"));
				f.addProperty("userId", Store.str(body, "operateUser"));
				f.addProperty("deductedMoney", "0");
				f.addProperty("state", "save".equals(op) ? "0" : "1");
				f.addProperty("submitTime", ChangeEndpoints.now());
				if (!"save".equals(op)) {
					f.getAsJsonArray("log").add(StubServer.obj("nodeName", "提交", "operateResultName", "提交", "operatorRealName",
							Store.str(body, "operateUserRealName"), "createTime", ChangeEndpoints.now(), "remark", ""));
				}
				return StubServer.Res.json(Endpoints.coded("00000", "成功", f));
			});
		}
		String[][] moves = {{"audit/pass", "1", "2", "auditorId", "审核通过"}, {"audit/reject", "1", "5", "auditorId", "审核驳回"},
				{"accept", "2", "4", "supplierUserId", "确认处罚"}, {"appeal", "2", "3", "supplierUserId", "申诉"},
				{"appeal/audit/pass", "3", "6", "auditorId", "申诉通过"}, {"appeal/audit/reject", "3", "2", "auditorId", "申诉驳回"}};
		for (String[] m : moves) {
			s.route("app/pro/fine/" + m[0], r -> {
				JsonObject body = r.json.getAsJsonObject();
				JsonObject f = st.find("fines", "gid", Store.str(body, "fineId"));
				if (f == null || !m[1].equals(Store.str(f, "state")) || !String.valueOf(Store.str(body, "userId")).equals(Store.str(f, m[3]))) {
					return StubServer.Res.json(Endpoints.coded("A0403", "无操作权限", null));
				}
				f.addProperty("state", m[2]);
				if (m[0].equals("appeal")) {
					f.getAsJsonArray("appeals").add(Store.str(body, "remark"));
				}
				f.getAsJsonArray("log").add(StubServer.obj("nodeName", m[4], "operateResultName", m[4], "operatorRealName",
						Store.str(user(st, Store.str(body, "userId")), "trueName"), "createTime", ChangeEndpoints.now(), "remark", Store.str(body, "remark")));
				return StubServer.Res.json(Endpoints.coded("00000", "成功", null));
			});
		}
	}

	// ---------------------------------------------------------------- empowerment (赋能)

	static void registerPower(StubServer s) {
		Store st = s.store();
		// who may start an empowerment: a company (group level 1 or 2) account
		s.route("ennProjectPowermentService/getProPowerAuth", r -> {
			JsonObject u = user(st, r.value("userid"));
			String lev = Store.str(u, "groupLev");
			return StubServer.Res.json(Endpoints.ok("canFq", "1".equals(lev) || "2".equals(lev)));
		});
		s.route("ennProjectPowermentService/getProjectPowermentList", r -> {
			JsonObject u = user(st, r.value("userid"));
			String lev = Store.str(u, "groupLev");
			JsonArray items = new JsonArray();
			for (JsonObject p : st.where("powerments", p -> String.valueOf(Store.str(p, "entityEcode")).startsWith(
					String.valueOf(r.value("ecode"))) || String.valueOf(r.value("userid")).equals(Store.str(p, "createrid")))) {
				if (r.value("status") == null || r.value("status").isEmpty() || r.value("status").equals(Store.str(p, "state"))) {
					items.add(counted(p));
				}
			}
			return StubServer.Res.json(Endpoints.ok("items", ChangeEndpoints.page(items, r),
					"canFq", "1".equals(lev) || "2".equals(lev)));
		});
		s.route("ennProjectPowermentService/getFrontPagePrompt", r -> {
			JsonObject u = user(st, Aes.decrypt(r.value("userid"), "AES_KEY_16_BYTES"));
			String lev = Store.str(u, "groupLev");
			java.util.List<JsonObject> mine = st.where("powerments", p -> Store.str(u, "id").equals(Store.str(p, "createrid")));
			java.util.Set<String> pros = new java.util.HashSet<>(); // the projects empowered (by-project items)
			for (JsonObject p : mine) {
				for (JsonElement i : p.has("items") ? p.getAsJsonArray("items") : new JsonArray()) {
					if (!SafetyEndpoints.empty(Store.str(i.getAsJsonObject(), "proid"))) {
						pros.add(Store.str(i.getAsJsonObject(), "proid"));
					}
				}
			}
			int n = mine.size();
			return StubServer.Res.json(Endpoints.ok("fncount", n, "entitycount", n, "procount", pros.size(), "canFq", "1".equals(lev) || "2".equals(lev)));
		});
		// starting an empowerment: the checks offered (powerConfigs), chosen into the user's draft (state 0)
		s.route("proSetPropower/queryConf", r -> {
			JsonObject draft = draft(st, r.value("powerid"), r.value("userid"));
			JsonArray group = new JsonArray(), pro = new JsonArray();
			for (JsonObject c : st.where("powerConfigs", c -> true)) {
				boolean chosen = draft != null && draft.getAsJsonArray("checks").contains(c.get("gid"));
				("2".equals(Store.str(c, "dimension")) ? pro : group).add(StubServer.obj("gid", Store.str(c, "gid"), "name",
						Store.str(c, "name"), "oper", Store.str(c, "oper"), "checked", chosen, "canCancel", true));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("groupDimensionPowerConf", group, "proDimensionPowerConf", pro)));
		});
		s.route("proPropowerConf", r -> {
			JsonObject body = r.json.getAsJsonObject();
			JsonObject u = user(st, Store.str(body, "userid"));
			if (u == null) {
				return StubServer.Res.json(Endpoints.coded("A0400", "用户不存在", null));
			}
			JsonObject draft = draft(st, Store.str(body, "powerid"), Store.str(body, "userid"));
			if (draft == null) {
				draft = st.add("powerments", StubServer.obj("gid", "PW" + st.newId(), "creater", Store.str(u, "trueName"), "createrid",
						Store.str(u, "id"), "createtime", ChangeEndpoints.now(), "state", "0", "entityEcode", Store.str(u, "ecode"),
						"entity", "", "entitygrouplev", "", "glstname", "", "origin", ""));
			}
			draft.add("checks", body.get("powerSetIds"));
			return StubServer.Res.json(Endpoints.coded("00000", "成功", null));
		});
		s.route("ennProjectPowermentService/getProjectPowerInfo", r -> {
			JsonObject p = draft(st, r.value("gid"), r.value("userid"));
			JsonArray checks = new JsonArray();
			for (JsonElement id : p == null || !p.has("checks") ? new JsonArray() : p.getAsJsonArray("checks")) {
				JsonObject c = st.find("powerConfigs", "gid", id.getAsString());
				JsonArray items = new JsonArray();
				for (JsonElement i : p.has("items") ? p.getAsJsonArray("items") : new JsonArray()) {
					if (Store.str(c, "gid").equals(Store.str(i.getAsJsonObject(), "jcid"))) {
						items.add(i);
					}
				}
				JsonArray options = new JsonArray();
				for (JsonElement o : c.has("options") ? c.getAsJsonArray("options") : new JsonArray()) {
					options.add(StubServer.obj("option", o.getAsString()));
				}
				checks.add(StubServer.obj("gid", Store.str(c, "gid"), "jcid", Store.str(c, "gid"), "jcname", Store.str(c, "name"), "jcoper",
						Store.str(c, "oper"), "jcdimension", Store.str(c, "dimension"), "jctype", c.has("type") ? Store.str(c, "type") : "1",
						"jcrule", Store.str(c, "rule"), "jcorderby", "1", "jcoptions", options, "items", items));
			}
			JsonObject company = p == null ? new JsonObject() : StubServer.obj("createrid", Store.str(p, "createrid"), "state",
					Store.str(p, "state"), "origin", Store.str(p, "origin"), "entity", Store.str(p, "entity"), "entityecode",
					Store.str(p, "entityEcode"), "entitygrouplev", Store.str(p, "entitygrouplev"), "glstname", Store.str(p, "glstname"));
			// the empowered organisation's people (not its creator) answer a finished one
			JsonObject u = user(st, r.value("userid"));
			boolean member = p != null && u != null && String.valueOf(Store.str(u, "ecode")).startsWith(String.valueOf(Store.str(p, "entityEcode")))
					&& !Store.str(u, "id").equals(Store.str(p, "createrid"));
			return StubServer.Res.json(Endpoints.ok("companyinfo", company, "checkinfo", checks, "canfeedback", member && "1".equals(Store.str(p, "state"))));
		});
		// an empowerment item saved on a check of the draft, with the organization it goes to
		s.route("proPropower/save", r -> {
			JsonObject body = r.json.getAsJsonObject();
			JsonObject p = draft(st, Store.str(body, "gid"), Store.str(body, "createrid"));
			JsonObject check = body.getAsJsonObject("proPropowerInspectionSaveParam");
			if (p == null || check == null || !p.getAsJsonArray("checks").contains(check.get("gid"))) {
				return StubServer.Res.json(Endpoints.coded("A0400", "赋能不存在或未选此检查项", null));
			}
			for (String k : new String[] {"origin", "originid", "originecode", "entity", "entityid", "entitygrouplev", "glstname"}) {
				p.addProperty(k, Store.str(body, k));
			}
			p.addProperty("entityEcode", Store.str(body, "entityecode"));
			JsonObject item = StubServer.obj("id", "PI" + st.newId(), "jcid", Store.str(check, "gid"), "inspectid", Store.str(check, "gid"));
			fillItem(item, body.getAsJsonObject("proPropowerInspectionDetailSaveParam"), body.getAsJsonArray("bizFileDTOList"));
			if (!p.has("items")) {
				p.add("items", new JsonArray());
			}
			p.getAsJsonArray("items").add(item);
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("gid", Store.str(p, "gid"))));
		});
		// the creator finishes the empowerment (state 1): it needs its organization and an item
		s.route("ennProjectPowermentService/finishPowerByPowerid", r -> {
			JsonObject p = st.find("powerments", "gid", r.value("prowerid"));
			if (p == null || !String.valueOf(r.value("userid")).equals(Store.str(p, "createrid")) || !"0".equals(Store.str(p, "state"))
					|| !p.has("items") || p.getAsJsonArray("items").size() == 0 || Store.str(p, "entity") == null || Store.str(p, "entity").isEmpty()) {
				return StubServer.Res.json(Endpoints.fail("赋能不存在或不能完成"));
			}
			p.addProperty("state", "1");
			p.addProperty("finishtime", ChangeEndpoints.now());
			return StubServer.Res.json(Endpoints.ok());
		});
		// the creator changes a draft: its organisation, or one of its items (the detail's gid)
		s.route("proPropower/update", r -> {
			JsonObject body = r.json.getAsJsonObject();
			JsonObject p = st.find("powerments", "gid", Store.str(body, "gid"));
			JsonObject detail = body.getAsJsonObject("proPropowerInspectionDetailUpdateParam");
			JsonObject item = detail == null || p == null ? null : itemOf(p, Store.str(detail, "gid"));
			if (p == null || !"0".equals(Store.str(p, "state")) || !String.valueOf(Store.str(body, "updaterid")).equals(Store.str(p, "createrid"))
					|| item == null && !SafetyEndpoints.empty(Store.str(detail, "gid"))) {
				return StubServer.Res.json(Endpoints.coded("A0400", "赋能不存在或不能修改", null));
			}
			if (!SafetyEndpoints.empty(Store.str(body, "entity"))) {
				for (String k : new String[] {"origin", "originid", "originecode", "entity", "entityid", "entitygrouplev", "glstname"}) {
					p.addProperty(k, Store.str(body, k));
				}
				p.addProperty("entityEcode", Store.str(body, "entityecode"));
			}
			if (item != null) {
				fillItem(item, detail, body.getAsJsonArray("bizFileDTOList"));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("gid", Store.str(p, "gid"))));
		});
		s.route("proPropowerInspectionDetail/{}", r -> {
			for (JsonObject p : st.where("powerments", p -> "0".equals(Store.str(p, "state")) && itemOf(p, r.param("{}")) != null)) {
				p.getAsJsonArray("items").remove(itemOf(p, r.param("{}")));
				return StubServer.Res.json(Endpoints.coded("00000", "删除成功", null));
			}
			return StubServer.Res.json(Endpoints.coded("A0400", "赋能项不存在或不能删除", null));
		});
		// a draft deleted from the list
		s.route("ennProjectPowermentService/deletePowerByPowerid", r -> {
			JsonObject p = st.find("powerments", "gid", r.value("prowerid"));
			if (p == null || !"0".equals(Store.str(p, "state"))) {
				return StubServer.Res.json(Endpoints.fail("赋能不存在或已完成"));
			}
			st.remove("powerments", "gid", r.value("prowerid"));
			return StubServer.Res.json(Endpoints.ok());
		});
		// the organisation's answer on a failed item of a finished empowerment, with its photos
		s.route("proPropowerInspectionDetailFeedback/feedback", r -> {
			JsonObject body = r.json.getAsJsonObject();
			for (JsonObject p : st.where("powerments", p -> "1".equals(Store.str(p, "state")) && itemOf(p, Store.str(body, "inspectdetailid")) != null)) {
				JsonObject item = itemOf(p, Store.str(body, "inspectdetailid"));
				if (!"0".equals(Store.str(item, "fkstate"))) {
					break;
				}
				JsonArray photos = new JsonArray();
				for (JsonElement f : body.has("moduleFileDTOList") ? body.getAsJsonArray("moduleFileDTOList") : new JsonArray()) {
					photos.add(StubServer.obj("photourl", Store.str(f.getAsJsonObject(), "url"), "fileurl", Store.str(f.getAsJsonObject(), "url"),
							"filename", Store.str(f.getAsJsonObject(), "filename")));
				}
				item.add("feedback", StubServer.obj("feedbackid", "FK" + st.newId(), "inspectdetailid", Store.str(item, "id"), "fkinfo",
						Store.str(body, "fkinfo"), "createrid", Store.str(body, "createrid"), "creater", Store.str(body, "creater"),
						"feedbackphotos", photos));
				item.addProperty("fkstate", "1");
				return StubServer.Res.json(Endpoints.coded("00000", "成功", null));
			}
			return StubServer.Res.json(Endpoints.coded("A0400", "赋能项不存在或已反馈", null));
		});
		// the self-driven organizations an empowerment may go to: the groups below the user's company
		s.route("ennProjectPowermentService/getGroupList", r -> {
			JsonObject u = user(st, r.value("userid"));
			JsonObject top = st.find("groups", "id", Store.str(u, "groupId"));
			JsonObject origin = top == null ? null : st.find("groups", "id", Store.str(top, "parentId"));
			JsonArray items = new JsonArray();
			for (JsonObject g : st.where("groups", g -> top != null && Store.str(top, "id").equals(Store.str(g, "parentId")))) {
				items.add(StubServer.obj("entityid", Store.str(g, "id"), "entitycode", Store.str(g, "code"), "entityecode", Store.str(g, "ecode"),
						"entitygrouplev", Store.str(g, "lev"), "entity", Store.str(g, "name"), "originid", Store.str(origin, "id"),
						"originecode", Store.str(origin, "ecode"), "origin", Store.str(origin, "name"), "glstname", Store.str(top, "name"),
						"doing", String.valueOf(st.where("projects", p -> Store.str(g, "id").equals(Store.str(p, "groupId"))).size())));
			}
			return StubServer.Res.json(Endpoints.ok("items", ChangeEndpoints.page(items, r)));
		});
		// the projects of the organisation an empowerment goes to (by-project checks), by name or code
		s.route("ennProjectPowermentService/getProjectList", r -> {
			String ecode = r.value("ecode"), filter = r.value("filter");
			JsonArray items = new JsonArray();
			for (JsonObject p : st.where("projects", p -> !SafetyEndpoints.empty(ecode) && String.valueOf(Store.str(p, "ecode")).startsWith(ecode)
					&& (SafetyEndpoints.empty(filter) || Store.str(p, "name").contains(filter) || Store.str(p, "code").contains(filter)))) {
				items.add(StubServer.obj("gid", Store.str(p, "id"), "procode", Store.str(p, "code"), "proname", Store.str(p, "name"),
						"processname", Store.str(p, "stage"), "meter", ""));
			}
			return StubServer.Res.json(Endpoints.ok("items", ChangeEndpoints.page(items, r)));
		});
		// the company tree below a group code
		s.route(S + "getGroupLinkageNew", r -> {
			JsonArray items = new JsonArray();
			JsonObject g = st.find("groups", "code", r.value("code"));
			for (JsonObject top : g == null ? new java.util.ArrayList<JsonObject>() : java.util.List.of(g)) {
				JsonArray children = new JsonArray();
				for (JsonObject c : st.where("groups", c -> Store.str(top, "id").equals(Store.str(c, "parentId")))) {
					children.add(StubServer.obj("name", Store.str(c, "name"), "code", Store.str(c, "code"), "ecode", Store.str(c, "ecode")));
				}
				items.add(StubServer.obj("name", Store.str(top, "name"), "code", Store.str(top, "code"), "ecode",
						Store.str(top, "ecode"), "children", children));
			}
			return StubServer.Res.json(Endpoints.ok("items", items));
		});
	}

	// ---------------------------------------------------------------- project inspections, new (工程检查)

	static void registerExamine(StubServer s) {
		Store st = s.store();
		// managers and supervisors may start an inspection; all may answer one
		s.route("app/projectExamine/examineAuth/{}", r -> {
			JsonObject u = user(st, r.param("{}"));
			String role = String.valueOf(Store.str(u, "role"));
			boolean create = role.contains("xcglyfzr") || role.contains("jl");
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("canCreate", create, "canFeedback", u != null)));
		});
		s.route("app/projectExamine/stat", r -> {
			String user = r.value("userId");
			int count = 0, today = 0, unqualified = 0, month = 0;
			String day = ChangeEndpoints.now().substring(0, 10);
			for (JsonObject e : st.where("examines", e -> String.valueOf(user).equals(Store.str(e, "createId")))) {
				count++;
				today += Store.str(e, "createTime").startsWith(day) ? 1 : 0;
				month += Store.str(e, "createTime").startsWith(day.substring(0, 7)) ? 1 : 0;
				unqualified += Integer.parseInt(Store.str(e, "unqualifiedCnt"));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("todayCount", String.valueOf(today),
					"count", String.valueOf(count), "unqualifiedCheckCount", String.valueOf(unqualified),
					"currentMonthCount", String.valueOf(month))));
		});
		// the user's own inspections, and all inspections of the projects under the user's company
		s.route("app/projectExamine/mycheck/page", r -> examines(st, r, e -> String.valueOf(r.value("userId")).equals(Store.str(e, "createId"))));
		s.route("app/projectExamine/allcheck/page", r -> examines(st, r, e -> {
			JsonObject p = st.find("projects", "id", Store.str(e, "proId"));
			return p != null && String.valueOf(Store.str(p, "ecode")).startsWith(String.valueOf(r.value("ecode")).substring(0, 2));
		}));
		// creating an inspection: its project, the checks recorded item by item (photos as uploaded urls), the submit
		s.route("proBi/page/distance/examine", r -> pickProjects(st, r, "name"));
		s.route("app/projectExamineCheck/list", r -> examineChecks(st, r.value("securityId"), false));
		s.route("app/projectExamineCheck/list/detail/{}", r -> examineChecks(st, r.param("{}"), true));
		s.route("app/projectExamine", r -> {
			JsonObject body = r.json.getAsJsonObject();
			if (st.find("projects", "id", Store.str(body, "proId")) == null) {
				return StubServer.Res.json(Endpoints.coded("A0400", "项目不存在", null));
			}
			JsonObject e = st.add("examines", StubServer.obj("gid", "EX" + st.newId(), "proId", Store.str(body, "proId"),
					"proProgress", Store.str(body, "proProgress"), "securityStatus", "0", "createId", Store.str(body, "createId"),
					"createName", Store.str(body, "createName"), "createTime", ChangeEndpoints.now(), "checks", new JsonArray()));
			countChecks(e);
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("gid", Store.str(e, "gid"))));
		});
		s.route("app/projectExamineCheck", r -> {
			JsonObject body = r.json.getAsJsonObject();
			JsonObject e = st.find("examines", "gid", Store.str(body, "securityId"));
			if (e == null || !"0".equals(Store.str(e, "securityStatus"))) {
				return StubServer.Res.json(Endpoints.coded("A0400", "检查单不存在或已提交", null));
			}
			JsonArray checks = e.getAsJsonArray("checks");
			for (int i = checks.size() - 1; i >= 0; i--) {
				if (Store.str(checks.get(i).getAsJsonObject(), "dictId").equals(Store.str(body, "dictId"))) {
					checks.remove(i);
				}
			}
			JsonObject c = body.deepCopy();
			c.addProperty("gid", "EC" + st.newId());
			JsonArray files = new JsonArray();
			for (JsonElement u : body.has("urlList") ? body.getAsJsonArray("urlList") : new JsonArray()) {
				files.add(StubServer.obj("url", u.getAsString()));
			}
			c.add("bizFileProjectExamineCheckList", files);
			checks.add(c);
			countChecks(e);
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("gid", Store.str(c, "gid"))));
		});
		s.route("app/projectExamineCheck/{}", r -> {
			for (JsonObject e : st.where("examines", e -> e.has("checks"))) {
				JsonArray checks = e.getAsJsonArray("checks");
				for (int i = 0; i < checks.size(); i++) {
					if (r.param("{}").equals(Store.str(checks.get(i).getAsJsonObject(), "gid"))) {
						checks.remove(i);
						countChecks(e);
						return StubServer.Res.json(Endpoints.coded("00000", "删除成功", null));
					}
				}
			}
			return StubServer.Res.json(Endpoints.coded("A0400", "检查项不存在", null));
		});
		s.route("app/projectExamine/submit/{}", r -> {
			JsonObject e = st.find("examines", "gid", r.param("{}"));
			if (e == null || !e.has("checks") || e.getAsJsonArray("checks").size() == 0) {
				return StubServer.Res.json(Endpoints.coded("A0400", "请先填写检查项", null));
			}
			e.addProperty("securityStatus", "1");
			return StubServer.Res.json(Endpoints.coded("00000", "成功", null));
		});
		// a saved inspection deleted by its creator (DELETE app/projectExamine/{gid}/{userId})
		s.route("app/projectExamine/*", r -> {
			String[] ids = r.path.substring("app/projectExamine/".length()).split("/");
			JsonObject e = ids.length == 2 ? st.find("examines", "gid", ids[0]) : null;
			if (!"DELETE".equals(r.method) || e == null || !"0".equals(Store.str(e, "securityStatus")) || !ids[1].equals(Store.str(e, "createId"))) {
				return StubServer.Res.json(Endpoints.coded("A0400", "检查单不存在或不能删除", null));
			}
			st.remove("examines", "gid", ids[0]);
			return StubServer.Res.json(Endpoints.coded("00000", "删除成功", null));
		});
		// the checked party's feedback on an unqualified item
		s.route("app/projectExamineCheck/feedback", r -> {
			JsonObject body = r.json.getAsJsonObject();
			for (JsonObject e : st.where("examines", e -> e.has("checks"))) {
				for (JsonElement c : e.getAsJsonArray("checks")) {
					if (Store.str(c.getAsJsonObject(), "gid").equals(Store.str(body, "securityCheckId"))) {
						JsonArray files = new JsonArray();
						for (JsonElement u : body.has("urlList") ? body.getAsJsonArray("urlList") : new JsonArray()) {
							files.add(StubServer.obj("url", u.getAsString()));
						}
						c.getAsJsonObject().add("projectExamineCheckFeedbackInfo", StubServer.obj("feedbackInfo", Store.str(body, "feedbackInfo"),
								"createName", Store.str(body, "createName"), "createTime", ChangeEndpoints.now(),
								"bizFileProjectExamineCheckFeedbackInfo", files));
						countChecks(e);
						return StubServer.Res.json(Endpoints.coded("00000", "成功", null));
					}
				}
			}
			return StubServer.Res.json(Endpoints.coded("A0400", "检查项不存在", null));
		});
	}

	/** The projects a user may pick (fines, inspections): the projects the user works on, by name. */
	static StubServer.Res pickProjects(Store st, StubServer.Req r, String nameParam) {
		String name = r.value(nameParam);
		JsonArray list = new JsonArray();
		for (JsonObject p : st.where("projects", p -> ProjectEndpoints.isMember(p, r.value("userId"))
				&& (name == null || Store.str(p, "name").contains(name)))) {
			list.add(StubServer.obj("gid", Store.str(p, "id"), "code", Store.str(p, "code"), "name", Store.str(p, "name"),
					"ecode", Store.str(p, "ecode"), "ccode", Store.str(p, "ccode"), "typeid", Store.str(p, "typeId"),
					"typeName", Store.str(p, "type"), "proTypeName", Store.str(p, "type"), "processName", Store.str(p, "stage")));
		}
		return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("list", ChangeEndpoints.page(list, r))));
	}

	/** The check catalogue (examineConfig) with what the inspection recorded on each item (the details: recorded items only). */
	private static StubServer.Res examineChecks(Store st, String securityId, boolean recordedOnly) {
		JsonObject e = securityId == null ? null : st.find("examines", "gid", securityId);
		JsonArray groups = new JsonArray();
		for (JsonObject g : st.where("examineConfig", g -> true)) {
			JsonObject o = g.deepCopy();
			for (JsonElement item : o.getAsJsonArray("examineCheckConfigList")) {
				for (JsonElement c : e == null || !e.has("checks") ? new JsonArray() : e.getAsJsonArray("checks")) {
					if (Store.str(c.getAsJsonObject(), "dictId").equals(Store.str(item.getAsJsonObject(), "gid"))) {
						item.getAsJsonObject().add("projectExamineCheckInfo", c);
					}
				}
			}
			JsonArray items = o.getAsJsonArray("examineCheckConfigList");
			for (int i = items.size() - 1; i >= 0 && recordedOnly; i--) {
				if (!items.get(i).getAsJsonObject().has("projectExamineCheckInfo")) {
					items.remove(i);
				}
			}
			if (items.size() > 0) {
				groups.add(o);
			}
		}
		return StubServer.Res.json(Endpoints.coded("00000", "成功", groups));
	}

	private static void countChecks(JsonObject e) {
		int bad = 0, open = 0;
		for (JsonElement c : e.getAsJsonArray("checks")) {
			boolean unqualified = "0".equals(Store.str(c.getAsJsonObject(), "checkStatus"));
			bad += unqualified ? 1 : 0;
			open += unqualified && !c.getAsJsonObject().has("projectExamineCheckFeedbackInfo") ? 1 : 0;
		}
		e.addProperty("examineTotal", String.valueOf(e.getAsJsonArray("checks").size()));
		e.addProperty("unqualifiedCnt", String.valueOf(bad));
		e.addProperty("noFeedbackCnt", String.valueOf(open));
	}

	private static StubServer.Res examines(Store st, StubServer.Req r, java.util.function.Predicate<JsonObject> which) {
		JsonArray list = new JsonArray();
		String status = r.value("securityStatus");
		for (JsonObject e : st.where("examines", which)) {
			if (status != null && !status.isEmpty() && !status.equals(Store.str(e, "securityStatus"))) {
				continue;
			}
			JsonObject p = st.find("projects", "id", Store.str(e, "proId"));
			JsonObject o = e.deepCopy();
			o.addProperty("proCode", Store.str(p, "code"));
			o.addProperty("proName", Store.str(p, "name"));
			o.addProperty("proTypeName", Store.str(p, "type"));
			o.addProperty("proProgress", Store.str(p, "stage"));
			list.add(o);
		}
		return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("list", ChangeEndpoints.page(list, r))));
	}

	// ---------------------------------------------------------------- project checks, old flow (项目检查)

	static void registerOldChecks(StubServer s) {
		Store st = s.store();
		// the user's projects with their check counts; ids as the numbers of the project ids (P1001: 1001)
		s.route("ennProjectInspectService/getMyZgProList", r -> {
			JsonArray items = new JsonArray();
			JsonObject u = user(st, r.value("userid"));
			boolean manager = String.valueOf(Store.str(u, "role")).contains("xcglyfzr");
			for (JsonObject p : st.where("projects", p -> ProjectEndpoints.isMember(p, r.value("userid"))
					&& (r.value("name") == null || Store.str(p, "name").contains(r.value("name"))))) {
				int id = Integer.parseInt(Store.str(p, "id").replaceAll("\\D", ""));
				JsonArray mens = new JsonArray();
				for (JsonElement m : p.getAsJsonArray("members")) {
					JsonObject man = m.getAsJsonObject();
					mens.add(StubServer.obj("gid", Integer.parseInt(Store.str(man, "userId")), "userid",
							Integer.parseInt(Store.str(man, "userId")), "username", Store.str(man, "trueName"), "type", Store.str(man, "role")));
				}
				int count = st.where("projectChecks", c -> Store.str(p, "id").equals(Store.str(c, "proId"))).size();
				items.add(StubServer.obj("gid", id, "proid", id, "code", Store.str(p, "code"), "name", Store.str(p, "name"),
						"typeid", ProjectEndpoints.intOf(Store.str(p, "typeId"), 0), "type", Store.str(p, "type"),
						"countwt", String.valueOf(count), "countzg", String.valueOf(count), "keyFq", manager, "keyJs", true,
						"processname", Store.str(p, "stage"), "mens", mens));
			}
			return StubServer.Res.json(Endpoints.ok("items", ChangeEndpoints.page(items, r)));
		});
		// a check form (good, or with problems for the crew); its photos follow in a zip to uploadQradio
		s.route("ennProjectInspectService/addZg", r -> {
			JsonObject p = null;
			for (JsonObject q : st.where("projects", q -> Store.str(q, "id").replaceAll("\\D", "").equals(r.value("proid")))) {
				p = q;
			}
			if (p == null) {
				return StubServer.Res.json(Endpoints.fail("项目不存在"));
			}
			JsonObject c = new JsonObject();
			r.params.forEach((k, v) -> {
				if (!"token".equals(k)) {
					c.addProperty(k, v);
				}
			});
			int gid = Integer.parseInt(st.newId());
			c.addProperty("gid", gid);
			c.addProperty("proId", Store.str(p, "id"));
			c.addProperty("createtime", ChangeEndpoints.now());
			// raised with a return date (发起) it awaits the crew's rectification; else it is recorded
			c.addProperty("state", SafetyEndpoints.empty(r.value("plantime")) ? "0" : "1");
			c.add("photos", new JsonArray());
			st.add("projectChecks", c);
			return StubServer.Res.json(Endpoints.ok("data", gid, "gid", gid));
		});
		// a project's check records (state: 0 recorded, 1 awaiting rectification, 2 awaiting audit, 3 done)
		s.route("ennProjectInspectService/getMyZgList", r -> {
			JsonArray items = new JsonArray();
			JsonObject u = user(st, r.value("userid"));
			for (JsonObject c : st.where("projectChecks", c -> Store.str(c, "proId").replaceAll("\\D", "").equals(r.value("proid")))) {
				JsonObject p = st.find("projects", "id", Store.str(c, "proId"));
				items.add(StubServer.obj("gid", c.get("gid").getAsInt(), "proid", Integer.parseInt(r.value("proid")), "code",
						Store.str(p, "code"), "name", Store.str(p, "name"), "type", Store.str(p, "type"), "state",
						checkState(st, c), "reason", Store.str(c, "reason"), "creater",
						Store.str(c, "creater"), "createrid", ProjectEndpoints.intOf(Store.str(c, "createrid"), 0), "creatertime",
						Store.str(c, "createtime"), "plantime", Store.str(c, "plantime"), "accepter", Store.str(c, "accepter"),
						"keyFq", String.valueOf(Store.str(u, "role")).contains("xcglyfzr"), "keyJs",
						String.valueOf(r.value("userid")).equals(Store.str(c, "accepterid")), "keysp",
						String.valueOf(r.value("userid")).equals(Store.str(c, "createrid")) && !"".equals(String.valueOf(Store.str(c, "plantime")))));
			}
			return StubServer.Res.json(Endpoints.ok("data", items));
		});
		// a check deleted while it is only recorded (0) or sent back (5)
		s.route("ennProjectInspectService/delZgInfo", r -> {
			JsonObject c = st.find("projectChecks", "gid", r.value("gid"));
			int state = c == null ? -1 : checkState(st, c);
			if (state != 0 && state != 5) {
				return StubServer.Res.json(Endpoints.fail("该检查单不能删除"));
			}
			st.remove("projectChecks", "gid", r.value("gid"));
			return StubServer.Res.json(Endpoints.ok());
		});
		s.route("ennProjectInspectService/getZgDetail", r -> {
			JsonObject c = st.find("projectChecks", "gid", r.value("gid"));
			if (c == null) {
				return StubServer.Res.json(Endpoints.fail("检查单不存在"));
			}
			String photos = "http://" + r.headers.get("host") + "/";
			JsonObject d = StubServer.obj("creater", Store.str(c, "creater"), "creatertime", Store.str(c, "createtime"), "checktime",
					Store.str(c, "createtime"), "reason", Store.str(c, "reason"), "content", Store.str(c, "reason"), "state",
					checkState(st, c), "plantime", Store.str(c, "plantime"), "accepter",
					Store.str(c, "accepter"), "proid", Integer.parseInt(r.value("proid")), "qphotos", String.join(",", names(c.getAsJsonArray("photos"))),
					"wtArray", problems(st, c), "finishs", finishs(st, c));
			JsonArray data = new JsonArray();
			data.add(d);
			return StubServer.Res.json(Endpoints.ok("data", data, "qpicsUrl", photos, "hpicsUrl", photos));
		});
		// the check types (level 0) with their modules (level 1), and the questions of the chosen modules
		s.route("ennProjectInspectService/getTypeAndFa", r -> StubServer.Res.json(Endpoints.ok("data", st.list("projectCheckTypes"))));
		s.route("ennProjectInspectService/queryJcxByWhere", r -> {
			java.util.List<String> modules = java.util.Arrays.asList(String.valueOf(r.value("pid")).replaceAll("[\\[\\] ]", "").split(","));
			JsonArray data = new JsonArray();
			for (JsonObject q : st.where("projectCheckQuestions", q -> modules.contains(Store.str(q, "pid")))) {
				data.add(q);
			}
			return StubServer.Res.json(Endpoints.ok("data", data));
		});
		// the check's creator audits the last feedback: passed (1) the check is done, not passed (2) it is to rectify again
		s.route("ennProjectInspectService/checkZg", r -> {
			JsonObject f = null, c = null;
			for (JsonObject check : st.where("projectChecks", x -> true)) {
				for (JsonObject x : feedbacks(st, check)) {
					if (String.valueOf(r.value("finishId")).equals(Store.str(x, "gid"))) {
						f = x;
						c = check;
					}
				}
			}
			if (c == null || checkState(st, c) != 2 || !String.valueOf(r.value("userid")).equals(Store.str(c, "createrid"))) {
				return StubServer.Res.json(Endpoints.fail("无审核权限"));
			}
			f.add("approve", StubServer.obj("gid", Integer.parseInt(st.newId()), "userid", ProjectEndpoints.intOf(r.value("userid"), 0),
					"username", r.value("username"), "checktime", ChangeEndpoints.now(), "checkstate",
					ProjectEndpoints.intOf(r.value("checkstate"), 0), "checkinfo", r.value("checkinfo")));
			c.addProperty("state", "1".equals(r.value("checkstate")) ? "3" : "1");
			return StubServer.Res.json(Endpoints.ok());
		});
		s.route("ennProjectInspectService/uploadQradio", r -> {
			JsonObject c = st.find("projectChecks", "gid", r.value("gid"));
			if (c == null) {
				return StubServer.Res.json(Endpoints.fail("检查单不存在"));
			}
			for (JsonElement n : ChangeEndpoints.keepZip(s, r, "threechange/pc" + r.value("gid"))) { // named under their folder (the detail's qphotos)
				c.getAsJsonArray("photos").add("threechange/pc" + r.value("gid") + "/" + n.getAsString());
			}
			return StubServer.Res.json(Endpoints.ok());
		});
	}

	/** A problem type's name, from the type list the app offered (the table's ptype column); null for a value not in it. */
	private static String typeName(Store st, String table, String ptype) {
		for (JsonObject t : st.where("tableColumns", t -> table.equals(Store.str(t, "tablename")) && "ptype".equals(Store.str(t, "column")))) {
			for (JsonElement v : t.getAsJsonArray("values")) {
				if (Store.str(v.getAsJsonObject(), "dbval").equals(ptype)) {
					return Store.str(v.getAsJsonObject(), "dispval");
				}
			}
		}
		return null;
	}

	/** The empowerment as its list shows it: its items counted (总检查), those failed (不合格) and those answered (已反馈). */
	private static JsonObject counted(JsonObject p) {
		int sum = 0, off = 0, fk = 0;
		for (JsonElement i : p.has("items") ? p.getAsJsonArray("items") : new JsonArray()) {
			sum++;
			off += String.valueOf(Store.str(i.getAsJsonObject(), "checkinfo")).contains("不合格") ? 1 : 0;
			fk += i.getAsJsonObject().has("feedback") ? 1 : 0;
		}
		JsonObject o = p.deepCopy();
		o.addProperty("sum", String.valueOf(sum));
		o.addProperty("offcount", String.valueOf(off));
		o.addProperty("fkcount", String.valueOf(fk));
		return o;
	}

	/** The empowerment's item by its id. */
	private static JsonObject itemOf(JsonObject p, String id) {
		for (JsonElement i : p.has("items") ? p.getAsJsonArray("items") : new JsonArray()) {
			if (Store.str(i.getAsJsonObject(), "id").equals(id)) {
				return i.getAsJsonObject();
			}
		}
		return null;
	}

	/** An item's fields as the app sent them; a failed check (不合格) awaits the organisation's answer (fkstate 0); recordings (with a length) apart from photos. */
	private static void fillItem(JsonObject item, JsonObject detail, JsonArray files) {
		for (String k : new String[] {"proid", "procode", "proname", "checkinfo", "info"}) {
			item.addProperty(k, Store.str(detail, k));
		}
		boolean failed = String.valueOf(Store.str(detail, "checkinfo")).contains("不合格");
		item.addProperty("checkinfostate", failed ? "0" : "1");
		item.addProperty("fkstate", failed ? "0" : "");
		JsonArray photos = new JsonArray(), audios = new JsonArray();
		for (JsonElement e : files == null ? new JsonArray() : files) {
			JsonObject f = e.getAsJsonObject();
			(f.has("length") ? audios : photos).add(StubServer.obj("photourl", Store.str(f, "url"), "fileurl", Store.str(f, "url"),
					"filename", Store.str(f, "filename"), "length", Store.str(f, "length")));
		}
		item.add("photos", photos);
		item.add("audios", audios);
	}

	/** The empowerment by id, or else the user's draft (state 0). */
	private static JsonObject draft(Store st, String gid, String userId) {
		JsonObject p = gid == null || gid.isEmpty() || "0".equals(gid) ? null : st.find("powerments", "gid", gid);
		for (JsonObject d : p != null ? java.util.List.<JsonObject>of() : st.where("powerments",
				d -> "0".equals(Store.str(d, "state")) && String.valueOf(userId).equals(Store.str(d, "createrid")))) {
			p = d;
		}
		return p;
	}

	/** The problems chosen on the check (wt: the question gids), each with its description. */
	private static JsonArray problems(Store st, JsonObject c) {
		JsonArray out = new JsonArray();
		for (JsonElement w : c.has("wt") ? com.google.gson.JsonParser.parseString(Store.str(c, "wt")).getAsJsonArray() : new JsonArray()) {
			JsonObject q = st.find("projectCheckQuestions", "gid", Store.str(w.getAsJsonObject(), "gid"));
			out.add(StubServer.obj("desccription", Store.str(q, "desccription")));
		}
		return out;
	}

	/** A check to rectify (1) whose last feedback awaits the audit is reported as 2. */
	private static int checkState(Store st, JsonObject c) {
		int state = ProjectEndpoints.intOf(Store.str(c, "state"), 0);
		JsonArray f = finishs(st, c);
		return state == 1 && f.size() > 0 && f.get(f.size() - 1).getAsJsonObject().getAsJsonObject("approve").get("gid").getAsInt() == 0 ? 2 : state;
	}

	/** The check's feedbacks: those seeded with it, then those the app sent (projectCheckFeedbacks). */
	private static java.util.List<JsonObject> feedbacks(Store st, JsonObject c) {
		java.util.List<JsonObject> out = new java.util.ArrayList<>();
		for (JsonElement f : c.has("feedbacks") ? c.getAsJsonArray("feedbacks") : new JsonArray()) {
			out.add(f.getAsJsonObject());
		}
		out.addAll(st.where("projectCheckFeedbacks", f -> Store.str(c, "gid").equals(Store.str(f, "zgid"))));
		return out;
	}

	/** The check's rectification feedbacks (projectCheckFeedbacks), each with its audit (gid 0: none yet). */
	private static JsonArray finishs(Store st, JsonObject c) {
		JsonArray out = new JsonArray();
		for (JsonObject f : feedbacks(st, c)) {
			out.add(StubServer.obj("gid", ProjectEndpoints.intOf(Store.str(f, "gid"), 0), "finisher", Store.str(f, "finisher"),
					"finisherid", ProjectEndpoints.intOf(Store.str(f, "finisherid"), 0), "finishcontent", Store.str(f, "finishcontent"),
					"finishtime", Store.str(f, "finishtime"), "hphotos", f.has("hphotos") ? String.join(",", names(f.getAsJsonArray("hphotos"))) : "", "approve", f.has("approve") ? f.get("approve") : StubServer.obj("gid", 0)));
		}
		return out;
	}

	static JsonObject user(Store st, String id) {
		for (JsonElement a : st.list("accounts")) {
			JsonObject u = a.getAsJsonObject().getAsJsonObject("user");
			if (Store.str(u, "id").equals(id)) {
				return u;
			}
		}
		return null;
	}

	private static String fineState(String state) {
		String[] names = {"草稿", "待审核", "待确认", "申诉中", "已确认", "已驳回", "申诉通过"};
		return state == null ? "" : names[Integer.parseInt(state)];
	}

	private static String[] names(JsonArray a) {
		String[] out = new String[a.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = a.get(i).getAsString();
		}
		return out;
	}
}
