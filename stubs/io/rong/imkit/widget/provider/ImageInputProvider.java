// Stand-in for the RongCloud "send picture" input button.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {

	/**
	 * The context is ignored, and no icon, title or click action is given.
	 */
	public ImageInputProvider(RongContext context) {
	}
}
