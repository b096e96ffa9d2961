// Stand-in for the Baidu push bind-response callback that f implements.
package com.baidu.android.pushservice.e;

import java.util.HashMap;

interface o {
	void a(int error, HashMap<String, String> response);
}
