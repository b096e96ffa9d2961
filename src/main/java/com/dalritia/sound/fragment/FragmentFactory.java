/*
 * Maps a main-screen tab's view id to a new page fragment, and each call builds a fresh instance.
 */
package com.dalritia.sound.fragment;

import android.support.v4.app.Fragment;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseFragment;

public class FragmentFactory {

	public static Fragment createFragment(int resId) {
		// 声明要创建的Fragment对象
		BaseFragment result = null;
		// An id outside these four cases returns null, so callers must check the result.
		switch (resId) {
		case R.id.main_raise_singing:// 点击众筹演唱页面

			result = new RaiseSingingFragment();
			break;
		case R.id.main_say_something:// 点击说音乐页面

			result = new SayMusicFragment();
			break;
		case R.id.main_circle:// 点击圈子页面

			result = new CircleFragment();
			break;
		case R.id.main_personal_center:// 点击个人中心页面

			result = new PersonalCenterFragment();
			break;
		}
		return result;
	}
}
