/*
 * Splash screen. onCreate schedules run() 1250 ms later, where the activity moves on to the guide
 * pages on first launch or to MainActivity otherwise, then finishes. While it is visible, onStart
 * starts a location fix, starts WelcomeInitTask for a logged-in user and requests the circle list,
 * which WelcomeCircleListHandler receives. saveLocation keeps a location and city code in
 * preferences; onStop stops locating.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.location.BDLocationListener;
import com.dalritia.sound.R;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.Logger;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.service.LocationHelper;

public class WelcomeActivity extends BaseActivity implements Runnable{

	private Handler handler = new WelcomeCircleListHandler(this);
	private Context context;
	PreferenceHelper preferences;
	private LocationHelper locationService;
 	private BDLocationListener locationListener=new WelcomeLocationListener(this);

	/**
	 * Writes both values under "location" and "cityCode". Any exception is printed and dropped, so
	 * a failed write leaves earlier values in place.
	 */
	public void saveLocation(String location,String cityCode){

        try {
        	preferences.putString("location", location);
			preferences.putString("cityCode", cityCode);
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		context=this;
		// preferences must be set here, since onStart and run both read it, and onStart always
		// follows onCreate.
		preferences = PreferenceHelper.getInstance(this);
		// The activity itself is the Runnable, so run() fires on the main thread once the delay
		// ends.
		new Handler().postDelayed(this, 1250L);
	}

	@Override
	protected void onStart() {
		super.onStart();
		locationService = ((SoundApplication) getApplication()).locationHelper;
		locationService.registerListener(locationListener);
		// A missing extra reads as 0, which selects the default location option. A value of 1
		// keeps the current option, and any other value leaves the option unchanged before
		// startLocation.
		int from=getIntent().getIntExtra("from", 0);
		if(from==0)
			locationService.updateOption(locationService.getDefaultOption());
		else if(from==1)
			locationService.updateOption(locationService.getCurrentOption());
		locationService.startLocation();
		
		// Background initialisation runs only when the "login" preference is true; it defaults to
		// false when the key is absent.
		if (preferences.getBoolean("login", false)) {
			new Thread(new WelcomeInitTask(this)).start();
		}
		
		ApiClient.get("http://api.app.example/circles", handler);
	}

	@Override
	protected void onStop() {
		super.onStop();
		locationService.stopLocation();
	}

	@Override
	public void run() {
		// The guide pages are shown only on the first launch
		Class<?> clazz;
		// The flag defaults to true when absent and is cleared before the guide starts, so later
		// launches go straight to MainActivity.
		if (preferences.getBoolean("SHOULD_SHOW_GUIDE", true)) {
			clazz = WelcomeGuideActivity.class;
			preferences.putBoolean("SHOULD_SHOW_GUIDE", false);
		} else {
			clazz = MainActivity.class;
		}
		Logger.log("WelcomeActivity", clazz.getName());
		startActivityWithTransition(new Intent(this, clazz));
		// Finishing here removes the splash from the back stack, so Back from the next screen does
		// not return to it.
		finish();
	}
}
