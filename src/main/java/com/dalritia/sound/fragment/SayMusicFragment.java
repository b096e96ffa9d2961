/*
 * Builds a screen with three tab labels (new, hot, DJ) over a three-page ViewPager, and an
 * underline that slides to the selected tab. It works like the two-tab screen but splits the width
 * into thirds. The title bar's left text opens a dedicated search screen, and the search icon
 * opens the shared search screen with a fixed type. onCreateView fixes the setup order, and the
 * page listener keeps currentTab and the label colors in step.
 */
package com.dalritia.sound.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.adapter.MainFragmentPagerAdapter;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.ui.SayMusicSearchActivity;
import com.dalritia.sound.ui.SearchActivity;

import java.util.ArrayList;

public class SayMusicFragment extends BaseFragment
{
	private TextView leftText;
	private TextView titleText;
	private ImageView searchImage;
	private ViewPager viewPager;// 页卡内容
	private ArrayList<Fragment> fragments;// Tab页面列表
	private ImageView bottomLine;// 画线
	private int bottomLineOffset = 0; // 动画图片偏移量
	private static int lineWidth = 0;// 图片宽度
	private int currentTab = 0; // 当前页卡编号
	private TextView hotTab;
	private TextView newTab;
	private TextView djTab;
	/**
	 * The array order is the page order: 0 new, 1 hot, 2 dj. That differs from the lookup order in
	 * initTabs.
	 */
	TextView[] tabViews = new TextView[3]; //tab标签数组

	private void initTabs(View view)
	{
		hotTab = (TextView) view.findViewById(R.id.say_music_hot);
		newTab = (TextView) view.findViewById(R.id.say_music_new);
		djTab = (TextView) view.findViewById(R.id.say_music_dj);
		// Array slots must match the fragments added in initViewPager, so newTab goes first even
		// though hotTab is looked up first.
		tabViews[0] = newTab;
		tabViews[1] = hotTab;
		tabViews[2] = djTab;

		newTab.setOnClickListener(new TabClickListener(0));
		hotTab.setOnClickListener(new TabClickListener(1));
		djTab.setOnClickListener(new TabClickListener(2));
	}

	private void initBottomLine(View view)
	{
		bottomLine = (ImageView) view.findViewById(R.id.say_music_bottom_line);
		lineWidth = bottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Thirds of the screen: with 1080 px and a 100 px line, (360 - 100) / 2 = 130, so the line
		// is centered under the first tab.
		bottomLineOffset = (int) ((screenW / 3.0F - lineWidth) / 2.0F);
		bottomLine.setTranslationX(bottomLineOffset);
	}

	private void initViewPager(View view)
	{
		viewPager = (ViewPager) view.findViewById(R.id.say_music_viewPager);
		// A limit of 2 with page 0 current keeps all three pages alive, so switching tabs does not
		// rebuild them. The same value is set again after the adapter.
		viewPager.setOffscreenPageLimit(2);
		fragments = new ArrayList<Fragment>();
		fragments.add(new NewFragment());
		fragments.add(new HotFragment());
		fragments.add(new DJFragment());
		viewPager.setAdapter(new MainFragmentPagerAdapter(getFragmentManager(), fragments));
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
		// Page 0 is NewFragment, so its label starts orange.
		newTab.setTextColor(getResources().getColor(R.color.orange));
		viewPager.setOnPageChangeListener(new mOnPageChangeListener());
	}

	private void initTitleBar(View view)
	{
		leftText = (TextView) view.findViewById(R.id.left_text);
		leftText.setVisibility(View.VISIBLE);
		leftText.setText(R.string.say_music);
		leftText.setOnClickListener(this);

		titleText = (TextView) view.findViewById(R.id.title);
		titleText.setText(R.string.say_music_title);

		searchImage = (ImageView) view.findViewById(R.id.right_Image);
		searchImage.setVisibility(View.VISIBLE);
		searchImage.setImageResource(R.drawable.search_style);
		searchImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.left_text:
				// The left title text opens SayMusicSearchActivity. The search icon below always
				// sends searchType 1, whichever tab is shown.
				intent.setClass(getActivity(),SayMusicSearchActivity.class);
				startActivityWithTransition(intent);
				break;
			case R.id.right_Image:
				intent.setClass(activity, SearchActivity.class);
				intent.putExtra("searchType", 1);
				startActivityWithTransition(intent);
				break;
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class mOnPageChangeListener implements ViewPager.OnPageChangeListener
	{
		/**
		 * Fixed when the listener is built. Example: 130 * 2 + 100 = 360, one third of a 1080 px
		 * screen.
		 */
		int tabWidth = bottomLineOffset * 2 + lineWidth;    //两个Tab之间的间隔距离

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// Slides from the old slot to the new one. For example, moving from tab 0 to tab 2
			// goes from 0 to 720 px beyond the initial offset. setFillAfter keeps the line there,
			// and currentTab is updated only after the old label is greyed.
			Animation animation = new TranslateAnimation(tabWidth * currentTab, tabWidth * position, 0, 0);
			animation.setFillAfter(true);//True:图片停在动画结束位置
			animation.setDuration(300);
			bottomLine.startAnimation(animation);
			tabViews[currentTab].setTextColor(getResources().getColor(R.color.grey_set));
			tabViews[position].setTextColor(getResources().getColor(R.color.orange));
			currentTab = position;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Tabs must exist before initViewPager colors newTab, and the underline sizes must be set
		// before the page listener reads them.
		View view = inflater.inflate(R.layout.fragment_say_music, null);
		initTitleBar(view);
		initBottomLine(view);
		initTabs(view);
		initViewPager(view);
		return view;
	}

	/**
	 * Moves the pager only; colors and the underline follow from onPageSelected.
	 */
	public class TabClickListener implements android.view.View.OnClickListener
	{
		private int tabIndex = 0; //要切换到的页卡编号

		public TabClickListener(int tabIndex)
		{
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v)
		{
			viewPager.setCurrentItem(tabIndex);
		}
	}
}
