/*
 * Checks that list adapters undo every change a row's state made to its view when Android hands
 * that view to another row. Each case binds a first item that changes the row, such as a sold-out
 * ticket, a favoured mood or a comment with a sender. It then binds a plain item into the same
 * view and asserts that the row shows the plain state. openScreen gives each test a bare Activity
 * for resources and a ListView to pass as the parent.
 */
package com.dalritia.sound.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritia.sound.AppTestCase;
import com.dalritia.sound.R;
import com.dalritia.sound.domain.CircleTopicCommentBean;
import com.dalritia.sound.domain.ConcertPlanBean;
import com.dalritia.sound.domain.ConcertTicketBean;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.MusicDetailCommentBean;
import com.dalritia.sound.domain.PerformancePlanBean;
import com.dalritia.sound.domain.PerformanceTicketBean;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A list hands a row's view to the next row it shows: each adapter must draw that row in its own state. */
public class RowRecyclingTest extends AppTestCase {

	private Activity activity;
	private ListView parent;

	@Before
	public void openScreen() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new ListView(activity);
	}

	/** Binds the first row to a new view, then the second row to that same view. */
	private <T> View reuse(BeanListAdapter<T> adapter, Class<T> type, String first, String second) {
		// Both beans are parsed from JSON with Gson; setItems gets a list that can still be
		// changed.
		adapter.setItems(new ArrayList<>(Arrays.asList(new Gson().fromJson(first, type), new Gson().fromJson(second, type))));
		// getView(0, null, ...) inflates a new row, and passing it as convertView for position 1
		// repeats what a ListView does when it recycles a row on scroll.
		return adapter.getView(1, adapter.getView(0, null, parent), parent);
	}

	/**
	 * The plain look of a row: black text on goods_time, with a background created from
	 * raise_submit_des.
	 */
	private void assertPlain(View row) {
		TextView time = (TextView) row.findViewById(R.id.goods_time);
		assertEquals(activity.getColor(R.color.black), time.getCurrentTextColor());
		assertEquals(R.drawable.raise_submit_des, shadowOf(time.getBackground()).getCreatedFromResId());
	}

	@Test
	public void ticketsInStockAndLaterShowTimesAreNotDrawnLikeTheRowBefore() {
		// remainCount 0 against 5: the sold-out row is bound first, so any sold-out styling is
		// already on the view when the in-stock row reuses it.
		String soldOut = "{\"money\":1000,\"remainCount\":0}", inStock = "{\"money\":1000,\"remainCount\":5}";
		assertPlain(reuse(new ConcertTicketAdapter(activity), ConcertTicketBean.class, soldOut, inStock));
		assertPlain(reuse(new PerformanceTicketAdapter(activity), PerformanceTicketBean.class, soldOut, inStock));
		String plan = "{\"date\":\"2026-05-01 19:30:00\"}";
		// Both plan rows hold the same time, so the only difference between the two bindings is
		// the position.
		assertPlain(reuse(new ConcertPlanAdapter(activity), ConcertPlanBean.class, plan, plan));
		assertPlain(reuse(new PerformancePlanAdapter(activity), PerformancePlanBean.class, plan, plan));
	}

	@Test
	public void moodsAndCommentsShowOnlyTheirOwnPraiseTextAndSender() {
		ImageLoader images = ImageLoader.getInstance();
		// The mood JSON is left open so isFavor can be appended: 1 for the first row and 0 for the
		// second, which must show the plain praise drawable.
		String mood = "{\"moodSummary\":{},\"user\":{\"id\":7,\"nickname\":\"甲\"},\"isFavor\":";
		View moodRow = reuse(new MoodListAdapter(activity, activity, images), MoodBean.class, mood + "1}", mood + "0}");
		ImageView praise = (ImageView) moodRow.findViewById(R.id.new_praise);
		assertEquals(R.drawable.praise, shadowOf(praise.getDrawable()).getCreatedFromResId());

		String byUser = "{\"type\":0,\"content\":\"好听\",\"sender\":{\"id\":7,\"nickname\":\"甲\"}}";
		// A type 0 comment with a sender, then a type 1 reply with a receiver and no sender; the
		// reply's row is bound into the comment's view.
		String reply = "{\"type\":1,\"content\":\"同感\",\"receiver\":{\"nickname\":\"乙\"}}";
		View musicRow = reuse(new MusicDetailCommentAdapter(activity, images), MusicDetailCommentBean.class, byUser, reply);
		// The music adapter's reply row is expected to leave music_detail_comment_content empty.
		assertEquals("", ((TextView) musicRow.findViewById(R.id.music_detail_comment_content)).getText().toString());
		for (View row : new View[] { musicRow, reuse(new CircleTopicCommentAdapter(activity, images), CircleTopicCommentBean.class, byUser, reply) }) {
			assertEquals("", ((TextView) row.findViewById(R.id.music_detail_comment_user_name)).getText().toString());
			// performClick returns false when no click listener is set, so this proves the first
			// row's listener on the icon was removed.
			assertFalse(row.findViewById(R.id.music_detail_comment_user_icon).performClick());
		}

		String withUser = "{\"user\":{\"id\":7,\"nickname\":\"甲\"}}";
		// {} has no user, so the second follow row must show no name and have no click listener on
		// either the image or the name.
		View followRow = reuse(new MineFollowAdapter(activity, images), MoodBean.class, withUser, "{}");
		assertEquals("", ((TextView) followRow.findViewById(R.id.mine_follow_user_name)).getText().toString());
		assertFalse(followRow.findViewById(R.id.mine_follow_user_image).performClick());
		assertFalse(followRow.findViewById(R.id.mine_follow_user_name).performClick());
	}
}
