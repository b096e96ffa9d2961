// Stand-in for the Baidu push manager that f finishes binding with.
package com.baidu.android.pushservice.e;

import android.content.Context;

class e {
	Context b;

	void a(String apiKey, String value, boolean enabled) {
	}

	void c(String apiKey, String first, String second, g callback) {
	}
}
