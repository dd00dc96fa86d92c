/*
 * Runnable that invalidates the held SnowFallView, requesting a fresh onDraw pass.
 */
package com.kakao.talk.widget.snowfall;

final class SnowFallView$3 implements Runnable {
	final SnowFallView view;

	SnowFallView$3(SnowFallView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.invalidate();
	}
}
