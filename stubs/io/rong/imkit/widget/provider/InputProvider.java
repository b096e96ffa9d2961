// Stand-in for the RongCloud input provider base types.
package io.rong.imkit.widget.provider;

public abstract class InputProvider {

	public abstract static class ExtendProvider extends InputProvider {
	}
}
