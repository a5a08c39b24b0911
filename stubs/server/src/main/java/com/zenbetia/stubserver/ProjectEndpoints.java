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
		String scope = groupCode;
		String user = userId(r.value("userid"));
		String name = r.value("name");
		String code = r.value("procode") != null ? r.value("procode") : r.value("code");
		String isstop = r.value("isstop");
		String typeid = r.value("typeid");
		String process = r.value("process");
		return st.where("projects", p -> under(p, scope)
				&& (!mine || isMember(p, user))
				&& (name == null || name.isEmpty() || Store.str(p, "name").contains(name))
				&& (code == null || code.isEmpty() || Store.str(p, "code").contains(code))
				&& (isstop == null || isstop.isEmpty() || isstop.equals(isstop(p)))
				&& (typeid == null || typeid.isEmpty() || typeid.equals(Store.str(p, "typeId")))
				&& (process == null || process.isEmpty() || process.equals(Store.str(p, "process"))));
	}

	/** "1" for a project that is stopped or finished, else "0" (the list's 在建 filter sends 0). */
	static String isstop(JsonObject p) {
		String state = Store.str(p, "state");
		return "在建".equals(state) ? "0" : "1";
	}

	/** One page of items (page from 1, rows per page; all when absent). */
	static JsonArray page(StubServer.Req r, List<JsonObject> all) {
		int rows = intOf(r.value("rows"), intOf(r.value("pageSize"), all.size()));
		int page = intOf(r.value("page"), intOf(r.value("pageNo"), 1));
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
				men.add(StubServer.obj("userid", Store.str(m, "userId"), "username", Store.str(m, "trueName"),
						"type", Store.str(m, "role"), "gid", Store.str(m, "userId"), "groupName", Store.str(p, "groupName")));
			}
		}
		JsonObject o = StubServer.obj("gid", Store.str(p, "id"), "id", Store.str(p, "id"), "code", Store.str(p, "code"),
				"name", Store.str(p, "name"), "address", Store.str(p, "address"), "info", Store.str(p, "area"),
				"memo", Store.str(p, "memo"), "typeid", Store.str(p, "typeId"), "typename", Store.str(p, "type"),
				"starttime", Store.str(p, "startTime"), "endtime", Store.str(p, "endTime"),
				"sttrue", Store.str(p, "startTime"), "ettrue", Store.str(p, "endTime"),
				"createtime", Store.str(p, "startTime"), "processname", Store.str(p, "stage"),
				"process", Store.str(p, "process"), "isstop", isstop(p), "state", Store.str(p, "state"),
				"ecode", Store.str(p, "ecode"), "ccode", Store.str(p, "ccode"), "geom", lonlat, "lonlat", lonlat,
				"groupid", Store.str(p, "groupId"), "groupname", Store.str(p, "groupName"),
				"xcglyfzr", roleName(p, "xcglyfzr"), "sgdz", roleName(p, "sgdz"), "jl", roleName(p, "jl"),
				"sjry", roleName(p, "sjry"), "percent", Store.str(p, "percent"), "menList", men,
				"issmallbusiness", Store.str(p, "isSmallBusiness"), "isgiven", Store.str(p, "isGiven"));
		o.add("cameraIds", p.has("cameraIds") ? p.get("cameraIds") : new JsonArray());
		return o;
	}
}
