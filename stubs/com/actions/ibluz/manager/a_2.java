// Stand-in for the ibluz sound-effect manager: records the preset it is given; reports ready on the
// main looper after construction.
package com.actions.ibluz.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.d.b;

public class a_2 {
	private BluzManagerData.i readyListener;
	private int preset;

	public a_2(Context context, b device, BluzManagerData.i readyListener) {
		this.readyListener = readyListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (a_2.this.readyListener != null) {
					a_2.this.readyListener.a();
				}
			}
		});
	}

	public void a(int preset) {
		this.preset = preset;
	}

	public void b(int preset) {
		this.preset = preset;
	}

	public void a(BluzManagerData.i readyListener) {
		this.readyListener = readyListener;
	}

	public void a() {
	}
}
