/*
 * Opens another details screen for the performance this listener was built with. A click starts
 * ShowDetailsActivity with the performance's id under the "id" extra, using the activity's
 * transition helper.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;

import com.dalritia.sound.domain.MorePerformancesBean;

class ShowDetailsMoreClickListener implements View.OnClickListener {
    private final MorePerformancesBean performance;
    private final ShowDetailsActivity activity;

    ShowDetailsMoreClickListener(ShowDetailsActivity activity, MorePerformancesBean performance) {
        this.activity = activity;
        this.performance = performance;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ShowDetailsActivity.class);
        intent.putExtra("id", performance.getId());
        activity.startActivityWithTransition(intent);
    }
}
