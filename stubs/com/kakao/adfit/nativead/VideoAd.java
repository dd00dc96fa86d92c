// Stand-in for the ad SDK's VideoAd (com.kakao.adfit.nativead), whose class the first commit lacks: a
// video ad that a biz board expands into: the video's url and size, its still image and its
// call-to-action button.
package com.kakao.adfit.nativead;

import android.graphics.Bitmap;

import com.kakao.adfit.request.AdEventTracker;

public final class VideoAd extends AdModel {
    private final String videoUrl;
    private final int width;
    private final int height;
    private final Bitmap image;
    private final NativeAd.CallToAction callToAction;
    private final AdEventTracker eventTracker;

    public VideoAd(String videoUrl, int width, int height, Bitmap image, NativeAd.CallToAction callToAction,
                   AdEventTracker eventTracker, boolean disableViewabilityTracking) {
        super(disableViewabilityTracking);
        this.videoUrl = videoUrl;
        this.width = width;
        this.height = height;
        this.image = image;
        this.callToAction = callToAction;
        this.eventTracker = eventTracker;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getImage() {
        return image;
    }

    public NativeAd.CallToAction getCallToAction() {
        return callToAction;
    }

    @Override
    public AdEventTracker getEventTracker() {
        return eventTracker;
    }
}
