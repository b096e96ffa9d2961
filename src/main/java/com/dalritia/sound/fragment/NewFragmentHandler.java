/*
 * Applies NewFragment's mood-list replies. The loading view is hidden before any case runs, and
 * the pull-to-refresh is completed after every message. Failure codes empty the list and show the
 * error view. Code 200 is parsed with MoodListTypeToken and then either appended to the current
 * list or used in its place, depending on the fragment's loadMore flag.
 */
package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class NewFragmentHandler extends Handler {
	final  NewFragment newFragment;
	NewFragmentHandler(NewFragment newFragment) {
		this.newFragment=newFragment;
	}
	@Override
	public void handleMessage(Message message) {
		newFragment.loadingView.setVisibility(View.GONE);
		switch (message.what) {
			// 1001 falls through into 1000
			case 1001:
				newFragment.moods.clear();
				newFragment.adapter.setItems(newFragment.moods);
				newFragment.netErrorView.setVisibility(View.VISIBLE);
			case 1000:
				// Both failure codes step page back by exactly one. For 1001 the clearing and
				// error view are simply applied a second time.
				newFragment.page--;
				newFragment.moods.clear();
				newFragment.adapter.setItems(newFragment.moods);
				newFragment.netErrorView.setVisibility(View.VISIBLE);
				break;
			case 200:
				String resp = (String) message.obj;
				RequestResultListBean<MoodBean> moodResultsBean = newFragment.gson.fromJson(resp, new MoodListTypeToken(this).getType());
				if (moodResultsBean.getStatus() == 0) {
					List<MoodBean> moods = moodResultsBean.getData();
					// When loading more, an empty or missing page only shows a "no data" toast and
					// leaves the current list unchanged.
					if(newFragment.loadMore) {
						if (moods == null || moods.size() == 0) {
							ToastUtil.showShortToast(newFragment.getActivity(), R.string.data_no);
						} else {
							newFragment.moods.addAll(moods);
							newFragment.adapter.setItems(newFragment.moods);
						}
					} else {
						// Otherwise the server list replaces the old one; a missing list empties it.
						newFragment.moods = moods == null ? new ArrayList<MoodBean>() : moods;
						newFragment.adapter.setItems(newFragment.moods);
					}

				} else {
					// A non-zero status shows the error view but keeps the list already on screen.
					newFragment.netErrorView.setVisibility(View.VISIBLE);
				}

				break;
			default:
				break;
		}

		// Runs for every message, including unknown codes, so the refresh indicator always stops.
		newFragment.listView.onRefreshComplete();
	}
}
