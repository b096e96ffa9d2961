package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend API (the one API behind all the hosts in its URLs): an in-memory
 * HTTP server seeded from seed.json, answering in the app's {status, errmsg, data} envelope.
 */
public final class ApiServer {

	interface Route {
		Object answer(Request request);
	}

	/** A reply with a non-zero status. */
	static final class Failure extends RuntimeException {
		final int status;

		Failure(int status, String errmsg) {
			super(errmsg);
			this.status = status;
		}
	}

	private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<String, String>();
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final List<Object[]> routes = new ArrayList<Object[]>();
	private final Store store;

	private ApiServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		store = new Store("http://127.0.0.1:" + port());
		AccountRoutes.register(this, store);
		CircleRoutes.register(this, store);
		MoodRoutes.register(this, store);
		ShowRoutes.register(this, store);
		server.createContext("/", exchange -> handle(exchange));
		server.setExecutor(executor);
	}

	public static ApiServer start() {
		try {
			ApiServer apiServer = new ApiServer();
			apiServer.server.start();
			System.setProperty("api.server", "http://127.0.0.1:" + apiServer.port());
			return apiServer;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The last SMS code made for the phone, as the SMS gateway would deliver it. */
	public static String smsCode(String phone) {
		return SMS_CODES.get(phone);
	}

	/**
	 * Nothing is sent to a phone: the code is kept in memory for smsCode and printed to standard
	 * output.
	 */
	static void sendSms(String phone, String code) {
		SMS_CODES.put(phone, code);
		System.out.println("[SMS] " + phone + ": 验证码 " + code);
	}

	void add(String method, String pattern, Route route) {
		routes.add(new Object[] { method, pattern.split("/"), route });
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			// The raw URI keeps "//circles/..." intact; an absolute-form target comes from a proxied
			// image load.
			String target = exchange.getRequestURI().toString();
			if (!target.startsWith("/")) {
				int slash = target.indexOf('/', target.indexOf("//") + 2);
				target = slash < 0 ? "/" : target.substring(slash);
			}
			int question = target.indexOf('?');
			String path = (question < 0 ? target : target.substring(0, question)).replaceAll("/{2,}", "/");
			String query = question < 0 ? "" : target.substring(question + 1);
			if (path.startsWith("/upload/")) {
				serveUpload(exchange, path.substring("/upload".length()));
				return;
			}
			String[] segments = path.split("/");
			for (Object[] route : routes) {
				List<Integer> ids = match((String[]) route[1], segments);
				if (ids != null && route[0].equals(exchange.getRequestMethod())) {
					byte[] body = read(exchange.getRequestBody());
					reply(exchange, answer((Route) route[2], () -> new Request(store, segments[1], ids, query,
							exchange.getRequestHeaders().getFirst("Content-Type"), body,
							exchange.getRequestHeaders().getFirst("cookie"))));
					return;
				}
			}
			send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static JsonObject answer(Route route, Supplier<Request> request) {
		JsonObject envelope = new JsonObject();
		try {
			Object data = route.answer(request.get());
			envelope.addProperty("status", 0);
			envelope.addProperty("errmsg", "");
			envelope.add("data", data instanceof JsonElement ? (JsonElement) data
					: data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
		} catch (Failure failure) {
			envelope.addProperty("status", failure.status);
			envelope.addProperty("errmsg", failure.getMessage());
		}
		return envelope;
	}

	/** The numbers in the path when it fits the pattern ("{}" takes a number), otherwise null. */
	private static List<Integer> match(String[] pattern, String[] segments) {
		if (pattern.length != segments.length) {
			return null;
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < pattern.length; i++) {
			if (pattern[i].equals("{}") && segments[i].matches("\\d+")) {
				ids.add(Integer.valueOf(segments[i]));
			} else if (!pattern[i].equals(segments[i])) {
				return null;
			}
		}
		return ids;
	}

	private void serveUpload(HttpExchange exchange, String path) throws IOException {
		byte[] content = store.uploads.get(path);
		// Seed pictures are never real files: a flat-coloured PNG is drawn on the first request
		// and then cached in the store's uploads.
		if (content == null && path.startsWith("/seed/")) {
			content = placeholder(path);
			store.uploads.put(path, content);
		}
		if (content == null && path.startsWith("/apk/")) {
			// The release package is the build's own, which aapt makes under this app's package name.
			content = Files.readAllBytes(Paths.get("target", "resources.ap_"));
		}
		if (content == null) {
			send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = URLConnection.guessContentTypeFromName(path);
		send(exchange, 200, type == null ? "application/octet-stream" : type, content);
	}

	/**
	 * The seed catalogue's pictures: a plain PNG whose colour follows the path, darker than the pages'
	 * light backgrounds.
	 */
	private static byte[] placeholder(String path) throws IOException {
		BufferedImage image = new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB);
		Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0x404040 + (path.hashCode() & 0x7f7f7f));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, JsonObject envelope) throws IOException {
		send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int count; (count = in.read(buffer)) > 0;) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
