/*
 * Shows a user's profile header above a three-page ViewPager of fragments, with tab labels and a
 * sliding underline. onCreate reads userId, then wires tabs, places the underline, builds the
 * pager and requests the user. It must place the underline first because the page listener reads
 * its width and offset when it is created. handleUserInfoResponse fills the header from the reply.
 * Tab clicks move the pager, and page selection moves the underline and recolors labels through
 * the shared currentTab.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.MainFragmentPagerAdapter;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.domain.UserInfoResultBean;
import com.dalritia.sound.fragment.UserCircleFragment;
import com.dalritia.sound.fragment.UserRaiseFragment;
import com.dalritia.sound.fragment.UserSayMusicFragment;
import com.dalritia.sound.net.ApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 用户信息
 */
public class UserInfoActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Underline width in pixels from its layout params; static, so every instance shares the last
	 * measured value.
	 */
	private static int bottomLineWidth = 0;
	/**
	 * Left gap that centres the underline within one third of the screen width.
	 */
	private int bottomLineOffset = 0;

	// 基本信息
	public static int userId;
	private UserBean user;

	// TBAS LAYPUT
	private TextView raiseTab;
	private TextView showTab;
	private TextView circleTab;

	private TextView nameText;
	private ImageView avatarView;
	private TextView followCountText;
	private TextView fansCountText;

	// 底部指示条
	private ImageView bottomLine;
	/**
	 * Index of the highlighted tab, 0 to 2. It starts at 0 to match the pager's initial page.
	 */
	private int currentTab = 0;
	/**
	 * Order matches the fragments list, so a page index also indexes its label.
	 */
	private TextView[] tabViews = new TextView[3];
	private ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private ImageView backButton;
	Context context;

	// 请求网络
	private Handler requestHandler = new UserInfoHandler(this);

	private void showUserInfo(UserBean user) {

		nameText.setText(user.getNickname());
		followCountText.setText("关注  " + user.getFollowCount());
		fansCountText.setText("粉丝  " + user.getFansCount());

		// The portrait URI is appended directly to the base URL, so "/a.png" gives
		// ".../upload/a.png".
		String avatarUrl = "http://api.service.example/upload"
				+ user.getPortraitUri();
        ImageLoader.getInstance().displayImage(avatarUrl, avatarView, ImageOptions.buildOptions(R.drawable.default_ic));
	}

	// 初始化三个按钮
	private void initTabs() {

		backButton = (ImageView) findViewById(R.id.mine_info_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_white_style);
		backButton.setOnClickListener(this);
		raiseTab = (TextView) findViewById(R.id.mine_info_raise);
		showTab = (TextView) findViewById(R.id.mine_info_show);
		circleTab = (TextView) findViewById(R.id.mine_info_cicle);

		{
			nameText = (TextView) findViewById(R.id.mine_info_name);
			avatarView = (ImageView) findViewById(R.id.mine_info_icon);
			followCountText = (TextView) findViewById(R.id.mine_info_fouseon);
			fansCountText = (TextView) findViewById(R.id.mine_info_fans);
		}

		// 按钮add
		tabViews[0] = raiseTab;
		tabViews[1] = showTab;
		tabViews[2] = circleTab;

		// Each listener carries the page index of its tab.
		raiseTab.setOnClickListener(new TabClickListener(0));
		showTab.setOnClickListener(new TabClickListener(1));
		circleTab.setOnClickListener(new TabClickListener(2));

	}

	// 初始化ViewPager
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.mine_collection_viewPager);
		fragments = new ArrayList<Fragment>();
		fragments.add(new UserRaiseFragment());
		fragments.add(new UserSayMusicFragment());
		fragments.add(new UserCircleFragment());

		MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// A limit of 3 keeps all three pages alive, since it exceeds the two neighbours any page
		// can have.
		viewPager.setOffscreenPageLimit(3);
		// The first label is coloured here because the page listener is attached afterwards and is
		// not called for the initial page.
		raiseTab.setTextColor(getResources().getColor(R.color.orange));
		viewPager.setOnPageChangeListener(new mOnPageChangeListener());
	}

	// 初始化底部条
	private void initBottomLine() {

		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		bottomLineWidth = bottomLine.getLayoutParams().width;

		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		Matrix matrix = new Matrix();
		// On a 1080-pixel screen with a 120-pixel line: (360 − 120) / 2 = 120.
		bottomLineOffset = (int) ((screenW / 3.0f - bottomLineWidth) / 2);
		matrix.postTranslate(bottomLineOffset, 0);
		bottomLine.setTranslationX(bottomLineOffset);

	}

	// 获取用户信息，根据网络数据
	private void loadUserInfo() {
		// A userId of 15 requests .../users/15; the reply is delivered to requestHandler.
		String url = String.format("http://api.service.example/users/%d",
				Integer.valueOf(userId));
		ApiClient.get(url, requestHandler);
	}

	// finishWithAnimation
	public void finishWithAnimation() {
		super.finish();
		// Finishes with a slide-right exit transition.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	// handle response method
	protected void handleUserInfoResponse(Message msg) {
		// The header is filled only for status 0 with a user present; otherwise the screen keeps
		// its initial views.
		String userData = msg.obj.toString();
		Gson gson = new Gson();
		UserInfoResultBean userResult = gson.fromJson(userData,
				UserInfoResultBean.class);
		if (userResult.getStatus() == 0 && userResult.getData() != null) {
			user = userResult.getData();
			showUserInfo(user);
		}
	}

	// 系统返回
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, this finishes again through finishWithAnimation to
		// apply the slide transition.
		finishWithAnimation();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mine_info_back:
			// Calls finish and then onBackPressed, which also runs finishWithAnimation.
			finish();
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		context = this;
		userId = getIntent().getIntExtra("userId", 0);
		initTabs();
		initBottomLine();
		initViewPager();
		loadUserInfo();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	// umeng

	@Override
	public void onPause() {
		super.onPause();
		// Umeng session tracking is paired: paused here and resumed in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 
	 * 上面TAB点击按钮监听器
	 * 
	 */
	public class TabClickListener implements View.OnClickListener {

		private int tabIndex = 0;

		public TabClickListener(int i) {
			tabIndex = i;
		}

		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
		}
	}

	/**
	 * 
	 * ViewPager监听器
	 * 
	 * 
	 */
	public class mOnPageChangeListener implements ViewPager.OnPageChangeListener {

		// 相邻两个标签之间底部条移动的距离
		int pageOffset = bottomLineOffset * 2 + bottomLineWidth;

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageSelected(int index) {

			// Animates from the old tab's position to the new one, so moving from tab 0 to tab 2
			// with pageOffset 360 goes from 0 to 720. fillAfter keeps the line where it stops.
			Animation animation = new TranslateAnimation(
					(float) (pageOffset * currentTab), (float) (pageOffset * index), 0f, 0f);
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			bottomLine.startAnimation(animation);

			tabViews[currentTab].setTextColor(getResources().getColor(
					R.color.grey));

			tabViews[index].setTextColor(getResources().getColor(
					R.color.orange));
			// Updated last, because the animation start and the label reset above both need the
			// previous tab.
			currentTab = index;
		}

	}

}
