/*
 * Lists messages in which another user replied about a mood. Each row shows the sender's avatar,
 * nickname and time, the reply text, and the mood's cover, title and description. Only the reply
 * button gets a tag and a listener during binding. onClick uses that tag to build an Intent for
 * ReplyCommentActivity, carrying the referenced comment id, its user id and the mood id. After
 * either case runs, the slide-in transition is applied.
 */
package com.dalritia.sound.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.domain.MineDynamicMessageBean;
import com.dalritia.sound.ui.ReplyCommentActivity;
import com.dalritia.sound.view.CircularImage;

public class DynamicMessageAdapter extends BeanListAdapter<MineDynamicMessageBean> implements View.OnClickListener{
	private ImageLoader imageLoader;
	
	public DynamicMessageAdapter(Context context,ImageLoader imageLoader) {
		super(context);
		this.imageLoader = imageLoader;
	}

	@Override
	public View getItemView(int i, View view, ViewGroup parent) {
		MineDynamicMessageBean bean = items.get(i);
		DynamicMessageViewHolder holder = null;
		if (view == null) {
			// Inflation uses a LayoutInflater taken from context rather than the inherited
			// inflater; the holder-in-tag recycling is the same as in the other adapters.
			view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_message, parent, false);
			holder = new DynamicMessageViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (DynamicMessageViewHolder) view.getTag();
		}
		// Both image URLs are the upload prefix plus a server path. The avatar falls back to
		// default_ic and the mood cover falls back to img_err_rectangle. getSender and getMood
		// must be non-null for every bean.
		String imageUrl = "http://api.app.example/upload" + bean.getSender().getPortraitUri();
		imageLoader.displayImage(imageUrl, holder.avatar, ImageOptions.buildOptions(R.drawable.default_ic));
		String moodImageUrl = "http://api.app.example/upload" + bean.getMood().getCoverUri();
		imageLoader.displayImage(moodImageUrl, holder.moodImage, ImageOptions.buildOptions(R.drawable.img_err_rectangle));
		holder.userName.setText(bean.getSender().getNickname());
		holder.time.setText(bean.getFormatDate());
		holder.replyContent.setText(bean.getContent());
		holder.moodTitle.setText(bean.getMood().getTitle());
		holder.moodContent.setText(bean.getMood().getDes());
		// The row index is rewritten on each bind so a recycled reply button points at its current
		// row.
		holder.replyButton.setTag(i);
		holder.replyButton.setOnClickListener(this);
		return view;
	}
	
	public class DynamicMessageViewHolder {
		CircularImage avatar;
		TextView userName;
		TextView time;
		TextView replyButton;
		
		TextView replyContent;
		TextView moodTitle;
		TextView moodContent;
		ImageView moodImage;
		
		public DynamicMessageViewHolder(View view) {
			avatar = (CircularImage) view.findViewById(R.id.mine_dynamic_message_user_icon);
			userName = (TextView) view.findViewById(R.id.mine_dynamic_message_user_name);
			time = (TextView) view.findViewById(R.id.mine_dynamic_message_time);
			replyButton = (TextView) view.findViewById(R.id.mine_dynamic_message_reply);
			
			replyContent = (TextView) view.findViewById(R.id.reply_content);
			moodTitle = (TextView) view.findViewById(R.id.mood_title);
			moodContent = (TextView) view.findViewById(R.id.mood_content);
			moodImage = (ImageView) view.findViewById(R.id.mood_image);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The tag is read before the switch, so any view routed here must carry an Integer tag, or
		// the unboxing fails.
		int index = (Integer) v.getTag();
		// The transition applied after this switch runs for every click, whichever case ran.
		switch(v.getId()) {
		case R.id.mine_dynamic_message_user_icon:
			intent.putExtra("userId", items.get(index).getUserId());
			context.startActivity(intent);
			break;
		case R.id.mine_dynamic_message_reply:
			// The comment id, its user id and the mood id all come from the same row's bean.
			// replyType is sent as 1.
			intent.putExtra("refCommnetId", items.get(index).getId());//引用的评论ID
			intent.putExtra("refCommentUserId", items.get(index).getUserId());//引用的评论UserID
			intent.putExtra("sayMusicId", items.get(index).getMoodId());
			intent.putExtra("replyType", 1);
			intent.setClass(context, ReplyCommentActivity.class);
			context.startActivity(intent);
			break;
		}
		((Activity)context).overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}
	
}
