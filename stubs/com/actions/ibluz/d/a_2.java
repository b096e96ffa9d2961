// Stand-in for the ibluz device factory.
package com.actions.ibluz.d;

import android.content.Context;

public class a_2 {

	public static b a(Context context) {
		return new b();
	}
}
