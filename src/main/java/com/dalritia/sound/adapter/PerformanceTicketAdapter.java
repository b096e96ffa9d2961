/*
 * Binds performance ticket beans to rows of one price label in the shared item_raise_goods layout.
 * The label is greyed when no tickets remain and black otherwise.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.PerformanceTicketBean;

public class PerformanceTicketAdapter extends BeanListAdapter<PerformanceTicketBean> {

	public PerformanceTicketAdapter(Context context) {
		super(context);
	}
	
	private RelativeLayout.LayoutParams layoutParams;

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		PerformanceTicketBean bean = items.get(position);
		ViewHolder holder = null;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_raise_goods, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The label shows getMoney() divided by 100, turned to text with String.valueOf.
		holder.timeText.setText(String.valueOf(bean.getMoney()/100));
		
		// Sold-out tickets are greyed out
		if(bean.getRemainCount()==0){
			// Only a remaining count of exactly zero greys the label. The else branch restores
			// black for views recycled from a sold-out row.
			holder.timeText.setTextColor(context.getResources().getColor(R.color.grey_line));
		} else {
			holder.timeText.setTextColor(context.getResources().getColor(R.color.black));
		}
		
		return convertView;
	}
	
	public void setLayoutSize(int width, int height){
		layoutParams = new RelativeLayout.LayoutParams(width, height);
	}
	
	public class ViewHolder{
		TextView timeText;
		
		public ViewHolder(View view){
			timeText = (TextView) view.findViewById(R.id.goods_time);
		}
	}

}
