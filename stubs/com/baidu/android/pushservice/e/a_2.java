// Stand-in for the Baidu push bind listener that f reports to.
package com.baidu.android.pushservice.e;

class a_2 {

	void a(int error, String json) {
	}
}
