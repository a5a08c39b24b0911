/*
 * Endpoints of the three-function jobs (back-end stand-in, see StubServer): drawing review (type 1),
 * technical disclosure (type 2) and completion acceptance (type 3). Each event of a project is a
 * record of "threeFunctionEvents" with its invited people ("signs": reply, signature, opinion) and
 * its opinions with photos ("views"); the acceptance check orders are "checkOrders".
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

final class ThreeFunctionEndpoints {

	/** The key the three-function project list encrypts the user id with. */
	static final String LIST_KEY = "AES_KEY_PLACEHOLDER";

	private ThreeFunctionEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// the user's projects, with the state of the latest event of the type
		s.route("ennProjectService/getHSJDProList", r -> {
			String userId = Aes.decrypt(r.value("userid"), LIST_KEY);
			String type = r.value("type");
			String name = r.value("name");
			JsonArray items = new JsonArray();
			for (JsonObject p : st.where("projects", p -> ProcedureEndpoints.role(p, userId) != null
					&& (name == null || Store.str(p, "name").contains(name)))) {
				JsonObject item = ProjectEndpoints.item(p);
				List<JsonObject> events = events(st, Store.str(p, "id"), type);
				JsonObject last = events.isEmpty() ? null : events.get(0);
				item.addProperty("hsjdid", last == null ? "" : Store.str(last, "gid"));
				item.addProperty("hsjdstate", last == null ? "" : Store.str(last, "state"));
				item.addProperty("hsjdtime", last == null ? "" : Store.str(last, "time"));
				item.addProperty("issimple", last == null ? "-1" : Store.str(last, "simple"));
				item.addProperty("canAddSimple", "1");
				item.addProperty("jgCanInviteOther", "1");
				item.addProperty("canEditList", canEditCheckOrder(p, userId) ? "1" : "0");
				// scoring is open while the scorer (chosen with 修改评分人; without one, each member) has no result; only the scorer scores
				String scorer = last == null || !last.has("scorer") ? null : Store.str(last.getAsJsonObject("scorer"), "scorerId");
				boolean scoring = last != null && "3".equals(type) && "0".equals(Store.str(last, "state"))
						&& (userId.equals(Store.str(last, "createrid")) || sign(last, userId) != null || userId.equals(scorer))
						&& scoreStatus(st, Store.str(last, "gid"), scorer == null ? userId : scorer)[0].compareTo("2") < 0;
				item.addProperty("canScore", scoring && (scorer == null || userId.equals(scorer)));
				item.addProperty("enterScoreFlag", scoring);
				String measured = Store.str(p, "measureBeforeCoverState"); // 1 not done, 2 done
				item.addProperty("measureBeforeCoverState", measured == null ? "1" : measured);
				items.add(item);
			}
			return StubServer.Res.json(Endpoints.ok("items", ProcedureEndpoints.page(items, r), "total", items.size()));
		});

		// the events of the type on the project, and whether the user may start one
		s.route("ennProjectService/getHSJDByPro", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			String type = r.value("type");
			List<JsonObject> events = events(st, r.value("proid"), type);
			boolean active = events.stream().anyMatch(e -> "0".equals(Store.str(e, "state")));
			boolean member = ProcedureEndpoints.role(p, r.value("userid")) != null;
			JsonArray info = new JsonArray();
			events.forEach(info::add);
			JsonObject saved = st.find("checkOrders", "proid", r.value("proid"));
			boolean order = saved != null && "1".equals(Store.str(saved, "isConfirm"));
			return StubServer.Res.json(Endpoints.ok("url", "", "canAdd", member && !active ? "1" : "0",
					"canReport", member ? "1" : "0", "hasList", order ? "1" : "0", "canScore", false,
					"isbjhg", false, "info", info));
		});

		// whether a disclosure / an acceptance may be started: not while one is under way
		s.route("jgys/jsjd/check/before/initiate/{}", r -> beforeInit(st, r.param("{}"), "2", "存在未完成的技术交底"));
		s.route("jgys/jgys/check/before/initiate/{}", r -> beforeInit(st, r.param("{}"), "3", "存在未完成的竣工验收"));
		s.route("ennProjectService/canAddHs", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			boolean finished = p == null || "完工".equals(Store.str(p, "state"));
			return StubServer.Res.json(StubServer.obj("success", p != null, "canAddHS", !finished,
					"msg", finished ? "项目已完工，不能发起" : "成功"));
		});

		// the completion check order of a project: the template's head fields and items, with the saved values
		s.route("ennProjectService/getCheckOrder", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			if (p == null) {
				return StubServer.Res.json(Endpoints.fail("项目不存在"));
			}
			JsonObject saved = st.find("checkOrders", "proid", r.value("proid"));
			JsonObject values = saved == null ? new JsonObject() : saved.getAsJsonObject("values");
			JsonObject tpl = st.object("checkOrderTemplate").deepCopy();
			for (JsonElement e : tpl.getAsJsonArray("params")) {
				e.getAsJsonObject().addProperty("value", value(values, e.getAsJsonObject()));
			}
			for (JsonElement g : tpl.getAsJsonArray("items")) {
				for (JsonElement e : g.getAsJsonObject().getAsJsonArray("children")) {
					e.getAsJsonObject().addProperty("value", value(values, e.getAsJsonObject()));
				}
			}
			String names = "";
			for (JsonElement e : p.getAsJsonArray("members")) {
				names = "xcglyfzr".equals(Store.str(e.getAsJsonObject(), "role")) ? Store.str(e.getAsJsonObject(), "trueName") : names;
			}
			JsonObject o = Endpoints.ok("id", saved == null ? "" : Store.str(saved, "id"), "ecode", Store.str(p, "ecode"),
					"title", Store.str(tpl, "title"), "canEdit", canEditCheckOrder(p, r.value("userid")) ? "1" : "0",
					"isConfirm", saved == null ? "0" : Store.str(saved, "isConfirm"), "params", tpl.get("params"),
					"items", tpl.get("items"), "param4first", StubServer.obj("name", Store.str(p, "name"),
							"address", Store.str(p, "address"), "typename", Store.str(p, "type"),
							"sgunit", Store.str(p, "groupName"), "xcgly", names));
			return StubServer.Res.json(o);
		});
		s.route("ennProjectService/updateCheckOrder", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			if (p == null || !canEditCheckOrder(p, r.value("updaterid"))) {
				return StubServer.Res.json(Endpoints.fail("您不能编辑该项目的验收单"));
			}
			JsonObject saved = st.find("checkOrders", "proid", r.value("proid"));
			if (saved == null) {
				saved = st.add("checkOrders", StubServer.obj("id", st.newId(), "proid", r.value("proid"), "values", new JsonObject()));
			}
			JsonObject values = saved.getAsJsonObject("values");
			for (String list : new String[] {"params", "items"}) {
				for (JsonElement e : JsonParser.parseString(r.value(list)).getAsJsonArray()) {
					JsonObject v = e.getAsJsonObject();
					values.addProperty(Store.str(v, v.has("paramid") ? "paramid" : "itemid"), Store.str(v, "value"));
				}
			}
			saved.addProperty("isConfirm", "1".equals(r.value("isCommit")) ? "1" : "0");
			saved.addProperty("updater", r.value("updater"));
			saved.addProperty("updatetime", Store.now());
			return StubServer.Res.json(Endpoints.ok());
		});
		s.route("ennProjectService/canAddJg", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			return StubServer.Res.json(p != null && ProcedureEndpoints.role(p, r.value("userid")) != null
					? Endpoints.ok() : Endpoints.fail("您不是该项目的参建人员"));
		});

		// acceptance scoring: primary items, scoring table, on-site data; each level listed, saved, submitted
		String[][] levels = {{"jgysScorePrimary", "primary"}, {"jgysScoreSecond", "second"}, {"jgysScoreData", "data"}};
		for (String[] level : levels) {
			s.route(level[0] + "/*", r -> scoreList(st, r, level[1]));
			s.route(level[0], r -> StubServer.Res.json(saveScores(st, r, level[1], false)));
			s.route(level[0] + "/submit", r -> StubServer.Res.json(saveScores(st, r, level[1], true)));
		}

		// the acceptance's scorer with the state of his scores (scoreStatus) and the time of their result
		s.route("jgysScore/hsjdId/{}", r -> {
			JsonObject event = st.find("threeFunctionEvents", "gid", r.param("{}"));
			JsonObject scorer = event == null || !event.has("scorer") ? null : event.getAsJsonObject("scorer").deepCopy();
			if (scorer != null) {
				String[] status = scoreStatus(st, r.param("{}"), Store.str(scorer, "scorerId"));
				scorer.addProperty("status", status[0]);
				scorer.addProperty("scoreTime", status[1]);
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", scorer));
		});
		// the initiator gives the acceptance under way another scorer
		s.route("jgysScore", r -> {
			JsonObject body = r.json.getAsJsonObject();
			JsonObject event = st.find("threeFunctionEvents", "gid", Store.str(body, "hsjdId"));
			if (event == null || !"0".equals(Store.str(event, "state")) || !Store.str(event, "createrid").equals(Store.str(body, "userId"))) {
				return StubServer.Res.json(Endpoints.coded("A0400", "只有发起人能修改进行中验收的评分人", null));
			}
			event.add("scorer", StubServer.obj("scorerId", Store.str(body, "scorerId"), "scorerName", Store.str(body, "scorerName")));
			return StubServer.Res.json(Endpoints.coded("00000", "成功", null));
		});

		// the hazardous work types a disclosure covers (the simple process asks for each)
		s.route("ennProjectService/getJDdangerDic", r -> StubServer.Res.json(Endpoints.ok("items", st.list("jdDangerDic"))));

		// what a disclosure covers: the project's procedure nodes (shared list "procedures")
		s.route("ennProjectWorkControlService/getWorkControl", r -> {
			JsonArray data = new JsonArray();
			for (JsonObject g : st.where("procedures", g -> String.valueOf(r.value("proid")).equals(Store.str(g, "proid")))) {
				String parent = Store.str(g, "parentid");
				data.add(StubServer.obj("gid", Integer.parseInt(Store.str(g, "id")), "pid",
						parent == null || parent.isEmpty() ? 0 : Integer.parseInt(parent), "dkey", Store.str(g, "gxid"),
						"dname", Store.str(g, "text"), "lv", parent == null || parent.isEmpty() ? 1 : 2, "isdel", false));
			}
			return StubServer.Res.json(Endpoints.ok("data", data));
		});

		// the project's people holding an operation (e.g. jg_ysfzr, who may lead the acceptance)
		s.route("core/project/query/listUserByProject", r -> {
			JsonObject body = r.json.getAsJsonObject();
			JsonObject p = st.find("projects", "id", Store.str(body, "proId"));
			JsonObject oper = st.find("operRoles", "key", Store.str(body, "permissionCode"));
			List<String> roles = java.util.Arrays.asList(oper == null ? new String[0] : Store.str(oper, "roles").split(","));
			JsonArray data = new JsonArray();
			if (p != null) {
				for (JsonElement e : p.getAsJsonArray("members")) {
					JsonObject m = e.getAsJsonObject();
					if (roles.contains(Store.str(m, "role"))) {
						data.add(StubServer.obj("userId", Store.str(m, "userId"), "realName", Store.str(m, "trueName"),
								"roleCode", Store.str(m, "role")));
					}
				}
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", data));
		});

		// a new event with its invited people
		s.route("ennProjectService/addHSJDInfo", r -> StubServer.Res.json(addEvent(st, r, "0", "0")));
		s.route("ennProjectService/addHSJDInfoSimple", r -> StubServer.Res.json(
				addEvent(st, r, "1", r.value("state") == null ? "0" : r.value("state"))));

		// the initiator invites more people to an event under way (jdid; without it, the project's one of the type)
		s.route("ennProjectService/addHSJDInfo_addpeople", r -> {
			JsonObject event = r.value("jdid") == null || r.value("jdid").isEmpty() ? events(st, r.value("proid"), r.value("type")).stream()
					.filter(e -> "0".equals(Store.str(e, "state"))).findFirst().orElse(null) : st.find("threeFunctionEvents", "gid", r.value("jdid"));
			if (event == null || !"0".equals(Store.str(event, "state")) || !Store.str(event, "createrid").equals(r.value("createrid"))) {
				return StubServer.Res.json(Endpoints.fail("只有发起人能为进行中的事件添加人员"));
			}
			addSigns(event.getAsJsonArray("signs"), r.value("users"));
			return StubServer.Res.json(Endpoints.ok());
		});

		// photos added to an event (hsid), already uploaded: kept as one of its opinions with photos
		s.route("proHsjdView", r -> {
			JsonObject body = r.json.getAsJsonObject();
			JsonObject event = st.find("threeFunctionEvents", "gid", Store.str(body, "hsid"));
			if (event == null) {
				return StubServer.Res.json(Endpoints.coded("A0400", "事件不存在", null));
			}
			JsonArray photos = new JsonArray();
			body.getAsJsonArray("moduleFiles").forEach(f -> photos.add(Store.str(f.getAsJsonObject(), "url")));
			event.getAsJsonArray("views").add(StubServer.obj("creater", Store.str(body, "creater"), "createrid",
					Store.str(body, "createrid"), "createtime", Store.now(), "opinion", "", "photos", photos));
			return StubServer.Res.json(Endpoints.coded("00000", "成功", null));
		});

		// an invited person replies (1 attends, 2 does not), signs, gives the opinion (1 pass, 2 not)
		s.route("ennProjectService/updateHSJDReply", r -> update(st, r, sign -> {
			sign.addProperty("isreply", r.value("isreply"));
			sign.addProperty("reason", r.value("reason"));
			sign.addProperty("replytime", Store.now());
		}));
		s.route("ennProjectService/updateHSJDSign", r -> update(st, r, sign -> {
			sign.addProperty("issign", "1");
			sign.addProperty("signtime", Store.now());
		}));
		s.route("ennProjectService/updateHSJDState", r -> update(st, r, sign -> {
			sign.addProperty("state", r.value("state"));
			sign.addProperty("stateinfo", r.value("info"));
			sign.addProperty("statetime", Store.now());
		}));
		// the legacy coordinate conversions (to and from the company's local coordinates) of the point marked on the map: the
		// seeded companies keep their maps in lng/lat (no local grid), so the point sent is answered as it is
		for (String way : new String[] {"transform", "reverse"}) {
			s.route("ennProjectService/" + way, r -> StubServer.Res.json(Endpoints.ok("coor", r.value("x") + "," + r.value("y"))));
		}
		// the project's location marked from an event's detail ("lng,lat", the lists' geom), and a line's points (range)
		s.route("ennProjectInfoService/uploadProLocation", r -> {
			JsonObject p = SafetyEndpoints.project(st, r.value("proid"));
			String[] at = String.valueOf(r.value("location")).split(",");
			if (p == null || at.length != 2) {
				return StubServer.Res.json(Endpoints.fail("请在地图上选择项目位置"));
			}
			p.addProperty("lng", at[0]);
			p.addProperty("lat", at[1]);
			p.addProperty("range", r.value("range"));
			p.addProperty("rangetype", r.value("rangetype"));
			return StubServer.Res.json(Endpoints.ok());
		});
		// the initiator cancels an event under way (state 3)
		s.route("ennProjectService/stopHSJD", r -> {
			JsonObject event = st.find("threeFunctionEvents", "gid", r.value("hsid"));
			if (event == null || !"0".equals(Store.str(event, "state"))) {
				return StubServer.Res.json(Endpoints.fail("该事件已结束"));
			}
			event.addProperty("state", "3");
			return StubServer.Res.json(Endpoints.ok());
		});
	}

	interface SignChange {
		void apply(JsonObject sign);
	}

	/** Changes the user's entry among the event's invited people; the event ends with every opinion. */
	static StubServer.Res update(Store st, StubServer.Req r, SignChange change) {
		JsonObject event = st.find("threeFunctionEvents", "gid", r.value("hsid"));
		JsonObject sign = event == null ? null : sign(event, r.value("userid"));
		if (sign == null) {
			return StubServer.Res.json(Endpoints.fail("您不是该事件的参与人"));
		}
		change.apply(sign);
		String state = "1";
		for (JsonElement e : event.getAsJsonArray("signs")) {
			String s = Store.str(e.getAsJsonObject(), "state");
			state = "0".equals(s) || "0".equals(state) ? "0" : "2".equals(s) ? "2" : state;
		}
		event.addProperty("state", state);
		return StubServer.Res.json(Endpoints.ok());
	}

	static JsonObject sign(JsonObject event, String userId) {
		for (JsonElement e : event.getAsJsonArray("signs")) {
			if (e.getAsJsonObject().get("userid").getAsString().equals(userId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject addEvent(Store st, StubServer.Req r, String simple, String state) {
		JsonObject p = st.find("projects", "id", r.value("proid"));
		if (p == null) {
			return Endpoints.fail("项目不存在");
		}
		JsonArray signs = new JsonArray();
		addSigns(signs, r.value("usersCanyu") != null ? r.value("usersCanyu") : r.value("users"));
		JsonObject event = StubServer.obj("gid", st.newId(), "proid", r.value("proid"), "type", r.value("type"),
				"simple", simple, "time", r.value("time"), "addr", r.value("addr"), "info", r.value("info"),
				"content", r.value("content"), "createrid", r.value("createrid"), "creater", r.value("creater"),
				"createtime", Store.now(), "state", state, "signs", signs, "views", new JsonArray(),
				"dangerDicRelation", r.value("dangerDicRelation"));
		if (r.value("usersScore") != null && !r.value("usersScore").isEmpty()) { // the acceptance's scorer
			JsonObject u = JsonParser.parseString(r.value("usersScore")).getAsJsonArray().get(0).getAsJsonObject();
			event.add("scorer", StubServer.obj("scorerId", Store.str(u, "userid"), "scorerName", Store.str(u, "username")));
		}
		st.add("threeFunctionEvents", event);
		return Endpoints.ok("gid", Store.str(event, "gid"), "hsid", Store.str(event, "gid"));
	}

	/** The invited people of a users list ([{userid, username, usertype}]) not yet among signs, added to them. */
	static void addSigns(JsonArray signs, String users) {
		if (users != null && !users.isEmpty()) {
			for (JsonElement e : JsonParser.parseString(users).getAsJsonArray()) {
				JsonObject u = e.getAsJsonObject();
				if (!signs.toString().contains("\"userid\":\"" + Store.str(u, "userid") + "\"")) {
					signs.add(StubServer.obj("userid", Store.str(u, "userid"), "username", Store.str(u, "username"),
							"usertype", Store.str(u, "usertype"), "isreply", "0", "reason", "", "replytime", "",
							"issign", "0", "signtime", "", "state", "0", "stateinfo", "", "statetime", ""));
				}
			}
		}
	}

	static StubServer.Res beforeInit(Store st, String proid, String type, String refusal) {
		boolean active = events(st, proid, type).stream().anyMatch(e -> "0".equals(Store.str(e, "state")));
		return StubServer.Res.json(active ? Endpoints.coded("A0400", refusal, null)
				: Endpoints.coded("00000", "成功", new JsonArray()));
	}

	/** The project's events of a type, newest first. */
	static List<JsonObject> events(Store st, String proid, String type) {
		List<JsonObject> l = st.where("threeFunctionEvents", e -> String.valueOf(proid).equals(Store.str(e, "proid"))
				&& String.valueOf(type).equals(Store.str(e, "type")));
		java.util.Collections.reverse(l);
		return l;
	}

	/**
	 * GET <level>/listConfSelect/<proTypeId>/<hsjdId> (to fill in) or <level>/listByHsjdId (detail): the
	 * level's items with the saved values.
	 */
	static StubServer.Res scoreList(Store st, StubServer.Req r, String level) {
		String[] parts = r.path.split("/");
		String hsjdId;
		if (parts.length == 4 && "listConfSelect".equals(parts[1])) {
			hsjdId = parts[3];
		} else if (parts.length == 2 && "listByHsjdId".equals(parts[1])) { // the scores given, for the detail
			hsjdId = r.value("hsjdId");
		} else {
			return StubServer.Res.json(Endpoints.coded("A0404", "不支持的请求", null));
		}
		JsonObject saved = scores(st, hsjdId, level, null);
		JsonObject values = new JsonObject();
		if (saved != null) {
			for (JsonElement e : saved.getAsJsonArray("itemList")) {
				values.add(Store.str(e.getAsJsonObject(), "gid"), e);
			}
		}
		JsonArray items = st.object("acceptanceScoreConfig").getAsJsonArray(level).deepCopy();
		for (JsonElement e : items) {
			merge(e.getAsJsonObject(), values);
			if (e.getAsJsonObject().has("children")) {
				e.getAsJsonObject().getAsJsonArray("children").forEach(c -> merge(c.getAsJsonObject(), values));
			}
		}
		return StubServer.Res.json(Endpoints.coded("00000", "成功", items));
	}

	static void merge(JsonObject item, JsonObject values) {
		JsonObject v = values.getAsJsonObject(Store.str(item, "gid"));
		if (v != null) {
			for (String f : new String[] {"optionCodeVal", "scoreVal", "availableEnabled"}) {
				if (Store.str(v, f) != null) {
					item.addProperty(f, Store.str(v, f));
				}
			}
		}
	}

	static JsonObject scores(Store st, String hsjdId, String level, String userId) {
		List<JsonObject> l = st.where("acceptanceScores", a -> String.valueOf(hsjdId).equals(Store.str(a, "hsjdId"))
				&& level.equals(Store.str(a, "level")) && (userId == null || userId.equals(Store.str(a, "userId"))));
		return l.isEmpty() ? null : l.get(0);
	}

	/**
	 * The state of a user's scores of an acceptance, as the scoring screens decide it, with the time of the result:
	 * 0 none, 1 under way, 2 passed (the on-site scores submitted), 3 failed (a primary item rated 2, 不合格, or
	 * the scoring table's deductions leaving less than 85).
	 */
	static String[] scoreStatus(Store st, String hsjdId, String userId) {
		JsonObject[] given = new JsonObject[3];
		String[] levels = {"primary", "second", "data"};
		for (int i = 0; i < 3; i++) {
			JsonObject l = scores(st, hsjdId, levels[i], userId);
			given[i] = l != null && "1".equals(Store.str(l, "submitted")) ? l : null;
			if (given[i] != null && i < 2) {
				int failed = 0;
				int deducted = 0;
				for (JsonElement e : given[i].getAsJsonArray("itemList")) {
					failed += "2".equals(Store.str(e.getAsJsonObject(), "optionCodeVal")) ? 1 : 0;
					String v = Store.str(e.getAsJsonObject(), "scoreVal");
					deducted += v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
				}
				if (i == 0 ? failed > 0 : 100 - deducted < 85) {
					return new String[] {"3", Store.str(given[i], "time")};
				}
			}
		}
		if (given[2] != null) {
			return new String[] {"2", Store.str(given[2], "time")};
		}
		boolean begun = userId != null && !st.where("acceptanceScores", a -> String.valueOf(hsjdId).equals(Store.str(a, "hsjdId"))
				&& userId.equals(Store.str(a, "userId"))).isEmpty();
		return new String[] {begun ? "1" : "0", ""};
	}

	/** Keeps the user's values of a level for the event; a submit closes the level. */
	static JsonObject saveScores(Store st, StubServer.Req r, String level, boolean submit) {
		JsonObject body = r.json.getAsJsonObject();
		JsonObject event = st.find("threeFunctionEvents", "gid", Store.str(body, "hsjdId"));
		if (event == null || !"0".equals(Store.str(event, "state"))) {
			return Endpoints.coded("A0400", "验收不存在或已结束", null);
		}
		JsonObject saved = scores(st, Store.str(body, "hsjdId"), level, Store.str(body, "userId"));
		if (saved != null && "1".equals(Store.str(saved, "submitted"))) {
			return Endpoints.coded("A0400", "已提交，不能修改", null);
		}
		if (saved == null) {
			saved = st.add("acceptanceScores", StubServer.obj("hsjdId", Store.str(body, "hsjdId"), "level", level,
					"proId", Store.str(body, "proId"), "userId", Store.str(body, "userId"), "userName", Store.str(body, "userName")));
		}
		saved.add("itemList", body.get("itemList"));
		saved.addProperty("submitted", submit ? "1" : "0");
		saved.addProperty("time", Store.now());
		return Endpoints.coded("00000", "成功", null);
	}

	static String value(JsonObject values, JsonObject field) {
		String v = Store.str(values, Store.str(field, "gid"));
		return v == null ? "" : v;
	}

	/** The project engineers (gcjl) keep the completion check order. */
	static boolean canEditCheckOrder(JsonObject p, String userId) {
		for (JsonElement e : p.getAsJsonArray("members")) {
			JsonObject m = e.getAsJsonObject();
			if (userId.equals(Store.str(m, "userId")) && "gcjl".equals(Store.str(m, "role"))) {
				return true;
			}
		}
		return false;
	}
}
