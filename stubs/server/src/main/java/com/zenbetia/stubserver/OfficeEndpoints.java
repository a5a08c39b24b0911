/*
 * Endpoints of the office jobs (back-end stand-in, see StubServer): notices, the document library
 * and its files, governance monthly reports, project sign-ins, side-station checks, site logs,
 * suggestions, stop/resume requests and progress entry.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class OfficeEndpoints {

	private OfficeEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// notices of the user's company (ecode)
		s.route("ennProjectService/getNotices", r -> {
			JsonArray notices = new JsonArray();
			for (JsonObject n : st.where("notices", n -> underCompany(n, r.value("ecode")))) {
				notices.add(n);
			}
			return StubServer.Res.json(Endpoints.ok("results", notices));
		});

		// the document library of the user's company, by name; the files under files/
		s.route("ennProjectService/getDocList", r -> {
			String name = r.value("name");
			JsonArray docs = new JsonArray();
			for (JsonObject d : st.where("documents", d -> underCompany(d, r.value("ecode"))
					&& (name == null || name.isEmpty() || Store.str(d, "name").contains(name)))) {
				JsonObject doc = d.deepCopy();
				doc.remove("content");
				docs.add(doc);
			}
			return StubServer.Res.json(Endpoints.ok("doclist", docs, "path", "http://" + r.headers.get("host") + "/files/"));
		});
		s.route("files/", r -> {
			JsonObject d = st.find("documents", "url", r.path.substring("files/".length()));
			return d == null ? StubServer.Res.status(404)
					: StubServer.Res.bytes(Store.str(d, "content").getBytes(StandardCharsets.UTF_8), "application/octet-stream");
		});

		// suggestions: the company's list, raising one, its replies, agreeing and adopting
		s.route("ennProjectService/getYHJYList", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject y : st.where("suggestions", y -> underCompany(y, r.value("ecode")))) {
				JsonObject row = y.deepCopy();
				JsonArray likes = y.has("likes") ? y.getAsJsonArray("likes") : new JsonArray();
				row.remove("likes");
				row.addProperty("dzcount", likes.size());
				row.addProperty("isLike", likes.contains(new com.google.gson.JsonPrimitive(r.value("userid"))) ? "1" : "0");
				row.addProperty("replycount", st.where("suggestionReplies", c -> Store.str(y, "gid").equals(Store.str(c, "jyid"))).size());
				list.add(row);
			}
			return StubServer.Res.json(Endpoints.ok("results", list, "url", "http://" + r.headers.get("host") + "/files/",
					"canOper", may(st, r.value("userid"), "yhjy_adopt") ? "1" : "0"));
		});
		s.route("ennProjectService/addOneYHJY4APP", r -> {
			if (r.value("title") == null || r.value("title").isEmpty()) {
				return StubServer.Res.json(Endpoints.fail("标题不能为空"));
			}
			JsonObject y = record(st, r, "gid", "createtime");
			y.addProperty("isadopt", "0");
			y.add("likes", new JsonArray());
			st.add("suggestions", y);
			return StubServer.Res.json(Endpoints.ok());
		});
		s.route("ennProjectService/getReplyList", r -> {
			JsonArray list = new JsonArray();
			st.where("suggestionReplies", c -> Store.str(c, "jyid").equals(r.value("yhjyid"))).forEach(list::add);
			return StubServer.Res.json(Endpoints.ok("results", list, "url", "http://" + r.headers.get("host") + "/files/"));
		});
		s.route("ennProjectService/addOneReply4APP", r -> {
			if (st.find("suggestions", "gid", r.value("jyid")) == null) {
				return StubServer.Res.json(Endpoints.fail("建议不存在"));
			}
			st.add("suggestionReplies", record(st, r, "gid", "replytime"));
			return StubServer.Res.json(Endpoints.ok());
		});
		s.route("ennProjectService/yhjyDZ", r -> {
			JsonObject y = st.find("suggestions", "gid", r.value("jyid"));
			if (y == null) {
				return StubServer.Res.json(Endpoints.fail("建议不存在"));
			}
			JsonArray likes = y.getAsJsonArray("likes");
			com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(r.value("userid"));
			if (!likes.remove(me)) {
				likes.add(me);
			}
			return StubServer.Res.json(Endpoints.ok("dzcount", likes.size()));
		});
		s.route("ennProjectService/adoptYHJY", r -> {
			JsonObject y = st.find("suggestions", "gid", r.value("gid"));
			if (y == null || !may(st, r.value("adopterid"), "yhjy_adopt")) {
				return StubServer.Res.json(Endpoints.fail("无权采纳"));
			}
			y.addProperty("isadopt", "1");
			y.addProperty("adopterid", r.value("adopterid"));
			y.addProperty("adopter", r.value("adopter"));
			y.addProperty("adopttime", now());
			return StubServer.Res.json(Endpoints.ok());
		});
	}

	/** Whether the user's roles may do the operation (operRoles). */
	static boolean may(Store st, String userId, String oper) {
		JsonObject rule = st.find("operRoles", "key", oper);
		for (JsonObject a : st.where("accounts", a -> userId != null && userId.equals(Store.str(a.getAsJsonObject("user"), "id")))) {
			for (String role : Store.str(a.getAsJsonObject("user"), "role").split(",")) {
				if (rule != null && ("," + Store.str(rule, "roles") + ",").contains("," + role + ",")) {
					return true;
				}
			}
		}
		return false;
	}

	static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	/** A record of the request's parameters, with a new id under idField and the time under timeField. */
	static JsonObject record(Store st, StubServer.Req r, String idField, String timeField) {
		JsonObject o = new JsonObject();
		r.params.forEach((k, v) -> {
			if (!"token".equals(k)) {
				o.addProperty(k, v);
			}
		});
		o.addProperty(idField, st.newId());
		if (timeField != null) {
			o.addProperty(timeField, now());
		}
		return o;
	}

	/** Whether a record's company code lies under the user's (a group's ecode prefixes its units'). */
	static boolean underCompany(JsonObject o, String ecode) {
		String own = Store.str(o, "ecode");
		return ecode != null && own != null && own.startsWith(ecode.replaceAll("0+$", ""));
	}
}
