package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.MoreTextView;

/**
 * Binding of video_item, one video of the video feed: the info block with the object area, the
 * expandable text and the like, comment and share counts.
 */
public final class MoreTextBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout llInfo;
    public final LinearLayout llObjectPrimary;
    public final TextView tvCommentCount;
    public final MoreTextView tvContent;
    public final TextView tvLikeCount;
    public final TextView tvShareCount;

    public MoreTextBinding(FrameLayout rootView, LinearLayout llInfo, LinearLayout llObjectPrimary,
            TextView tvCommentCount, MoreTextView tvContent, TextView tvLikeCount, TextView tvShareCount) {
        this.rootView = rootView;
        this.llInfo = llInfo;
        this.llObjectPrimary = llObjectPrimary;
        this.tvCommentCount = tvCommentCount;
        this.tvContent = tvContent;
        this.tvLikeCount = tvLikeCount;
        this.tvShareCount = tvShareCount;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
