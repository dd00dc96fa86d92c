package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.kakao.adfit.ads.media.MediaAdView;

import j2.a_2;

/**
 * Wraps an ad view inside a RelativeLayout root. There is no inflate, so both views come from the
 * caller.
 */
public final class MediaAdBinding implements a_2 {
    public final RelativeLayout rootView;

    public final MediaAdView mediaAdView;

    public MediaAdBinding(RelativeLayout rootView, MediaAdView mediaAdView) {
        this.rootView = rootView;
        this.mediaAdView = mediaAdView;
    }

    @Override
    public View b() {
        return rootView;
    }

}
