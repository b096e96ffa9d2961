/*
 * Boots the app under Robolectric against the in-process ApiServer and gives subclasses helpers
 * for screens, waiting and the server. Before every test, startApp starts the server once per
 * sandbox and points the app at it through system properties. It then clears and rebuilds the
 * PreferenceHelper and ApiClient singletons and swaps ApiClient's static OkHttp client for one
 * that takes its host from the api.server property on every call. Because that property is read
 * per call, answering and offline can send traffic elsewhere for a block of steps and then put it
 * back. signIn and post reach the server directly over HttpURLConnection, outside the app's
 * client.
 */
package com.dalritia.sound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.common.SignUtil;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.net.UserSessionHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.otto.Bus;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs the app in Robolectric against the in-process stand-in server. The app keeps singletons in static
 * fields, which outlive the Application that Robolectric makes anew for each test: they are reset here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

	/**
	 * Static, so it is shared by every test class loaded in one sandbox; it stays null until the
	 * first startApp there.
	 */
	protected static ApiServer server;

	@Before
	public void startApp() throws Exception {
		// Only the first test in a sandbox starts the server; later tests reuse the same server
		// object.
		if (server == null) {
			server = ApiServer.start();
			// The proxy property doubles as a once-per-JVM flag. It is set further down after the
			// first start, so a later sandbox skips installing the stream handler factory, which
			// the JVM accepts only once.
			if (System.getProperty("http.proxyHost") == null) {
				// Set once a JVM, though each sandbox starts its own server: pictures load through URL
				// connections, and https addresses reach the stand-in too, over plain http.
				URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
					// Only https gets this handler; the factory returns null for every other
					// protocol, so the JVM's built-in handlers serve those.
					@Override
					protected URLConnection openConnection(URL url) throws IOException {
						// Rebuilds the address as plain http on the same host and path with the
						// port dropped; the http.proxy properties set below then carry the
						// connection to this sandbox's server.
						return new URL("http", url.getHost(), url.getFile()).openConnection();
					}
				});
			}
		}
		// Each sandbox has a server of its own (AppStartTest runs in another one): point the app and
		// the picture loads at this sandbox's before every test.
		System.setProperty("api.server", "http://127.0.0.1:" + server.port());
		// With the proxy aimed at the server, plain http loads for any host end up there,
		// including the https ones rerouted above.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// Order matters: the singletons are cleared, getInstance rebuilds them with this test's
		// Application, and only then is the static httpClient replaced, so the wrapper takes the
		// client left after the rebuild.
		reset(PreferenceHelper.class, "instance");
		reset(ApiClient.class, "instance");
		// A new Bus starts with no subscribers, so screens from earlier tests receive nothing
		// posted in this one.
		SoundApplication.bus = new Bus();
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
		ApiClient.getInstance(RuntimeEnvironment.getApplication());
		sendRequestsToApiServer();
	}

	/**
	 * Has the app's OkHttp client send each request to the server that api.server names when the request is made,
	 * path and query kept.
	 */
	private static void sendRequestsToApiServer() throws Exception {
		// httpClient is static, so it is read and written with a null receiver: first to copy its
		// timeouts, then to hold the wrapper.
		Field field = ApiClient.class.getDeclaredField("httpClient");
		field.setAccessible(true);
		OkHttpClient app = (OkHttpClient) field.get(null);
		OkHttpClient redirecting = new OkHttpClient() {
			@Override
			public Call newCall(Request request) {
				// api.server is read on every call, not once, so reaching can switch the target in
				// the middle of a test. Only scheme, host and port are swapped; a request for
				// /moods?page=2 keeps that path and query.
				HttpUrl target = HttpUrl.parse(System.getProperty("api.server"));
				HttpUrl url = request.httpUrl().newBuilder().scheme(target.scheme()).host(target.host())
						.port(target.port()).build();
				return super.newCall(request.newBuilder().url(url).build());
			}
		};
		// The wrapper takes the app client's three timeouts, passed on in milliseconds as the
		// getters return them.
		redirecting.setConnectTimeout(app.getConnectTimeout(), TimeUnit.MILLISECONDS);
		redirecting.setReadTimeout(app.getReadTimeout(), TimeUnit.MILLISECONDS);
		redirecting.setWriteTimeout(app.getWriteTimeout(), TimeUnit.MILLISECONDS);
		field.set(null, redirecting);
	}

	/**
	 * Works on a static field whatever its visibility; a wrong name throws NoSuchFieldException
	 * and fails the setup.
	 */
	private static void reset(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/**
	 * Always returns the current singleton, which startApp rebuilt for this test's Application.
	 */
	protected static PreferenceHelper preferences() {
		return PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper until the condition holds, as replies come in from the server. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 15 s of wall-clock time. Each round first idles the main looper, so
		// callbacks posted by network threads run before the condition is checked. The 20 ms sleep
		// gives those threads time, and a condition that turns true in the last round still
		// passes.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Advances Robolectric's clock by the given time and runs what the main looper had scheduled
	 * within it; idleFor(0) runs only what is due now.
	 */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup takes the activity through create, start, resume and visible, so its views exist
		// and are laid out.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen the given one asked for, checking it is of the expected class. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// If the from screen started nothing, getNextStartedActivity gives null and getComponent
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return launch(type, intent);
	}

	/** The texts of the text views a person sees. */
	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// Stops at a view that is not shown, and isShown also checks the ancestors, so text under
		// gone or invisible parents is skipped.
		if (!view.isShown()) {
			return texts;
		}
		// Empty texts are left out; the walk is depth-first, with a parent's text before its
		// children's.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/**
	 * Starts from the decor view, so text outside the content layout counts too.
	 */
	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** Signs a new user up with the server's SMS code and stores the session as the app's login does. */
	protected static UserBean signIn(String phone) throws Exception {
		// A TreeMap iterates its keys in sorted order, and that is the map SignUtil.sign sees; the
		// sign entry is added only after signing, so it is not part of its own input.
		Map<String, String> sms = new TreeMap<>();
		sms.put("phone", phone);
		// nanoTime gives each request a noncestr different from the last.
		sms.put("noncestr", String.valueOf(System.nanoTime()));
		sms.put("sign", SignUtil.sign(sms));
		post("/auth/register/sms", sms);
		Map<String, String> account = new TreeMap<>();
		account.put("phone", phone);
		account.put("pwd", "secret1");
		// smsCode reads back the code the server issued to this phone in the step above, so
		// registering must come after the SMS request.
		account.put("code", ApiServer.smsCode(phone));
		post("/auth/register", account);
		// Login sends the same phone and password without the code.
		account.remove("code");
		UserBean user = new Gson().fromJson(post("/auth/login", account).get("data"), UserBean.class);
		UserSessionHelper.saveUserSession(user, preferences());
		return user;
	}

	/** Runs the steps with every request answered by the given reply, as a server would that sends it. */
	protected static void answering(String reply, Callable<?> steps) throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress; backlog 0 takes
		// the system default.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", exchange -> {
			// Every path and method gets the same 200 reply, with its exact length as
			// Content-Length.
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		other.start();
		try {
			reaching("http://127.0.0.1:" + other.getAddress().getPort(), steps);
		} finally {
			// Runs even when a step throws, and stop(0) closes the server without waiting.
			other.stop(0);
		}
	}

	/** Runs the steps with the server out of reach, as on a phone without network. */
	protected static <T> T offline(Callable<T> steps) throws Exception {
		return reaching("http://127.0.0.1:1", steps);
	}

	/** Runs the steps with the app's requests sent to the given address instead of the stand-in. */
	private static <T> T reaching(String address, Callable<T> steps) throws Exception {
		// The earlier address comes back in finally, so a failing step does not leave later code
		// pointed elsewhere. Calls can nest because each one restores what it found.
		String server = System.getProperty("api.server");
		System.setProperty("api.server", address);
		try {
			return steps.call();
		} finally {
			System.setProperty("api.server", server);
		}
	}

	/** Pictures a gallery can hand back that resolve to no file: a cloud one, and a download with a non-numeric id. */
	protected static List<Uri> picturesWithoutAPath() {
		// Registers a downloads documents provider with the shadow package manager, so the second
		// URI is recognised as a document URI; the first URI's authority has no provider at all.
		String downloads = "com.android.providers.downloads.documents";
		ComponentName provider = new ComponentName("com.android.providers.downloads", "DownloadStorageProvider");
		// addProviderIfNotPresent lets a second call in the same test reuse the provider already
		// added.
		ProviderInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addProviderIfNotPresent(provider);
		info.authority = downloads;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(provider,
				new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
		return Arrays.asList(Uri.parse("content://com.example.cloud/photos/7"), DocumentsContract.buildDocumentUri(downloads, "msf:12"));
	}

	protected static JsonObject post(String path, Map<String, String> body) throws Exception {
		// Uses this sandbox's server port directly, not api.server, so it still reaches the server
		// inside answering or offline.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes next() return the whole body as one token.
			JsonObject reply = JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
			// A status other than 0 fails the test with the whole reply as the message; an HTTP
			// error code makes getInputStream throw before this point.
			assertEquals(reply.toString(), 0, reply.get("status").getAsInt());
			return reply;
		}
	}
}
