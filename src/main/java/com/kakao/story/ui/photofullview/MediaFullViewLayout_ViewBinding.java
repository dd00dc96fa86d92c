/*
 * Fills the view fields of a MediaFullViewLayout from its root view, then releases them on unbind.
 * The constructor looks up eighteen views by resource id and stores each in the target's matching
 * field. It fails fast if an id is absent, or if a typed field's view has the wrong class. unbind
 * reverses this by clearing every field it set and the stored target. A binding can be unbound
 * only once, because a second call finds target null and throws.
 */
package com.kakao.story.ui.photofullview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ActivityFeedbackInfoLayout;
import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.LikeButtonImageView;
import com.kakao.story.ui.widget.SafeViewPager;

public class MediaFullViewLayout_ViewBinding implements Unbinder {
    /**
     * The layout whose fields are filled. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private MediaFullViewLayout target;

    /**
     * Precondition: view must contain every listed id. A required lookup throws
     * IllegalStateException naming the quoted field when its id is missing. Fields assigned before
     * the failing lookup keep their values.
     */
    public MediaFullViewLayout_ViewBinding(MediaFullViewLayout mediaFullViewLayout, View view) {
        this.target = mediaFullViewLayout;
        // The typed lookup also casts to the given class, so a view of another type under that id
        // fails here with a message, not later with a bare ClassCastException.
        mediaFullViewLayout.ivLike = Utils.findRequiredViewAsType(view, R.id.iv_like, "field 'ivLike'", LikeButtonImageView.class);
        mediaFullViewLayout.ivComment = Utils.findRequiredViewAsType(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
        mediaFullViewLayout.ivShare = Utils.findRequiredViewAsType(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        mediaFullViewLayout.ivUp = Utils.findRequiredViewAsType(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
        mediaFullViewLayout.feedbackInfoLayout = Utils.findRequiredViewAsType(view, R.id.ll_feedback_info, "field 'feedbackInfoLayout'", ActivityFeedbackInfoLayout.class);
        mediaFullViewLayout.vpImages = Utils.findRequiredViewAsType(view, R.id.vp_images, "field 'vpImages'", SafeViewPager.class);
        // Plain View fields use the untyped lookup, so only the id's presence is checked for them,
        // not the class.
        mediaFullViewLayout.loading = Utils.findRequiredView(view, R.id.pb_loading, "field 'loading'");
        mediaFullViewLayout.left = Utils.findRequiredView(view, R.id.iv_left, "field 'left'");
        mediaFullViewLayout.right = Utils.findRequiredView(view, R.id.iv_right, "field 'right'");
        mediaFullViewLayout.tvCaption = Utils.findRequiredViewAsType(view, R.id.tv_caption, "field 'tvCaption'", TextView.class);
        mediaFullViewLayout.footer = Utils.findRequiredView(view, R.id.ll_footer, "field 'footer'");
        // llCaption is looked up under the id ll_cpation, spelled as in the resources.
        mediaFullViewLayout.llCaption = Utils.findRequiredView(view, R.id.ll_cpation, "field 'llCaption'");
        mediaFullViewLayout.dimBg = Utils.findRequiredView(view, R.id.dim_bg, "field 'dimBg'");
        mediaFullViewLayout.dimTop = Utils.findRequiredView(view, R.id.dim_top, "field 'dimTop'");
        // dimBottom takes the view with id fl_article_comment_item, so changes to that layout item
        // reach this field.
        mediaFullViewLayout.dimBottom = Utils.findRequiredView(view, R.id.fl_article_comment_item, "field 'dimBottom'");
        mediaFullViewLayout.articleDetail = Utils.findRequiredView(view, R.id.tv_article, "field 'articleDetail'");
        mediaFullViewLayout.animatedEmotionView = Utils.findRequiredViewAsType(view, R.id.view_animated_emotion, "field 'animatedEmotionView'", AnimatedEmotionView.class);
        mediaFullViewLayout.rlFeedBack = Utils.findRequiredView(view, R.id.rl_feedback, "field 'rlFeedBack'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // A local copy keeps the layout reachable after target itself is cleared below.
        MediaFullViewLayout mediaFullViewLayout = this.target;
        if (mediaFullViewLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind reaches the null check and
        // throws instead of clearing twice.
        this.target = null;
        // After this point the layout no longer holds these views, and any access to the fields
        // sees null.
        mediaFullViewLayout.ivLike = null;
        mediaFullViewLayout.ivComment = null;
        mediaFullViewLayout.ivShare = null;
        mediaFullViewLayout.ivUp = null;
        mediaFullViewLayout.feedbackInfoLayout = null;
        mediaFullViewLayout.vpImages = null;
        mediaFullViewLayout.loading = null;
        mediaFullViewLayout.left = null;
        mediaFullViewLayout.right = null;
        mediaFullViewLayout.tvCaption = null;
        mediaFullViewLayout.footer = null;
        mediaFullViewLayout.llCaption = null;
        mediaFullViewLayout.dimBg = null;
        mediaFullViewLayout.dimTop = null;
        mediaFullViewLayout.dimBottom = null;
        mediaFullViewLayout.articleDetail = null;
        mediaFullViewLayout.animatedEmotionView = null;
        mediaFullViewLayout.rlFeedBack = null;
    }
}
