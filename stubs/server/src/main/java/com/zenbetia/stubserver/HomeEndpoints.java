/*
 * Endpoints of the main screen (back-end stand-in, see StubServer): the home page's construction
 * dynamics and counters, the user's messages (list, read, delete, clear unread), the project
 * assessment, the online service's participant, and the small H5 pages that the menus' pageUrl,
 * the to-do page and the message pages name.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;

final class HomeEndpoints {

	/** The keys the app encrypts the message owner's id with (home counter, message list). */
	private static final String[] MSG_KEYS = {"AES_KEY_16_BYTES", "AES_KEY_16_CHARS"};

	private HomeEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// home: today's construction dynamics of the user's company (ecode), and their totals
		s.route("app/constructionDynamicPlan/list", r -> StubServer.Res.json(
				Endpoints.coded("00000", "成功", dynamics(st, r.value("ecode")))));
		s.route("app/constructionDynamicPlanData/total", r -> {
			// the projects with dynamics, each with its operations under way counted once
			java.util.Map<String, Integer> danger = new java.util.LinkedHashMap<>();
			for (JsonElement e : dynamics(st, r.value("ecode"))) {
				danger.put(Store.str(e.getAsJsonObject(), "proId"), Integer.parseInt(Store.str(e.getAsJsonObject(), "dangerCount")));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("projectCount", String.valueOf(danger.size()),
					"dangerCount", String.valueOf(danger.values().stream().mapToInt(Integer::intValue).sum()))));
		});
		// home of group level 1/2: the company's projects with their people and cameras
		s.route("proBi/page/distance/index", r -> {
			JsonArray rows = new JsonArray();
			for (JsonObject p : projects(st, r.value("ecode"))) {
				JsonObject row = StubServer.obj("gid", Store.str(p, "id"), "code", Store.str(p, "code"),
						"name", Store.str(p, "name"), "address", Store.str(p, "address"), "lonlat", p.has("lat") ? Store.str(p, "lat") + "," + Store.str(p, "lng") : "",
						"distance", "", "hasCameraOnLine", cameraOnline(st, p) ? "1" : "0",
						"projectManager", member(p, "sgdz"), "supervisionEngineer", member(p, "jlgcs"),
						"constructionManager", member(p, "gcjl"));
				rows.add(row);
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", rows));
		});

		// the user's messages: a page of them with the total and unread counts
		s.route("ennProjectService/getMsgByUser", r -> {
			String userId = decryptUser(r.value("userid"));
			String state = r.value("state");
			String type = r.value("msgtype");
			List<JsonObject> all = st.where("messages", m -> userId != null && userId.equals(Store.str(m, "geterid"))
					&& (type == null || type.isEmpty() || type.equals(Store.str(m, "msgtype"))));
			List<JsonObject> mine = st.where("messages", m -> all.contains(m)
					&& (state == null || state.isEmpty() || state.equals(Store.str(m, "state"))));
			int unread = 0;
			for (JsonObject m : all) {
				unread += "0".equals(Store.str(m, "state")) ? 1 : 0;
			}
			int size = intValue(r.value("pagesize"), 10);
			int from = (intValue(r.value("pageno"), 1) - 1) * size;
			JsonArray items = new JsonArray();
			for (int i = from; i < mine.size() && i < from + size; i++) {
				JsonObject m = mine.get(i).deepCopy();
				m.addProperty("moveUrl", whole(Store.str(m, "moveUrl"), r));
				m.addProperty("opername", Store.str(m, "msg")); // the row shows opername as the message's text
				items.add(m);
			}
			return StubServer.Res.json(Endpoints.ok("count", mine.size(), "unreadcount", unread, "items", items));
		});
		// the user's to-do count (待办事项)
		s.route("ennProjectService/getMsgCountByUser", r -> StubServer.Res.json(Endpoints.ok("count",
				st.where("todos", t -> Store.str(t, "userId").equals(r.value("userid")) && "0".equals(Store.str(t, "state"))).size())));
		// a message read
		s.route("ennProjectService/updateMsgState", r -> {
			JsonObject m = st.find("messages", "gid", r.value("gid"));
			if (m == null) {
				return StubServer.Res.json(Endpoints.fail("消息不存在"));
			}
			m.addProperty("state", "1");
			return StubServer.Res.json(Endpoints.ok());
		});
		// all unread messages of the user (and type) read
		s.route("ennProjectService/updateMsgListState", r -> {
			for (JsonObject m : st.where("messages", m -> Store.str(m, "geterid").equals(r.value("userid"))
					&& (r.value("msgtype") == null || r.value("msgtype").equals(Store.str(m, "msgtype"))))) {
				m.addProperty("state", "1");
			}
			return StubServer.Res.json(Endpoints.ok());
		});
		// messages deleted (comma-separated ids)
		s.route("ennProjectService/deleteMsg", r -> {
			String gids = r.value("gids");
			for (String gid : gids == null ? new String[0] : gids.split(",")) {
				st.remove("messages", "gid", gid.trim());
			}
			return StubServer.Res.json(Endpoints.ok());
		});

		// project assessment: what the user scores, the project's scores, and saving them
		s.route("ennevaluationService/getGcpjPersonInfo", r -> assessment(st, r.value("proid")));
		s.route("ennevaluationService/getGcpjInfo", r -> assessment(st, r.value("proid")));
		s.route("ennevaluationService/savaGcpjData", r -> {
			JsonObject a = st.find("projectAssessments", "proid", r.value("proid"));
			if (a == null) {
				return StubServer.Res.json(Endpoints.fail("项目无评价"));
			}
			JsonObject base = JsonParser.parseString(r.value("baseinfo")).getAsJsonObject();
			for (String k : new String[] {"yypj", "kfpj", "zjpj"}) {
				if (base.has(k) && a.getAsJsonObject("project").has(k)) {
					a.getAsJsonObject("project").add(k, base.get(k));
				}
			}
			if (base.has("sjpf")) {
				a.getAsJsonObject("sjy").add("glypj", base.get("sjpf"));
			}
			if (base.has("jlpf")) {
				a.getAsJsonObject("jl").add("glypj", base.get("jlpf"));
			}
			scores(a.getAsJsonArray("sgbz"), r.value("sgbz"), "sgdwid");
			scores(a.getAsJsonArray("xcgly"), r.value("xcgly"), "xcglyid");
			return StubServer.Res.json(Endpoints.ok());
		});

		// online service: the chat participant of the signed-in account
		s.route("v1.0.0/selectParticipantUser/selectParticipantUser", r -> {
			JsonObject account = st.find("accounts", "username", r.jsonString("userName"));
			if (account == null) {
				return StubServer.Res.json(Endpoints.coded("A0201", "用户不存在", null));
			}
			JsonObject user = account.getAsJsonObject("user");
			return StubServer.Res.json(Endpoints.coded("00000", "成功",
					StubServer.obj("accountId", Store.str(user, "id"), "realName", Store.str(user, "trueName"))));
		});

		// the small pages the data names (menus' pageUrl, the to-do page), under /h5/
		s.route("h5/", r -> page(st, r));
		s.route("H5/", r -> page(st, r)); // the online service's chat page
	}

	/** Serves a small page for each H5 address the data names (and the pages under it). */
	private static StubServer.Res page(Store st, StubServer.Req r) {
		String path = "/" + r.path;
		String title = null;
		for (JsonElement e : st.list("menus")) {
			String url = Store.str(e.getAsJsonObject(), "pageUrl");
			if (url != null && url.startsWith("/h5/") && path.startsWith(url)) {
				title = Store.str(e.getAsJsonObject(), "nodeName");
			}
		}
		JsonObject cfg = st.object("mobileConfig");
		for (String key : new String[] {"msgDealtHtmlUrL", "rzEmbeddedUrl", "chatPageUrl"}) {
			if (path.equals(Store.str(cfg, key))) {
				title = key;
			}
		}
		if (title == null) {
			return StubServer.Res.status(404);
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h1>" + title + "</h1><p>" + path + "</p></body></html>";
		return StubServer.Res.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
	}

	/** A page address that the data gives as a path of this server, made whole. */
	static String whole(String url, StubServer.Req r) {
		return url != null && url.startsWith("/") ? "http://" + r.headers.get("host") + url : url;
	}

	/** The answer's H5 addresses that the data gives as paths of this server, made whole. */
	static JsonObject withPageHost(JsonObject answer, StubServer.Req r) {
		String host = "http://" + r.headers.get("host");
		JsonObject data = answer.getAsJsonObject("data");
		JsonArray menus = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("menus")) {
			JsonObject m = e.getAsJsonObject().deepCopy();
			String url = Store.str(m, "pageUrl");
			if (url != null && url.startsWith("/")) {
				m.addProperty("pageUrl", host + url);
			}
			menus.add(m);
		}
		data.add("menus", menus);
		for (String key : new String[] {"msgDealtHtmlUrL", "rzEmbeddedUrl"}) {
			String url = Store.str(data, key);
			if (url != null && url.startsWith("/")) {
				data.addProperty(key, host + url);
			}
		}
		return answer;
	}

	private static StubServer.Res assessment(Store st, String proid) {
		JsonObject a = st.find("projectAssessments", "proid", proid);
		if (a == null) {
			return StubServer.Res.json(Endpoints.fail("项目无评价"));
		}
		JsonObject answer = a.deepCopy();
		answer.addProperty("success", true);
		answer.add("sjyname", a.getAsJsonObject("sjy").get("sjyname"));
		answer.add("jlname", a.getAsJsonObject("jl").get("jlname"));
		return StubServer.Res.json(answer);
	}

	/** Stores the scores the app sent for the rows of a list (by their id field). */
	private static void scores(JsonArray rows, String sent, String idField) {
		if (sent == null) {
			return;
		}
		for (JsonElement e : JsonParser.parseString(sent).getAsJsonArray()) {
			for (JsonElement row : rows) {
				if (Store.str(row.getAsJsonObject(), idField).equals(Store.str(e.getAsJsonObject(), idField))) {
					e.getAsJsonObject().entrySet().forEach(en -> row.getAsJsonObject().add(en.getKey(), en.getValue()));
				}
			}
		}
	}

	static String decryptUser(String value) {
		for (String key : MSG_KEYS) {
			String plain = Aes.decrypt(value, key);
			if (plain != null) {
				return plain;
			}
		}
		return value;
	}

	private static int intValue(String v, int dflt) {
		try {
			return Integer.parseInt(v);
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/** The projects of the company code (a group's ecode prefixes its projects' ecodes). */
	static List<JsonObject> projects(Store st, String ecode) {
		return st.where("projects", p -> ecode != null && Store.str(p, "ecode") != null
				&& Store.str(p, "ecode").startsWith(ecode.replaceAll("0+$", "")));
	}

	private static String member(JsonObject p, String role) {
		if (p.has("members")) {
			for (JsonElement e : p.getAsJsonArray("members")) {
				if (role.equals(Store.str(e.getAsJsonObject(), "role"))) {
					return Store.str(e.getAsJsonObject(), "trueName");
				}
			}
		}
		return "";
	}

	/** The construction dynamics on the company's projects, as the home list's rows. */
	private static JsonArray dynamics(Store st, String ecode) {
		JsonArray rows = new JsonArray();
		for (JsonObject p : projects(st, ecode)) {
			rows.addAll(dynamics(st, p));
		}
		return rows;
	}

	/** The construction dynamics on one project, as the home list's rows (the dynamic map's too). */
	static JsonArray dynamics(Store st, JsonObject p) {
		JsonArray rows = new JsonArray();
		for (JsonObject d : st.where("constructionDynamics", d -> Store.str(p, "id").equals(Store.str(d, "proId")))) {
			JsonObject row = d.deepCopy();
			row.addProperty("gid", Store.str(d, "id"));
			row.addProperty("dynamicId", Store.str(d, "id"));
			row.addProperty("proName", Store.str(p, "name"));
			row.addProperty("proCode", Store.str(p, "code"));
			row.addProperty("dangerCount", String.valueOf(dangerUnderWay(st, Store.str(p, "id"))));
			// the camera icon follows the project's bindings: shown when one is bound, on when one is online
			row.addProperty("cameraBindState", CameraEndpoints.cameraIds(p).size() > 0 ? "1" : "0");
			row.addProperty("cameraState", cameraOnline(st, p) ? "1" : "0");
			rows.add(row);
		}
		return rows;
	}

	/** The project's dangerous operations under way: neither cancelled (shstate 0) nor finished (6). */
	static int dangerUnderWay(Store st, String proid) {
		return st.where("dangerOpers", o -> proid.equals(Store.str(o, "proid"))
				&& !"0".equals(Store.str(o, "shstate")) && !"6".equals(Store.str(o, "shstate"))).size();
	}

	/** Whether one of the project's bound cameras is online. */
	private static boolean cameraOnline(Store st, JsonObject p) {
		boolean online = false;
		for (JsonElement c : CameraEndpoints.cameraIds(p)) {
			online |= "1".equals(Store.str(st.find("cameras", "id", c.getAsString()), "state"));
		}
		return online;
	}
}
