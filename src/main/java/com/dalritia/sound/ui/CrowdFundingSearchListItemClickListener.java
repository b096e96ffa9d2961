/*
 * Opens RaiseDetailsActivity for a tapped crowdfunding search result and passes the result's id as
 * the "id" extra.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.ConcertBean;

class CrowdFundingSearchListItemClickListener implements AdapterView.OnItemClickListener {
    final CrowdFundingSearchListActivity activity;
    CrowdFundingSearchListItemClickListener(CrowdFundingSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Items in the search list must be ConcertBean objects; any other type throws
        // ClassCastException on this cast.
        ConcertBean concertBean = (ConcertBean) parent.getItemAtPosition(position);
        intent.putExtra("id", concertBean.getId());
        intent.setClass(activity.context, RaiseDetailsActivity.class);
        activity.startActivityWithTransition(intent);
    }

}
