/*
 * Runnable that performs one of three deferred actions on a target object, with the kind chosen at
 * construction.
 */
package com.kakao.story.ui.widget;

import com.kakao.story.ui.widget.fastscroll.FastScroller;
import com.kakao.story.util.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedAction implements Runnable {
	public final int kind;
	public final Object target;

	public DelayedAction(int kind, Object object) {
		this.kind = kind;
		this.target = object;
	}

	@Override
	public final void run() {
		// Kind 0 shows the video widget's controls, and kind 1 fades out the fast scroller's
		// views. Any other kind clears the image loader's current request before processing its
		// queue, so the next queued request can start.
		switch (kind) {
			case 0:
				AbstractVideoWidget host = (AbstractVideoWidget) target;
				Intrinsics.checkNotNullParameter(host, "this$0");
				host.setControlsVisible(true);
				break;
			case 1:
				FastScroller.fadeOutViews((FastScroller) target);
				break;
			default:
				ImageLoader loader = (ImageLoader) target;
				loader.currentRequest = null;
				loader.processQueue();
				break;
		}
	}
}
