/*
 * Binds comment beans to reusable list rows and turns taps on a row's avatar or image into screen
 * changes. getItemView fills a row, stores the row position as the tag of each tappable view, and
 * registers the adapter as their click listener. onClick reads that tag back to pick the comment
 * from items. The album id given through setAlbumId travels with reply taps. Both tap paths cast
 * context to Activity, so the adapter needs an Activity as its context.
 */
package com.dalritia.sound.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.domain.CircleAlbumCommentBean;
import com.dalritia.sound.ui.ReplyCommentActivity;
import com.dalritia.sound.ui.UserInfoActivity;
import com.dalritia.sound.view.CircularImage;

public class CircleCommentAdapter extends BeanListAdapter<CircleAlbumCommentBean>
	implements View.OnClickListener{
	/**
	 * Stays 0 until setAlbumId is called; onClick passes it unchanged as the albumID extra of a
	 * reply.
	 */
	private int albumId;
	private ImageLoader imageLoader;
	
	public CircleCommentAdapter(Context context, ImageLoader imageLoader) {
		super(context);
		this.imageLoader = imageLoader;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		CircleAlbumCommentBean commentBean = items.get(position);
		CommentViewHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its holder is
		// kept in the tag; later calls for a reused row skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_music_detail_comment, parent, false);
			holder = new CommentViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (CommentViewHolder)convertView.getTag();
		}
		holder.content.setText(commentBean.getContent());
		holder.time.setText(commentBean.getFormatDate());
		
		// The tag must be the Integer position, because onClick casts it back to look up the
		// comment in items.
		holder.image.setTag(position);
		holder.image.setOnClickListener(this);
		
		if (commentBean.getSender() != null) {
			holder.userName.setText(commentBean.getSender().getNickname());
			holder.avatar.setOnClickListener(this);
			holder.avatar.setTag(position);
			String avatarUrl = "http://api.example/upload" + commentBean.getSender().getPortraitUri();
			imageLoader.displayImage(avatarUrl, holder.avatar,
					ImageOptions.buildOptions(R.drawable.default_ic));
		}
		
		// Type 1 shows @ plus the receiver's nickname. Every other type hides the view, and GONE
		// also drops the space a reused row had kept for it.
		if (commentBean.getType() == 1) {
			holder.receiverName.setVisibility(View.VISIBLE);
			holder.receiverName.setText("@" + commentBean.getReceiver().getNickname());
		}else {
			holder.receiverName.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the six child views of one inflated row; it lives in the row's tag for as long as the
	 * row is reused.
	 */
	public class CommentViewHolder{
		
		CircularImage avatar;
		
		TextView userName;
		
		TextView time;
		
		TextView receiverName;
		
		ImageView image;
		
		TextView content;

		
		public CommentViewHolder(View parent) {
			avatar = (CircularImage)parent.findViewById(R.id.music_detail_comment_user_icon);
			userName = (TextView)parent.findViewById(R.id.music_detail_comment_user_name);
			time = (TextView)parent.findViewById(R.id.music_detail_comment_time);
			receiverName = (TextView)parent.findViewById(R.id.music_detail_comment_receiver);
			image = (ImageView)parent.findViewById(R.id.music_detail_comment_image);
			content = (TextView)parent.findViewById(R.id.music_detail_comment_content);
		}
		
	}
	
	public void setAlbumId(int id) {
		this.albumId = id;
	}

	@Override
	public void onClick(View v) {
		// Both tappable views carry their row position as the tag, and the view id then picks the
		// action.
		int position = (Integer)v.getTag();
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.music_detail_comment_user_icon:
			intent.setClass(context, UserInfoActivity.class);
			intent.putExtra("userId", items.get(position).getUserId());
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		// A tap on the image opens the reply screen with reply type 3, passing the tapped
		// comment's id and its author as the reference.
		case R.id.music_detail_comment_image:
			intent.putExtra("refCommnetId", items.get(position).getId());
			intent.putExtra("refCommentUserId", items.get(position).getUserId());
			intent.putExtra("albumID", albumId);
			intent.putExtra("replyType", 3);
			intent.setClass(context, ReplyCommentActivity.class);
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
	}

}
