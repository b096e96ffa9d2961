/*
 * Selects a show time in the time grid. Every child cell is restyled as unselected and the tapped
 * cell as selected, and the activity switches its ticket list, price adapter and timeId to the
 * tapped plan.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.ConcertPlanBean;

class RaiseGoodsPlanItemClickListener implements AdapterView.OnItemClickListener {

	final RaiseGoodsActivity activity;

	RaiseGoodsPlanItemClickListener(RaiseGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView time = (TextView) view.findViewById(R.id.goods_time);
		ConcertPlanBean plan = (ConcertPlanBean) parent
				.getItemAtPosition(position);
		// Resetting every cell before styling the tapped one lets the tapped cell end up selected,
		// even though it is among the children reset.
		for (int i = 0; i < activity.timeGrid.getChildCount(); i++) {
			TextView itemTime = (TextView) activity.timeGrid.getChildAt(i).findViewById(
					R.id.goods_time);
			itemTime.setTextColor(activity.getResources().getColor(R.color.black));
			itemTime.setBackgroundResource(R.drawable.raise_submit_des);
		}
		// Switching plans replaces the ticket list shown and clears the ticket chosen in the old
		// plan, so a ticket of this plan must be picked again.
		activity.tickets = plan.getConcertTickets();
		activity.priceAdapter.setItems(activity.tickets);
		// Chained assignment: totalPrice is set to 0 and that value goes to unitPrice, so both
		// start at 0 until a ticket is tapped.
		activity.unitPrice = activity.totalPrice = 0;

		activity.timeId = plan.getId();
		time.setTextColor(activity.getResources().getColor(R.color.white));
		time.setBackgroundResource(R.drawable.raise_submit_des_original);
	}

}
