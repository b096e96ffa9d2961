/*
 * Opens ShowDetailsActivity for the performance tapped in the hot-recommendation grid and passes
 * its id as the "id" extra. It fills ShowFragment's shared detailIntent, so each tap overwrites
 * the extra and target class left by the last tap.
 */
package com.dalritia.sound.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalritia.sound.domain.PerformancesBean;
import com.dalritia.sound.ui.ShowDetailsActivity;

class HotRecommendItemClickListener implements OnItemClickListener{
	final ShowFragment showFragment;
	HotRecommendItemClickListener(ShowFragment showFragment) {
		this.showFragment=showFragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {

			// The cast requires that the grid's adapter returns PerformancesBean items.
			PerformancesBean concert = (PerformancesBean) parent.getItemAtPosition(position);
			showFragment.detailIntent.putExtra("id", concert.getId());
			showFragment.detailIntent.setClass(showFragment.activity, ShowDetailsActivity.class);
			showFragment.startActivityWithTransition(showFragment.detailIntent);
	

	}

}
