/*
 * Endpoints of the app's background work (back-end stand-in, see StubServer): the reported GPS
 * positions, the user's function permissions (authorities), and the map configuration files (map layers per organisation, coordinate-transform
 * parameters) that the mobile configuration points to.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

final class BackgroundEndpoints {

	private BackgroundEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// a package of positions (JSON array in pospackage), stored one row each
		s.route("ennProjectService/reportPosition", r -> {
			String token = r.value("token");
			if (token == null || !token.equals(Store.str(st.object("mobileConfig"), "requesttoken"))) {
				return StubServer.Res.json(Endpoints.fail("token无效"));
			}
			JsonElement pack;
			try {
				pack = JsonParser.parseString(r.value("pospackage"));
			} catch (RuntimeException e) {
				return StubServer.Res.json(Endpoints.fail("位置数据格式错误"));
			}
			JsonArray rows = pack.isJsonArray() ? pack.getAsJsonArray() : new JsonArray();
			for (JsonElement e : rows) {
				JsonObject p = e.getAsJsonObject().deepCopy();
				p.addProperty("ecode", r.value("ecode"));
				st.add("positions", p);
			}
			return StubServer.Res.json(Endpoints.ok("count", rows.size()));
		});

		// whether a user holds a function permission (permission/hasAuthority/userId/{id}/code/{code})
		s.route("permission/*", r -> {
			String[] seg = r.path.split("/");
			if (seg.length != 6 || !"hasAuthority".equals(seg[1])) {
				return StubServer.Res.status(404);
			}
			boolean has = !st.where("authorities", a -> seg[3].equals(Store.str(a, "userId"))
					&& seg[5].equals(Store.str(a, "code"))).isEmpty();
			return StubServer.Res.json(StubServer.obj("success", true, "data", String.valueOf(has)));
		});

		// the map configuration files, as text
		s.route("mapconfig/*", r -> {
			JsonObject file = st.find("mapConfigs", "path", r.path);
			if (file == null && r.path.startsWith("mapconfig/layers_")) {
				file = st.find("mapConfigs", "path", "mapconfig/layers.xml"); // a company without layers of its own
			}
			if (file == null) {
				return StubServer.Res.status(404);
			}
			return StubServer.Res.bytes(Store.str(file, "content").getBytes(StandardCharsets.UTF_8), "text/xml;charset=UTF-8");
		});
	}

	/**
	 * The mobile configuration as the version check answers it: the map configuration paths
	 * (servicepath, transparams) and the installation package (apppathurl) stored relative to
	 * this server, given as full urls.
	 */
	static JsonObject mobileConfig(Store st, StubServer.Req r) {
		JsonObject config = st.object("mobileConfig").deepCopy();
		for (String key : new String[]{"servicepath", "transparams", "apppathurl"}) {
			String path = Store.str(config, key);
			if (path != null && !path.isEmpty() && !path.contains("://")) {
				config.addProperty(key, "http://" + r.headers.get("host") + "/" + path);
			}
		}
		return config;
	}
}
