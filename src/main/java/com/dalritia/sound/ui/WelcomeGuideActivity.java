/*
 * First-launch guide. It builds one full-screen ImageView per drawable in guideImages, three in
 * total, and pages through them in a ViewPager using ConcertPagerAdapter. The enter button and
 * page changes are handled by WelcomeGuideClickListener and WelcomeGuidePageListener.
 */
package com.dalritia.sound.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;

import com.dalritia.sound.R;
import com.dalritia.sound.adapter.ConcertPagerAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity {

	private int[] guideImages = { R.drawable.guide_pager_first,
								  R.drawable.guide_pager_second,
								  R.drawable.guide_pager_third };
	private int screenWidth;

	private List<ImageView> pageViews;

	private ViewPager pager;
	
	WelcomeGuideActivity self = this;

	private ConcertPagerAdapter adapter;

	Button intoButton;

	/**
	 * Requires pager to be set already, because it installs the adapter on it.
	 */
	private void initPages() {
		pageViews = new ArrayList<>();
		ImageView pageView;
		for (int i = 0; i < guideImages.length; i++) {
			pageView = new ImageView(this);
			pageView.setBackgroundResource(guideImages[i]);
			pageView.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(pageView);
		}
		adapter = new ConcertPagerAdapter(pageViews);
		pager.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_guide);
		DisplayMetrics dm= new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		pager = (ViewPager) findViewById(R.id.guidePager);
		intoButton = (Button) findViewById(R.id.intoBtn);
		intoButton.setOnClickListener(new WelcomeGuideClickListener(this));
		// The input is 10% of the screen width in pixels. A 1080-pixel screen gives 108, which
		// DensityUtil.dpToPx converts before it is set as the button's bottom.
		int margin = DensityUtil.dpToPx(getApplicationContext(), screenWidth * 0.1f);
		intoButton.setBottom(margin);
		// This must follow the findViewById for pager; called earlier, setAdapter would hit a null
		// pager.
		initPages();
		pager.setOnPageChangeListener(new WelcomeGuidePageListener(this));
	}
}
