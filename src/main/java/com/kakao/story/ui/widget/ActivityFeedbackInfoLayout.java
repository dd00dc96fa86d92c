/*
 * Row of comment, like and up icons with their counts, inflated from a fixed layout into this
 * RelativeLayout. The constructor checks that each required child exists and builds an
 * ActionTagItemBinding from them. It then applies two optional styled drawables and zeroes the
 * counts. bindModel fills the counts from an ActivityModel and reports whether any feedback
 * exists, and the setters restyle the text colors and the dislike image.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.util.StringUtils;

import app.resources.StyleableIds;
import app.ui.binding.ActionTagItemBinding;

public class ActivityFeedbackInfoLayout extends RelativeLayout {

    public final ActionTagItemBinding binding;

    public ActivityFeedbackInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching and then added, so view is the layout's own root, which is
        // passed to the binding as its root.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_feedback_action_and_count, this, false);
        addView(view);

        // id of the first required child view that could not be found
        int missingId = R.id.iv_comment;
        ImageView commentIcon = ViewBindings.findChildViewById(view, R.id.iv_comment);
        if (commentIcon != null) {
            // Each step moves missingId to the ID about to be looked up, so a failed lookup falls
            // through with that ID. For example, if tv_like_count is absent, the exception names
            // R.id.tv_like_count.
            missingId = R.id.iv_like;
            LikeButtonImageView likeIcon = ViewBindings.findChildViewById(view, R.id.iv_like);
            if (likeIcon != null) {
                missingId = R.id.iv_up;
                ImageView upIcon = ViewBindings.findChildViewById(view, R.id.iv_up);
                if (upIcon != null) {
                    missingId = R.id.ll_feed_comment_button;
                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_feed_comment_button) != null) {
                        missingId = R.id.ll_feed_like_button;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_feed_like_button) != null) {
                            missingId = R.id.ll_feed_up_button;
                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_feed_up_button) != null) {
                                LinearLayout root = (LinearLayout) view;
                                missingId = R.id.tv_comments_count;
                                TextView commentCountText = ViewBindings.findChildViewById(view, R.id.tv_comments_count);
                                if (commentCountText != null) {
                                    missingId = R.id.tv_like_count;
                                    TextView likeCountText = ViewBindings.findChildViewById(view, R.id.tv_like_count);
                                    if (likeCountText != null) {
                                        missingId = R.id.tv_up_count;
                                        TextView upCountText = ViewBindings.findChildViewById(view, R.id.tv_up_count);
                                        if (upCountText != null) {
                                            binding = new ActionTagItemBinding(root, commentIcon, likeIcon, upIcon,
                                                    root, commentCountText, likeCountText, upCountText);

                                            // Styleable index 0 becomes the comment icon's
                                            // background and index 1 replaces the up icon's image.
                                            // Each is skipped when unset.
                                            if (attrs != null) {
                                                TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.activityFeedbackInfoLayout);
                                                Drawable feedbackImg = a.getDrawable(0);
                                                Drawable upImg = a.getDrawable(1);
                                                a.recycle();

                                                if (feedbackImg != null) {
                                                    commentIcon.setBackground(feedbackImg);
                                                }
                                                if (upImg != null) {
                                                    upIcon.setImageDrawable(upImg);
                                                }
                                            }

                                            resetCounts();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. The message carries the full resource name of the
        // missing ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets all three count texts to "0" without changing their visibility.
     */
    public final void resetCounts() {
        binding.tvDesc1.setText("0");
        binding.tvDesc2.setText("0");
        binding.tvName.setText("0");
    }

    /**
     * Null and blinded models are handled alike: counts are reset and false is returned. The up
     * count keeps whatever visibility the previous bind gave it.
     */
    public final boolean bindModel(ActivityModel activityModel) {
        if (activityModel == null) {
            resetCounts();
            return false;
        }

        if (activityModel.isBlinded()) {
            resetCounts();
            return false;
        }

        boolean hasFeedback = false;
        int likeCount = activityModel.getLikeCount();
        int commentCount = activityModel.getCommentCount();
        int upCount = activityModel.getSympathyCount();

        // Only the up count is hidden at zero; the like and comment counts stay visible. Each
        // count is formatted by StringUtils.formatCount with 9999 as its second argument.
        if (upCount > 0) {
            binding.tvName.setVisibility(View.VISIBLE);
        } else {
            binding.tvName.setVisibility(View.GONE);
        }

        binding.tvDesc2.setText(StringUtils.formatCount(likeCount, 9999));
        binding.tvDesc1.setText(StringUtils.formatCount(commentCount, 9999));
        binding.tvName.setText(StringUtils.formatCount(upCount, 9999));
        // True if any count is positive. For example, 0 likes, 3 comments and 0 ups hides the up
        // count and returns true.
        if (likeCount > 0 || commentCount > 0 || upCount > 0) {
            hasFeedback = true;
        }

        return hasFeedback;
    }

    /**
     * The binding's ivProfile view must be a LikeButtonImageView for this cast to hold.
     */
    public void setDisLikeImage(int resourceId) {
        ((LikeButtonImageView) binding.ivProfile).setDisLikeImage(resourceId);
    }

    public void setTextColorResId(int colorResId) {
        // The same resolved color is applied to all three count texts.
        binding.tvDesc1.setTextColor(ContextCompat.getColor(getContext(), colorResId));
        binding.tvDesc2.setTextColor(ContextCompat.getColor(getContext(), colorResId));
        binding.tvName.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

}
