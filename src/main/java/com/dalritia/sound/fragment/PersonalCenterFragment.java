/*
 * Shows the user's profile header (nickname, avatar, follow, fan and gold counts) above a set of
 * entries that each open another screen. On view creation it registers with the application bus
 * and fills the header from cached preferences. Each onResume asks the server for fresh data
 * through ApiClient, passing the fragment's handler. handleUserResponse parses that reply, paints
 * it with bindUserData and writes it back to the same preference keys, so the next cold start
 * shows it. Bus LOGIN and LOGOUT markers become handler messages, and every click builds one
 * Intent whose target depends on the view id and the cached login flag.
 */
package com.dalritia.sound.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.UserResultBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.EffectActivity;
import com.dalritia.sound.ui.FansAndAtationActivity;
import com.dalritia.sound.ui.GoldActivity;
import com.dalritia.sound.ui.LoginActivity;
import com.dalritia.sound.ui.MineBookingActivity;
import com.dalritia.sound.ui.MineEditActivity;
import com.dalritia.sound.ui.MineOrderActivity;
import com.dalritia.sound.ui.MineRaiseActivity;
import com.dalritia.sound.ui.MineTabActivity;
import com.dalritia.sound.ui.RegisterActivity;
import com.dalritia.sound.ui.SettingActivity;
import com.dalritia.sound.view.CircularImage;
import com.squareup.otto.Subscribe;

public class PersonalCenterFragment extends BaseFragment
{
	private ImageView settingImage;
	private TextView titleText;
	RelativeLayout userLayout;
	private LinearLayout focusLayout;//关注
	private LinearLayout fansLayout;//粉丝
	private LinearLayout goldLayout;//金币
	private LinearLayout joinLayout;//参与的众筹
	private LinearLayout bookingLayout;
	private LinearLayout orderLayout;//我的跟单
	private LinearLayout collectionLayout;//收藏
	private LinearLayout songLayout;//歌曲
	private LinearLayout messageLayout;//留言
	private LinearLayout effectLayout;//调音
	CircularImage avatarImage;//头像
	TextView loginText;
	TextView registerText;
	TextView goldNumText;
	TextView focusNumText;
	TextView fansNumText;
	/**
	 * Last parsed server reply; it is replaced on every handleUserResponse call, even when the
	 * status is not 0.
	 */
	private UserResultBean userResult;
	/**
	 * Created with the fragment so it already exists when loadUserInfo hands it to ApiClient.get.
	 * The message handling itself is in PersonalCenterHandler, which is given this fragment.
	 */
	Handler handler = new PersonalCenterHandler(this);

	/**
	 * Looks up every view and routes all their clicks to this fragment's onClick. It then applies
	 * the cached login state so the header is filled before any network reply arrives.
	 */
	private void initViews(View view)
	{
		focusLayout = (LinearLayout) view.findViewById(R.id.pc_focus);
		fansLayout = (LinearLayout) view.findViewById(R.id.pc_fans);
		goldLayout = (LinearLayout) view.findViewById(R.id.pc_gold);
		goldNumText = (TextView) view.findViewById(R.id.pc_gold_num);
		focusNumText = (TextView) view.findViewById(R.id.pc_focus_num);
		fansNumText = (TextView) view.findViewById(R.id.pc_fans_num);

		settingImage = (ImageView) view.findViewById(R.id.right_Image);
		settingImage.setImageResource(R.drawable.pc_set_style);
		settingImage.setOnClickListener(this);
		settingImage.setVisibility(View.VISIBLE);

		titleText = (TextView) view.findViewById(R.id.title);
		titleText.setText(R.string.mine_title);
		joinLayout = (LinearLayout) view.findViewById(R.id.pc_join_layout);
		bookingLayout = (LinearLayout) view.findViewById(R.id.pc_booking_layout);
		orderLayout = (LinearLayout) view.findViewById(R.id.pc_order_layout);
		collectionLayout = (LinearLayout) view.findViewById(R.id.pc_collection_layout);
		songLayout = (LinearLayout) view.findViewById(R.id.pc_song_layout);
		messageLayout = (LinearLayout) view.findViewById(R.id.pc_message_layout);
		effectLayout = (LinearLayout) view.findViewById(R.id.pc_effect_layout);
		loginText = (TextView) view.findViewById(R.id.pc_login);
		registerText = (TextView) view.findViewById(R.id.pc_register);
		avatarImage = (CircularImage) view.findViewById(R.id.pc_imageview);
		userLayout = (RelativeLayout) view.findViewById(R.id.pc_user_relativeLayout);

		userLayout.setOnClickListener(this);
		focusLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		joinLayout.setOnClickListener(this);
		bookingLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		songLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		effectLayout.setOnClickListener(this);
		settingImage.setOnClickListener(this);
		loginText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		goldLayout.setOnClickListener(this);

		// The header and avatar start disabled and are re-enabled below only for a logged-in user,
		// so a guest tap on them does nothing.
		avatarImage.setClickable(false);
		userLayout.setClickable(false);

		// Reads the same keys that bindUserData writes, so after one successful refresh the header
		// shows those values on the next launch without waiting for the server.
		if (preferences.getBoolean("login", false))// 用户已登陆过
		{
			loginText.setText(preferences.getStringOrEmpty("nick_name"));
			loginText.setClickable(false);
			// A logged-in user sees the nickname in place of the login link and no register link.
			registerText.setVisibility(View.GONE);
			registerText.setClickable(false);

			// The stored portraitUri is a relative path appended to the upload base. default_ic is
			// handed to ImageOptions.buildOptions for these display options.
			String photoUrl = "http://api.service.example/upload" + preferences.getStringOrEmpty("portraitUri");
			imageLoader.displayImage(photoUrl, avatarImage, ImageOptions.buildOptions(R.drawable.default_ic));

			avatarImage.setClickable(true);

			fansNumText.setText(String.valueOf(preferences.getInt("fans_count")));
			focusNumText.setText(String.valueOf(preferences.getInt("follow_count")));
			goldNumText.setText(String.valueOf(preferences.getInt("gold_count")));

			userLayout.setClickable(true);
		}
	}

	/*** 绑定用户数据 */
	private void bindUserData(UserResultBean userResult)
	{
		goldNumText.setText(String.valueOf(userResult.getData().getGold()));
		fansNumText.setText(String.valueOf(userResult.getData().getFansCount()));
		focusNumText.setText(String.valueOf(userResult.getData().getFollowCount()));
		loginText.setText(userResult.getData().getNickname());

		String avatarUrl = "http://api.service.example/upload" + userResult.getData().getPortraitUri();
		imageLoader.displayImage(avatarUrl, avatarImage, ImageOptions.buildOptions(R.drawable.default_ic));

		// Mirrors each shown value under the key initViews reads. Example: a reply with gold 35
		// shows 35 now and is the count passed to GoldActivity on the next gold tap.
		preferences.putString("portraitUri", userResult.getData().getPortraitUri());
		preferences.putString("nick_name", userResult.getData().getNickname());
		preferences.putInt("fans_count", userResult.getData().getFansCount());
		preferences.putInt("follow_count", userResult.getData().getFollowCount());
		preferences.putInt("gold_count", userResult.getData().getGold());
	}

	/*** 获取用户信息 服务器请求 */
	private void loadUserInfo()
	{
		if (preferences.getBoolean("login", false))
		{
			String url = "http://api.service.example/users/my";
			ApiClient.get(url, handler);
		}
	}

	/*** 用户未登录 跳转登录界面 */
	private void redirectToLogin(Intent intent)
	{
		ToastUtil.showShortToast(activity, R.string.loginfirst);
		intent.setClass(activity, LoginActivity.class);
	}

	/**
	 * msg.obj's string form is treated as the JSON body. The screen is updated only when the
	 * status is 0 and data is present; any other reply leaves the cached values on screen.
	 */
	protected void handleUserResponse(Message msg)
	{
		String json = msg.obj.toString();
		userResult = gson.fromJson(json, UserResultBean.class);

		if (userResult.getStatus() == 0)
		{
			if (userResult.getData() != null)
			{
				bindUserData(userResult);
			}
		}
	}

	/*** 消息通知 */
	@Subscribe
	public void onBusEvent(Marker marker)
	{
		if (marker == Marker.LOGIN)
		{
			handler.sendEmptyMessage(2);
		}
		if (marker == Marker.LOGOUT)
		{
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onClick(View v)
	{
		// One fresh Intent per click. Every branch either sets its target or calls
		// redirectToLogin, and the single call at the end starts it.
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.right_Image:
				intent.setClass(activity, SettingActivity.class);
				break;
			// The header area and the avatar lead to the same edit screen. The guard reads the
			// preference flag at click time, not the clickable state set in initViews.
			case R.id.pc_user_relativeLayout:
				if (preferences.getBoolean("login", false))
				{
					intent.setClass(activity, MineEditActivity.class);
				}
				else
				{
					redirectToLogin(intent);
				}
				break;
			case R.id.pc_imageview:
				if (preferences.getBoolean("login", false))
				{
					intent.setClass(activity, MineEditActivity.class);
				}
				else
				{
					redirectToLogin(intent);
				}
				break;
			// Login and register need no login check. Register is also sent the boolean extra flag
			// set to true.
			case R.id.pc_login:// 登录
				intent.setClass(activity, LoginActivity.class);
				break;
			case R.id.pc_register:// 注册
				intent.setClass(activity, RegisterActivity.class);
				intent.putExtra("flag", true);
				break;
			case R.id.pc_gold: // 金币
				if (preferences.getBoolean("login", false))
				{
					intent.setClass(activity, GoldActivity.class);
					// Passes the cached count, which is only as fresh as the last successful
					// refresh. Example: a guest tap here shows the login toast and opens
					// LoginActivity instead.
					intent.putExtra("gold", preferences.getInt("gold_count"));
				}
				else
				{
					redirectToLogin(intent);
				}
				break;
			case R.id.pc_focus:// 关注
				if (preferences.getBoolean("login", false))
				{
					intent.setClass(activity, FansAndAtationActivity.class);
					// Follow and fans share FansAndAtationActivity, told apart by the int extra
					// flag: 2 for follow, 1 for fans.
					intent.putExtra("flag", 2);
				}
				else
				{
					redirectToLogin(intent);
				}
				break;
			case R.id.pc_fans:// 粉丝
				if (preferences.getBoolean("login", false))
				{
					intent.setClass(activity, FansAndAtationActivity.class);
					intent.putExtra("flag", 1);
				}
				else
				{
					redirectToLogin(intent);
				}
				break;
			case R.id.pc_join_layout: // 参与的众筹
				if (preferences.getBoolean("login", false))
				{
					intent.setClass(activity, MineRaiseActivity.class);
				}
				else
				{
					redirectToLogin(intent);
				}
				break;
			case R.id.pc_booking_layout:
				if (preferences.getBoolean("login", false))
				{
					intent.setClass(activity, MineBookingActivity.class);
				}
				else
				{
					redirectToLogin(intent);
				}
				break;
			case R.id.pc_order_layout:// 我的跟单
				if (preferences.getBoolean("login", false))
				{
					intent.setClass(activity, MineOrderActivity.class);
				}
				else
				{
					redirectToLogin(intent);
				}
				break;
			case R.id.pc_collection_layout:// 我的收藏
				if (preferences.getBoolean("login", false))
				{
					// Collection, songs and messages share MineTabActivity with flag 0, 1 and 2
					// respectively.
					intent.putExtra("flag", 0);
					intent.setClass(activity, MineTabActivity.class);
				}
				else
				{
					redirectToLogin(intent);
				}
				break;
			case R.id.pc_song_layout:// 我的歌曲
				if (preferences.getBoolean("login", false))
				{
					intent.putExtra("flag", 1);
					intent.setClass(activity, MineTabActivity.class);
				}
				else
				{
					redirectToLogin(intent);
				}
				break;
			case R.id.pc_message_layout:// 我的留言
				if (preferences.getBoolean("login", false))
				{
					intent.putExtra("flag", 2);
					intent.setClass(activity, MineTabActivity.class);
				}
				else
				{
					redirectToLogin(intent);
				}
				break;
			// The effect screen opens for guests and logged-in users alike.
			case R.id.pc_effect_layout:// 调音
				intent.setClass(activity, EffectActivity.class);
				break;
		}
		startActivityWithTransition(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_personal_center, null);
		// Registered here and unregistered in onDestroy; onBusEvent only receives events posted
		// while registered.
		SoundApplication.bus.register(this);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy()
	{
		SoundApplication.bus.unregister(this);

		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Refreshes on every resume, so coming back from login or the edit screen shows current
		// counts.
		loadUserInfo();
	}
}
