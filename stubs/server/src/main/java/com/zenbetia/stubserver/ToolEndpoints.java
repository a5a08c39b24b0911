/*
 * Endpoints of the workbench tools (back-end stand-in, see StubServer): on/off-duty sign, scanned
 * worker certificates and event signs, the smart work plans and nearby projects, the weather
 * warning and forecast.
 */
package com.zenbetia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ToolEndpoints {

	private ToolEndpoints() {
	}

	static void register(StubServer s) {
		Store st = s.store();

		// on-duty / off-duty sign: the attendance record of the user at the position sent
		s.route("ennProjectService/sign4Today", r -> {
			if (AccountEndpoints.byUserId(st, r.value("userId")) == null) {
				return StubServer.Res.json(Endpoints.fail("用户不存在"));
			}
			st.add("attendance", StubServer.obj("id", st.newId(), "userId", r.value("userId"), "userName", r.value("userName"),
					"location", r.value("location"), "isOn", "true".equals(r.value("isOn")),
					"date", LocalDate.now().toString(), "time", LocalDateTime.now().withNano(0).toString()));
			return StubServer.Res.json(Endpoints.ok());
		});

		// the worker of a scanned code, with the certificates (as items)
		s.route("ennProjectService/getWorkMen", r -> {
			JsonObject worker = st.find("workmen", "code", r.value("code"));
			if (worker == null) {
				return StubServer.Res.json(Endpoints.fail("未找到该人员"));
			}
			JsonObject answer = worker.deepCopy();
			answer.add("items", answer.remove("files"));
			answer.addProperty("success", true);
			return StubServer.Res.json(answer);
		});

		// the user's work plans, by project (nearest first when a position is sent)
		s.route("ennProjectWorkRemindService/getUserWorkRemind3", r -> {
			JsonArray plans = new JsonArray();
			for (JsonObject p : nearby(st, r.value("userid"), r.value("lonlat"), Double.MAX_VALUE)) {
				JsonArray details = new JsonArray();
				for (JsonObject plan : st.where("workPlans", w -> Store.str(w, "projectId").equals(Store.str(p, "id"))
						&& Store.str(w, "userId").equals(r.value("userid")))) {
					details.addAll(plan.getAsJsonArray("detailList"));
				}
				if (details.size() > 0) {
					plans.add(StubServer.obj("proid", Integer.parseInt(Store.str(p, "id").replaceAll("\\D", "")),
							"name", Store.str(p, "name"), "code", Store.str(p, "code"), "distance", p.get("distance"), "detailList", details));
				}
			}
			return StubServer.Res.json(Endpoints.ok("data", plans));
		});

		// the user's projects within the distance of the position, nearest first (none without a position)
		s.route("ennProjectInfoService/getNearbyPro", r -> {
			boolean located = r.value("lonlat") != null && r.value("lonlat").contains(",");
			double max = r.value("maxdistance") == null ? Double.MAX_VALUE : Double.parseDouble(r.value("maxdistance"));
			double min = r.value("mindistance") == null ? 0 : Double.parseDouble(r.value("mindistance"));
			JsonArray list = new JsonArray();
			for (JsonObject p : nearby(st, r.value("userid"), r.value("lonlat"), max)) {
				if (located && p.get("distance").getAsDouble() >= min) {
					list.add(StubServer.obj("gid", Store.str(p, "id"), "name", Store.str(p, "name"),
							"code", Store.str(p, "code"), "distance", p.get("distance")));
				}
			}
			return StubServer.Res.json(Endpoints.ok("data", list));
		});

		// whether the user has an authority (the weather tip: examine_tip)
		s.route("permission/hasAuthority/userId/*", r -> {
			String[] parts = r.path.split("/");
			String userId = parts.length > 3 ? parts[3] : "";
			String code = parts.length > 5 ? parts[5] : "";
			boolean has = !st.where("authorities", a -> userId.equals(Store.str(a, "userId")) && code.equals(Store.str(a, "code"))).isEmpty();
			return StubServer.Res.json(StubServer.obj("success", true, "data", String.valueOf(has)));
		});

		// the weather and its warnings today at the city nearest to the position
		s.route("mobile/weather/warning", r -> {
			JsonObject city = nearestCity(st, r.value("lon"), r.value("lat"));
			JsonObject day = city == null ? null : weatherOf(st, Store.str(city, "countyId"), LocalDate.now().toString());
			if (day == null) {
				return StubServer.Res.json(StubServer.obj("success", false, "data", null));
			}
			JsonObject data = StubServer.obj("live", day.get("live"), "weatherWarningContents", day.get("warnings"));
			return StubServer.Res.json(StubServer.obj("success", true, "data", data));
		});

		// the public address of the caller (the weather screen's IP lookup)
		s.route("cityjson", r -> {
			String ip = r.headers.getOrDefault("x-forwarded-for", "127.0.0.1");
			return StubServer.Res.bytes(("var returnCitySN = " + StubServer.obj("cip", ip, "cname", Store.str(st.find("ipLocations", "ip", ip), "address"))
					+ ";").getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/javascript;charset=UTF-8");
		});

		// the position of an IP address
		s.route("location/ip", r -> {
			JsonObject place = st.find("ipLocations", "ip", r.value("ip"));
			if (place == null) {
				return StubServer.Res.json(StubServer.obj("status", 1, "address", ""));
			}
			return StubServer.Res.json(StubServer.obj("status", 0, "address", Store.str(place, "address"), "content",
					StubServer.obj("address", Store.str(place, "address"), "point", StubServer.obj("x", Store.str(place, "lng"), "y", Store.str(place, "lat")))));
		});

		// the cities of the weather data (the search screen drops the first character of each name)
		s.route("city/list", r -> {
			JsonArray cities = new JsonArray();
			for (JsonElement e : st.list("weatherCities")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				for (String k : new String[]{"province", "city", "county"}) {
					c.addProperty(k, " " + Store.str(c, k));
				}
				cities.add(c);
			}
			return StubServer.Res.json(StubServer.obj("data", cities));
		});

		// the city nearest to a position, with its forecast
		s.route("weather/info", r -> {
			JsonObject city = nearestCity(st, r.value("lng"), r.value("lat"));
			if (city == null) {
				return StubServer.Res.json(StubServer.obj("data", null));
			}
			JsonObject data = city.deepCopy();
			data.add("weather", forecast(st, Store.str(city, "countyId"), r.value("ycDate")));
			return StubServer.Res.json(StubServer.obj("data", data));
		});

		// the day's reminder for work in a city: its weather and warnings on that date
		s.route("weather/remin", r -> {
			String date = r.value("ycDate") == null ? LocalDate.now().toString()
					: LocalDate.parse(r.value("ycDate"), java.time.format.DateTimeFormatter.BASIC_ISO_DATE).toString();
			JsonObject day = weatherOf(st, r.value("countyId"), date);
			StringBuilder reminder = new StringBuilder(day == null ? "" : Store.str(day, "dayWeather"));
			if (day != null && day.has("warnings")) {
				for (JsonElement w : day.getAsJsonArray("warnings")) {
					reminder.append('，').append(Store.str(w.getAsJsonObject(), "content"));
				}
			}
			return StubServer.Res.json(StubServer.obj("data", StubServer.obj("reminder", reminder.toString())));
		});

		// the forecast of a city
		s.route("weather/city", r -> StubServer.Res.json(StubServer.obj("data",
				StubServer.obj("weather", forecast(st, r.value("countyId"), r.value("ycDate"))))));
	}

	/** The forecast of a city from a date (yyyyMMdd) on, as the weather screens read it. */
	private static JsonArray forecast(Store st, String countyId, String ycDate) {
		JsonArray out = new JsonArray();
		LocalDate from = ycDate == null ? LocalDate.now() : LocalDate.parse(ycDate, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
		for (int i = 0; i < 7; i++) {
			LocalDate date = from.plusDays(i);
			JsonObject day = weatherOf(st, countyId, date.toString());
			if (day != null) {
				out.add(StubServer.obj("reportTime", date.toString(), "weak", date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.CHINA),
						"dayWeather", Store.str(day, "dayWeather"), "nightWeather", Store.str(day, "nightWeather"), "temperature", Store.str(day, "temperature"),
						"windDirection", Store.str(day, "windDirection"), "windPower", Store.str(day, "windPower")));
			}
		}
		return out;
	}

	/** The weather record of a city on a date (the data's days count from today: dayOffset 0 is today). */
	static JsonObject weatherOf(Store st, String countyId, String date) {
		List<JsonObject> days = st.where("weather", w -> Store.str(w, "countyId").equals(countyId)
				&& LocalDate.now().plusDays(w.get("dayOffset").getAsLong()).toString().equals(date));
		return days.isEmpty() ? null : days.get(0);
	}

	/** The city of the weather data nearest to the position. */
	static JsonObject nearestCity(Store st, String lon, String lat) {
		JsonObject best = null;
		double bestDistance = Double.MAX_VALUE;
		if (lon == null || lat == null) {
			return null;
		}
		for (JsonElement e : st.list("weatherCities")) {
			JsonObject c = e.getAsJsonObject();
			double d = distance(Double.parseDouble(lon), Double.parseDouble(lat), c.get("lng").getAsDouble(), c.get("lat").getAsDouble());
			if (d < bestDistance) {
				best = c;
				bestDistance = d;
			}
		}
		return best;
	}

	/** The user's projects (as member) with their distance in metres from "lon,lat", within max. */
	private static List<JsonObject> nearby(Store st, String userId, String lonlat, double max) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : st.where("projects", p -> p.has("members") && p.get("members").toString().contains("\"" + userId + "\""))) {
			double d = 0;
			if (lonlat != null && lonlat.contains(",") && p.has("lng")) {
				String[] ll = lonlat.split(",");
				d = distance(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]), p.get("lng").getAsDouble(), p.get("lat").getAsDouble());
			}
			if (d <= max) {
				JsonObject copy = p.deepCopy();
				copy.addProperty("distance", Math.round(d));
				out.add(copy);
			}
		}
		out.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
		return out;
	}

	/** Great-circle distance in metres. */
	static double distance(double lon1, double lat1, double lon2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
