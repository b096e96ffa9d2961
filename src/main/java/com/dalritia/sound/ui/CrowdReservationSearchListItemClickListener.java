/*
 * Opens RaiseOrderDetailsActivity for a tapped reservation search result and passes its id as the
 * "id" extra.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.ReservationBean;

class CrowdReservationSearchListItemClickListener implements AdapterView.OnItemClickListener {
    final CrowdReservationSearchListActivity activity;
    CrowdReservationSearchListItemClickListener(CrowdReservationSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReservationBean reserveBean = (ReservationBean) parent.getItemAtPosition(position);
        // Reuses the activity's resultIntent; putExtra replaces any earlier "id", and extras
        // already on it stay, so each tap carries over whatever else the activity placed there.
        activity.resultIntent.putExtra("id", reserveBean.getId());
        activity.resultIntent.setClass(activity.context, RaiseOrderDetailsActivity.class);
        activity.startActivityWithTransition(activity.resultIntent);
    }

};
