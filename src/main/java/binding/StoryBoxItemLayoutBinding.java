/*
 * Keeps the RelativeLayout root of a story item with its CircleImageView brand icon, a thumbnail
 * ImageView and three TextViews for title, writer and description.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CircleImageView;

/**
 * Binding of suggested_brand_story_item: the views its callers read, found by id.
 */
public final class StoryBoxItemLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CircleImageView ivBrandIcon;
    public final ImageView ivThumbnail;
    public final TextView tvDescription;
    public final TextView tvTitle;
    public final TextView tvWriter;

    /**
     * Only stores the six references; there is no bind method here, so finding each view by id is
     * left to the code that calls this constructor.
     */
    public StoryBoxItemLayoutBinding(RelativeLayout rootView, CircleImageView ivBrandIcon,
            ImageView ivThumbnail, TextView tvDescription, TextView tvTitle, TextView tvWriter) {
        this.rootView = rootView;
        this.ivBrandIcon = ivBrandIcon;
        this.ivThumbnail = ivThumbnail;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.tvWriter = tvWriter;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
