/*
 * Shows a recommended channel in a category list. The base class fills the profile, name, status,
 * follow button and image grid, and this subclass adds a line with the article and follower
 * counts. Profile and image clicks from the base class reach an optional ClickListener only when
 * both the iid and the section are known.
 */
package com.kakao.story.ui.category;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import binding.ChannelCategoryRecommendedItemBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ChannelItem;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ViewableData;

import profile.ProfileModelInterface;

import java.text.NumberFormat;

import text.TextFormatter;

import views.ViewFinder;

public final class ChannelCategoryRecommendedItemLayout extends ProfileWithArticleImageItemLayout<ChannelCategoryRecommendedItemBinding> {
    public final ClickListener listener;

    public interface ClickListener {
        void onClickImage(String iid, String section);

        void onClickProfile(ProfileModelInterface profileModel, String iid, String section);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public ChannelCategoryRecommendedItemLayout(Context context, ClickListener clickListener) {
        super(context, createBinding(context), ViewableData.Type.CHANNEL_CATEGORY);
        this.listener = clickListener;
    }

    private static ChannelCategoryRecommendedItemBinding createBinding(Context context) {
        // Only the divider is required here. A layout without v_divider fails with a
        // NullPointerException that names that ID.
        View root = j_2.f("context", context, context, "layoutInflater", R.layout.channel_category_recommended_item_layout, null, false);
        int i = R.id.v_divider;
        View divider = ViewFinder.find(R.id.v_divider, root);
        if (divider != null) {
            return new ChannelCategoryRecommendedItemBinding((LinearLayout) root, divider, 1);
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bind(ChannelItem channelItem) {
        // The base bind stores the item and fills the profile first. The count line is then made
        // visible unconditionally, even when the item has no actor.
        super.bind(channelItem);
        TextView textView = this.articleCountView;
        textView.setVisibility(View.VISIBLE);
        ProfileModel actor = channelItem != null ? channelItem.getActor() : null;
        // A missing item or actor counts as 0. Both counts are formatted with the default locale's
        // grouping, for example 12345 becomes "12,345" in an English locale, and then substituted
        // into the article and follower placeholders.
        int articleCount = actor != null ? actor.getArticleCount() : 0;
        ProfileModel actor2 = channelItem != null ? channelItem.getActor() : null;
        int followerCount = actor2 != null ? actor2.getFollowerCount() : 0;
        String articleText = NumberFormat.getInstance().format((long) articleCount);
        String followerText = NumberFormat.getInstance().format((long) followerCount);
        TextFormatter formatter = TextFormatter.of(getContext(), R.string.article_count_and_follower_count);
        formatter.put(articleText, "article");
        formatter.put(followerText, "follower");
        textView.setText(formatter.build());
    }

    @Override
    public final void onProfileClick(ProfileModel profileModel, String iid, String section) {
        // A click without an iid or a section is dropped, and so is every click when no listener
        // was given.
        if (iid != null && section != null) {
            ClickListener clickListener = this.listener;
            if (clickListener != null) {
                clickListener.onClickProfile(profileModel, iid, section);
            }
        }
    }

    @Override
    public final void onImageClick(String iid, String section) {
        if (iid != null && section != null) {
            ClickListener clickListener = this.listener;
            if (clickListener != null) {
                clickListener.onClickImage(iid, section);
            }
        }
    }
}
