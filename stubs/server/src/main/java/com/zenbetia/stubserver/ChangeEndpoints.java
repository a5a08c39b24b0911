/*
 * Endpoints of the change jobs (back-end stand-in, see StubServer): the three-change project list,
 * design alterations (设计变更), quality rectification (质量整改) and spot visas (现场签证), old and new.
 * Events of the legacy three-change flows are one list `threeChanges`, each with its kind
 * (1 design alteration, 2 spot visa, 3 quality change), as the app's type ids number them.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class ChangeEndpoints {

	private static final String S = "ennProjectService/";

	private ChangeEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// projects the user works on, with the count of events of the asked kind
		s.route(S + "getSJBGZLZGXCQZProList", r -> {
			String user = Aes.decrypt(r.value("userid"), "AES_KEY_PLACEHOLDER");
			String kind = r.value("type");
			JsonArray items = new JsonArray();
			for (JsonObject p : st.where("projects", p -> ProjectEndpoints.isMember(p, user) && matches(p, r.value("name")))) {
				JsonObject o = ProjectEndpoints.item(p);
				o.addProperty("eventCount", String.valueOf(events(st, kind, Store.str(p, "id")).size()));
				o.addProperty("canAdd", "1");
				items.add(o);
			}
			return StubServer.Res.json(Endpoints.ok("items", page(items, r)));
		});

		// design alterations (kind 1)
		s.route(S + "getSJBGInfo", r -> history(st, "1", r));
		s.route(S + "getSJBGInfoDetail", r -> {
			JsonObject e = st.find("threeChanges", "gid", r.value("sjbgid"));
			return e == null ? StubServer.Res.json(Endpoints.fail("设计变更不存在")) : StubServer.Res.json(detail(st, e, r));
		});
		s.route(S + "createSJBGPhoto", r -> create(s, "1", r));
		s.route(S + "addSJBGCheck", r -> check(st, r.value("sjbgid"), r));
		s.route(S + "finishSJBGPhoto", r -> finish(s, r.value("sjbgid"), r.value("hinfo"), r));
		s.route(S + "setSJBGQuery", r -> view(st, r.value("sjbgid"), r.value("userid")));
		s.route("threechange/*", r -> UploadEndpoints.serve(st, r.path));

		// spot visas of the legacy three-change flow (kind 2): all checkers agreeing leads to the budget (1)
		s.route(S + "getXCQZInfo", r -> history(st, "2", r));
		s.route(S + "getXCQZInfoDetail", r -> {
			JsonObject e = st.find("threeChanges", "gid", r.value("xcqzid"));
			if (e == null) {
				return StubServer.Res.json(Endpoints.fail("现场签证不存在"));
			}
			// the project's manager estimates the cost of a visa all checkers agreed to (1)
			JsonObject p = st.find("projects", "id", Store.str(e, "proid"));
			boolean manager = false;
			for (JsonElement m : p.getAsJsonArray("members")) {
				manager |= "xcglyfzr".equals(Store.str(m.getAsJsonObject(), "role")) && Store.str(m.getAsJsonObject(), "userId").equals(r.value("userid"));
			}
			JsonObject d = detail(st, e, r);
			d.addProperty("canYS", manager && "1".equals(Store.str(e, "state")) ? "1" : "0");
			d.addProperty("ecode", Store.str(p, "ecode"));
			if (!d.has("costinfo")) {
				d.add("costinfo", StubServer.obj("gid", "C" + Store.str(e, "gid")));
			}
			return StubServer.Res.json(d);
		});
		// the manager's estimate and the cost checkers he names (2)
		s.route(S + "addXCQZCost", r -> {
			JsonObject e = st.find("threeChanges", "gid", r.value("gid"));
			if (e == null || !"1".equals(Store.str(e, "state"))) {
				return StubServer.Res.json(Endpoints.fail("现场签证不在预算阶段"));
			}
			e.add("costinfo", StubServer.obj("gid", "C" + Store.str(e, "gid"), "qzcost", r.value("qzcost"), "state", r.value("state"),
					"beizhu", r.value("beizhu"), "settime", now()));
			JsonArray checks = new JsonArray();
			for (JsonElement c : com.google.gson.JsonParser.parseString(r.value("checker")).getAsJsonArray()) {
				JsonObject ck = c.getAsJsonObject().deepCopy();
				ck.addProperty("gid", st.newId());
				ck.addProperty("checkstate", "0");
				checks.add(ck);
			}
			e.add("costCheck", checks);
			e.addProperty("state", "2");
			return StubServer.Res.json(Endpoints.ok());
		});
		// a cost checker approves the estimate (all approved: on to the crew, 3) or returns it to the manager (1)
		s.route(S + "addXCQZCostCheck", r -> {
			JsonObject e = st.find("threeChanges", "gid", r.value("xcqzid"));
			JsonObject mine = null;
			boolean all = true;
			for (JsonElement c : e == null || !"2".equals(Store.str(e, "state")) ? new JsonArray() : e.getAsJsonArray("costCheck")) {
				JsonObject ck = c.getAsJsonObject();
				if (Store.str(ck, "userid").equals(r.value("userid")) && Store.str(ck, "checktime") == null) {
					ck.addProperty("checkstate", r.value("checkstate"));
					ck.addProperty("checkinfo", r.value("checkinfo"));
					ck.addProperty("checktime", now());
					mine = ck;
				}
				all &= "1".equals(Store.str(ck, "checkstate"));
			}
			if (mine == null) {
				return StubServer.Res.json(Endpoints.fail("无审批权限"));
			}
			if ("2".equals(r.value("checkstate")) || all) {
				e.addProperty("state", "2".equals(r.value("checkstate")) ? "1" : "3");
			}
			return StubServer.Res.json(Endpoints.ok());
		});
		// the manager rejects the visa with his reason (-1)
		s.route(S + "rejectView", r -> {
			JsonObject e = st.find("threeChanges", "gid", r.value("gid"));
			if (e == null || !"1".equals(Store.str(e, "state"))) {
				return StubServer.Res.json(Endpoints.fail("现场签证不能驳回"));
			}
			e.addProperty("state", "-1");
			e.addProperty("beizhu", r.value("beizhu"));
			return StubServer.Res.json(Endpoints.ok());
		});
		s.route(S + "createXCQZPhoto", r -> create(s, "2", r));
		s.route(S + "addXCQZCheck", r -> check(st, r.value("xcqzid"), r));
		s.route(S + "finishXCQZPhoto", r -> finish(s, r.value("xcqzid"), r.value("hinfo"), r));
		s.route(S + "setXCQZQuery", r -> view(st, r.value("xcqzid"), r.value("userid")));
		s.route(S + "setXCQZState", r -> {
			JsonObject e = st.find("threeChanges", "gid", r.value("xcqzid"));
			if (e == null) {
				return StubServer.Res.json(Endpoints.fail("现场签证不存在"));
			}
			e.addProperty("state", r.value("state"));
			return StubServer.Res.json(Endpoints.ok());
		});
		// deleting an event: by its id (design alteration, visa), or an issue by its project (id or code) and creation time
		s.route(S + "deleteSJBG", r -> delete(st, st.find("threeChanges", "gid", r.value("sjbgid"))));
		s.route(S + "deleteXCQZ", r -> delete(st, st.find("threeChanges", "gid", r.value("xcqzid"))));
		s.route(S + "deleteProblem", r -> {
			JsonObject p = r.value("proid") != null ? st.find("projects", "id", r.value("proid")) : st.find("projects", "code", r.value("code"));
			for (JsonObject e : st.where("threeChanges", e -> "3".equals(Store.str(e, "kind")) && p != null
					&& Store.str(p, "id").equals(Store.str(e, "proid")) && Store.str(e, "createtime").equals(r.value("createtime")))) {
				return delete(st, e);
			}
			return StubServer.Res.json(Endpoints.fail("问题不存在"));
		});
		registerVisas(s);

		// quality rectification (kind 3): the projects with their open and closed issues
		s.route("proBi/page/distance/issue", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject p : st.where("projects", p -> ProjectEndpoints.isMember(p, r.value("userId"))
					&& matches(p, r.value("proName")))) {
				JsonObject o = ProjectEndpoints.item(p);
				int fixing = 0, fixed = 0;
				for (JsonElement e : events(st, "3", Store.str(p, "id"))) {
					if ("3".equals(Store.str(e.getAsJsonObject(), "state"))) {
						fixed++;
					} else {
						fixing++;
					}
				}
				o.addProperty("typeName", Store.str(p, "type"));
				o.addProperty("processName", Store.str(p, "stage"));
				o.addProperty("fixingIssueCount", String.valueOf(fixing));
				o.addProperty("fixedIssueCount", String.valueOf(fixed));
				o.addProperty("overDueIssueCount", "0");
				list.add(o);
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("list", page(list, r))));
		});
		s.route(S + "getZLZGInfo", r -> history(st, "3", r));
		s.route(S + "getZLZGInfoDetail", r -> {
			JsonObject e = st.find("threeChanges", "gid", r.value("zlzgid"));
			if (e == null) {
				return StubServer.Res.json(Endpoints.fail("问题整改不存在"));
			}
			JsonObject d = detail(st, e, r);
			JsonArray photos = new JsonArray();
			for (JsonElement f : e.getAsJsonArray("moduleFiles")) {
				photos.add(StubServer.obj("url", Store.str(f.getAsJsonObject(), "url")));
			}
			d.add("qphoto", photos);
			d.add("finishs", e.has("finishs") ? e.get("finishs") : new JsonArray());
			return StubServer.Res.json(d);
		});
		// a new issue: the form's parts, its photos already uploaded (moduleFile)
		s.route(S + "createZLZGPhoto", r -> {
			JsonObject e = new JsonObject();
			UploadEndpoints.multipart(r).forEach((k, v) -> e.addProperty(k, new String(v.bytes, java.nio.charset.StandardCharsets.UTF_8)));
			if (st.find("projects", "id", Store.str(e, "proid")) == null) {
				return StubServer.Res.json(Endpoints.fail("项目不存在"));
			}
			String gid = st.newId();
			e.addProperty("gid", gid);
			e.addProperty("kind", "3");
			e.addProperty("state", "0");
			e.addProperty("createtime", now());
			e.add("moduleFiles", com.google.gson.JsonParser.parseString(Store.str(e, "moduleFile")));
			e.remove("moduleFile");
			st.add("threeChanges", e);
			return StubServer.Res.json(Endpoints.ok("wtzggid", gid));
		});
		// the responsible person takes the issue on (1)
		s.route(S + "reciveZLZGInfo", r -> {
			JsonObject e = st.find("threeChanges", "gid", r.value("zlzgid"));
			if (e == null || !String.valueOf(r.value("accepterid")).equals(Store.str(e, "accepterid"))) {
				return StubServer.Res.json(Endpoints.fail("非整改责任人"));
			}
			e.addProperty("state", "1");
			e.addProperty("accepttime", now());
			return StubServer.Res.json(Endpoints.ok());
		});
		// the raiser hands the issue to another responsible person while it is not taken on
		s.route("mobile/issue/rectifier", r -> {
			JsonObject body = r.json.getAsJsonObject();
			JsonObject e = st.find("threeChanges", "gid", Store.str(body, "zlzgId"));
			if (e == null || !"0".equals(Store.str(e, "state"))) {
				return StubServer.Res.json(Endpoints.coded("A0400", "整改已接收，不能变更整改人", null));
			}
			e.addProperty("accepterid", Store.str(body, "rectifierId"));
			e.addProperty("accepter", Store.str(body, "rectifierName"));
			return StubServer.Res.json(Endpoints.coded("00000", "成功", null));
		});
		// the crew's fix with its photos (already uploaded); the raiser then checks it (2)
		s.route(S + "finishZLZGPhoto", r -> {
			java.util.Map<String, String> f = new java.util.HashMap<>();
			UploadEndpoints.multipart(r).forEach((k, v) -> f.put(k, new String(v.bytes, java.nio.charset.StandardCharsets.UTF_8)));
			JsonObject e = st.find("threeChanges", "gid", f.get("zlzgid"));
			if (e == null || !"1".equals(Store.str(e, "state")) && !"4".equals(Store.str(e, "state"))) {
				return StubServer.Res.json(Endpoints.fail("问题未接收或已整改"));
			}
			JsonArray photos = new JsonArray();
			for (JsonElement m : com.google.gson.JsonParser.parseString(f.get("moduleFile")).getAsJsonArray()) {
				photos.add(StubServer.obj("url", Store.str(m.getAsJsonObject(), "url")));
			}
			JsonArray checks = new JsonArray();
			checks.add(StubServer.obj("gid", st.newId(), "userid", Store.str(e, "createrid"), "username", Store.str(e, "creater"),
					"usertype", "", "checkstate", "0", "querystate", "0"));
			JsonArray finishs = e.has("finishs") ? e.getAsJsonArray("finishs") : new JsonArray();
			JsonArray latestFirst = new JsonArray();
			latestFirst.add(StubServer.obj("gid", st.newId(), "finishtime", now(), "finisher", f.get("finisher"),
					"finisherid", f.get("finisherid"), "finishcontent", f.get("finishcontent"), "hphoto", photos, "checkinfo", checks));
			latestFirst.addAll(finishs);
			e.add("finishs", latestFirst);
			e.addProperty("state", "2");
			return StubServer.Res.json(Endpoints.ok());
		});
		// the raiser's check of the latest fix (its id): agreed closes the issue (3), else it is fixed again (4)
		s.route(S + "addZLZGCheck", r -> {
			for (JsonObject e : st.where("threeChanges", e -> "3".equals(Store.str(e, "kind")) && e.has("finishs"))) {
				JsonObject fin = e.getAsJsonArray("finishs").get(0).getAsJsonObject();
				if (!Store.str(fin, "gid").equals(r.value("zlzgid"))) {
					continue;
				}
				for (JsonElement c : fin.getAsJsonArray("checkinfo")) {
					JsonObject ck = c.getAsJsonObject();
					if (Store.str(ck, "userid").equals(r.value("userid")) && Store.str(ck, "checktime") == null) {
						ck.addProperty("checkstate", r.value("checkstate"));
						ck.addProperty("checkinfo", r.value("checkinfo"));
						ck.addProperty("checktime", now());
						e.addProperty("state", "1".equals(r.value("checkstate")) ? "3" : "4");
						return StubServer.Res.json(Endpoints.ok());
					}
				}
			}
			return StubServer.Res.json(Endpoints.fail("无审核权限"));
		});
		// the users of the roles on the project
		s.route(S + "getRoleUsersByPro", r -> {
			JsonObject p = st.find("projects", "id", r.value("proid"));
			return StubServer.Res.json(Endpoints.ok("items", roleGroups(p, r.value("keys"))));
		});
	}

	// ---------------------------------------------------------------- spot visas, new flow

	/** Visa states: 0 draft, 1 in audit, 2 passed, 3 rejected (back to its maker). */
	private static void registerVisas(StubServer s) {
		Store st = s.store();
		s.route("visaType", r -> StubServer.Res.json(Endpoints.coded("00000", "成功", st.list("visaTypes"))));
		s.route("visaSetStandard/appGetByVisaType/{}", r -> StubServer.Res.json(Endpoints.coded("00000", "成功",
				new JsonArray())));
		// the projects a visa may be raised on: the user's projects
		s.route("v1.0.0/app/proBi/page/pro", r -> {
			String f = r.value("filter");
			JsonArray list = new JsonArray();
			for (JsonObject p : st.where("projects", p -> ProjectEndpoints.isMember(p, r.value("userId"))
					&& (f == null || f.isEmpty() || Store.str(p, "name").contains(f) || Store.str(p, "code").contains(f)))) {
				list.add(StubServer.obj("gid", Store.str(p, "id"), "code", Store.str(p, "code"), "name", Store.str(p, "name"),
						"typeName", Store.str(p, "type"), "processName", Store.str(p, "stage")));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("list", page(list, r))));
		});
		s.route("app/visa/page", r -> {
			// the list sends the user under the sign-in key, a visa message (one visa: gid) under the message key
			String sent = ProjectEndpoints.userId(r.value("userId"));
			String user = sent == null || sent.matches("\\d+") ? sent : HomeEndpoints.decryptUser(r.value("userId"));
			String name = r.value("proNameLike");
			String gid = r.value("gid");
			JsonArray list = new JsonArray();
			boolean member = false;
			for (JsonElement el : st.list("visas")) {
				JsonObject v = el.getAsJsonObject();
				JsonObject p = st.find("projects", "id", Store.str(v, "proId"));
				if (p == null || !ProjectEndpoints.isMember(p, user)
						|| name != null && !name.isEmpty() && !Store.str(p, "name").contains(name)
						|| gid != null && !gid.isEmpty() && !gid.equals(Store.str(v, "gid"))) {
					continue;
				}
				list.add(visaItem(st, v, p, user));
			}
			for (JsonObject p : st.where("projects", p -> ProjectEndpoints.isMember(p, user))) {
				member = true;
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj(
					"hasVisaOrderStartPermission", member, "list", page(list, r))));
		});
		s.route("app/visa/{}", r -> {
			JsonObject v = st.find("visas", "gid", r.param("{}"));
			if (v == null) {
				return StubServer.Res.json(Endpoints.coded("A0400", "签证不存在", null));
			}
			if ("DELETE".equals(r.method)) {
				st.remove("visas", "gid", Store.str(v, "gid"));
				return StubServer.Res.json(Endpoints.coded("00000", "删除成功", null));
			}
			JsonObject p = st.find("projects", "id", Store.str(v, "proId"));
			JsonObject d = v.deepCopy();
			d.addProperty("proName", Store.str(p, "name"));
			d.addProperty("proCode", Store.str(p, "code"));
			d.addProperty("proTypeName", Store.str(p, "type"));
			d.addProperty("groupName", Store.str(p, "groupName"));
			d.addProperty("statusName", statusName(Store.str(v, "status")));
			d.add("workbenchDisposeOpinionLists", v.get("log"));
			return StubServer.Res.json(Endpoints.coded("00000", "成功", d));
		});
		for (String op : new String[] {"save", "submit", "resave", "resubmit"}) {
			s.route("app/visa/" + op, r -> {
				JsonObject body = r.json.getAsJsonObject();
				String gid = Store.str(body, "gid") != null ? Store.str(body, "gid") : Store.str(body, "from");
				JsonObject v = gid == null ? null : st.find("visas", "gid", gid);
				if (v == null) {
					v = StubServer.obj("gid", st.newId(), "orderId", "QZ" + System.currentTimeMillis(), "createTime", now(),
							"log", new JsonArray());
					st.add("visas", v);
				}
				for (String f : new String[] {"proId", "typeId", "description", "userId", "moduleFileDTOList"}) {
					if (body.has(f)) {
						v.add(f, body.get(f));
					}
				}
				JsonObject type = st.find("visaTypes", "gid", Store.str(v, "typeId"));
				v.addProperty("typeName", Store.str(type, "visaType"));
				boolean submit = op.contains("submit");
				v.addProperty("status", submit ? "1" : "0");
				if (submit) {
					// the project's manager audits it and estimates the amount
					v.addProperty("checkerId", Store.str(st.find("accounts", "username", "zhangwei").getAsJsonObject("user"), "id"));
					v.addProperty("budgetCheck", true);
				}
				visaLog(st, v, Store.str(body, "userId"), submit ? "提交" : "保存", "");
				return StubServer.Res.json(Endpoints.coded("00000", "成功", StubServer.obj("gid", Store.str(v, "gid"))));
			});
		}
		for (String op : new String[] {"pass", "reject", "back"}) {
			s.route("app/visa/audit/" + op, r -> {
				JsonObject body = r.json.getAsJsonObject();
				JsonObject v = st.find("visas", "gid", Store.str(body, "gid"));
				if (v == null || !"1".equals(Store.str(v, "status")) || !Store.str(body, "userId").equals(Store.str(v, "checkerId"))) {
					return StubServer.Res.json(Endpoints.coded("A0403", "无审核权限", null));
				}
				if ("pass".equals(op) && v.has("budgetCheck") && v.get("budgetCheck").getAsBoolean() && Store.str(body, "budget") == null) {
					return StubServer.Res.json(Endpoints.coded("A0400", "请填写预估金额", null));
				}
				v.addProperty("status", "pass".equals(op) ? "2" : "3");
				if (Store.str(body, "budget") != null) {
					v.addProperty("budget", Store.str(body, "budget"));
					v.addProperty("budgetDescription", Store.str(body, "budgetDescription"));
				}
				visaLog(st, v, Store.str(body, "userId"), "pass".equals(op) ? "通过" : "reject".equals(op) ? "驳回" : "退回",
						Store.str(body, "remark"));
				return StubServer.Res.json(Endpoints.coded("00000", "成功", null));
			});
		}
		s.route("app/visa/audit/detail/{}", r -> {
			JsonObject v = st.find("visas", "gid", r.param("{}"));
			JsonArray out = new JsonArray();
			for (JsonElement e : v == null ? new JsonArray() : v.getAsJsonArray("log")) {
				JsonObject l = e.getAsJsonObject();
				// the result as the screen numbers it: 0 raised, 1 passed, 2 rejected, 3 sent back for more
				int result = java.util.Arrays.asList("通过", "驳回", "退回").indexOf(Store.str(l, "state")) + 1;
				out.add(StubServer.obj("taskName", Store.str(l, "state"), "operateUser", Store.str(l, "disposer"),
						"operateTime", Store.str(l, "disposeTime"), "auditResult", String.valueOf(result),
						"auditResultName", new String[] {"已保存/审核中", "通过", "不通过", "驳回补充资料"}[result],
						"visaStatus", statusName(Store.str(v, "status")), "remark", Store.str(l, "opinion")));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", out));
		});
		s.route("app/visa/log/{}", r -> {
			JsonObject v = st.find("visas", "gid", r.param("{}"));
			JsonArray out = new JsonArray();
			for (JsonElement e : v == null ? new JsonArray() : v.getAsJsonArray("log")) {
				JsonObject l = e.getAsJsonObject();
				out.add(StubServer.obj("nodeName", Store.str(l, "state"), "operatorName", Store.str(l, "disposer"),
						"createTime", Store.str(l, "disposeTime"), "operateResult", Store.str(l, "state"), "remark", Store.str(l, "opinion")));
			}
			return StubServer.Res.json(Endpoints.coded("00000", "成功", out));
		});
	}

	private static JsonObject visaItem(Store st, JsonObject v, JsonObject p, String user) {
		String status = Store.str(v, "status");
		boolean mine = String.valueOf(user).equals(Store.str(v, "userId"));
		boolean check = "1".equals(status) && String.valueOf(user).equals(Store.str(v, "checkerId"));
		return StubServer.obj("gid", Store.str(v, "gid"), "orderId", Store.str(v, "orderId"), "proId", Store.str(p, "id"),
				"proCode", Store.str(p, "code"), "proName", Store.str(p, "name"), "proTypeName", Store.str(p, "type"),
				"groupName", Store.str(p, "groupName"), "status", status, "statusName", statusName(status),
				"createTime", Store.str(v, "createTime"), "canEdit", mine && ("0".equals(status) || "3".equals(status)),
				"canCheck", check, "budgetCheck", check && v.has("budgetCheck") && v.get("budgetCheck").getAsBoolean());
	}

	private static String statusName(String status) {
		return "0".equals(status) ? "草稿" : "1".equals(status) ? "审核中" : "2".equals(status) ? "已通过" : "已驳回";
	}

	private static void visaLog(Store st, JsonObject v, String userId, String state, String opinion) {
		String name = userId;
		for (JsonElement a : st.list("accounts")) {
			JsonObject u = a.getAsJsonObject().getAsJsonObject("user");
			if (Store.str(u, "id").equals(userId)) {
				name = Store.str(u, "trueName");
			}
		}
		v.getAsJsonArray("log").add(StubServer.obj("disposer", name, "disposeTime", now(), "opinion", opinion, "state", state,
				"operateUser", name, "operateTime", now(), "operateType", state, "remark", opinion,
				"nodeName", state, "operatorName", name, "createTime", now(), "operateResult", state));
	}

	// ---------------------------------------------------------------- three-change events

	static JsonArray events(Store st, String kind, String proid) {
		JsonArray out = new JsonArray();
		for (JsonObject e : st.where("threeChanges", e -> kind.equals(Store.str(e, "kind")) && proid.equals(Store.str(e, "proid")))) {
			out.add(e);
		}
		return out;
	}

	private static StubServer.Res history(Store st, String kind, StubServer.Req r) {
		JsonObject p = st.find("projects", "id", r.value("proid"));
		if (p == null) {
			return StubServer.Res.json(Endpoints.fail("项目不存在"));
		}
		JsonArray items = new JsonArray();
		for (JsonElement el : events(st, kind, r.value("proid"))) {
			JsonObject e = el.getAsJsonObject();
			JsonObject item = new JsonObject();
			for (String f : new String[] {"gid", "proid", "type", "reason", "plantime", "state", "createtime", "createrid", "creater"}) {
				item.add(f, e.get(f));
			}
			item.addProperty("canDel", r.value("userid") != null && r.value("userid").equals(Store.str(e, "createrid")) ? 1 : 0);
			items.add(item);
		}
		boolean member = ProjectEndpoints.isMember(p, r.value("userid"));
		return StubServer.Res.json(Endpoints.ok("items", items, "canAdd", member ? "1" : "2", "canFinish", member ? "1" : "2"));
	}

	private static StubServer.Res delete(Store st, JsonObject e) {
		if (e == null) {
			return StubServer.Res.json(Endpoints.fail("记录不存在"));
		}
		st.remove("threeChanges", "gid", Store.str(e, "gid"));
		return StubServer.Res.json(Endpoints.ok());
	}

	/** A new event from the init upload: the form in the query, the photos in the zip body. */
	private static StubServer.Res create(StubServer s, String kind, StubServer.Req r) throws IOException {
		Store st = s.store();
		JsonObject p = st.find("projects", "id", r.value("proid"));
		if (p == null) {
			return StubServer.Res.json(Endpoints.fail("项目不存在"));
		}
		JsonObject e = new JsonObject();
		String gid = st.newId();
		e.addProperty("gid", gid);
		e.addProperty("kind", kind);
		r.params.forEach((k, v) -> {
			if (!"token".equals(k)) {
				e.addProperty(k, v);
			}
		});
		e.addProperty("state", "0");
		e.addProperty("createtime", now());
		e.add("qphoto", keepZip(s, r, "threechange/" + gid + "/q"));
		e.add("hphoto", new JsonArray());
		// the project's managers and supervisors check it; its crew refines it
		JsonArray checks = new JsonArray();
		JsonArray promen = new JsonArray();
		for (JsonElement m : p.getAsJsonArray("members")) {
			JsonObject man = m.getAsJsonObject();
			String role = Store.str(man, "role");
			if (role.equals("xcglyfzr") || role.equals("jl")) {
				checks.add(StubServer.obj("gid", st.newId(), "userid", Store.str(man, "userId"), "username",
						Store.str(man, "trueName"), "usertype", role.equals("jl") ? "jl" : "xcgly", "checkstate", "0",
						"querystate", "0"));
			}
			promen.add(StubServer.obj("userid", Store.str(man, "userId"), "type", role));
		}
		e.add("checkinfo", checks);
		e.add("viewinfo", new JsonArray());
		e.add("promen", promen);
		st.add("threeChanges", e);
		return StubServer.Res.json(Endpoints.ok("gid", gid));
	}

	/** A checker's opinion; all agreed moves the event on to the crew (3), one refusal sends it back (-1). */
	private static StubServer.Res check(Store st, String gid, StubServer.Req r) {
		JsonObject e = st.find("threeChanges", "gid", gid);
		if (e == null) {
			return StubServer.Res.json(Endpoints.fail("记录不存在"));
		}
		JsonObject mine = null;
		boolean allAgreed = true;
		for (JsonElement c : e.getAsJsonArray("checkinfo")) {
			JsonObject ck = c.getAsJsonObject();
			if (Store.str(ck, "userid").equals(r.value("userid")) && Store.str(ck, "checktime") == null) {
				mine = ck;
			}
		}
		if (mine == null) {
			return StubServer.Res.json(Endpoints.fail("无审核权限"));
		}
		mine.addProperty("checkstate", r.value("checkstate"));
		mine.addProperty("checkinfo", r.value("checkinfo"));
		mine.addProperty("checktime", now());
		for (JsonElement c : e.getAsJsonArray("checkinfo")) {
			allAgreed &= "1".equals(Store.str(c.getAsJsonObject(), "checkstate"));
		}
		if ("2".equals(r.value("checkstate"))) {
			e.addProperty("state", "-1");
		} else if (allAgreed && !"2".equals(Store.str(e, "kind"))) {
			e.addProperty("state", "3"); // a spot visa stays at 0: the detail screen moves it on (setXCQZState)
		}
		return StubServer.Res.json(Endpoints.ok());
	}

	/** The crew's result with its photos; the checkers then view it (4). */
	private static StubServer.Res finish(StubServer s, String gid, String info, StubServer.Req r) throws IOException {
		JsonObject e = s.store().find("threeChanges", "gid", gid);
		if (e == null) {
			return StubServer.Res.json(Endpoints.fail("记录不存在"));
		}
		e.addProperty("hinfo", info);
		e.addProperty("finisherid", r.value("finisherid"));
		e.addProperty("finisher", r.value("finisher"));
		e.addProperty("finishtime", now());
		e.add("hphoto", keepZip(s, r, "threechange/" + gid + "/h"));
		JsonArray views = new JsonArray();
		for (JsonElement c : e.getAsJsonArray("checkinfo")) {
			JsonObject v = c.getAsJsonObject().deepCopy();
			v.addProperty("querystate", "0");
			v.remove("checktime");
			views.add(v);
		}
		e.add("viewinfo", views);
		e.addProperty("state", "4");
		return StubServer.Res.json(Endpoints.ok());
	}

	/** A checker has viewed the result; all viewed closes it (5). */
	private static StubServer.Res view(Store st, String gid, String userid) {
		JsonObject e = st.find("threeChanges", "gid", gid);
		if (e == null) {
			return StubServer.Res.json(Endpoints.fail("记录不存在"));
		}
		boolean all = true;
		for (JsonElement v : e.getAsJsonArray("viewinfo")) {
			JsonObject o = v.getAsJsonObject();
			if (Store.str(o, "userid").equals(userid)) {
				o.addProperty("querystate", "1");
				o.addProperty("querytime", now());
			}
			all &= "1".equals(Store.str(o, "querystate"));
		}
		if (all) {
			e.addProperty("state", "5");
		}
		return StubServer.Res.json(Endpoints.ok());
	}

	private static JsonObject detail(Store st, JsonObject e, StubServer.Req r) {
		JsonObject d = e.deepCopy();
		for (String list : new String[] {"qphoto", "hphoto", "checkinfo", "viewinfo", "promen", "costCheck", "zjcheckinfo"}) {
			if (!d.has(list)) {
				d.add(list, new JsonArray());
			}
		}
		d.addProperty("url", "http://" + r.headers.get("host") + "/");
		d.addProperty("qurl", "threechange/" + Store.str(e, "gid") + "/q");
		d.addProperty("hurl", "threechange/" + Store.str(e, "gid") + "/h");
		d.addProperty("success", true);
		return d;
	}

	// ---------------------------------------------------------------- helpers

	/** One group per asked role, with the project's members in that role. */
	static JsonArray roleGroups(JsonObject p, String keys) {
		JsonArray roles = new JsonArray();
		for (String role : String.valueOf(keys).split(",")) {
			JsonArray users = new JsonArray();
			if (p != null) {
				for (JsonElement m : p.getAsJsonArray("members")) {
					JsonObject man = m.getAsJsonObject();
					if (Store.str(man, "role").equals(role)) {
						users.add(StubServer.obj("id", Store.str(man, "userId"), "name", Store.str(man, "trueName"),
								"code", role, "groupid", Store.str(p, "groupId"), "groupname", Store.str(p, "groupName")));
					}
				}
			}
			roles.add(StubServer.obj("id", role, "code", role, "roleName", role, "users", users));
		}
		return roles;
	}

	/** Keeps each photo of the uploaded zip under its url (served back there); returns the names. */
	static JsonArray keepZip(StubServer s, StubServer.Req r, String folder) throws IOException {
		JsonArray names = new JsonArray();
		if (r.body == null || r.body.length == 0) {
			return names;
		}
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(r.body))) {
			for (ZipEntry en = zip.getNextEntry(); en != null; en = zip.getNextEntry()) {
				if (en.isDirectory()) {
					continue;
				}
				String name = en.getName().substring(en.getName().lastIndexOf('/') + 1);
				UploadEndpoints.keep(s.store(), r, folder + "/" + name, "image/jpeg", zip.readAllBytes());
				names.add(name);
			}
		}
		return names;
	}

	private static boolean matches(JsonObject p, String name) {
		return name == null || name.isEmpty() || Store.str(p, "name").contains(name);
	}

	/** One page of items, as the request pages them (page/rows, pageNum/pageSize, pagenum/pagesize). */
	static JsonArray page(JsonArray items, StubServer.Req r) {
		int page = ProjectEndpoints.intOf(r.value("page"), ProjectEndpoints.intOf(r.value("pageNum"), ProjectEndpoints.intOf(r.value("pagenum"), 1)));
		int rows = ProjectEndpoints.intOf(r.value("rows"), ProjectEndpoints.intOf(r.value("pageSize"), ProjectEndpoints.intOf(r.value("pagesize"), 20)));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * rows; i < Math.min(items.size(), page * rows); i++) {
			out.add(items.get(i));
		}
		return out;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
