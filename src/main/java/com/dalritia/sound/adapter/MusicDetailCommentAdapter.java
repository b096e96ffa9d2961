/*
 * Binds music detail comments to rows with the sender's nickname and portrait, the time, and
 * either plain content or, for replies, one styled line joining @receiver and the content. Each
 * row's reply image and sender portrait send clicks to this adapter, which reads the row position
 * from the view's tag. A portrait tap opens UserInfoActivity for the comment's user. A reply-image
 * tap opens ReplyCommentActivity with the comment's id and user id, reply type 1 and the
 * sayMusicId given to setSayMusicId.
 */
package com.dalritia.sound.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.domain.MusicDetailCommentBean;
import com.dalritia.sound.ui.ReplyCommentActivity;
import com.dalritia.sound.ui.UserInfoActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.view.CircularImage;

public class MusicDetailCommentAdapter extends BeanListAdapter<MusicDetailCommentBean> implements OnClickListener{
	
	/**
	 * Sent to the reply screen by onClick; as an int field it is 0 until setSayMusicId is called.
	 */
	private int sayMusicId;
	private ImageLoader imageLoader;

	public MusicDetailCommentAdapter(Context context, ImageLoader imageLoader) {
		super(context);
		this.imageLoader = imageLoader;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		MusicDetailCommentBean bean = items.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_music_detail_comment, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		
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
		
		// A reply shows the receiver's name and the content together in one styled text
		if(bean.getType()==1){
			holder.receiverText.setVisibility(View.VISIBLE);
			// The content box is emptied because the styled receiver line already carries the
			// content; otherwise a recycled row would keep the previous row's text.
			holder.contentText.setText("");
			// Receiver name and content go through htmlText before entering the markup, so
			// characters such as < or & appear as typed instead of being read as tags; the name is
			// colored #ffa900 and the content #666666.
			holder.receiverText.setText(Html.fromHtml("<font  color=\"#ffa900\">"+"@"+htmlText(bean.getReceiver().getNickname())+"</font> <font  color=\"#666666\" style='word-break:break-all'>"+"\t\t"+htmlText(bean.getContent())+"</font >"));
		} else {
			holder.receiverText.setVisibility(View.GONE);
			holder.contentText.setText(bean.getContent());
		}
		
		return convertView;
	}

	public void setSayMusicId(int sayMusicId) {
		this.sayMusicId = sayMusicId;
	}

	/**
	 * Escapes text for Html.fromHtml; a null value becomes the literal word null, as string
	 * concatenation would give.
	 */
	private static String htmlText(String text) {
		return text == null ? "null" : TextUtils.htmlEncode(text);
	}

	@Override
	public void onClick(View v) {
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
			i.putExtra("refCommnetId", items.get(position).getId());
			i.putExtra("refCommentUserId", items.get(position).getUserId());
			i.putExtra("sayMusicId", sayMusicId);
			i.putExtra("replyType", 1);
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
