/*
 * Opens RaiseOrderDetailsActivity for a tapped reservation row, passing its id, and first records
 * which row was tapped.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.ReservationBean;

class CrowdReservationListItemClickListener implements AdapterView.OnItemClickListener {
    final CrowdReservationListActivity activity;
    CrowdReservationListItemClickListener(CrowdReservationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReservationBean reserveBean = (ReservationBean) parent.getItemAtPosition(position);
        // The row index is kept in the activity's clickedPosition field for the activity's own
        // later use.
        activity.clickedPosition = position;
        // The activity's shared intent is reused rather than a new one; putExtra replaces any
        // earlier "id", and other extras already on it are kept.
        activity.intent.putExtra("id", reserveBean.getId());
        activity.intent.setClass(activity.context, RaiseOrderDetailsActivity.class);
        activity.startActivityWithTransition(activity.intent);
    }

}
