/*
 * The stand-in server's data: named lists of JSON records, seeded from a data file and changed by
 * the app's saves (part of the back-end stand-in, see StubServer).
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class Store {

	private final JsonObject root;
	private final AtomicLong ids = new AtomicLong(100000);

	public Store(JsonObject root) {
		this.root = root;
	}

	public static Store load(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		return new Store(JsonParser.parseString(text).getAsJsonObject());
	}

	/** A top-level object, e.g. the mobile configuration. */
	public synchronized JsonObject object(String name) {
		if (!root.has(name)) {
			root.add(name, new JsonObject());
		}
		return root.getAsJsonObject(name);
	}

	/** A named list; created empty when absent. */
	public synchronized JsonArray list(String name) {
		if (!root.has(name)) {
			root.add(name, new JsonArray());
		}
		return root.getAsJsonArray(name);
	}

	public synchronized List<JsonObject> where(String list, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : list(list)) {
			if (p.test(e.getAsJsonObject())) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** The first record whose field equals value, or null. */
	public synchronized JsonObject find(String list, String field, String value) {
		for (JsonElement e : list(list)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	public synchronized JsonObject add(String list, JsonObject record) {
		list(list).add(record);
		return record;
	}

	public synchronized boolean remove(String list, String field, String value) {
		JsonArray a = list(list);
		for (int i = 0; i < a.size(); i++) {
			JsonObject o = a.get(i).getAsJsonObject();
			if (o.has(field) && o.get(field).getAsString().equals(value)) {
				a.remove(i);
				return true;
			}
		}
		return false;
	}

	/** A new record id. */
	public String newId() {
		return String.valueOf(ids.incrementAndGet());
	}

	/** The time of day as the app's records write it. */
	static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	static String str(JsonObject o, String field) {
		return o == null || !o.has(field) || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
	}
}
