/*
 * Endpoints of the cameras and live video (back-end stand-in, see StubServer): a group's cameras,
 * the cameras bound to a project and their binding history, binding and unbinding, the projects'
 * camera counts, the stream urls for live view and playback, and the sites of the dynamic map.
 * Cameras are the store's "cameras"; "cameraBindings" keep each binding (unbindtime set once
 * unbound), and the project's cameraIds follow them.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

final class CameraEndpoints {

	private CameraEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();
		registerLive(s);

		// a group's cameras, with their state and the project each is bound to
		s.route("ennCameraService/getCameraListByGroupCode", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject c : st.where("cameras", c -> ProjectEndpoints.under(c, r.value("groupCode"))
					|| ProjectEndpoints.nz(c, "groupCode").isEmpty())) {
				JsonObject b = bound(st, Store.str(c, "code"));
				JsonObject p = b == null ? null : st.find("projects", "id", Store.str(b, "proid"));
				items.add(StubServer.obj("id", ProjectEndpoints.nz(c, "id"), "code", ProjectEndpoints.nz(c, "code"),
						"name", ProjectEndpoints.nz(c, "name"), "online", ProjectEndpoints.nz(c, "state"),
						"cameraType", ProjectEndpoints.nz(c, "cameraType"), "createTime", b == null ? "" : Store.str(b, "createtime"),
						"createrId", b == null ? "" : ProjectEndpoints.nz(b, "userid"),
						"createrName", b == null ? "" : ProjectEndpoints.nz(b, "username"),
						"proname", p == null ? "" : ProjectEndpoints.nz(p, "name")));
			}
			return StubServer.Res.json(Endpoints.ok("items", items));
		});

		// the cameras bound to a project: state 1 asks for the whole history, else the bound ones
		s.route("ennCameraService/getProCameraList", r -> {
			boolean history = "1".equals(r.value("state"));
			JsonArray items = new JsonArray();
			for (JsonObject b : st.where("cameraBindings", b -> ProjectEndpoints.nz(b, "proid").equals(r.value("proid"))
					&& (history || ProjectEndpoints.nz(b, "unbindtime").isEmpty()))) {
				items.add(b);
			}
			return StubServer.Res.json(Endpoints.ok("items", items));
		});

		// binds a camera to a project; a camera is bound to one project at a time (a new binding moves it)
		s.route("ennCameraService/bindCamera", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			JsonObject c = st.find("cameras", "code", r.value("ccode"));
			if (p == null || c == null) {
				return StubServer.Res.json(Endpoints.fail("项目或相机不存在"));
			}
			JsonObject old = bound(st, r.value("ccode"));
			if (old != null && ProjectEndpoints.nz(old, "proid").equals(r.value("proid"))) {
				return StubServer.Res.json(Endpoints.fail("该相机已关联此项目"));
			}
			if (old != null) {
				// bound elsewhere: the app has asked the user to move it here
				old.addProperty("unbindtime", Store.now());
				old.addProperty("state", "1");
				JsonObject op = st.find("projects", "id", Store.str(old, "proid"));
				if (op != null) {
					cameraIds(op).remove(new JsonPrimitive(ProjectEndpoints.nz(c, "id")));
				}
			}
			st.add("cameraBindings", StubServer.obj("gid", "CB" + st.newId(), "proid", r.value("proid"),
					"ccode", r.value("ccode"), "cname", ProjectEndpoints.nz(c, "name"), "createtime", Store.now(), "unbindtime", "",
					"state", "0", "userid", r.value("userid"), "username", r.value("username")));
			cameraIds(p).add(new JsonPrimitive(ProjectEndpoints.nz(c, "id")));
			return StubServer.Res.json(Endpoints.ok());
		});

		// unbinds a project's camera (kept in the history with its unbind time)
		s.route("ennCameraService/unbindCamera", r -> {
			JsonObject b = bound(st, r.value("ccode"));
			if (b == null || !ProjectEndpoints.nz(b, "proid").equals(r.value("proid"))) {
				return StubServer.Res.json(Endpoints.fail("该相机未关联此项目"));
			}
			b.addProperty("unbindtime", Store.now());
			b.addProperty("state", "1");
			JsonObject p = st.find("projects", "id", r.value("proid"));
			JsonObject c = st.find("cameras", "code", r.value("ccode"));
			if (p != null && c != null) {
				cameraIds(p).remove(new JsonPrimitive(ProjectEndpoints.nz(c, "id")));
			}
			return StubServer.Res.json(Endpoints.ok());
		});

		// the projects of a company with their live (bound, online) and history camera counts
		s.route("ennCameraService/getCameraStateList", r -> {
			String scope = scope(st, r.value("code"));
			String name = r.value("pname");
			List<JsonObject> all = st.where("projects", p -> ProjectEndpoints.under(p, scope)
					&& (ProjectEndpoints.empty(name) || ProjectEndpoints.nz(p, "name").contains(name))
					&& !st.where("cameraBindings", b -> ProjectEndpoints.nz(b, "proid").equals(Store.str(p, "id"))).isEmpty());
			int size = ProjectEndpoints.intOf(r.value("pagesize"), 10);
			int page = ProjectEndpoints.intOf(r.value("pageno"), 1);
			JsonArray items = new JsonArray();
			for (int i = (page - 1) * size; i >= 0 && i < all.size() && items.size() < size; i++) {
				JsonObject p = all.get(i);
				String id = Store.str(p, "id");
				int now = st.where("cameraBindings", b -> id.equals(Store.str(b, "proid")) && ProjectEndpoints.nz(b, "unbindtime").isEmpty()
						&& "1".equals(Store.str(st.find("cameras", "code", Store.str(b, "ccode")), "state"))).size();
				int his = st.where("cameraBindings", b -> id.equals(Store.str(b, "proid"))).size();
				items.add(StubServer.obj("proid", id, "proname", ProjectEndpoints.nz(p, "name"), "now", now, "his", his));
			}
			return StubServer.Res.json(Endpoints.ok("items", items, "total", all.size()));
		});

		// the stream of a camera, live or over a time span
		s.route("ennCameraService/getPreviewOcxOptions", r -> {
			JsonObject c = st.find("cameras", "code", r.value("indexCode"));
			if (c == null) {
				return StubServer.Res.json(Endpoints.fail("相机不存在"));
			}
			return StubServer.Res.json(Endpoints.ok("url", ProjectEndpoints.nz(c, "url")));
		});
		// the live view's pan, tilt and zoom: a pressed button (action 0) moves the camera, its release (1) stops it
		s.route("ennCameraService/controllCamera", r -> {
			JsonObject c = st.find("cameras", "code", r.value("cameraIndexCode"));
			if (c == null || !"1".equals(ProjectEndpoints.nz(c, "state"))) {
				return StubServer.Res.json(Endpoints.fail("相机不在线"));
			}
			c.addProperty("ptz", "0".equals(r.value("action")) && r.value("command") != null ? r.value("command") : "");
			return StubServer.Res.json(Endpoints.ok());
		});
		s.route("ennCameraService/getPlaybackOcxOptions", r -> {
			JsonObject c = st.find("cameras", "code", r.value("indexCode"));
			if (c == null) {
				return StubServer.Res.json(Endpoints.fail("相机不存在"));
			}
			// the recording of the span asked for, as one segment
			JsonArray list = new JsonArray();
			list.add(StubServer.obj("beginTime", r.value("beginTime"), "endTime", r.value("endTime")));
			return StubServer.Res.json(Endpoints.ok("url", ProjectEndpoints.nz(c, "url") + "/playback", "list", list));
		});

		// the company's projects that have cameras bound, for unbinding (project-api)
		s.route("proCamera/pageProject", r -> {
			String scope = scope(st, r.value("groupCode"));
			String name = r.value("name");
			List<JsonObject> all = st.where("projects", p -> ProjectEndpoints.under(p, scope)
					&& (ProjectEndpoints.empty(name) || ProjectEndpoints.nz(p, "name").contains(name))
					&& cameraIds(p).size() > 0);
			JsonArray list = new JsonArray();
			for (JsonElement e : ProjectEndpoints.page(r, all)) {
				JsonObject i = e.getAsJsonObject();
				JsonObject p = st.find("projects", "id", Store.str(i, "gid"));
				list.add(StubServer.obj("gid", Store.str(i, "gid"), "code", Store.str(i, "code"), "name", Store.str(i, "name"),
						"processName", ProjectEndpoints.nz(p, "stage"), "sgdz", ProjectEndpoints.roleName(p, "sgdz"),
						"geom", Store.str(i, "geom")));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("list", list, "total", all.size())));
		});

		// the sites of the dynamic map: one point per project (latitude first), its rows the project's construction
		// dynamics as the home list answers them; markerPos is the row shown first, an index into the point's list
		s.route("app/constructionDynamicPlan/listGroupByProId", r -> {
			JsonObject g = st.find("groups", "ecode", r.value("ecode"));
			String scope = g == null ? null : Store.str(g, "code");
			JsonArray data = new JsonArray();
			for (JsonObject p : st.where("projects", p -> ProjectEndpoints.under(p, scope) && "0".equals(ProjectEndpoints.isstop(p)))) {
				String latlon = p.has("lat") ? p.get("lat").getAsString() + "," + p.get("lng").getAsString() : "";
				JsonArray rows = HomeEndpoints.dynamics(st, p);
				rows.forEach(e -> e.getAsJsonObject().addProperty("lonlat", latlon));
				if (rows.size() > 0) {
					data.add(StubServer.obj("lonlat", latlon, "markerPos", 0, "list", rows));
				}
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", data));
		});
	}

	/** Live publishing: the procedure tabs, the projects and records of a procedure, a record's state and viewers. */
	static void registerLive(StubServer s) {
		Store st = s.store();

		// the procedures of a project type (the tabs of the live records)
		s.route("ennProjectService/getProGXtype", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject t : st.where("procedureTypes", t -> ProjectEndpoints.nz(t, "typeid").equals(r.value("typeid")))) {
				items.add(StubServer.obj("name", Store.str(t, "name"), "gxtype", Store.str(t, "gxtype")));
			}
			return StubServer.Res.json(Endpoints.ok("items", items));
		});

		// the project's people with their phones, called from the live player
		s.route("ennVideoService/getProMenInfo", r -> {
			JsonObject p = SafetyEndpoints.project(st, r.value("proid"));
			JsonArray items = new JsonArray();
			java.util.Set<String> seen = new java.util.HashSet<>();
			for (com.google.gson.JsonElement e : p == null ? new JsonArray() : p.getAsJsonArray("members")) {
				String id = Store.str(e.getAsJsonObject(), "userId");
				if (seen.add(id)) {
					List<JsonObject> a = st.where("accounts", x -> id.equals(Store.str(x.getAsJsonObject("user"), "id")));
					items.add(StubServer.obj("userid", id, "username", Store.str(e.getAsJsonObject(), "trueName"),
							"phone", a.isEmpty() ? "" : ProjectEndpoints.nz(a.get(0), "phone")));
				}
			}
			return StubServer.Res.json(p == null ? Endpoints.fail("项目不存在") : Endpoints.ok("items", items));
		});
		// the company's projects with records of the procedure: live (now) and finished (his) counts
		s.route("ennVideoService/getVideoStateList", r -> {
			String scope = scope(st, r.value("code"));
			String gxtype = r.value("gxtype");
			List<JsonObject> all = st.where("projects", p -> ProjectEndpoints.under(p, scope)
					&& !records(st, Store.str(p, "id"), gxtype, null).isEmpty());
			int size = ProjectEndpoints.intOf(r.value("pagesize"), 10);
			int page = ProjectEndpoints.intOf(r.value("pageno"), 1);
			JsonArray items = new JsonArray();
			for (int i = (page - 1) * size; i >= 0 && i < all.size() && items.size() < size; i++) {
				JsonObject p = all.get(i);
				List<JsonObject> live = records(st, Store.str(p, "id"), gxtype, "1");
				List<JsonObject> his = records(st, Store.str(p, "id"), gxtype, "0");
				items.add(StubServer.obj("proid", Store.str(p, "id"), "proname", ProjectEndpoints.nz(p, "name"),
						"now", live.size(), "his", his.size(),
						"lzstarttime", his.isEmpty() ? "" : ProjectEndpoints.nz(his.get(0), "lzstarttime"),
						"lzendtime", his.isEmpty() ? "" : ProjectEndpoints.nz(his.get(0), "lzendtime")));
			}
			return StubServer.Res.json(Endpoints.ok("items", items));
		});

		// a procedure's live record begins (the reporting user's device records and may publish)
		s.route("ennVideoService/reportState", r -> {
			String gid = st.newId();
			st.add("liveRecords", StubServer.obj("gid", gid, "proid", r.value("proid"), "gxtype", r.value("gxtype"),
					"gxid", r.value("gxid"), "userid", r.value("userid"), "username", r.value("username"), "rstate", "1",
					"state", ProjectEndpoints.intOf(r.value("state"), 0), "starttime", Store.now(), "lzstarttime", Store.now(),
					"lzendtime", "", "totaltime", 0, "wurl", "", "url", "", "viewers", 0));
			return StubServer.Res.json(Endpoints.ok("gid", Integer.parseInt(gid), "video", gid));
		});

		// a recorded video of a live record, sent as the raw body; kept and served back at its url
		s.route("ennUploadService/reportMedia", r -> {
			String id = st.newId();
			String path = "ennUploadService/media/" + id + ".mp4";
			String url = "http://" + r.headers.get("host") + "/ServiceEngine/rest/" + path;
			byte[] bytes = r.body == null ? new byte[0] : r.body;
			JsonObject media = StubServer.obj("url", url, "bytes", java.util.Base64.getEncoder().encodeToString(bytes));
			r.params.forEach(media::addProperty);
			st.add("liveRecordVideos", media);
			s.route(path, rr -> StubServer.Res.bytes(bytes, "video/mp4"));
			return StubServer.Res.json(Endpoints.ok("file", url, "checkindex", r.value("checkindex") == null ? "" : r.value("checkindex")));
		});

		// the live (zb) and finished (ls) records per procedure of each company below a group
		// (a code the store does not hold, as the app's fixed top code, stands for the top group)
		s.route("ennVideoService/getStatisList", r -> {
			JsonObject g = st.find("groups", "code", r.value("code"));
			if (g == null) {
				g = st.find("groups", "lev", "1");
			}
			JsonArray items = new JsonArray();
			for (JsonObject c : ProjectEndpoints.children(st, Store.str(g, "id"))) {
				JsonObject row = StubServer.obj("name", ProjectEndpoints.nz(c, "name"), "code", ProjectEndpoints.nz(c, "code"), "isglst", "0");
				for (String[] k : SUMMARY_KEYS) {
					row.addProperty(k[1] + "zb", 0);
					row.addProperty(k[1] + "ls", 0);
				}
				for (JsonObject v : st.list("liveRecords").asList().stream().map(JsonElement::getAsJsonObject)
						.filter(v -> ProjectEndpoints.under(st.find("projects", "id", Store.str(v, "proid")), Store.str(c, "code")))
						.collect(java.util.stream.Collectors.toList())) {
					JsonObject t = st.find("procedureTypes", "gxtype", Store.str(v, "gxtype"));
					for (String[] k : SUMMARY_KEYS) {
						if (t != null && k[0].equals(Store.str(t, "name"))) {
							String key = k[1] + ("1".equals(Store.str(v, "rstate")) ? "zb" : "ls");
							row.addProperty(key, row.get(key).getAsInt() + 1);
						}
					}
				}
				items.add(row);
			}
			return StubServer.Res.json(Endpoints.ok("items", items));
		});

		// a project's records of the procedure: state 0 asks for the live ones, 1 for the finished
		s.route("ennVideoService/getVideoList", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject v : records(st, r.value("proid"), r.value("gxtype"), "0".equals(r.value("state")) ? "1" : "0")) {
				items.add(v);
			}
			return StubServer.Res.json(Endpoints.ok("items", items));
		});

		// a record's state (0 idle, 1 off, 2 connecting, 3 on) and stream
		s.route("ennVideoService/getVideoState", r -> {
			JsonObject v = st.find("liveRecords", "gid", r.value("gid") != null ? r.value("gid") : r.value("vid"));
			if (v == null) {
				return StubServer.Res.json(Endpoints.fail("直播记录不存在"));
			}
			return StubServer.Res.json(Endpoints.ok("state", v.get("state"), "wurl", Store.str(v, "wurl"),
					"count", v.get("viewers")));
		});

		// a record's state changes; off ends the live record
		s.route("ennVideoService/updateState", r -> {
			JsonObject v = st.find("liveRecords", "gid", r.value("gid"));
			if (v == null) {
				return StubServer.Res.json(Endpoints.fail("直播记录不存在"));
			}
			int state = ProjectEndpoints.intOf(r.value("state"), 0);
			v.addProperty("state", state);
			if (state == 1) {
				v.addProperty("rstate", "0");
				v.addProperty("lzendtime", Store.now());
			}
			if (r.value("totaltime") != null) {
				v.addProperty("totaltime", ProjectEndpoints.intOf(r.value("totaltime"), 0));
			}
			if (r.value("uuid") != null) {
				v.addProperty("uuid", r.value("uuid"));
				v.addProperty("wurl", "rtmp://" + ProjectEndpoints.nz(st.object("liveConfig"), "server") + "/live/" + r.value("uuid"));
			}
			return StubServer.Res.json(Endpoints.ok());
		});

		// a viewer joins (state 1) or leaves (0)
		s.route("ennVideoService/modifyRealVideo", r -> {
			JsonObject v = st.find("liveRecords", "gid", r.value("vid"));
			if (v == null) {
				return StubServer.Res.json(Endpoints.fail("直播记录不存在"));
			}
			int viewers = v.get("viewers").getAsInt() + ("1".equals(r.value("state")) ? 1 : -1);
			v.addProperty("viewers", Math.max(0, viewers));
			return StubServer.Res.json(Endpoints.ok());
		});
	}

	/** The procedures the summary counts, with the key prefixes the app reads. */
	static final String[][] SUMMARY_KEYS = {{"管沟开挖", "ggkw"}, {"材料进场", "cljc"}, {"管道安装", "gdaz"}, {"管沟回填", "gght"}};

	/** The live records of a project and procedure; rstate "1" live, "0" finished, null both. */
	static List<JsonObject> records(Store st, String proid, String gxtype, String rstate) {
		return st.where("liveRecords", v -> ProjectEndpoints.nz(v, "proid").equals(proid)
				&& (ProjectEndpoints.empty(gxtype) || gxtype.equals(Store.str(v, "gxtype")))
				&& (rstate == null || rstate.equals(Store.str(v, "rstate"))));
	}

	/** The binding a camera has now, or null. */
	static JsonObject bound(Store st, String ccode) {
		List<JsonObject> b = st.where("cameraBindings", x -> ProjectEndpoints.nz(x, "ccode").equals(ccode)
				&& ProjectEndpoints.nz(x, "unbindtime").isEmpty());
		return b.isEmpty() ? null : b.get(0);
	}

	static JsonArray cameraIds(JsonObject p) {
		if (!p.has("cameraIds")) {
			p.add("cameraIds", new JsonArray());
		}
		return p.getAsJsonArray("cameraIds");
	}

	/** The group code a request names by code or by id. */
	static String scope(Store st, String codeOrId) {
		JsonObject g = codeOrId == null ? null : st.find("groups", "id", codeOrId);
		return g != null ? Store.str(g, "code") : codeOrId;
	}
}
