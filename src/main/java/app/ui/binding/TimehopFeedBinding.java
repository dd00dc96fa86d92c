/*
 * Holds seven views of a time hop item in final fields. The constructor copies them without
 * lookups or null checks, so a null passed in fails only when a caller uses that field. getRoot
 * returns the LinearLayout root with its own type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.android.widget.CollageLayout;
import com.kakao.story.ui.widget.ArticleTagsLayout;
import com.kakao.story.ui.widget.AspectRatioImageView;

/**
 * Binding of a time hop (memories) item: the collage of images, the video thumbnail and its
 * layout, the tags, the date and the description.
 */
public final class TimehopFeedBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CollageLayout clImages;
    public final AspectRatioImageView ivTimehopVideoThumbnail;
    public final ArticleTagsLayout llTags;
    /**
     * rlTimehopVideo and ivTimehopVideoThumbnail are separate fields from clImages, and nothing in
     * this class chooses between showing the collage and showing the video block.
     */
    public final RelativeLayout rlTimehopVideo;
    public final TextView tvTimehopDate;
    public final TextView tvTimehopDesc;

    public TimehopFeedBinding(LinearLayout rootView, CollageLayout clImages,
            AspectRatioImageView ivTimehopVideoThumbnail, ArticleTagsLayout llTags,
            RelativeLayout rlTimehopVideo, TextView tvTimehopDate, TextView tvTimehopDesc) {
        this.rootView = rootView;
        this.clImages = clImages;
        this.ivTimehopVideoThumbnail = ivTimehopVideoThumbnail;
        this.llTags = llTags;
        this.rlTimehopVideo = rlTimehopVideo;
        this.tvTimehopDate = tvTimehopDate;
        this.tvTimehopDesc = tvTimehopDesc;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
