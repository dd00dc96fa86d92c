/*
 * Callbacks for mute changes, ad receipt and playable-state changes, on top of AdListener.
 */
package com.kakao.adfit.ads.media;

import com.kakao.adfit.ads.AdListener;

public interface NativeAdListener extends AdListener {
  void onMuteChanged(boolean isMuted);
  void onAdReceived();
  void onAdStateChanged(int playable);
}
