/*
 * Builds a one-line feedback row with an icon and a text view, and keeps the feed listener and
 * feedback listener passed to it. The binding is made by a static helper before the superclass
 * constructor runs, so construction fails early with a NullPointerException that names the first
 * missing view. The row opts out of the event bus: it reports no observer, and both register
 * methods do nothing.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import com.kakao.story.R;
import com.kakao.story.ui.layout.BaseLayout;

import binding.HideFeedFeedbackItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class HideFeedFeedbackItemLayout extends BaseLayout<HideFeedFeedbackItemBinding> {
    public final HideFeedbackListener feedbackListener;
    public final FeedItemLayout.FeedEventListener feedListener;
    public final ImageView iconView;
    public final TextView feedbackText;

    public interface HideFeedbackListener {
        void onFeedbackClicked();
    }

    public HideFeedFeedbackItemLayout(Context context, FeedItemLayout.FeedEventListener feedEventListener, HideFeedbackListener hideFeedbackListener) {
        // inflateBinding is static because it runs inside the super(...) argument, before this
        // exists.
        super(context, inflateBinding(context));
        this.feedListener = feedEventListener;
        this.feedbackListener = hideFeedbackListener;
        // Both views are copied into final fields after a non-null check, so later code can use
        // them directly.
        ImageView imageView = getBinding().ivIcon;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivIcon");
        this.iconView = imageView;
        TextView textView = getBinding().tvFeedHideFeedbackItem;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvFeedHideFeedbackItem");
        this.feedbackText = textView;
    }

    // Inflates the layout and binds its required views, failing on a missing one.
    private static HideFeedFeedbackItemBinding inflateBinding(Context context) {
        View view = j_2.f("context", context, context, "layoutInflater", R.layout.feed_hide_feedback_item_layout, null, false);
        // id tracks the view being looked up, so the error names the one that is missing. With no
        // icon the message names iv_icon; with the icon present but no text view it names
        // tv_feed_hide_feedback_item.
        int id = R.id.iv_icon;
        ImageView imageView = (ImageView) a2.a_2.S(id, view);
        if (imageView != null) {
            // The inflated root is itself the LinearLayout, so this cast holds only if the
            // layout's root element is one.
            LinearLayout layout = (LinearLayout) view;
            TextView textView = (TextView) a2.a_2.S(R.id.tv_feed_hide_feedback_item, view);
            if (textView != null) {
                return new HideFeedFeedbackItemBinding(layout, imageView, textView);
            }
            id = R.id.tv_feed_hide_feedback_item;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final boolean hasObserver() {
        // False, and the register and unregister methods below do nothing, because this row makes
        // no event bus subscription.
        return false;
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final void registerEventBus() {
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final void unRegisterEventBus() {
    }
}
