package com.kakao.adfit.nativead;

/**
 * A view that shows a video ad's player: the player calls back each part when it changes, and
 * updateVideoAd brings every part up to date at once.
 *
 * @see AdPlayerLifecycle
 */
public interface BindableView {

    void updateVideoAdImage();

    void onVideoAdInitialized();

    void updateVideoAdViewState();

    void updateVideoAdProgress();

    void updateVideoAdVolume();

    void updateVideoAdSize();

    void onVideoAdCompleted();

    void updateVideoAdSurface();

    /** Size first, so the image and the surface are laid out for the new ratio. */
    default void updateVideoAd() {
        updateVideoAdSize();
        updateVideoAdImage();
        updateVideoAdSurface();
        updateVideoAdVolume();
        updateVideoAdViewState();
        updateVideoAdProgress();
    }

    default void update() {
        updateVideoAd();
    }
}
