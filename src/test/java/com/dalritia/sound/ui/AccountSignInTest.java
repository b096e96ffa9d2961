/*
 * Tests signing in and out around the mine tab: the logged-in header and gold, logging in with a
 * wrong and then a right password, and registering or resetting the password with an SMS code from
 * ApiServer. It also covers changing the password in settings and logging out. Session state lives
 * in the miyin_share preferences, which clearSession wipes to log the app out while the account
 * stays on the server.
 */
package com.dalritia.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import com.dalritia.sound.AppTestCase;
import com.dalritia.sound.R;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mine tab; log in, register, reset and change the password, log out. */
public class AccountSignInTest extends AppTestCase {

	@Test
	public void mineTabShowsTheUsersCountsAndOpensTheGold() throws Exception {
		signIn("13600000006");
		// The stored nickname is blanked, so the name the tab shows has to be loaded rather than
		// read back from preferences.
		preferences().putString("nick_name", "");
		MainActivity main = mineTab();
		waitFor(() -> texts(main).contains("用户0006"));
		main.findViewById(R.id.pc_gold).performClick();
		GoldActivity gold = next(main, GoldActivity.class);
		assertEquals("200", ((TextView) gold.findViewById(R.id.gold_num)).getText().toString());
	}

	@Test
	public void logsInFromTheMineTabWhichThenShowsTheUser() throws Exception {
		signIn("13600000001");
		// The account exists on the server but the app has no session. The gold button therefore
		// asks for a login and opens the login screen.
		clearSession();
		MainActivity main = mineTab();
		main.findViewById(R.id.pc_gold).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		LoginActivity login = next(main, LoginActivity.class);
		fill(login, R.id.login_UserName, "13600000001");
		fill(login, R.id.login_Password, "wrong1");
		login.findViewById(R.id.login).performClick();
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		fill(login, R.id.login_Password, "secret1");
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		waitFor(() -> texts(main).contains("用户0001"));
		// With the session restored, the header shows the nickname and hides the register button.
		assertFalse(main.findViewById(R.id.pc_register).isShown());
	}

	@Test
	public void registersWithTheSmsCodeAndIsLoggedIn() throws Exception {
		submitWithCode(true, "13600000002", "secret1");
		assertTrue(preferences().getBoolean("login", false));
		assertEquals("用户0002", preferences().getString("nick_name"));
	}

	@Test
	public void resetsAForgottenPasswordWithTheSmsCode() throws Exception {
		signIn("13600000003");
		clearSession();
		submitWithCode(false, "13600000003", "newpass");
		// Logging in through the API with the new password is the check that the reset reached the
		// server.
		post("/auth/login", account("13600000003", "newpass"));
	}

	@Test
	public void changesThePasswordFromSettings() throws Exception {
		signIn("13600000004");
		SettingActivity settings = launch(SettingActivity.class, null);
		settings.findViewById(R.id.set_updata_password).performClick();
		ModifyPasswordActivity modify = next(settings, ModifyPasswordActivity.class);
		fill(modify, R.id.modify_old_pwd, "secret1");
		fill(modify, R.id.modify_new_pwd, "secret2");
		fill(modify, R.id.modify_new_pwd_again, "secret2");
		modify.findViewById(R.id.modify_pwd_submmit).performClick();
		waitFor(modify::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		post("/auth/login", account("13600000004", "secret2"));
	}

	@Test
	public void logsOutFromSettingsAndTheMineTabShowsLogin() throws Exception {
		signIn("13600000005");
		MainActivity main = mineTab();
		waitFor(() -> texts(main).contains("用户0005"));
		mine(main).findViewById(R.id.right_Image).performClick();
		SettingActivity settings = next(main, SettingActivity.class);
		settings.findViewById(R.id.set_exit_login).performClick();
		idleFor(0);
		assertFalse(preferences().getBoolean("login", false));
		assertEquals("登录", ((TextView) settings.findViewById(R.id.set_exit_login)).getText().toString());
		assertEquals("登录", ((TextView) main.findViewById(R.id.pc_login)).getText().toString());
		assertTrue(main.findViewById(R.id.pc_register).isShown());
	}

	private static MainActivity mineTab() {
		MainActivity main = launch(MainActivity.class, null);
		// main_personal_center switches to the mine tab, and idleFor(0) runs before the screen is
		// returned to the caller.
		main.findViewById(R.id.main_personal_center).performClick();
		idleFor(0);
		return main;
	}

	/** The mine tab's view: the other tabs hold views with the same ids. */
	private static View mine(MainActivity main) {
		// Climbs from pc_login until the parent has the id content, then returns the child just
		// below it; pc_login must have an ancestor with that id.
		View view = main.findViewById(R.id.pc_login);
		while (((View) view.getParent()).getId() != R.id.content) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Asks for the SMS code, types it in with the phone and password, and submits. */
	private static void submitWithCode(boolean register, String phone, String password) throws Exception {
		// The flag extra picks register (true) or password reset (false) on the same screen.
		RegisterActivity screen = launch(RegisterActivity.class, new Intent().putExtra("flag", register));
		fill(screen, R.id.username, phone);
		screen.findViewById(R.id.getVerifyCode).performClick();
		waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		// The code is read from ApiServer for this phone only after the sent toast appears, so it
		// has been issued by then.
		fill(screen, R.id.input_verifyCode, ApiServer.smsCode(phone));
		fill(screen, R.id.password, password);
		screen.findViewById(R.id.registerBtn).performClick();
		waitFor(screen::isFinishing);
		// Both flows end with the phone saved in preferences.
		assertEquals(phone, preferences().getString("Phone"));
	}

	private static void clearSession() {
		// Mode 0 is MODE_PRIVATE; commit writes synchronously, so the cleared session holds before
		// the next step.
		RuntimeEnvironment.getApplication().getSharedPreferences("miyin_share", 0).edit().clear().commit();
	}

	private static void fill(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static Map<String, String> account(String phone, String password) {
		// A TreeMap keeps the fields in key order, phone then pwd.
		Map<String, String> account = new TreeMap<>();
		account.put("phone", phone);
		account.put("pwd", password);
		return account;
	}
}
