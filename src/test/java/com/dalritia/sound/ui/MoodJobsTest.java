/*
 * Drives the moods screens and the personal pages through taps and checks what they show against
 * the server's own replies. Tests open the main screen's moods tab or personal centre, wait for
 * lists to load, then tap rows and buttons. Opened screens are fetched with next, and player
 * commands are read off the started-service queue. Server data is made and read with server, which
 * returns only a reply's data element. Several checks rest on moods and users already on the
 * server, such as mood 5 and user 2, and on the texts they hold.
 */
package com.dalritia.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritia.sound.AppTestCase;
import com.dalritia.sound.R;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.PerformancesBean;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.service.MediaPlayerService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The moods jobs, driven through the screens against the stand-in server. */
public class MoodJobsTest extends AppTestCase {

	/**
	 * Kept apart from CircleTestCase's counter and prefixed 1390000, so phones from the two
	 * classes differ.
	 */
	private static int phones;
	/**
	 * main and moods are set by openMoods or openMine, and the steps after those calls read them.
	 */
	private MainActivity main;
	private View moods;

	@Test
	public void browsesTheNewAndHotMoodsAndOpensOne() throws Exception {
		openMoods();
		View news = moods.findViewById(R.id.fragment_new_Listview), hots = moods.findViewById(R.id.fragment_hot_Listview);
		// The first rows of both lists must match the first item the server returns for sort 0 and
		// for sort 1.
		JsonObject newest = firstMood("/moods?sort=0&page=1&size=10"), hottest = firstMood("/moods?sort=1&page=1&size=10");
		waitFor(() -> moodRow(news, 0) != null && moodRow(hots, 0) != null);
		assertEquals(newest.get("title").getAsString(), text(moodRow(news, 0), R.id.new_title));
		assertEquals(hottest.get("title").getAsString(), text(moodRow(hots, 0), R.id.new_title));
		// Tapping the hot row must open the detail with that mood's id and music URL as extras.
		tapRow(moodRow(hots, 0));
		Intent detail = next(main, MusicDetailActivity.class).getIntent();
		assertEquals(hottest.get("id").getAsInt(), detail.getIntExtra("sayMusicID", 0));
		assertEquals(hottest.get("musicUrl").getAsString(), detail.getStringExtra("musicURL"));
	}

	@Test
	public void retriesTheMoodsAndTheDetailAfterANetworkError() throws Exception {
		// Both the moods tab and a detail for mood 5 are opened offline, so both show net_error.
		// The retries happen after offline returns and must load the list and mood 5's text.
		MusicDetailActivity detail = offline(() -> {
			openMoods();
			MusicDetailActivity opened = launch(MusicDetailActivity.class, new Intent().putExtra("sayMusicID", 5));
			waitFor(() -> moods.findViewById(R.id.net_error).isShown() && opened.findViewById(R.id.net_error).isShown());
			return opened;
		});
		moods.findViewById(R.id.net_error).performClick();
		detail.findViewById(R.id.net_error).performClick();
		waitFor(() -> moodRow(moods.findViewById(R.id.fragment_new_Listview), 0) != null && texts(detail).contains("野草与火"));
		assertFalse(moods.findViewById(R.id.net_error).isShown() || detail.findViewById(R.id.net_error).isShown());
	}

	@Test
	public void playsFromTheListUntilTheTrackEnds() throws Exception {
		openMoods();
		View news = moods.findViewById(R.id.fragment_new_Listview);
		// Two rows are needed: switching rows must move the playing icon from one row to the
		// other.
		waitFor(() -> moodRow(news, 1) != null);
		View first = moodRow(news, 0), second = moodRow(news, 1);
		// The first tap sends flag 1 with the mood's music URL as path.
		Intent command = play(first);
		assertEquals(1, command.getIntExtra("flag", -1));
		assertEquals(mood(first).getMusicUrl(), command.getStringExtra("path"));
		play(second);
		// currentId follows the row last started; the first row's button goes back to play while
		// the second shows stopplay.
		assertEquals(mood(second).getId(), preferences().getLong("currentId"));
		assertEquals(R.drawable.play, icon(first.findViewById(R.id.new_play_Music)));
		assertEquals(R.drawable.stopplay, icon(second.findViewById(R.id.new_play_Music)));
		// Tapping the playing row again sends flag 3 and sets currentId to -1.
		assertEquals(3, play(second).getIntExtra("flag", -1));
		assertEquals(-1, preferences().getLong("currentId"));
		play(first);
		// The service's completion callback must also reset currentId and the row's icon;
		// idleFor(0) lets queued work run before the checks.
		Robolectric.buildService(MediaPlayerService.class).create().get().onCompletion(null);
		idleFor(0);
		assertEquals(-1, preferences().getLong("currentId"));
		assertEquals(R.drawable.play, icon(moodRow(news, 0).findViewById(R.id.new_play_Music)));
	}

	@Test
	public void theDetailPausesAndResumesItsTrack() throws Exception {
		// Taps on one detail send flags 1, 0 and 2 in turn. currentId is -1 after the second tap
		// and 5 after the third, so a new detail for mood 5 starts with the stopplay icon.
		MusicDetailActivity detail = detail(5);
		View button = detail.findViewById(R.id.music_detail_play);
		button.performClick();
		Intent command = lastCommand();
		assertEquals(1, command.getIntExtra("flag", -1));
		assertEquals(detail.getIntent().getStringExtra("musicURL"), command.getStringExtra("path"));
		button.performClick();
		assertEquals(0, lastCommand().getIntExtra("flag", -1));
		assertEquals(-1, preferences().getLong("currentId"));
		button.performClick();
		assertEquals(2, lastCommand().getIntExtra("flag", -1));
		assertEquals(5, preferences().getLong("currentId"));
		assertEquals(R.drawable.stopplay, icon(detail(5).findViewById(R.id.music_detail_play)));
	}

	@Test
	public void theDetailPlaysItsTrackAgainAfterItEnds() throws Exception {
		MusicDetailActivity detail = detail(5);
		DataSource track = DataSource.toDataSource(detail.getIntent().getStringExtra("musicURL"));
		// The 1000 ms MediaInfo lets the shadow player take the track, and the create listener
		// records every player made. After the track ends and two more taps, exactly two players
		// must exist, the second started on the same source.
		ShadowMediaPlayer.addMediaInfo(track, new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
		View button = detail.findViewById(R.id.music_detail_play);
		button.performClick();
		// The service is built directly, so each command is handed to onStartCommand by hand, with
		// rising start ids.
		service.onStartCommand(lastCommand(), 0, 1);
		service.onCompletion(null);
		button.performClick();
		service.onStartCommand(lastCommand(), 0, 2);
		button.performClick();
		service.onStartCommand(lastCommand(), 0, 3);
		idleFor(0);
		assertEquals(2, players.size());
		assertEquals(track, players.get(1).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
	}

	@Test
	public void showsAMoodWithItsTagsCommentsAndMoreMoods() throws Exception {
		UserBean user = signIn(phone());
		// Eleven comments numbered 0 to 10 go on mood 4. The first load must show 1 to 10 but not
		// 0, which only appears after loading more.
		for (int i = 0; i <= 10; i++) {
			server("POST", "/moods/4/comments", user, "{\"type\":\"0\",\"content\":\"第" + i + "条\"}");
		}
		MusicDetailActivity detail = detail(4);
		assertTrue(texts(detail).containsAll(Arrays.asList("无人知晓", "陈默·无人知晓", "伤感", "深夜",
				"那些无人知晓的心事，都写进了歌里。", "第10条", "第1条")));
		assertFalse(texts(detail).contains("第0条"));
		detail.loadMoreComments(); // what a pull up calls
		waitFor(() -> texts(detail).contains("第0条"));
		// The first recommended mood must open a detail whose title matches its text.
		View more = ((ViewGroup) detail.findViewById(R.id.recommed_layout)).getChildAt(0);
		more.performClick();
		MusicDetailActivity other = next(detail, MusicDetailActivity.class);
		waitFor(() -> other.moodDetail != null);
		assertEquals(text(more, R.id.content_text), text(other, R.id.music_detail_Title));
		detail.findViewById(R.id.music_detail_user_icon).performClick();
		assertEquals(2, next(detail, UserInfoActivity.class).getIntent().getIntExtra("userId", 0));
	}

	@Test
	public void favorsAMoodAndTheListFollows() throws Exception {
		UserBean user = signIn(phone());
		openMoods();
		View news = moods.findViewById(R.id.fragment_new_Listview);
		waitFor(() -> moodRow(news, 0) != null);
		// The favour count is read from the list row before opening. Both the detail and that row
		// must show one more after the first tap, and the original count after the second, with
		// the server's isFavor following.
		int id = mood(moodRow(news, 0)).getId(), favors = mood(moodRow(news, 0)).getMoodSummary().getFavorCount();
		tapRow(moodRow(news, 0));
		MusicDetailActivity detail = next(main, MusicDetailActivity.class);
		waitFor(() -> detail.moodDetail != null);
		detail.findViewById(R.id.music_detail_praise).performClick();
		waitFor(() -> text(detail, R.id.music_detail_praise_num).equals(String.valueOf(favors + 1)));
		assertEquals(1, number("/moods/" + id, user, "isFavor"));
		waitFor(() -> text(moodRow(news, 0), R.id.new_praise_num).equals(String.valueOf(favors + 1)));
		detail.findViewById(R.id.music_detail_praise).performClick();
		waitFor(() -> text(detail, R.id.music_detail_praise_num).equals(String.valueOf(favors)));
		assertEquals(0, number("/moods/" + id, user, "isFavor"));
	}

	@Test
	public void commentsOnAMood() throws Exception {
		UserBean user = signIn(phone());
		MusicDetailActivity detail = detail(5);
		int count = Integer.parseInt(text(detail, R.id.music_detail_comment_num));
		// An empty submit is refused first; the comment holds the user id, so it is unique to this
		// run.
		detail.findViewById(R.id.music_detail_comment_submit).performClick();
		assertEquals(detail.getString(R.string.please_fill_comment), ShadowToast.getTextOfLatestToast());
		String content = "副歌一响就想哭" + user.getId();
		type(detail, R.id.music_detail_comment_edit, content);
		detail.findViewById(R.id.music_detail_comment_submit).performClick();
		waitFor(() -> texts(detail).contains(content));
		assertEquals(String.valueOf(count + 1), text(detail, R.id.music_detail_comment_num));
		// On a page of size 1 the server's first comment is the new one, so comments come newest
		// first.
		assertEquals(content, server("GET", "/moods/5/comments?page=1&size=1", user, null).getAsJsonArray().get(0)
				.getAsJsonObject().get("content").getAsString());
	}

	@Test
	public void repliesToAComment() throws Exception {
		UserBean author = signIn(phone());
		// The author comments through the API, then a second signIn makes another user current,
		// who replies through that comment's reply image.
		String comment = "要听现场版" + author.getId(), reply = "同感" + author.getId();
		server("POST", "/moods/3/comments", author, "{\"type\":\"0\",\"content\":\"" + comment + "\"}");
		signIn(phone());
		MusicDetailActivity detail = detail(3);
		rowOf(find(detail, comment)).findViewById(R.id.music_detail_comment_image).performClick();
		ReplyCommentActivity replying = next(detail, ReplyCommentActivity.class);
		type(replying, R.id.reply_content, reply);
		replying.findViewById(R.id.right_text).performClick();
		waitFor(replying::isFinishing);
		// The texts are joined with | so the check can find the mention, a space, two tabs and the
		// reply shown together.
		waitFor(() -> String.join("|", texts(detail)).contains("@" + author.getNickname() + " \t\t" + reply));
	}

	@Test
	public void followsAndUnfollowsTheAuthor() throws Exception {
		UserBean user = signIn(phone());
		// Mood 6's author is user 2; each follow tap flips the button text, and the server's
		// isFollow flips between 1 and 0.
		MusicDetailActivity detail = detail(6);
		TextView follow = (TextView) detail.findViewById(R.id.music_detail_attention);
		assertEquals(detail.getString(R.string.follow), follow.getText().toString());
		follow.performClick();
		waitFor(() -> follow.getText().toString().equals(detail.getString(R.string.followed)));
		assertEquals(1, number("/users/2", user, "isFollow"));
		follow.performClick();
		waitFor(() -> follow.getText().toString().equals(detail.getString(R.string.follow)));
		assertEquals(0, number("/users/2", user, "isFollow"));
	}

	@Test
	public void sharesAMoodAndCountsIt() throws Exception {
		signIn(phone());
		MusicDetailActivity detail = detail(1);
		int shares = detail.moodDetail.getShareCount();
		detail.findViewById(R.id.music_detail_shared).performClick();
		((GridView) detail.sharePopup.getContentView().findViewById(R.id.share_grid)).performItemClick(null, 2, 2);
		waitFor(() -> text(detail, R.id.music_detail_sharedNum).equals(String.valueOf(shares + 1)));
		waitFor(() -> number("/moods/1", null, "shareCount") == shares + 1);
	}

	@Test
	public void theDetailSendsAGuestToLogIn() throws Exception {
		// No user signs in here, so each of the four actions must start LoginActivity.
		MusicDetailActivity detail = detail(2);
		for (int id : new int[] { R.id.music_detail_praise, R.id.music_detail_attention, R.id.music_detail_shared,
				R.id.music_detail_comment_submit }) {
			detail.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void postsAMoodWithASongTagsAndAPicture() throws Exception {
		UserBean user = signIn(phone());
		// External storage is marked mounted before any picture is picked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		openMoods();
		moods.findViewById(R.id.left_text).performClick();
		SayMusicSearchActivity search = next(main, SayMusicSearchActivity.class);
		type(search, R.id.say_music_search_edit, "晚风");
		search.findViewById(R.id.say_music_search_btn).performClick();
		SayMusicSearchResultActivity songs = next(search, SayMusicSearchResultActivity.class);
		waitFor(() -> texts(songs).containsAll(Arrays.asList("晚风来信", "林夕雨")));
		tapRow(find(songs, "晚风来信"));
		SayMusicAddTagActivity tags = next(songs, SayMusicAddTagActivity.class);
		waitFor(() -> find(tags, "治愈") != null);
		find(tags, "治愈").performClick();
		// The two space-separated words must become two more tags, checked later against the
		// server's moodTags.
		type(tags, R.id.say_music_edit_tag, "夜晚 城市");
		tags.findViewById(R.id.say_music_add_tag_button).performClick();
		tags.findViewById(R.id.right_text).performClick();
		SayMusicSendActivity send = next(tags, SayMusicSendActivity.class);
		String title = "晚风里的信" + user.getId();
		type(send, R.id.say_music_send_title, title);
		type(send, R.id.say_music_send_content, "写给傍晚");
		send.findViewById(R.id.right_text).performClick();
		// The first send, made without a picture, is refused.
		assertEquals(send.getString(R.string.please_fill_pic), ShadowToast.getTextOfLatestToast());
		send.findViewById(R.id.say_music_send_add_picture).performClick();
		// Option three picks from the gallery; the pick is answered first, then the crop with a
		// 300 by 300 bitmap.
		send.picturePopup.getContentView().findViewById(R.id.three).performClick();
		answer(send, new Intent().setData(Uri.parse("file:///sdcard/DCIM/cover.jpg")));
		answer(send, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		send.findViewById(R.id.right_text).performClick();
		View news = moods.findViewById(R.id.fragment_new_Listview);
		waitFor(() -> moodRow(news, 0) != null && title.equals(text(moodRow(news, 0), R.id.new_title)));
		// The first of the user's own moods must carry the chosen song and exactly the three tags.
		JsonObject mood = server("GET", "/users/my/mood", user, null).getAsJsonArray().get(0).getAsJsonObject();
		assertEquals("晚风来信", mood.get("musicName").getAsString());
		Set<String> names = new HashSet<>();
		for (JsonElement tag : mood.getAsJsonArray("moodTags")) {
			names.add(tag.getAsJsonObject().get("tagName").getAsString());
		}
		assertEquals(new HashSet<>(Arrays.asList("治愈", "夜晚", "城市")), names);
		tapRow(moodRow(news, 0));
		MusicDetailActivity mine = next(main, MusicDetailActivity.class);
		waitFor(() -> mine.moodDetail != null);
		// Following oneself from one's own mood is refused with a toast.
		mine.findViewById(R.id.music_detail_attention).performClick();
		assertEquals(mine.getString(R.string.unable_follow_self), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchesMoodsByATopicTag() throws Exception {
		openMoods();
		moods.findViewById(R.id.right_Image).performClick();
		SearchActivity search = next(main, SearchActivity.class);
		search.findViewById(R.id.search_btn).performClick();
		// An empty search is refused. Tapping a topic tag lets the search go through, and tapping
		// the found mood must open mood 2.
		assertEquals(search.getString(R.string.please_fillmessage), ShadowToast.getTextOfLatestToast());
		waitFor(() -> find(search, "民谣") != null);
		find(search, "民谣").performClick();
		search.findViewById(R.id.search_btn).performClick();
		SearchSayMusicResultActivity results = next(search, SearchSayMusicResultActivity.class);
		waitFor(() -> find(results, "北方的冬天") != null);
		tapRow(find(results, "北方的冬天"));
		assertEquals(2, next(results, MusicDetailActivity.class).getIntent().getIntExtra("sayMusicID", 0));
	}

	@Test
	public void searchesMoodsByWordsJoinedWithAnAmpersand() throws Exception {
		UserBean user = signIn(phone());
		String title = "春夜" + user.getId();
		// The description holds & and the title holds the user id. Searching for the whole
		// description must find this mood, but not the mood that a search for its first word alone
		// finds.
		server("POST", "/moods", user, part("title", title) + part("des", "民谣&摇滚") + part("musicId", "1")
				+ "--b\r\nContent-Disposition: form-data; name=\"coverImage\"; filename=\"c.jpg\"\r\n\r\nc\r\n--b--\r\n");
		SearchSayMusicResultActivity results = launch(SearchSayMusicResultActivity.class, new Intent().putExtra("context", "民谣&摇滚"));
		waitFor(() -> find(results, title) != null);
		assertNull(find(results, "北方的冬天"));
	}

	@Test
	public void searchResultsAnsweredWithoutDataStillTakeTheNextPage() throws Exception {
		SearchSayMusicResultActivity results = launch(SearchSayMusicResultActivity.class, new Intent().putExtra("context", "民谣"));
		waitFor(() -> find(results, "北方的冬天") != null);
		// A reply with status 0 and no data must empty the results on a refresh.
		answering("{\"status\":0,\"errmsg\":\"\"}", () -> {
			results.onPullDownToRefresh(results.resultList);
			waitFor(() -> find(results, "北方的冬天") == null);
			return null;
		});
		String page = server("GET", "/moods/search?q=" + URLEncoder.encode("民谣", "UTF-8") + "&page=1&size=10", null, null).toString();
		// server returns only the data element, so the real page is wrapped back into status and
		// data for the pull-up's answer.
		answering("{\"status\":0,\"errmsg\":\"\",\"data\":" + page + "}", () -> {
			results.onPullUpToRefresh(results.resultList);
			waitFor(() -> find(results, "北方的冬天") != null);
			return null;
		});
	}

	@Test
	public void aTagEndingInAColonIsAddedAndCarriedToTheSendScreen() throws Exception {
		SayMusicAddTagActivity tags = launch(SayMusicAddTagActivity.class, new Intent().putExtra("musicID", 1).putExtra("musicName", "晚风来信"));
		waitFor(() -> find(tags, "治愈") != null);
		type(tags, R.id.say_music_edit_tag, "夜晚:");
		tags.findViewById(R.id.say_music_add_tag_button).performClick();
		// After the typed tag ending in a colon is added and the tags are laid out by hand, the
		// send screen must show it alone in its first row once its window gains focus.
		tags.layoutTags(); // what the tag list's reply calls
		tags.findViewById(R.id.right_text).performClick();
		SayMusicSendActivity send = next(tags, SayMusicSendActivity.class);
		send.onWindowFocusChanged(true);
		assertEquals(1, ((ViewGroup) ((ViewGroup) send.findViewById(R.id.say_music_send_container)).getChildAt(0)).getChildCount());
	}

	@Test
	public void theSendScreenCropsEveryPickedPicture() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SayMusicSendActivity send = launch(SayMusicSendActivity.class, new Intent().putExtra("tag", new HashMap<String, String>()));
		send.findViewById(R.id.say_music_send_add_picture).performClick();
		// Option one is answered with an empty intent, so the crop must use the screen's own
		// imageUri. Each path-less gallery URI must then reach the crop unchanged.
		send.picturePopup.getContentView().findViewById(R.id.one).performClick();
		answer(send, new Intent());
		assertEquals(send.imageUri, shadowOf(send).getNextStartedActivityForResult().intent.getData());
		for (Uri picked : picturesWithoutAPath()) {
			send.findViewById(R.id.say_music_send_add_picture).performClick();
			send.picturePopup.getContentView().findViewById(R.id.three).performClick();
			answer(send, new Intent().setData(picked));
			assertEquals(picked, shadowOf(send).getNextStartedActivityForResult().intent.getData());
		}
	}

	@Test
	public void aMoodTheServerRejectsSaysWhy() throws Exception {
		signIn(phone());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SayMusicSendActivity send = launch(SayMusicSendActivity.class, new Intent().putExtra("tag", new HashMap<String, String>()).putExtra("musicID", 1));
		send.findViewById(R.id.say_music_send_add_picture).performClick();
		send.picturePopup.getContentView().findViewById(R.id.three).performClick();
		answer(send, new Intent().setData(Uri.parse("file:///sdcard/DCIM/cover.jpg")));
		answer(send, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		type(send, R.id.say_music_send_title, "春夜");
		type(send, R.id.say_music_send_content, "写给春夜");
		// The cookie is replaced just before sending, so the server turns the post down and its
		// refusal text must show as a toast.
		preferences().putString("cookie", "expired");
		send.findViewById(R.id.right_text).performClick();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsAUsersPageWithTheirMoods() throws Exception {
		MusicDetailActivity detail = detail(6);
		detail.findViewById(R.id.music_detail_user_icon).performClick();
		UserInfoActivity page = next(detail, UserInfoActivity.class);
		// The fan count is read from the server and must show after two spaces; tapping the listed
		// mood opens mood 6.
		int fans = number("/users/2", null, "fansCount");
		waitFor(() -> texts(page).containsAll(Arrays.asList("夜听主播小鹿", "粉丝  " + fans, "月光练习曲")));
		tapRow(find(page, "月光练习曲"));
		assertEquals(6, next(page, MusicDetailActivity.class).getIntent().getIntExtra("sayMusicID", 0));
	}

	@Test
	public void listsFansAndFollowsAndFollowsBack() throws Exception {
		UserBean fan = signIn(phone());
		UserBean me = signIn(phone());
		// fan follows me through the API, and me, signed in last, is current. Following back turns
		// the button to followed_all, and a second tap only toasts pc_focus_yet. In the follows
		// list, a tap unfollows and removes the row.
		server("POST", "/users/" + me.getId() + "/follow", fan, "");
		openMine();
		main.findViewById(R.id.pc_fans).performClick();
		FansAndAtationActivity fans = next(main, FansAndAtationActivity.class);
		waitFor(() -> find(fans, fan.getNickname()) != null);
		TextView button = (TextView) rowOf(find(fans, fan.getNickname())).findViewById(R.id.fans_atation_check);
		assertEquals(fans.getString(R.string.follow), button.getText().toString());
		button.performClick();
		waitFor(() -> button.getText().toString().equals(fans.getString(R.string.followed_all)));
		assertEquals(1, number("/users/" + fan.getId(), me, "isFollow"));
		button.performClick();
		waitFor(() -> fans.getString(R.string.pc_focus_yet).equals(ShadowToast.getTextOfLatestToast()));
		main.findViewById(R.id.pc_focus).performClick();
		FansAndAtationActivity follows = next(main, FansAndAtationActivity.class);
		waitFor(() -> find(follows, fan.getNickname()) != null);
		rowOf(find(follows, fan.getNickname())).findViewById(R.id.fans_atation_check).performClick();
		waitFor(() -> find(follows, fan.getNickname()) == null);
		assertEquals(0, number("/users/" + fan.getId(), me, "isFollow"));
	}

	@Test
	public void listsMySongsAndTheRepliesIGet() throws Exception {
		UserBean other = signIn(phone());
		UserBean me = signIn(phone());
		// me follows user 2 and comments on mood 6; other then replies with type 1, naming that
		// comment and me. The reply screen opened from that message must carry mood 6 and other's
		// id.
		server("POST", "/users/2/follow", me, "");
		int comment = server("POST", "/moods/6/comments", me, "{\"type\":\"0\",\"content\":\"好听\"}").getAsJsonObject().get("id").getAsInt();
		String reply = "我也喜欢" + other.getId();
		server("POST", "/moods/6/comments", other, "{\"type\":\"1\",\"refCommnetId\":\"" + comment + "\",\"refCommentUserId\":\""
				+ me.getId() + "\",\"content\":\"" + reply + "\"}");
		openMine();
		main.findViewById(R.id.pc_song_layout).performClick();
		MineTabActivity songs = next(main, MineTabActivity.class);
		songs.findViewById(R.id.mine_tab_two).performClick();
		waitFor(() -> find(songs, "月光练习曲") != null);
		tapRow(find(songs, "月光练习曲"));
		assertEquals(6, next(songs, MusicDetailActivity.class).getIntent().getIntExtra("sayMusicID", 0));
		main.findViewById(R.id.pc_message_layout).performClick();
		MineTabActivity messages = next(main, MineTabActivity.class);
		waitFor(() -> find(messages, reply) != null);
		rowOf(find(messages, reply)).findViewById(R.id.mine_dynamic_message_reply).performClick();
		Intent replying = next(messages, ReplyCommentActivity.class).getIntent();
		assertEquals(6, replying.getIntExtra("sayMusicId", 0));
		assertEquals(other.getId(), replying.getIntExtra("refCommentUserId", 0));
	}

	@Test
	public void opensAShowFromTheNewRecommendations() throws Exception {
		main = launch(MainActivity.class, null);
		main.findViewById(R.id.tv_tab_groups).performClick();
		GridView grid = (GridView) main.findViewById(R.id.newrecommendgrid_More);
		waitFor(() -> grid.getChildCount() > 0);
		// The first grid item is read before tapping, so the opened show can be checked by its
		// title.
		PerformancesBean show = (PerformancesBean) grid.getItemAtPosition(0);
		tapRow(grid.getChildAt(0));
		ShowDetailsActivity details = next(main, ShowDetailsActivity.class);
		waitFor(() -> texts(details).contains(show.getTitle()));
	}

	private static String phone() {
		// Pre-increment, so the first phone is 13900000001.
		return String.format("1390000%04d", ++phones);
	}

	private void openMoods() {
		main = launch(MainActivity.class, null);
		main.findViewById(R.id.main_say_something).performClick();
		idleFor(100);
		moods = main.findViewById(R.id.say_music_viewPager);
		// Walks up from the view pager to the first ancestor holding left_text, which is the view
		// the post and search steps use.
		while (moods.findViewById(R.id.left_text) == null) {
			moods = (View) moods.getParent();
		}
	}

	private void openMine() {
		main = launch(MainActivity.class, null);
		main.findViewById(R.id.main_personal_center).performClick();
		idleFor(100);
	}

	private static MusicDetailActivity detail(int id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicDetailActivity.class);
		intent.putExtra("sayMusicID", id);
		// The music URL is fetched from the server and passed as an extra, as a list tap passes
		// it; the wait covers the detail's own load.
		intent.putExtra("musicURL", server("GET", "/moods/" + id, null, null).getAsJsonObject().get("musicUrl").getAsString());
		MusicDetailActivity detail = launch(MusicDetailActivity.class, intent);
		waitFor(() -> detail.moodDetail != null);
		return detail;
	}

	private static int number(String path, UserBean user, String name) throws Exception {
		// Reads one integer field of the data object at path.
		return server("GET", path, user, null).getAsJsonObject().get(name).getAsInt();
	}

	private static JsonObject firstMood(String path) throws Exception {
		return server("GET", path, null, null).getAsJsonArray().get(0).getAsJsonObject();
	}

	/** Taps the row's play button and answers the last command sent to the player. */
	private static Intent play(View row) {
		row.findViewById(R.id.new_play_Music).performClick();
		idleFor(0);
		return lastCommand();
	}

	private static Intent lastCommand() {
		ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
		Intent last = null;
		// Drains the started-service queue and keeps the last intent, so each call sees only
		// commands sent since the previous one, and null when there are none.
		for (Intent next; (next = application.getNextStartedService()) != null;) {
			last = next;
		}
		return last;
	}

	private static int icon(View button) {
		// The resource id the button's background drawable was created from.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	/** Returns the picture the screen asked another app for. */
	private static void answer(Activity activity, Intent result) {
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
	}

	/** The index-th mood row a pull-to-refresh list shows, or null while it shows none there. */
	private static View moodRow(View pullList, int index) {
		ListView list = ((PullToRefreshListView) pullList).getRefreshableView();
		// Children are indexed from the header count without subtracting the first visible
		// position, so the list must be at its top. The MoodBean check rejects rows that hold no
		// mood.
		View row = list.getChildAt(list.getHeaderViewsCount() + index);
		return row != null && list.getItemAtPosition(list.getPositionForView(row)) instanceof MoodBean ? row : null;
	}

	private static MoodBean mood(View row) {
		// The row's parent must be the list that holds it.
		AbsListView list = (AbsListView) row.getParent();
		return (MoodBean) list.getItemAtPosition(list.getPositionForView(row));
	}

	private static View find(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	/** The shown text view under root that reads text, or null. */
	private static View find(View root, String text) {
		// Hidden subtrees are skipped, so text on an unshown page is not found; the search runs
		// depth first and returns the first match.
		if (!root.isShown()) {
			return null;
		}
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View rowOf(View view) {
		// Climbs until the parent is a list, so the view must sit inside one.
		while (!(view.getParent() instanceof AbsListView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	private static void tapRow(View view) {
		View row = rowOf(view);
		AbsListView list = (AbsListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Casts to TextView, so it also fills fields that are not EditText.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String part(String name, String value) {
		// One form field with boundary b; the caller must append the closing --b-- part.
		return "--b\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n";
	}

	/** Sends a request as the user (or a guest) and answers the reply's data. */
	private static JsonElement server(String method, String path, UserBean user, String json) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		connection.setRequestMethod(method);
		if (user != null) {
			connection.setRequestProperty("cookie", user.getCookie());
		}
		if (json != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", json.startsWith("--") ? "multipart/form-data; boundary=b" : "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
			// Only the data element is returned, and JsonObject.get gives null when a reply has
			// none.
			return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject().get("data");
		}
	}
}
