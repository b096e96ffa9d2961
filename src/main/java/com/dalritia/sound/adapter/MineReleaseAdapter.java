/*
 * Lists the user's own posts and lets one post's audio play at a time through MediaPlayerService.
 * Play state is kept in three places: the playingId field, the playingView button and the
 * currentId preference, which getItemView checks so the right button shows the stop icon. Each
 * play tap broadcasts CHANGE_BTN_STATE to every registered receiver so other lists reset their
 * buttons, while this adapter skips that one broadcast. The constructor registers the receiver, so
 * unregisterReceiver must be called once before the context goes away.
 */
package com.dalritia.sound.adapter;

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

public class MineReleaseAdapter extends BeanListAdapter<MoodBean> implements
		View.OnClickListener {

	/**
	 * Id of the post now playing, or -1 when none is playing.
	 */
	private long playingId = -1;
	private View playingView;
	/**
	 * False only between a play tap and the next CHANGE_BTN_STATE this receiver sees.
	 */
	private boolean broadcastEnabled = true;
	ControlBroadCastReceiver receiver = new ControlBroadCastReceiver();
	Intent serviceIntent;
	private PreferenceHelper prefs;
	private ImageLoader imageLoader;

	public MineReleaseAdapter(Context context, ImageLoader imageLoader) {
		super(context);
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
		ReleaseViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mine_release_fragment,
					parent, false);
			holder = new ReleaseViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ReleaseViewHolder) convertView.getTag();
		}

		holder.titleView.setText(moodBean.getTitle());
		holder.timeView.setText(moodBean.getFormatDate());
		holder.contentView.setText(moodBean.getDes());

		holder.readCountView.setText("阅读" + moodBean.getMoodSummary().getViewCount());

		String imageUrl = "http://api.example/upload" + moodBean.getCoverUri();
		imageLoader.displayImage(imageUrl, holder.coverImage,
				ImageOptions.buildOptions(R.drawable.img_err_rectangle));

		holder.playButton.setOnClickListener(this);
		holder.playButton.setTag(position);

		// Either the local id or the stored currentId can mark a row as playing. The matching
		// button is kept as playingView so a later reset can find it.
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
	 * Flag 3 is what this adapter sends to stop; startPlayback sends flag 1 together with the
	 * post's music URL as path.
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
		switch (v.getId()) {
		case R.id.mine_release_play_Music:
			int position = (Integer) v.getTag();
			long clickedId = items.get(position).getId();
			// A receiver registered this way runs on the main thread after this click handler
			// returns, so the flag set below is already false when this adapter's own receiver
			// gets the broadcast.
			Intent intent = new Intent("CHANGE_BTN_STATE");
			context.sendBroadcast(intent);
			
			//点击播放时临时关闭广播接收器，
			//使接收器收到下一条CHANGE_BTN_STATE广播时不改变按钮状态
			broadcastEnabled = false;

			serviceIntent = new Intent(context, MediaPlayerService.class);
			// The stored id is read first, so a play started from another list is taken into
			// account here.
			playingId = prefs.getLong("currentId");
			// There are three cases. With -1 stored, a tap on post 7 starts 7. With 7 stored, a
			// tap on 7 stops playback and stores -1. With 7 stored, a tap on 9 resets the old
			// button, stops, then starts 9.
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

	public class ReleaseViewHolder {

		ImageView coverImage;

		ImageView playButton;

		TextView titleView;

		TextView timeView;

		TextView contentView;

		TextView readCountView;

		public ReleaseViewHolder(View parent) {
			coverImage = (ImageView) parent
					.findViewById(R.id.mine_release_image);

			playButton = (ImageView) parent
					.findViewById(R.id.mine_release_play_Music);

			titleView = (TextView) parent.findViewById(R.id.mine_release_title);

			timeView = (TextView) parent.findViewById(R.id.mine_release_time);

			contentView = (TextView) parent
					.findViewById(R.id.mine_release_content);

			readCountView = (TextView) parent
					.findViewById(R.id.mine_release_read);
		}

	}
	
	public class ControlBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// When enabled, a play started elsewhere resets this list's button and id and redraws
			// the list. The flag is set back to true either way, so only one broadcast is ever
			// skipped.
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
