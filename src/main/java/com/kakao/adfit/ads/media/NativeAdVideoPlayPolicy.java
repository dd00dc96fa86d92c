/*
 * Holds two independent flags, general auto-play and Wi-Fi-only auto-play, both false until set;
 * this class only stores and returns them.
 */
package com.kakao.adfit.ads.media;

public final class NativeAdVideoPlayPolicy {
    private boolean autoPlayEnabled;
    private boolean wifiAutoPlayEnabled;

    public final boolean getAutoPlayEnabled() {
        return this.autoPlayEnabled;
    }

    public final boolean getWifiAutoPlayEnabled() {
        return this.wifiAutoPlayEnabled;
    }

    public final void setAutoPlayEnabled(boolean z) {
        this.autoPlayEnabled = z;
    }

    public final void setWifiAutoPlayEnabled(boolean z) {
        this.wifiAutoPlayEnabled = z;
    }
}
