/*
 * Drives the circle screens through taps and checks the rules they keep. Signed-out visitors and
 * non-members are stopped with a toast, and forms name the first empty field. Joins, favours,
 * replies and removals must reach the server, and chats must close with their circle. Each test
 * first builds its users, circles, albums and topics through the shared helpers' direct requests,
 * then launches screens and waits for their loads before tapping. The most recently registered
 * user is the app's current user, which is how a test switches between owner and visitor.
 */
package com.dalritia.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dalritia.sound.R;
import com.dalritia.sound.app.AppState;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.net.ApiClient;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths the circle jobs rest on. */
public class CircleRulesTest extends CircleTestCase {

	/**
	 * The circle is made by a fresh owner and the session is then cleared, so the detail, hot list
	 * and circle tab each meet a guest. Each gate shows its own login toast and starts
	 * LoginActivity, and opened takes that start off the started-activity queue.
	 */
	@Test
	public void signedOutVisitorIsSentToLoginToJoinOrCreate() throws Exception {
		int id = newCircle(newUser(), unique("Gated"));
		signOut();
		CircleDetailActivity detail = detail(id);
		click(detail, R.id.circle_detail_join);
		assertEquals(string(R.string.please_login), ShadowToast.getTextOfLatestToast());
		opened(detail, LoginActivity.class);
		HotCircleListActivity list = launch(HotCircleListActivity.class, new Intent());
		// The hot list loads after launch, so row 0 is only tapped once it exists.
		waitFor(() -> row(list.listView, 0) != null);
		row(list.listView, 0).findViewById(R.id.item_hot_circle_join).performClick();
		assertEquals(string(R.string.please_login_alert), ShadowToast.getTextOfLatestToast());
		opened(list, LoginActivity.class);
		MainActivity main = launch(MainActivity.class, null);
		circleTab(main).findViewById(R.id.left_text).performClick();
		assertEquals(string(R.string.login_hint), ShadowToast.getTextOfLatestToast());
		opened(main, LoginActivity.class);
	}

	/**
	 * The user stays registered on the server while the app is signed out, so the tab starts with
	 * no chat entries and the login screen can sign the same phone back in.
	 */
	@Test
	public void circleTabShowsTheChatListOnlyWhileSignedIn() throws Exception {
		UserBean user = newUser();
		signOut();
		MainActivity main = launch(MainActivity.class, null);
		ViewGroup chats = (ViewGroup) circleTab(main).findViewById(R.id.conversationlist_content);
		assertEquals(0, chats.getChildCount());
		LoginActivity login = launch(LoginActivity.class, new Intent());
		type(login, R.id.login_UserName, user.getPhone());
		type(login, R.id.login_Password, "secret1");
		click(login, R.id.login);
		// The chat list is read through the view captured before login, so the shown tab itself
		// must refill and then empty again after the settings screen signs out.
		waitFor(() -> chats.getChildCount() == 1);
		click(launch(SettingActivity.class, new Intent()), R.id.set_exit_login);
		waitFor(() -> chats.getChildCount() == 0);
	}

	/**
	 * The second newUser makes a non-member the current user while the first one owns the circle.
	 */
	@Test
	public void visitorCannotOpenTheCirclesTopicsAlbumOrActivities() throws Exception {
		int id = newCircle(newUser(), unique("Closed"));
		newUser();
		CircleDetailActivity detail = detail(id);
		// All three buttons share the not_in_circle toast, and none may start a screen, which the
		// final check on the started-activity queue covers.
		for (int button : new int[] { R.id.circle_detail_talk_theme, R.id.circle_detail_thum, R.id.circle_detail_active }) {
			click(detail, button);
			assertEquals(string(R.string.not_in_circle), ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	/**
	 * writeObject throws if anything reachable from the circle, including the member entry checked
	 * first, cannot be serialized, so finishing without an exception is the assertion.
	 */
	@Test
	public void aCircleOpenedByItsMemberSerializesWithTheMemberEntry() throws Exception {
		CircleDetailActivity detail = detail(newCircle(newUser(), unique("Kept")));
		assertNotNull(detail.circle.getMember());
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(detail.circle);
	}

	@Test
	public void aMultipartPostCarriesItsFile() throws Exception {
		UserBean owner = newUser();
		int id = newCircle(owner, unique("Covered"));
		// An empty temporary file with a .png name is enough, since the check only looks at the
		// suffix of the stored coverUri.
		File cover = File.createTempFile("cover", ".png");
		List<Integer> replies = new ArrayList<>();
		// postMultipart reports back through Handler messages on the main looper; each message's
		// what code is gathered and the test waits for 200.
		ApiClient.postMultipart("http://api.app-server.example/circles/" + id, cover, "coverImage",
				new Handler(Looper.getMainLooper(), message -> replies.add(message.what)));
		waitFor(() -> replies.contains(200));
		assertTrue(circle(id, owner).get("coverUri").getAsString().endsWith(".png"));
	}

	@Test
	public void formsNameTheFirstMissingFieldAndSendNothing() throws Exception {
		newUser();
		AddCircleNameActivity circle = launch(AddCircleNameActivity.class, new Intent().putExtra("tag", new HashMap<String, String>()));
		refuses(circle, R.string.activity_add_circle_name_fill_name);
		type(circle, R.id.add_circle_name_edit, "Band");
		refuses(circle, R.string.activity_add_circle_name_fill_des);
		type(circle, R.id.add_circle_name_des, "We play");
		refuses(circle, R.string.please_fill_pic);
		CircleSendActivityActivity activity = launch(CircleSendActivityActivity.class, new Intent());
		refuses(activity, R.string.circle_please_fill_subject);
		type(activity, R.id.circle_send_theme_content, "Gig");
		refuses(activity, R.string.circle_please_fill_time);
		// The address check is only reached once a time is set, and pickTimeNextYear sets a future
		// one.
		pickTimeNextYear(activity, R.id.circle_send_theme_time);
		refuses(activity, R.string.circle_please_fill_address);
		CircleSendTalkThemeActivity topic = launch(CircleSendTalkThemeActivity.class, new Intent());
		refuses(topic, R.string.please_fill_title);
		type(topic, R.id.circle_send_talk_theme_title, "Setlist");
		refuses(topic, R.string.activity_circle_send_talk_theme_fill_content);
		refuses(launch(CircleSendPhotoActivity.class, new Intent()), R.string.album_please_fill_pic);
		// The name-card editor, launched with type 1, refuses an empty save with fill_data.
		refuses(launch(EditMineCircleNameCardActivity.class, new Intent().putExtra("type", 1)), R.string.fill_data);
		// A search with searchType 2 and no input must toast and start nothing.
		SearchActivity search = launch(SearchActivity.class, new Intent().putExtra("searchType", 2));
		click(search, R.id.search_btn);
		assertEquals(string(R.string.please_fillmessage), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void joinBoxOfACircleJoinedElsewhereSaysItFailed() throws Exception {
		String name = unique("Twice");
		int id = newCircle(newUser(), name);
		UserBean user = newUser();
		HotCircleListActivity list = launch(HotCircleListActivity.class, new Intent());
		// Waiting for the name makes sure row 0 is this test's circle and not one left by an
		// earlier test.
		waitFor(() -> row(list.listView, 0) != null && texts(row(list.listView, 0)).contains(name));
		join(user, id);
		row(list.listView, 0).findViewById(R.id.item_hot_circle_join).performClick();
		waitForToast(R.string.join_circle_fail);
		// After the failure the box is unchecked again, and the row keeps the "1人" count text it
		// loaded before the join, since the list is not reloaded.
		waitFor(() -> !((CheckBox) row(list.listView, 0).findViewById(R.id.item_hot_circle_join)).isChecked());
		assertTrue(texts(row(list.listView, 0)).contains("1人"));
	}

	@Test
	public void hotListSortsByMemberCountWhenAsked() throws Exception {
		UserBean owner = newUser();
		int popular = newCircle(owner, unique("Popular"));
		join(newUser(), popular);
		int quiet = newCircle(owner, unique("Quiet"));
		HotCircleListActivity list = launch(HotCircleListActivity.class, new Intent());
		waitFor(() -> !list.circles.isEmpty() && list.circles.get(0).getId() == quiet);
		// The sort choice lives in a popup opened from right_Image, and tv_two is the option that
		// must lead to member order.
		click(list, R.id.right_Image);
		popup().getContentView().findViewById(R.id.tv_two).performClick();
		waitFor(() -> byMembers(list.circles));
	}

	@Test
	public void membersAreListedByTheirCardsInitialAndOnlyTheOwnerRemovesOne() throws Exception {
		UserBean owner = newUser();
		int id = newCircle(owner, unique("Sorted"));
		member(id, "Zoe");
		UserBean amy = member(id, "Amy");
		member(id, "Bob");
		// members waits for four rows: the owner, then Amy, Bob and Zoe, so position 3 is Zoe's
		// row.
		CircleMemberActivity seen = members(id, false);
		assertEquals(Arrays.asList(owner.getNickname(), string(R.string.item_circle_member_creator), "A", "Amy", "B", "Bob", "Z", "Zoe"),
				texts(seen.memberListView));
		for (UserBean tapped : new UserBean[] { owner, amy }) {
			// Row 0 is the owner and row 1 is Amy, and each tap must open that user's page with
			// the matching userId.
			seen.memberListView.performItemClick(null, tapped == owner ? 0 : 1, 0);
			assertEquals(tapped.getId(), opened(seen, UserInfoActivity.class).getIntExtra("userId", 0));
		}
		// A swipe by a non-owner viewer must open no popup at all.
		swipeLeft(seen.memberListView, 3);
		assertNull(popup());
		// use makes the owner current again, without a login, before the owner's view of the
		// members is launched.
		use(owner);
		CircleMemberActivity members = members(id, true);
		swipeLeft(members.memberListView, 3);
		((ViewGroup) popup().getContentView()).getChildAt(0).performClick();
		waitForToast(R.string.remove_circle_member_ok);
		waitFor(() -> !texts(members.memberListView).contains("Zoe"));
		// The server's member list is read directly to confirm Zoe is gone there too while Bob
		// remains.
		String left = api("GET", "/circles/" + id + "/members", null, null).get("data").toString();
		assertTrue(left.contains("\"Bob\"") && !left.contains("\"Zoe\""));
	}

	@Test
	public void openChatsCloseWhenTheirCircleIsQuitOrRemoved() throws Exception {
		UserBean owner = newUser();
		int quit = newCircle(owner, unique("Left"));
		int removed = newCircle(owner, unique("Gone"));
		int kept = newCircle(owner, unique("Kept"));
		UserBean member = newUser();
		for (int id : new int[] { quit, removed, kept }) {
			join(member, id);
		}
		RongIMConversationActivity quitChat = chat(quit);
		RongIMConversationActivity removedChat = chat(removed);
		RongIMConversationActivity keptChat = chat(kept);
		// On a joined circle's detail, right_text must quit the circle with the quit_circle_ok
		// toast.
		click(detail(quit), R.id.right_text);
		waitForToast(R.string.quit_circle_ok);
		assertTrue(quitChat.isFinishing());
		assertFalse(removedChat.isFinishing());
		// The owner deletes the circle through the API, so the app only learns of it when the
		// detail screen loads.
		api("DELETE", "/circles/" + removed, null, owner);
		CircleDetailActivity gone = launch(CircleDetailActivity.class, new Intent().putExtra("circleID", removed));
		waitForToast(R.string.circle_not_exsits);
		assertTrue(gone.isFinishing() && removedChat.isFinishing());
		assertFalse(keptChat.isFinishing());
		// A chat opened after the deletion must close itself too; waitForToast cleared the earlier
		// toast, so this wait needs a new one.
		RongIMConversationActivity late = chat(removed);
		waitForToast(R.string.circle_not_exsits);
		assertTrue(late.isFinishing());
	}

	@Test
	public void startScreenGivesTheChatListEveryCircleAsAGroup() throws Exception {
		int id = newCircle(newUser(), unique("Grouped"));
		launch(WelcomeActivity.class, null);
		// The group map's keys are circle ids as strings, hence id + "".
		waitFor(() -> AppState.getInstance().getGroupMap() != null && AppState.getInstance().getGroupMap().containsKey(id + ""));
	}

	@Test
	public void chatOpenedFromAPushBringsUpTheMainScreen() throws Exception {
		int id = newCircle(newUser(), unique("Pushed"));
		// The flag is set first; a chat reached from a push URI must then start MainActivity and
		// leave false under that key.
		preferences().putBoolean("is_mainactivity_finish", true);
		RongIMConversationActivity chat = launch(RongIMConversationActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("rong://com.dalritia.sound/conversation/group?targetId=" + id + "&push=true&pushId=7")));
		opened(chat, MainActivity.class);
		assertFalse(preferences().getBoolean("is_mainactivity_finish", true));
	}

	@Test
	public void secondFavourTapTakesTheFavourBack() throws Exception {
		UserBean owner = newUser();
		int id = newCircle(owner, unique("Favoured"));
		int album = newAlbum(owner, id);
		int topic = newTopic(owner, id);
		CircleAlbumDetailActiviy albumScreen = launch(CircleAlbumDetailActiviy.class, new Intent().putExtra("albumID", album).putExtra("circleID", id));
		// A tap before the album has loaded would only toast click_err, so the wait on album comes
		// first.
		waitFor(() -> albumScreen.album != null);
		favourTwice(albumScreen, R.id.praise_img, R.id.praise_num, "/circles/" + id + "/albums/" + album, owner);
		CircleTopicDetailActiviy topicScreen = launch(CircleTopicDetailActiviy.class, new Intent().putExtra("topicID", topic).putExtra("circleID", id));
		waitFor(() -> topicScreen.topic != null);
		favourTwice(topicScreen, R.id.circle_topic_detail_praise_img, R.id.circle_topic_detail_praise_num, "/circles/" + id + "/topics/" + topic, owner);
	}

	@Test
	public void repliesToAlbumAndTopicCommentsShowUnderThem() throws Exception {
		UserBean owner = newUser();
		int id = newCircle(owner, unique("Replied"));
		int album = newAlbum(owner, id);
		int topic = newTopic(owner, id);
		api("POST", "/circles/album/" + album + "/comments", "{\"type\":\"0\",\"content\":\"first\"}", owner);
		api("POST", "/circles/topics/" + topic + "/comments", "{\"type\":\"0\",\"content\":\"first\"}", owner);
		newUser();
		reply(launch(CircleAlbumDetailActiviy.class, new Intent().putExtra("albumID", album).putExtra("circleID", id)),
				R.id.circle_album_detail_comment_listview, owner);
		reply(launch(CircleTopicDetailActiviy.class, new Intent().putExtra("topicID", topic).putExtra("circleID", id)),
				R.id.circle_topic_detail_comment_listview, owner);
	}

	@Test
	public void circleTabOffersARetryWhenTheServerCannotBeReached() throws Exception {
		MainActivity main = launch(MainActivity.class, null);
		View tab = offline(() -> {
			View shown = circleTab(main);
			waitFor(() -> shown.findViewById(R.id.net_error).isShown());
			return shown;
		});
		assertFalse(tab.findViewById(R.id.hotCircle).isShown());
		tab.findViewById(R.id.net_error).performClick();
		waitFor(() -> tab.findViewById(R.id.hotCircle).isShown() && !tab.findViewById(R.id.net_error).isShown());
	}

	@Test
	public void listsAnsweredWithoutDataStayWholeForTheNextPage() throws Exception {
		UserBean owner = newUser();
		String name = unique("Paged");
		int id = newCircle(owner, name);
		// The album gives the circle a photo, so its photo list has a row to page.
		newAlbum(owner, id);
		HotCircleListActivity hot = launch(HotCircleListActivity.class, new Intent());
		waitFor(() -> row(hot.listView, 0) != null);
		// NO_DATA carries status 0 and no data field; a pull-up answered with it must only toast
		// data_no.
		answering(NO_DATA, () -> {
			hot.onPullUpToRefresh(hot.listView);
			waitForToast(R.string.data_no);
			return null;
		});
		// Each page passed in is the server's whole reply for page 1, so it can be replayed as the
		// answer to a later pull-up.
		emptiedThenPaged(hot, hot.listView, api("GET", "/circles?page=1&size=10&sort=0", null, null));
		CirclePhotoListActivity photos = launch(CirclePhotoListActivity.class, new Intent().putExtra("circleID", id));
		waitFor(() -> row(photos.photoListView, 0) != null);
		emptiedThenPaged(photos, photos.photoListView, api("GET", "/circles/" + id + "/albums?page=1&size=10", null, null));
		CircleSearchResultActivity search = launch(CircleSearchResultActivity.class, new Intent().putExtra("content", name));
		waitFor(() -> row(search.resultListView, 0) != null);
		emptiedThenPaged(search, search.resultListView, api("GET", "/circles?page=1&size=10&sort=1", null, null));
	}

	@Test
	public void tagEditorFitsPassedTagsOnOneRowAndTakesTagsEndingInAColon() throws Exception {
		EditCircleTagActivity tags = launch(EditCircleTagActivity.class,
				new Intent().putStringArrayListExtra("tag", new ArrayList<>(Arrays.asList("1:音乐现场", "2:原创", "现场:"))));
		assertEquals(3, ((ViewGroup) ((ViewGroup) tags.findViewById(R.id.edit_circle_tag_container)).getChildAt(0)).getChildCount());
		type(tags, R.id.edit_tag, "Live:");
		click(tags, R.id.edit_circle_add_tag_text);
		click(tags, R.id.right_text);
		assertTrue(Arrays.asList(shadowOf(tags).getResultIntent().getStringExtra("tagStr").split(",")).containsAll(Arrays.asList("现场:", "Live:")));
	}

	@Test
	public void aPictureWithoutAFilePathIsCroppedAsPicked() throws Exception {
		newUser();
		for (Uri picked : picturesWithoutAPath()) {
			CircleSendPhotoActivity photo = launch(CircleSendPhotoActivity.class, new Intent());
			click(photo, R.id.circle_send_photo_add_picture);
			popup().getContentView().findViewById(R.id.three).performClick();
			answer(photo, Activity.RESULT_OK, new Intent().setData(picked));
			assertEquals(picked, shadowOf(photo).getNextStartedActivityForResult().intent.getData());
			AddCircleNameActivity circle = launch(AddCircleNameActivity.class, new Intent().putExtra("tag", new HashMap<String, String>()));
			click(circle, R.id.add_circle_name_cover);
			popup().getContentView().findViewById(R.id.three).performClick();
			answer(circle, Activity.RESULT_OK, new Intent().setData(picked));
			assertEquals(picked, shadowOf(circle).getNextStartedActivityForResult().intent.getData());
		}
	}

	@Test
	public void tapsBeforeACircleAlbumOrTopicHasLoadedOnlySayTheyFailed() throws Exception {
		newUser();
		offline(() -> {
			CircleDetailActivity detail = launch(CircleDetailActivity.class, new Intent().putExtra("circleID", 1));
			for (int button : new int[] { R.id.right_text, R.id.circle_detail_talk_theme, R.id.circle_detail_thum, R.id.circle_detail_active,
					R.id.circle_detail_member, R.id.circle_detail_manager, R.id.circle_detail_join }) {
				click(detail, button);
				assertEquals(string(R.string.click_err), ShadowToast.getTextOfLatestToast());
			}
			assertNull(shadowOf(detail).getNextStartedActivity());
			click(launch(CircleAlbumDetailActiviy.class, new Intent().putExtra("albumID", 1).putExtra("circleID", 1)), R.id.praise_img);
			assertEquals(string(R.string.click_err), ShadowToast.getTextOfLatestToast());
			click(launch(CircleTopicDetailActiviy.class, new Intent().putExtra("topicID", 1).putExtra("circleID", 1)), R.id.circle_topic_detail_praise_img);
			assertEquals(string(R.string.click_err), ShadowToast.getTextOfLatestToast());
			return null;
		});
	}

	@Test
	public void membersOfACircleItsOwnerLeftStillLoad() throws Exception {
		UserBean owner = newUser();
		int id = newCircle(owner, unique("Ownerless"));
		join(newUser(), id);
		// The owner leaves through DELETE on the members path, leaving one member, and the list
		// must still load that one.
		api("DELETE", "/circles/" + id + "/members", null, owner);
		CircleMemberActivity members = launch(CircleMemberActivity.class, new Intent().putExtra("circleID", id));
		waitFor(() -> members.members.size() == 1);
	}

	/**
	 * A reply with status 0 and no data field, used to answer a request with nothing.
	 */
	private static final String NO_DATA = "{\"status\":0,\"errmsg\":\"\"}";

	/** A refresh answered without data empties the list, and a next page answered with rows shows them. */
	private static void emptiedThenPaged(PullToRefreshBase.OnRefreshListener2<ListView> screen, PullToRefreshListView list, JsonObject page)
			throws Exception {
		// The refresh answered with NO_DATA must clear row 0. The pull-up answered with the given
		// page must then show rows again, so the list still takes a next page after an empty
		// answer.
		answering(NO_DATA, () -> {
			screen.onPullDownToRefresh(list);
			waitFor(() -> row(list, 0) == null);
			return null;
		});
		answering(page.toString(), () -> {
			screen.onPullUpToRefresh(list);
			waitFor(() -> row(list, 0) != null);
			return null;
		});
	}

	/** Taps the screen's send button and checks it only says what is missing. */
	private static void refuses(Activity screen, int toastId) {
		// right_text is the send button on every form this helper is used with.
		click(screen, R.id.right_text);
		assertEquals(string(toastId), ShadowToast.getTextOfLatestToast());
		// A refused form must stay open rather than finish.
		assertFalse(screen.isFinishing());
	}

	private static boolean byMembers(List<CircleBean> circles) {
		// Passes when member counts never rise from one circle to the next. An empty or one-item
		// list passes; counts 3, 2, 2 pass, while 1, 2 fails at index 1.
		for (int i = 1; i < circles.size(); i++) {
			if (circles.get(i).getCircleSummary().getMemberCount() > circles.get(i - 1).getCircleSummary().getMemberCount()) {
				return false;
			}
		}
		return true;
	}

	private static UserBean member(int circleId, String card) throws Exception {
		// The new user becomes current, joins, and sets its card. The card goes into the JSON
		// unescaped, so it must hold no quote or backslash.
		UserBean user = newUser();
		join(user, circleId);
		api("PUT", "/circles/" + circleId + "/members", "{\"userCard\":\"" + card + "\"}", user);
		return user;
	}

	private static CircleMemberActivity members(int circleId, boolean owner) throws Exception {
		CircleMemberActivity members = launch(CircleMemberActivity.class, new Intent().putExtra("circleID", circleId).putExtra("isOwnerSee", owner));
		// Exactly four list children are awaited, so this only suits a circle shown as the owner
		// plus three members.
		waitFor(() -> members.memberListView.getChildCount() == 4);
		return members;
	}

	private static RongIMConversationActivity chat(int circleId) throws Exception {
		// Opens the circle's group chat by a conversation URI. It waits until the title contains
		// "人" or the screen finishes itself, as it must for a missing circle.
		RongIMConversationActivity chat = launch(RongIMConversationActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("rong://com.dalritia.sound/conversation/group?targetId=" + circleId + "&title=Chat")));
		waitFor(() -> chat.titleView.getText().toString().contains("人") || chat.isFinishing());
		return chat;
	}

	private static void favourTwice(Activity screen, int imageId, int countId, String path, UserBean viewer) throws Exception {
		// The same favor_album_ok and unfavor_album_ok toasts are awaited on album and topic
		// screens alike; the shown count and the server's isFavor must both end at 0.
		click(screen, imageId);
		waitForToast(R.string.favor_album_ok);
		click(screen, imageId);
		waitForToast(R.string.unfavor_album_ok);
		assertEquals("0", text(screen, countId));
		assertEquals(0, api("GET", path, null, viewer).getAsJsonObject("data").get("isFavor").getAsInt());
	}

	private static void reply(Activity detail, int listId, UserBean to) throws Exception {
		ViewGroup list = (ViewGroup) detail.findViewById(listId);
		// Waits for the single comment row, taps its reply image and sends the reply. Both its
		// text and the @-mention of to's nickname must then show in the list.
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.music_detail_comment_image).performClick();
		ReplyCommentActivity reply = next(detail, ReplyCommentActivity.class);
		type(reply, R.id.reply_content, "me too");
		click(reply, R.id.right_text);
		waitFor(() -> texts(list).containsAll(Arrays.asList("me too", "@" + to.getNickname())));
	}
}
