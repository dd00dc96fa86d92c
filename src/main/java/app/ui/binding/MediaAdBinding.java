/*
 * Creates or wraps the media_ad layout. inflate builds the view and passes it to bind, which casts
 * the root and looks up the ad view by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;

import com.kakao.adfit.ads.media.MediaAdView;

/**
 * Binding of media_ad: an ad view inside a RelativeLayout root.
 */
public final class MediaAdBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final MediaAdView mediaAdView;

    public MediaAdBinding(RelativeLayout rootView, MediaAdView mediaAdView) {
        this.rootView = rootView;
        this.mediaAdView = mediaAdView;
    }

    public static MediaAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attach is false lets the inflater build layout params from it.
        // The add happens next only when attachToParent is true, and that path needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.media_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MediaAdBinding bind(View root) {
        // mediaAdView takes whatever findViewById returns, which is null when no view has that ID.
        // The root cast requires a RelativeLayout.
        return new MediaAdBinding((RelativeLayout) root, (MediaAdView) root.findViewById(R.id.mediaAdView));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
