/*
 * Endpoints of file uploads (back-end stand-in, see StubServer): the upload sign and the signed PUT
 * of the object storage, the upload token and the multipart upload, the foundation-pit photo check,
 * and the old project check's feedback form and file uploads on the video path. The bytes are kept
 * in the store's `files` list under the url the upload answers with and are served back at that
 * url. Other parts' upload endpoints keep their bytes through keep().
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class UploadEndpoints {

	private UploadEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// sign for one object: the signed PUT url and the url the object is then read at
		s.route("common/file/get/upload-sign", r -> {
			if (session(st, r) == null) {
				StubServer.Res res = StubServer.Res.json(Endpoints.coded("A0301", "登录已失效", null));
				res.status = 401;
				return res;
			}
			String name = r.jsonString("fileName");
			String type = r.jsonString("contentType");
			String dir = r.jsonString("path");
			if (name == null || name.isEmpty() || dir == null || dir.isEmpty()) {
				return StubServer.Res.json(Endpoints.coded("A0400", "文件名或目录为空", null));
			}
			if (type == null) {
				type = "application/octet-stream"; // a file type the device does not know
			}
			if (!st.object("uploadConfig").getAsJsonArray("contentTypes").contains(new com.google.gson.JsonPrimitive(type))) {
				return StubServer.Res.json(Endpoints.coded("A0701", "不支持的文件类型", null));
			}
			String key = dir + "/" + name;
			String host = r.headers.get("host");
			String expires = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
			String signature = UUID.randomUUID().toString().replace("-", "");
			String fileUrl = "http://" + host + "/" + key;
			st.add("uploadSigns", StubServer.obj("key", key, "contentType", type, "expires", expires,
					"signature", signature, "fileUrl", fileUrl, "username", Store.str(session(st, r), "username")));
			JsonObject data = StubServer.obj("signedUrl", fileUrl + "?AccessKeyId=stub&Expires=" + expires
					+ "&Signature=" + signature, "fileUrl", fileUrl,
					"actualSignedRequestHeaders", StubServer.obj("Host", host, "Content-Type", type));
			return StubServer.Res.json(Endpoints.coded("00000", "成功", data));
		});

		// the signed PUT of an object, and reading it back at its url
		s.route("gc/*", r -> objectStore(st, r));

		// a token for the multipart upload
		s.route("oss/token", r -> {
			if (session(st, r) == null) {
				return StubServer.Res.json(StubServer.obj("code", "A0301", "success", false, "data", ""));
			}
			String token = UUID.randomUUID().toString();
			st.add("uploadTokens", StubServer.obj("token", token, "username", Store.str(session(st, r), "username")));
			return StubServer.Res.json(StubServer.obj("code", "00000", "success", true, "data", token));
		});

		// multipart upload of the part named file: code 200 with the file's url, 401 for an unknown token
		s.route("fdfs/upload", r -> {
			String token = r.headers.get("authorization");
			if (token == null || st.find("uploadTokens", "token", token) == null) {
				return StubServer.Res.json(StubServer.obj("code", "401", "msg", "token失效", "hintMessage", ""));
			}
			Part part = multipart(r).get("file");
			if (part == null || part.bytes.length == 0) {
				return StubServer.Res.json(StubServer.obj("code", "400", "msg", "没有文件", "hintMessage", ""));
			}
			String type = java.net.URLConnection.guessContentTypeFromName(part.filename);
			String url = keep(st, r, "fdfs/files/" + st.newId() + "_" + part.filename, type != null ? type : part.contentType, part.bytes);
			return StubServer.Res.json(StubServer.obj("code", "200", "msg", "成功", "data",
					StubServer.obj("fileUrl", url)));
		});
		s.route("fdfs/*", r -> objectStore(st, r));

		// the old project check's rectification feedback (D16) as the video upload path (J8) uses it:
		// the feedback form (its finish time), then its files (ispic 1: the photos' zip, unpacked; 2: the compressed video)
		s.route("ennProjectInspectService/finishZg", r -> {
			String gid = st.newId();
			JsonObject feedback = StubServer.obj("gid", gid, "finishtime", Store.now(), "files", new com.google.gson.JsonArray(),
					"hphotos", new com.google.gson.JsonArray());
			for (Map.Entry<String, String> e : r.params.entrySet()) {
				if (!"gid".equals(e.getKey()) && !"token".equals(e.getKey()) && !"ispic".equals(e.getKey())) {
					feedback.addProperty(e.getKey(), e.getValue());
				}
			}
			st.add("projectCheckFeedbacks", feedback);
			return StubServer.Res.json(Endpoints.ok("data", Integer.parseInt(gid), "gid", Integer.parseInt(gid)));
		});
		s.route("ennProjectInspectService/uploadHradio", r -> {
			JsonObject feedback = st.find("projectCheckFeedbacks", "gid", String.valueOf(r.value("gid")));
			if (feedback == null || r.body.length == 0) {
				return StubServer.Res.json(Endpoints.fail(feedback == null ? "整改反馈不存在" : "没有文件"));
			}
			if (!"2".equals(r.value("ispic"))) { // the photos, unpacked under the feedback's folder (the detail's hphotos)
				String folder = "inspectfiles/" + Store.str(feedback, "gid");
				for (com.google.gson.JsonElement name : ChangeEndpoints.keepZip(s, r, folder)) {
					feedback.getAsJsonArray("hphotos").add(folder + "/" + name.getAsString());
					feedback.getAsJsonArray("files").add("http://" + r.headers.get("host") + "/" + folder + "/" + name.getAsString());
				}
				return StubServer.Res.json(Endpoints.ok());
			}
			feedback.getAsJsonArray("files").add(keep(st, r, "inspectfiles/" + st.newId() + ".mp4", "video/mp4", r.body));
			return StubServer.Res.json(Endpoints.ok());
		});
		s.route("inspectfiles/*", r -> serve(st, r.path));

		// foundation-pit photo check of an uploaded photo (the AI check service), from the file's record
		s.route("api/intelligence-engineering-service/internvlController/foundationPit", r -> {
			Part img = multipart(r).get("imgUrl");
			JsonObject file = img == null ? null
					: st.find("files", "url", new String(img.bytes, StandardCharsets.UTF_8).trim());
			if (file == null) {
				return StubServer.Res.json(StubServer.obj("resultCode", "1", "data", null));
			}
			boolean photo = Store.str(file, "contentType").startsWith("image/");
			return StubServer.Res.json(StubServer.obj("resultCode", "0", "data", StubServer.obj(
					"valid", photo ? "1" : "0", "label", "基坑",
					"conclusion", photo ? "照片可用" : "不是照片",
					"suggestion", photo ? "" : "请拍摄基坑照片")));
		});
	}

	/**
	 * Keeps uploaded bytes in the store's files list; returns the url (on this server, under the
	 * given path) that serves them back.
	 */
	public static String keep(Store st, StubServer.Req r, String path, String contentType, byte[] bytes) {
		String url = "http://" + r.headers.get("host") + "/" + path;
		JsonObject session = session(st, r);
		st.add("files", StubServer.obj("url", url, "path", path, "fileName", path.substring(path.lastIndexOf('/') + 1),
				"contentType", contentType == null ? "application/octet-stream" : contentType,
				"size", bytes.length, "username", Store.str(session, "username"),
				"time", System.currentTimeMillis(), "data", Base64.getEncoder().encodeToString(bytes)));
		return url;
	}

	/** The stored bytes of a file url's path, served as they were uploaded; 404 when none. */
	static StubServer.Res serve(Store st, String path) {
		JsonObject file = st.find("files", "path", path);
		if (file == null) {
			return StubServer.Res.status(404);
		}
		return StubServer.Res.bytes(Base64.getDecoder().decode(Store.str(file, "data")), Store.str(file, "contentType"));
	}

	private static StubServer.Res objectStore(Store st, StubServer.Req r) {
		if (!"PUT".equals(r.method)) {
			return serve(st, r.path);
		}
		JsonObject sign = st.find("uploadSigns", "key", r.path);
		if (sign == null || !Store.str(sign, "signature").equals(r.param("Signature"))
				|| Long.parseLong(r.param("Expires")) < System.currentTimeMillis() / 1000) {
			return StubServer.Res.status(403);
		}
		keep(st, r, r.path, Store.str(sign, "contentType"), r.body);
		return StubServer.Res.status(200);
	}

	/** The signed-in session the request's grantCode names, or null. */
	static JsonObject session(Store st, StubServer.Req r) {
		String grant = r.headers.get("grantcode");
		return grant == null ? null : st.find("sessions", "token", grant);
	}

	static final class Part {
		String filename;
		String contentType;
		byte[] bytes;
	}

	/** The parts of a multipart/form-data body by name. */
	static Map<String, Part> multipart(StubServer.Req r) {
		Map<String, Part> parts = new LinkedHashMap<>();
		String type = r.headers.getOrDefault("content-type", "");
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return parts;
		}
		byte[] delim = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		String body = new String(r.body, StandardCharsets.ISO_8859_1);
		String d = new String(delim, StandardCharsets.ISO_8859_1);
		for (String chunk : body.split(java.util.regex.Pattern.quote(d))) {
			int head = chunk.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = chunk.substring(0, head);
			String content = chunk.substring(head + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			Part p = new Part();
			p.filename = attr(headers, "filename");
			p.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-type:")) {
					p.contentType = line.substring(13).trim();
				}
			}
			String name = attr(headers, "name");
			if (name != null) {
				parts.put(name, p);
			}
		}
		return parts;
	}

	private static String attr(String headers, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}
}
