/*
 * Endpoints of the device jobs (back-end stand-in, see StubServer): welding machines and their
 * project bindings, welding records, pressure tests, gyroscope surveys and pipe tie-ins.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class DeviceEndpoints {

	private DeviceEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// F3 smart welders (type 1 devices), paged; a search by code or name narrows them
		s.route("ennProjectHjAndSyInfoService/getHjList", r -> {
			String q = MaterialEndpoints.first(r, "code", "name", "keyword");
			String type = r.value("type") == null ? "1" : r.value("type");
			String xmb = r.value("xmbid");
			List<JsonObject> all = st.where("welders", w -> type.equals(Store.str(w, "type") == null ? "1" : Store.str(w, "type"))
					&& (xmb == null || xmb.isEmpty() || xmb.equals(Store.str(w, "xmbid")))
					&& (q == null || Store.str(w, "code").contains(q) || Store.str(w, "name").contains(q)));
			return MaterialEndpoints.json(page(all, r, "pageNum", "pageSize"));
		});
		// the projects a welder may be bound to, with the welder bound to each
		s.route("ennProjectGdhjService/getProjectList", r -> {
			String q = r.value("name");
			List<JsonObject> all = st.where("projects", p -> q == null || Store.str(p, "name").contains(q));
			JsonArray rows = new JsonArray();
			for (JsonObject p : all) {
				JsonObject bound = st.find("welders", "proid", Store.str(p, "id"));
				rows.add(StubServer.obj("gid", Store.str(p, "id"), "name", Store.str(p, "name"), "code", Store.str(p, "code"),
						"value", Store.str(p, "stage"), "sgdzs", Store.str(p, "groupName"),
						"hjid", bound == null ? "" : Store.str(bound, "gid")));
			}
			List<JsonObject> list = new java.util.ArrayList<>();
			rows.forEach(e -> list.add(e.getAsJsonObject()));
			return MaterialEndpoints.json(page(list, r, "pageNum", "pageSize"));
		});
		s.route("ennProjectHjAndSyInfoService/hjConnectionPro", r -> {
			JsonObject w = st.find("welders", "gid", r.value("hjid"));
			JsonObject p = st.find("projects", "id", r.value("proid"));
			if (w == null || p == null) {
				return MaterialEndpoints.json(Endpoints.fail("焊机或项目不存在"));
			}
			w.addProperty("proid", Store.str(p, "id"));
			w.addProperty("pname", Store.str(p, "name"));
			return MaterialEndpoints.json(Endpoints.ok());
		});
		s.route("ennProjectHjAndSyInfoService/deleteConnection", r -> {
			JsonObject w = st.find("welders", "gid", r.value("hjid"));
			if (w == null || Store.str(w, "proid") == null || Store.str(w, "proid").isEmpty()) {
				return MaterialEndpoints.json(Endpoints.fail("该焊机未关联项目"));
			}
			w.addProperty("proid", "");
			w.addProperty("pname", "");
			return MaterialEndpoints.json(Endpoints.ok());
		});

		// F1 electrofusion welding: the user's projects with joint counts, a project's joints, a joint's records
		// (those under the unit's group code the app sends, or with the user as member; searched by name and 项目定义)
		s.route("ennProjectHjAndSyInfoService/getElectricHjProList", r -> {
			JsonObject a = MaterialEndpoints.account(st, r);
			String uid = a == null ? null : Store.str(a.getAsJsonObject("user"), "id");
			String group = r.value("groupCode"), name = r.value("proname"), code = r.value("procode");
			JsonArray rows = new JsonArray();
			for (JsonObject p : st.where("projects", p -> a != null && (group != null && !group.isEmpty() && ProjectEndpoints.under(p, group)
					|| ProjectEndpoints.isMember(p, uid)) && (name == null || Store.str(p, "name").contains(name))
					&& (code == null || Store.str(p, "code").contains(code)))) {
				rows.add(MaterialEndpoints.legacyProject(p));
			}
			return elecProList(st, page(toList(rows), r, "pagenum", "pagesize").getAsJsonArray("data"), null);
		});
		// a welder's verification by mobile number and password (sent plain or encrypted with one of the app's keys)
		s.route("user/auth/menVerify", r -> {
			JsonObject account = st.find("accounts", "phone", r.jsonString("phonenum"));
			String pwd = r.jsonString("pwd");
			boolean ok = account != null && account.has("welder") && Store.str(account, "password").equals(pwd);
			for (String key : MaterialEndpoints.USER_KEYS) {
				ok |= account != null && account.has("welder") && Store.str(account, "password").equals(Aes.decrypt(pwd, key));
			}
			if (!ok) {
				return MaterialEndpoints.json(Endpoints.coded("A0210", "手机号或密码错误", null));
			}
			JsonObject u = account.getAsJsonObject("user");
			return MaterialEndpoints.json(Endpoints.coded("00000", "核验成功", StubServer.obj("gid", Store.str(u, "id"), "name", Store.str(u, "trueName"),
					"identity", Store.str(u, "identity"), "gysCode", Store.str(u, "groupCode"), "ecode", Store.str(u, "ecode"),
					"faceVerifyStatus", Store.str(u, "faceVerifyStatus"))));
		});
		// the company's projects (the exam sites in exam mode), nearest first, by name
		s.route("proBi/page/distance/elec", r -> {
			String name = r.value("name");
			List<JsonObject> rows = new java.util.ArrayList<>();
			for (JsonObject p : st.where("projects", p -> MaterialEndpoints.eq(p, "ecode", r.value("ecode"))
					&& (name == null || name.isEmpty() || Store.str(p, "name").contains(name)))) {
				rows.add(StubServer.obj("gid", Store.str(p, "id"), "name", Store.str(p, "name"), "procode", Store.str(p, "code"),
						"process", Store.str(p, "process"), "processName", Store.str(p, "stage"),
						"distance", distance(p, r.value("longitude"), r.value("latitude"))));
			}
			rows.sort(java.util.Comparator.comparingDouble(o -> Store.str(o, "distance").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(Store.str(o, "distance"))));
			return MaterialEndpoints.json(Endpoints.coded("00000", "成功", StubServer.obj("list", page(rows, r, "pageNum", "pageSize").get("data"))));
		});
		// substitute welding: the other welders with joints on the project, and their joints (of one of them when chosen)
		s.route("ennProjectHjAndSyInfoService/getElecHjChangeMenByProid", r -> {
			java.util.Map<String, JsonObject> men = new java.util.LinkedHashMap<>();
			for (JsonObject j : othersJoints(st, r)) {
				men.put(Store.str(j, "identity"), StubServer.obj("menid", Store.str(j, "identity"), "menname", Store.str(j, "hgName"),
						"identity", Store.str(j, "identity")));
			}
			return MaterialEndpoints.json(StubServer.obj("success", true, "menData", toArray(new java.util.ArrayList<>(men.values()))));
		});
		s.route("ennProjectHjAndSyInfoService/getElecHjChangeWeldingListByProid", r -> MaterialEndpoints.json(StubServer.obj("success", true,
				"items", toArray(othersJoints(st, r).stream().filter(j -> r.value("selectMenid") == null || r.value("selectMenid").isEmpty()
						|| MaterialEndpoints.eq(j, "identity", r.value("selectMenid"))).collect(java.util.stream.Collectors.toList())))));
		// a welder's own projects: those with the welder's joints
		s.route("ennProjectHjAndSyInfoService/getElectricHjMyProList", r -> {
			JsonArray mine = new JsonArray();
			for (JsonObject p : st.where("projects", p -> !st.where("elecJoints", j -> MaterialEndpoints.eq(j, "proid", Store.str(p, "id"))
					&& MaterialEndpoints.eq(j, "identity", r.value("menid"))).isEmpty())) {
				mine.add(MaterialEndpoints.legacyProject(p));
			}
			return elecProList(st, mine, r.value("menid"));
		});
		// the welders of the project's construction unit who may be assigned, and the assignment
		s.route("ennProjectHjAndSyInfoService/getElectricHjMenList", r -> {
			JsonObject pro = st.find("projects", "id", r.value("proid"));
			JsonArray men = new JsonArray();
			for (JsonObject m : st.where("welderMen", m -> pro != null && MaterialEndpoints.eq(m, "sgdwid", Store.str(pro, "groupId"))
					&& (r.value("hgName") == null || Store.str(m, "name").contains(r.value("hgName"))))) {
				men.add(StubServer.obj("menid", Store.str(m, "gid"), "hgName", Store.str(m, "name"), "mobileNum", Store.str(m, "mobileNum"),
						"certificateId", Store.str(m, "ecode"), "certificate", Store.str(m, "ecode"), "valid", "有效",
						"identity", Store.str(m, "zjcode"), "canSelect", true, "photoUrl", ""));
			}
			JsonObject sgdw = pro == null ? null : StubServer.obj("sgdwid", Store.str(pro, "groupId"), "sgdwName", Store.str(pro, "groupName"));
			return MaterialEndpoints.json(StubServer.obj("success", pro != null, "menData", men, "sgdwInfo", sgdw));
		});
		// a welder's new joint on a project, with its QR code
		s.route("ennProjectHjAndSyInfoService/createElectricHjQRcode", r -> {
			java.util.Map<String, String> f = new java.util.HashMap<>();
			UploadEndpoints.multipart(r).forEach((k, v) -> f.put(k, new String(v.bytes, java.nio.charset.StandardCharsets.UTF_8)));
			if (st.find("projects", "id", f.get("proid")) == null || f.get("menid") == null) {
				return MaterialEndpoints.json(Endpoints.fail("项目或焊工不存在"));
			}
			String code = String.format("DR-%04d", st.list("elecJoints").size() + 1);
			st.add("elecJoints", StubServer.obj("proid", f.get("proid"), "hgName", f.get("menName"), "identity", f.get("menid"),
					"idJoint", code, "numWelding", f.getOrDefault("weldJointNum", ""), "stWelding", "0", "stWeldingName", "未焊接", "dateWelding", null, "qrcode", code,
					"recordId", "ER" + System.nanoTime()));
			return MaterialEndpoints.json(Endpoints.ok());
		});
		// the cut photos of a joint that needs them, kept on the joint
		s.route("app/elecWeldRecordPhotoUpload", r -> {
			JsonObject b = r.json == null ? null : r.json.getAsJsonObject();
			JsonObject joint = b == null ? null : st.find("elecJoints", "recordId", Store.str(b, "recordId"));
			if (joint == null || !b.has("fileSaveParamList") || b.getAsJsonArray("fileSaveParamList").size() == 0) {
				return MaterialEndpoints.json(Endpoints.coded("A0400", "焊接记录不存在", null));
			}
			joint.add("cutPhotos", b.get("fileSaveParamList"));
			joint.addProperty("requiredPhoto", false);
			return MaterialEndpoints.json(Endpoints.coded("00000", "上传成功", null));
		});
		s.route("ennProjectHjAndSyInfoService/getElectricHjScanCode", r -> {
			java.util.Map<String, String> f = new java.util.HashMap<>();
			UploadEndpoints.multipart(r).forEach((k, v) -> f.put(k, new String(v.bytes, java.nio.charset.StandardCharsets.UTF_8)));
			JsonObject man = f.containsKey("menData") ? com.google.gson.JsonParser.parseString(f.get("menData")).getAsJsonObject() : null;
			if (man == null || st.find("projects", "id", f.get("proid")) == null) {
				return MaterialEndpoints.json(Endpoints.fail("焊工或项目不存在"));
			}
			st.add("elecWelderAssignments", StubServer.obj("proid", f.get("proid"), "proCode", f.get("proCode"), "menid", Store.str(man, "menid"),
					"hgName", Store.str(man, "hgName"), "sgdwInfo", f.get("sgdwInfo")));
			return MaterialEndpoints.json(Endpoints.ok());
		});

		s.route("ennProjectHjAndSyInfoService/getElectricHjNumWeldingList", r -> MaterialEndpoints.json(Endpoints.ok("items",
				toArray(st.where("elecJoints", j -> MaterialEndpoints.eq(j, "proid", r.value("proid"))
						&& (r.value("menid") == null || r.value("menid").isEmpty() || MaterialEndpoints.eq(j, "identity", r.value("menid"))))))));
		s.route("ennProjectHjAndSyInfoService/getElecHjAppRecordList", r -> MaterialEndpoints.json(Endpoints.ok("items",
				toArray(st.where("elecRecords", w -> MaterialEndpoints.eq(w, "projectId", r.value("proid"))
						&& MaterialEndpoints.eq(w, "numWelding", r.value("weldJointNum")))))));

		// F6 pressure-test devices (type 2): one device's registration, deleting it
		s.route("ennProjectHjAndSyInfoService/getHjDetail", r -> {
			JsonObject d = st.find("welders", "gid", r.value("gid"));
			return MaterialEndpoints.json(d == null ? Endpoints.fail("设备不存在") : d);
		});
		// device makers with their code prefixes, by device type
		s.route("ennProjectService/queryDeviceInformationList", r -> MaterialEndpoints.json(Endpoints.ok("items",
				toArray(st.where("deviceMakers", m -> MaterialEndpoints.eq(m, "equipmenttype", r.value("equipmenttype"))
						&& (r.value("manufacturer") == null || r.value("manufacturer").isEmpty()
						|| Store.str(m, "manufacturer").contains(r.value("manufacturer"))))))));
		// the construction units below a company's group code
		s.route("ennProjectHjAndSyInfoService/getXmbList", r -> {
			JsonArray units = new JsonArray();
			for (JsonObject g : st.where("groups", g -> r.value("code") != null && Store.str(g, "code").startsWith(r.value("code") + "-"))) {
				units.add(StubServer.obj("gid", Store.str(g, "id"), "name", Store.str(g, "name")));
			}
			return MaterialEndpoints.json(Endpoints.ok("data", units));
		});
		// a new device as the form sent it, under its unit (refused when the code is registered already)
		s.route("ennProjectHjAndSyInfoService/addHjInfo", r -> {
			if (st.find("welders", "code", r.value("code")) != null) {
				return MaterialEndpoints.json(Endpoints.fail("设备编号已注册"));
			}
			JsonObject d = new JsonObject();
			r.params.forEach(d::addProperty);
			d.addProperty("gid", "SYD" + st.newId());
			underUnit(st, d);
			st.add("welders", d);
			return MaterialEndpoints.json(Endpoints.ok());
		});
		// a registered device changed on its detail form (ShiyaZhuceActivity, ShiyaZhuce2Activity)
		s.route("ennProjectHjAndSyInfoService/updateHj", r -> {
			JsonObject d = st.find("welders", "gid", r.value("gid"));
			JsonObject same = st.find("welders", "code", r.value("code"));
			if (d == null || same != null && same != d) {
				return MaterialEndpoints.json(Endpoints.fail(d == null ? "设备不存在" : "设备编号已注册"));
			}
			r.params.forEach(d::addProperty);
			underUnit(st, d);
			return MaterialEndpoints.json(Endpoints.ok());
		});
		s.route("ennProjectHjAndSyInfoService/deleteHj", r -> MaterialEndpoints.json(
				st.remove("welders", "gid", r.value("gid")) ? Endpoints.ok() : Endpoints.fail("设备不存在")));

		// F2 hot-melt welding: the user's projects with their joint counts, a project's joints, a joint's records
		s.route("ennProjectHjAndSyInfoService/getProListWithHjjl", r -> {
			JsonArray items = new JsonArray();
			String name = r.value("proname"), code = r.value("procode"); // the search text and the 项目定义 typed
			for (com.google.gson.JsonElement e : MaterialEndpoints.projectPage(st, r, p -> (name == null || Store.str(p, "name").contains(name))
					&& (code == null || Store.str(p, "code").contains(code))).getAsJsonArray("items")) {
				JsonObject p = st.find("projects", "id", Store.str(e.getAsJsonObject(), "gid"));
				List<JsonObject> recs = st.where("hotMeltRecords", h -> MaterialEndpoints.eq(h, "proid", Store.str(p, "num")));
				java.util.Set<String> joints = new java.util.TreeSet<>();
				java.util.Set<String> failed = new java.util.TreeSet<>();
				for (JsonObject h : recs) {
					joints.add(Store.str(h, "hkcode"));
					if (!"1".equals(Store.str(h, "hjresult"))) {
						failed.add(Store.str(h, "hkcode"));
					}
				}
				items.add(StubServer.obj("gid", p.get("num"), "name", Store.str(p, "name"), "code", Store.str(p, "code"),
						"process", "5", "hkcode_count", joints.size(), "hkcode_count_fail", failed.size()));
			}
			return MaterialEndpoints.json(Endpoints.ok("items", items, "canLinkProject", false));
		});
		s.route("ennProjectHjAndSyInfoService/getHkListByProid", r -> {
			java.util.Map<String, JsonObject> joints = new java.util.LinkedHashMap<>();
			for (JsonObject h : st.where("hotMeltRecords", h -> MaterialEndpoints.eq(h, "proid", r.value("proid")))) {
				joints.put(Store.str(h, "hkcode"), StubServer.obj("hkcode", Store.str(h, "hkcode"), "hkcode2", Store.str(h, "hkcode"),
						"hgname", Store.str(h, "hgname"), "rjdate", Store.str(h, "rjdate"), "hjresultExplain", Store.str(h, "hjresultExplain")));
			}
			return MaterialEndpoints.json(Endpoints.ok("items", toArray(new java.util.ArrayList<>(joints.values()))));
		});
		s.route("ennProjectHjAndSyInfoService/getHjjlByHkcode", r -> {
			List<JsonObject> recs = st.where("hotMeltRecords", h -> MaterialEndpoints.eq(h, "proid", r.value("proid"))
					&& MaterialEndpoints.eq(h, "hkcode", r.value("hkcode")));
			return MaterialEndpoints.json(Endpoints.ok("items", toArray(recs), "count", recs.size()));
		});

		// F7 gyroscope surveys: the user's projects with their survey counts, a project's surveys, a survey's points
		s.route("gyroRecord/proPage", r -> {
			List<JsonObject> rows = new java.util.ArrayList<>();
			for (com.google.gson.JsonElement e : MaterialEndpoints.projectPage(st, r, p -> true).getAsJsonArray("items")) {
				JsonObject p = e.getAsJsonObject();
				rows.add(StubServer.obj("proId", Store.str(p, "gid"), "proName", Store.str(p, "name"), "proCode", Store.str(p, "code"),
						"process", "5", "gatherCount", st.where("gyroRecords", g -> MaterialEndpoints.eq(g, "proId", Store.str(p, "gid"))).size()));
			}
			JsonObject data = page(rows, r, "pageNum", "pageSize");
			return MaterialEndpoints.json(Endpoints.coded("00000", "成功", StubServer.obj("list", data.get("data"),
					"hasGyroQrCodeList", MaterialEndpoints.rights(st, r, "gyroRights").get("canQrCode").getAsInt() == 1)));
		});
		s.route("gyroRecord/page", r -> {
			List<JsonObject> rows = new java.util.ArrayList<>();
			for (JsonObject g : st.where("gyroRecords", g -> MaterialEndpoints.eq(g, "proId", r.value("proId")))) {
				JsonObject row = g.deepCopy();
				row.addProperty("graphUrl3d", HomeEndpoints.whole(Store.str(g, "graphUrl3d"), r));
				rows.add(row);
			}
			return MaterialEndpoints.json(Endpoints.coded("00000", "成功", StubServer.obj("list", page(rows, r, "pageNum", "pageSize").get("data"))));
		});
		// a survey's 3D track page (stand-in: its points as a table)
		s.route("gyroRecord/graph3d/{}", r -> {
			StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>三维轨迹</title></head><body><table>");
			for (JsonObject g : st.where("gyroPoints", g -> MaterialEndpoints.eq(g, "recordId", r.value("{}")))) {
				html.append("<tr><td>").append(Store.str(g, "deviceCode")).append("</td><td>").append(Store.str(g, "mileage")).append("</td><td>")
						.append(Store.str(g, "north")).append("</td><td>").append(Store.str(g, "east")).append("</td><td>").append(Store.str(g, "height")).append("</td></tr>");
			}
			return StubServer.Res.bytes(html.append("</table></body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html;charset=UTF-8");
		});
		s.route("gyroRecordDetail/page", r -> MaterialEndpoints.json(Endpoints.coded("00000", "成功", StubServer.obj("list",
				page(st.where("gyroPoints", g -> MaterialEndpoints.eq(g, "recordId", r.value("recordId"))), r, "pageNum", "pageSize").get("data")))));

		// F4/F5 the projects of the welding and pressure-test screens
		s.route("ennProjectInfoService/getProList", r -> MaterialEndpoints.json(MaterialEndpoints.projectPage(st, r, p -> true)));

		// F4 the welders of the user's unit, a welding check (machine, welder, start) uploaded, a machine disconnected
		s.route("ennProjectInfoService/getHangongList", r -> MaterialEndpoints.json(Endpoints.ok("data",
				toArray(st.where("welderMen", m -> MaterialEndpoints.eq(m, "sgdwid", r.value("sgdwid")))))));
		s.route("ennProjectAutoFormService/addHanjieInfo2", r -> {
			if (r.value("ecode") == null || r.value("ecode").isEmpty() || st.find("projects", "id", r.value("proid")) == null) {
				return MaterialEndpoints.json(Endpoints.fail("缺少焊机编号或项目"));
			}
			JsonObject w = new JsonObject();
			r.params.forEach(w::addProperty);
			w.addProperty("gid", st.newId());
			st.add("weldingChecks", w);
			return MaterialEndpoints.json(Endpoints.ok());
		});
		s.route("ennProjectAutoFormService/cancelHanjieInfo", r -> {
			List<JsonObject> open = st.where("weldingChecks", w -> MaterialEndpoints.eq(w, "ecode", r.value("mcode"))
					&& (Store.str(w, "etime") == null || Store.str(w, "etime").isEmpty() || "null".equals(Store.str(w, "etime"))));
			if (open.isEmpty()) {
				return MaterialEndpoints.json(Endpoints.fail("该焊机没有进行中的焊接"));
			}
			open.forEach(w -> w.addProperty("etime", Store.now()));
			return MaterialEndpoints.json(Endpoints.ok("message", "已断开"));
		});

		// F5 pressure tests of a project, a new strength or air-tightness test, a test's device readings
		s.route("ennProjectAutoFormService/getSYGXBYRecordByProid", r -> MaterialEndpoints.json(Endpoints.ok("recordList",
				toArray(st.where("pressureTests", t -> MaterialEndpoints.eq(t, "proid", r.value("proid")))))));
		s.route("ennProjectAutoFormService/addQiangduInfo2", r -> MaterialEndpoints.json(addPressureTest(st, r, "1")));
		s.route("ennProjectAutoFormService/addQimiInfo2", r -> MaterialEndpoints.json(addPressureTest(st, r, "2")));
		// a pressure-test procedure's check application (gxbynumber) and the project's tests of its kind (rtype): those not
		// yet linked to one (frstate 0) and the one it links (its frstate)
		s.route("ennProjectAutoFormService/getSYGXBYRecordByCondition", r -> {
			JsonArray records = new JsonArray();
			for (JsonObject t : st.where("pressureTests", t -> MaterialEndpoints.eq(t, "proid", r.value("proid")) && MaterialEndpoints.eq(t, "rtype", r.value("rtype"))
					&& (!t.has("gxbynumber") || MaterialEndpoints.eq(t, "gxbynumber", r.value("gxbynumber"))))) {
				JsonObject record = t.deepCopy();
				record.addProperty("frstate", t.has("gxbynumber") ? Store.str(t, "frstate") : "0");
				records.add(record);
			}
			return MaterialEndpoints.json(Endpoints.ok("recordList", records));
		});
		// the test (syid) linked to the procedure's check application with the form's values, the one linked before (oldsyid) let go
		s.route("ennProjectAutoFormService/addAndUpdateSYGXBYRecord", r -> {
			String index = r.value("gxbynumber") == null || "0".equals(r.value("gxbynumber"))
					? String.valueOf(ProcedureEndpoints.nextIndex(st, r.value("gxid"))) : r.value("gxbynumber");
			JsonObject old = st.find("pressureTests", "gid", r.value("oldsyid"));
			if (old != null) {
				old.remove("gxid");
				old.remove("gxbynumber");
			}
			JsonObject t = st.find("pressureTests", "gid", r.value("syid"));
			if (t != null) {
				t.addProperty("gxid", r.value("gxid"));
				t.addProperty("gxbynumber", index);
				t.addProperty("frstate", r.value("frstate"));
				t.add("form", StubServer.obj("gcname", r.value("gcname"), "projectcode", r.value("projectcode"), "gctype", r.value("gctype"),
						"precisiongrade", r.value("precisiongrade"), "pressurerange", r.value("pressurerange"),
						"pressurenumber", r.value("pressurenumber"), "syjl", r.value("syjl"), "creater", r.value("creater")));
			}
			return MaterialEndpoints.json(Endpoints.ok("checkindex", index));
		});
		// a test under way stopped by hand (systate 1), at this time
		s.route("ennProjectAutoFormService/updateShiYanState", r -> {
			JsonObject t = st.find("pressureTests", "gid", r.value("syid"));
			if (t == null || "1".equals(Store.str(t, "systate"))) {
				return MaterialEndpoints.json(Endpoints.fail("试验不存在或已终止"));
			}
			t.addProperty("systate", r.value("systate"));
			t.addProperty("stoptime", Store.now());
			return MaterialEndpoints.json(Endpoints.ok());
		});
		// the readings of the test, or those its recorder (ecode) sent between the test's start and end
		s.route("ennProjectHjAndSyInfoService/getSyDetailByShiYanTempId", r -> {
			JsonObject test = st.find("pressureTests", "gid", r.value("tempid"));
			return MaterialEndpoints.json(Endpoints.ok("detail", toArray(st.where("pressureReadings", t -> MaterialEndpoints.eq(t, "tempid", r.value("tempid"))
					|| test != null && MaterialEndpoints.eq(t, "ecode", Store.str(test, "ecode"))
					&& Store.str(t, "collecttime").compareTo(Store.str(test, "stime")) >= 0 && Store.str(t, "collecttime").compareTo(Store.str(test, "etime")) <= 0))));
		});

		// the company's projects nearest the surveyor, and the QR code of a survey on one of them (made once, then read)
		s.route("proBi/page/distance/gyro", r -> {
			String name = r.value("name");
			List<JsonObject> rows = new java.util.ArrayList<>();
			for (JsonObject p : st.where("projects", p -> MaterialEndpoints.eq(p, "ecode", r.value("ecode"))
					&& (name == null || name.isEmpty() || Store.str(p, "name").contains(name)))) {
				rows.add(StubServer.obj("gid", p.get("num"), "code", Store.str(p, "code"), "name", Store.str(p, "name"),
						"processName", Store.str(p, "stage"), "throughPeople", ProjectEndpoints.roleName(p, "sgdz"),
						"distance", distance(p, r.value("longitude"), r.value("latitude"))));
			}
			return MaterialEndpoints.json(Endpoints.coded("00000", "成功", StubServer.obj("list", page(rows, r, "pageNum", "pageSize").get("data"))));
		});
		s.route("qrCodeGyroRecord/saveOrGet", r -> {
			JsonObject b = r.json.getAsJsonObject();
			JsonObject p = st.find("projects", "num", Store.str(b, "proId"));
			if (p == null) {
				return MaterialEndpoints.json(Endpoints.coded("A0400", "项目不存在", null));
			}
			JsonObject qr = null;
			for (JsonObject q : st.where("gyroQrCodes", q -> MaterialEndpoints.eq(q, "idprojectB", Store.str(p, "id"))
					&& MaterialEndpoints.eq(q, "gathererId", Store.str(b, "gathererId")))) {
				qr = q;
			}
			if (qr == null) {
				qr = st.add("gyroQrCodes", StubServer.obj("qrCodeId", st.newId(), "gathererId", Store.str(b, "gathererId"),
						"providerCode", Store.str(b, "providerCode"), "idprojectA", Store.str(p, "groupId"),
						"idprojectAName", Store.str(p, "groupName"), "idprojectB", Store.str(p, "id"), "idprojectBName", Store.str(p, "name"),
						"createUser", Store.str(b, "createUser")));
			}
			return MaterialEndpoints.json(Endpoints.coded("00000", "成功", qr));
		});

		// F8 pipe tie-in work orders: the user's right to apply, the paged list, a detail, deleting a draft
		s.route("proConnection/App/hasApplyPerm/*", r -> {
			String roles = roleOf(st, lastSegment(r));
			boolean may = false;
			for (com.google.gson.JsonElement role : st.list("pengjieApplyRoles")) {
				may |= roles.contains("," + role.getAsString() + ",");
			}
			return MaterialEndpoints.json(Endpoints.coded("00000", "成功", new com.google.gson.JsonPrimitive(may)));
		});
		s.route("proConnection/App/page", r -> {
			JsonObject account = MaterialEndpoints.account(st, r);
			String uid = account == null ? "" : Store.str(account.getAsJsonObject("user"), "id");
			String applyCode = r.value("applyCode");
			JsonArray list = new JsonArray();
			for (JsonObject c : st.where("pipeConnections", c -> (applyCode == null || applyCode.isEmpty()
					|| Store.str(c, "applyCode").contains(applyCode)))) {
				JsonObject row = c.deepCopy();
				row.addProperty("hasUpdatePerm", uid.equals(Store.str(c, "creatorId")) && ("1".equals(Store.str(c, "status")) || "4".equals(Store.str(c, "status"))));
				list.add(row);
			}
			List<JsonObject> rows = new java.util.ArrayList<>();
			list.forEach(e -> rows.add(e.getAsJsonObject()));
			JsonObject page = page(rows, r, "pageNum", "pageSize");
			return MaterialEndpoints.json(Endpoints.coded("00000", "成功", StubServer.obj("list", page.get("data"), "total", rows.size())));
		});
		s.route("proConnection/App/getDetail/*", r -> {
			JsonObject c = st.find("pipeConnections", "gid", lastSegment(r));
			return MaterialEndpoints.json(c == null ? Endpoints.coded("A0400", "工单不存在", null) : Endpoints.coded("00000", "成功", c));
		});
		// the projects an order may join, with the time of their last air-tightness test
		s.route("proConnection/App/pagePro", r -> {
			String q = r.value("proName");
			JsonArray rows = new JsonArray();
			for (com.google.gson.JsonElement e : MaterialEndpoints.projectPage(st, r, p -> q == null || Store.str(p, "name").contains(q)).getAsJsonArray("items")) {
				JsonObject p = st.find("projects", "id", Store.str(e.getAsJsonObject(), "gid"));
				String airtight = "";
				for (JsonObject t : st.where("pressureTests", t -> MaterialEndpoints.eq(t, "proid", Store.str(p, "id")) && Store.str(t, "rtype").matches("[24]"))) {
					airtight = Store.str(t, "etime").compareTo(airtight) > 0 ? Store.str(t, "etime") : airtight;
				}
				rows.add(StubServer.obj("proId", Store.str(p, "id"), "proCode", Store.str(p, "code"), "proName", Store.str(p, "name"),
						"proTypeName", Store.str(p, "type"), "processName", Store.str(p, "stage"), "acceptance", "竣工".equals(Store.str(p, "stage")) ? "1" : "0",
						"airtightFinishTime", airtight));
			}
			return MaterialEndpoints.json(Endpoints.coded("00000", "成功", StubServer.obj("list", rows)));
		});
		// an order saved as a draft (POST new, PUT the same) or submitted (status 2, with its log)
		s.route("proConnection/App", r -> MaterialEndpoints.json(saveConnection(st, r.json.getAsJsonObject(), "1")));
		s.route("proConnection/App/submit", r -> MaterialEndpoints.json(saveConnection(st, r.json.getAsJsonObject(), "2")));
		s.route("proConnection/App/*", r -> {
			if (!"DELETE".equals(r.method)) {
				return StubServer.Res.status(405);
			}
			JsonObject c = st.find("pipeConnections", "gid", lastSegment(r));
			if (c == null || !"1".equals(Store.str(c, "status"))) {
				return MaterialEndpoints.json(Endpoints.coded("A0400", "只能删除草稿", null));
			}
			st.remove("pipeConnections", "gid", lastSegment(r));
			return MaterialEndpoints.json(Endpoints.coded("00000", "删除成功", null));
		});
		s.route("proConnectionProcess/App/listByConnId", r -> MaterialEndpoints.json(Endpoints.coded("00000", "成功",
				toArray(st.where("pipeConnectionLogs", l -> MaterialEndpoints.eq(l, "connId", r.value("connId")))))));
	}

	/** The order as the app sent it, its projects named from the store; a draft may be changed by its creator only. */
	private static JsonObject saveConnection(Store st, JsonObject b, String status) {
		JsonObject c = Store.str(b, "gid") == null || Store.str(b, "gid").isEmpty() ? null : st.find("pipeConnections", "gid", Store.str(b, "gid"));
		if (c != null && (!MaterialEndpoints.eq(c, "creatorId", Store.str(b, "creatorId")) || !("1".equals(Store.str(c, "status")) || "4".equals(Store.str(c, "status"))))) {
			return Endpoints.coded("A0400", "工单不可修改", null);
		}
		String now = Store.now();
		if (c == null) {
			String id = st.newId();
			c = st.add("pipeConnections", StubServer.obj("gid", "PJ" + id, "applyCode", "PJ-" + java.time.Year.now() + "-" + id, "connCode", "", "createTime", now));
		}
		for (String k : b.keySet()) {
			if (!"gid".equals(k)) {
				c.add(k, b.get(k));
			}
		}
		for (com.google.gson.JsonElement e : c.getAsJsonArray("connectionBiList")) {
			JsonObject pro = e.getAsJsonObject(), p = st.find("projects", "id", Store.str(pro, "proId"));
			pro.addProperty("proCode", Store.str(p, "code"));
			pro.addProperty("proName", Store.str(p, "name"));
			pro.addProperty("proTypeName", Store.str(p, "type"));
		}
		c.addProperty("status", status);
		if ("2".equals(status)) {
			st.add("pipeConnectionLogs", StubServer.obj("connId", Store.str(c, "gid"), "type", "1", "remark", "", "operator", Store.str(c, "creator"), "operateTime", now));
		}
		return Endpoints.coded("00000", "成功", "2".equals(status) ? new com.google.gson.JsonPrimitive(Store.str(c, "gid")) : null);
	}

	/** A test as the app sent it; "1"/"2" strength or air-tightness, "3"/"4" the same before a crossing (type "1"). */
	private static JsonObject addPressureTest(Store st, StubServer.Req r, String rtype) {
		if (r.value("ecode") == null || r.value("ecode").isEmpty() || st.find("projects", "id", r.value("proid")) == null) {
			return Endpoints.fail("缺少设备编号或项目");
		}
		JsonObject t = new JsonObject();
		r.params.forEach(t::addProperty);
		t.addProperty("gid", st.newId());
		t.addProperty("rtype", "1".equals(r.value("type")) ? String.valueOf(Integer.parseInt(rtype) + 2) : rtype);
		t.addProperty("stoptime", "");
		t.addProperty("systate", "0");
		t.addProperty("zsyjl", "");
		st.add("pressureTests", t);
		return Endpoints.ok();
	}

	/** Metres from the given position to the project's (empty without a position). */
	private static String distance(JsonObject p, String lng, String lat) {
		if (lng == null || lng.isEmpty() || lat == null || lat.isEmpty() || !p.has("lng")) {
			return "";
		}
		double dLat = Math.toRadians(p.get("lat").getAsDouble() - Double.parseDouble(lat));
		double dLng = Math.toRadians(p.get("lng").getAsDouble() - Double.parseDouble(lng));
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(Double.parseDouble(lat)))
				* Math.cos(Math.toRadians(p.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
		return String.valueOf(Math.round(6371000 * 2 * Math.asin(Math.sqrt(a))));
	}

	/** Names a device's unit (its sgdwid), the unit's company and area, as the device lists show them. */
	static void underUnit(Store st, JsonObject d) {
		JsonObject unit = st.find("groups", "id", Store.str(d, "sgdwid"));
		JsonObject company = unit == null ? null : st.find("groups", "id", Store.str(unit, "parentId"));
		JsonObject area = company == null ? null : st.find("groups", "id", Store.str(company, "parentId"));
		d.addProperty("sgdw", Store.str(unit, "name"));
		d.addProperty("xmbid", Store.str(d, "sgdwid"));
		d.addProperty("cname", Store.str(company, "name"));
		d.addProperty("aname", Store.str(area, "name"));
	}

	/** The joints on the request's project (proid) made by other welders than the one signed in (loginMenid). */
	static List<JsonObject> othersJoints(Store st, StubServer.Req r) {
		return st.where("elecJoints", j -> MaterialEndpoints.eq(j, "proid", r.value("proid")) && !MaterialEndpoints.eq(j, "identity", r.value("loginMenid")));
	}

	static List<JsonObject> toList(JsonArray rows) {
		List<JsonObject> l = new java.util.ArrayList<>();
		rows.forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	static JsonArray toArray(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		return a;
	}

	static String lastSegment(StubServer.Req r) {
		return r.path.substring(r.path.lastIndexOf('/') + 1);
	}

	static String roleOf(Store st, String userId) {
		for (com.google.gson.JsonElement e : st.list("accounts")) {
			JsonObject u = e.getAsJsonObject().getAsJsonObject("user");
			if (userId != null && userId.equals(Store.str(u, "id"))) {
				return "," + Store.str(u, "role") + ",";
			}
		}
		return ",,";
	}

	/** One page of rows as {"success":true,"data":[...],"total":n}. */
	static JsonObject page(List<JsonObject> all, StubServer.Req r, String pageName, String sizeName) {
		int page = MaterialEndpoints.intOf(r.value(pageName), 1);
		int size = MaterialEndpoints.intOf(r.value(sizeName), 15);
		JsonArray data = new JsonArray();
		for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) {
			data.add(all.get(i));
		}
		return Endpoints.ok("data", data, "total", all.size());
	}

	/** The electrofusion project rows with their joints (only the welder's when menid is given). */
	static StubServer.Res elecProList(Store st, JsonArray projects, String menid) {
		JsonArray items = new JsonArray();
		for (com.google.gson.JsonElement e : projects) {
			JsonObject p = e.getAsJsonObject();
			List<JsonObject> joints = st.where("elecJoints", j -> MaterialEndpoints.eq(j, "proid", Store.str(p, "gid"))
					&& (menid == null || MaterialEndpoints.eq(j, "identity", menid)));
			items.add(StubServer.obj("gid", Store.str(p, "gid"), "typeid", Store.str(p, "typeid"), "protype", Store.str(p, "typename"),
					"procode", Store.str(p, "code"), "proname", Store.str(p, "name"), "processname", Store.str(p, "processname"),
					"process", "5", "isstop", "0", "numWeldingTotalCnt", String.valueOf(joints.size()),
					"numWeldingFailCnt", String.valueOf(joints.stream().filter(j -> "2".equals(Store.str(j, "stWelding"))).count()),
					"weldingRecordList", toArray(joints)));
		}
		return MaterialEndpoints.json(Endpoints.ok("items", items));
	}
}
