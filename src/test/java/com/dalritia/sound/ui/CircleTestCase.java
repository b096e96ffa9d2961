package com.dalritia.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritia.sound.AppTestCase;
import com.dalritia.sound.R;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.net.UserSessionHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the circle tests share: users and circles made on the server, toasts, list rows, pictures. */
abstract class CircleTestCase extends AppTestCase {

	/**
	 * Only ever incremented, by newUser; it gives both the next phone and unique's suffix.
	 */
	private static int phones;

	/** Registers a fresh user (phone prefix 1380000) and makes it the app's user. */
	static UserBean newUser() throws Exception {
		// Pre-increment, so the first phone is 13800000001, the prefix plus 0001.
		return signIn(String.format("1380000%04d", ++phones));
	}

	static void use(UserBean user) {
		// Makes the user current from its saved session, without a new login.
		UserSessionHelper.saveUserSession(user, preferences());
	}

	static void signOut() {
		// Clears the login flag and cookie so the app acts as a guest, while the user stays on the
		// server.
		preferences().putBoolean("login", false);
		preferences().putString("cookie", "");
	}

	static String unique(String word) {
		// Reads the counter as it stands: right after the first newUser, "Gated" becomes "Gated
		// 1001". Java evaluates newCircle(newUser(), unique(...)) left to right, which guarantees
		// that order.
		return word + " " + (1000 + phones);
	}

	static JsonObject api(String method, String path, String body, UserBean user) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		connection.setRequestMethod(method);
		// Guests send no cookie.
		if (user != null) {
			connection.setRequestProperty("cookie", user.getCookie());
		}
		if (body != null) {
			connection.setDoOutput(true);
			// A body starting with -- is sent as multipart with boundary b, as newAlbum's body is;
			// anything else, including join's empty string, goes as JSON.
			connection.setRequestProperty("Content-Type", body.startsWith("--") ? "multipart/form-data; boundary=b" : "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// HttpURLConnection throws on error statuses, so only successful replies are parsed. The
		// \A delimiter makes next() read the whole body as one token.
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
		}
	}

	static int newCircle(UserBean owner, String name) throws Exception {
		// The name goes into the JSON unescaped, and the circle gets one system tag.
		String circle = "{\"name\":\"" + name + "\",\"des\":\"关于 " + name + "\",\"sysTag\":\"1:音乐现场\"}";
		return api("POST", "/circles", circle, owner).get("data").getAsInt();
	}

	static void join(UserBean user, int circleId) throws Exception {
		// Even an empty body is written, so the join is a POST with a JSON content type.
		api("POST", "/circles/" + circleId + "/members", "", user);
	}

	static JsonObject circle(int circleId, UserBean viewer) throws Exception {
		return api("GET", "/circles/" + circleId, null, viewer).getAsJsonObject("data");
	}

	static int memberCount(int circleId) throws Exception {
		// Read as a guest, from the circle's circleSummary.
		return circle(circleId, null).getAsJsonObject("circleSummary").get("memberCount").getAsInt();
	}

	static int newTopic(UserBean user, int circleId) throws Exception {
		return api("POST", "/circles/" + circleId + "/topics", "{\"title\":\"Setlist\",\"content\":\"What shall we play?\"}", user)
				.get("data").getAsInt();
	}

	static int newAlbum(UserBean user, int circleId) throws Exception {
		String photo = "--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.jpg\"\r\n\r\nphoto\r\n--b--\r\n";
		// Unlike circles and topics, the album reply's data is an object whose id field is read.
		return api("POST", "/circles/" + circleId + "/albums", photo, user).getAsJsonObject("data").get("id").getAsInt();
	}

	static CircleDetailActivity detail(int circleId) throws Exception {
		CircleDetailActivity detail = launch(CircleDetailActivity.class, new Intent().putExtra("circleID", circleId));
		// Waits until the circle has loaded, since taps before that only toast click_err.
		waitFor(() -> detail.circle != null);
		return detail;
	}

	/** The main screen's circle tab, once shown. */
	static View circleTab(MainActivity main) throws Exception {
		click(main, R.id.main_circle);
		waitFor(() -> main.findViewById(R.id.hot_circle1) != null);
		View tab = main.findViewById(R.id.hot_circle1);
		// Walks up from hot_circle1 to the first ancestor holding left_text; the walk assumes such
		// an ancestor exists.
		while (tab.findViewById(R.id.left_text) == null) {
			tab = (View) tab.getParent();
		}
		return tab;
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Intent opened(Activity from, Class<?> type) {
		// Takes the next started activity off the queue, so each call checks a new start; with
		// none started, the null intent fails the call.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static void waitForToast(int id) throws Exception {
		waitFor(() -> string(id).equals(ShadowToast.getTextOfLatestToast()));
		// Reset after a match, so a later wait for the same text needs a new toast.
		ShadowToast.reset();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The row's view once the list shows it, else null. */
	static View row(PullToRefreshListView list, int row) {
		ListView view = list.getRefreshableView();
		// Example: one header, no footers and three items give a count of 4. Row 3 maps to
		// position 4, which is not below 4, so the result is null.
		if (view.getHeaderViewsCount() + row >= view.getCount() - view.getFooterViewsCount()) {
			return null;
		}
		// Child indexes count only laid-out views, so the first visible position is subtracted.
		return view.getChildAt(view.getHeaderViewsCount() + row - view.getFirstVisiblePosition());
	}

	static void clickRow(PullToRefreshListView list, int row) {
		ListView view = list.getRefreshableView();
		// The item position counts headers, so it is offset the same way as in row.
		view.performItemClick(row(list, row), view.getHeaderViewsCount() + row, 0);
	}

	static void swipeLeft(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		// Presses 10 pixels in from the row's right edge, then moves to x 10 at the same height 50
		// ms later, without lifting.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, y, 0));
	}

	/** Answers the screen the activity started for a result. */
	static void answer(Activity activity, int resultCode, Intent result) {
		ShadowActivity shadow = shadowOf(activity);
		// Takes the pending request off the queue and delivers the result to it.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, result);
	}

	/** Taps the time, moves the picker's date a year on and confirms. */
	static void pickTimeNextYear(Activity activity, int timeId) {
		click(activity, timeId);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		DatePicker date = (DatePicker) picker.findViewById(R.id.datepicker);
		// Day 1 of the same month a year on is always a future date.
		date.updateDate(date.getYear() + 1, date.getMonth(), 1);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(0);
	}

	/** Taps the picture view, picks a gallery file in the sheet and answers the crop with a bitmap. */
	static void pickPicture(Activity activity, int pictureId) {
		click(activity, pictureId);
		popup().getContentView().findViewById(R.id.three).performClick();
		// The gallery pick is answered first and the crop it starts second, with a 30 by 30 bitmap
		// under data.
		answer(activity, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/photo.jpg"))));
		answer(activity, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
	}
}
