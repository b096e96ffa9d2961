/*
 * Binds concert support tiers to rows of a title giving the support amount and a description text.
 */
package com.dalritia.sound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.ConcertSupportBean;

public class ConcertSupportAdapter extends BeanListAdapter<ConcertSupportBean> {

	public ConcertSupportAdapter(Context context) {
		super(context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ConcertSupportBean bean = items.get(position);
		ViewHolder holder = null;
		if (convertView == null){
			convertView = inflater.inflate(R.layout.item_raise_details_choose_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Dividing by 100.0 forces decimal arithmetic, so a supportMoney of 1550 shows as 支持15.5元
		// and 2000 shows as 支持20.0元.
		holder.titleText.setText("支持"+bean.getSupportMoney()/100.0+"元");
		holder.contentText.setText(bean.getDes());
		
		return convertView;
	}
	
	public class ViewHolder{
		TextView titleText;
		TextView contentText;
		
		public ViewHolder(View view){
			titleText = (TextView) view.findViewById(R.id.raise_details_choose_title);
			contentText = (TextView) view.findViewById(R.id.raise_details_choose_content);
		}
	}

}
