/*
 * Holds the views of one caption picker item so callers read them as fields. The constructor only
 * stores what it is given and looks nothing up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.AspectRatioImageView;
import com.kakao.story.ui.widget.MultiLineEditTextWithActionDone;

/**
 * Binding of caption_media_picker_item: the views its callers read, found by id.
 */
public final class CaptionBinding implements ViewBinding {
    public final View rootView;
    public final View emptyBottom;
    public final View emptyTop;
    public final MultiLineEditTextWithActionDone etCaption;
    public final AspectRatioImageView ivImage;
    public final ImageView ivLoadFailed;
    public final ScrollView llMedia;
    public final TextView tvCount;
    // The same views under the names other callers read
    public final ScrollView scrollView;

    /**
     * No null checks: a null passed for llMedia stays null under both of its names.
     */
    public CaptionBinding(View rootView, View emptyBottom, View emptyTop,
            MultiLineEditTextWithActionDone etCaption, AspectRatioImageView ivImage, ImageView ivLoadFailed,
            ScrollView llMedia, TextView tvCount) {
        this.rootView = rootView;
        this.emptyBottom = emptyBottom;
        this.emptyTop = emptyTop;
        this.etCaption = etCaption;
        this.ivImage = ivImage;
        this.ivLoadFailed = ivLoadFailed;
        this.llMedia = llMedia;
        this.tvCount = tvCount;
        this.scrollView = llMedia;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
