/*
 * Drives the concert crowdfunding and reservation screens end to end under Robolectric, using
 * helpers inherited from ShowTestCase to launch activities, wait on conditions, read visible text
 * and capture the next started activity. Each test launches the screens it needs directly, then
 * taps views or list rows and asserts on toasts, visible texts or the id extras handed to the next
 * activity. Offline runs wrap a call in offline(...), which returns the wrapped call's value, so a
 * null is returned where no value is needed. Tests that change user data each sign in with a
 * different phone number.
 */
package com.dalritia.sound.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.UserBean;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RaiseJobsTest extends ShowTestCase {

	@Test
	public void pickingACityReloadsBothTabsForThatCity() throws Exception {
		MainActivity main = launch(MainActivity.class, null);
		// Both tabs must have loaded their default-city content before the city picker is opened,
		// so the later absence of the campus folk title shows a reload rather than a slow first
		// load.
		waitFor(() -> texts(main).contains("校园民谣之夜") && texts(main).contains("林夕雨「晚风来信」演唱会"));
		main.findViewById(R.id.left_text).performClick();
		Intent request = shadowOf(main).getNextStartedActivity();
		LocationActivity location = launch(LocationActivity.class, request);
		ListView cities = location.cityList;
		int shanghai = 0;
		// Scans the loaded cities for Shanghai's index; if no city has that name the loop runs
		// past the end of the list and the test fails with an exception.
		while (!"上海市".equals(location.cities.get(shanghai).getName())) {
			shanghai++;
		}
		// Adapter positions count header views before the data rows, so with Shanghai at index 3
		// and one header the row is fetched at position 4.
		cities.getAdapter().getView(shanghai + cities.getHeaderViewsCount(), null, cities)
				.findViewById(R.id.city_list_item_tv_cityName).performClick();
		// Location was launched separately, so its result is handed back to main by hand with the
		// same request it was started from.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(location).getResultIntent());
		waitFor(() -> texts(main).contains("苏小棠 甜蜜见面会"));
		assertFalse(texts(main).contains("校园民谣之夜"));
		assertTrue(texts(main).contains("上海市"));
		main.findViewById(R.id.tv_tab_groups).performClick();
		waitFor(() -> texts(main).contains("陈默「城市夜行」上海站"));
	}

	@Test
	public void crowdfundingHomeOpensItsConcertsAndReservationsAndRetriesOffline() throws Exception {
		MainActivity main = offline(() -> launch(MainActivity.class, null));
		View retry = main.findViewById(R.id.crowd_wifi);
		waitFor(() -> retry.isShown());
		retry.performClick();
		waitFor(() -> texts(main).contains("北岸乐队 Livehouse 众筹专场"));
		ViewPager banner = (ViewPager) main.findViewById(R.id.concertPager);
		// The banner must first advance to item 1; tapping child 0 afterwards is expected to open
		// concert 4.
		waitFor(() -> banner.getCurrentItem() == 1);
		banner.getChildAt(0).performClick();
		assertEquals(4, next(main, RaiseDetailsActivity.class).concertId);
		tap((AdapterView<?>) main.findViewById(R.id.recommend_gridview), 0);
		assertEquals(1, next(main, RaiseDetailsActivity.class).concertId);
		tap((AdapterView<?>) main.findViewById(R.id.order_ListView), 0);
		assertEquals(1, next(main, RaiseOrderDetailsActivity.class).reservationId);
		main.findViewById(R.id.crowd_reservation_more).performClick();
		next(main, CrowdReservationListActivity.class);
		main.findViewById(R.id.crowd_all).performClick();
		next(main, CrowdFundingListActivity.class);
	}

	@Test
	public void concertListSortsByTheChosenOrderAndPages() throws Exception {
		CrowdFundingListActivity activity = launch(CrowdFundingListActivity.class, null);
		waitFor(() -> texts(activity).contains("独立音乐节 众筹计划"));
		List<String> texts = texts(activity);
		// In the default order the Su Xiaotang meet-up comes before the Bei'an Livehouse concert.
		assertTrue(texts.indexOf("苏小棠 甜蜜见面会") < texts.indexOf("北岸乐队 Livehouse 众筹专场"));
		activity.findViewById(R.id.right_Image).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_two).performClick();
		// Choosing the tv_two sort option in the popup puts the Guangzhou extra show at row 0.
		waitFor(() -> texts(activity.listView).indexOf("城市夜行 广州加场") == 0);
		// A pull-up here finds no further page, so only the no-more-data toast is expected.
		activity.onPullUpToRefresh(activity.listView);
		waitForToast("暂无更多数据");
		tap(activity.listView.getRefreshableView(), 1);
		assertEquals(5, next(activity, RaiseDetailsActivity.class).concertId);
	}

	@Test
	public void searchListsTheMatchingConcerts() throws Exception {
		CrowdFundingSearchListActivity activity = launch(CrowdFundingSearchListActivity.class, new Intent().putExtra("content", "见面会"));
		waitFor(() -> texts(activity).contains("苏小棠 甜蜜见面会"));
		assertFalse(texts(activity).contains("北岸乐队 Livehouse 众筹专场"));
		// The whole ampersand query is matched as one term: the indie festival appears, but the
		// campus folk night, whose title contains only the folk word, does not.
		CrowdFundingSearchListActivity mixed = launch(CrowdFundingSearchListActivity.class, new Intent().putExtra("content", "民谣&摇滚"));
		waitFor(() -> texts(mixed).contains("独立音乐节 众筹计划"));
		assertFalse(texts(mixed).contains("校园民谣之夜"));
	}

	@Test
	public void aPageThatFailedToLoadIsAskedForAgainOnTheNextPullUp() throws Exception {
		CrowdFundingSearchListActivity search = launch(CrowdFundingSearchListActivity.class, new Intent().putExtra("content", "众筹"));
		waitFor(() -> texts(search).contains("独立音乐节 众筹计划"));
		// Loading the next page fails while offline, so the page counter must not advance past it.
		offline(() -> { search.onPullUpToRefresh(search.listView); return null; });
		waitForToast("网络异常，请检查网络后重试");
		// The retry asks for page 2 again, so page is 2 rather than 3; the reservation list below
		// repeats the same check.
		search.onPullUpToRefresh(search.listView);
		assertEquals(2, search.page);
		CrowdReservationListActivity reservations = launch(CrowdReservationListActivity.class, null);
		waitFor(() -> texts(reservations).contains("想看北岸乐队来成都"));
		offline(() -> { reservations.onPullUpToRefresh(reservations.listView); return null; });
		waitForToast("网络异常，请检查网络后重试");
		reservations.onPullUpToRefresh(reservations.listView);
		assertEquals(2, reservations.page);
	}

	@Test
	public void concertDetailsShowTheConcertAndToggleTheFavorite() throws Exception {
		RaiseDetailsActivity guest = launch(RaiseDetailsActivity.class, new Intent().putExtra("id", 1));
		waitFor(() -> texts(guest).contains("¥42000"));
		// Concert 1 is at 84% funding and selling tickets; the ticket test relies on that to pass
		// the 80% gate.
		assertTrue(texts(guest).containsAll(List.of("860人", "84%", "售票中", "支持50.0元")));
		// As a guest the favourite tap only prompts for login and opens LoginActivity.
		guest.collectionImage.performClick();
		waitForToast("请先登录");
		next(guest, LoginActivity.class);
		signIn("13700000105");
		RaiseDetailsActivity details = launch(RaiseDetailsActivity.class, new Intent().putExtra("id", 1));
		waitFor(() -> details.concert != null);
		details.collectionImage.performClick();
		waitForToast("收藏成功");
		// Flag 0 opens the favourites list, which must now contain concert 1.
		MineTabActivity mine = launch(MineTabActivity.class, new Intent().putExtra("flag", 0));
		waitFor(() -> texts(mine).contains("北岸乐队 Livehouse 众筹专场"));
		// A second tap on the same image removes the favourite.
		details.collectionImage.performClick();
		waitForToast("已取消收藏");
		details.findViewById(R.id.right_Image).performClick();
		tap((AdapterView<?>) details.sharePopup.getContentView().findViewById(R.id.share_grid), 2);
		waitForToast("分享成功");
	}

	@Test
	public void supportingAConcertPlacesTheOrderAndPays() throws Exception {
		UserBean user = signIn("13700000106");
		RaiseDetailsActivity details = launch(RaiseDetailsActivity.class, new Intent().putExtra("id", 1));
		waitFor(() -> details.concert != null);
		details.findViewById(R.id.detail_raise).performClick();
		waitForToast("请先选择支持项目");
		// Support option at row 1 is the 200.0 tier shown on the submit screen.
		tap(details.supportList, 1);
		details.findViewById(R.id.detail_raise).performClick();
		RaiseSubmitActivity submit = next(details, RaiseSubmitActivity.class);
		assertTrue(texts(submit).contains("支持金额:200.0"));
		// Submission is refused until a payment method and then an address are chosen, each with
		// its own toast.
		submit.findViewById(R.id.submit_btn).performClick();
		waitForToast("请选择支付方式");
		submit.findViewById(R.id.raise_submit_pay_ali).performClick();
		submit.findViewById(R.id.submit_btn).performClick();
		waitForToast("请选择收货地址");
		submit.findViewById(R.id.radio_btn_2).performClick();
		submit.findViewById(R.id.submit_btn).performClick();
		// With both chosen the first submit still reports a failed payment; only submitPaid
		// completes it and finishes the screen.
		waitForToast("支付失败");
		submitPaid(submit.findViewById(R.id.submit_btn));
		assertTrue(submit.isFinishing());
		MineRaiseActivity mine = launch(MineRaiseActivity.class, null);
		// The paid 200.0 support must appear both in the user's own list and on their public
		// profile.
		waitFor(() -> texts(mine).contains("参筹200.0元"));
		UserInfoActivity profile = launch(UserInfoActivity.class, new Intent().putExtra("userId", user.getId()));
		waitFor(() -> texts(profile).contains("参筹200.0元"));
		tap(list(profile, R.id.personal_info_raise_listview), 0);
		assertEquals(1, next(profile, RaiseDetailsActivity.class).concertId);
	}

	@Test
	public void ticketAndSupportTapsOnAConcertThatFailedToLoadOpenNothing() throws Exception {
		signIn("13700000109");
		// No concert has id 99, so loading fails and the ticket and support taps must start
		// nothing.
		RaiseDetailsActivity details = launch(RaiseDetailsActivity.class, new Intent().putExtra("id", 99));
		waitForToast("操作失败，请稍后重试");
		details.findViewById(R.id.detail_ticket).performClick();
		details.findViewById(R.id.detail_raise).performClick();
		waitForToast("操作失败，请稍后重试");
		// A null here shows neither tap started an activity.
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void buyingConcertTicketsOrdersThemForPickupWithInsurance() throws Exception {
		signIn("13700000107");
		RaiseDetailsActivity details = launch(RaiseDetailsActivity.class, new Intent().putExtra("id", 2));
		waitFor(() -> details.concert != null);
		details.findViewById(R.id.detail_ticket).performClick();
		// Concert 2 is below 80% funding, so buying tickets is refused; concert 1 at 84% is
		// allowed.
		waitForToast("众筹进度达到80%后才能购票");
		RaiseDetailsActivity selling = launch(RaiseDetailsActivity.class, new Intent().putExtra("id", 1));
		waitFor(() -> selling.concert != null);
		selling.findViewById(R.id.detail_ticket).performClick();
		RaiseGoodsActivity goods = next(selling, RaiseGoodsActivity.class);
		waitFor(() -> goods.priceAdapter.getCount() == 2);
		// Choosing the show time after the price still leaves next refused, so the price is tapped
		// again before continuing.
		tap((AdapterView<?>) goods.findViewById(R.id.goods_price_gridview), 0);
		tap(goods.timeGrid, 1);
		goods.findViewById(R.id.ll_next).performClick();
		waitForToast("请选择场次和票价");
		tap((AdapterView<?>) goods.findViewById(R.id.goods_price_gridview), 0);
		// One add raises the quantity to 2, giving 2 × 180 = 360.
		goods.addButton.performClick();
		assertEquals("¥ 360", goods.totalPriceText.getText().toString());
		goods.findViewById(R.id.ll_next).performClick();
		RaiseGoodsSubmitActivity submit = next(goods, RaiseGoodsSubmitActivity.class);
		submit.findViewById(R.id.radio_btn_2).performClick();
		submit.insuranceCheckBox.performClick();
		// Pickup plus insurance gives 365.0, so insurance adds 5.0 to the 360 ticket total.
		assertEquals("365.0元", submit.totalPriceText.getText().toString());
		submit.findViewById(R.id.raise_submit_pay_wechat).performClick();
		submit.findViewById(R.id.submit_btn).performClick();
		// Payment cannot finish through WeChat, yet the order for 2 tickets at 365.0 is still
		// listed below.
		waitForToast("当前微信版本不支持支付");
		MineOrderActivity orders = launch(MineOrderActivity.class, null);
		waitFor(() -> texts(orders).contains("数量:2张"));
		assertTrue(texts(orders).contains("总价:￥365.0"));
	}

	@Test
	public void reservingCountsOnceAndUpdatesTheList() throws Exception {
		signIn("13700000108");
		CrowdReservationListActivity list = launch(CrowdReservationListActivity.class, null);
		waitFor(() -> texts(list).contains("想看北岸乐队来成都"));
		tap(list.listView.getRefreshableView(), 0);
		RaiseOrderDetailsActivity details = next(list, RaiseOrderDetailsActivity.class);
		waitFor(() -> details.reservationDetail != null);
		// Heat is read before reserving so both screens can be checked for exactly one more.
		long hot = details.reservationDetail.getData().getHot();
		details.findViewById(R.id.ll_order).performClick();
		waitForToast("预约成功");
		assertTrue(texts(details).contains("人气:" + (hot + 1)));
		// The list row formats heat with a space after the colon, unlike the detail screen.
		assertTrue(texts(list).contains("人气: " + (hot + 1)));
		// A repeat reservation is refused and must not raise heat again.
		details.findViewById(R.id.ll_order).performClick();
		waitForToast("您已预约过或暂不可预约");
		MineBookingActivity mine = launch(MineBookingActivity.class, null);
		waitFor(() -> texts(mine).contains("想看北岸乐队来成都"));
	}

	@Test
	public void reservationSearchNeedsWordsAndListsTheMatches() throws Exception {
		CrowdReservationListActivity list = launch(CrowdReservationListActivity.class, null);
		EditText search = (EditText) list.findViewById(R.id.search_text);
		// Whitespace-only input counts as empty and opens no search.
		search.setText("  ");
		list.findViewById(R.id.search_btn).performClick();
		waitForToast("请输入搜索内容");
		search.setText("深圳");
		list.findViewById(R.id.search_btn).performClick();
		CrowdReservationSearchListActivity found = next(list, CrowdReservationSearchListActivity.class);
		// The Shenzhen query lists only matching reservations, so the Chengdu one is absent.
		waitFor(() -> texts(found).contains("阿岚钢琴弹唱深圳场"));
		assertFalse(texts(found).contains("想看北岸乐队来成都"));
	}
}
