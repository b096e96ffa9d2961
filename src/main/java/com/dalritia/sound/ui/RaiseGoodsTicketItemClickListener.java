/*
 * Selects a ticket price on the goods screen. Sold-out tickets are ignored, and the previously
 * selected cell is restyled. The tapped ticket becomes selectedView, its remaining count, price
 * and id are stored on the activity, and the quantity resets to 1.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.ConcertTicketBean;

class RaiseGoodsTicketItemClickListener implements AdapterView.OnItemClickListener {

	final RaiseGoodsActivity activity;

	RaiseGoodsTicketItemClickListener(RaiseGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView ticket = (TextView) view.findViewById(R.id.goods_time);
		ConcertTicketBean bean = (ConcertTicketBean) parent
				.getItemAtPosition(position);
		// A remaining count of 0 returns early, leaving the earlier selection, prices and buttons
		// untouched.
		if (bean.getRemainCount() == 0) {
			return;
		}
		// selectedView holds the last selected cell, so only that cell is restyled. It is null before
		// the first choice.
		if (activity.selectedView != null) {
			TextView lastTicket = (TextView) activity.selectedView
					.findViewById(R.id.goods_time);
			lastTicket
					.setTextColor(activity.getResources().getColor(R.color.black));
			lastTicket.setBackgroundResource(R.drawable.raise_submit_des);
		}
		activity.selectedView = view;
		ticket.setTextColor(activity.getResources().getColor(R.color.white));
		ticket.setBackgroundResource(R.drawable.raise_submit_des_original);
		activity.maxNum = bean.getRemainCount();
		activity.unitPrice = bean.getMoney();
		activity.totalNum.setText("1");
		activity.totalPrice = activity.unitPrice;
		// The price is shown in whole units by dividing by 100 with long division, so 12850 shows
		// as ¥ 128 and the remainder is dropped.
		activity.totalPriceText.setText("¥ " + (activity.totalPrice / 100L));
		activity.ticketId = bean.getId();
		activity.subtractButton.setClickable(true);
		activity.addButton.setClickable(true);
	}

}
