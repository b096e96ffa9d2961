/*
 * Tests the settings screens and the image disk cache: showing and clearing the cache size,
 * dialing the service phone, the update check through About down to the install intent, and
 * sending feedback. Each test launches a screen directly and drives it by clicks, waiting on
 * visibility, dialogs or toasts where the work is asynchronous.
 */
package com.dalritia.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalritia.sound.AppTestCase;
import com.dalritia.sound.R;
import com.dalritia.sound.app.StoragePaths;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: cache, service phone, the update check, feedback; the image cache's limit. */
public class AccountSettingsTest extends AppTestCase {

	@Test
	public void showsAndClearsTheCacheAndDialsTheServicePhone() throws Exception {
		// The cache directory is emptied first, so the shown size counts only the 1536-byte file
		// written next. 1536 / 1024 = 1.5, shown as 1.50KB; after clearing it reads 0KB.
		File cache = new File(StoragePaths.cacheDir);
		cache.mkdirs();
		for (File old : cache.listFiles()) {
			old.delete();
		}
		File picture = new File(cache, "picture");
		try (OutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[1536]);
		}
		SettingActivity settings = launch(SettingActivity.class, null);
		assertEquals("1.50KB", text(settings, R.id.set_cache_size));
		settings.findViewById(R.id.set_clear_cache).performClick();
		assertEquals("0KB", text(settings, R.id.set_cache_size));
		assertFalse(picture.exists());

		settings.findViewById(R.id.set_telephone).performClick();
		// Option one of the phone popup must start a dial intent for exactly the number shown on
		// the screen.
		settings.popupWindow.getContentView().findViewById(R.id.one).performClick();
		Intent dial = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + text(settings, R.id.set_phone_num), dial.getDataString());
	}

	@Test
	public void theImageCacheKeepsAtMost150Pictures() throws Exception {
		DiskCache cache = ImageLoader.getInstance().getDiskCache();
		// 160 one-byte entries overflow a 150-entry limit. The wait counts entries still present
		// on disk until no more than 150 remain, since trimming need not happen during save.
		for (int i = 0; i < 160; i++) {
			assertTrue(cache.save("picture-" + i, new ByteArrayInputStream(new byte[] { 1 }), null));
		}
		waitFor(() -> IntStream.range(0, 160).filter(i -> cache.get("picture-" + i) != null && cache.get("picture-" + i).exists()).count() <= 150);
	}

	@Test
	public void findsTheNewVersionAndDownloadsItFromAbout() throws Exception {
		SettingActivity settings = launch(SettingActivity.class, null);
		// The new_image marker turns visible once the update check has found a newer version, so
		// About is opened with the result already known.
		waitFor(() -> settings.findViewById(R.id.new_image).getVisibility() == View.VISIBLE);
		settings.findViewById(R.id.set_about).performClick();
		AboutActivity about = next(settings, AboutActivity.class);
		assertEquals("发现新版本 2", text(about, R.id.about_update_state));
		about.findViewById(R.id.about_update).performClick();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("新增演出选座\n修复若干问题", ((TextView) offer.findViewById(R.id.alert_dialog_message_tv)).getText().toString());
		// Confirming the offer replaces it with a download progress dialog. Once that closes,
		// About must have started a package install view for a file that exists.
		offer.findViewById(R.id.alert_dialog_confirm_bt).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("正在下载新版本", ((TextView) progress.findViewById(R.id.progress_title)).getText().toString());
		waitFor(() -> !progress.isShowing());
		Intent install = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).isFile());
	}

	@Test
	public void sendsFeedbackAndThanks() throws Exception {
		SuggestActivity suggest = launch(SuggestActivity.class, null);
		((TextView) suggest.findViewById(R.id.suggestion_content)).setText("希望加入歌词显示");
		((TextView) suggest.findViewById(R.id.contact_information)).setText("13600000021");
		// right_text sends the feedback; the screen then finishes and the thanks toast follows.
		suggest.findViewById(R.id.right_text).performClick();
		waitFor(suggest::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
