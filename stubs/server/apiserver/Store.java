package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The server's data: tables of JSON rows (seeded from seed.json), uploaded files and sessions. */
final class Store {
	final String base;
	final JsonObject seed;
	final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final Map<String, Integer> sessions = new HashMap<String, Integer>();
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	Store(String base) throws IOException {
		this.base = base;
		try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
			seed = JsonParser.parseReader(in).getAsJsonObject();
		}
		for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
			if (entry.getValue().isJsonArray()) {
				for (JsonElement row : entry.getValue().getAsJsonArray()) {
					all(entry.getKey()).add(row.getAsJsonObject());
				}
			}
		}
	}

	List<JsonObject> all(String table) {
		List<JsonObject> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			tables.put(table, rows);
		}
		return rows;
	}

	JsonObject get(String table, int id) {
		List<JsonObject> rows = where(table, "id", id);
		return rows.isEmpty() ? null : rows.get(0);
	}

	JsonObject find(String table, int id) {
		JsonObject row = get(table, id);
		if (row == null) {
			throw new ApiServer.Failure(1, "数据不存在");
		}
		return row;
	}

	JsonObject insert(String table, JsonObject row) {
		int id = 0;
		for (JsonObject other : all(table)) {
			id = Math.max(id, number(other, "id"));
		}
		row.addProperty("id", id + 1);
		all(table).add(row);
		return row;
	}

	/** A new list of the rows whose fields equal the given values (name, value, name, value...). */
	List<JsonObject> where(String table, Object... pairs) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : all(table)) {
			if (fits(row, pairs)) {
				rows.add(row);
			}
		}
		return rows;
	}

	int count(String table, Object... pairs) {
		return where(table, pairs).size();
	}

	boolean remove(String table, Object... pairs) {
		return all(table).removeIf(row -> fits(row, pairs));
	}

	private static boolean fits(JsonObject row, Object[] pairs) {
		for (int i = 0; i < pairs.length; i += 2) {
			if (!row.has((String) pairs[i]) || !row.get((String) pairs[i]).getAsString().equals(String.valueOf(pairs[i + 1]))) {
				return false;
			}
		}
		return true;
	}

	static int number(JsonObject row, String name) {
		return row.has(name) ? row.get(name).getAsInt() : 0;
	}

	static long money(JsonObject row, String name) {
		return row.has(name) ? row.get(name).getAsLong() : 0;
	}

	static String text(JsonObject row, String name) {
		return row.has(name) ? row.get(name).getAsString() : "";
	}

	static Comparator<JsonObject> newestFirst() {
		return Comparator.comparingInt((JsonObject row) -> number(row, "id")).reversed();
	}

	/** The requested page (page from 1, size, default 10) of the rows, each shown through view; all when no page is asked. */
	static JsonArray page(Request request, List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
		int size = request.intParam("size", 10);
		int from = (request.intParam("page", 1) - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = Math.max(from, 0); i < rows.size() && (request.param("page") == null || i < from + size); i++) {
			page.add(view.apply(rows.get(i)));
		}
		return page;
	}

	/** Whether the q parameter is missing or found in one of the named fields of the row. */
	static boolean matches(Request request, JsonObject row, String... names) {
		String q = request.param("q");
		if (q == null || q.trim().isEmpty()) {
			return true;
		}
		for (String name : names) {
			if (text(row, name).toLowerCase().contains(q.trim().toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/** A comma-joined tag parameter as a list of names ("code:name" keeps the name). */
	static JsonArray tags(String joined) {
		JsonArray tags = new JsonArray();
		for (String tag : (joined == null ? "" : joined).split(",")) {
			String name = tag.substring(tag.indexOf(':') + 1).trim();
			if (!name.isEmpty()) {
				tags.add(name);
			}
		}
		return tags;
	}

	String now() {
		return dateFormat.format(new Date());
	}

	String formatDate(String date) {
		try {
			long minutes = (System.currentTimeMillis() - dateFormat.parse(date).getTime()) / 60000;
			if (minutes < 1) {
				return "刚刚";
			} else if (minutes < 60) {
				return minutes + "分钟前";
			} else if (minutes < 1440) {
				return minutes / 60 + "小时前";
			} else if (minutes < 30 * 1440) {
				return minutes / 1440 + "天前";
			}
			return date.substring(0, 10);
		} catch (ParseException e) {
			return date;
		}
	}

	String saveUpload(String area, String fileName, byte[] content) {
		int dot = fileName.lastIndexOf('.');
		String path = "/" + area + "/" + (uploads.size() + 1) + (dot < 0 ? ".jpg" : fileName.substring(dot));
		uploads.put(path, content);
		return path;
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte value : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", value));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	boolean follows(Integer userId, int followId) {
		return userId != null && count("follows", "userId", userId, "followId", followId) > 0;
	}

	/** A user as the viewer sees it (UserBean). */
	JsonObject user(int id, Integer viewer) {
		JsonObject row = get("users", id);
		if (row == null) {
			return null;
		}
		JsonObject user = new JsonObject();
		user.addProperty("id", id);
		user.addProperty("nickname", text(row, "nickname"));
		user.addProperty("sex", number(row, "sex"));
		user.addProperty("portraitUri", text(row, "portraitUri"));
		user.addProperty("gold", number(row, "gold"));
		user.addProperty("fansCount", count("follows", "followId", id));
		user.addProperty("followCount", count("follows", "userId", id));
		user.addProperty("isFollow", follows(viewer, id) ? 1 : 0);
		user.addProperty("isMutually", follows(viewer, id) && follows(id, viewer) ? 1 : 0);
		if (viewer != null && viewer == id) {
			user.addProperty("phone", text(row, "phone"));
		}
		return user;
	}

	int favor(String kind, int targetId, Integer viewer) {
		return viewer != null && count("favors", "userId", viewer, "kind", kind, "targetId", targetId) > 0 ? 1 : 0;
	}

	Object setFavor(String kind, int targetId, Request request, boolean on) {
		int userId = request.userId();
		remove("favors", "userId", userId, "kind", kind, "targetId", targetId);
		if (on) {
			JsonObject favor = new JsonObject();
			favor.addProperty("userId", userId);
			favor.addProperty("kind", kind);
			favor.addProperty("targetId", targetId);
			insert("favors", favor);
		}
		return null;
	}

	/** A comment row (on a mood, album or topic) with its sender and, for a reply, its receiver. */
	JsonObject comment(JsonObject row, Integer viewer) {
		JsonObject comment = row.deepCopy();
		comment.addProperty("formatDate", formatDate(text(row, "createDate")));
		comment.add("sender", user(number(row, "userId"), viewer));
		if (number(row, "type") == 1) {
			comment.add("receiver", user(number(row, "refCommentUserId"), viewer));
		}
		return comment;
	}

	/** The comments of the target, newest first, paged. */
	JsonArray comments(String table, String key, int targetId, Request request) {
		List<JsonObject> rows = where(table, key, targetId);
		rows.sort(newestFirst());
		return page(request, rows, row -> comment(row, request.viewer));
	}

	JsonObject addComment(String table, String key, int targetId, Request request) {
		JsonObject row = new JsonObject();
		row.addProperty(key, targetId);
		row.addProperty("userId", request.userId());
		row.addProperty("type", request.intParam("type", 0));
		row.addProperty("content", request.param("content"));
		if (request.intParam("type", 0) == 1) {
			row.addProperty("refCommnetId", request.intParam("refCommnetId", 0));
			row.addProperty("refCommentUserId", request.intParam("refCommentUserId", 0));
		}
		row.addProperty("createDate", now());
		return comment(insert(table, row), request.viewer);
	}
}
