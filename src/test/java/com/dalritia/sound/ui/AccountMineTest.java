/*
 * Drives the account screens end to end: exchanging gold for goods sent to a picked address,
 * adding and swipe-deleting an address, opening a booking, editing the profile, and a picture save
 * that cannot write. Each test signs in its own phone number, follows screens with next, and waits
 * on shown text or toasts. call checks the server through the app's own ApiClient, so it acts with
 * the same session the screens use.
 */
package com.dalritia.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalritia.sound.AppTestCase;
import com.dalritia.sound.R;
import com.dalritia.sound.app.StoragePaths;
import com.dalritia.sound.common.ImageSaver;
import com.dalritia.sound.domain.GoldBean;
import com.dalritia.sound.net.ApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Gold exchange, delivery addresses, bookings and the profile. */
public class AccountMineTest extends AppTestCase {

	@Test
	public void exchangesGoldForGoodsSentToAPickedAddress() throws Exception {
		signIn("13600000011");
		GoldActivity gold = launch(GoldActivity.class, new Intent().putExtra("gold", 200));
		ListView goods = gold.listView.getRefreshableView();
		// Goods load asynchronously, so the count is awaited first. Not every position holds a
		// GoldBean, hence the type check before the id is read.
		waitFor(() -> goods.getAdapter().getCount() > 4);
		for (int i = 0; i < goods.getCount(); i++) {
			if (goods.getItemAtPosition(i) instanceof GoldBean && ((GoldBean) goods.getItemAtPosition(i)).getId() == 1) {
				goods.performItemClick(null, i, i);
			}
		}
		GoldDetailsActivity details = next(gold, GoldDetailsActivity.class);
		waitFor(() -> texts(details).contains("北岸乐队签名海报"));
		details.findViewById(R.id.gold_add_address).performClick();
		MineAddressListActivity list = next(details, MineAddressListActivity.class);
		String address = addAddress(list);
		ListView rows = (ListView) list.findViewById(R.id.mine_address_list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals("地点:" + address, text(details, R.id.gold_address));
		// The pay_ali option is chosen before submitting. The payment step is expected to fail
		// with a toast, and the user's gold on the server must then read 100.
		details.findViewById(R.id.raise_submit_pay_ali).performClick();
		details.findViewById(R.id.gold_details_submit_btn).performClick();
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, call("/users/my", null).getAsJsonObject("data").get("gold").getAsInt());
	}

	@Test
	public void addsAnAddressAndDeletesItWithASwipe() throws Exception {
		signIn("13600000012");
		MineAddressListActivity list = launch(MineAddressListActivity.class, new Intent().putExtra("tag", 1));
		addAddress(list);
		ListView rows = (ListView) list.findViewById(R.id.mine_address_list);
		View row = rows.getChildAt(0);
		// At the first row's vertical middle, a drag from 20px to 300px inside the right edge is a
		// leftward swipe that opens the row's popup; the popup's first child deletes the address.
		int y = row.getTop() + row.getHeight() / 2;
		touch(rows, MotionEvent.ACTION_DOWN, rows.getWidth() - 20, y);
		touch(rows, MotionEvent.ACTION_MOVE, rows.getWidth() - 300, y);
		((ViewGroup) popup().getContentView()).getChildAt(0).performClick();
		waitFor(() -> rows.getCount() == 0);
		assertEquals(0, call("/users/my/address", null).getAsJsonArray("data").size());
	}

	@Test
	public void listsMyBookingsAndOpensOne() throws Exception {
		signIn("13600000013");
		call("/reservations/2/reservation", "{}");
		MineBookingActivity bookings = launch(MineBookingActivity.class, null);
		waitFor(() -> texts(bookings).contains("阿岚钢琴弹唱深圳场"));
		ListView rows = bookings.listView.getRefreshableView();
		// getHeaderViewsCount() is the position of the first data row, and the opened order
		// details must receive the booked id 2.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Intent opened = shadowOf(bookings).getNextStartedActivity();
		assertEquals(RaiseOrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, opened.getIntExtra("id", 0));
	}

	@Test
	public void editsMyNicknameSexAndPortrait() throws Exception {
		signIn("13600000015");
		MineEditActivity edit = launch(MineEditActivity.class, null);
		// The profile is awaited before editing, so the typed nickname is not set before the
		// loaded one arrives.
		waitFor(() -> "用户0015".equals(text(edit, R.id.mine_edit_nickname)));
		((TextView) edit.findViewById(R.id.mine_edit_nickname)).setText("小青");
		edit.findViewById(R.id.mine_edit_sex_layout).performClick();
		// Option two sets 女, which the server must store as sex 2.
		edit.sexPopup.getContentView().findViewById(R.id.two).performClick();
		assertEquals("女", text(edit, R.id.mine_edit_sex));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		edit.findViewById(R.id.mine_edit_icon_layout).performClick();
		edit.iconPopup.getContentView().findViewById(R.id.one).performClick();
		// The screen's for-result requests are answered in the order it made them: the pick gets a
		// content URI, and the crop gets a 300×300 bitmap in the data extra.
		answer(edit, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		answer(edit, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		edit.findViewById(R.id.right_text).performClick();
		waitFor(edit::isFinishing);
		JsonObject user = call("/users/my", null).getAsJsonObject("data");
		assertEquals("小青", user.get("nickname").getAsString());
		assertEquals(2, user.get("sex").getAsInt());
		assertTrue(user.get("portraitUri").getAsString().endsWith(".jpg"));
	}

	@Test
	public void aPictureThatCannotBeWrittenGivesNoPath() throws Exception {
		// Making blocked.jpg a directory makes writing a file of that name fail, so saveBitmap
		// must return null. The delete in the finally works because the directory is empty.
		File blocked = new File(StoragePaths.imageDir, "blocked.jpg");
		blocked.mkdirs();
		try {
			assertNull(ImageSaver.saveBitmap(Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888), "blocked.jpg"));
		} finally {
			blocked.delete();
		}
	}

	/** Adds an address through the add screen and waits for the list to show it; answers its text. */
	private static String addAddress(MineAddressListActivity list) throws Exception {
		list.findViewById(R.id.mine_add_ddress_btn).performClick();
		MineAddAddressActivity add = next(list, MineAddAddressActivity.class);
		((TextView) add.findViewById(R.id.mine_add_address_name)).setText("林青");
		((TextView) add.findViewById(R.id.mine_add_address_phone)).setText("13600009999");
		((TextView) add.findViewById(R.id.mine_add_address_site)).setText("人民路100号");
		// The city popup is confirmed with its preset choice. The list shows that city followed by
		// the street, and that is the text awaited.
		add.findViewById(R.id.mine_add_address_city__layout).performClick();
		popup().getContentView().findViewById(R.id.pop_confirm).performClick();
		String address = text(add, R.id.mine_add_address_city) + "人民路100号";
		add.findViewById(R.id.mine_add_address_save).performClick();
		waitFor(() -> texts(list).contains(address));
		return address;
	}

	/** Sends a request through the app's own client, as the signed-in user. */
	private static JsonObject call(String path, String json) throws Exception {
		// The one-element array lets the anonymous handler pass the reply out; msg.obj is read on
		// the main looper as the response text and parsed as a JSON object.
		String[] reply = new String[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply[0] = String.valueOf(msg.obj);
			}
		};
		// A null body means GET; any other body, even "{}", is posted as JSON.
		if (json == null) {
			ApiClient.get("http://api.service.example" + path, handler);
		} else {
			ApiClient.postJson("http://api.service.example" + path, json, handler);
		}
		waitFor(() -> reply[0] != null);
		return JsonParser.parseString(reply[0]).getAsJsonObject();
	}

	/** Answers the screen's latest request for a result (camera, crop) with the data. */
	private static void answer(Activity activity, Intent data) {
		// Each call consumes the next pending for-result intent and answers it with RESULT_OK, so
		// calls must follow the order in which the screen asked.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
	}

	private static void touch(View view, int action, float x, float y) {
		// obtain draws from a shared pool, so the event is recycled after dispatch.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
