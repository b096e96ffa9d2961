/*
 * Opens ShowDetailsActivity for a tapped concert, passing the PerformancesBean id under the "id"
 * extra.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.PerformancesBean;

class ConcertListItemClickListener implements AdapterView.OnItemClickListener {

	final ConcertListActivity activity;
	
	ConcertListItemClickListener(ConcertListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The item is looked up through parent, not a separate list, so position is resolved
		// against the adapter the view actually shows. The cast requires every row there to be a
		// PerformancesBean.
		intent.putExtra("id", ((PerformancesBean) parent.getItemAtPosition(position)).getId());
		intent.setClass(activity.context, ShowDetailsActivity.class);
		activity.startActivityWithTransition(intent);
	}
}
