/*
 * Inflates the list-type suggested activity item, checks that all of its required child views
 * exist, and keeps references to the thumbnail, title, view-count, view-button and like-count
 * views. Item clicks are reported through the listener it holds, which
 * SuggestedActivityClickListener calls. It takes no part in the event bus: it reports no observer,
 * and its register and unregister methods do nothing.
 */
package app.feed.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.ui.layout.main.feed.FeedSuggestedArticlesListener;
import com.kakao.story.ui.widget.SuggestedListLayout;

import app.feed.ui.BaseLayout;
import app.ui.binding.SuggestedActivityItemForListTypeBinding;
import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SuggestedActivityViewHolder extends BaseLayout<SuggestedActivityItemForListTypeBinding> {
    /**
     * This is the FeedSuggestedArticlesListener given to the constructor, held by its
     * SuggestedActionListener type. It is final, so it cannot be swapped after construction.
     */
    public final SuggestedListLayout.SuggestedActionListener listener;
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final TextView viewCountView;
    public final ImageView viewButton;
    public final TextView likeCountView;

    public SuggestedActivityViewHolder(Context context, SuggestedListLayout suggestedListLayout, FeedSuggestedArticlesListener feedSuggestedArticlesListener) {
        // The binding is built in a static helper because Java needs the super call first, and no
        // instance code can run before it. The view fields below are read from getBinding() after
        // that call.
        super(context, inflateBinding(context, suggestedListLayout));
        this.listener = feedSuggestedArticlesListener;
        // checkNotNullExpressionValue throws, naming the field, if a binding field is null.
        ImageView imageView = getBinding().ivThumbnail;
        Intrinsics.checkNotNullExpressionValue(imageView, "ivThumbnail");
        this.thumbnailView = imageView;
        TextView textView = getBinding().tvTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "tvTitle");
        this.titleView = textView;
        TextView textView2 = getBinding().tvSuggestViewCount;
        Intrinsics.checkNotNullExpressionValue(textView2, "tvSuggestViewCount");
        this.viewCountView = textView2;
        ImageView imageView2 = getBinding().ivSuggestViewBtn;
        Intrinsics.checkNotNullExpressionValue(imageView2, "ivSuggestViewBtn");
        this.viewButton = imageView2;
        TextView textView3 = getBinding().tvSuggestLikeCount;
        Intrinsics.checkNotNullExpressionValue(textView3, "tvSuggestLikeCount");
        this.likeCountView = textView3;
    }

    private static SuggestedActivityItemForListTypeBinding inflateBinding(Context context, SuggestedListLayout suggestedListLayout) {
        // The view is inflated with the list layout as parent, for layout params, and with
        // attachToRoot false, so it is not added to the list here.
        View view = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)").inflate(R.layout.suggested_activity_item_for_list_type, suggestedListLayout, false);
        // missingId is set before each lookup to the id being checked. The lookups run in a fixed
        // order and stop at the first null, so the exception names the first view that is missing.
        int missingId = R.id.fl_thumbnail_layout;
        // The thumbnail frame, the like button and the like layout are only checked for presence.
        // They are not passed into the binding.
        if (((FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_thumbnail_layout)) != null) {
            missingId = R.id.iv_suggest_like_btn;
            if (((ImageView) ViewBindings.findChildViewById(view, R.id.iv_suggest_like_btn)) != null) {
                missingId = R.id.iv_suggest_view_btn;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_suggest_view_btn);
                if (imageView != null) {
                    missingId = R.id.iv_thumbnail;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_thumbnail);
                    if (imageView2 != null) {
                        missingId = R.id.ll_suggest_like_layout;
                        if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_suggest_like_layout)) != null) {
                            missingId = R.id.tv_suggest_like_count;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_suggest_like_count);
                            if (textView != null) {
                                missingId = R.id.tv_suggest_view_count;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_suggest_view_count);
                                if (textView2 != null) {
                                    missingId = R.id.tv_title;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                    if (textView3 != null) {
                                        // The root view is cast to RelativeLayout, so the layout's
                                        // root must be one.
                                        return new SuggestedActivityItemForListTypeBinding((RelativeLayout) view, imageView, imageView2, textView, textView2, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only after a failed lookup. getResourceName turns the id into its
        // package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean hasObserver() {
        // The holder reports no observer, which matches the empty register and unregister methods
        // below.
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
