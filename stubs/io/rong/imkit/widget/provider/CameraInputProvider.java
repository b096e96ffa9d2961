// Stand-in for the RongCloud "take photo" input button.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

	/**
	 * The context is ignored, and no icon, title or click action is given.
	 */
	public CameraInputProvider(RongContext context) {
	}
}
