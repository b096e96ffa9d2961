// Stand-in for the ibluz sound-effect device: connected when the framework's A2DP profile is connected.
package com.actions.ibluz.d;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

public class b {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private a_2 listener;
	private final Runnable reportConnected = new Runnable() {
		@Override
		public void run() {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (listener != null && adapter != null
					&& adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
				listener.a(null);
			}
		}
	};

	public interface a_2 {
		void a(BluetoothDevice device);

		void b(BluetoothDevice device);
	}

	b() {
	}

	public void a(a_2 listener) {
		this.listener = listener;
		mainHandler.post(reportConnected);
	}

	public void g() {
		listener = null;
		mainHandler.removeCallbacks(reportConnected);
	}
}
