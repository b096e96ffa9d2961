/*
 * Robolectric test that starts from the splash, pages through every guide page, enters
 * MainActivity and visits each main tab, saving a picture at each stop. GraphicsMode NATIVE makes
 * Robolectric render real pixels, so the saved PNGs show the drawn views. Tabs with known content
 * wait for a specific title, and the rest wait only until any text appears. launch, next, idleFor,
 * waitFor and texts come from AppTestCase.
 */
package com.dalritia.sound;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalritia.sound.ui.MainActivity;
import com.dalritia.sound.ui.WelcomeActivity;
import com.dalritia.sound.ui.WelcomeGuideActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as a phone would on its first launch, follows the splash and the guide pages
 * to the main tabs, and for each screen it reaches writes a picture to target/screens/ and prints its texts.
 * Run alone with: mvn -B test -Dtest=AppStartTest
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestCase {

	@Test
	public void startsThroughTheGuideToTheFourTabsWithTheServersCatalogue() throws Exception {
		// Both properties are set before the first activity launches.
		System.setProperty("location.city", "北京市");
		System.setProperty("location.cityCode", "131");
		WelcomeActivity welcome = launch(WelcomeActivity.class, null);
		show(welcome, "1-splash");

		idleFor(1250);
		WelcomeGuideActivity guide = next(welcome, WelcomeGuideActivity.class);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePager);
		// Loops to the guide adapter's count, so an added guide page also gets its own picture.
		for (int i = 0; i < pages.getAdapter().getCount(); i++) {
			pages.setCurrentItem(i, false);
			idleFor(0);
			show(guide, "2-guide-" + (i + 1));
		}
		// Clicking intoBtn leaves the guide, and the test then expects MainActivity next.
		guide.findViewById(R.id.intoBtn).performClick();
		MainActivity main = next(guide, MainActivity.class);

		// Waits for the crowdfunding title to appear before capturing each banner page.
		waitFor(() -> texts(main).contains("北岸乐队 Livehouse 众筹专场"));
		ViewPager banner = (ViewPager) main.findViewById(R.id.concertPager);
		// Each banner position is set without animation and given 500 ms before its picture is
		// taken.
		for (int i = 0; i < banner.getAdapter().getCount(); i++) {
			banner.setCurrentItem(i, false);
			idleFor(500);
			show(main, "3-tab-crowdfunding-" + (i + 1));
		}
		// This tab's content is checked by a show title, and its picture is saved as 4-tab-shows.
		main.findViewById(R.id.tv_tab_groups).performClick();
		waitFor(() -> texts(main).contains("音乐剧《月光练习曲》"));
		show(main, "4-tab-shows");

		// For the moods and mine tabs, the only check is that some text exists.
		tab(main, R.id.main_say_something, "5-tab-moods");
		main.findViewById(R.id.main_circle).performClick();
		waitFor(() -> texts(main).contains("民谣夜话"));
		show(main, "6-tab-circles");
		tab(main, R.id.main_personal_center, "7-tab-mine");
	}

	/**
	 * Clicks the tab, idles 500 ms, then waits until the activity has any text before saving the
	 * picture.
	 */
	private void tab(MainActivity main, int id, String name) throws Exception {
		main.findViewById(id).performClick();
		idleFor(500);
		waitFor(() -> !texts(main).isEmpty());
		show(main, name);
	}

	/** Writes the screen to target/screens/NAME.png and prints its texts. */
	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out, because Bitmap.createBitmap throws on a zero
		// width or height.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens on the first picture. The numbered names sort in the order the
		// screens were visited.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<String> texts = texts(activity);
		// Prints a line such as "== 4-tab-shows (MainActivity): text1 | text2".
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + String.join(" | ", texts));
	}
}
