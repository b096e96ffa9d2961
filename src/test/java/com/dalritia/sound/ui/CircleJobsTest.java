/*
 * Drives each circle job through the app's screens: hot circles, search, create, join and quit,
 * disband, member cards, editing, members, message settings, albums, topics, activities, group
 * chat and a user's page. Users and circles are set up through CircleTestCase's API helpers. The
 * user made last by newUser, or the one passed to use, is the one the screens act as, so the order
 * of those calls decides whose view each screen shows. Screens started for a result are launched
 * by hand from the requested intent, and their result is passed back with answer.
 */
package com.dalritia.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.UserBean;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** One test a circle job (J1-J19), each driving the screens as a person would. */
public class CircleJobsTest extends CircleTestCase {

	/** A fresh circle of another user, and a new signed-in user looking at the hot list. */
	private static HotCircleListActivity hotList(String name) throws Exception {
		// The circle belongs to one user and a second, newer user is left acting. The list
		// therefore shows it to a non-member, with a join box.
		newCircle(newUser(), name);
		newUser();
		HotCircleListActivity list = launch(HotCircleListActivity.class, new Intent());
		// Row 0 must be the circle just made; both the row's existence and its text are awaited
		// while the list loads.
		waitFor(() -> row(list.listView, 0) != null && texts(row(list.listView, 0)).contains(name));
		return list;
	}

	@Test
	public void circleTabShowsTheHotCirclesAndOpensOne() throws Exception {
		UserBean owner = newUser();
		newCircle(owner, unique("Hot"));
		// The first entry of the home endpoint's hot array is what the tab's first hot slot should
		// show and open.
		JsonObject hot = api("GET", "/circles/home", null, null).getAsJsonObject("data").getAsJsonArray("hot").get(0).getAsJsonObject();
		MainActivity main = launch(MainActivity.class, null);
		View tab = circleTab(main);
		TextView first = (TextView) tab.findViewById(R.id.hot_circle1);
		waitFor(() -> first.getText().toString().equals(hot.get("name").getAsString()));
		first.performClick();
		assertEquals(hot.get("id").getAsInt(), opened(main, CircleDetailActivity.class).getIntExtra("circleID", 0));
		tab.findViewById(R.id.circle_more_circle).performClick();
		opened(main, HotCircleListActivity.class);
	}

	@Test
	public void hotListShowsTheNewestCircleAndItsRowOpensTheDetail() throws Exception {
		String name = unique("Browse");
		HotCircleListActivity list = hotList(name);
		// A new circle counts only its owner, and the row offers the join label to this
		// non-member.
		assertTrue(texts(row(list.listView, 0)).containsAll(Arrays.asList("简介:关于 " + name, "1人", string(R.string.sound_join))));
		clickRow(list.listView, 0);
		assertEquals(list.circles.get(0).getId(), next(list, CircleDetailActivity.class).circleId);
	}

	@Test
	public void joinBoxOnAListRowJoinsTheCircle() throws Exception {
		HotCircleListActivity list = hotList(unique("Joinable"));
		int id = list.circles.get(0).getId();
		row(list.listView, 0).findViewById(R.id.item_hot_circle_join).performClick();
		waitForToast(R.string.join_circle_ok);
		// After joining, the same row must show two members and the joined label, and the server
		// count must agree.
		waitFor(() -> texts(row(list.listView, 0)).containsAll(Arrays.asList("2人", string(R.string.sound_joined))));
		assertEquals(2, memberCount(id));
	}

	@Test
	public void searchFindsACircleByName() throws Exception {
		String name = unique("Searched");
		newCircle(newUser(), name);
		MainActivity main = launch(MainActivity.class, null);
		circleTab(main).findViewById(R.id.right_Image).performClick();
		SearchActivity search = next(main, SearchActivity.class);
		type(search, R.id.search_edit, name);
		click(search, R.id.search_btn);
		CircleSearchResultActivity result = next(search, CircleSearchResultActivity.class);
		// The unique name means exactly one result is expected.
		waitFor(() -> result.resultAdapter.getCount() == 1);
		assertTrue(texts(result).contains(name));
	}

	@Test
	public void createCircleFromTheTabWithATagANameAndACover() throws Exception {
		newUser();
		String name = unique("Created");
		MainActivity main = launch(MainActivity.class, null);
		circleTab(main).findViewById(R.id.left_text).performClick();
		SayMusicAddTagActivity tags = next(main, SayMusicAddTagActivity.class);
		waitFor(() -> texts(tags).contains("乐器"));
		// The tag is clicked by its shown text through find.
		find(tags.getWindow().getDecorView(), "乐器").performClick();
		click(tags, R.id.right_text);
		AddCircleNameActivity add = next(tags, AddCircleNameActivity.class);
		type(add, R.id.add_circle_name_edit, name);
		type(add, R.id.add_circle_name_des, "we play");
		pickPicture(add, R.id.add_circle_name_cover);
		click(add, R.id.right_text);
		// Creating opens the new circle's detail. There the creator sees the disband label, the
		// chosen tag, the description and a count of one.
		waitForToast(R.string.create_circle_success);
		CircleDetailActivity detail = next(add, CircleDetailActivity.class);
		waitFor(() -> texts(detail).contains(name));
		assertTrue(texts(detail).containsAll(Arrays.asList("乐器", "we play", "1人", string(R.string.disband_circle))));
	}

	@Test
	public void detailShowsTheCircleToAVisitor() throws Exception {
		String name = unique("Visited");
		int id = newCircle(newUser(), name);
		newUser();
		CircleDetailActivity detail = detail(id);
		assertTrue(texts(detail).containsAll(Arrays.asList(name, "1人", "关于 " + name, "音乐现场", string(R.string.activity_circle_detail_join))));
		// A visitor gets the join button and no name card row.
		assertFalse(detail.findViewById(R.id.circle_detail_name_card).isShown());
	}

	@Test
	public void joinFromTheDetailThenQuit() throws Exception {
		UserBean owner = newUser();
		int id = newCircle(owner, unique("Joined"));
		newUser();
		CircleDetailActivity detail = detail(id);
		click(detail, R.id.circle_detail_join);
		waitForToast(R.string.join_circle_ok);
		// Joining closes the detail, so a second detail is opened for the quit. There right_text
		// quits, and the count returns to 1.
		assertTrue(detail.isFinishing());
		assertEquals(2, memberCount(id));
		CircleDetailActivity again = detail(id);
		click(again, R.id.right_text);
		waitForToast(R.string.quit_circle_ok);
		assertTrue(texts(again).containsAll(Arrays.asList("1人", string(R.string.activity_circle_detail_join))));
		assertEquals(1, memberCount(id));
	}

	@Test
	public void ownerDisbandsTheCircle() throws Exception {
		UserBean owner = newUser();
		int id = newCircle(owner, unique("Disbanded"));
		CircleDetailActivity detail = detail(id);
		click(detail, R.id.right_text);
		// For the owner, right_text disbands once the alert's positive button confirms. A later
		// lookup of the circle must answer with status 1003.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast(R.string.disband_circle_ok);
		assertTrue(detail.isFinishing());
		assertEquals(1003, api("GET", "/circles/" + id, null, null).get("status").getAsInt());
	}

	@Test
	public void memberSetsTheirCardAndRemarkInTheCircle() throws Exception {
		UserBean owner = newUser();
		int id = newCircle(owner, unique("Carded"));
		CircleDetailActivity detail = detail(id);
		editCard(detail, R.id.circle_detail_name_card, "Boss");
		editCard(detail, R.id.circle_detail_mark, "Founder");
		assertTrue(texts(detail).containsAll(Arrays.asList("Boss", "Founder")));
		// The owner's member record, read through circle(id, owner), must carry both edits.
		JsonObject member = circle(id, owner).getAsJsonObject("member");
		assertEquals("Boss", member.get("userCard").getAsString());
		assertEquals("Founder", member.get("circleRemark").getAsString());
	}

	@Test
	public void ownerEditsTheNameAndAddsATag() throws Exception {
		int id = newCircle(newUser(), unique("Edited"));
		String name = unique("Renamed");
		CircleDetailActivity detail = detail(id);
		click(detail, R.id.circle_detail_manager);
		EditCircleDataActivity edit = next(detail, EditCircleDataActivity.class);
		type(edit, R.id.edit_circle_data_name, name);
		pickPicture(edit, R.id.edit_circle_data_cover);
		click(edit, R.id.edit_circle_data_tags);
		// The tag editor is launched by hand with the intent the edit screen asked to start for a
		// result. Its result code and intent are handed back through answer, so the edit screen
		// receives the new tag.
		EditCircleTagActivity tags = launch(EditCircleTagActivity.class, shadowOf(edit).peekNextStartedActivityForResult().intent);
		type(tags, R.id.edit_tag, "Live");
		click(tags, R.id.edit_circle_add_tag_text);
		click(tags, R.id.right_text);
		answer(edit, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
		click(edit, R.id.right_text);
		waitForToast(R.string.circle_update_ok);
		waitFor(() -> texts(detail).contains(name));
		// The circle keeps its first tag 音乐现场 alongside the added Live, and the cover now has a
		// .jpg URI.
		assertTrue(texts(detail).containsAll(Arrays.asList("音乐现场", "Live")));
		assertTrue(detail.circle.getCoverUri().endsWith(".jpg"));
	}

	@Test
	public void ownerSeesTheMembersAndRemovesOne() throws Exception {
		UserBean owner = newUser();
		int id = newCircle(owner, unique("Membered"));
		UserBean member = newUser();
		// The member joins, then use(owner) makes the owner the acting user again, so the detail
		// offers the member list with removal.
		join(member, id);
		use(owner);
		CircleDetailActivity detail = detail(id);
		click(detail, R.id.circle_detail_member);
		CircleMemberActivity members = next(detail, CircleMemberActivity.class);
		waitFor(() -> members.memberListView.getChildCount() == 2);
		// Rows list the owner with the creator label first, then the joined member.
		assertEquals(Arrays.asList(owner.getNickname(), string(R.string.item_circle_member_creator), "Y", member.getNickname()), texts(members.memberListView));
		// Swiping row 1, the member, opens the popup whose first child removes them, leaving only
		// the owner.
		swipeLeft(members.memberListView, 1);
		((ViewGroup) popup().getContentView()).getChildAt(0).performClick();
		waitForToast(R.string.remove_circle_member_ok);
		assertEquals(1, memberCount(id));
	}

	@Test
	public void memberTurnsTheCirclesMessagesOff() throws Exception {
		int id = newCircle(newUser(), unique("Quiet"));
		CircleDetailActivity detail = detail(id);
		click(detail, R.id.circle_detail_mine_setting);
		MineCircleSettingActivity setting = next(detail, MineCircleSettingActivity.class);
		click(setting, R.id.mine_circle_setting_message);
		// Option two of the message popup turns the circle's messages off.
		popup().getContentView().findViewById(R.id.two).performClick();
		waitForToast(R.string.circle_message_shutdown);
	}

	@Test
	public void albumListShowsThePhotosAndARowOpensOne() throws Exception {
		UserBean owner = newUser();
		int id = newCircle(owner, unique("Pictured"));
		int albumId = newAlbum(owner, id);
		CircleDetailActivity detail = detail(id);
		click(detail, R.id.circle_detail_thum);
		CirclePhotoListActivity photos = next(detail, CirclePhotoListActivity.class);
		waitFor(() -> row(photos.photoListView, 0) != null);
		assertTrue(texts(row(photos.photoListView, 0)).contains(owner.getNickname()));
		clickRow(photos.photoListView, 0);
		// Clicking the photo row opens the album detail with both the album id and the circle id.
		Intent album = opened(photos, CircleAlbumDetailActiviy.class);
		assertEquals(albumId, album.getIntExtra("albumID", 0));
		assertEquals(id, album.getIntExtra("circleID", 0));
	}

	@Test
	public void photoPostedToTheAlbumShowsInTheList() throws Exception {
		int id = newCircle(newUser(), unique("Posted"));
		CirclePhotoListActivity photos = launch(CirclePhotoListActivity.class, new Intent().putExtra("circleID", id));
		click(photos, R.id.right_text);
		CircleSendPhotoActivity send = next(photos, CircleSendPhotoActivity.class);
		pickPicture(send, R.id.circle_send_photo_add_picture);
		click(send, R.id.right_text);
		waitForToast(R.string.issue_album_ok);
		assertTrue(send.isFinishing());
		// The list refreshes after the send screen finishes and must then hold the one new photo.
		waitFor(() -> photos.photoAdapter.getCount() == 1);
	}

	@Test
	public void albumDetailTakesAFavourAndAComment() throws Exception {
		UserBean owner = newUser();
		int id = newCircle(owner, unique("Liked"));
		CircleAlbumDetailActiviy album = launch(CircleAlbumDetailActiviy.class,
				new Intent().putExtra("albumID", newAlbum(owner, id)).putExtra("circleID", id));
		waitFor(() -> texts(album).contains(owner.getNickname()));
		click(album, R.id.praise_img);
		waitForToast(R.string.favor_album_ok);
		// A favour sets the shown count to 1, and the comment appears on the page once posted.
		assertEquals("1", text(album, R.id.praise_num));
		type(album, R.id.album_detail_comment_edit, "nice shot");
		click(album, R.id.album_detail_comment_submit);
		waitForToast(R.string.comment_ok);
		waitFor(() -> texts(album).contains("nice shot"));
	}

	@Test
	public void topicIssuedShowsInTheListAndTakesAComment() throws Exception {
		int id = newCircle(newUser(), unique("Talked"));
		CircleTalkThemeListActivity topics = launch(CircleTalkThemeListActivity.class, new Intent().putExtra("circleID", id));
		click(topics, R.id.right_text);
		CircleSendTalkThemeActivity send = next(topics, CircleSendTalkThemeActivity.class);
		type(send, R.id.circle_send_talk_theme_title, "Setlist");
		type(send, R.id.circle_send_talk_theme_content, "What shall we play?");
		click(send, R.id.right_text);
		waitForToast(R.string.issue_topic_ok);
		waitFor(() -> row(topics.listView, 0) != null);
		// The new topic is row 0. Its detail shows the title and content, then the comment once
		// posted.
		clickRow(topics.listView, 0);
		CircleTopicDetailActiviy topic = next(topics, CircleTopicDetailActiviy.class);
		waitFor(() -> texts(topic).containsAll(Arrays.asList("Setlist", "What shall we play?")));
		type(topic, R.id.circle_topic_detail_comment_edit, "The old songs");
		click(topic, R.id.circle_topic_detail_comment_submit);
		waitForToast(R.string.comment_ok);
		waitFor(() -> texts(topic).contains("The old songs"));
	}

	@Test
	public void activityIssuedShowsInTheListAndAMemberSignsUp() throws Exception {
		int id = newCircle(newUser(), unique("Gigged"));
		CircleActivityActivity activities = launch(CircleActivityActivity.class, new Intent().putExtra("circleID", id));
		click(activities, R.id.right_text);
		CircleSendActivityActivity send = next(activities, CircleSendActivityActivity.class);
		type(send, R.id.circle_send_theme_content, "Rehearsal");
		pickTimeNextYear(send, R.id.circle_send_theme_time);
		type(send, R.id.circle_send_theme_address, "Room 2");
		click(send, R.id.right_text);
		waitForToast(R.string.issue_activity_ok);
		waitFor(() -> row(activities.listView, 0) != null);
		// A fresh activity lists its theme and place with no sign-ups; joining from the row flips
		// the label to joined.
		assertTrue(texts(row(activities.listView, 0)).containsAll(Arrays.asList("主题:Rehearsal", "地点:Room 2", "0人")));
		row(activities.listView, 0).findViewById(R.id.circle_activity_join).performClick();
		waitForToast(R.string.join_activity_ok);
		waitFor(() -> texts(row(activities.listView, 0)).contains(string(R.string.sound_joined)));
	}

	@Test
	public void joinedCirclesRowOpensItsGroupChat() throws Exception {
		String name = unique("Chatted");
		int id = newCircle(newUser(), name);
		join(newUser(), id);
		HotCircleListActivity list = launch(HotCircleListActivity.class, new Intent());
		waitFor(() -> row(list.listView, 0) != null && texts(row(list.listView, 0)).contains(name));
		clickRow(list.listView, 0);
		// For a member, the row opens the group chat instead of the detail. The started intent is
		// resolved through the package manager to find which screen it targets.
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals(RongIMConversationActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
		RongIMConversationActivity conversation = launch(RongIMConversationActivity.class, chat);
		// The chat title is the circle name with the member count, 2 after the join, and its right
		// image leads back to that circle's detail.
		waitFor(() -> texts(conversation).contains(name + "(2人)"));
		click(conversation, R.id.right_Image);
		assertEquals(id, next(conversation, CircleDetailActivity.class).circleId);
	}

	@Test
	public void usersPageListsTheCirclesTheyAreIn() throws Exception {
		UserBean owner = newUser();
		String name = unique("Mine");
		newCircle(owner, name);
		UserInfoActivity page = launch(UserInfoActivity.class, new Intent().putExtra("userId", owner.getId()));
		// The user's page lists the circles the user is in, so the owner's new circle shows under
		// mine_info_cicle.
		click(page, R.id.mine_info_cicle);
		waitFor(() -> texts(page).contains(name));
	}

	private static void editCard(CircleDetailActivity detail, int rowId, String text) throws Exception {
		// Same hand-off as the tag editor: the card editor is launched from the requested intent
		// and saves with a toast. Its result then goes back to the detail so the row updates.
		click(detail, rowId);
		EditMineCircleNameCardActivity card = launch(EditMineCircleNameCardActivity.class, shadowOf(detail).peekNextStartedActivityForResult().intent);
		type(card, R.id.edit_mine_circle_name_card, text);
		click(card, R.id.right_text);
		waitForToast(R.string.modify_ok);
		answer(detail, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
	}

	private static View find(View view, String text) {
		// Depth-first search of the view tree for a TextView whose text equals the given text
		// exactly; the first match in child order wins, and null means none was found.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
