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

		// project sign-ins: the user's signs summed per project, one project's signs, a new sign
		s.route("ennProjectService/getProjectSignRecords", r -> {
			String userId = r.value("userId") == null ? null : Aes.decrypt(r.value("userId"), StartEndpoints.LOGIN_KEY);
			java.util.Map<String, JsonObject> byProject = new java.util.LinkedHashMap<>();
			for (JsonObject sign : st.where("projectSigns", g -> (userId == null || userId.equals(Store.str(g, "userId")))
					&& (r.value("projectId") == null || r.value("projectId").equals(Store.str(g, "projectId"))))) {
				JsonObject p = st.find("projects", "id", Store.str(sign, "projectId"));
				JsonObject rec = byProject.computeIfAbsent(Store.str(sign, "userId") + "/" + Store.str(sign, "projectId"),
						k -> StubServer.obj("userId", Store.str(sign, "userId"), "userName", Store.str(sign, "userName"),
								"projectId", Store.str(sign, "projectId"), "projectCode", Store.str(p, "code"),
								"projectName", Store.str(p, "name"), "signCount", 0, "details", new JsonArray()));
				rec.addProperty("signCount", rec.get("signCount").getAsInt() + 1);
				rec.addProperty("date", Store.str(sign, "datetime").substring(0, 10));
				rec.addProperty("time", Store.str(sign, "datetime").substring(11));
				rec.getAsJsonArray("details").add(StubServer.obj("datetime", Store.str(sign, "datetime"),
						"location", Store.str(sign, "location")));
			}
			JsonArray records = new JsonArray();
			boolean summary = "true".equals(r.value("isQuerySummary"));
			for (JsonObject rec : byProject.values()) {
				if (summary) {
					rec.remove("details");
				}
				records.add(rec);
			}
			// the summary counts pages from 1, a project's signs from 0
			String pageNo = summary || r.value("pageNo") == null ? r.value("pageNo") : String.valueOf(Integer.parseInt(r.value("pageNo")) + 1);
			return StubServer.Res.json(Endpoints.ok("records", page(records, pageNo, r.value("pageSize"))));
		});
		s.route("ennProjectService/sign4Project", r -> {
			if (st.find("projects", "id", r.value("projectId")) == null) {
				return StubServer.Res.json(Endpoints.fail("工程不存在"));
			}
			st.add("projectSigns", record(st, r, "gid", "datetime"));
			return StubServer.Res.json(Endpoints.ok());
		});
	}

	/** One page (from 1) of a list; all of it when no page is asked for. */
	static JsonArray page(JsonArray all, String pageNo, String pageSize) {
		if (pageNo == null || pageSize == null) {
			return all;
		}
		int size = Integer.parseInt(pageSize);
		int from = (Integer.parseInt(pageNo) - 1) * size;
		JsonArray out = new JsonArray();
		for (int i = from; i < all.size() && i < from + size; i++) {
			out.add(all.get(i));
		}
		return out;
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
