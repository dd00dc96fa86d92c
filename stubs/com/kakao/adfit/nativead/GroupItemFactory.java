// Stand-in for the ad SDK's base of a loaded talk native ad (com.kakao.adfit.nativead.GroupItemFactory,
// as the project's files name it), whose class the first commit lacks: a TalkNativeAdModel made from
// one NativeAd and its downloaded media image. Its getters give what TalkNativeAdBinderImpl and
// TalkNativeAdPresenter read from them: the media size (getWidth, getAdType: the height), the url a
// click opens (getButtonText) with its trackers (getTags), the ad unit (getLandingUrl), the ad info
// page (getDescription) and its place (getBounds). Its events go on to the subclass's event source.
package com.kakao.adfit.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.kakao.adfit.core.AdRequestInfo;
import com.kakao.adfit.core.NativeAdClickHandler;
import com.kakao.adfit.util.AdLogger;

import java.util.List;

public abstract class GroupItemFactory implements TalkNativeAdModel {
    private final Context context;
    private final String adUnitId;
    private final String id;
    private final NativeAd nativeAd;
    private final AdRequestInfo requestInfo;
    private final NativeAd.MainImage mainImage;
    private final Bitmap image;

    public GroupItemFactory(Context context, String adUnitId, String id, NativeAd nativeAd, AdRequestInfo requestInfo,
                            NativeAd.MainImage mainImage, Bitmap image) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.id = id;
        this.nativeAd = nativeAd;
        this.requestInfo = requestInfo;
        this.mainImage = mainImage;
        this.image = image;
    }

    public abstract NativeAdClickHandler getEventSource();

    public abstract AdModel getContentView();

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    public final AdRequestInfo getRequestInfo() {
        return requestInfo;
    }

    @Override
    public AdModel getRenderer() {
        return getContentView();
    }

    /** The media width: the size the ad gives, else the image's. */
    @Override
    public int getWidth() {
        return mainImage != null && mainImage.getWidth() > 0 ? mainImage.getWidth() : image != null ? image.getWidth() : 0;
    }

    /** The media height (TalkNativeAdPresenter sizes the media view with getWidth and this). */
    @Override
    public int getAdType() {
        return mainImage != null && mainImage.getHeight() > 0 ? mainImage.getHeight() : image != null ? image.getHeight() : 0;
    }

    @Override
    public Drawable getIcon() {
        return image == null ? null : new SizedBitmapDrawable(image, getWidth(), getAdType(), context.getResources());
    }

    @Override
    public CharSequence getTitle() {
        return nativeAd.getTitle();
    }

    /** The url a click on the ad opens. */
    @Override
    public String getButtonText() {
        NativeAd.Link link = mainImage != null ? mainImage.getLink() : null;
        return link != null ? link.getUrl() : nativeAd.getLandingUrl();
    }

    /** The urls told of a click. */
    @Override
    public List<String> getTags() {
        return nativeAd.getClickTrackers();
    }

    /** The ad unit the ad was loaded for; the layout shows it as its ad unit. */
    @Override
    public String getLandingUrl() {
        return adUnitId;
    }

    /** The ad info page. */
    @Override
    public String getDescription() {
        return nativeAd.getAdInfoUrl();
    }

    @Override
    public Rect getBounds() {
        return nativeAd.getAdInfoBounds();
    }

    @Override
    public String getFeedbackUrl() {
        return nativeAd.getFeedbackUrl();
    }

    @Override
    public Long getExpireTime() {
        return nativeAd.getExpireTime();
    }

    /** The share of the ad that must be on screen for it to count as seen, or null (the default). */
    @Override
    public Float getRating() {
        return nativeAd.getViewableRatio();
    }

    @Override
    public void notifyReady() {
        AdLogger.debug(getName() + " is ready.");
        getEventSource().readyEvent().send();
    }

    @Override
    public void notifyError() {
        AdLogger.debug(getName() + " has failed. [id = " + id + "]");
        getEventSource().errorEvent().send();
    }

    @Override
    public void notifyImpression() {
        AdLogger.debug(getName() + " is shown.");
        getEventSource().impressionEvent().send();
    }

    @Override
    public void notifyClick() {
        AdLogger.debug(getName() + " is clicked.");
        getEventSource().clickEvent().send();
    }

    @Override
    public void notifyClose() {
        AdLogger.debug(getName() + " is closed.");
        getEventSource().closeEvent().send();
    }
}
