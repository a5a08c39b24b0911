/*
 * Registry of the endpoint groups of the back-end stand-in (see StubServer), and small helpers
 * for the answer shapes the app's beans read.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Endpoints {

	private Endpoints() {
	}

	static void registerAll(StubServer s) {
		StartEndpoints.register(s);
		SupervisionEndpoints.register(s);
		InspectionEndpoints.register(s);
		ProcedureEndpoints.register(s);
		ChangeEndpoints.register(s);
		OfficeEndpoints.register(s);
		ThreeFunctionEndpoints.register(s);
		AccountEndpoints.register(s);
		ToolEndpoints.register(s);
		HomeEndpoints.register(s);
		SafetyEndpoints.register(s);
		MaterialEndpoints.register(s);
		DeviceEndpoints.register(s);
		CameraEndpoints.register(s);
		ProjectEndpoints.register(s);
		UploadEndpoints.register(s);
		BackgroundEndpoints.register(s);
	}

	/** Legacy ServiceEngine answer: {"success":true, ...fields}. */
	static JsonObject ok(Object... kv) {
		JsonObject o = StubServer.obj(kv);
		o.addProperty("success", true);
		return o;
	}

	/** Legacy ServiceEngine failure: {"success":false,"error":{"message":...}}. */
	static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("success", false);
		o.add("error", StubServer.obj("message", message));
		return o;
	}

	/** New-style answer: {"code":"00000","msg":...,"data":...}; other codes carry hintMessage. */
	static JsonObject coded(String code, String msg, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		o.addProperty("hintMessage", msg);
		o.addProperty("success", "00000".equals(code));
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}
}
