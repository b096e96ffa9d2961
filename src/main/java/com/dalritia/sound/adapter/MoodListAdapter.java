/*
 * Binds mood posts to feed rows that show a cover, a title, up to four tags, counts, the author
 * and a play button, and handles taps on the avatar, the author name and the play button. Playback
 * follows the same scheme as MineReleaseAdapter. playingId, playingView and the currentId
 * preference mark which post plays, and a CHANGE_BTN_STATE broadcast resets other lists but is
 * skipped once here. MediaPlayerService receives the start and stop intents. The receiver is
 * registered in the constructor, so unregisterReceiver must be called once when the list is done.
 */
package com.dalritia.sound.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.service.MediaPlayerService;
import com.dalritia.sound.ui.LoginActivity;
import com.dalritia.sound.ui.UserInfoActivity;
import com.dalritia.sound.view.CircularImage;

public class MoodListAdapter extends BeanListAdapter<MoodBean> implements
		View.OnClickListener {

	/**
	 * Id of the post whose audio plays, or -1 for none; it is reset by the receiver and re-read
	 * from preferences on each play tap.
	 */
	private long playingId = -1;
	private View playingView;
	private boolean broadcastEnabled = true;
	ControlBroadCastReceiver receiver;
	Intent serviceIntent;
	/**
	 * Used to open screens from a tap on the author name, while a tap on the avatar goes through
	 * context cast to Activity.
	 */
	private Activity activity;
	private PreferenceHelper prefs;
	private ImageLoader imageLoader;

	public MoodListAdapter(Context context, Activity activity, ImageLoader imageLoader) {
		super(context);
		this.activity = activity;
		receiver = new ControlBroadCastReceiver();
		// 创建IntentFilter
		IntentFilter filter = new IntentFilter("CHANGE_BTN_STATE");
		// 注册广播接收者
		context.registerReceiver(receiver, filter);
		prefs = PreferenceHelper.getInstance(context);
		this.imageLoader = imageLoader;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		MoodBean moodBean = items.get(position);
		MoodViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fragment_new_list_item,
					parent, false);
			holder = new MoodViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MoodViewHolder) convertView.getTag();
		}

		holder.titleView.setText(moodBean.getTitle());
		holder.timeView.setText(moodBean.getFormatDate());
		// All four tag slots are hidden first, because a reused row may still show the tags of an
		// earlier post.
		for (int i = 0; i < 4; i++) {
			holder.tagViews[i].setVisibility(View.GONE);
		}
		if (moodBean.getMoodTags() != null && moodBean.getMoodTags().size() > 0) {
			// At most four tags are shown; for example, a post with six tags fills slots 0 to 3
			// and drops the other two.
			for (int i = 0; i < moodBean.getMoodTags().size() && i <= 3; i++) {
				holder.tagViews[i].setText(moodBean.getMoodTags().get(i)
						.getTagName());
				holder.tagViews[i].setVisibility(View.VISIBLE);
			}
		}
		holder.contentView.setText(moodBean.getDes());
		// Favor and comment counts come from the post's summary and are shown as plain numbers.
		holder.praiseCountView.setText(String.valueOf(moodBean.getMoodSummary().getFavorCount()));
		holder.commentCountView.setText(String.valueOf(moodBean.getMoodSummary().getCommentCount()));

		holder.userNameView.setText(moodBean.getUser().getNickname());
		holder.userNameView.setOnClickListener(this);
		// The name and the avatar carry the author's id as their tag, while the play button
		// carries the row position; onClick reads each one according to the view id.
		holder.userNameView.setTag(moodBean.getUser().getId());

		// The level text is cleared on every bind.
		holder.userLevelView.setText("");

		// An isFavor of 1 shows the checked praise icon; any other value shows the plain one.
		if (moodBean.getIsFavor() == 1) {
			holder.praiseButton.setImageResource(R.drawable.praise_check);
		} else {
			holder.praiseButton.setImageResource(R.drawable.praise);
		}

		String imageUrl = "http://api.example/upload" + moodBean.getCoverUri();
		String userImageUrl = "http://api.example/upload"
				+ moodBean.getUser().getPortraitUri();

		imageLoader.displayImage(imageUrl, holder.coverImage,
				ImageOptions.buildOptions(R.drawable.img_err_rectangle));
		imageLoader.displayImage(userImageUrl, holder.avatar,
				ImageOptions.buildOptions(R.drawable.default_ic));
		
		holder.avatar.setTag(moodBean.getUser().getId());
		holder.avatar.setOnClickListener(this);

		holder.playButton.setOnClickListener(this);
		holder.playButton.setTag(position);
		
		// A row counts as playing if its id matches either the local id or the stored one, and its
		// button becomes playingView so the receiver can reset it later.
		if (playingId == moodBean.getId()|| prefs.getLong("currentId") == moodBean.getId()) {
			playingView = holder.playButton;
			playingView.setBackgroundResource(R.drawable.stopplay);
		} else {
			holder.playButton.setBackgroundResource(R.drawable.play);
		}
		return convertView;
	}

	public void unregisterReceiver() {
		if (receiver != null)
			context.unregisterReceiver(receiver);
	}

	/**
	 * Sends flag 3 to the service; startPlayback instead sends flag 1 with the row's music URL as
	 * path.
	 */
	public void stopPlayback(Intent service) {
		service.putExtra("flag", 3);
		context.startService(service);
	}

	// 传入播放地址，发送intent给service开始播放
	public void startPlayback(Intent service, int position) {

		service.putExtra("path", items.get(position).getMusicUrl());
		service.putExtra("flag", 1);
		context.startService(service);

	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();

		switch (v.getId()) {
		// Avatar taps always open the profile, with no login check.
		case R.id.new_user_image:
			i.setClass(context, UserInfoActivity.class);
			i.putExtra("userId", (Integer) v.getTag());
			context.startActivity(i);
			((Activity) context).overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.new_user_name:
			// Name taps open the profile only when the login preference is true; otherwise they
			// lead to the login screen without a userId extra.
			if (prefs.getBoolean("login", false)) {
				i.setClass(context, UserInfoActivity.class);
				i.putExtra("userId", (Integer) v.getTag());
			} else {
				i.setClass(context, LoginActivity.class);
			}

			activity.startActivity(i);
			activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.new_play_Music:
			int position = (Integer) v.getTag();
			long clickedId = items.get(position).getId();
			// Every receiver of this action gets the broadcast, including other lists. This
			// adapter's receiver runs on the main thread after onClick returns, so it sees the
			// flag cleared below.
			Intent intent = new Intent("CHANGE_BTN_STATE");
			context.sendBroadcast(intent);
			
			//点击播放时临时关闭广播接收器，
			//使接收器收到下一条CHANGE_BTN_STATE广播时不改变按钮状态
			broadcastEnabled = false;
			
			serviceIntent = new Intent(context, MediaPlayerService.class);
			// Reading the stored id makes a play started from another list count here too.
			playingId = prefs.getLong("currentId");
			// Using the stored id 5 as an example: a tap on post 5 stops playback and stores -1,
			// and a tap on post 8 resets the old button, stops, stores 8 and starts 8. With -1
			// stored, any tap simply starts that post.
			if (playingId == -1) { // 未播放状态，开始播放
				v.setBackgroundResource(R.drawable.stopplay);
				playingId = clickedId;
				prefs.putLong("currentId", playingId);
				playingView = v;
				startPlayback(serviceIntent, position);
			} else if (playingId == clickedId) {
				v.setBackgroundResource(R.drawable.play);
				playingId = -1;
				stopPlayback(serviceIntent);
				prefs.putLong("currentId", -1);

			} else if (playingId != -1 && playingId != clickedId) {
				if (playingView != null)
				playingView.setBackgroundResource(R.drawable.play);
				v.setBackgroundResource(R.drawable.stopplay);
				playingView = v;
				playingId = clickedId;
				prefs.putLong("currentId", playingId);
				stopPlayback(serviceIntent);
				startPlayback(serviceIntent, position);
				
			}
			break;
		}
	}

	public class MoodViewHolder {

		ImageView coverImage;

		ImageView playButton;

		CircularImage avatar;

		TextView titleView;

		TextView timeView;

		TextView flagView1;

		TextView flagView2;

		TextView flagView3;

		TextView flagView4;

		TextView contentView;

		TextView userNameView;

		TextView userLevelView;

		ImageView praiseButton;

		TextView praiseCountView;

		ImageView commentButton;

		TextView commentCountView;
		
		/**
		 * Holds the same four views as flagView1 to flagView4, indexed so that getItemView can
		 * loop over them.
		 */
		TextView[] tagViews = new TextView[4];

		public MoodViewHolder(View parent) {
			coverImage = (ImageView) parent.findViewById(R.id.new_image);
			playButton = (ImageView) parent
					.findViewById(R.id.new_play_Music);
			avatar = (CircularImage) parent.findViewById(R.id.new_user_image);
			titleView = (TextView) parent.findViewById(R.id.new_title);
			timeView = (TextView) parent.findViewById(R.id.new_time);
			flagView1 = (TextView) parent.findViewById(R.id.new_flag1);
			flagView2 = (TextView) parent.findViewById(R.id.new_flag2);
			flagView3 = (TextView) parent.findViewById(R.id.new_flag3);
			flagView4 = (TextView) parent.findViewById(R.id.new_flag4);
			tagViews[0] = flagView1;
			tagViews[1] = flagView2;
			tagViews[2] = flagView3;
			tagViews[3] = flagView4;
			contentView = (TextView) parent.findViewById(R.id.new_content);
			userNameView = (TextView) parent.findViewById(R.id.new_user_name);
			userLevelView = (TextView) parent.findViewById(R.id.new_user_level);
			praiseButton = (ImageView) parent.findViewById(R.id.new_praise);
			praiseCountView = (TextView) parent
					.findViewById(R.id.new_praise_num);

			commentButton = (ImageView) (parent.findViewById(R.id.new_comment));
			commentCountView = (TextView) parent
					.findViewById(R.id.new_comment_num);

		}

	}
	
	public class ControlBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// When enabled, this resets the play button and id and redraws the list. The flag is
			// set back to true on every call, so only the broadcast sent by this adapter's own tap
			// is skipped.
			if ("CHANGE_BTN_STATE".equals(action) && broadcastEnabled) {
				if (playingView != null) {
					playingView
							.setBackgroundResource(R.drawable.play);
					Log.i("NewListAdapter", playingView.toString());
				}
				playingId = -1;
				notifyDataSetChanged();

			}
			broadcastEnabled = true;
		}
	}

}
