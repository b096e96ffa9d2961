/*
 * Handles choosing a performance plan on the goods screen. Every cell in timeGrid is reset to the
 * unselected look, and the tapped cell gets the selected look. The plan's tickets, cleared prices
 * and id are then applied to the activity.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.PerformancePlanBean;

class ShowGoodsPlanClickListener implements AdapterView.OnItemClickListener {
    private final ShowGoodsActivity activity;

    ShowGoodsPlanClickListener(ShowGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView timeText = (TextView) view.findViewById(R.id.goods_time);

        PerformancePlanBean plan = (PerformancePlanBean) parent.getItemAtPosition(position);

        // With 3 plan cells, for example, all 3 get black text and the plain background, and then
        // only the tapped one turns white on the highlighted background. The tapped view must
        // contain R.id.goods_time.
        for (int i = 0; i < activity.timeGrid.getChildCount(); i++) {
            TextView time = (TextView) activity.timeGrid.getChildAt(i).findViewById(R.id.goods_time);
            time.setTextColor(activity.getResources().getColor(R.color.black));
            time.setBackgroundResource(R.drawable.raise_submit_des);
        }

        // The price list is replaced with the tickets of the chosen plan, and the ticket chosen in
        // the old plan is cleared.
        activity.tickets = plan.getPerformanceTickets();
        activity.priceAdapter.setItems(activity.tickets);
        activity.unitPrice = activity.totalPrice = 0;

        // timeId holds the id of the plan most recently tapped, replacing any earlier choice.
        activity.timeId = plan.getId();

        timeText.setTextColor(activity.getResources().getColor(R.color.white));
        timeText.setBackgroundResource(R.drawable.raise_submit_des_original);

    }
}
