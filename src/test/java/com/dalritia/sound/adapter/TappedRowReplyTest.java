/*
 * Checks that a request an adapter sends for a tapped row is answered on that row's bean, even
 * after another row has been tapped since. Each test signs in a new user against the server, fills
 * an adapter with beans parsed from JSON and taps a view in a newly bound view of each row. It
 * then polls with waitFor until the beans change and asserts which one did. rows returns the same
 * list given to setItems, so the test sees the adapter's changes through those objects.
 */
package com.dalritia.sound.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dalritia.sound.AppTestCase;
import com.dalritia.sound.R;
import com.dalritia.sound.domain.CircleActivityBean;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.UserBean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A row's request is answered after another row was tapped: the reply must change the row it was sent for. */
public class TappedRowReplyTest extends AppTestCase {

	/**
	 * Static, so it keeps counting across the tests of the class and every signIn gets a phone
	 * that has not registered yet.
	 */
	private static int phones;
	private UserBean me;
	private Activity activity;
	private ListView parent;

	@Before
	public void signInAndOpenScreen() throws Exception {
		// %04d pads the counter to four digits, so every number has the same length.
		me = signIn(String.format("1350000%04d", ++phones));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new ListView(activity);
	}

	private <T> List<T> rows(BeanListAdapter<T> adapter, Class<T> type, String... json) {
		List<T> items = new ArrayList<>();
		for (String row : json) {
			items.add(new Gson().fromJson(row, type));
		}
		adapter.setItems(items);
		return items;
	}

	/** Taps the view of the given id in a freshly bound view of the given row. */
	private void tap(BeanListAdapter<?> adapter, int row, int id) {
		// Each tap binds its own view with a null convertView, so the two taps never share a view.
		adapter.getView(row, null, parent).findViewById(id).performClick();
	}

	@Test
	public void followAndUnfollowRepliesChangeTheUserTapped() throws Exception {
		FansAdapter follows = new FansAdapter(activity);
		List<UserBean> followed = rows(follows, UserBean.class, "{\"id\":1}", "{\"id\":2}");
		tap(follows, 0, R.id.fans_atation_check);
		tap(follows, 1, R.id.fans_atation_image);
		// The wait ends when one row has left the list; the one left must be id 2, so the check
		// tap on row 0 removed row 0 and not the row tapped after it.
		waitFor(() -> followed.size() == 1);
		assertEquals(2, followed.get(0).getId());

		FansAdapter2 fans = new FansAdapter2(activity);
		List<UserBean> fansList = rows(fans, UserBean.class, "{\"id\":1}", "{\"id\":2}");
		tap(fans, 0, R.id.fans_atation_check);
		tap(fans, 1, R.id.fans_atation_image);
		// The two flags sum to 1 once exactly one row has changed; reading 1, 0 shows that row 0,
		// whose check was tapped, is the one marked.
		waitFor(() -> fansList.get(0).getIsMutually() + fansList.get(1).getIsMutually() == 1);
		assertEquals(Arrays.asList(1, 0), Arrays.asList(fansList.get(0).getIsMutually(), fansList.get(1).getIsMutually()));
	}

	@Test
	public void joinRepliesMarkTheCircleAndActivityTapped() throws Exception {
		CircleListAdapter circles = new CircleListAdapter(activity, ImageLoader.getInstance(), preferences());
		String summary = ",\"circleSummary\":{\"memberCount\":3}}";
		// Each row is built as {"id":1,"circleSummary":{"memberCount":3}}, and the same with id 2.
		List<CircleBean> circleList = rows(circles, CircleBean.class, "{\"id\":1" + summary, "{\"id\":2" + summary);
		tap(circles, 0, R.id.item_hot_circle_join);
		tap(circles, 1, R.id.item_hot_circle_image);
		waitFor(() -> circleList.get(0).getIsJoin() + circleList.get(1).getIsJoin() == 1);
		assertEquals(Arrays.asList(1, 0), Arrays.asList(circleList.get(0).getIsJoin(), circleList.get(1).getIsJoin()));

		// The first join is answered, the second fails on an activity that doesn't exist.
		CircleActivityAdapter activities = new CircleActivityAdapter(activity, ImageLoader.getInstance(), 1);
		// newActivity runs while the JSON is being built, so the activity exists on the server
		// before either tap.
		List<CircleActivityBean> activityList = rows(activities, CircleActivityBean.class,
				"{\"id\":" + newActivity() + ",\"user\":{}}", "{\"id\":99999,\"user\":{}}");
		tap(activities, 0, R.id.circle_activity_join);
		tap(activities, 1, R.id.circle_activity_join);
		// The wait also needs the failure toast, so the assertion runs only after both replies
		// have arrived and neither row can still change.
		waitFor(() -> activityList.get(0).getIsJoin() + activityList.get(1).getIsJoin() == 1
				&& ShadowToast.showedToast(activity.getString(R.string.join_activity_fail)));
		assertEquals(Arrays.asList(1, 0), Arrays.asList(activityList.get(0).getIsJoin(), activityList.get(1).getIsJoin()));
	}

	/** Posts an activity in circle 1 as the signed-in user and gives its id. */
	private int newActivity() throws Exception {
		// Sent with the session cookie from signIn, directly to the server rather than through the
		// app's client.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/circles/1/activity").openConnection();
		connection.setRequestProperty("cookie", me.getCookie());
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write("{\"subject\":\"夜跑\"}".getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
			// The new activity's id is taken from the data object of the reply.
			return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
		}
	}
}
