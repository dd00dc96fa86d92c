/*
 * Declares one no-argument callback, onSessionUpdated, for implementers to receive.
 */
package com.kakao.emoticon.interfaces;

public interface IEmoticonUpdateListener {

	public void onSessionUpdated();

}
