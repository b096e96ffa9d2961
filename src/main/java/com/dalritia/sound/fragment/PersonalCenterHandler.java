/*
 * Updates PersonalCenterFragment's profile header from messages. Codes 1000 and 1001 show the
 * fragment's load-failure state, and code 200 passes the message on to handleUserResponse. Codes 1
 * and 2 fill the header from values saved in preferences, and code 3 resets it to the logged-out
 * look.
 */
package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;

class PersonalCenterHandler extends Handler {
	final PersonalCenterFragment personalCenter;
	PersonalCenterHandler(PersonalCenterFragment personalCenter) {
		this.personalCenter=personalCenter;
	}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// Messages 1000 and 1001 both go to showLoadFailed.
		case 1000:
			personalCenter.showLoadFailed();
			break;
			case 1001:
				personalCenter.showLoadFailed();
				break;
		case 200:
			personalCenter.handleUserResponse(msg);
			break;
		// Codes 1 and 2 share the logged-in display. The nickname replaces the login prompt,
		// registration is hidden, and avatar and user area become clickable.
		case 1:
		case 2:
			
			personalCenter.loginText.setText(personalCenter.preferences.getString("nick_name"));
			personalCenter.loginText.setClickable(false);
			personalCenter.registerText.setVisibility(View.GONE);
			personalCenter.registerText.setClickable(false);
			
			// The avatar address is the upload base followed by the stored portraitUri path. The
			// display options are built around default_ic.
			personalCenter.imageLoader.displayImage("http://api.concerts.example/upload"+personalCenter.preferences.getString("portraitUri"),
					personalCenter.avatarImage,ImageOptions.buildOptions(R.drawable.default_ic));
			personalCenter.userLayout.setClickable(true);
			personalCenter.avatarImage.setClickable(true);
			// The stored fan, follow and gold counts are ints and are shown as decimal text.
			personalCenter.fansNumText.setText(String.valueOf(personalCenter.preferences.getInt("fans_count")));
			personalCenter.focusNumText.setText(String.valueOf(personalCenter.preferences.getInt("follow_count")));
			
			personalCenter.goldNumText.setText(String.valueOf(personalCenter.preferences.getInt("gold_count")));
			break;
		case 3:
			
			// Logged-out state: the login and register prompts are clickable again, the avatar
			// goes back to default_ic, the profile areas stop taking taps and all three counts
			// show the sound_zero string.
			personalCenter.loginText.setText(R.string.login);
			personalCenter.loginText.setClickable(true);
			personalCenter.registerText.setVisibility(View.VISIBLE);
			personalCenter.registerText.setClickable(true);
	
			personalCenter.avatarImage.setImageResource(R.drawable.default_ic);
			personalCenter.avatarImage.setClickable(false);
			personalCenter.userLayout.setClickable(false);
	
			personalCenter.goldNumText.setText(R.string.sound_zero);
			personalCenter.fansNumText.setText(R.string.sound_zero);
			personalCenter.focusNumText.setText(R.string.sound_zero);
			break;
		default:
			break;
		}

	}
}
