/*
 * Endpoints of the projects and maps (back-end stand-in, see StubServer): the project lists with
 * their filters and paging, the pinned projects, groups and regions, a project's detail, process and
 * team, and the map's layers and groups. Projects and groups are the shared lists of the store;
 * item(...) maps a stored project to the field names of the app's project beans, for every part.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ProjectEndpoints {

	private ProjectEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// the project lists (screen and plain variants; the leader, my and all lists share the filters)
		for (String action : new String[] {"getProList", "getLdProList", "getMyProList"}) {
			boolean mine = action.equals("getMyProList");
			s.route("ennProjectService/" + action, r -> {
				List<JsonObject> all = filter(st, r, mine);
				return StubServer.Res.json(Endpoints.ok("items", page(r, all), "total", all.size()));
			});
		}

		// the user's pinned projects
		s.route("ennProjectService/getProListTop", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject t : st.where("projectTops", t -> String.valueOf(Store.str(t, "userid")).equals(r.value("userid")))) {
				JsonObject p = st.find("projects", "id", Store.str(t, "proid"));
				if (p != null) {
					items.add(StubServer.obj("proid", Store.str(p, "id"), "procode", Store.str(p, "code"),
							"proname", Store.str(p, "name"), "typeid", Store.str(p, "typeId")));
				}
			}
			return StubServer.Res.json(Endpoints.ok("items", items));
		});
		// pins a project for the user, or unpins it when already pinned (by the project's code)
		s.route("ennProjectService/saveProListTop", r -> {
			JsonObject p = st.find("projects", "code", r.value("projectcode"));
			String user = r.value("userid");
			if (p == null || empty(user)) {
				return StubServer.Res.json(Endpoints.fail("项目不存在"));
			}
			List<JsonObject> pinned = st.where("projectTops", t -> user.equals(Store.str(t, "userid"))
					&& Store.str(p, "id").equals(Store.str(t, "proid")));
			if (pinned.isEmpty()) {
				st.add("projectTops", StubServer.obj("userid", user, "proid", Store.str(p, "id")));
			} else {
				st.list("projectTops").remove(pinned.get(0));
			}
			return StubServer.Res.json(Endpoints.ok());
		});

		// the new project list of company users (project-api): by the user's company, typed filters, paging
		s.route("proBi/page/distance/project", r -> {
			JsonObject g = st.find("groups", "ecode", r.value("ecode"));
			String scope = g == null ? null : Store.str(g, "code");
			String name = r.value("name");
			String code = r.value("code");
			String ccode = r.value("ccode");
			String typeid = r.value("typeid");
			String process = r.value("process");
			String isstop = r.value("isstop");
			String person = r.value("projectStakeholders");
			List<JsonObject> all = st.where("projects", p -> under(p, scope)
					&& (empty(name) || nz(p, "name").contains(name))
					&& (empty(code) || nz(p, "code").contains(code))
					&& (empty(ccode) || nz(p, "ccode").startsWith(ccode))
					&& (empty(typeid) || "0".equals(typeid) || typeid.equals(nz(p, "typeId")))
					&& (empty(process) || "0".equals(process) || process.equals(nz(p, "process")))
					&& (empty(isstop) || "0".equals(isstop) || ("1".equals(isstop) == "1".equals(isstop(p))))
					&& (empty(person) || item(p).toString().contains(person)));
			JsonArray list = new JsonArray();
			for (JsonElement e : page(r, all)) {
				JsonObject i = e.getAsJsonObject();
				JsonObject p = st.find("projects", "id", Store.str(i, "gid"));
				i.addProperty("typeName", nz(p, "type"));
				i.addProperty("processName", nz(p, "stage"));
				i.addProperty("constructionManager", roleName(p, "gcjl"));
				i.addProperty("projectManager", roleName(p, "sgdz"));
				i.addProperty("supervisionEngineer", roleName(p, "jl"));
				list.add(i);
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("list", list, "total", all.size())));
		});

		// the organisation tree below the user's group: regions (first) and their companies (second)
		s.route("userService/getGroupsTree", r -> {
			JsonObject g = st.find("groups", "id", r.value("groupid"));
			JsonArray items = new JsonArray();
			if (g != null) {
				JsonArray first = new JsonArray();
				for (JsonObject c : children(st, Store.str(g, "id"))) {
					JsonObject f = node(c);
					JsonArray second = new JsonArray();
					for (JsonObject cc : children(st, Store.str(c, "id"))) {
						second.add(node(cc));
					}
					f.add("second", second);
					first.add(f);
				}
				items.add(StubServer.obj("text", nz(g, "name"), "first", first));
			}
			return StubServer.Res.json(Endpoints.ok("items", items));
		});

		// which gas company each project department works for (its parent group)
		s.route("ennGcgsUserService/getGroupRel", r -> {
			JsonArray data = new JsonArray();
			for (JsonObject g : st.where("groups", g -> "3".equals(Store.str(g, "lev")))) {
				data.add(StubServer.obj("gcgsId", nz(g, "id"), "rqgsId", nz(g, "parentId")));
			}
			return StubServer.Res.json(Endpoints.ok("data", data));
		});

		// the regions below a group and their companies (a group's own code gives itself; "" all regions)
		s.route("ennProjectService/getGroupLinkage", r -> {
			String code = r.value("code");
			JsonObject g = empty(code) ? st.find("groups", "lev", "1") : st.find("groups", "code", code);
			List<JsonObject> regions = new ArrayList<>();
			if (g != null) {
				if ("1".equals(Store.str(g, "lev"))) {
					regions.addAll(children(st, Store.str(g, "id")));
				} else {
					regions.add(g);
				}
			}
			JsonArray items = new JsonArray();
			for (JsonObject region : regions) {
				JsonArray kids = new JsonArray();
				for (JsonObject c : children(st, Store.str(region, "id"))) {
					kids.add(StubServer.obj("name", nz(c, "name"), "code", nz(c, "code"), "ecode", nz(c, "ecode"), "grouplev", nz(c, "lev")));
				}
				items.add(StubServer.obj("name", nz(region, "name"), "code", nz(region, "code"), "ecode", nz(region, "ecode"),
						"grouplev", nz(region, "lev"), "children", kids));
			}
			return StubServer.Res.json(Endpoints.ok("items", items));
		});

		// a project's detail, by id or by code, with its design drawings
		s.route("ennProjectService/getProByID", r -> detail(st, st.find("projects", "id", r.value("proid"))));
		s.route("ennProjectService/getProByCode", r -> detail(st, st.find("projects", "code", r.value("code"))));

		// the stages of a project's process (counts and dates per stage, as stored with the project)
		s.route("ennProjectService/getProProcess", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			if (p == null) {
				return StubServer.Res.json(Endpoints.fail("项目不存在"));
			}
			JsonObject o = Endpoints.ok("proid", nz(p, "id"), "code", nz(p, "code"), "name", nz(p, "name"),
					"process", nz(p, "process"), "processname", nz(p, "stage"), "isstop", isstop(p));
			if (p.has("processes")) {
				p.getAsJsonObject("processes").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
			}
			return StubServer.Res.json(o);
		});

		// the people who may take each project role (the staff of the project's company)
		s.route("ennProjectService/getRoleUsers", r -> {
			JsonArray roles = new JsonArray();
			for (String[] role : ROLES) {
				JsonArray children = new JsonArray();
				for (JsonObject u : st.where("staff", u -> role[0].equals(Store.str(u, "role"))
						&& (r.value("ecode") == null || r.value("ecode").equals(Store.str(u, "ecode"))))) {
					children.add(StubServer.obj("id", nz(u, "id"), "code", role[0], "text", nz(u, "trueName"),
							"name", nz(u, "trueName"), "groupname", nz(u, "groupName")));
				}
				// the legacy role-user list (keys: the roles asked for) reads roleName and users
				if (r.value("keys") == null || java.util.Arrays.asList(r.value("keys").split(",")).contains(role[0])) {
					roles.add(StubServer.obj("code", role[0], "text", role[1], "children", children,
							"roleName", role[1], "users", children));
				}
			}
			// each role also as WorkingSpotService.getUsersByRoles reads it (RoleGroup: id, roleName, users)
			for (JsonElement e : roles) {
				JsonObject role = e.getAsJsonObject();
				JsonArray users = new JsonArray();
				for (JsonElement c : role.getAsJsonArray("children")) {
					JsonObject u = st.find("staff", "id", Store.str(c.getAsJsonObject(), "id"));
					users.add(StubServer.obj("id", nz(u, "id"), "name", nz(u, "trueName"), "code", nz(u, "role"),
							"groupid", nz(u, "groupId"), "groupname", nz(u, "groupName")));
				}
				role.addProperty("id", Store.str(role, "code"));
				role.addProperty("roleName", Store.str(role, "text"));
				role.add("users", users);
			}
			return StubServer.Res.json(Endpoints.ok("items", roles, "count", roles.size()));
		});

		// saves a project's information and team as the app sent them
		s.route("ennProjectService/updatePro", r -> {
			JsonObject info = com.google.gson.JsonParser.parseString(r.value("proinfo")).getAsJsonObject();
			JsonObject p = st.find("projects", "id", Store.str(info, "gid"));
			if (p == null) {
				return StubServer.Res.json(Endpoints.fail("项目不存在"));
			}
			String[][] fields = {{"name", "name"}, {"address", "address"}, {"starttime", "startTime"},
					{"endtime", "endTime"}, {"memo", "memo"}, {"issmallbusiness", "isSmallBusiness"}};
			for (String[] f : fields) {
				if (Store.str(info, f[0]) != null) {
					p.addProperty(f[1], Store.str(info, f[0]));
				}
			}
			if (info.has("men")) {
				// the roles the team form does not show (e.g. the site manager xcglyfzr) stay as stored
				JsonArray members = new JsonArray();
				for (JsonElement e : p.has("members") ? p.getAsJsonArray("members") : new JsonArray()) {
					if (!FORM_ROLES.contains("," + Store.str(e.getAsJsonObject(), "role") + ",")) {
						members.add(e);
					}
				}
				for (JsonElement e : info.getAsJsonArray("men")) {
					JsonObject m = e.getAsJsonObject();
					members.add(StubServer.obj("userId", nz(m, "userid"), "trueName", nz(m, "username"), "role", nz(m, "type")));
				}
				p.add("members", members);
			}
			return StubServer.Res.json(Endpoints.ok());
		});
	}

	/** The roles whose members the team form sends on saving (its fields and 项目干系人). */
	static final String FORM_ROLES = ",pqjl,xsjl,gcjl,sgdz,zjgly,xmjl01,jsy,cyry,tsry,jl,sjy,xmgxr,";

	/** The project roles of the team form: code and the name the form shows. */
	static final String[][] ROLES = {{"pqjl", "片区经理"}, {"gcjl", "工程经理"}, {"zjgly", "造价管理员"},
			{"xsjl", "销售经理"}, {"xmjl01", "项目经理"}, {"sgdz", "施工班组长"}, {"jsy", "工程技术员"},
			{"cyry", "穿越人员"}, {"tsry", "探伤人员"}, {"jl", "监理"}, {"sjy", "设计员"}, {"sjry", "设计人员"}, {"gcgsjsy", "工程公司技术员"}};

	static StubServer.Res detail(Store st, JsonObject p) {
		if (p == null) {
			return StubServer.Res.json(Endpoints.fail("项目不存在"));
		}
		JsonArray files = new JsonArray();
		for (JsonObject f : st.where("projectDesignFiles", f -> nz(p, "id").equals(Store.str(f, "proid")))) {
			files.add(f);
		}
		JsonObject project = item(p);
		for (JsonElement e : project.getAsJsonArray("menList")) { // each member's own unit, as the role options name it
			JsonObject u = st.find("staff", "id", Store.str(e.getAsJsonObject(), "userid"));
			if (u != null) {
				e.getAsJsonObject().addProperty("groupName", nz(u, "groupName"));
			}
		}
		if (p.has("contract")) { // the project's contract: builder, gas user's contact, gas volume
			p.getAsJsonObject("contract").entrySet().forEach(e -> project.add(e.getKey(), e.getValue()));
		}
		return StubServer.Res.json(Endpoints.ok("project", project,
				"designInfo", StubServer.obj("count", files.size(), "fileList", files)));
	}

	/** The user id the app sends (AES-encrypted with the sign-in key, or plain). */
	static String userId(String sent) {
		if (sent == null) {
			return null;
		}
		String plain = Aes.decrypt(sent, StartEndpoints.LOGIN_KEY);
		return plain != null && !plain.isEmpty() ? plain : sent;
	}

	/** The stored group's code and those below it: a project in group g is under code c. */
	static boolean under(JsonObject project, String groupCode) {
		String pc = Store.str(project, "groupCode");
		return groupCode == null || groupCode.isEmpty() || pc != null && (pc.equals(groupCode) || pc.startsWith(groupCode + "-"));
	}

	static String groupCodeOf(Store st, String groupId) {
		JsonObject g = groupId == null ? null : st.find("groups", "id", groupId);
		return g == null ? null : Store.str(g, "code");
	}

	static boolean isMember(JsonObject project, String userId) {
		if (!project.has("members")) {
			return false;
		}
		for (JsonElement m : project.getAsJsonArray("members")) {
			if (String.valueOf(userId).equals(Store.str(m.getAsJsonObject(), "userId"))) {
				return true;
			}
		}
		return false;
	}

	/** The projects the list request asks for: group, name, code, state, type, stage, own. */
	static List<JsonObject> filter(Store st, StubServer.Req r, boolean mine) {
		String groupCode = groupCodeOf(st, r.value("groupid"));
		if (groupCode == null && r.value("groupid") == null && r.value("groupCode") != null) {
			groupCode = r.value("groupCode");
		}
		// a company picked by its ecode narrows the list to that company
		JsonObject byEcode = r.value("ecode") == null ? null : st.find("groups", "ecode", r.value("ecode"));
		if (byEcode != null && (groupCode == null || Store.str(byEcode, "code").startsWith(groupCode))) {
			groupCode = Store.str(byEcode, "code");
		}
		String scope = groupCode;
		String user = userId(r.value("userid"));
		String name = r.value("name");
		String code = r.value("procode") != null ? r.value("procode") : r.value("code");
		String isstop = r.value("isstop");
		String typeid = r.value("typeid");
		String process = r.value("process");
		String person = r.value("username");
		// my projects are those I work on, whatever group they belong to (a team below the projects' group)
		return st.where("projects", p -> (mine ? isMember(p, user) : under(p, scope))
				&& (name == null || name.isEmpty() || Store.str(p, "name").contains(name))
				&& (code == null || code.isEmpty() || Store.str(p, "code").contains(code))
				&& (isstop == null || isstop.isEmpty() || isstop.equals(isstop(p)))
				&& (typeid == null || typeid.isEmpty() || typeid.equals(Store.str(p, "typeId")))
				&& (process == null || process.isEmpty() || process.equals(Store.str(p, "process")))
				&& (empty(person) || hasMember(p, person)));
	}

	/** Whether one of the project's members has the name (or a part of it). */
	static boolean hasMember(JsonObject project, String name) {
		for (JsonElement m : project.has("members") ? project.getAsJsonArray("members") : new JsonArray()) {
			if (nz(m.getAsJsonObject(), "trueName").contains(name)) {
				return true;
			}
		}
		return false;
	}

	/** "1" for a project that is stopped or finished, else "0" (the list's 在建 filter sends 0). */
	static String isstop(JsonObject p) {
		String state = Store.str(p, "state");
		return "在建".equals(state) ? "0" : "1";
	}

	/** One page of items (page from 1, rows per page; all when absent). */
	static JsonArray page(StubServer.Req r, List<JsonObject> all) {
		int rows = intOf(r.value("rows"), intOf(r.value("pageSize"), all.size()));
		int page = intOf(r.value("page"), intOf(r.value("pageNo"), intOf(r.value("pageNum"), 1)));
		List<JsonObject> out = new ArrayList<>();
		for (int i = Math.max(0, (page - 1) * rows); i < all.size() && out.size() < rows; i++) {
			out.add(all.get(i));
		}
		JsonArray a = new JsonArray();
		for (JsonObject p : out) {
			a.add(item(p));
		}
		return a;
	}

	static int intOf(String v, int dflt) {
		try {
			return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** The name of the project's member with the role, or "". */
	static String roleName(JsonObject p, String role) {
		if (p.has("members")) {
			for (JsonElement m : p.getAsJsonArray("members")) {
				if (role.equals(Store.str(m.getAsJsonObject(), "role"))) {
					return Store.str(m.getAsJsonObject(), "trueName");
				}
			}
		}
		return "";
	}

	/** A stored project under the field names of the app's project beans (list items and detail). */
	static JsonObject item(JsonObject p) {
		String lonlat = p.has("lng") ? p.get("lng").getAsString() + "," + p.get("lat").getAsString() : "";
		JsonArray men = new JsonArray();
		if (p.has("members")) {
			for (JsonElement e : p.getAsJsonArray("members")) {
				JsonObject m = e.getAsJsonObject();
				men.add(StubServer.obj("userid", nz(m, "userId"), "username", nz(m, "trueName"),
						"type", nz(m, "role"), "gid", nz(m, "userId"), "groupName", m.has("groupName") ? nz(m, "groupName") : nz(p, "groupName")));
			}
		}
		JsonObject o = StubServer.obj("gid", nz(p, "id"), "id", nz(p, "id"), "code", nz(p, "code"),
				"name", nz(p, "name"), "address", nz(p, "address"), "info", nz(p, "area"),
				"memo", nz(p, "memo"), "typeid", nz(p, "typeId"), "typename", nz(p, "type"),
				"starttime", nz(p, "startTime"), "endtime", nz(p, "endTime"),
				"sttrue", nz(p, "startTime"), "ettrue", "完工".equals(nz(p, "state")) ? nz(p, "endTime") : "",
				"createtime", nz(p, "startTime"), "processname", nz(p, "stage"),
				"process", nz(p, "process"), "isstop", isstop(p), "state", nz(p, "state"),
				"ecode", nz(p, "ecode"), "ccode", nz(p, "ccode"), "geom", lonlat, "lonlat", lonlat,
				"groupid", nz(p, "groupId"), "groupname", nz(p, "groupName"),
				"xcglyfzr", roleName(p, "xcglyfzr"), "sgdz", roleName(p, "sgdz"), "jl", roleName(p, "jl"),
				"sjry", roleName(p, "sjry"), "percent", nz(p, "percent"), "menList", men, "fszycode", nz(p, "fszyCode"),
				"fszyinfo", nz(p, "fszyInfo"), "fszystate", nz(p, "fszyState"),
				"issmallbusiness", nz(p, "isSmallBusiness"), "isgiven", nz(p, "isGiven"));
		o.add("cameraIds", p.has("cameraIds") ? p.get("cameraIds") : new JsonArray());
		return o;
	}

	static List<JsonObject> children(Store st, String groupId) {
		return st.where("groups", c -> groupId != null && groupId.equals(Store.str(c, "parentId")));
	}

	static JsonObject node(JsonObject g) {
		return StubServer.obj("id", nz(g, "id"), "text", nz(g, "name"),
				"attributes", StubServer.obj("code", nz(g, "code"), "ecode", nz(g, "ecode")));
	}

	/** The layer file of a company: the stored extent and layers of its ecode, else of "default". */
	static boolean empty(String v) {
		return v == null || v.isEmpty();
	}

	static String nz(JsonObject o, String field) {
		String v = Store.str(o, field);
		return v == null ? "" : v;
	}
}
