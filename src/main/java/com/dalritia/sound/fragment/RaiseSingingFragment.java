/*
 * Builds a screen with a city selector and a search button in the title bar, two tab labels above
 * a two-page ViewPager (crowdfunding and shows), and an underline that slides under the selected
 * tab. onCreateView runs the setup in a fixed order: title bar, underline, tabs, pager. That order
 * matters because the pager setup colors a tab label and the pager listener reads the underline
 * sizes. A city picked in LocationActivity is pushed to both child fragments, and the listener's
 * currentTab decides which searchType the search button sends.
 */
package com.dalritia.sound.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.ui.LocationActivity;
import com.dalritia.sound.ui.SearchActivity;

import java.util.ArrayList;

public class RaiseSingingFragment extends BaseFragment
{
	private TextView titleText;
	private ImageView searchImage;
	private Drawable arrowDrawable;
	private TextView locationText;
	private String location;
	public String locationId;
	private ViewPager viewPager;// 页卡内容
	private CrowdfundingFragment crowdfundingFragment;//活动
	private ShowFragment showFragment;
	private ArrayList<Fragment> fragments;// Tab页面列表
	private ImageView bottomLine;// 画线
	/**
	 * Set from the underline's layout width in initBottomLine; being static, it is shared by every
	 * instance of this class.
	 */
	private static int lineWidth = 0;// 图片宽度
	/**
	 * Left margin that centers the underline within one half-screen tab.
	 */
	private int bottomLineOffset = 0; // 动画图片偏移量
	private int currentTab = 0; // 当前页卡编号
	/**
	 * Indexed by pager position: 0 is the activity tab, 1 the groups tab.
	 */
	private TextView[] tabViews = new TextView[2]; //tab标签数组
	private TextView activityTab;
	private TextView groupsTab;

	private void initTabs(View view)
	{
		activityTab = (TextView) view.findViewById(R.id.tv_tab_activity);
		groupsTab = (TextView) view.findViewById(R.id.tv_tab_groups);
		tabViews[0] = activityTab;
		tabViews[1] = groupsTab;

		activityTab.setOnClickListener(new TabClickListener(0));
		groupsTab.setOnClickListener(new TabClickListener(1));
	}

	private void initViewPager(View view)
	{
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		fragments = new ArrayList<Fragment>();

		crowdfundingFragment = new CrowdfundingFragment();
		showFragment = new ShowFragment();

		fragments.add(crowdfundingFragment);//众筹
		fragments.add(showFragment);//节目

		viewPager.setAdapter(new MainFragmentPagerAdapter(getFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		activityTab.setTextColor(getResources().getColor(R.color.orange));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Example: a 1080 px screen and a 100 px line give (540 - 100) / 2 = 220, so the line starts
	 * 220 px in, centered under the first tab. This relies on the layout giving the line an
	 * explicit pixel width.
	 */
	private void initBottomLine(View view)
	{
		bottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
		lineWidth = bottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		bottomLineOffset = (int) ((screenW / 2.0F - lineWidth) / 2.0F);
		bottomLine.setTranslationX(bottomLineOffset);
	}

	/**
	 * Shows the saved city name, or "北京市" when none is stored yet.
	 */
	private void initTitleBar(View view)
	{
		String city = PreferenceHelper.getInstance(activity).getStringOrEmpty("location");
		PreferenceHelper.getInstance(activity).getStringOrEmpty("cityCode");
		locationText = (TextView) view.findViewById(R.id.left_text);
		locationText.setVisibility(View.VISIBLE);
		locationText.setTextSize(14);
		locationText.setTextColor(getResources().getColor(R.color.black));

		if (city.isEmpty())
		{
			locationText.setText("北京市");
		}
		else
		{
			locationText.setText(city);
		}

		locationText.setOnClickListener(this);

		arrowDrawable = getResources().getDrawable(R.drawable.arrow_below);
		arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
		locationText.setCompoundDrawablePadding(8);
		locationText.setCompoundDrawables(null, null, arrowDrawable, null);

		searchImage = (ImageView) view.findViewById(R.id.right_Image);
		searchImage.setVisibility(View.VISIBLE);
		searchImage.setImageResource(R.drawable.search_style);
		searchImage.setOnClickListener(this);

		titleText = (TextView) view.findViewById(R.id.title);
		titleText.setText(R.string.raise_singing_title);
	}

	/**
	 * Acts on any non-null result, whatever the request or result code. The extras keys must match
	 * the sender exactly, including "loactionID". Both child fragments get the new id, and the
	 * label shows the first three characters of the name.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null)
		{
			location = data.getExtras().getString("location");
			locationId = data.getExtras().getString("loactionID");
			crowdfundingFragment.setCityCode(locationId);
			showFragment.setCityCode(locationId);
			locationText.setText(location.substring(0, 3));
		}
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.left_text:
				intent.setClass(activity, LocationActivity.class);
				// Request code 1; the reply comes back through onActivityResult above.
				startActivityForResult(intent, 1);
				break;
			case R.id.right_Image:
				intent.setClass(activity, SearchActivity.class);
				// The first tab searches with type 0 and the second with type 3.
				if (currentTab == 0)
				{
					intent.putExtra("searchType", currentTab);
				}
				else if (1 == currentTab)
				{
					intent.putExtra("searchType", 3);
				}
				startActivityWithTransition(intent);
				break;
		}

	}

	/**
	 * 按钮点击事件对应的监听器
	 */
	public class TabClickListener implements android.view.View.OnClickListener
	{
		private int tabIndex = 0; //要切换到的页卡编号

		/**
		 * 构造函数
		 */
		public TabClickListener(int tabIndex)
		{
			// The index of the page that this label selects.
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v)
		{
			// Only moves the pager. Colors and the underline are updated in onPageSelected, so
			// taps and swipes share one path.
			viewPager.setCurrentItem(tabIndex);
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{
		//两个Tab之间的间隔距离
		int tabWidth = bottomLineOffset * 2 + lineWidth;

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
			// Moves from the old tab's slot to the new one relative to the line's current
			// position, which already includes the initial offset. currentTab is updated last
			// because this line needs the old value.
			Animation animation = new TranslateAnimation(tabWidth * currentTab, tabWidth * position, 0, 0);
			animation.setFillAfter(true);//True:图片停在动画结束位置
			animation.setDuration(300); //移动速度
			bottomLine.startAnimation(animation); //开始动画
			tabViews[currentTab].setTextColor(getResources().getColor(R.color.grey));
			tabViews[position].setTextColor(getResources().getColor(R.color.orange));
			currentTab = position;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// initTabs must come before initViewPager, which colors activityTab. initBottomLine must
		// come before it too, because the page listener reads the underline sizes.
		View view = inflater.inflate(R.layout.fragment_raise_singing, null);
		initTitleBar(view);
		initBottomLine(view);
		initTabs(view);
		initViewPager(view);
		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();

	}
}
