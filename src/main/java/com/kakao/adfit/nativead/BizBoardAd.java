/*
 * Builds a BizBoard ad item on top of GroupItemFactory, giving it a display name and its own click
 * handler.
 */
package com.kakao.adfit.nativead;

import android.content.Context;
import android.graphics.Bitmap;

import com.kakao.adfit.core.AdRequestInfo;
import com.kakao.adfit.core.NativeAdClickHandler;

public final class BizBoardAd extends GroupItemFactory {

    private final NativeAdClickHandler eventSource;

    private final String displayName;

    private AdModel contentView;

    public BizBoardAd(
            Context context,
            String adUnitId,
            String id,
            NativeAd nativeAd,
            AdRequestInfo adRequestInfo,
            NativeAd.MainImage mainImage,
            Bitmap image
    ) {
        super(context, adUnitId, id, nativeAd, adRequestInfo, mainImage, image);
        // The name carries the ad unit and item ids: for example, unit "u1" and id "7" give
        // BizBoardAd(u1/7), or BizBoardHouseAd(u1/7) for a house ad.
        displayName = nativeAd.isHouseAd()
                ? "BizBoardHouseAd(" + adUnitId + "/" + id + ")"
                : "BizBoardAd(" + adUnitId + "/" + id + ")";
        // One handler is made per ad, and getEventSource() returns that same instance every time.
        eventSource = new NativeAdClickHandler(context, nativeAd, null, 4, null);
    }

    @Override
    public NativeAdClickHandler getEventSource() {
        return eventSource;
    }

    @Override
    public AdModel getContentView() {
        return contentView;
    }

    @Override
    public String getName() {
        return displayName;
    }

}
