/*
 * Endpoints of the procedure jobs (back-end stand-in, see StubServer): a project's procedures
 * (store list "procedures", one record per procedure node with its project and parent), their
 * check applications ("procedureReports", keyed by procedure id and check index) and the photo
 * groups reported for them ("procedureMedia"), their form rows ("procedureForms"); the checks of the
 * project's supervisors.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

final class ProcedureEndpoints {

	/** The key the procedure project list encrypts the user id with (GetProjectListParameter). */
	static final String LIST_KEY = "YOUR_AES_KEY_16B";
	/** Member roles that report procedures and finish them; roles that check them. */
	static final List<String> REPORT_ROLES = Arrays.asList("sgdw", "xcglyfzr", "sgdz");
	static final List<String> CHECK_ROLES = Arrays.asList("jl");

	private ProcedureEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// the projects whose procedures the user works on (members of the project)
		s.route("ennProjectService/getGxProList", r -> {
			String userId = Aes.decrypt(r.value("userid"), LIST_KEY);
			String name = r.value("name");
			JsonArray items = new JsonArray();
			for (JsonObject p : st.where("projects", p -> role(p, userId) != null
					&& (name == null || Store.str(p, "name").contains(name)))) {
				items.add(ProjectEndpoints.item(p));
			}
			return StubServer.Res.json(Endpoints.ok("items", page(items, r), "total", items.size()));
		});

		// a welder's projects (the account with that identity is a member), and the welding exam sites (by ecode)
		s.route("v1.0.0/app/proBi/page/weld", r -> {
			List<JsonObject> accounts = st.where("accounts", a -> r.value("identity") != null
					&& r.value("identity").equals(Store.str(a.getAsJsonObject("user"), "identity")));
			String userId = accounts.isEmpty() ? "" : Store.str(accounts.get(0).getAsJsonObject("user"), "id");
			return StubServer.Res.json(pageNew(st, r, p -> role(p, userId) != null));
		});
		s.route("v1.0.0/app/proBi/page/welding", r -> StubServer.Res.json(pageNew(st, r,
				p -> String.valueOf(r.value("ecode")).equals(Store.str(p, "ecode"))
						&& (r.value("proCode") == null || r.value("proCode").isEmpty() || r.value("proCode").equals(Store.str(p, "code"))))));

		// the procedure tree of a project, with what the user may do on it
		s.route("ennProjectService/getProGX", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			if (p == null) {
				return StubServer.Res.json(Endpoints.fail("项目不存在"));
			}
			String role = role(p, r.value("userid"));
			boolean report = role != null && REPORT_ROLES.contains(role);
			boolean check = role != null && CHECK_ROLES.contains(role);
			JsonObject group = st.find("groups", "id", Store.str(p, "groupId"));
			JsonArray items = children(st, Store.str(p, "id"), "");
			return StubServer.Res.json(Endpoints.ok("companyname", Store.str(group, "name"), "ecode",
					Store.str(p, "ecode"), "canUpdate", report ? "1" : "0", "canCheck", check ? "1" : "0",
					"canFinish", report ? "1" : "0", "canDoCYGX", "0", "canDoTSGX", "0",
					"count", items.size(), "items", items));
		});

		// the photo template of a procedure (empty when the procedure has none)
		s.route("proSetGxTemplate/getAppProSetGxTemplateByGxid/{}", r -> {
			JsonObject g = st.find("procedures", "gxid", r.param("{}"));
			JsonArray list = g != null && g.has("templates") ? g.getAsJsonArray("templates") : new JsonArray();
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("qualityTitle",
					Store.str(g, "text"), "qualityStandard", "", "appProSetGxTemplateDTOList", list)));
		});

		// whether the project's procedures may be reported now (refused as the project records it)
		s.route("ennProjectService/checkGXHsjdAndAqjdPermission", r -> {
			JsonObject p = st.find("projects", "id", r.value("proId"));
			String refusal = Store.str(p, "gxRefusal");
			return StubServer.Res.json(StubServer.obj("success", p != null && refusal == null,
					"message", refusal == null ? "项目不存在" : refusal));
		});

		// whether the procedure before this one has been reported
		s.route("proGx/checkPrev/{}", r -> {
			JsonObject g = st.find("procedures", "id", r.param("{}"));
			String prev = Store.str(g, "prevId");
			if (prev != null && reports(st, prev).isEmpty()) {
				JsonObject pg = st.find("procedures", "id", prev);
				return StubServer.Res.json(Endpoints.coded("A0400", "请先上报前置工序【" + Store.str(pg, "text") + "】", null));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", null));
		});

		// the history of a procedure: its check applications, their checks and photo groups
		s.route("ennProjectService/getGXReportNew", r -> {
			String gxid = r.value("gxid");
			JsonArray checks = new JsonArray();
			reports(st, gxid).forEach(checks::add);
			int max = nextIndex(st, gxid) - 1;
			JsonArray groups = new JsonArray();
			st.where("procedureMedia", m -> gxid.equals(Store.str(m, "gxid"))).forEach(groups::add);
			JsonArray params = new JsonArray();
			JsonArray forms = new JsonArray();
			JsonObject g = st.find("procedures", "id", gxid);
			if (g != null && g.has("forms")) {
				for (JsonElement e : g.getAsJsonArray("forms")) {
					JsonObject form = e.getAsJsonObject();
					String formid = Store.str(form, "index");
					JsonObject row = new JsonObject();
					JsonArray rows = new JsonArray();
					for (JsonObject f : st.where("procedureForms", x -> gxid.equals(Store.str(x, "gxid")) && formid.equals(Store.str(x, "formid")))) {
						f.getAsJsonObject("row").entrySet().forEach(en -> row.add(en.getKey(), en.getValue()));
						f.getAsJsonArray("rows").forEach(rows::add);
					}
					params.add(StubServer.obj("formid", Integer.parseInt(formid), "fields", names(form, "text"), "reports", row));
					forms.add(StubServer.obj("formid", Integer.parseInt(formid), "fields", names(form, "form"), "reports", rows));
				}
			}
			return StubServer.Res.json(Endpoints.ok("params", params, "forms", forms,
					"photos", StubServer.obj("url", "", "newUrl", "", "wNewUrl", "", "photos", groups),
					"check", checks, "maxcheck", max + 1, "gxbynumber", 0));
		});

		// the template photos of one check application; the operator may remove them (canDel "0") while it is theirs and unchecked
		s.route("proGxLog/getGxPhotos", r -> {
			JsonObject g = st.find("procedures", "id", r.value("gxid"));
			JsonObject standard = null;
			if (g != null && g.has("templates")) {
				List<JsonObject> groups = media(st, r.value("gxid"), r.value("checkindex"));
				JsonObject rep = report(st, r.value("gxid"), r.value("checkindex"));
				String creater = rep != null ? Store.str(rep, "createrid") : groups.isEmpty() ? null : Store.str(groups.get(0), "createrid");
				boolean canDel = String.valueOf(r.value("operaterId")).equals(creater)
						&& (rep == null || !Arrays.asList("1", "2").contains(Store.str(rep, "checkstate")));
				JsonArray list = new JsonArray();
				for (JsonElement e : g.getAsJsonArray("templates")) {
					JsonObject t = e.getAsJsonObject();
					JsonArray photos = new JsonArray();
					for (JsonObject m : groups) {
						for (JsonElement f : m.getAsJsonArray("photos")) {
							if (Store.str(t, "gid").equals(Store.str(f.getAsJsonObject(), "label"))) {
								JsonObject photo = f.getAsJsonObject().deepCopy();
								photo.addProperty("canDel", canDel ? "0" : "1");
								photos.add(photo);
							}
						}
					}
					list.add(StubServer.obj("gid", Store.str(t, "gid"), "name", Store.str(t, "name"),
							"status", Store.str(t, "status"), "photos", photos));
				}
				standard = StubServer.obj("proGxTemplatePhotoDTOList", list);
			}
			JsonArray data = new JsonArray();
			JsonObject item = new JsonObject();
			item.add("standard", standard);
			data.add(item);
			return StubServer.Res.json(Endpoints.coded("00000", "成功", data));
		});
		registerReports(s);
	}

	/** Reporting (photos, check application), checking, deleting and finishing. */
	static void registerReports(StubServer s) {
		Store st = s.store();

		// whether the project may take check applications now
		s.route("ennProjectService/canBaoYan", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			String refusal = p == null ? "项目不存在" : Store.str(p, "gxRefusal");
			return StubServer.Res.json(refusal == null ? Endpoints.ok() : Endpoints.fail(refusal));
		});

		// the photos of a check application, as a photo group (a new check index when it has none)
		s.route("proGxLog/reportGxMedia", r -> {
			JsonObject body = r.json.getAsJsonObject();
			String gxid = Store.str(body, "gxid");
			String index = Store.str(body, "checkindex");
			if (index == null || "0".equals(index)) {
				index = String.valueOf(nextIndex(st, gxid));
			}
			JsonArray photos = new JsonArray();
			for (JsonElement f : body.getAsJsonArray("files")) {
				for (JsonElement m : f.getAsJsonObject().getAsJsonArray("moduleFiles")) {
					JsonObject file = m.getAsJsonObject();
					JsonObject label = f.getAsJsonObject();
					photos.add(StubServer.obj("gid", st.newId(), "url", Store.str(file, "url"), "filename",
							Store.str(file, "filename"), "label", Store.str(label, "gid")));
				}
			}
			JsonObject group = StubServer.obj("gid", Long.parseLong(st.newId()), "proid", Store.str(body, "proid"),
					"gxid", gxid, "checkindex", index, "info", "", "createtime", Store.now(), "createrid",
					Store.str(body, "createrid"), "creater", Store.str(body, "creater"), "isprivate",
					Store.str(body, "isprivate"), "isnew", "0", "photos", photos);
			st.add("procedureMedia", group);
			JsonObject applied = report(st, gxid, index);
			if (applied != null) { // photos added to an application already under check (e.g. the checker's)
				applied.getAsJsonArray("photoids").add(Store.str(group, "gid"));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("gid", Store.str(group, "gid"),
					"proid", Store.str(body, "proid"), "gxid", gxid, "checkindex", index, "checkstate", "-1")));
		});

		// the form rows of a check application (the procedure's forms: "form" rows, "text" fields)
		s.route("ennProjectService/reportGX", r -> {
			String gxid = r.value("gxid");
			String index = r.value("checkindex");
			for (String list : new String[] {"params", "forms"}) {
				if (r.value(list) == null) {
					continue;
				}
				for (JsonElement e : JsonParser.parseString(r.value(list)).getAsJsonArray()) {
					JsonObject f = e.getAsJsonObject();
					String formid = Store.str(f, "formid");
					JsonObject stored = st.where("procedureForms", x -> gxid.equals(Store.str(x, "gxid"))
							&& index.equals(Store.str(x, "checkindex")) && formid.equals(Store.str(x, "formid"))).stream()
							.findFirst().orElse(null);
					if (stored == null) {
						stored = st.add("procedureForms", StubServer.obj("gxid", gxid, "checkindex", index, "formid", formid,
								"row", new JsonObject(), "rows", new JsonArray()));
					}
					if (f.has("row")) {
						stored.add("row", f.get("row"));
					}
					JsonArray rows = stored.getAsJsonArray("rows");
					if (f.has("rows")) {
						f.getAsJsonArray("rows").forEach(rows::add);
					}
				}
			}
			return StubServer.Res.json(Endpoints.ok("checkindex", index));
		});

		// the check application: the photo groups of its index, waiting for the supervisors' checks
		s.route("ennProjectService/addProGXCheck", r -> {
			String gxid = r.value("gxid");
			JsonObject g = st.find("procedures", "id", gxid);
			if (g == null) {
				return StubServer.Res.json(Endpoints.fail("工序不存在"));
			}
			String index = r.value("checkindex") != null ? r.value("checkindex") : r.value("gxbynumber");
			JsonObject rep = report(st, gxid, index);
			if (rep == null) {
				rep = StubServer.obj("gid", Long.parseLong(st.newId()), "gxid", gxid, "proid", Store.str(g, "proid"),
						"checkindex", index, "createrid", r.value("createrid"), "creater", r.value("creater"),
						"createtime", Store.now(), "formids", new JsonArray(), "photoids", new JsonArray());
				st.add("procedureReports", rep);
			}
			rep.addProperty("checkstate", "0");
			rep.addProperty("updatetime", Store.now());
			JsonArray photoids = new JsonArray();
			media(st, gxid, index).forEach(m -> photoids.add(Store.str(m, "gid")));
			rep.add("photoids", photoids);
			JsonArray formids = new JsonArray();
			for (JsonObject f : st.where("procedureForms", x -> gxid.equals(Store.str(x, "gxid")) && index.equals(Store.str(x, "checkindex")))) {
				StringBuilder indexs = new StringBuilder();
				f.getAsJsonArray("rows").forEach(row -> indexs.append(indexs.length() == 0 ? "" : ",")
						.append(Store.str(row.getAsJsonObject(), "orderindex")));
				formids.add(StubServer.obj("formid", Integer.parseInt(Store.str(f, "formid")), "indexs", indexs.toString()));
			}
			rep.add("formids", formids);
			JsonArray checks = new JsonArray();
			JsonObject p = st.find("projects", "id", Store.str(g, "proid"));
			if (r.value("userinfo") != null && !r.value("userinfo").isEmpty()) { // the auditors the applicant chose; those passed stay
				for (JsonElement c : "1".equals(r.value("isEditUser")) && rep.has("checks") ? rep.getAsJsonArray("checks") : new JsonArray()) {
					if (c.getAsJsonObject().get("ischeck").getAsInt() == 1) {
						checks.add(c);
					}
				}
				for (JsonElement e : JsonParser.parseString(r.value("userinfo")).getAsJsonArray()) {
					JsonObject u = e.getAsJsonObject();
					checks.add(StubServer.obj("usertype", Store.str(u, "type"), "userid", Store.str(u, "userid"),
							"username", Store.str(u, "username"), "opinion", "", "checktime", "", "ischeck", 0, "gid", Store.str(rep, "gid")));
				}
			}
			for (JsonElement e : checks.size() > 0 ? new JsonArray() : p.getAsJsonArray("members")) {
				JsonObject m = e.getAsJsonObject();
				if (CHECK_ROLES.contains(Store.str(m, "role"))) {
					checks.add(StubServer.obj("usertype", Store.str(m, "role"), "userid", Store.str(m, "userId"),
							"username", Store.str(m, "trueName"), "opinion", "", "checktime", "", "ischeck", 0,
							"gid", Store.str(rep, "gid")));
				}
			}
			rep.add("checks", checks);
			return StubServer.Res.json(Endpoints.ok());
		});

		// a photo the applicant removes from a check application
		s.route("moduleFileProcess/{}", r -> {
			for (JsonObject m : st.where("procedureMedia", m -> true)) {
				for (JsonElement f : m.getAsJsonArray("photos")) {
					if (r.param("{}").equals(Store.str(f.getAsJsonObject(), "gid"))) {
						m.getAsJsonArray("photos").remove(f);
						return StubServer.Res.json(Endpoints.coded("00000", "成功", null));
					}
				}
			}
			return StubServer.Res.json(Endpoints.coded("A0400", "照片不存在", null));
		});

		// a material's trace code scanned into a procedure form: its record (none for an unknown code); each scan is kept with its project and place
		s.route("ennTraceCodeScanService/queryTraceCodeInfo", r -> {
			JsonObject code = st.find("traceCodes", "traceCode", r.value("traceCode"));
			st.add("traceCodeScans", StubServer.obj("traceCode", r.value("traceCode"), "proId", r.value("proId"),
					"longitude", r.value("longitude"), "latitude", r.value("latitude"), "time", Store.now()));
			return StubServer.Res.json(Endpoints.ok("data", code == null ? null : code.get("data")));
		});

		// the project's people a check application may go to: its project managers and supervisors
		s.route("ennProjectService/getGxReportUsers", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			JsonArray roles = new JsonArray();
			for (String[] role : new String[][] {{"xcglyfzr", "工程经理"}, {"jl", "监理"}}) {
				JsonArray users = new JsonArray();
				for (JsonElement e : p == null ? new JsonArray() : p.getAsJsonArray("members")) {
					JsonObject m = e.getAsJsonObject();
					if (role[0].equals(Store.str(m, "role"))) {
						users.add(StubServer.obj("id", Store.str(m, "userId"), "name", Store.str(m, "trueName"), "code", role[0],
								"groupid", Store.str(p, "groupId"), "groupname", Store.str(p, "groupName")));
					}
				}
				roles.add(StubServer.obj("id", role[0], "code", role[0], "roleName", role[1], "users", users));
			}
			return StubServer.Res.json(Endpoints.ok("items", roles, "count", roles.size()));
		});

		// a supervisor's check: pass (1) or not (2), with the opinion
		s.route("ennProjectService/updateProGXCheck", r -> {
			JsonObject rep = report(st, r.value("gxid"), r.value("checkindex"));
			JsonObject check = null;
			if (rep != null) {
				for (JsonElement e : rep.getAsJsonArray("checks")) {
					if (r.value("userid").equals(Store.str(e.getAsJsonObject(), "userid"))) {
						check = e.getAsJsonObject();
					}
				}
			}
			if (check == null) {
				return StubServer.Res.json(Endpoints.fail("您不是该报验的验收人"));
			}
			check.addProperty("ischeck", Integer.parseInt(r.value("ischeck")));
			check.addProperty("opinion", r.value("opinion"));
			check.addProperty("checktime", Store.now());
			rep.addProperty("checkstate", r.value("ischeck"));
			rep.addProperty("updatetime", Store.now());
			return StubServer.Res.json(Endpoints.ok());
		});

		// whether the user still has to check this application
		s.route("ennProjectService/getGXReportState", r -> {
			JsonObject rep = report(st, r.value("gxid"), r.value("checkindex"));
			boolean pending = false;
			if (rep != null) {
				for (JsonElement e : rep.getAsJsonArray("checks")) {
					JsonObject c = e.getAsJsonObject();
					pending |= r.value("userid").equals(Store.str(c, "userid")) && c.get("ischeck").getAsInt() == 0;
				}
			}
			return StubServer.Res.json(Endpoints.ok("canReportGX", pending));
		});

		// deleting a check application nobody has checked yet
		s.route("ennProjectService/deleteGxCheck", r -> {
			JsonObject rep = report(st, r.value("gxid"), r.value("checkindex"));
			if (rep == null) {
				return StubServer.Res.json(Endpoints.fail("记录不存在"));
			}
			for (JsonElement e : rep.getAsJsonArray("checks")) {
				if (e.getAsJsonObject().get("ischeck").getAsInt() != 0) {
					return StubServer.Res.json(Endpoints.fail("该记录已验收，不能删除"));
				}
			}
			st.remove("procedureReports", "gid", Store.str(rep, "gid"));
			for (JsonObject m : media(st, r.value("gxid"), r.value("checkindex"))) {
				st.remove("procedureMedia", "gid", Store.str(m, "gid"));
			}
			return StubServer.Res.json(Endpoints.ok());
		});

		// deleting photo groups that were never applied for check
		s.route("ennProjectService/deleteGxNoReport", r -> {
			String ids = r.value("photoids") == null ? "" : r.value("photoids");
			for (String id : ids.replaceAll("[\\[\\]\"]", "").split(",")) {
				st.remove("procedureMedia", "gid", id.trim());
			}
			return StubServer.Res.json(Endpoints.ok());
		});

		// finishing a procedure: every application passed and checked
		s.route("ennProjectService/updateProGXStateNew", r -> {
			JsonObject g = st.find("procedures", "id", r.value("gxid"));
			if (g == null) {
				return StubServer.Res.json(Endpoints.fail("工序不存在"));
			}
			for (JsonObject rep : reports(st, r.value("gxid"))) {
				if (!"1".equals(Store.str(rep, "checkstate"))) {
					return StubServer.Res.json(Endpoints.fail("存在未通过的报验记录"));
				}
			}
			g.addProperty("state", r.value("state"));
			g.addProperty("finisher", r.value("creater"));
			return StubServer.Res.json(Endpoints.ok());
		});
	}

	/** The key and name of each field of a procedure form's part ("form" rows or "text" fields). */
	static JsonArray names(JsonObject form, String part) {
		JsonArray out = new JsonArray();
		if (form.has(part)) {
			for (JsonElement e : form.getAsJsonArray(part)) {
				out.add(StubServer.obj("key", Store.str(e.getAsJsonObject(), "colname"), "name", Store.str(e.getAsJsonObject(), "disname")));
			}
		}
		return out;
	}

	static int nextIndex(Store st, String gxid) {
		int max = 0;
		for (JsonObject rep : reports(st, gxid)) {
			max = Math.max(max, rep.get("checkindex").getAsInt());
		}
		return max + 1;
	}

	static JsonObject report(Store st, String gxid, String index) {
		List<JsonObject> l = st.where("procedureReports", rep -> String.valueOf(gxid).equals(Store.str(rep, "gxid"))
				&& String.valueOf(index).equals(Store.str(rep, "checkindex")));
		return l.isEmpty() ? null : l.get(0);
	}

	/** The user's role on the project (as a member), or null. */
	static String role(JsonObject project, String userId) {
		if (project == null || !project.has("members")) {
			return null;
		}
		for (JsonElement e : project.getAsJsonArray("members")) {
			if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
				return Store.str(e.getAsJsonObject(), "role");
			}
		}
		return null;
	}

	/** New-style project page: {code, data: {list, total}}, by name, pageNum and pageSize. */
	static JsonObject pageNew(Store st, StubServer.Req r, java.util.function.Predicate<JsonObject> which) {
		String name = r.value("proName");
		JsonArray items = new JsonArray();
		for (JsonObject p : st.where("projects", p -> which.test(p) && (name == null || Store.str(p, "name").contains(name)))) {
			items.add(ProjectEndpoints.item(p));
		}
		int size = r.value("pageSize") == null ? 10 : Integer.parseInt(r.value("pageSize"));
		int pageNo = r.value("pageNum") == null ? 1 : Integer.parseInt(r.value("pageNum"));
		JsonArray list = new JsonArray();
		for (int i = (pageNo - 1) * size; i < Math.min(items.size(), pageNo * size); i++) {
			list.add(items.get(i));
		}
		return Endpoints.coded("00000", "成功", StubServer.obj("list", list, "total", items.size()));
	}

	static JsonArray page(JsonArray items, StubServer.Req r) {
		int rows = r.value("rows") == null ? 10 : Integer.parseInt(r.value("rows"));
		int pageNo = r.value("page") == null ? 1 : Integer.parseInt(r.value("page"));
		JsonArray out = new JsonArray();
		for (int i = (pageNo - 1) * rows; i < Math.min(items.size(), pageNo * rows); i++) {
			out.add(items.get(i));
		}
		return out;
	}

	/** The procedure nodes under a parent, each with its own children and waiting checks. */
	private static JsonArray children(Store st, String proid, String parent) {
		JsonArray out = new JsonArray();
		for (JsonObject g : st.where("procedures", g -> proid.equals(Store.str(g, "proid"))
				&& parent.equals(Store.str(g, "parentid")))) {
			JsonObject node = g.deepCopy();
			node.remove("templates");
			JsonArray kids = children(st, proid, Store.str(g, "id"));
			int waiting = 0;
			for (JsonElement k : kids) {
				waiting += reports(st, Store.str(k.getAsJsonObject(), "id")).stream()
						.filter(rep -> "0".equals(Store.str(rep, "checkstate"))).count();
			}
			node.add("children", kids);
			node.addProperty("parentid", parent.isEmpty() ? "0" : parent); // a root's parent as the numeric id 0
			node.addProperty("canCheckNum", String.valueOf(waiting));
			out.add(node);
		}
		return out;
	}

	static List<JsonObject> reports(Store st, String gxid) {
		return st.where("procedureReports", rep -> gxid.equals(Store.str(rep, "gxid")));
	}

	static List<JsonObject> media(Store st, String gxid, String checkindex) {
		return st.where("procedureMedia", m -> gxid.equals(Store.str(m, "gxid"))
				&& String.valueOf(checkindex).equals(Store.str(m, "checkindex")));
	}
}
