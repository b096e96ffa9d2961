// Stand-in for the obfuscated OkHttp 2 Callback.
package com.squareup.a;

import java.io.IOException;

public interface h {
	void a(af request, IOException exception);

	void a(al response) throws IOException;
}
