/*
 * Enumerates activity lifecycle states as constants: start, stop, pause, resume, destroy.
 */
package com.kakao.story.ui.activity;

public interface LifeCycleObservable {
	public static enum STATE { ONSTART, ONSTOP, ONPAUSE, ONRESUME, ONDESTORY}
}
