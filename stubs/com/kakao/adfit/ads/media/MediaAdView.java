// Stand-in for the ad SDK's MediaAdView (com.kakao.adfit.ads.media), whose class the first commit
// lacks: the view that shows an ad's image (or a video's preview image), filling its width at the
// image's aspect ratio.
package com.kakao.adfit.ads.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaAdView extends FrameLayout {
    private final ImageView mainImageView;

    public MediaAdView(Context context) {
        this(context, null);
    }

    public MediaAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainImageView = new ImageView(context);
        mainImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mainImageView.setAdjustViewBounds(true);
        addView(mainImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final ImageView getMainImageView() {
        return mainImageView;
    }

    /** A click on one of its inner views counts as a click on the ad view. */
    public static void k(MediaAdView mediaAdView, View view) {
        mediaAdView.performClick();
    }
}
