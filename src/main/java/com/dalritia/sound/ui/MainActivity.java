/*
 * Hosts the app's four main tabs in a RadioGroup and places one of four lazily created fragments
 * in R.id.content. showTab is the single path for switching. It greys every tab, hides every
 * fragment that exists, then creates the chosen fragment once through FragmentFactory, shows it
 * and colours its tab orange. Startup shows the singing tab, and an intent carrying data, seen in
 * onStart or onNewIntent, moves to the circle tab. Back must be pressed twice within two seconds
 * to exit, and the exit also notifies the bus, the player service and RongCloudHelper.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.common.RongCloudHelper;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.fragment.FragmentFactory;
import com.dalritia.sound.service.MediaPlayerService;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends FragmentActivity 
{
	private RadioGroup tabGroup;
	private RadioButton personalCenterTab,circleTab,saySomethingTab,raiseSingingTab;
	
	private Fragment personalCenterFragment,raiseSingingFragment,saySomethingFragment,circleFragment;
	private FragmentManager fragmentManager;
	/**
	 * Time of the last back press that only showed the exit toast. Starting at 0 means the first
	 * press always lands in the toast branch.
	 */
	private Long lastBackPressTime = 0L;
	private Intent launchIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		launchIntent = getIntent();
		initViews();
	}
	@Override
	protected void onDestroy() 
	{
		Log.d("devuser", "执行了onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			long currentMillis = System.currentTimeMillis();
			// Strictly more than 2000 ms since the recorded press shows the toast and restarts the
			// window; otherwise the app exits. Example: a toast at 10000 ms and a next press at
			// 11500 give 1500, so it exits; a press at 12500 instead gives 2500, so it toasts
			// again.
			if ( (currentMillis - lastBackPressTime) > 2 * 1000  )
			{
					handled = true;
					ToastUtil.showShortToast(this, R.string.press_to_exit);
					lastBackPressTime = currentMillis;
			}
			else
			{
				// Both back branches consume the key, so the default back handling never finishes
				// the activity. Only this branch ends it, after posting EXIT_APP, sending the
				// player service flag 3, disconnecting the chat helper and writing the exit
				// preferences.
				handled = true;
				SoundApplication.bus.post(Marker.EXIT_APP);
				Intent playerIntent = new Intent(this, MediaPlayerService.class);
				playerIntent.putExtra("flag", 3);
				startService(playerIntent);
				RongCloudHelper.disconnect();
				PreferenceHelper.getInstance(this).putLong("currentId", -1L);
				PreferenceHelper.getInstance(this).putBoolean("is_mainactivity_finish", true);
				MainActivity.this.finish();
			}
		}
		// Keys other than back fall through to the default handling.
		if(!handled)
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	protected void onNewIntent(Intent intent){
		// A data URI in a later intent forces the circle tab. Checking circleTab also moves the
		// group's selection, so the buttons match the fragment shown.
		if(null != intent.getData()){
			showTab(R.id.main_circle);
			circleTab.setChecked(true);
		}
		super.onNewIntent(intent);
	}
	private void initViews()
	{
		fragmentManager = getSupportFragmentManager();
		tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
		// The group is checked before the listener is attached, so this initial selection raises
		// no callback, and selectDefaultTab shows the matching fragment directly.
		tabGroup.check(R.id.main_raise_singing);
		raiseSingingTab  = (RadioButton) findViewById(R.id.main_raise_singing);
		personalCenterTab = (RadioButton) findViewById(R.id.main_personal_center);
		circleTab = (RadioButton) findViewById(R.id.main_circle);
		saySomethingTab = (RadioButton) findViewById(R.id.main_say_something);
		selectDefaultTab();//设置默认的选项卡
    	// Attached last, so selections made from here on reach MainTabCheckListener, including
    	// circleTab.setChecked from onStart or onNewIntent.
    	tabGroup.setOnCheckedChangeListener( new MainTabCheckListener(this) );
	}
    protected void resetTabColors() 
	{
		personalCenterTab.setTextColor(getResources().getColor(R.color.grey));
		raiseSingingTab.setTextColor(getResources().getColor(R.color.grey));
		circleTab.setTextColor(getResources().getColor(R.color.grey));
		saySomethingTab.setTextColor(getResources().getColor(R.color.grey));
	}

	/**
	 * 
	 * 显示tab选项卡页面
	 * 
	**/
	void showTab(int id) 
	{
		resetTabColors();
		// One transaction hides all existing fragments and shows the target. Fragments are hidden,
		// not removed, so each keeps its views and state across switches.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideAllFragments(transaction);
		// An id outside the four cases leaves every fragment hidden and shows nothing.
		switch (id) 
		{
			//我要唱
			case R.id.main_raise_singing:
					raiseSingingTab.setTextColor(getResources().getColor(R.color.orange));
					// Created and added only on the first visit; later visits show the same
					// instance.
					if (raiseSingingFragment == null) 
					{
						raiseSingingFragment = FragmentFactory.createFragment(id);
						transaction.add(R.id.content,raiseSingingFragment);
					}
					transaction.show(raiseSingingFragment);
					break;
			//我想说
			case R.id.main_say_something:
					saySomethingTab.setTextColor(getResources().getColor(R.color.orange));
					if (saySomethingFragment == null) 
					{
						saySomethingFragment =  FragmentFactory.createFragment(id);
						transaction.add(R.id.content,saySomethingFragment);
					}
					transaction.show(saySomethingFragment);
					break;
					
		/***********************************第三个	小圈***************************************/			
			case R.id.main_circle:
					circleTab.setTextColor(getResources().getColor(R.color.orange));
					if (circleFragment == null) 
					{
						circleFragment = FragmentFactory.createFragment(id);
						transaction.add(R.id.content,circleFragment);
					}
					transaction.show(circleFragment);
					break;
			//个人中心
			case R.id.main_personal_center:
					personalCenterTab.setTextColor(getResources().getColor(R.color.orange));
					if (personalCenterFragment == null) 
					{
						personalCenterFragment = FragmentFactory.createFragment(id);
						transaction.add(R.id.content,personalCenterFragment);
					}
					transaction.show(personalCenterFragment);
					break;
		}
		// Commits even after the state has been saved, so the call does not throw; this change may
		// then be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 
	 * 隐藏所有 framents 页面
	 * 
	 **/
	private void hideAllFragments(FragmentTransaction transaction)
	{
		if (raiseSingingFragment != null) transaction.hide(raiseSingingFragment);
		if (saySomethingFragment != null) transaction.hide(saySomethingFragment);
		if (circleFragment != null) transaction.hide(circleFragment);
		if (personalCenterFragment != null) transaction.hide(personalCenterFragment);
	}

	/**
	 * 
	 * 选择默认选中的选项卡
	 * 
	 **/
	private void selectDefaultTab() {
		showTab(R.id.main_raise_singing);
	}
	
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
	@Override
	protected void onStart(){
		// Runs on each start, after onCreate has shown the default tab, so a launch intent with
		// data ends on the circle tab. The flag below marks the activity as running again, the
		// opposite of the true written on exit.
		if(null != getIntent() && null != getIntent().getData()){
			showTab(R.id.main_circle);
			circleTab.setChecked(true);
		}
		PreferenceHelper.getInstance(this).putBoolean("is_mainactivity_finish", false);
		super.onStart();
	}
}
