/*
 * Opens ShowDetailsActivity for a tapped concert search result and passes the item's id as the
 * "id" extra.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.PerformancesBean;

class ConcertSearchListItemClickListener implements AdapterView.OnItemClickListener {
    final ConcertSearchListActivity activity;

    ConcertSearchListItemClickListener(ConcertSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The adapter must hold PerformancesBean items; any other item type throws
        // ClassCastException on this cast.
        PerformancesBean performBean = (PerformancesBean) parent.getItemAtPosition(position);
        intent.putExtra("id", performBean.getId());
        // The activity's context field supplies the package for this explicit target class.
        intent.setClass(activity.context, ShowDetailsActivity.class);
        activity.startActivityWithTransition(intent);
    }

};
