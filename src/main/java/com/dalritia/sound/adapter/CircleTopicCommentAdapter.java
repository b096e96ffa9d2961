/*
 * Binds circle topic comments to rows with the sender's nickname and portrait, the comment text,
 * its time and, for replies, an @receiver line. The adapter is the click listener for each row's
 * reply image and sender portrait, and reads the row position from the clicked view's tag. A
 * portrait tap opens UserInfoActivity for the comment's user. A reply-image tap opens
 * ReplyCommentActivity with the comment's id and user id, reply type 2 and the topic id given to
 * setTopicId.
 */
package com.dalritia.sound.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.domain.CircleTopicCommentBean;
import com.dalritia.sound.ui.ReplyCommentActivity;
import com.dalritia.sound.ui.UserInfoActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.view.CircularImage;

public class CircleTopicCommentAdapter extends BeanListAdapter<CircleTopicCommentBean> implements OnClickListener{
	
	/**
	 * Sent as topicID when replying; as an int field it is 0 until setTopicId is called.
	 */
	private int topicId;
	private ImageLoader imageLoader;

	public CircleTopicCommentAdapter(Context context, ImageLoader imageLoader) {
		super(context);
		this.imageLoader = imageLoader;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		CircleTopicCommentBean bean = items.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_music_detail_comment, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.contentText.setText(bean.getContent());
		holder.timeText.setText(bean.getFormatDate());
		
		holder.imageView.setTag(position);
		holder.imageView.setOnClickListener(this);
		
		// Without a sender the name is cleared, the portrait click is removed and the loader gets
		// a null URL, so a recycled row keeps none of the previous sender's details.
		if(bean.getSender()!=null){
			holder.userName.setText(bean.getSender().getNickname());
			holder.userIcon.setOnClickListener(this);
			holder.userIcon.setTag(position);
			String imageUrl = "http://api.musicservice.example/upload" + bean.getSender().getPortraitUri();
			imageLoader.displayImage(imageUrl, holder.userIcon, ImageOptions.buildOptions(R.drawable.default_ic));
		} else {
			holder.userName.setText("");
			holder.userIcon.setOnClickListener(null);
			imageLoader.displayImage(null, holder.userIcon, ImageOptions.buildOptions(R.drawable.default_ic));
		}
		
		// Type 1 marks a reply to another user; any other type hides the receiver line, which also
		// resets recycled rows.
		if(bean.getType()==1){
			holder.receiverText.setVisibility(View.VISIBLE);
			holder.receiverText.setText("@"+bean.getReceiver().getNickname());
		} else
			holder.receiverText.setVisibility(View.GONE);
		
		return convertView;
	}
	
	public void setTopicId(int topicId){
		this.topicId = topicId;
	}

	@Override
	public void onClick(View v) {
		// Both clickable views had the row position set as their tag in getItemView, which is what
		// this cast expects.
		int position = (Integer) v.getTag();
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.music_detail_comment_user_icon:
			i.setClass(context, UserInfoActivity.class);
			i.putExtra("userId", items.get(position).getUserId());
			// The context is cast to Activity right after starting, so this adapter needs an
			// Activity context for the slide transition.
			context.startActivity(i);
			((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.music_detail_comment_image:
			// Reply type 2 goes with a topicID here, where MusicDetailCommentAdapter sends type 1
			// with a sayMusicId.
			i.putExtra("refCommnetId", items.get(position).getId());
			i.putExtra("refCommentUserId", items.get(position).getUserId());
			i.putExtra("replyType", 2);
			i.putExtra("topicID", topicId);
			i.setClass(context, ReplyCommentActivity.class);
			context.startActivity(i);
			((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
		
	}
	
	public class ViewHolder{
		CircularImage userIcon;
		TextView userName;
		TextView timeText;
		TextView receiverText;
		ImageView imageView;
		TextView contentText;
		
		public ViewHolder(View view){
			userIcon = (CircularImage) view.findViewById(R.id.music_detail_comment_user_icon);
			userName = (TextView) view.findViewById(R.id.music_detail_comment_user_name);
			timeText = (TextView) view.findViewById(R.id.music_detail_comment_time);
			receiverText = (TextView) view.findViewById(R.id.music_detail_comment_receiver);
			imageView = (ImageView) view.findViewById(R.id.music_detail_comment_image);
			contentText = (TextView) view.findViewById(R.id.music_detail_comment_content);
		}
	}

}
