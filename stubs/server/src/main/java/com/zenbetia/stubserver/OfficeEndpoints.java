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
			String url = r.path.substring("files/".length());
			JsonObject d = st.find("documents", "url", url);
			JsonObject photo = st.find("stationCheckPhotos", "photo", url);
			if (photo != null) {
				return StubServer.Res.bytes(java.util.Base64.getDecoder().decode(Store.str(photo, "data")), "image/jpeg");
			}
			for (JsonObject c : st.where("cleanReports", c -> true)) { // the reports' attachments
				for (com.google.gson.JsonElement f : c.getAsJsonArray("files")) {
					d = d == null && url.equals(Store.str(f.getAsJsonObject(), "fileurl")) ? f.getAsJsonObject() : d;
				}
			}
			return d == null ? StubServer.Res.status(404)
					: StubServer.Res.bytes(Store.str(d, "content").getBytes(StandardCharsets.UTF_8), "application/octet-stream");
		});

		// governance monthly reports (type 1 工程, 2 造价, 3 财务) of the user's group, their attachments,
		// and the rectification list of the company
		s.route("ennProjectCleanService/getProCleanList", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject c : st.where("cleanReports", c -> Store.str(c, "type").equals(r.value("type"))
					&& (r.value("area") == null || r.value("area").isEmpty() || r.value("area").equals(Store.str(c, "groupId"))))) {
				JsonObject row = c.deepCopy();
				row.remove("files");
				items.add(row);
			}
			return StubServer.Res.json(Endpoints.ok("items", page(items, r.value("pagenum"), r.value("pagesize"))));
		});
		s.route("ennProjectCleanService/getCleanFileList", r -> {
			JsonObject c = st.find("cleanReports", "gid", r.value("clean_gid"));
			JsonArray files = new JsonArray();
			if (c != null) {
				for (com.google.gson.JsonElement f : c.getAsJsonArray("files")) {
					JsonObject file = f.getAsJsonObject().deepCopy();
					file.remove("content");
					files.add(file);
				}
			}
			return StubServer.Res.json(Endpoints.ok("items", files, "url", "http://" + r.headers.get("host") + "/files/"));
		});
		// a 造价/财务 report's tables (dbtable), rows kept in the report under "tables"
		for (String path : new String[]{"ennProjectCleanService/getCleanZJData", "ennProjectCleanService/getCleanCaiwuData"}) {
			s.route(path, r -> {
				JsonObject c = st.find("cleanReports", "gid", r.value("clean_gid"));
				JsonObject tables = c == null || !c.has("tables") ? new JsonObject() : c.getAsJsonObject("tables");
				JsonArray rows = tables.has(r.value("dbtable")) ? tables.getAsJsonArray(r.value("dbtable")) : new JsonArray();
				return StubServer.Res.json(Endpoints.ok("items", page(rows, r.value("pagenum"), r.value("pagesize")), "count", rows.size()));
			});
		}
		s.route("ennProjectCleanService/getZgqdCleanList", r -> {
			// the companies asked for (['0101',...]), else the user's own
			JsonObject account = null;
			for (JsonObject a : st.where("accounts", a -> Store.str(a.getAsJsonObject("user"), "id").equals(r.value("userid")))) {
				account = a.getAsJsonObject("user");
			}
			String own = account == null ? null : Store.str(account, "ecode");
			String asked = r.value("ecode") == null ? "" : r.value("ecode").replaceAll("[\\[\\]' ]|null", "");
			// the search: project code and name, the states and the type by their place in the app's choices (全部 sends "")
			String code = r.value("procode") == null ? "" : r.value("procode");
			String name = r.value("proname") == null ? "" : r.value("proname");
			JsonArray items = new JsonArray();
			for (JsonObject z : st.where("rectifications", z -> (asked.isEmpty() ? underCompany(z, own)
					: java.util.Arrays.asList(asked.split(",")).contains(Store.str(z, "ecode")))
					&& Store.str(z, "procode").contains(code) && Store.str(z, "proname").contains(name)
					&& picked(r.value("prostate"), new String[] {"", "在建", "竣工"}, Store.str(z, "prostate"))
					&& picked(r.value("zgstate"), new String[] {"", "未整改", "整改中", "整改完成", "延期整改"}, Store.str(z, "zg_state"))
					&& picked(r.value("zgtype"), ZG_TYPES, Store.str(z, "zgtype")))) {
				items.add(z);
			}
			return StubServer.Res.json(Endpoints.ok("items", page(items, r.value("pagenum"), r.value("pagesize")), "count", items.size()));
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
			y.addProperty("adopttime", Store.now());
			return StubServer.Res.json(Endpoints.ok());
		});

		// project sign-ins: the user's projects (as searched by name, code, type and stage) with the user's signs
		// summed, one project's signs, a new sign
		s.route("ennProjectService/getProjectSignRecords", r -> {
			String userId = r.value("userId") == null ? null : Aes.decrypt(r.value("userId"), StartEndpoints.LOGIN_KEY);
			boolean summary = "true".equals(r.value("isQuerySummary"));
			java.util.Map<String, JsonObject> byProject = new java.util.LinkedHashMap<>();
			for (JsonObject p : st.where("projects", p -> summary && ProjectEndpoints.isMember(p, userId)
					&& (r.value("projectName") == null || Store.str(p, "name").contains(r.value("projectName")))
					&& (r.value("projectCode") == null || Store.str(p, "code").contains(r.value("projectCode")))
					&& (r.value("typeId") == null || r.value("typeId").equals(Store.str(p, "typeId")))
					&& (r.value("processId") == null || r.value("processId").equals(Store.str(p, "process"))))) {
				byProject.put(userId + "/" + Store.str(p, "id"), StubServer.obj("userId", userId, "userName",
						Store.str(InspectionEndpoints.user(st, userId), "trueName"), "projectId", Store.str(p, "id"),
						"projectCode", Store.str(p, "code"), "projectName", Store.str(p, "name"), "signCount", 0, "details", new JsonArray()));
			}
			for (JsonObject sign : st.where("projectSigns", g -> (userId == null || userId.equals(Store.str(g, "userId")))
					&& (r.value("projectId") == null || r.value("projectId").equals(Store.str(g, "projectId")))
					&& (!summary || byProject.containsKey(Store.str(g, "userId") + "/" + Store.str(g, "projectId"))))) {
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

		// progress entry: the company's projects other than 工商户, a project's planned pipes and the
		// lengths reported so far, and a report
		s.route("ennProjectQuantityService/getProList", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject p : ProjectEndpoints.filter(st, r, false)) {
				if (underCompany(p, r.value("ecode")) && !"工商户".equals(Store.str(p, "type"))) {
					items.add(ProjectEndpoints.item(p));
				}
			}
			return StubServer.Res.json(Endpoints.ok("items", page(items, r.value("pagenum"), r.value("pagesize")), "total", items.size()));
		});
		s.route("ennProjectQuantityService/getReportGcl", r -> {
			JsonObject plan = st.find("progressPlans", "proid", r.value("proid"));
			JsonArray pipes = plan == null ? new JsonArray() : plan.getAsJsonArray("tgcarry");
			JsonArray done = new JsonArray();
			for (com.google.gson.JsonElement e : pipes) {
				JsonObject pipe = e.getAsJsonObject();
				double length = 0;
				for (JsonObject rep : st.where("progressReports", x -> Store.str(x, "proid").equals(r.value("proid")))) {
					for (com.google.gson.JsonElement re : com.google.gson.JsonParser.parseString(Store.str(rep, "json")).getAsJsonArray()) {
						JsonObject row = re.getAsJsonObject();
						if (Store.str(row, "material").equals(Store.str(pipe, "material"))
								&& Store.str(row, "pipespec").equals(Store.str(pipe, "pipespec"))
								&& Store.str(row, "ptype").equals(Store.str(pipe, "ptype"))) {
							length += Double.parseDouble(Store.str(row, "pipelength"));
						}
					}
				}
				JsonObject d = pipe.deepCopy();
				d.addProperty("length", length);
				done.add(d);
			}
			// indoor counts: the plan's households and meters, the risers, meters hung and devices reported so far
			int[] counts = new int[3];
			String[] keys = {"lgnum", "gbnum", "sbnum"};
			for (JsonObject rep : st.where("progressReports", x -> Store.str(x, "proid").equals(r.value("proid")))) {
				for (int i = 0; i < 3; i++) {
					counts[i] += rep.has(keys[i]) ? (int) Double.parseDouble(Store.str(rep, keys[i])) : 0;
				}
			}
			JsonObject total = StubServer.obj("success", plan != null, "sbnum", plan != null && plan.has("sbnum") ? plan.get("sbnum") : 0,
					"userCount", plan != null && plan.has("userCount") ? plan.get("userCount") : 0, "tgcarry", pipes);
			return StubServer.Res.json(Endpoints.ok("total", total, "gcarry", done, "lgnum", counts[0], "gbnum", counts[1], "sbnum", counts[2]));
		});
		s.route("ennProjectQuantityService/addGcl", r -> {
			if (st.find("progressPlans", "proid", r.value("proid")) == null || r.value("json") == null) {
				return StubServer.Res.json(Endpoints.fail("工程无进度计划"));
			}
			st.add("progressReports", record(st, r, "gid", "createtime"));
			return StubServer.Res.json(Endpoints.ok());
		});

		// site daily logs: the user's logs, one log with its checks, the check items, the day's sign
		// photos of a project, and saving a log (new or changed)
		s.route("ennsitelogService/getSiteLogListForMobile", r -> {
			JsonArray rows = new JsonArray();
			for (JsonObject log : st.where("siteLogs", l -> Store.str(l, "userid").equals(r.value("userid")))) {
				JsonObject row = log.deepCopy();
				row.remove("logcheck");
				rows.add(row);
			}
			return StubServer.Res.json(Endpoints.ok("rows", page(rows, r.value("pageno"), r.value("pagesize")),
					"canAdd", may(st, r.value("userid"), "sitelog_add") ? "1" : "0"));
		});
		s.route("ennsitelogService/getSiteLogInfo", r -> {
			JsonObject log = st.find("siteLogs", "gid", r.value("logid"));
			if (log == null) {
				return StubServer.Res.json(Endpoints.fail("日志不存在"));
			}
			JsonObject answer = log.deepCopy();
			answer.addProperty("success", true);
			answer.addProperty("proname", Store.str(log, "name"));
			answer.addProperty("path", "http://" + r.headers.get("host") + "/files/");
			answer.add("logcheck", StubServer.obj("form", log.has("logcheck") ? log.get("logcheck") : new JsonArray()));
			return StubServer.Res.json(answer);
		});
		s.route("ennsitelogService/getLogCheckConfs", r -> StubServer.Res.json(Endpoints.ok("items", st.list("siteLogChecks"))));
		// a project's side-station checks (items) and their photos (signPhotos)
		s.route("ennProjectService/getSignRecordByProId", r -> {
			JsonArray items = new JsonArray();
			JsonArray photos = new JsonArray();
			for (JsonObject c : st.where("stationChecks", c -> Store.str(c, "project_id").equals(r.value("proid")))) {
				items.add(c);
				st.where("stationCheckPhotos", f -> Store.str(f, "signid").equals(Store.str(c, "gid"))).forEach(f -> photos.add(photoRow(f)));
			}
			return StubServer.Res.json(Endpoints.ok("items", items, "signPhotos", photos, "url", "http://" + r.headers.get("host") + "/files/"));
		});
		s.route("ennsitelogService/addLog", r -> {
			JsonObject info = com.google.gson.JsonParser.parseString(r.value("info")).getAsJsonObject();
			JsonObject log = info.getAsJsonObject("loginfo");
			JsonObject project = st.find("projects", "id", Store.str(log, "proid"));
			if (project == null) {
				return StubServer.Res.json(Endpoints.fail("请挂接工程"));
			}
			String gid = Store.str(log, "gid");
			if (gid == null || gid.isEmpty() || st.find("siteLogs", "gid", gid) == null) {
				gid = st.newId();
			} else {
				st.remove("siteLogs", "gid", gid);
			}
			log.addProperty("gid", gid);
			log.addProperty("code", Store.str(project, "code"));
			log.addProperty("name", Store.str(project, "name"));
			log.addProperty("address", Store.str(project, "address"));
			log.addProperty("updatetime", Store.now());
			// the checks come as colname/colvalue (a new one with gid -1); a log's detail reads name, alias and value
			JsonArray checks = new JsonArray();
			for (com.google.gson.JsonElement e : info.has("logcheck") ? info.getAsJsonArray("logcheck") : new JsonArray()) {
				JsonObject c = e.getAsJsonObject();
				JsonObject conf = st.find("siteLogChecks", "colname", Store.str(c, "colname"));
				String checkId = Store.str(c, "gid");
				checks.add(StubServer.obj("gid", checkId == null || checkId.startsWith("-") ? st.newId() : checkId,
						"name", Store.str(c, "colname"), "alias", conf == null ? Store.str(c, "colname") : Store.str(conf, "disname"),
						"value", Store.str(c, "colvalue")));
			}
			log.add("logcheck", checks);
			st.add("siteLogs", log);
			return StubServer.Res.json(Endpoints.ok());
		});

		// stop/resume work: the request is stored and the project's state follows it
		// (isstop 1 stop, 0 resume; 2 marks the project deleted, 3 takes the mark back)
		s.route("tgfg/*", r -> UploadEndpoints.serve(st, r.path));
		s.route("ennProjectService/stopPro", r -> {
			JsonObject project = st.find("projects", "id", r.value("proid"));
			if (project == null || r.value("reason") == null || r.value("reason").isEmpty()) {
				return StubServer.Res.json(Endpoints.fail(project == null ? "工程不存在" : "原因不能为空"));
			}
			JsonObject request = record(st, r, "gid", "createtime");
			JsonArray photos = new JsonArray(); // the request's photos, kept and served under tgfg/
			UploadEndpoints.multipart(r).forEach((name, part) -> {
				if (part.filename != null) {
					photos.add(UploadEndpoints.keep(st, r, "tgfg/" + Store.str(request, "gid") + "/" + part.filename, part.contentType, part.bytes));
				}
			});
			request.add("photos", photos);
			st.add("stopRequests", request);
			String state = Store.str(project, "state");
			switch (r.value("isstop")) {
				case "1":
					state = "停工";
					break;
				case "0":
					state = "在建";
					break;
				case "2":
					project.addProperty("markedDeleted", true);
					break;
				default:
					project.remove("markedDeleted");
			}
			project.addProperty("state", state);
			return StubServer.Res.json(Endpoints.ok());
		});

		// side-station checks: the company's projects (by code, type and process) with their check counts, a project's procedures
		// (the shared procedures), a new check on a procedure, its photos (a zip) and listing them
		s.route("ennProjectService/getProjectSignProList", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject p : st.where("projects", p -> underCompany(p, r.value("ecode"))
					&& (r.value("projectCode") == null || Store.str(p, "code").contains(r.value("projectCode")))
					&& (r.value("typeId") == null || r.value("typeId").equals(Store.str(p, "typeId")))
					&& (r.value("processId") == null || r.value("processId").equals(Store.str(p, "process"))))) {
				items.add(StubServer.obj("gid", Store.str(p, "id"), "typeid", Store.str(p, "typeId"), "name", Store.str(p, "name"),
						"code", Store.str(p, "code"), "sign_count", String.valueOf(
								st.where("stationChecks", c -> Store.str(p, "id").equals(Store.str(c, "project_id"))).size())));
			}
			return StubServer.Res.json(Endpoints.ok("items", page(items, r.value("pageNo"), r.value("pageSize"))));
		});
		s.route("ennProjectService/queryProGxInfoForProSign", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject top : st.where("procedures", g -> Store.str(g, "proid").equals(r.value("proid")) && "".equals(Store.str(g, "parentid")))) {
				JsonObject row = procedure(top);
				for (JsonObject child : st.where("procedures", g -> Store.str(top, "id").equals(Store.str(g, "parentid")))) {
					row.getAsJsonArray("children").add(procedure(child));
				}
				items.add(row);
			}
			return StubServer.Res.json(Endpoints.ok("items", items));
		});
		s.route("ennProjectService/sign4ProjectNew", r -> {
			JsonObject gx = st.find("procedures", "id", r.value("gxId"));
			if (gx == null) {
				return StubServer.Res.json(Endpoints.fail("工序不存在"));
			}
			String now = Store.now();
			JsonObject check = StubServer.obj("gid", st.newId(), "sign_date", now.substring(0, 10), "user_id", r.value("userId"),
					"user_name", r.value("userName"), "project_id", r.value("projectId"), "project_name", r.value("projectName"),
					"sign_time", now, "location", r.value("location"), "lasttime", now, "gx_id", r.value("gxId"),
					"gx_index", r.value("gxIndex"), "gxname", Store.str(gx, "text"), "sign_des", r.value("signDes"),
					"sign_position", r.value("signPosition"));
			st.add("stationChecks", check);
			return StubServer.Res.json(Endpoints.ok("objectId", Store.str(check, "gid")));
		});
		s.route("ennProjectService/reportPhotos4ProSign", r -> {
			if (st.find("stationChecks", "gid", r.value("signid")) == null) {
				return StubServer.Res.json(Endpoints.fail("检查记录不存在"));
			}
			try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(r.body))) {
				for (java.util.zip.ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
					String name = "station-" + st.newId() + "-" + new java.io.File(e.getName()).getName();
					st.add("stationCheckPhotos", StubServer.obj("gid", st.newId(), "signid", r.value("signid"), "proid", r.value("proid"),
							"photo", name, "info", r.value("info"), "createrid", r.value("userid"), "creater", r.value("username"),
							"createtime", Store.now(), "data", java.util.Base64.getEncoder().encodeToString(zip.readAllBytes())));
				}
			}
			return StubServer.Res.json(Endpoints.ok());
		});
		s.route("ennProjectService/getProjectSignPhotos", r -> {
			JsonArray items = new JsonArray();
			st.where("stationCheckPhotos", f -> Store.str(f, "signid").equals(r.value("signid"))).forEach(f -> items.add(photoRow(f)));
			return StubServer.Res.json(Endpoints.ok("items", items, "url", "http://" + r.headers.get("host") + "/files/"));
		});
	}

	/** The 整改类型 choices of the rectification list's search (全部 first). */
	private static final String[] ZG_TYPES = {"", "持证上岗", "手续办理", "安全文明施工", "设计方案", "施工方案", "表观质量", "隐蔽工程",
			"材料管理", "无损检测", "吹扫、试验", "工程数字化", "竣工资料", "现场签证", "工程结算", "其他"};

	/** A procedure of the shared list as the station check's tree node. */
	private static JsonObject procedure(JsonObject g) {
		return StubServer.obj("gid", Store.str(g, "id"), "gxid", Store.str(g, "gxid"), "state", Store.str(g, "state"),
				"cstate", Store.str(g, "state"), "parentid", Store.str(g, "parentid"), "name", Store.str(g, "text"),
				"children", new JsonArray(), "gxchecks", new JsonArray());
	}

	/** A stored check photo without its bytes. */
	private static JsonObject photoRow(JsonObject f) {
		JsonObject row = f.deepCopy();
		row.remove("data");
		row.addProperty("lasttime", Store.str(f, "createtime"));
		return row;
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

	/** Whether a stored value is the choice at the index sent (none or "" chooses all). */
	static boolean picked(String index, String[] choices, String value) {
		return index == null || index.isEmpty() || choices[Integer.parseInt(index)].equals(value);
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
			o.addProperty(timeField, Store.now());
		}
		return o;
	}

	/** Whether a record's company code lies under the user's (a group's ecode prefixes its units'). */
	static boolean underCompany(JsonObject o, String ecode) {
		String own = Store.str(o, "ecode");
		return ecode != null && own != null && own.startsWith(ecode.replaceAll("0+$", ""));
	}
}
