/*
 * Binds a list of users to rows that show an avatar, a nickname and a follow button whose label
 * and color come from each user's isMutually value. The adapter is the click listener for both the
 * avatar and the button. Each bind stores the row index in the view's tag, and onClick copies it
 * into position before acting. An avatar tap opens the user's profile screen, and a button tap
 * posts a follow request. handleFollowResult turns the JSON reply into a toast, and marks the user
 * as followed when the status is 0.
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
import com.dalritia.sound.common.Logger;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.UserInfoActivity;

/**
 * 粉丝与关注列表的适配器
 */
public class FansAdapter2 extends BeanListAdapter<UserBean> implements View.OnClickListener {

	private UserBean user;
	/**
	 * Set by onClick from the tapped view's tag. openUserInfo and followUser read items at this
	 * index, so onClick must set it before either runs.
	 */
	private int position;
	private ViewHolder holder;
	
	public FansAdapter2(Context context) {
		super(context);
	}

	/**
	 * Casts context to Activity for the slide transition, so the adapter must be built with an
	 * Activity context.
	 */
	private void openUserInfo(){
		Intent intent = new Intent();
		intent.putExtra("userId", items.get(position).getId());
		intent.setClass(context, UserInfoActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	private void followUser(){
		// Posts an empty body to a URL with the user's id in its path, and gives the handler that
		// user object itself.
		ApiClient.postJson(String.format("http://api.musicapp.example/users/%d/follow", items
				.get(position).getId()), "", new ResultHandler(this, items.get(position)));
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		holder = null;
		user = items.get(position);
		// Only a freshly inflated row gets a new ViewHolder; a reused row brings back the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fans_atation, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(user.getNickname());
		// Tags are reset on every bind because a reused row may last have shown another index.
		holder.followButton.setTag(position);
		holder.avatar.setTag(position);
		// 查询是否有过关注
		if (user.getIsMutually() == 0) {
			// Labels cover isMutually 0 and 1 only; any other value keeps the text and color a
			// reused row last showed.
			holder.followButton.setText(R.string.follow);
			holder.followButton.setTextColor(context.getResources().getColor(R.color.orange));
		} else if (user.getIsMutually() == 1) {
			holder.followButton.setText(R.string.followed_all);
			holder.followButton.setTextColor(context.getResources().getColor(R.color.grey_line));
		}
		// 添加监听事件
		holder.followButton.setOnClickListener(this);
		holder.avatar.setOnClickListener(this);
		// 载入图像
		String iconUrl = "http://api.musicapp.example/upload" + user.getPortraitUri();
		ImageLoader.getInstance().displayImage(iconUrl, holder.avatar, ImageOptions.buildOptions(R.drawable.default_ic));
		return convertView;
	}

	class ViewHolder {
		ImageView avatar;
		TextView nameView, followButton;
		public ViewHolder(View convertView){
			avatar = (ImageView) convertView.findViewById(R.id.fans_atation_image);
			nameView = (TextView) convertView.findViewById(R.id.fans_atation_name);
			followButton = (TextView) convertView.findViewById(R.id.fans_atation_check);
		}
	}

	// 处理关注请求的结果：0 为关注成功，1003 为已关注
	protected void handleFollowResult(Message msg, UserBean followed) {
		String json = msg.obj.toString();
		Logger.log(json);
		RequestResultBean bean = new Gson().fromJson(json, RequestResultBean.class);
		switch (bean.getStatus()) {
		case 0:
			followed.setIsMutually(1);//加关注
			// Rebinds the visible rows so their button labels follow the new isMutually value of
			// 1.
			this.notifyDataSetChanged();
			holder.followButton.setText(R.string.followed_all);
			holder.followButton.setTextColor(context.getResources().getColor(R.color.grey_line));
			ToastUtil.showShortToast(context, R.string.pc_focus_ok);
			break;
		case 1003:
			ToastUtil.showShortToast(context, R.string.pc_focus_yet);
			break;
		// Any status other than 0 and 1003 is reported as a network error.
		default:
			ToastUtil.showShortToast(context, R.string.net_error);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Both clickable views carry the row index as an Integer tag set in getItemView.
		position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.fans_atation_image:
			openUserInfo();
			break;
		case R.id.fans_atation_check:
			followUser();
			break;
		}
	}

}
