/*
 * Builds one call from the viewer its cookie maps to, the query string and a body read as
 * multipart parts, a JSON object or form pairs, and rejects it when a sign parameter does not
 * equal sign() over the other parameters.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One API call: the numbers in its path, its query and body parameters, its uploaded file and its user. */
final class Request {
	final List<Integer> ids;
	final Map<String, String> params = new HashMap<String, String>();
	final Integer viewer;
	/** The stored path of the uploaded file part, or null. */
	String upload;

	Request(Store store, String area, List<Integer> ids, String query, String contentType, byte[] body, String cookie) {
		this.ids = ids;
		viewer = cookie == null ? null : store.sessions.get(cookie);
		parseForm(query);
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (contentType != null && contentType.startsWith("multipart/") && boundary.find()) {
			parseMultipart(store, area, body, boundary.group(1));
		} else if (text.startsWith("{")) {
			for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
				JsonElement value = entry.getValue();
				if (!value.isJsonNull()) {
					params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
				}
			}
		} else {
			parseForm(text);
		}
		if (params.containsKey("sign") && !params.get("sign").equals(sign(params))) {
			throw new ApiServer.Failure(1, "签名错误");
		}
	}

	/** The app's SignUtil: MD5 of the other parameters sorted by key, as key=value joined with '&'. */
	static String sign(Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (!entry.getKey().equals("sign")) {
				text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		return Store.md5(text.toString());
	}

	String param(String name) {
		return params.get(name);
	}

	int intParam(String name, int fallback) {
		String value = params.get(name);
		return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
	}

	int id(int index) {
		return ids.get(index);
	}

	int userId() {
		if (viewer == null) {
			throw new ApiServer.Failure(1002, "请先登录");
		}
		return viewer;
	}

	/** Copies the named parameters that came with the request into the row. */
	void copy(JsonObject row, String... names) {
		for (String name : names) {
			if (params.get(name) != null) {
				row.addProperty(name, params.get(name));
			}
		}
	}

	private void parseForm(String text) {
		for (String pair : text.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				params.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
			}
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void parseMultipart(Store store, String area, byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
		Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
		for (int at = indexOf(body, delimiter, 0), next; at >= 0; at = next) {
			next = indexOf(body, delimiter, at + delimiter.length);
			int headersEnd = indexOf(body, blankLine, at);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, at, headersEnd - at, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			Matcher partName = name.matcher(headers);
			Matcher partFile = fileName.matcher(headers);
			if (partFile.find()) {
				upload = store.saveUpload(area, partFile.group(1), content);
			} else if (partName.find()) {
				params.put(partName.group(1), new String(content, StandardCharsets.UTF_8));
			}
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
