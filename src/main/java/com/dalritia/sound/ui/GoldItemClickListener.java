/*
 * Opens GoldDetailsActivity for a tapped gold row and passes the row's id as the "id" extra.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.GoldBean;

class GoldItemClickListener implements AdapterView.OnItemClickListener {
    final GoldActivity activity;
    GoldItemClickListener(GoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // List items must be GoldBean; any other type throws ClassCastException here.
        GoldBean goldBean = (GoldBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("id", goldBean.getId());
        // The activity's activity field supplies the context for the explicit target class.
        intent.setClass(activity.activity, GoldDetailsActivity.class);
        activity.startActivityWithTransition(intent);
    }
};
