/*
 * Binds circles to rows showing the circle name, a 简介-prefixed description, the member count
 * followed by 人, and a cover image.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.common.ImageOptions;

public class PersonalCircleAdapter extends BeanListAdapter<CircleBean> {

	public PersonalCircleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		CircleBean bean = items.get(position);
		ViewHolder holder = null;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_personal_cicle, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.titleText.setText(bean.getName());
		holder.contentText.setText("简介:"+bean.getDes());
		// Each bean must carry a circle summary, since the member count is read through it.
		holder.numText.setText(bean.getCircleSummary().getMemberCount()+"人");
		
		// The cover URI is appended to the upload base address.
		String imageUrl = "http://api.musicservice.example/upload" + bean.getCoverUri();
		// This adapter uses the ImageLoader singleton rather than a loader passed in, with options
		// built around img_err_square.
		ImageLoader.getInstance().displayImage(imageUrl, holder.coverImage, ImageOptions.buildOptions(R.drawable.img_err_square));
		
		return convertView;
	}
	
	public class ViewHolder{
		ImageView coverImage;
		TextView titleText;
		TextView contentText;
		TextView numText;
		
		public ViewHolder(View view){
			coverImage = (ImageView) view.findViewById(R.id.personal_circle_imageview);
			titleText = (TextView) view.findViewById(R.id.personal_circle_title);
			contentText = (TextView) view.findViewById(R.id.personal_circle_content);
			numText = (TextView) view.findViewById(R.id.personal_circle_num);
		}
	}

}
