/*
 * Builds one row of a suggested-article list. It inflates the row layout against its parent list,
 * checks that eight views exist, and keeps five of them in final fields: thumbnail, title, view
 * count, view button and like count. It also keeps the item listener. Construction fails with a
 * NullPointerException that names the first missing view, and like HideFeedFeedbackItemLayout it
 * does no event bus work.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.SuggestedListLayout;

import binding.SuggestedArticleListItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestedArticleListItemLayout extends BaseLayout<SuggestedArticleListItemBinding> {
    /**
     * Typed as SuggestedListLayout.ItemListener while the constructor takes a
     * SuggestedArticleListener, so the latter must be assignable to it.
     */
    public final SuggestedListLayout.ItemListener listener;
    public final ImageView thumbnailView;
    public final TextView titleView;
    public final TextView viewCountView;
    public final ImageView viewButton;
    public final TextView likeCountView;

    public SuggestedArticleListItemLayout(Context context, SuggestedListLayout suggestedListLayout, SuggestedArticleListener listener) {
        // The binding is built in a static helper so it can be passed to super before any field is
        // set.
        super(context, inflateBinding(context, suggestedListLayout));
        this.listener = listener;
        ImageView imageView = getBinding().ivThumbnail;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivThumbnail");
        this.thumbnailView = imageView;
        TextView textView = getBinding().tvTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitle");
        this.titleView = textView;
        TextView textView2 = getBinding().tvSuggestViewCount;
        Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvSuggestViewCount");
        this.viewCountView = textView2;
        ImageView imageView2 = getBinding().ivSuggestViewBtn;
        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.ivSuggestViewBtn");
        this.viewButton = imageView2;
        TextView textView3 = getBinding().tvSuggestLikeCount;
        Intrinsics.checkNotNullExpressionValue(textView3, "binding.tvSuggestLikeCount");
        this.likeCountView = textView3;
    }

    // Inflates the layout into the list and binds its required views, failing on a missing one.
    private static SuggestedArticleListItemBinding inflateBinding(Context context, SuggestedListLayout suggestedListLayout) {
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
        // The list is passed as the parent so the root gets layout params suited to it.
        // attachToRoot is false, which leaves adding the view to the caller.
        View view = inflater.inflate(R.layout.suggested_activity_item_for_list_type, suggestedListLayout, false);
        // Each check sets id first, so on failure id holds the first missing view. For example, if
        // every view up to the thumbnail exists but iv_thumbnail does not, the message names
        // iv_thumbnail.
        int id = R.id.fl_thumbnail_layout;
        // The frame, the like button and the like layout are only checked for presence; the
        // binding never receives them.
        if ((FrameLayout) a2.a_2.S(id, view) != null) {
            id = R.id.iv_suggest_like_btn;
            if ((ImageView) a2.a_2.S(id, view) != null) {
                id = R.id.iv_suggest_view_btn;
                ImageView viewButton = (ImageView) a2.a_2.S(id, view);
                if (viewButton != null) {
                    id = R.id.iv_thumbnail;
                    ImageView thumbnail = (ImageView) a2.a_2.S(id, view);
                    if (thumbnail != null) {
                        id = R.id.ll_suggest_like_layout;
                        if ((LinearLayout) a2.a_2.S(id, view) != null) {
                            id = R.id.tv_suggest_like_count;
                            TextView likeCount = (TextView) a2.a_2.S(id, view);
                            if (likeCount != null) {
                                id = R.id.tv_suggest_view_count;
                                TextView viewCount = (TextView) a2.a_2.S(id, view);
                                if (viewCount != null) {
                                    id = R.id.tv_title;
                                    TextView title = (TextView) a2.a_2.S(id, view);
                                    if (title != null) {
                                        // The root is cast to RelativeLayout, so the layout's root
                                        // element must be one. The binding takes six views: the
                                        // root plus the five cached in fields.
                                        return new SuggestedArticleListItemBinding((RelativeLayout) view, viewButton, thumbnail, likeCount, viewCount, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. getResourceName turns the numeric id into its resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final boolean hasObserver() {
        // False, and the register and unregister methods below do nothing, so this row needs no
        // event bus teardown.
        return false;
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final void registerEventBus() {
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final void unRegisterEventBus() {
    }
}
