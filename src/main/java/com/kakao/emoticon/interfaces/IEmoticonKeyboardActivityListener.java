/*
 * Declares lifecycle callbacks for resume, pause, destroy and configuration changes, for
 * implementers.
 */
package com.kakao.emoticon.interfaces;

import android.content.res.Configuration;

public interface IEmoticonKeyboardActivityListener {

	public void onResume();

	public void onPause();

	public void onDestroy();

	public void onConfigurationChanged(Configuration newConfig);
}
