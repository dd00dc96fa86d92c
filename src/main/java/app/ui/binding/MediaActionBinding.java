/*
 * Holds the photo-save and video-save rows of the media action menu together with their
 * DividedLinearLayout root. getRoot returns the root typed as DividedLinearLayout, so callers can
 * use its own methods without casting.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.DividedLinearLayout;

/**
 * Binding of media_action_menu: the views its callers read, found by id.
 */
public final class MediaActionBinding implements ViewBinding {
    public final DividedLinearLayout rootView;
    public final LinearLayout llSavePhoto;
    public final LinearLayout llSaveVideo;

    public MediaActionBinding(DividedLinearLayout rootView, LinearLayout llSavePhoto,
            LinearLayout llSaveVideo) {
        this.rootView = rootView;
        this.llSavePhoto = llSavePhoto;
        this.llSaveVideo = llSaveVideo;
    }

    @Override
    public DividedLinearLayout getRoot() {
        return this.rootView;
    }
}
