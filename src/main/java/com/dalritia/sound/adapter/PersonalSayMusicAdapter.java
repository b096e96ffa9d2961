/*
 * Binds moods to rows showing the title, the creation date as given, and a cover image loaded
 * through the ImageLoader singleton.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.common.ImageOptions;

public class PersonalSayMusicAdapter extends BeanListAdapter<MoodBean> {

	public PersonalSayMusicAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		MoodBean bean = items.get(position);
		ViewHolder holder = null;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_personal_say_music, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.titleText.setText(bean.getTitle());
		holder.dateText.setText(bean.getCreateDate());
		// The cover URI is appended to the upload base address, and the options are built around
		// img_err_square.
		String imageUrl = "http://api.musicservice.example/upload" + bean.getCoverUri();
		ImageLoader.getInstance().displayImage(imageUrl, holder.coverImage, ImageOptions.buildOptions(R.drawable.img_err_square));
		
		return convertView;
	}
	
	/**
	 * Each inflated row looks up its views once and keeps them in its tag, so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder{
		ImageView coverImage;
		TextView titleText;
		TextView dateText;
		TextView timeText;
		
		public ViewHolder(View view){
			coverImage = (ImageView) view.findViewById(R.id.personal_say_music_imageview);
			titleText = (TextView) view.findViewById(R.id.personal_say_music_title);
			dateText = (TextView) view.findViewById(R.id.personal_say_music_date);
			timeText = (TextView) view.findViewById(R.id.personal_say_music_time);
		}
	}

}
