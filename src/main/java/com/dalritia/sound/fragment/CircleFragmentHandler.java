/*
 * Turns messages from CircleFragment's network calls and internal requests into view changes on
 * that fragment, on the looper of the thread that created the handler. Codes 1000 and 1001 put the
 * screen into its error state. Code 200 parses the JSON body with the fragment's Gson and either
 * shows the hot circles or falls back to the same error state. Codes 2 and 3 add or remove the
 * conversation list fragment, and code 4 asks the fragment to reload. Every view and helper it
 * touches is a field of the fragment, so they must be set before the first message arrives.
 */
package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.domain.CircleHomeBean;
import com.dalritia.sound.domain.CircleHomeResultBean;

class CircleFragmentHandler extends Handler {
	final CircleFragment circleFragment;
	CircleFragmentHandler(CircleFragment circleFragment) {
		this.circleFragment=circleFragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Both failure codes do the same work: "more" stops responding to clicks, content is
		// hidden and only the error text is shown.
		case 1000:
			circleFragment.moreCircleText.setClickable(false);
			circleFragment.hotCircleLayout.setVisibility(View.GONE);
			circleFragment.conversationContainer.setVisibility(View.GONE);
			circleFragment.netErrorText.setVisibility(View.VISIBLE);
			break;
		case 1001:
			circleFragment.moreCircleText.setClickable(false);
			circleFragment.hotCircleLayout.setVisibility(View.GONE);
			circleFragment.conversationContainer.setVisibility(View.GONE);
			circleFragment.netErrorText.setVisibility(View.VISIBLE);
			break;
		case 200:
			String resp = (String)msg.obj;
			CircleHomeResultBean circleHomeResult = circleFragment.circleGson.fromJson(resp,CircleHomeResultBean.class);
			// Success needs status 0 and a non-null data object; any other reply gets the same
			// treatment as a failed request.
			if (circleHomeResult.getStatus() == 0 && circleHomeResult.getData()!= null) {
				circleFragment.netErrorText.setVisibility(View.GONE);
				circleFragment.hotCircleLayout.setVisibility(View.VISIBLE);
				circleFragment.conversationContainer.setVisibility(View.VISIBLE);
				CircleHomeBean circleHome = circleHomeResult.getData();
				// The i <= 3 bound caps the fill at four views (indexes 0 to 3). Six hot circles
				// fill views 0 to 3; two fill only 0 and 1, and views 2 and 3 stay as they were.
				for (int i = 0; i < circleHome.getHot().size() && i <= 3; i++) {
					circleFragment.hotCircleViews[i].setText(circleHome.getHot().get(i).getName());
					// Each view's tag holds the matching hot-circle bean.
					circleFragment.hotCircleViews[i].setTag(circleHome.getHot().get(i));
					circleFragment.hotCircleViews[i].setVisibility(View.VISIBLE);
				}
				// "More" becomes clickable only after a successful load.
				circleFragment.moreCircleText.setClickable(true);
			} else {
				circleFragment.hotCircleLayout.setVisibility(View.GONE);
				circleFragment.conversationContainer.setVisibility(View.GONE);
				circleFragment.moreCircleText.setClickable(false);
				circleFragment.netErrorText.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			// commitAllowingStateLoss lets the add go through even after the activity has saved
			// its state, but the change may be lost if that state is restored.
			circleFragment.getActivity().getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.conversationlist_content,circleFragment.conversationListFragment)
					.commitAllowingStateLoss();
			break;
		case 3:
			circleFragment.getActivity().getSupportFragmentManager()
					.beginTransaction()
					.remove(circleFragment.conversationListFragment)
					.commitAllowingStateLoss();
			break;
		case 4:
			// Code 4 starts a fresh home request; its reply comes back here as 200, 1000 or 1001.
			circleFragment.loadHomeData();
			break;
		default:
			break;
		}
	}
}
