/*
 * Binds circle activity beans to rows showing the poster's nickname and portrait, join count,
 * subject, address, dates and a join checkbox. A tap on that checkbox comes back to this adapter,
 * which finds the row through the position in the checkbox tag. It then posts a join request for
 * that activity in circle circleId, and the reply goes to a CircleActivityHandler built for that
 * one bean. That handler parses the reply with the shared gson, marks the bean joined on status 0
 * and redraws the list.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.domain.CircleActivityBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.view.CircularImage;

public class CircleActivityAdapter extends BeanListAdapter<CircleActivityBean> implements OnClickListener{

	private ImageLoader imageLoader;
	private int circleId;
	
	/**
	 * Holder of the row bound most recently: every getItemView call overwrites it, and
	 * CircleActivityHandler writes to its checkbox after a successful join.
	 */
	ViewHolder holder = null;
	/**
	 * Shared parser that CircleActivityHandler reaches through the adapter to read the join reply.
	 */
	Gson gson = new Gson();
	
	/**
	 * Row of the latest join click. Its bean goes with the request to a CircleActivityHandler of
	 * its own, which marks that bean as joined.
	 */
	int joinPosition;

	public CircleActivityAdapter(Context context, ImageLoader imageLoader, int circleId) {
		super(context);
		this.imageLoader = imageLoader;
		this.circleId = circleId;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		CircleActivityBean bean = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_circle_activity_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameText.setText(bean.getUser().getNickname());
		holder.timeText.setText("时间: " +bean.getDate());
		// The poster's portrait URI is appended to the upload base address, and the loader gets
		// options built around default_ic.
		String imageUrl = "http://api.musicservice.example/upload" + bean.getUser().getPortraitUri();
		imageLoader.displayImage(imageUrl, holder.circleImage, ImageOptions.buildOptions(R.drawable.default_ic));
		holder.numText.setText(bean.getJoinCount()+"人");
		holder.themeText.setText("主题:" + bean.getSubject());
		holder.siteText.setText("地点:" + bean.getAddress());
		
		holder.sendTimeText.setText(bean.getFormatDate());
		
		// The position is stored again on every bind because a recycled row still carries the tag
		// of the row it last showed, and onClick relies on it.
		holder.joinCheckBox.setTag(position);
		holder.joinCheckBox.setOnClickListener(this);
		
		// Any isJoin value other than 0 counts as joined, and a joined row's checkbox is made
		// unclickable so no second request can be sent. Both branches set all three states so
		// recycled rows never keep another row's state.
		if(bean.getIsJoin()==0){
			holder.joinCheckBox.setChecked(false);
			holder.joinCheckBox.setClickable(true);
			holder.joinCheckBox.setText(R.string.sound_join);
		} else {
			holder.joinCheckBox.setChecked(true);
			holder.joinCheckBox.setClickable(false);
			holder.joinCheckBox.setText(R.string.sound_joined);
		}

		return convertView;
	}
	
	public class ViewHolder{
		TextView nameText;
		TextView levelText;
		TextView timeText;
		TextView numText;
		TextView themeText;
		TextView siteText;
		TextView sendTimeText;
		CheckBox joinCheckBox;
		CircularImage circleImage;
		
		public ViewHolder(View view){
			nameText = (TextView) view.findViewById(R.id.circle_activity_name);
			levelText = (TextView) view.findViewById(R.id.circle_activity_level);
			timeText = (TextView) view.findViewById(R.id.circle_activity_time);
			numText = (TextView) view.findViewById(R.id.circle_activity_num);
			themeText = (TextView) view.findViewById(R.id.circle_activity_theme);
			siteText = (TextView) view.findViewById(R.id.circle_activity_site);
			sendTimeText = (TextView) view.findViewById(R.id.circle_activity_send_time);
			
			joinCheckBox = (CheckBox) view.findViewById(R.id.circle_activity_join);
			circleImage = (CircularImage) view.findViewById(R.id.circle_activity_image);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_activity_join:
			joinPosition = (Integer) v.getTag();
			// The result is delivered to the handler
			ApiClient.postJson(String.format("http://api.musicservice.example/circles/%d/join_activity/%d", circleId, items.get(joinPosition).getId()), "", new CircleActivityHandler(this, items.get(joinPosition)));
			break;
		}
	}
}
