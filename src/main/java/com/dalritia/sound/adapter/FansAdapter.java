/*
 * Shows one row per user with an avatar, a nickname and an action label, and routes taps either to
 * the user's profile or to an unfollow request. onClick stores the tapped row's position in a
 * field that openProfile and unfollowUser then read, so those two must run right after onClick
 * sets it. The unfollow result arrives later through a FansHandler, which calls onUnfollowResult
 * with the user captured when the request was made.
 */
package com.dalritia.sound.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.UserInfoActivity;

/**
 * Lists users with an action button. Each unfollow request gets its own FansHandler, which carries
 * the user the request is for.
 */
public class FansAdapter extends BeanListAdapter<UserBean> implements View.OnClickListener {

	/**
	 * Index of the last tapped row; onClick writes it and openProfile and unfollowUser read it.
	 */
	private int position;

	/**
	 * Overwritten on every getItemView call with the bean being bound; it carries no meaning
	 * between calls.
	 */
	private UserBean currentUser;

	public FansAdapter(Context context) {
		super(context);
	}

	private void openProfile() {
		Intent i = new Intent();
		i.putExtra("userId", items.get(position).getId());
		i.setClass(context, UserInfoActivity.class);
		context.startActivity(i);
		((Activity)context).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	private void unfollowUser() {
		// The user is captured here, so if the list shifts before the reply arrives, the right
		// bean is still removed.
		ApiClient.delete(String.format("http://api.example/users/%d/follow", items.get(position).getId()), new FansHandler(this, items.get(position)));
	}

	protected void onUnfollowResult(Message msg, UserBean user) {
		String json = msg.obj.toString();
		Gson gson = new Gson();
		// msg.obj holds the JSON reply text, and a status of 0 counts as success.
		RequestResultBean bean = gson.fromJson(json, RequestResultBean.class);
		if (bean.getStatus() == 0) {
			// 设置成功
			items.remove(user);
			notifyDataSetChanged();
			ToastUtil.showShortToast(context, R.string.unfollow_ok);
			
		} else {
			ToastUtil.showShortToast(context, R.string.net_error);
		}
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		currentUser = items.get(position);
		FansViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fans_atation, parent,
					false);
			viewHolder = new FansViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FansViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(currentUser.getNickname());
		viewHolder.actionButton.setTag(position);
		viewHolder.avatarView.setTag(position);
		int mutualState = currentUser.getIsMutually();
		// Mutual states 0 and 1 pick the label; any other value leaves the text the view already
		// had.
		if (mutualState == 0) {
			viewHolder.actionButton.setText(R.string.followed);
		} else if (mutualState == 1) {
			viewHolder.actionButton.setText(R.string.followed_all);
		}

		viewHolder.actionButton.setOnClickListener(this);
		viewHolder.avatarView.setOnClickListener(this);

		String imageUrl = "http://api.example/upload" + currentUser.getPortraitUri();

		ImageLoader.getInstance().displayImage(imageUrl,
				viewHolder.avatarView,
				ImageOptions.buildOptions(R.drawable.default_ic));

		return convertView;
	}

	class FansViewHolder {
		ImageView avatarView;

		TextView nameView;

		TextView actionButton;

		public FansViewHolder(View parent) {
			avatarView = (ImageView) parent.findViewById(R.id.fans_atation_image);
			nameView = (TextView) parent.findViewById(R.id.fans_atation_name);
			actionButton = (TextView) parent.findViewById(R.id.fans_atation_check);
		}

	}

	@Override
	public void onClick(View v) {
		position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.fans_atation_image:
			openProfile();
			break;
		case R.id.fans_atation_check:
			unfollowUser();
			break;

		}
	}

}
