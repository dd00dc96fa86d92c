// Stand-in for the ad SDK's OnPrivateAdEventListener (com.kakao.adfit.ads), whose class the first
// commit lacks: lets the app open an ad's landing url itself instead of the SDK.
package com.kakao.adfit.ads;

public interface OnPrivateAdEventListener {
    void onPrivateAdEvent(String url);
}
