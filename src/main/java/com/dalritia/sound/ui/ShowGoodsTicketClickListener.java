/*
 * Handles choosing a ticket on the goods screen. A ticket with a remaining count of 0 is ignored.
 * Otherwise the previously selected cell loses its highlight, the tapped one gains it and becomes
 * selectedView, and the quantity, prices, maxNum and ticketId are set for a quantity of one.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.PerformanceTicketBean;

class ShowGoodsTicketClickListener implements AdapterView.OnItemClickListener {
    private final ShowGoodsActivity activity;

    ShowGoodsTicketClickListener(ShowGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView timeText = (TextView) view.findViewById(R.id.goods_time);

        PerformanceTicketBean ticket = (PerformanceTicketBean) parent.getItemAtPosition(position);

        if (ticket.getRemainCount() != 0) {
            // selectedView is null before the first pick, so there is no highlight to clear then.
            if (activity.selectedView != null) {
                TextView time = (TextView) activity.selectedView.findViewById(R.id.goods_time);
                time.setTextColor(activity.getResources().getColor(R.color.black));
                time.setBackgroundResource(R.drawable.raise_submit_des);
            }
            activity.selectedView = view;
            timeText.setTextColor(activity.getResources().getColor(R.color.white));
            timeText.setBackgroundResource(R.drawable.raise_submit_des_original);

            activity.maxNum= ticket.getRemainCount();
            activity.unitPrice = ticket.getMoney();
            activity.totalNumText.setText("1");
            activity.totalPrice = activity.unitPrice;
            // The total is shown divided by 100 with integer division, so a totalPrice of 2550
            // shows as "¥ 25".
            activity.totalPriceText.setText("\u00a5 " + activity.totalPrice / 100);
            activity.ticketId = ticket.getId();
            // The plus and minus buttons become clickable only once a ticket with remaining stock
            // is chosen.
            activity.subtractButton.setClickable(true);
            activity.addButton.setClickable(true);


        }
    }
}
