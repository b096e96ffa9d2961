// Stand-in for the Baidu push utility that f uses to build its push token.
package com.baidu.android.pushservice.util;

import android.content.Context;

public class f {

	public static String d(Context context, String channelId, String userId) {
		return null;
	}
}
