// Stand-in for the Baidu push callback that f creates with its push token.
package com.baidu.android.pushservice.e;

class g {

	g(f bind, String token) {
	}
}
