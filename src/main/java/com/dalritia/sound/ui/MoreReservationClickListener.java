/*
 * Opens another order-details screen for the reservation in the bound bean, passing its id as the
 * "id" extra.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;

import com.dalritia.sound.domain.MoreReservationsBean;

class MoreReservationClickListener implements View.OnClickListener {
    final RaiseOrderDetailsActivity activity;
    /**
     * Bean whose id picks the reservation to open; it is fixed when the listener is built.
     */
    private final MoreReservationsBean bean;

    MoreReservationClickListener(RaiseOrderDetailsActivity activity, MoreReservationsBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    // ”更多预定“ 点击事件
    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity.context, RaiseOrderDetailsActivity.class);
        intent.putExtra("id", bean.getId());
        activity.startActivityWithTransition(intent);
    }
}
