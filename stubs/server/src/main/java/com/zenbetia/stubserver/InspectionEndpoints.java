/*
 * Endpoints of the inspection jobs (back-end stand-in, see StubServer): quality spot checks (质量抽查),
 * check audits (点检巡查), project inspections new and old (工程检查), project fines (工程处罚) and
 * empowerment (赋能).
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class InspectionEndpoints {

	private static final String S = "ennProjectService/";

	private InspectionEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// quality spot checks: the checks of the user's company, their projects and problems
		s.route(S + "getQualityCheckList", r -> {
			JsonArray features = new JsonArray();
			for (JsonObject c : st.where("qualityChecks", c -> String.valueOf(r.value("ecode")).equals(Store.str(c, "becode")))) {
				JsonObject a = c.deepCopy();
				a.addProperty("count", String.valueOf(c.getAsJsonArray("projects").size()));
				a.remove("projects");
				a.remove("problems");
				features.add(StubServer.obj("attributes", a));
			}
			return StubServer.Res.json(Endpoints.ok("features", features));
		});
		s.route(S + "queryAQualityCheck", r -> {
			JsonObject c = st.find("qualityChecks", "gid", r.value("qcid"));
			if (c == null) {
				return StubServer.Res.json(Endpoints.fail("抽查不存在"));
			}
			JsonArray projects = new JsonArray();
			for (JsonElement id : c.getAsJsonArray("projects")) {
				JsonObject p = st.find("projects", "id", id.getAsString());
				JsonObject o = ProjectEndpoints.item(p);
				o.addProperty("proid", Store.str(p, "id"));
				int n = 0;
				for (JsonElement q : c.getAsJsonArray("problems")) {
					n += id.getAsString().equals(Store.str(q.getAsJsonObject(), "proid")) ? 1 : 0;
				}
				o.addProperty("pcount", String.valueOf(n));
				projects.add(o);
			}
			return StubServer.Res.json(Endpoints.ok("project", projects));
		});
		s.route(S + "getQcProblem", r -> {
			JsonObject c = st.find("qualityChecks", "gid", r.value("qcid"));
			JsonArray features = new JsonArray();
			for (JsonElement q : c == null ? new JsonArray() : c.getAsJsonArray("problems")) {
				JsonObject o = q.getAsJsonObject();
				if (String.valueOf(r.value("proid")).equals(Store.str(o, "proid"))
						&& (r.value("pval") == null || r.value("pval").isEmpty() || r.value("pval").equals(Store.str(o, "pval")))) {
					features.add(StubServer.obj("attributes", o));
				}
			}
			return StubServer.Res.json(Endpoints.ok("features", features, "url", "http://" + r.headers.get("host") + "/"));
		});
		// a problem found, its photos in the zip body
		s.route(S + "reportQcProblem", r -> {
			JsonObject c = st.find("qualityChecks", "gid", r.value("qcid"));
			if (c == null) {
				return StubServer.Res.json(Endpoints.fail("抽查不存在"));
			}
			JsonObject q = new JsonObject();
			r.params.forEach((k, v) -> {
				if (!"token".equals(k)) {
					q.addProperty(k, v);
				}
			});
			String sn = st.newId();
			q.addProperty("sn", sn);
			q.addProperty("pstate", "0");
			q.addProperty("pstatetext", "待整改");
			q.addProperty("createtime", ChangeEndpoints.now());
			q.add("photoList", ChangeEndpoints.keepZip(s, r, "threechange/qc" + sn));
			c.getAsJsonArray("problems").add(q);
			return StubServer.Res.json(Endpoints.ok());
		});
		// the checker finishes the check, naming who took part
		s.route(S + "finishQualityCheck", r -> {
			JsonObject c = st.find("qualityChecks", "gid", r.value("qcid"));
			if (c == null || !String.valueOf(r.value("userid")).equals(Store.str(c, "checkerid"))) {
				return StubServer.Res.json(Endpoints.fail("非本次抽查的检查人"));
			}
			c.addProperty("state", "3");
			c.addProperty("finishtime", ChangeEndpoints.now());
			c.add("users", com.google.gson.JsonParser.parseString(r.value("users")));
			return StubServer.Res.json(Endpoints.ok());
		});
	}
}
