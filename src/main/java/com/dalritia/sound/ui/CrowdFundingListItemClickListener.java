/*
 * Opens RaiseDetailsActivity for a tapped crowdfunding list row and passes that row's id as the
 * "id" extra.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.ConcertBean;

class CrowdFundingListItemClickListener implements AdapterView.OnItemClickListener {
    final CrowdFundingListActivity activity;
    CrowdFundingListItemClickListener(CrowdFundingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Every item in this list must be a ConcertBean; any other type throws ClassCastException
        // here.
        ConcertBean concertBean = (ConcertBean) parent.getItemAtPosition(position);
        intent.putExtra("id", concertBean.getId());
        intent.setClass(activity.context, RaiseDetailsActivity.class);
        activity.startActivityWithTransition(intent);
    }

}
