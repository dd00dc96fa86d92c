/*
 * Builds one list-style suggested hashtag item. The static helper inflates the item under the
 * given list and checks its thumbnail frame, thumbnail, description, story count and title in that
 * order. The constructor then copies four of those views out of the binding into public fields for
 * callers to fill. Like the other suggested items, it never subscribes to events.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.layout.main.feed.FeedItemListener;
import com.kakao.story.ui.widget.SuggestedListLayout;

import views.ViewFinder;
import binding.SuggestedHashTagListItemLayoutBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SuggestedHashTagListItemLayout extends BaseLayout<SuggestedHashTagListItemLayoutBinding> {
    /**
     * Holds the FeedItemListener passed to the constructor, which must therefore be assignable to
     * the list's item click listener type.
     */
    public final SuggestedListLayout.ItemClickListener listener;
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView description;
    public final TextView storyCount;

    public SuggestedHashTagListItemLayout(Context context, SuggestedListLayout parent, FeedItemListener listener) {
        super(context, inflateBinding(context, parent));
        this.listener = listener;
        // Each binding field is checked for null before it is stored; a null one throws a
        // NullPointerException whose message names the expression, such as binding.tvTitle.
        ImageView imageView = getBinding().ivThumbnail;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivThumbnail");
        this.thumbnail = imageView;
        TextView textView = getBinding().tvTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitle");
        this.title = textView;
        TextView textView2 = getBinding().tvDescription;
        Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvDescription");
        this.description = textView2;
        TextView textView3 = getBinding().tvStoryCount;
        Intrinsics.checkNotNullExpressionValue(textView3, "binding.tvStoryCount");
        this.storyCount = textView3;
    }

    // Inflates the item and binds every required child view; the first missing one fails with its resource name.
    private static SuggestedHashTagListItemLayoutBinding inflateBinding(Context context, SuggestedListLayout parent) {
        // A null context fails at once, with a message naming the parameter, before any inflation
        // happens.
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
        View view = inflater.inflate(R.layout.suggested_hashtag_item_for_list_type, parent, false);
        int id = R.id.fl_thumbnail_layout;
        // The frame only has to exist; the binding does not receive it.
        if ((FrameLayout) ViewFinder.findChildViewById(R.id.fl_thumbnail_layout, view) != null) {
            id = R.id.iv_thumbnail;
            ImageView thumbnail = (ImageView) ViewFinder.findChildViewById(R.id.iv_thumbnail, view);
            if (thumbnail != null) {
                id = R.id.tv_description;
                TextView description = (TextView) ViewFinder.findChildViewById(R.id.tv_description, view);
                if (description != null) {
                    id = R.id.tv_story_count;
                    TextView storyCount = (TextView) ViewFinder.findChildViewById(R.id.tv_story_count, view);
                    if (storyCount != null) {
                        id = R.id.tv_title;
                        TextView title = (TextView) ViewFinder.findChildViewById(R.id.tv_title, view);
                        if (title != null) {
                            // Arguments follow the same order as the lookups above, with the root
                            // cast to RelativeLayout.
                            return new SuggestedHashTagListItemLayoutBinding((RelativeLayout) view, thumbnail,
                                    description, storyCount, title);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returning false here pairs with the empty register and unregister methods.
     */
    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {
    }
}
