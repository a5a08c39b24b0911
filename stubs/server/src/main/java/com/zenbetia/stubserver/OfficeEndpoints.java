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
	}

	/** Whether a record's company code lies under the user's (a group's ecode prefixes its units'). */
	static boolean underCompany(JsonObject o, String ecode) {
		String own = Store.str(o, "ecode");
		return ecode != null && own != null && own.startsWith(ecode.replaceAll("0+$", ""));
	}
}
