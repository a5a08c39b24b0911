/*
 * Stand-in for the app's back-end servers (not rebuilt): one small HTTP server on this machine that
 * answers the endpoints the app's jobs call, from a store seeded by stubs/server/data/store.json and
 * changed by the app's saves. Test code starts it in-process on a free port; the app reaches it
 * through its own server setting (protocol http, server 127.0.0.1:<port>).
 */
package com.zenbetia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

	/** The base paths the app's server settings lead to (Constants.BASEURL*, ServiceUrlManager). */
	static final String[] BASES = {"ServiceEngine/rest/", "project-api/", "auth-api/", "safety-api/",
			"safehat-api/", "upload-api/"};

	/** One request, with every way the app sends parameters merged into params. */
	public static class Req {
		public String method;
		public String path;
		public Map<String, String> params = new LinkedHashMap<>();
		public Map<String, String> headers = new HashMap<>();
		public JsonElement json;
		public byte[] body;

		public String param(String name) {
			return params.get(name);
		}

		public String jsonString(String name) {
			if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has(name)
					|| json.getAsJsonObject().get(name).isJsonNull()) {
				return null;
			}
			return json.getAsJsonObject().get(name).getAsString();
		}

		/** A value from the query/form parameters, or else from a JSON object body. */
		public String value(String name) {
			String v = param(name);
			return v != null ? v : jsonString(name);
		}
	}

	/** The answer: a JSON value, or raw bytes with a content type. */
	public static class Res {
		int status = 200;
		String contentType = "application/json;charset=UTF-8";
		byte[] bytes;

		public static Res json(Object o) {
			Res r = new Res();
			r.bytes = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
			return r;
		}

		public static Res bytes(byte[] b, String contentType) {
			Res r = new Res();
			r.bytes = b;
			r.contentType = contentType;
			return r;
		}

		public static Res status(int status) {
			Res r = new Res();
			r.status = status;
			r.bytes = new byte[0];
			return r;
		}
	}

	public interface Handler {
		Res handle(Req req) throws Exception;
	}

	static final Gson GSON = new GsonBuilder().serializeNulls().create();

	private final Store store;
	private final Map<String, Handler> routes = new HashMap<>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private HttpServer http;

	public StubServer(Store store) {
		this.store = store;
		Endpoints.registerAll(this);
	}

	/** A server over the seed data file. */
	public static StubServer withSeedData() throws IOException {
		return new StubServer(Store.load(new File(System.getProperty("stub.data", "stubs/server/data/store.json"))));
	}

	public Store store() {
		return store;
	}

	/** Paths (after the base) of the requests received, in order. */
	public List<String> requestLog() {
		return log;
	}

	/** Registers a handler for an endpoint path, e.g. "auth/login/app", or "user/get/*" for paths carrying values. */
	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	public StubServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return this;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** host:port as typed into the app's server setting. */
	public String address() {
		return "127.0.0.1:" + port();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		Res res;
		try {
			Req req = parse(ex);
			log.add(req.path);
			Handler h = routes.get(req.path);
			int slash = req.path.lastIndexOf('/');
			if (h == null && slash > 0) {
				// a path ending in one path parameter, registered as "a/b/{}"; the value is param "{}"
				h = routes.get(req.path.substring(0, slash + 1) + "{}");
				req.params.put("{}", req.path.substring(slash + 1));
			}
			for (String p = req.path; h == null && p.lastIndexOf('/') > 0; ) {
				// a path whose last parts are values, or a file under dir: the route "<start>/*" ("dir/*"), longest first
				p = p.substring(0, p.lastIndexOf('/'));
				h = routes.get(p + "/*");
				if (h == null) {
					h = routes.get(p + "/"); // a handler of every path under a folder (H5 pages, files)
				}
			}
			if (h == null) {
				System.err.println("stub server: no endpoint " + req.method + " " + req.path);
				res = Res.status(404);
			} else {
				res = h.handle(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = Res.status(500);
		}
		ex.getResponseHeaders().set("Content-Type", res.contentType);
		ex.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(res.bytes);
		}
	}

	private static Req parse(HttpExchange ex) throws IOException {
		Req req = new Req();
		req.method = ex.getRequestMethod();
		String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
		for (String base : BASES) {
			if (path.startsWith(base)) {
				path = path.substring(base.length());
				break;
			}
		}
		req.path = URLDecoder.decode(path, "UTF-8");
		parseQuery(ex.getRequestURI().getRawQuery(), req.params);
		ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
		req.body = ex.getRequestBody().readAllBytes();
		String type = req.headers.getOrDefault("content-type", "");
		String text = new String(req.body, StandardCharsets.UTF_8);
		if (type.contains("x-www-form-urlencoded")) {
			parseQuery(text, req.params);
		} else if (type.contains("json") || text.trim().startsWith("{") || text.trim().startsWith("[")) {
			try {
				req.json = JsonParser.parseString(text);
			} catch (RuntimeException notJson) {
				req.json = null;
			}
		}
		return req;
	}

	static void parseQuery(String raw, Map<String, String> into) throws IOException {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
			into.merge(k, v, (a, b) -> a + "," + b); // a repeated key (an array) keeps all its values
		}
	}

	/** Runs the server until killed: java ... com.zenbetia.stubserver.StubServer [port] */
	public static void main(String[] args) throws IOException {
		StubServer s = withSeedData().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server on " + s.address());
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
		}
		return o;
	}
}
