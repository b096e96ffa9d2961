// Stand-in for the RongCloud photo viewer fragment: shows an empty view.
package io.rong.imkit.tools;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PhotoFragment extends Fragment {

	public interface PhotoDownloadListener {
		void onDownloaded(Uri file);

		void onDownloadError();
	}

	/**
	 * Empty: nothing is loaded and the listener is never called, unlike the SDK's viewer.
	 */
	public void initPhoto(Uri photo, Uri thumbnail, PhotoDownloadListener listener) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}
}
