/*
 * Endpoints of materials, cost, tasks and compliance documents (back-end stand-in, see StubServer):
 * material requisition plans and write-offs, cost control, land compensation orders, construction
 * and design tasks, building-permit formalities and supervision-inspection files.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MaterialEndpoints {

	/** The keys the app's call sites encrypt the user id with. */
	static final String[] USER_KEYS = {"AES_KEY_16_CHARS", "abcderf123456789", "YOUR_AES_KEY_16B", "AES_KEY_16_BYTES",
			"AES_KEY_PLACEHOLDER", "REPLACE_WITH_KEY", "REPLACE_AES_KEY_", "placeholder_key_", "YOUR_16_CHAR_KEY",
			"YOUR_AES_KEY"};

	private MaterialEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();
		String svc = "ennProjectService/";

		// project lists of the material and compliance screens
		for (String path : new String[]{"getbjhgProList", "getInspectionProList"}) {
			s.route(svc + path, r -> json(projectPage(st, r, p -> true)));
		}
		// G1 projects, also by the type, stage, stopped state and start/end dates the list sends
		s.route(svc + "getProListForLyPlan", r -> json(projectPage(st, r, p -> (ProjectEndpoints.empty(r.value("typeid")) || eq(p, "typeId", r.value("typeid")))
				&& (ProjectEndpoints.empty(r.value("process")) || eq(p, "process", r.value("process")))
				&& (ProjectEndpoints.empty(r.value("isstop")) || r.value("isstop").equals(ProjectEndpoints.isstop(p)))
				&& (ProjectEndpoints.empty(r.value("stime")) || ProjectEndpoints.nz(p, "startTime").compareTo(r.value("stime")) >= 0)
				&& (ProjectEndpoints.empty(r.value("etime")) || ProjectEndpoints.nz(p, "endTime").compareTo(r.value("etime")) <= 0))));

		// G1 material requisition plans of a project, with what the user's roles allow
		s.route(svc + "getLyPlan", r -> {
			JsonObject answer = rights(st, r, "lyPlanRights");
			JsonArray items = new JsonArray();
			st.where("lyPlans", p -> eq(p, "porid", r.value("proid"))).forEach(items::add);
			answer.add("items", items);
			return json(answer);
		});
		s.route(svc + "getPlanAllInfo", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject plan : st.where("lyPlans", p -> eq(p, "porid", r.value("proid")))) {
				st.where("lyPlanItems", i -> eq(i, "planid", Store.str(plan, "gid"))).forEach(items::add);
			}
			return json(Endpoints.ok("items", items, "wbsState", st.list("costWbs")));
		});
		s.route(svc + "getLyPlanInfo", r -> {
			JsonArray items = new JsonArray();
			st.where("lyPlanItems", i -> eq(i, "planid", r.value("gid"))).forEach(items::add);
			return json(Endpoints.ok("items", items, "wbsState", st.list("costWbs")));
		});
		// making a plan: the project's WBS elements, its people with their units, the units' teams, the factory's materials
		s.route(svc + "getWBSByProid", r -> json(Endpoints.ok("items",
				DeviceEndpoints.toArray(st.where("costWbs", w -> eq(w, "proid", r.value("proid")))))));
		s.route(svc + "getProMenIncludeGroup", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			JsonArray items = new JsonArray();
			for (JsonElement e : p == null ? new JsonArray() : p.getAsJsonArray("members")) {
				JsonObject m = e.getAsJsonObject();
				JsonObject a = null;
				for (JsonElement ae : st.list("accounts")) {
					if (eq(ae.getAsJsonObject().getAsJsonObject("user"), "id", Store.str(m, "userId"))) {
						a = ae.getAsJsonObject().getAsJsonObject("user");
					}
				}
				items.add(StubServer.obj("type", Store.str(m, "role"), "userid", Store.str(m, "userId"), "username", Store.str(m, "trueName"),
						"unitid", a == null ? Store.str(p, "groupId") : Store.str(a, "groupId"),
						"unitname", a == null ? Store.str(p, "groupName") : Store.str(a, "groupName"),
						"ecode", a == null ? Store.str(p, "ecode") : Store.str(a, "ecode")));
			}
			return json(Endpoints.ok("items", items));
		});
		s.route("services/NetServer/ennproject/table/pro_set_sgteam/query", r -> {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("ecode='([^']*)'").matcher(String.valueOf(r.value("where")));
			String ecode = m.find() ? m.group(1) : null;
			JsonArray features = new JsonArray();
			for (JsonObject t : st.where("sgTeams", t -> eq(t, "ecode", ecode))) {
				features.add(StubServer.obj("attributes", t));
			}
			return json(Endpoints.ok("features", features));
		});
		s.route(svc + "queryMetasWC", r -> {
			String code = r.value("code");
			List<JsonObject> metas = st.where("materialMetas", mt -> eq(mt, "factorycode", r.value("factory"))
					&& (code == null || code.isEmpty() || Store.str(mt, "code").contains(code) || Store.str(mt, "des").contains(code)));
			return json(Endpoints.ok("items", DeviceEndpoints.toArray(metas)));
		});
		s.route(svc + "getMrLocate", r -> {
			JsonObject loc = st.find("storageLocations", "ecode", r.value("ecode"));
			return json(loc == null ? Endpoints.fail("无默认库存地点") : Endpoints.ok("loc", Store.str(loc, "loc")));
		});
		// a new plan with its materials, saved as a draft or submitted for checking
		s.route(svc + "makeLyPlan", r -> {
			JsonArray metas = JsonParser.parseString(r.value("metas")).getAsJsonArray();
			if (metas.size() == 0 || st.find("projects", "id", r.value("proid")) == null) {
				return json(Endpoints.fail("请添加物料"));
			}
			boolean submit = "true".equals(r.value("isSubmit"));
			String gid = st.newId();
			JsonObject team = st.find("sgTeams", "sncode", r.value("sgteam"));
			double money = addPlanItems(st, gid, metas);
			st.add("lyPlans", StubServer.obj("gid", gid, "porid", r.value("proid"), "name", r.value("sgunit") + "领料计划",
					"unitid", r.value("unitid"), "sgunit", r.value("sgunit"), "sgteam", r.value("sgteam"),
					"sgteamname", team == null ? "" : Store.str(team, "name"), "creater", r.value("creater"),
					"createrid", r.value("createrid"), "createtime", Store.now(),
					"state", submit ? "1" : "0", "statename", submit ? "待审核" : "草稿", "money", String.format("%.2f", money),
					"pmoney", String.format("%.2f", money), "checkdes", "", "ecode", r.value("ecode"), "factory", r.value("factory")));
			return json(Endpoints.ok("planid", gid));
		});

		// editing the user's own draft: its materials replaced, saved again or submitted
		s.route(svc + "updateLyPlan", r -> {
			JsonObject plan = st.find("lyPlans", "gid", r.value("planid"));
			JsonArray metas = JsonParser.parseString(r.value("metas")).getAsJsonArray();
			if (plan == null || !"0".equals(Store.str(plan, "state")) || !eq(plan, "createrid", r.value("userid"))) {
				return json(Endpoints.fail("只能修改自己的草稿"));
			}
			while (st.remove("lyPlanItems", "planid", r.value("planid"))) {
				// all of the draft's materials
			}
			String money = String.format("%.2f", addPlanItems(st, r.value("planid"), metas));
			boolean submit = "true".equals(r.value("isSubmit"));
			plan.addProperty("money", money);
			plan.addProperty("pmoney", money);
			plan.addProperty("state", submit ? "1" : "0");
			plan.addProperty("statename", submit ? "待审核" : "草稿");
			return json(Endpoints.ok("planid", r.value("planid")));
		});
		// deleting a draft with its materials (a long press on the plan list)
		s.route(svc + "deleteWLPlan", r -> {
			JsonObject plan = st.find("lyPlans", "gid", r.value("planid"));
			if (plan == null || !"0".equals(Store.str(plan, "state"))) {
				return json(Endpoints.coded("A0400", "已提交的物料领用无法删除", null));
			}
			st.remove("lyPlans", "gid", r.value("planid"));
			while (st.remove("lyPlanItems", "planid", r.value("planid"))) {
				// all of the draft's materials
			}
			return json(Endpoints.coded("00000", "删除成功", null));
		});

		// a checker's verdict on a submitted plan
		// an approved plan's reserved items marked deleted (type 2), by an account that holds canYlDel
		s.route(svc + "updateLyPlanForMore", r -> {
			JsonObject plan = st.find("lyPlans", "gid", r.value("planid"));
			if (plan == null || !"2".equals(Store.str(plan, "state")) || rights(st, r, "lyPlanRights").get("canYlDel").getAsInt() == 0) {
				return json(Endpoints.fail("不能标记删除"));
			}
			for (JsonElement e : com.google.gson.JsonParser.parseString(r.value("items")).getAsJsonArray()) {
				st.where("lyPlanItems", i -> eq(i, "planid", r.value("planid")) && eq(i, "gid", Store.str(e.getAsJsonObject(), "id")))
						.forEach(i -> i.addProperty("delflag", "1"));
			}
			return json(Endpoints.ok());
		});
		s.route(svc + "checkLyPlan", r -> {
			JsonObject plan = st.find("lyPlans", "gid", r.value("planid"));
			if (plan == null || !"1".equals(Store.str(plan, "state"))) {
				return json(Endpoints.fail("该计划不在待审核状态"));
			}
			boolean pass = "1".equals(r.value("isPass"));
			plan.addProperty("state", pass ? "2" : "3");
			plan.addProperty("statename", pass ? "审核通过" : "审核驳回");
			plan.addProperty("checkerid", r.value("checkerid"));
			plan.addProperty("checker", r.value("checker"));
			plan.addProperty("checkdes", r.value("checkdes"));
			return json(Endpoints.ok());
		});

		// G2 material write-off: projects with their write-off state, a project's write-offs, one write-off, the check
		s.route(svc + "getWLHXProList", r -> {
			JsonObject page = projectPage(st, r, p -> true);
			JsonObject can = rights(st, r, "wlhxRights");
			for (JsonElement e : page.getAsJsonArray("items")) {
				JsonObject p = e.getAsJsonObject();
				JsonObject state = st.find("wlhxStates", "proid", Store.str(p, "gid"));
				p.addProperty("hxstate", state == null ? "0" : Store.str(state, "hxstate"));
				for (String c : new String[]{"canAdd", "canCheck", "canFinish"}) {
					p.addProperty(c, String.valueOf(can.get(c).getAsInt()));
				}
				JsonArray units = new JsonArray();
				for (JsonObject w : st.where("wlhxRecords", w -> eq(w, "proid", Store.str(p, "gid")))) {
					units.add(StubServer.obj("unitid", Store.str(w, "unitid"), "unitname", Store.str(w, "unitname")));
				}
				p.add("hxinfo", units);
			}
			return json(page);
		});
		s.route(svc + "getWLHXListByPro", r -> {
			JsonObject can = rights(st, r, "wlhxRights");
			JsonArray items = new JsonArray();
			st.where("wlhxRecords", w -> eq(w, "proid", r.value("proid"))).forEach(items::add);
			return json(Endpoints.ok("items", items, "wbsState", st.list("costWbs"),
					"canCheck", String.valueOf(can.get("canCheck").getAsInt()), "canAdd", String.valueOf(can.get("canAdd").getAsInt())));
		});
		s.route(svc + "getWLHXByID", r -> {
			JsonObject w = st.find("wlhxRecords", "gid", r.value("gid"));
			if (w == null) {
				return json(Endpoints.fail("核销记录不存在"));
			}
			JsonObject one = StubServer.obj("checkstate", Store.str(w, "checkstate"), "sgteam", Store.str(w, "sgteam"),
					"sgteamname", Store.str(w, "sgteamname"), "icount", Store.str(w, "icount"), "checker", Store.str(w, "checker"),
					"checkerid", Store.str(w, "checkerid"), "checktime", Store.str(w, "checktime"), "checkinfo", Store.str(w, "checkinfo"),
					"detail", w.getAsJsonArray("detail"));
			JsonArray hxinfo = new JsonArray();
			hxinfo.add(one);
			return json(Endpoints.ok("hxinfo", hxinfo, "canCheck", String.valueOf(rights(st, r, "wlhxRights").get("canCheck").getAsInt())));
		});
		// making a write-off: the teams that drew materials for the project, what a team drew (less what was written off), saving one
		s.route(svc + "getSgteamByPro", r -> {
			Map<String, JsonObject> teams = new LinkedHashMap<>();
			for (JsonObject p : st.where("lyPlans", p -> eq(p, "porid", r.value("proid")) && !eq(p, "state", "0"))) {
				teams.putIfAbsent(Store.str(p, "sgteam"), StubServer.obj("unitid", Store.str(p, "unitid"), "sgunit", Store.str(p, "sgunit"),
						"code", Store.str(p, "sgteam"), "name", Store.str(p, "sgteamname")));
			}
			return json(Endpoints.ok("items", DeviceEndpoints.toArray(new java.util.ArrayList<>(teams.values()))));
		});
		s.route(svc + "queryLyPlanInfo", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject p : st.where("lyPlans", p -> eq(p, "porid", r.value("proid")) && eq(p, "sgteam", r.value("unitid")) && !eq(p, "state", "0"))) {
				for (JsonObject i : st.where("lyPlanItems", i -> eq(i, "planid", Store.str(p, "gid")))) {
					double done = 0;
					for (JsonObject w : st.where("wlhxRecords", w -> eq(w, "proid", r.value("proid")) && eq(w, "sgteam", r.value("unitid")))) {
						for (JsonElement e : w.getAsJsonArray("detail")) {
							JsonObject dt = e.getAsJsonObject();
							done += eq(dt, "code", Store.str(i, "code")) && eq(dt, "wbscode", Store.str(i, "wbscode")) ? num(Store.str(dt, "hxcount")) : 0;
						}
					}
					JsonObject row = i.deepCopy();
					row.addProperty("proid", r.value("proid"));
					row.addProperty("sgteam", Store.str(p, "sgteam"));
					row.addProperty("sgteamname", Store.str(p, "sgteamname"));
					row.addProperty("hxtotal", String.valueOf(done));
					items.add(row);
				}
			}
			return json(Endpoints.ok("items", items, "wbsState",
					DeviceEndpoints.toArray(st.where("costWbs", w -> eq(w, "proid", r.value("proid"))))));
		});
		// saved ("0", a draft: checkstate -1) or submitted for checking ("1": checkstate 0)
		s.route(svc + "addWLHX", r -> {
			JsonObject h = JsonParser.parseString(r.value("hxinfo")).getAsJsonObject();
			if (st.find("projects", "id", Store.str(h, "proid")) == null || !h.has("detail")) {
				return json(Endpoints.fail("请添加物料"));
			}
			JsonObject team = st.find("sgTeams", "sncode", Store.str(h, "sgteam"));
			JsonArray detail = new JsonArray();
			double money = 0;
			for (JsonElement e : h.getAsJsonArray("detail")) {
				JsonObject dt = e.getAsJsonObject().deepCopy();
				JsonObject meta = st.find("materialMetas", "code", Store.str(dt, "wlcode"));
				dt.addProperty("code", Store.str(dt, "wlcode"));
				dt.addProperty("des", Store.str(meta, "des"));
				dt.addProperty("unitname", Store.str(meta, "unitname"));
				money += num(Store.str(dt, "cost")) * num(Store.str(dt, "hxcount"));
				detail.add(dt);
			}
			if (!"-1".equals(Store.str(h, "gid"))) {
				st.remove("wlhxRecords", "gid", Store.str(h, "gid"));
			}
			String gid = "-1".equals(Store.str(h, "gid")) ? st.newId() : Store.str(h, "gid");
			JsonObject w = StubServer.obj("gid", gid, "proid", Store.str(h, "proid"), "unitid", Store.str(h, "unitid"),
					"unitname", Store.str(h, "unitname"), "sgteam", Store.str(h, "sgteam"), "sgteamname", team == null ? "" : Store.str(team, "name"),
					"icount", String.valueOf(st.where("wlhxRecords", x -> eq(x, "proid", Store.str(h, "proid"))).size() + 1),
					"hxinfo", Store.str(h, "hxinfo"), "checkstate", "1".equals(r.value("isCommit")) ? "0" : "-1",
					"creater", Store.str(h, "creater"), "createrid", Store.str(h, "createrid"),
					"createtime", Store.now(), "checktime", "", "checker", "",
					"checkerid", "", "checkinfo", "", "phxmoney", String.format("%.2f", money));
			w.add("detail", detail);
			st.add("wlhxRecords", w);
			return json(Endpoints.ok());
		});
		// finishing a project's write-offs (state 2)
		s.route(svc + "finishWLHX", r -> {
			if (rights(st, r, "wlhxRights").get("canFinish").getAsInt() != 1) {
				return json(Endpoints.fail("没有完成核销的权限"));
			}
			JsonObject state = st.find("wlhxStates", "proid", r.value("proid"));
			if (state == null) {
				state = st.add("wlhxStates", StubServer.obj("proid", r.value("proid")));
			}
			state.addProperty("hxstate", r.value("state"));
			state.addProperty("finisher", r.value("username"));
			return json(Endpoints.ok());
		});
		s.route(svc + "checkWLHX", r -> {
			JsonObject w = st.find("wlhxRecords", "gid", r.value("gid"));
			if (w == null || !"0".equals(Store.str(w, "checkstate"))) {
				return json(Endpoints.fail("该核销不在待审核状态"));
			}
			w.addProperty("checkstate", r.value("checkstate"));
			w.addProperty("checkinfo", r.value("checkinfo"));
			w.addProperty("checker", r.value("checker"));
			w.addProperty("checkerid", r.value("checkerid"));
			w.addProperty("checktime", Store.now());
			return json(Endpoints.ok());
		});

		// G5 construction tasks: the tasks appointed to the user's unit, one task, accepting or rejecting it
		s.route(svc + "getDelegatedTaskList", r -> {
			JsonObject account = account(st, r);
			String unit = account == null ? null : Store.str(account.getAsJsonObject("user"), "groupId");
			JsonArray items = new JsonArray();
			for (JsonObject t : st.where("sgTasks", t -> eq(t, "unitid", unit))) {
				JsonObject p = st.find("projects", "id", Store.str(t, "proid"));
				JsonObject row = t.deepCopy();
				row.addProperty("name", Store.str(p, "name"));
				row.addProperty("code", Store.str(p, "code"));
				row.addProperty("typename", Store.str(p, "type"));
				row.addProperty("starttime", Store.str(p, "startTime"));
				row.addProperty("endtime", Store.str(p, "endTime"));
				row.addProperty("taskid", Store.str(t, "gid"));
				items.add(row);
			}
			return json(Endpoints.ok("items", items));
		});
		// the commissioning user's projects with their latest task, a project's tasks, the units to appoint, a new task
		s.route(svc + "getSGTaskList", r -> {
			JsonArray items = new JsonArray();
			for (JsonElement e : projectPage(st, r, p -> true).getAsJsonArray("items")) {
				JsonObject p = e.getAsJsonObject();
				List<JsonObject> tasks = st.where("sgTasks", t -> eq(t, "proid", Store.str(p, "gid")));
				JsonObject row = tasks.isEmpty() ? new JsonObject() : tasks.get(tasks.size() - 1).deepCopy();
				row.addProperty("proid", Store.str(p, "gid"));
				row.addProperty("name", Store.str(p, "name"));
				row.addProperty("code", Store.str(p, "code"));
				row.addProperty("typename", Store.str(p, "typename"));
				row.addProperty("typeid", Store.str(p, "typeid"));
				row.addProperty("starttime", Store.str(p, "starttime"));
				row.addProperty("endtime", Store.str(p, "endtime"));
				row.addProperty("taskid", Store.str(row, "gid"));
				row.addProperty("wttimes", String.valueOf(tasks.size()));
				items.add(row);
			}
			return json(Endpoints.ok("items", items));
		});
		s.route(svc + "getConstructTaskProList", r -> json(Endpoints.ok("items",
				DeviceEndpoints.toArray(st.where("sgTasks", t -> eq(t, "proid", r.value("proid")))))));
		s.route(svc + "getGroupInfoByecode", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject u : st.where("taskUnits", u -> eq(u, "type", r.value("type")))) {
				items.add(StubServer.obj("gid", Store.str(u, "gid"), "name", Store.str(u, "name")));
			}
			return json(Endpoints.ok("items", items));
		});
		s.route(svc + "createSGTask", r -> {
			if (st.find("projects", "id", r.value("proid")) == null || r.value("unitid") == null) {
				return json(Endpoints.fail("请选择施工单位"));
			}
			JsonArray pipes = new JsonArray();
			if (r.value("pipe") != null) {
				for (JsonElement e : JsonParser.parseString(r.value("pipe")).getAsJsonArray()) {
					JsonObject pp = e.getAsJsonObject();
					pipes.add(StubServer.obj("cz", Store.str(pp, "type"), "gj", Store.str(pp, "diameter"), "gc", Store.str(pp, "length")));
				}
			}
			String gid = st.newId();
			st.add("sgTasks", StubServer.obj("gid", gid, "taskid", gid, "proid", r.value("proid"), "wpstatus", "0", "state", "0",
					"info", r.value("info"), "unitid", r.value("unitid"), "unitname", r.value("unitname"),
					"sgdzid", r.value("sgdzid"), "sgdzname", r.value("sgdzname"), "creater", r.value("creater"),
					"createtime", Store.now(), "pipes", pipes));
			return json(Endpoints.ok());
		});
		// the files of a construction task (its detail's 施工任务 tab), as stored
		s.route("construction/biz/file/getConstructionTaskFileList/{}", r -> json(Endpoints.coded("00000", "成功",
				DeviceEndpoints.toArray(st.where("sgTaskFiles", f -> eq(f, "bizId", r.value("{}")))))));
		// the safety officers of the user's unit, for accepting a task
		s.route("ennProjectInfoService/getAllAqy", r -> json(Endpoints.ok("data",
				DeviceEndpoints.toArray(st.where("safetyOfficers", a -> eq(a, "groupid", r.value("groupid")))))));
		s.route(svc + "getSGTask", r -> {
			JsonObject t = st.find("sgTasks", "gid", r.value("gid"));
			if (t == null) {
				return json(Endpoints.fail("任务不存在"));
			}
			JsonObject p = st.find("projects", "id", Store.str(t, "proid"));
			JsonObject proinfo = legacyProject(p);
			return json(Endpoints.ok("proinfo", proinfo, "meninfo", ProjectEndpoints.item(p).get("menList"), "canAdd", "1",
					"pipeinfo", t.getAsJsonArray("pipes"), "taskinfo", t, "ysry", new JsonArray(), "zjry", new JsonArray(),
					"aqy", new JsonArray()));
		});
		s.route(svc + "acceptSGTask", r -> {
			JsonObject t = st.find("sgTasks", "gid", r.value("gid"));
			if (t == null || !"0".equals(Store.str(t, "wpstatus"))) {
				return json(Endpoints.fail("该任务不在待接收状态"));
			}
			t.addProperty("wpstatus", "1");
			t.addProperty("state", "1");
			for (String k : new String[] {"geter", "geterid", "sgdzid", "sgdzname", "ysry", "zjry", "aqy", "jsyname", "jsyid"}) {
				t.addProperty(k, r.value(k) == null ? "" : r.value(k));
			}
			return json(Endpoints.ok());
		});
		// binding the picked safety officer to the project, as one of its members
		s.route("ennProjectInfoService/updateProAqy", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			if (p == null) {
				return json(Endpoints.fail("项目不存在"));
			}
			p.getAsJsonArray("members").add(StubServer.obj("userId", r.value("userIds"), "trueName", r.value("userNames"), "role", "aqy"));
			return json(Endpoints.ok());
		});
		s.route(svc + "rejectSGTask", r -> {
			JsonObject t = st.find("sgTasks", "gid", r.value("gid"));
			if (t == null || !"0".equals(Store.str(t, "wpstatus"))) {
				return json(Endpoints.fail("该任务不在待接收状态"));
			}
			t.addProperty("wpstatus", "2");
			t.addProperty("state", "2");
			t.addProperty("reason", r.value("reason"));
			t.addProperty("geter", r.value("geter"));
			t.addProperty("geterid", r.value("geterid"));
			return json(Endpoints.ok());
		});

		// G3 cost control: projects, the WBS elements, a project's controls with a total (btype 0) per element, saving one
		s.route(svc + "getCostControlProList", r -> json(projectPage(st, r, p -> true)));
		s.route("services/NetServer/ennproject/table/PRO_SET_COST_WBS/query", r -> {
			JsonArray features = new JsonArray();
			for (JsonElement w : st.list("costControlWbs")) {
				features.add(StubServer.obj("attributes", w));
			}
			return json(Endpoints.ok("features", features));
		});
		s.route(svc + "getCostControlInfo", r -> {
			JsonArray control = new JsonArray();
			Map<String, double[]> totals = new LinkedHashMap<>();
			Map<String, String> names = new LinkedHashMap<>();
			for (JsonObject c : st.where("costControls", c -> eq(c, "proid", r.value("proid")))) {
				control.add(c);
				double[] t = totals.computeIfAbsent(Store.str(c, "wbsid"), k -> new double[2]);
				t[0] += num(Store.str(c, "othercost")) + num(Store.str(c, "zgcost"));
				t[1] += num(Store.str(c, "detailcost"));
				names.put(Store.str(c, "wbsid"), Store.str(c, "wbs"));
			}
			totals.forEach((wbsid, t) -> control.add(StubServer.obj("gid", "T" + wbsid, "btype", "0", "wbsid", wbsid,
					"wbs", names.get(wbsid), "ctype", "1", "othercost", String.valueOf(t[0]), "detailcost", String.valueOf(t[1]),
					"detail", new JsonArray())));
			// the project's design alterations (kind 1) and site visas (kind 2), which a change control follows
			JsonArray bg = new JsonArray();
			for (JsonObject c : st.where("threeChanges", c -> eq(c, "proid", r.value("proid")) && (eq(c, "kind", "1") || eq(c, "kind", "2")))) {
				bg.add(StubServer.obj("gid", Store.str(c, "gid"), "type", Store.str(c, "kind"), "creater", Store.str(c, "creater"),
						"createtime", Store.str(c, "createtime")));
			}
			return json(Endpoints.ok("control", control, "bg", bg));
		});
		s.route(svc + "updateCostControlInfo", r -> {
			JsonObject c = JsonParser.parseString(r.value("control")).getAsJsonObject();
			if (st.find("projects", "id", Store.str(c, "proid")) == null) {
				return json(Endpoints.fail("项目不存在"));
			}
			if ("-1".equals(Store.str(c, "gid"))) {
				c.addProperty("gid", st.newId());
			} else {
				st.remove("costControls", "gid", Store.str(c, "gid"));
			}
			c.addProperty("canEdit", "1");
			if (!c.has("btype")) {
				c.addProperty("btype", "3"); // a change control: the app sends its bg, not its btype
			}
			st.add("costControls", c);
			return json(Endpoints.ok());
		});

		// G6 design tasks: the commissioning user's projects by list type, a page at a time; one task with its project and design
		s.route(svc + "getNoDesignProList", r -> {
			JsonArray items = new JsonArray();
			// "2": the tasks commissioned to the design unit of the user
			JsonObject account = account(st, r);
			String unit = account == null ? null : Store.str(account.getAsJsonObject("user"), "groupId");
			for (JsonObject t : SafetyEndpoints.page(st.where("designTasks", t -> "2".equals(r.value("datatype"))
					? t.has("taskinfo") && eq(t.getAsJsonObject("taskinfo"), "unitid", unit) : eq(t, "datatype", r.value("datatype"))), r, "pageno", "pagesize")) {
				JsonObject p = st.find("projects", "id", Store.str(t, "gid"));
				JsonObject row = t.deepCopy();
				row.addProperty("name", Store.str(p, "name"));
				row.addProperty("code", Store.str(p, "code"));
				row.addProperty("address", Store.str(p, "address"));
				items.add(row);
			}
			return json(Endpoints.ok("items", items));
		});
		// commissioning a design unit for a project's design task
		s.route("app/proDesignTask/task/save", r -> commission(st, st.find("designTasks", "gid", Store.str(r.json.getAsJsonObject(), "proid")),
				r.json.getAsJsonObject()));
		// a scheme design commissioned without a project (proid -1): a new task of the 方案设计 tab, or the given one (gid) again,
		// named by its taskname; a pid (an opportunity's) becomes the task's pid
		s.route("app/proDesignTask/program/save", r -> {
			JsonObject b = r.json.getAsJsonObject();
			JsonObject t = st.find("designTasks", "did", Store.str(b, "gid"));
			if (t == null && Store.str(b, "unitid") != null) {
				t = st.add("designTasks", StubServer.obj("datatype", "3", "did", st.newId(), "gid", "-1", "typeid", "2", "typename", "方案设计",
						"taskname", Store.str(b, "taskname"), "sjbm", Store.str(b, "unitname"), "ecode", Store.str(b, "ecode"), "flag", "2", "times", "1", "isTop", false,
						"designinfo", StubServer.obj("gid", "", "info", "", "picnum", "0", "creater", "", "createrid", "", "files", new JsonArray())));
			} else if (t != null && Store.str(b, "unitid") != null) {
				t.addProperty("taskname", Store.str(b, "taskname"));
			}
			if (Store.str(b, "pid") != null && !Store.str(b, "pid").isEmpty()) {
				b.addProperty("proid", Store.str(b, "pid"));
			}
			return commission(st, t, b);
		});
		// the design unit accepts a commission, naming designer, checker and reviewer (wtstatus 2, designing), or rejects it (5, to commission again)
		s.route(svc + "acceptDesignTask", r -> {
			JsonObject t = st.find("designTasks", "did", r.value("taskid"));
			if (t == null || !eq(t, "wtstatus", "1")) {
				return json(Endpoints.fail("该委任不在待接收状态"));
			}
			t.addProperty("sjry", r.value("designer"));
			JsonObject info = t.getAsJsonObject("taskinfo");
			info.addProperty("state", "2");
			info.addProperty("gettime", Store.now());
			for (String[] k : new String[][] {{"sjr", "designer"}, {"sjrid", "designerid"}, {"jhmen", "jhmen"}, {"shmen", "shmen"},
					{"geter", "geter"}, {"geterid", "geterid"}}) {
				info.addProperty(k[0], r.value(k[1]));
			}
			t.addProperty("wtstatus", "2"); // last: a test polling the state then reads the rest
			return json(Endpoints.ok());
		});
		s.route(svc + "rejectSJTask", r -> {
			JsonObject t = st.find("designTasks", "did", r.value("taskid"));
			if (t == null || !eq(t, "wtstatus", "1")) {
				return json(Endpoints.fail("该委任不在待接收状态"));
			}
			t.addProperty("wtstatus", "5");
			st.add("designRejects", StubServer.obj("gid", st.newId(), "taskid", r.value("taskid"), "proid", r.value("proid"),
					"info", r.value("reason"), "reason", r.value("reason"), "creater", r.value("geter"), "createrid", r.value("geterid"),
					"createtime", Store.now(), "files", new JsonArray()));
			return json(Endpoints.ok());
		});
		// the design unit submits its design (again while not yet accepted): explanation, drawing number, checker, reviewer, files (wtstatus 3)
		s.route("app/proDesign/save", r -> {
			JsonObject b = r.json.getAsJsonObject();
			JsonObject t = st.find("designTasks", "did", Store.str(b, "taskid"));
			boolean designing = t != null && (eq(t, "wtstatus", "2") || eq(t, "wtstatus", "3"));
			if (!designing || !b.has("bizFileDTOList")) {
				return json(Endpoints.coded("A0400", designing ? "请上传设计资料" : "该任务不在设计中", null));
			}
			String now = Store.now();
			JsonArray files = new JsonArray();
			for (JsonElement e : b.getAsJsonArray("bizFileDTOList")) {
				files.add(StubServer.obj("gid", st.newId(), "filename", Store.str(e.getAsJsonObject(), "filename"),
						"fileurl", Store.str(e.getAsJsonObject(), "url"), "createtime", now));
			}
			t.add("designinfo", StubServer.obj("gid", st.newId(), "info", Store.str(b, "info"), "picnum", Store.str(b, "picnum"),
					"creater", Store.str(b, "creater"), "createrid", Store.str(b, "createrid"), "files", files));
			t.getAsJsonObject("taskinfo").addProperty("jhmen", Store.str(b, "jhmen"));
			t.getAsJsonObject("taskinfo").addProperty("shmen", Store.str(b, "shmen"));
			t.addProperty("wtstatus", "3");
			t.addProperty("committime", now);
			return json(Endpoints.coded("00000", "提交成功", null));
		});
		// the design unit asks a countersign while designing (jqstate 1, in progress)
		s.route(svc + "addDesignJQ", r -> {
			JsonObject t = st.find("designTasks", "did", r.value("taskid"));
			if (t == null || !eq(t, "wtstatus", "2") || r.value("info") == null || r.value("info").isEmpty()) {
				return json(Endpoints.fail(t == null || !eq(t, "wtstatus", "2") ? "该任务不在设计中" : "加签内容不能为空"));
			}
			if (!t.has("designJQinfo")) {
				t.add("designJQinfo", new JsonArray());
			}
			JsonArray jq = t.getAsJsonArray("designJQinfo");
			jq.add(StubServer.obj("gid", st.newId(), "proid", r.value("proid"), "taskid", r.value("taskid"), "info", r.value("info"),
					"creater", r.value("creater"), "createrid", r.value("createrid"), "jqstate", "1", "createnum", String.valueOf(jq.size() + 1),
					"createtime", Store.now()));
			return json(Endpoints.ok());
		});
		// the commissioning side answers a countersign in progress: accepted (jqstate 2, with its new delivery date) or rejected (3)
		for (String answer : new String[] {"acceptDesignJQ", "rejectSJDesignJQ"}) {
			s.route(svc + answer, r -> {
				JsonObject t = st.find("designTasks", "did", r.value("taskid"));
				JsonObject jq = null;
				for (JsonElement e : t == null || !t.has("designJQinfo") ? new JsonArray() : t.getAsJsonArray("designJQinfo")) {
					if (eq(e.getAsJsonObject(), "createnum", r.value("createnum")) && eq(e.getAsJsonObject(), "jqstate", "1")) {
						jq = e.getAsJsonObject();
					}
				}
				if (jq == null) {
					return json(Endpoints.fail("该加签不在进行中"));
				}
				boolean accept = "acceptDesignJQ".equals(answer);
				jq.addProperty("jqstate", accept ? "2" : "3");
				jq.addProperty("checkinfo", r.value("checkinfo"));
				jq.addProperty("geter", r.value("geter"));
				jq.addProperty("geterid", r.value("geterid"));
				jq.addProperty("checktime", Store.now());
				if (accept) {
					jq.addProperty("bluetime", r.value("fttime"));
					t.addProperty("fttime", r.value("fttime"));
					t.getAsJsonObject("taskinfo").addProperty("fttime", r.value("fttime"));
				}
				return json(Endpoints.ok());
			});
		}
		// the materials of a task's design (the design detail's 物料清单), a page at a time
		s.route("app/proDesignTaskMaterial/list", r -> json(Endpoints.coded("00000", "成功", ChangeEndpoints.page(
				DeviceEndpoints.toArray(st.where("designTaskMaterials", m -> eq(m, "designTaskId", r.value("designTaskId")))), r))));
		// the commissioning side accepts the submitted design (wtstatus 4), or deletes a commission not taken up (back to 0)
		s.route(svc + "acceptDesign", r -> {
			JsonObject t = st.find("designTasks", "did", r.value("gid"));
			if (t == null || !eq(t, "wtstatus", "3")) {
				return json(Endpoints.fail("该设计未提交"));
			}
			t.addProperty("wtstatus", "4");
			t.getAsJsonObject("taskinfo").addProperty("accepter", r.value("creater"));
			return json(Endpoints.ok());
		});
		s.route(svc + "deleteTask", r -> {
			JsonObject t = st.find("designTasks", "did", r.value("taskid"));
			if (t == null || !t.has("taskinfo") || !eq(t, "wtstatus", "1") && !eq(t, "wtstatus", "5")) {
				return json(Endpoints.fail(t == null || !t.has("taskinfo") ? "没有委托" : "设计单位已接收，不能删除"));
			}
			t.remove("taskinfo");
			t.addProperty("wtstatus", "0");
			return json(Endpoints.ok());
		});
		// the rejections a design task went through
		s.route(svc + "getSjRejectList", r -> json(Endpoints.ok("data",
				DeviceEndpoints.toArray(st.where("designRejects", d -> eq(d, "taskid", r.value("taskid")))), "path", "")));
		s.route(svc + "getDesignInfo", r -> {
			JsonObject t = st.find("designTasks", "did", r.value("gid"));
			JsonObject p = st.find("projects", "id", r.value("proid"));
			if (t == null || p == null && !eq(t, "gid", "-1")) {
				return json(Endpoints.fail("设计任务不存在"));
			}
			// a task without a project (gid -1) names itself
			JsonObject proinfo = p == null ? StubServer.obj("gid", "-1", "name", Store.str(t, "taskname")) : ProjectEndpoints.item(p);
			proinfo.addProperty("proId", Store.str(proinfo, "gid"));
			proinfo.addProperty("proName", Store.str(proinfo, "name"));
			return json(Endpoints.ok("proinfo", proinfo, "taskinfo", t.getAsJsonObject("taskinfo"),
					"meninfo", new JsonArray(), "designinfo", t.getAsJsonObject("designinfo"), "canAdd", designUnitOf(st, r, t) ? "0" : "1",
					"canAccept", designUnitOf(st, r, t) ? "1" : "0", "canFinish", "0",
					"designJQinfo", t.has("designJQinfo") ? t.getAsJsonArray("designJQinfo") : new JsonArray(), "path", "",
					"files", t.getAsJsonObject("designinfo").getAsJsonArray("files")));
		});

		// the 盈利 tab: the business opportunities (商机) with their profit rates, a page at a time (pageno, pagesize)
		s.route(svc + "getProfitList", r -> {
			JsonArray data = new JsonArray();
			SafetyEndpoints.page(st.where("designProfits", p -> true), r, "pageno", "pagesize").forEach(data::add);
			return json(Endpoints.ok("data", data));
		});
		// a scheme design commissioned from an opportunity (pid) with the picked photos zipped in the body: a new task of the 方案设计 tab
		s.route(svc + "createDesignDelegateForMobile", r -> {
			JsonObject profit = st.find("designProfits", "gid", r.value("pid"));
			if (profit == null || r.value("unitid") == null || r.value("unitid").isEmpty()) {
				return json(Endpoints.fail(profit == null ? "商机不存在" : "请选择设计单位"));
			}
			JsonArray files = new JsonArray();
			if (r.body != null && r.body.length > 0) {
				String id = st.newId();
				files.add(StubServer.obj("gid", id, "filename", id + ".zip", "fileurl",
						UploadEndpoints.keep(st, r, "design/" + id + ".zip", "application/zip", r.body), "createtime", Store.now()));
			}
			JsonObject t = st.add("designTasks", StubServer.obj("datatype", "3", "did", st.newId(), "gid", "-1", "typeid", "2", "typename", "方案设计",
					"taskname", r.value("taskname"), "sjbm", Store.str(profit, "nicheno"), "bfb", Store.str(profit, "profitrate"),
					"ecode", r.value("ecode"), "flag", "2", "times", "1", "isTop", false, "files", files,
					"designinfo", StubServer.obj("gid", "", "info", "", "picnum", "0", "creater", "", "createrid", "", "files", new JsonArray())));
			JsonObject b = new JsonObject();
			for (String k : new String[] {"wttime", "fttime", "creater", "sjr", "taskinfo", "jsdw", "unitid", "unitname"}) {
				b.addProperty(k, r.value(k));
			}
			b.addProperty("proid", r.value("pid")); // the task's pid: its opportunity
			commission(st, t, b);
			return json(Endpoints.ok());
		});

		// G4 compensation orders: the user's orders with what each allows next, one order's detail
		s.route("v1.0.0/app/paymentOrder/page", r -> {
			JsonObject account = account(st, r);
			String uid = account == null ? "" : Store.str(account.getAsJsonObject("user"), "id");
			String name = r.value("proNameLike");
			JsonArray list = new JsonArray();
			String gid = r.value("gid"); // one order (a notification's)
			List<JsonObject> found = st.where("paymentOrders", o -> (name == null || Store.str(o, "proName").contains(name))
					&& (gid == null || gid.isEmpty() || eq(o, "gid", gid)));
			found.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime"))); // newest first
			for (JsonObject o : found) {
				boolean mine = uid.equals(Store.str(o, "createUserId"));
				boolean draft = "0".equals(Store.str(o, "status"));
				list.add(StubServer.obj("gid", Store.str(o, "gid"), "proCode", Store.str(o, "proCode"), "proName", Store.str(o, "proName"),
						"proTypeName", Store.str(o, "proTypeName"), "status", Store.str(o, "status"), "createTime", Store.str(o, "createTime"),
						"tips", Store.str(o, "tips"), "paymentOrderNextOperationVO", StubServer.obj("update", mine && draft,
								"delete", mine && draft, "uploadDestroyAfterImage", mine && "2".equals(Store.str(o, "status")))));
			}
			return json(Endpoints.coded("00000", "成功", StubServer.obj("list", list,
					"hasPaymentOrderWritePermission", rights(st, r, "paymentOrderRights").get("canWrite").getAsInt() == 1)));
		});
		// a new order: the compensation types, the user's projects to pick from, saving (status 0) and submitting (status 1)
		s.route("v1.0.0/proSetPayment", r -> json(Endpoints.coded("00000", "成功", st.list("paymentTypes"))));
		// the photo standards of each type asked for (typeIdList), one list per type in the order asked
		s.route("app/proSetPaymentStandard/listByTypeIdList", r -> {
			JsonArray lists = new JsonArray();
			for (String type : r.value("typeIdList") == null ? new String[0] : r.value("typeIdList").split(",")) {
				lists.add(DeviceEndpoints.toArray(st.where("paymentStandards", p -> eq(p, "payTypeId", type))));
			}
			return json(Endpoints.coded("00000", "成功", lists));
		});
		s.route("v1.0.0/app/proBi/page/payment", r -> {
			String f = r.value("filter");
			JsonArray list = new JsonArray();
			for (JsonElement e : projectPage(st, r, p -> f == null || f.isEmpty() || Store.str(p, "name").contains(f)).getAsJsonArray("items")) {
				JsonObject p = st.find("projects", "id", Store.str(e.getAsJsonObject(), "gid"));
				list.add(StubServer.obj("gid", Store.str(p, "id"), "code", Store.str(p, "code"), "name", Store.str(p, "name"),
						"ecode", Store.str(p, "ecode"), "typeName", Store.str(p, "type"), "proTypeName", Store.str(p, "type"),
						"processName", Store.str(p, "stage")));
			}
			return json(Endpoints.coded("00000", "成功", StubServer.obj("list", list)));
		});
		s.route("v1.0.0/app/paymentOrder", r -> json(savePaymentOrder(st, r.json.getAsJsonObject(), "0")));
		s.route("v1.0.0/app/paymentOrder/submit", r -> json(savePaymentOrder(st, r.json.getAsJsonObject(), "1")));
		s.route("v1.0.0/app/paymentOrder/*", r -> {
			String[] seg = r.path.split("/");
			if ("DELETE".equals(r.method)) {
				// paymentOrder/{gid}/{userId}: only its creator deletes a draft
				JsonObject o = st.find("paymentOrders", "gid", seg[seg.length - 2]);
				if (o == null || !eq(o, "createUserId", seg[seg.length - 1]) || !eq(o, "status", "0")) {
					return json(Endpoints.coded("A0401", "只能删除自己的草稿", null));
				}
				st.remove("paymentOrders", "gid", seg[seg.length - 2]);
				return json(Endpoints.coded("00000", "删除成功", null));
			}
			JsonObject o = st.find("paymentOrders", "gid", seg[seg.length - 1]);
			return json(o == null ? Endpoints.coded("A0400", "订单不存在", null) : Endpoints.coded("00000", "成功", o));
		});

		// the photos after the restoration of an approved order: kept (保存), or handed in (上传), which completes it (4)
		for (String path : new String[] {"v1.0.0/app/paymentOrderFile", "v1.0.0/app/paymentOrderFile/destroy/after/image/submit"}) {
			s.route(path, r -> {
				JsonObject b = r.json.getAsJsonObject();
				JsonObject o = st.find("paymentOrders", "gid", Store.str(b, "paymentOrderId"));
				JsonArray files = b.has("paymentOrderFileSaveParamList") ? b.getAsJsonArray("paymentOrderFileSaveParamList") : new JsonArray();
				boolean submit = path.endsWith("submit");
				if (o == null || !eq(o, "status", "2") || submit && files.size() == 0) {
					return json(Endpoints.coded("A0400", o == null || !eq(o, "status", "2") ? "该订单不能上传拆除后影像" : "请拍摄拆除后影像", null));
				}
				JsonArray after = new JsonArray();
				for (JsonElement e : files) {
					after.add(StubServer.obj("filename", Store.str(e.getAsJsonObject(), "filename"), "url", Store.str(e.getAsJsonObject(), "url")));
				}
				o.add("paymentOrderDestroyAfterFileDTOList", after);
				if (submit) {
					o.addProperty("status", "4");
				}
				return json(Endpoints.coded("00000", "", null)); // the app toasts its own 保存成功/上传成功 followed by this message
			});
		}

		// H1 building-permit formalities: the project's chosen ones with their file counts
		s.route(svc + "getbjhgListByPro", r -> {
			JsonArray chosen = chosenFormalities(st, r.value("proid"));
			JsonArray items = new JsonArray();
			for (JsonElement g : st.list("bjhgFormalities")) {
				JsonArray children = new JsonArray();
				int done = 0;
				int files = 0;
				for (JsonElement c : g.getAsJsonObject().getAsJsonArray("children")) {
					JsonObject child = c.getAsJsonObject();
					if (!chosen.contains(child.get("gid"))) {
						continue;
					}
					int n = files(st, "bjhgFiles", r.value("proid"), Store.str(child, "gid")).size();
					children.add(StubServer.obj("gid", child.get("gid"), "name", Store.str(child, "name"), "count", n));
					files += n;
					done += n > 0 ? 1 : 0;
				}
				if (children.size() > 0) {
					items.add(StubServer.obj("name", Store.str(g.getAsJsonObject(), "name"), "reportCount", done,
							"count", files, "children", children));
				}
			}
			return json(Endpoints.ok("items", items));
		});
		// every formality, ticked where the project chose it
		s.route(svc + "getbjhgReportList", r -> {
			JsonArray chosen = chosenFormalities(st, r.value("proid"));
			JsonArray items = new JsonArray();
			for (JsonElement g : st.list("bjhgFormalities")) {
				JsonArray children = new JsonArray();
				for (JsonElement c : g.getAsJsonObject().getAsJsonArray("children")) {
					JsonObject child = c.getAsJsonObject();
					children.add(StubServer.obj("gid", child.get("gid"), "name", Store.str(child, "name"),
							"isChoosed", chosen.contains(child.get("gid")),
							"hasFile", !files(st, "bjhgFiles", r.value("proid"), Store.str(child, "gid")).isEmpty()));
				}
				items.add(StubServer.obj("name", Store.str(g.getAsJsonObject(), "name"), "children", children));
			}
			return json(Endpoints.ok("items", items));
		});
		// saves the chosen formalities (a JSON list of {gid,name,...})
		s.route(svc + "updatebjhgReport", r -> {
			JsonArray gids = new JsonArray();
			for (JsonElement e : JsonParser.parseString(r.value("info")).getAsJsonArray()) {
				gids.add(e.getAsJsonObject().get("gid"));
			}
			st.remove("bjhgReports", "proid", r.value("proid"));
			st.add("bjhgReports", StubServer.obj("proid", r.value("proid"), "gids", gids));
			return json(Endpoints.ok());
		});
		s.route(svc + "reportbjhgPhoto", r -> json(saveFiles(s, r, "bjhgFiles")));
		s.route(svc + "getbjhgFileList", r -> json(fileList(st, "bjhgFiles", r)));
		s.route(svc + "delbjhgFile", r -> json(deleteFile(st, "bjhgFiles", r)));

		// H2 supervision-inspection notices of a project, with their file counts
		s.route(svc + "getInspectionByPro", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject i : st.where("jjInspections", i -> eq(i, "proid", r.value("proid")))) {
				JsonObject item = i.deepCopy();
				item.addProperty("filecount", files(st, "jjFiles", r.value("proid"), Store.str(i, "zlzlid")).size());
				items.add(item);
			}
			return json(Endpoints.ok("items", items, "cansc", true));
		});
		s.route(svc + "addInspectionFile", r -> json(saveFiles(s, r, "jjFiles")));
		s.route(svc + "getInspectionFileList", r -> {
			// the preview asks by the notice's jgzlid, the upload stored its zlzlid
			for (JsonObject i : st.where("jjInspections", i -> eq(i, "proid", r.value("proid")) && eq(i, "jgzlid", r.value("jgzlid")))) {
				return json(fileList(st, "jjFiles", r.value("proid"), Store.str(i, "zlzlid")));
			}
			return json(fileList(st, "jjFiles", r));
		});
		s.route(svc + "delInspectionFile", r -> json(deleteFile(st, "jjFiles", r)));
	}

	// ---- helpers ----

	/** Whether the request's user belongs to the design unit the task was commissioned to. */
	static boolean designUnitOf(Store st, StubServer.Req r, JsonObject task) {
		JsonObject account = account(st, r);
		return account != null && task.has("taskinfo")
				&& eq(task.getAsJsonObject("taskinfo"), "unitid", Store.str(account.getAsJsonObject("user"), "groupId"));
	}

	/** Stores an order as the app sent it (ReqCLFAOrder) in the fields of its detail; its files by label: 1 before, 2 after, 3 application. */
	static JsonObject savePaymentOrder(Store st, JsonObject b, String status) {
		JsonObject p = st.find("projects", "id", Store.str(b, "proId"));
		JsonObject o = b.has("gid") ? st.find("paymentOrders", "gid", Store.str(b, "gid")) : null;
		if (p == null || o != null && !"0".equals(Store.str(o, "status"))) {
			return Endpoints.coded("A0400", p == null ? "请选择项目" : "该申请已提交", null);
		}
		if (o == null) {
			o = st.add("paymentOrders", StubServer.obj("gid", st.newId(), "createTime",
					Store.now(), "createUserId", Store.str(b, "createUser"), "tips", ""));
		}
		for (String k : new String[] {"proId", "amount", "remark"}) {
			o.addProperty(k, Store.str(b, k));
		}
		o.addProperty("proCode", Store.str(p, "code"));
		o.addProperty("proName", Store.str(p, "name"));
		o.addProperty("proTypeName", Store.str(p, "type"));
		o.addProperty("status", status);
		JsonArray items = new JsonArray();
		Map<String, JsonObject> before = new LinkedHashMap<>();
		for (JsonElement e : b.getAsJsonArray("itemSaveParamList")) {
			JsonObject i = e.getAsJsonObject().deepCopy();
			i.addProperty("gid", st.newId());
			i.addProperty("payTypeId", Store.str(i, "payTypeId"));
			items.add(i);
			before.put(Store.str(i, "payTypeId"), StubServer.obj("payTypeId", Store.str(i, "payTypeId"), "payType", Store.str(i, "type"),
					"bizFileDTOList", new JsonArray()));
		}
		JsonArray after = new JsonArray();
		JsonArray application = new JsonArray();
		for (JsonElement e : b.getAsJsonArray("fileSaveParamList")) {
			JsonObject f = e.getAsJsonObject();
			JsonObject file = StubServer.obj("gid", st.newId(), "url", Store.str(f, "url"), "filename", Store.str(f, "filename"));
			if ("1".equals(Store.str(f, "label")) && before.containsKey(Store.str(f, "payTypeId"))) {
				before.get(Store.str(f, "payTypeId")).getAsJsonArray("bizFileDTOList").add(file);
			} else {
				("2".equals(Store.str(f, "label")) ? after : application).add(file);
			}
		}
		o.add("paymentOrderItemDTOList", items);
		o.add("paymentOrderDestroyBeforeFileDTOList", DeviceEndpoints.toArray(new java.util.ArrayList<>(before.values())));
		o.add("paymentOrderDestroyAfterFileDTOList", after);
		o.add("paymentOrderApplicationFileDTOList", application);
		return Endpoints.coded("00000", "成功", StubServer.obj("gid", Store.str(o, "gid")));
	}

	/** Commissions a design unit for a design task (sjstatus 2, wtstatus 1) with the app's commission. */
	static StubServer.Res commission(Store st, JsonObject t, JsonObject b) {
		if (t == null || Store.str(b, "unitid") == null) {
			return json(Endpoints.coded("A0400", "请选择设计单位", null));
		}
		t.addProperty("sjstatus", "2");
		t.addProperty("wttime", Store.str(b, "wttime"));
		t.addProperty("fttime", Store.str(b, "fttime"));
		t.addProperty("creater", Store.str(b, "creater"));
		t.addProperty("sjry", Store.str(b, "sjr"));
		t.add("taskinfo", StubServer.obj("taskid", Store.str(t, "did"), "pid", Store.str(b, "proid"), "taskinfo", Store.str(b, "taskinfo"),
				"jsdw", Store.str(b, "jsdw"), "wttime", Store.str(b, "wttime"), "fttime", Store.str(b, "fttime"), "gettime", "",
				"sjr", Store.str(b, "sjr"), "jhmen", "", "shmen", "", "state", "1", "unitid", Store.str(b, "unitid"),
				"unitname", Store.str(b, "unitname")));
		t.addProperty("wtstatus", "1"); // last, as in acceptDesignTask
		return json(Endpoints.coded("00000", "委任成功", null));
	}

	/** Stores a plan's materials (the app's metas) priced from the factory's list; returns their sum. */
	static double addPlanItems(Store st, String gid, JsonArray metas) {
		double money = 0;
		for (JsonElement e : metas) {
			JsonObject m = e.getAsJsonObject();
			JsonObject meta = st.find("materialMetas", "code", Store.str(m, "code"));
			double cost = num(Store.str(meta, "cost"));
			double sum = cost * num(Store.str(m, "count"));
			money += sum;
			JsonObject item = m.deepCopy();
			item.addProperty("gid", st.newId());
			item.addProperty("planid", gid);
			item.addProperty("des", Store.str(meta, "des"));
			item.addProperty("unitname", Store.str(meta, "unitname"));
			item.addProperty("cost", String.valueOf(cost));
			item.addProperty("money", String.format("%.2f", sum));
			item.addProperty("pmoney", String.format("%.2f", sum));
			item.addProperty("ylnumber", "0");
			item.addProperty("tcount", "0"); // nothing drawn yet
			item.addProperty("delflag", "");
			st.add("lyPlanItems", item);
		}
		return money;
	}

	static StubServer.Res json(Object o) {
		return StubServer.Res.json(o);
	}

	static boolean eq(JsonObject o, String field, String value) {
		return value != null && value.equals(Store.str(o, field));
	}

	/** The signed-in account whose user id the request sends (plain or encrypted), or null. */
	static JsonObject account(Store st, StubServer.Req r) {
		for (String name : new String[]{"userid", "userId", "user_id", "uid", "ecode"}) {
			String v = r.value(name);
			if (v == null) {
				continue;
			}
			for (JsonElement e : st.list("accounts")) {
				JsonObject a = e.getAsJsonObject();
				String id = Store.str(a.getAsJsonObject("user"), "id");
				if (v.equals(id)) {
					return a;
				}
				for (String key : USER_KEYS) {
					if (id.equals(Aes.decrypt(v, key))) {
						return a;
					}
				}
			}
		}
		return null;
	}

	/** A shared project in the fields of the legacy Project bean (ProjectEndpoints.item), with its material fields. */
	static JsonObject legacyProject(JsonObject p) {
		JsonObject o = ProjectEndpoints.item(p);
		for (String extra : new String[]{"factory", "factoryname", "fszyfactory", "lycnt"}) {
			if (p.has(extra)) {
				o.add(extra, p.get(extra));
			}
		}
		return o;
	}

	/** The projects the request's user may see (own group or a member), filtered by name, one page. */
	static JsonObject projectPage(Store st, StubServer.Req r, java.util.function.Predicate<JsonObject> keep) {
		JsonObject account = account(st, r);
		String uid = account == null ? null : Store.str(account.getAsJsonObject("user"), "id");
		String gid = account == null ? null : Store.str(account.getAsJsonObject("user"), "groupId");
		String name = r.value("name");
		List<JsonObject> all = st.where("projects", p -> (eq(p, "groupId", gid)
				|| p.getAsJsonArray("members").toString().contains("\"" + uid + "\""))
				&& (name == null || Store.str(p, "name").contains(name)) && keep.test(p));
		int page = intOf(first(r, "page", "pageno", "pageNo", "pageNum"), 1);
		int size = intOf(first(r, "rows", "pagesize", "pageSize"), 20);
		if (size == 0) { // pagesize 0: the whole list, unpaged
			page = 1;
			size = Math.max(1, all.size());
		}
		JsonArray items = new JsonArray();
		for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) {
			items.add(legacyProject(all.get(i)));
		}
		return Endpoints.ok("items", items, "total", all.size());
	}

	static String first(StubServer.Req r, String... names) {
		for (String n : names) {
			if (r.value(n) != null && !r.value(n).isEmpty()) {
				return r.value(n);
			}
		}
		return null;
	}

	static int intOf(String v, int dflt) {
		try {
			return v == null ? dflt : Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** can* flags (1/0) from the store's rights entry: a right is held when one of the user's roles is listed. */
	static JsonObject rights(Store st, StubServer.Req r, String name) {
		JsonObject account = account(st, r);
		String roles = account == null ? "" : "," + Store.str(account.getAsJsonObject("user"), "role") + ",";
		JsonObject answer = Endpoints.ok();
		for (Map.Entry<String, JsonElement> e : st.object(name).entrySet()) {
			int held = 0;
			for (JsonElement role : e.getValue().getAsJsonArray()) {
				held |= roles.contains("," + role.getAsString() + ",") ? 1 : 0;
			}
			answer.addProperty(e.getKey(), held);
		}
		return answer;
	}

	static double num(String v) {
		try {
			return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JsonArray chosenFormalities(Store st, String proid) {
		JsonObject report = st.find("bjhgReports", "proid", proid);
		return report == null ? new JsonArray() : report.getAsJsonArray("gids");
	}

	private static List<JsonObject> files(Store st, String list, String proid, String jgzlid) {
		return st.where(list, f -> eq(f, "proid", proid) && (eq(f, "jgzlid", jgzlid) || eq(f, "zlzlid", jgzlid)));
	}

	/** Keeps each uploaded file part's bytes in the store's files (UploadEndpoints.keep); the text parts go on the record. */
	static JsonObject saveFiles(StubServer s, StubServer.Req r, String list) {
		JsonObject fields = new JsonObject();
		List<UploadEndpoints.Part> files = new java.util.ArrayList<>();
		for (Map.Entry<String, UploadEndpoints.Part> e : UploadEndpoints.multipart(r).entrySet()) {
			if (e.getValue().filename != null) {
				files.add(e.getValue());
			} else {
				fields.addProperty(e.getKey(), new String(e.getValue().bytes, StandardCharsets.UTF_8));
			}
		}
		if (files.isEmpty()) {
			return Endpoints.fail("没有文件");
		}
		for (UploadEndpoints.Part f : files) {
			String id = s.store().newId();
			JsonObject rec = fields.deepCopy();
			rec.addProperty("gid", Integer.parseInt(id));
			rec.addProperty("photourl", UploadEndpoints.keep(s.store(), r, "fdfs/" + list + "/" + id, f.contentType, f.bytes));
			s.store().add(list, rec);
		}
		return Endpoints.ok();
	}

	private static JsonObject fileList(Store st, String list, StubServer.Req r) {
		return fileList(st, list, r.value("proid"), first(r, "jgzlid", "zlzlid"));
	}

	private static JsonObject fileList(Store st, String list, String proid, String owner) {
		JsonArray items = new JsonArray();
		for (JsonObject f : owner == null ? st.where(list, f -> eq(f, "proid", proid)) : files(st, list, proid, owner)) {
			items.add(StubServer.obj("gid", f.get("gid"), "photourl", Store.str(f, "photourl")));
		}
		return Endpoints.ok("items", items, "candel", true);
	}

	private static JsonObject deleteFile(Store st, String list, StubServer.Req r) {
		// the app sends the url's last segment (the file's gid) or the whole url
		String url = r.value("fileurl") == null ? "" : r.value("fileurl");
		String gid = url.substring(url.lastIndexOf('/') + 1);
		boolean removed = st.remove(list, "photourl", url) || st.remove(list, "gid", gid) || st.remove(list, "gid", r.value("gid"));
		return removed ? Endpoints.ok() : Endpoints.fail("文件不存在");
	}
}
