/*
 * Binds performance plan beans to rows of a single time label. The label shows characters 0 to 9
 * of the bean's date on one line and characters 11 to 15 on the next. Each date string must
 * therefore be at least 16 characters long, or substring throws. The first row is white on
 * raise_submit_des_original and every later row black on raise_submit_des.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.PerformancePlanBean;

public class PerformancePlanAdapter extends BeanListAdapter<PerformancePlanBean> {

	public PerformancePlanAdapter(Context context) {
		super(context);
	}

	private RelativeLayout.LayoutParams layoutParams;

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		PerformancePlanBean bean = items.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_raise_goods, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Date part on the first line, time (hh:mm) on the second
		holder.timeText.setText(bean.getDate().substring(0, 10) + "\n"
				+ bean.getDate().substring(11, 16));

		// Both branches set the text color and the background, so a recycled first-row view does
		// not keep its highlight at another position.
		if (position == 0) {
			holder.timeText.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.timeText
					.setBackgroundResource(R.drawable.raise_submit_des_original);
		} else {
			holder.timeText.setTextColor(context.getResources().getColor(
					R.color.black));
			holder.timeText.setBackgroundResource(R.drawable.raise_submit_des);
		}

		return convertView;
	}

	public void setLayoutSize(int width, int height) {
		layoutParams = new RelativeLayout.LayoutParams(width, height);
	}

	public class ViewHolder {
		TextView timeText;

		public ViewHolder(View view) {
			timeText = (TextView) view.findViewById(R.id.goods_time);
		}
	}

}
