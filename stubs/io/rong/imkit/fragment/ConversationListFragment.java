// Stand-in for the RongCloud conversation list fragment: keeps its Uri and shows an empty view.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ConversationListFragment extends Fragment {
	private Uri uri;

	public static ConversationListFragment getInstance() {
		return new ConversationListFragment();
	}

	/**
	 * The Uri is only stored and never read here, while the SDK fragment lists the conversations
	 * it names.
	 */
	public void setUri(Uri uri) {
		this.uri = uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}
}
