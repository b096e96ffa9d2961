/*
 * Drives MainActivity's tabs and checks three fragment behaviours. The circle tab rebuilds its
 * view after a detach and attach, and both mood lists reset their page to 1 when REFRESH_MOODS is
 * posted after a pull-up. The DJ list's page returns to 1 after a pull-up that fails offline.
 * Pages of the moods tab's ViewPager are found by the tag FragmentPagerAdapter gives them, so the
 * tests can read fields such as page and moods directly.
 */
package com.dalritia.sound.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dalritia.sound.AppTestCase;
import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.ui.MainActivity;

import org.junit.Test;

/** The rules the main tabs' fragments rest on. */
public class TabFragmentRulesTest extends AppTestCase {

	@Test
	public void circleTabSurvivesItsViewBeingMadeAgain() throws Exception {
		MainActivity main = launch(MainActivity.class, null);
		main.findViewById(R.id.main_circle).performClick();
		FragmentManager fragments = main.getSupportFragmentManager();
		waitFor(() -> fragments.findFragmentById(R.id.content) instanceof CircleFragment);
		Fragment circles = fragments.findFragmentById(R.id.content);
		// Detach destroys the fragment's view and attach creates it again; commit only queues each
		// change, so idleFor(0) runs it.
		fragments.beginTransaction().detach(circles).commit();
		idleFor(0);
		fragments.beginTransaction().attach(circles).commit();
		idleFor(0);
		assertNotNull(circles.getView());
	}

	@Test
	public void moodsRefreshStartsAgainFromTheFirstPageAfterAPullUp() throws Exception {
		MainActivity main = moodsTab();
		NewFragment latest = (NewFragment) page(main, R.id.say_music_viewPager, 0);
		HotFragment hot = (HotFragment) page(main, R.id.say_music_viewPager, 1);
		waitFor(() -> latest.moods.size() > 0 && hot.moods.size() > 0);
		latest.onPullUpToRefresh(latest.listView);
		hot.onPullUpToRefresh(hot.listView);
		// The refresh is posted straight after the pull-ups, before their replies arrive, and page
		// is checked at once.
		SoundApplication.bus.post(Marker.REFRESH_MOODS);
		assertEquals(1, latest.page);
		assertEquals(1, hot.page);
	}

	@Test
	public void aDjPageThatFailedToLoadIsAskedForAgain() throws Exception {
		MainActivity main = moodsTab();
		DJFragment djs = (DJFragment) page(main, R.id.say_music_viewPager, 2);
		waitFor(() -> djs.djList.size() > 0);
		// newCall reads api.server while offline is in effect, so the request fails even though
		// waitFor runs after the address is restored.
		offline(() -> { djs.onPullUpToRefresh(djs.djListView); return null; });
		waitFor(() -> djs.page == 1);
	}

	/** The main screen on its moods tab, once the tab's three pages exist. */
	private static MainActivity moodsTab() throws Exception {
		MainActivity main = launch(MainActivity.class, null);
		main.findViewById(R.id.main_say_something).performClick();
		waitFor(() -> page(main, R.id.say_music_viewPager, 2) != null);
		return main;
	}

	private static Fragment page(FragmentActivity activity, int pager, int position) {
		// FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>; the lookup
		// gives null until that page has been created.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position);
	}
}
