/*
 * Hosts a ViewPager of fragments chosen by the "flag" intent extra, with two text tabs above it.
 * Flags 0 and 1 each set a title, label both tabs and add two fragments. Any other value hides the
 * tab bar and adds one fragment. A tab click only moves the pager, and onPageSelected does the
 * recolouring. Through currentTab, the orange highlight therefore follows the page whether it was
 * reached by click or swipe.
 */
package com.dalritia.sound.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.adapter.MainFragmentPagerAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.fragment.MineDynamicFragment;
import com.dalritia.sound.fragment.MineFollowFragment;
import com.dalritia.sound.fragment.MineJoinFragment;
import com.dalritia.sound.fragment.MineReleaseFragment;
import com.dalritia.sound.fragment.MineShowFragment;

import java.util.ArrayList;

/**
 * 个人中心的列表页，按 "flag"：0 我的收藏（众筹、节目），1 我的歌曲（发布的、关注的），2 我的留言
 */
public class MineTabActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	/**
	 * Exactly two tabs, whose array indexes equal pager positions 0 and 1.
	 */
	private TextView[] tabViews = new TextView[2];
	/**
	 * Index of the tab currently shown in orange; onPageSelected turns it grey before moving the
	 * highlight.
	 */
	private int currentTab = 0;

	private void initViews(int flag) {
		ImageView backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.title);
		tabViews[0] = (TextView) findViewById(R.id.mine_tab_one);
		tabViews[1] = (TextView) findViewById(R.id.mine_tab_two);
		tabViews[0].setOnClickListener(this);
		tabViews[1].setOnClickListener(this);

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// The fragments must be added in tab order, because the pager shows them at positions 0
		// and 1 under tabViews 0 and 1.
		switch (flag) {
		case 0:
			titleView.setText(R.string.activity_mine_tab_collection);
			tabViews[0].setText(R.string.activity_mine_tab_raise);
			tabViews[1].setText(R.string.activity_mine_tab_show);
			fragments.add(new MineJoinFragment());
			fragments.add(new MineShowFragment());
			break;
		case 1:
			titleView.setText(R.string.activity_mine_tab_song);
			tabViews[0].setText(R.string.activity_mine_tab_release);
			tabViews[1].setText(R.string.activity_mine_tab_follow);
			fragments.add(new MineReleaseFragment());
			fragments.add(new MineFollowFragment());
			break;
		// Covers 2 and every other unknown flag. With the bar gone and only one fragment, the tabs
		// are never reached.
		default:
			titleView.setText(R.string.activity_mine_tab_message);
			findViewById(R.id.mine_tab_bar).setVisibility(View.GONE);
			fragments.add(new MineDynamicFragment());
			break;
		}
		viewPager = (ViewPager) findViewById(R.id.mine_tab_viewpager);
		viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(this);
		// Matches the starting state: the pager opens at position 0 and currentTab is 0.
		tabViews[0].setTextColor(getResources().getColor(R.color.orange));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.mine_tab_one:
			// Changing the pager's item triggers onPageSelected, which updates the tab colours.
			viewPager.setCurrentItem(0);
			break;
		case R.id.mine_tab_two:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// For example, on tab 0 a swipe to page 1 greys tab 0, colours tab 1 orange and sets
		// currentTab to 1.
		tabViews[currentTab].setTextColor(getResources().getColor(R.color.grey));
		tabViews[index].setTextColor(getResources().getColor(R.color.orange));
		currentTab = index;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_tab);
		// A missing extra defaults to 0, which opens the collection tabs.
		initViews(getIntent().getIntExtra("flag", 0));
	}

}
