/*
 * Covers the city picker and the sound effect screen. The first test opens LocationActivity from
 * the main screen's city label, taps a city row and hands the picker's result back to MainActivity
 * by hand. The second drives the letter side bar and checks the section headers. The third
 * connects an A2DP device through the shadow Bluetooth adapter, taps an effect, and checks that it
 * is marked, reaches a newly built effectManager and is still marked on a new screen.
 */
package com.dalritia.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.AppTestCase;
import com.dalritia.sound.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/** Picking the city of the crowdfunding tab; setting the sound effect of the Bluetooth device. */
public class AccountCityAndEffectTest extends AppTestCase {

	@Test
	public void picksACityAndTheCrowdfundingTabShowsItsConcerts() throws Exception {
		MainActivity main = launch(MainActivity.class, null);
		main.findViewById(R.id.left_text).performClick();
		// The main screen opens the picker for a result; the same intent is used to launch the
		// picker and again to deliver its result.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		LocationActivity location = launch(LocationActivity.class, request.intent);
		for (int i = 0; i < location.cities.size(); i++) {
			if (location.cities.get(i).getName().equals("广州市")) {
				// The list has one row before the first city, as the -1 below also assumes, so i +
				// 1 selects the city's own row.
				location.cityList.setSelection(i + 1);
			}
		}
		// Lets the selection settle and lay out before the visible rows are searched.
		idleFor(100);
		for (int i = 0; i < location.cityList.getChildCount(); i++) {
			TextView name = (TextView) location.cityList.getChildAt(i).findViewById(R.id.city_list_item_tv_cityName);
			if (name != null && name.getText().toString().equals("广州市")) {
				name.performClick();
			}
		}
		// Robolectric does not pass results between activities on its own, so the picker's result
		// code and intent are given to the main screen here.
		shadowOf(main).receiveResult(request.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		assertEquals("广州市", ((TextView) main.findViewById(R.id.left_text)).getText().toString());
		// Waits until some text on the main screen equals the concert title expected for the
		// chosen city.
		waitFor(() -> texts(main).contains("城市夜行 广州加场"));
	}

	@Test
	public void jumpsToALetterAndKeepsEachHeaderOverTheFirstCityOfItsLetter() throws Exception {
		LocationActivity location = launch(LocationActivity.class, null);
		View sideBar = location.findViewById(R.id.sidebar);
		// y is 18.5/27 of the bar's height, the middle of slot 18 counting from 0 if the bar
		// splits its height into 27 equal slots; the first visible row must then be the city named
		// below.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, sideBar.getHeight() * 18.5f / 27, 0));
		idleFor(100);
		assertEquals("上海市", ((TextView) location.cityList.getChildAt(0).findViewById(R.id.city_list_item_tv_cityName)).getText().toString());
		// Scrolls back by one screen height, so rows above the jump target are checked too.
		location.cityList.scrollListBy(-location.cityList.getHeight());
		idleFor(100);
		for (int i = 0; i < location.cityList.getChildCount(); i++) {
			// Minus one because the list's first row is not a city.
			int position = location.cityList.getFirstVisiblePosition() + i - 1;
			if (position >= 0) {
				String key = location.cities.get(position).getSortKey();
				boolean first = position == 0 || !key.equals(location.cities.get(position - 1).getSortKey());
				TextView header = (TextView) location.cityList.getChildAt(i).findViewById(R.id.city_list_item_tv_sortKey);
				// A header shows only on the first city of its sort key; a header that is not
				// shown counts as empty text.
				assertEquals(location.cities.get(position).getName(), first ? key : "", header.isShown() ? header.getText().toString() : "");
			}
		}
	}

	@Test
	public void setsTheTappedEffectOnTheConnectedDeviceAndKeepsIt() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// bluetoothAdapter is a static field of EffectActivity. Setting it to the default adapter
		// gives the screen the shadowed adapter whose state is set below.
		Field field = EffectActivity.class.getDeclaredField("bluetoothAdapter");
		field.setAccessible(true);
		field.set(null, adapter);
		ShadowBluetoothAdapter bluetooth = shadowOf(adapter);
		bluetooth.setEnabled(true);
		bluetooth.setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED);
		EffectActivity effect = launch(EffectActivity.class, null);
		idleFor(0);
		GridView grid = (GridView) effect.findViewById(R.id.image_grid_gridview);
		// Taps position 3 with id 3; item 0 must then have no marker drawable and item 3 must have
		// one.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		idleFor(0);
		assertNull(marker(grid.getChildAt(0)));
		assertNotNull(marker(grid.getChildAt(3)));
		// effectManager is cleared before effect.getEqualizer().a is called with a new
		// EffectDeviceListener, so the assertion below reads an instance created after the tap.
		EffectActivity.effectManager = null;
		effect.getEqualizer().a(new EffectDeviceListener(effect));
		idleFor(0);
		// preset is private and is read by reflection on the runtime class; 3 matches the tapped
		// position.
		Field preset = EffectActivity.effectManager.getClass().getDeclaredField("preset");
		preset.setAccessible(true);
		assertEquals(3, preset.getInt(EffectActivity.effectManager));
		// A new screen must show position 3 marked, so the choice outlives the activity that made
		// it.
		EffectActivity again = launch(EffectActivity.class, null);
		assertNotNull(marker(((GridView) again.findViewById(R.id.image_grid_gridview)).getChildAt(3)));
	}

	private static Object marker(View item) {
		return ((ImageView) item.findViewById(R.id.isselected)).getDrawable();
	}
}
