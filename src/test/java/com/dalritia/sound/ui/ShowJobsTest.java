/*
 * Robolectric tests that walk the show screens as a user would: launch an activity, wait until the
 * expected text has loaded, tap views or list items, then check the activity started next, the
 * toast shown or the text on screen. Taps on list items, toast waits and payment go through the
 * helpers in ShowTestCase, whose toast wait clears the toast record after each match, so every
 * wait sees only newer toasts. The titles, show ids, prices and Chinese messages asserted here are
 * fixed expectations of the data and strings the app loads, so a change to either breaks these
 * tests.
 */
package com.dalritia.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShowJobsTest extends ShowTestCase {

	@Test
	public void showsTabRetriesOfflineAndOpensItsPerformances() throws Exception {
		// The launch runs inside offline, so the groups tab's first load fails and shows the retry
		// view; the retry click comes after offline returns and must then load the list with the
		// musical's title.
		MainActivity main = offline(() -> launch(MainActivity.class, null));
		main.findViewById(R.id.tv_tab_groups).performClick();
		View retry = main.findViewById(R.id.show_wifi);
		waitFor(() -> retry.isShown());
		retry.performClick();
		waitFor(() -> texts(main).contains("音乐剧《月光练习曲》"));
		// The first cell of the hot recommendation grid must open the details of show 3, and
		// newrecommend_all must then open the full performance list.
		tap((AdapterView<?>) main.findViewById(R.id.hotrecommendgrid_More), 0);
		assertEquals(3, next(main, ShowDetailsActivity.class).showId);
		main.findViewById(R.id.newrecommend_all).performClick();
		next(main, ConcertListActivity.class);
	}

	@Test
	public void performanceListSortsByShowDateAndLabelsTicketSales() throws Exception {
		ConcertListActivity activity = launch(ConcertListActivity.class, null);
		// Waiting for the default order to put this concert first makes sure the list has loaded
		// before the sort popup is used; after sorting the crosstalk show must come first.
		waitFor(() -> texts(activity.listView).indexOf("林夕雨「晚风来信」演唱会") == 0);
		activity.findViewById(R.id.right_Image).performClick();
		// right_Image opens the sort popup, reached here as Robolectric's latest popup window; its
		// third option, tv_three, is the one the test name calls sorting by show date.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_three).performClick();
		waitFor(() -> texts(activity.listView).indexOf("相声专场：笑谈人生") == 0);
		// At least one of the first five rows must carry the on-sale label 售票中.
		assertTrue(texts(activity.listView).subList(0, 5).contains("售票中"));
		// listView is the pull-to-refresh wrapper, so the tap goes to its inner ListView, and the
		// first row after sorting must open show 4.
		tap(activity.listView.getRefreshableView(), 0);
		assertEquals(4, next(activity, ShowDetailsActivity.class).showId);
	}

	@Test
	public void performanceSearchListsTheMatches() throws Exception {
		// The search term travels in the content extra; searching 演唱会 must list both concerts and
		// leave out the musical.
		ConcertSearchListActivity activity = launch(ConcertSearchListActivity.class, new Intent().putExtra("content", "演唱会"));
		waitFor(() -> texts(activity).contains("陈默「城市夜行」上海站"));
		assertTrue(texts(activity).contains("林夕雨「晚风来信」演唱会"));
		assertFalse(texts(activity).contains("音乐剧《月光练习曲》"));
		// A query joining two words with & must find the Beijing tour stop and must not list the
		// Shenzhen one.
		ConcertSearchListActivity mixed = launch(ConcertSearchListActivity.class, new Intent().putExtra("content", "民谣&摇滚"));
		waitFor(() -> texts(mixed).contains("北岸乐队「野草与火」巡演北京站"));
		assertFalse(texts(mixed).contains("赵北「北方的冬天」深圳站"));
	}

	@Test
	public void performanceDetailsShowThePerformanceAndToggleTheFavorite() throws Exception {
		// Each test signs in with its own number, so favorites, addresses and orders saved by one
		// test stay apart from the others.
		signIn("13700000201");
		ShowDetailsActivity details = launch(ShowDetailsActivity.class, new Intent().putExtra("id", 1));
		// performance stays null until the details have loaded, so the text checks wait for it.
		waitFor(() -> details.performance != null);
		assertTrue(texts(details).containsAll(List.of("北岸乐队「野草与火」巡演北京站", "时间: 2027-03-14", "280-1280", "售票中")));
		// The first click must add the favorite with 收藏成功; the My page's second tab must then list
		// the show, and the next click must remove it with 已取消收藏.
		details.collectionImage.performClick();
		waitForToast("收藏成功");
		MineTabActivity mine = launch(MineTabActivity.class, new Intent().putExtra("flag", 0));
		mine.findViewById(R.id.mine_tab_two).performClick();
		waitFor(() -> texts(mine).contains("北岸乐队「野草与火」巡演北京站"));
		details.collectionImage.performClick();
		waitForToast("已取消收藏");
		// The share grid is taken from the popup's content view once and reused; right_Image is
		// clicked before each tap so the popup is shown again.
		AdapterView<?> share = (AdapterView<?>) details.sharePopup.getContentView().findViewById(R.id.share_grid);
		details.findViewById(R.id.right_Image).performClick();
		// Cell 0 must fail with the toast that no WeChat client, or too old a one, is installed;
		// cell 2 must report success.
		tap(share, 0);
		waitForToast("未安装微信客户端或版本过低");
		details.findViewById(R.id.right_Image).performClick();
		tap(share, 2);
		waitForToast("分享成功");
		// Show 3 has not opened ticket sales, so its ticket button must only toast 暂未开票.
		ShowDetailsActivity upcoming = launch(ShowDetailsActivity.class, new Intent().putExtra("id", 3));
		waitFor(() -> upcoming.performance != null);
		upcoming.findViewById(R.id.show_details_ticket).performClick();
		waitForToast("暂未开票");
	}

	@Test
	public void ticketTapOnAPerformanceThatFailedToLoadOpensNothing() throws Exception {
		signIn("13700000204");
		// Loading show 99 must fail with the network error toast; a ticket tap afterwards must
		// toast a failure and start no activity.
		ShowDetailsActivity details = launch(ShowDetailsActivity.class, new Intent().putExtra("id", 99));
		waitForToast("网络异常，请检查网络后重试");
		details.findViewById(R.id.show_details_ticket).performClick();
		waitForToast("操作失败，请稍后重试");
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void orderTotalsAndInsuranceKeepTheirCents() {
		// Both submit screens take amounts in cents as long extras: 12350 plus 1000 express is
		// 13350, shown as 133.5元; checking insurance adds 250, shown as 2.5元, for 13600, shown as
		// 136.0元.
		for (Class<? extends Activity> type : List.of(ShowGoodsSubmitActivity.class, RaiseGoodsSubmitActivity.class)) {
			Activity submit = launch(type, new Intent().putExtra("totalPrice", 12350L)
					.putExtra("expressMoney", 1000L).putExtra("safeMoney", 250L).putExtra("ticketNum", 1));
			assertEquals("133.5元", ((TextView) submit.findViewById(R.id.order_total_price)).getText().toString());
			submit.findViewById(R.id.insurance_checkbox).performClick();
			assertEquals("2.5元", ((TextView) submit.findViewById(R.id.order_insurance)).getText().toString());
			assertEquals("136.0元", ((TextView) submit.findViewById(R.id.order_total_price)).getText().toString());
		}
	}

	@Test
	public void buyingPerformanceTicketsSendsThemToTheChosenAddressAndPays() throws Exception {
		signIn("13700000202");
		List<Integer> replies = new ArrayList<>();
		// Saves an address for the signed-in user straight through ApiClient and waits until the
		// reply handler sees what 200, so the address list has a row later.
		ApiClient.postJson("http://api.example/users/my/address", "{\"name\":\"王五\",\"phone\":\"13700000202\",\"address\":\"朝阳路一号\"}",
				new Handler(Looper.getMainLooper(), message -> replies.add(message.what)));
		waitFor(() -> replies.contains(200));
		ShowDetailsActivity details = launch(ShowDetailsActivity.class, new Intent().putExtra("id", 1));
		waitFor(() -> details.performance != null);
		details.findViewById(R.id.show_details_ticket).performClick();
		ShowGoodsActivity goods = next(details, ShowGoodsActivity.class);
		// priceAdapter fills once the show's prices load, and three price cells are expected.
		waitFor(() -> goods.priceAdapter.getCount() == 3);
		// With price cell 2 and session cell 1 picked, the next step must still refuse with
		// 请选择场次和票价; picking price cell 1 then sets ticket id 5 and lets it go on.
		tap((AdapterView<?>) goods.findViewById(R.id.goods_price_gridview), 2);
		tap(goods.timeGrid, 1);
		goods.findViewById(R.id.ll_next).performClick();
		waitForToast("请选择场次和票价");
		tap((AdapterView<?>) goods.findViewById(R.id.goods_price_gridview), 1);
		assertEquals(5, goods.ticketId);
		goods.findViewById(R.id.ll_next).performClick();
		ShowGoodsSubmitActivity submit = next(goods, ShowGoodsSubmitActivity.class);
		// The submit screen must show the 590.0元 total for the chosen ticket.
		assertTrue(texts(submit).contains("590.0元"));
		// Adding an address opens the address list; tapping its first row, the address saved
		// above, must fill that address into the submit screen.
		submit.findViewById(R.id.rl_add_address).performClick();
		MineAddressListActivity addresses = next(submit, MineAddressListActivity.class);
		AdapterView<?> list = (AdapterView<?>) addresses.findViewById(R.id.mine_address_list);
		waitFor(() -> list.getCount() > 0);
		tap(list, 0);
		assertTrue(texts(submit).contains("地址: 朝阳路一号"));
		// Alipay is chosen before submitting, and submitPaid sets PayTask's answer to paid for
		// this one click only.
		submit.findViewById(R.id.raise_submit_pay_ali).performClick();
		submitPaid(submit.findViewById(R.id.submit_btn));
		// After payment the submit screen finishes, and the order list must show the same show
		// with the 590.0 total.
		assertTrue(submit.isFinishing());
		MineOrderActivity orders = launch(MineOrderActivity.class, null);
		waitFor(() -> texts(orders).contains("北岸乐队「野草与火」巡演北京站"));
		assertTrue(texts(orders).contains("总价:￥590.0"));
	}

	@Test
	public void djTabOpensADjWithItsMoodsAndShares() throws Exception {
		signIn("13700000203");
		MainActivity main = launch(MainActivity.class, null);
		// main_say_something switches to the DJ tab, whose list must load the 写给冬天的歌 entry before
		// its first row is tapped.
		main.findViewById(R.id.main_say_something).performClick();
		waitFor(() -> texts(main).contains("写给冬天的歌"));
		tap(list(main, R.id.fragment_dj_Listview), 0);
		DJDetailActivity dj = next(main, DJDetailActivity.class);
		// djDetail is null until the detail loads; the page must then show the title, the issue
		// line and the mood 无人知晓, and sharing through cell 2 must report success.
		waitFor(() -> dj.djDetail != null);
		assertTrue(texts(dj).containsAll(List.of("写给冬天的歌", "第2期，说歌3篇", "无人知晓")));
		dj.shareButton.performClick();
		tap((AdapterView<?>) dj.sharePopup.getContentView().findViewById(R.id.share_grid), 2);
		waitForToast("分享成功");
	}
}
