// Stand-in for the obfuscated OkHttp 2 Call: wraps com.squareup.okhttp.Call; h is called on OkHttp's thread.
package com.squareup.a;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class g {
	private final Call call;

	g(Call call) {
		this.call = call;
	}

	public void a(final h callback) {
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException exception) {
				callback.a(new af(request), exception);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				callback.a(new al(response));
			}
		});
	}
}
