/*
 * Records the tapped support option's money, description and id on the activity. It then marks
 * that option as the only checked row by resetting the check image of every child view before
 * checking the tapped one.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.ConcertSupportBean;

class RaiseDetailsSupportItemClickListener implements AdapterView.OnItemClickListener {

	final RaiseDetailsActivity activity;

	RaiseDetailsSupportItemClickListener(RaiseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ConcertSupportBean bean = (ConcertSupportBean) parent
				.getItemAtPosition(position);
		activity.money = bean.getSupportMoney();
		activity.description = bean.getDes();
		activity.sid = bean.getId();
		ImageView itemImg = (ImageView) view
				.findViewById(R.id.raise_details_choose_img);
		// getChildCount covers only the child views currently laid out, not every adapter item, so
		// only those rows are reset.
		for (int i = 0; i < activity.supportList.getChildCount(); i++) {
			((ImageView) activity.supportList.getChildAt(i).findViewById(R.id.raise_details_choose_img))
					.setBackgroundResource(R.drawable.pay_normal);
		}
		itemImg.setBackgroundResource(R.drawable.pay_check);

	}

}
