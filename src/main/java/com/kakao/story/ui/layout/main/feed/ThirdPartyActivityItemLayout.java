/*
 * Feed activity row whose content area is a scrap object. It inflates embedded_feed_activity_item,
 * verifies every child view, and hands the root to FeedActivityItemLayout through a ViewProvider2.
 * The constructor puts a ScrapViewHolder into the scrap holder, hides the menu and enables compact
 * mode. Each setModel binds through the parent, then hides the menu again, shows the content view,
 * binds the scrap and attaches a click dispatcher. It shows the suggest-feedback text only when
 * the activity has no comments, shares or likes.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import app.feed.ui.ViewProvider2;
import app.ui.click.ClickDispatcher2;
import app.feed.ui.ScrapViewHolder;
import app.util.CommonUtilsKt;

import com.kakao.rensario.image.lib.AnimatedItemImageView;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.ActivityFeedbackInfoLayout;
import com.kakao.story.ui.widget.ArticleTagsLayout;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.DividedLinearLayout;
import com.kakao.story.ui.widget.MoreTextView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import kotlin.jvm.internal.Intrinsics;

public final class ThirdPartyActivityItemLayout extends FeedActivityItemLayout {

    /**
     * The ll_scrap_holder container; after construction its only child is the scrap view.
     */
    public final LinearLayout scrapHolder;
    /**
     * Created once per row and bound again on every setModel.
     */
    public final ScrapViewHolder scrapLayout;

    @NonNull
    private static RelativeLayout inflateRoot(final Context context) {
        final LayoutInflater inflater = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)");
        final View view = inflater.inflate(R.layout.embedded_feed_activity_item, null, false);
        // Every view the layout needs must be present; otherwise fail with the missing view's resource name.
        int id = R.id.iv_emotion;
        // Labeled block: a failed lookup breaks out to the exception below, with id set to that
        // view, and reaching the end means every view was found. For example, if iv_emotion and
        // iv_menu exist but iv_profile does not, the message names iv_profile.
        missing: {
            if ((AnimatedItemImageView) ViewBindings.findChildViewById(view, R.id.iv_emotion) == null) break missing;
            id = R.id.iv_menu;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_menu) == null) break missing;
            id = R.id.iv_profile;
            if ((CircleImageView) ViewBindings.findChildViewById(view, R.id.iv_profile) == null) break missing;
            id = R.id.ll_content;
            if ((CardView) ViewBindings.findChildViewById(view, R.id.ll_content) == null) break missing;
            id = R.id.ll_feedback;
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_feedback) == null) break missing;
            id = R.id.ll_layout;
            if ((DividedLinearLayout) ViewBindings.findChildViewById(view, R.id.ll_layout) == null) break missing;
            id = R.id.ll_object_primary;
            if ((ViewStub) ViewBindings.findChildViewById(view, R.id.ll_object_primary) == null) break missing;
            id = R.id.ll_profile_for_feed_and_profile_home;
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_profile_for_feed_and_profile_home) == null) break missing;
            id = R.id.ll_profile_image_update_holder;
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_profile_image_update_holder) == null) break missing;
            id = R.id.ll_scrap_holder;
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_scrap_holder) == null) break missing;
            id = R.id.ll_tags;
            if ((ArticleTagsLayout) ViewBindings.findChildViewById(view, R.id.ll_tags) == null) break missing;
            id = R.id.reactions_title_layout;
            if ((FeedReactionsTitleLayout) ViewBindings.findChildViewById(view, R.id.reactions_title_layout) == null) break missing;
            // The root is cast before the last lookups. If the root is not a RelativeLayout, a
            // ClassCastException is thrown here instead of the missing-view exception for any
            // later id.
            final RelativeLayout layout = (RelativeLayout) view;
            id = R.id.rl_feedback_info;
            if ((ActivityFeedbackInfoLayout) ViewBindings.findChildViewById(view, R.id.rl_feedback_info) == null) break missing;
            id = R.id.rl_profile_and_time;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_profile_and_time) == null) break missing;
            id = R.id.stub_profile_home_date;
            if ((ViewStub) ViewBindings.findChildViewById(view, R.id.stub_profile_home_date) == null) break missing;
            id = R.id.tv_content;
            if ((MoreTextView) ViewBindings.findChildViewById(view, R.id.tv_content) == null) break missing;
            id = R.id.tv_name;
            if ((ProfileNameTextView) ViewBindings.findChildViewById(view, R.id.tv_name) == null) break missing;
            id = R.id.tv_suggest_feedback;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_suggest_feedback) == null) break missing;
            id = R.id.tv_time;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_time) == null) break missing;
            id = R.id.vs_application;
            if ((ViewStub) ViewBindings.findChildViewById(view, R.id.vs_application) == null) break missing;
            id = R.id.vs_feed_tooltip;
            if ((ViewStub) ViewBindings.findChildViewById(view, R.id.vs_feed_tooltip) == null) break missing;
            Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
            return layout;
        }
        final String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    public ThirdPartyActivityItemLayout(@NonNull final Context context) {
        super(context, new ViewProvider2(0, inflateRoot(context)));

        // Looked up again on the inflated view; inflateRoot has already guaranteed it exists, so
        // the null check passes.
        final View view2 = getView().findViewById(R.id.ll_scrap_holder);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
        scrapHolder = (LinearLayout)view2;

        this.scrapLayout = new ScrapViewHolder(context, R.layout.scrap_object_for_thirdparties_object);

        // The scrap object takes the place of the regular content; the menu is not shown.
        this.scrapHolder.setVisibility(View.VISIBLE);
        // Clears whatever the layout file placed in the holder, so the scrap view added next is
        // its only child.
        this.scrapHolder.removeAllViews();
        this.scrapHolder.addView(this.scrapLayout.getView());
        getMenuView().setVisibility(View.GONE);
        setCompact(true);
    }

    @Override
    public final void setModel(@NonNull final ActivityModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // The parent binds first. Menu and content visibility are set after it, so the values
        // below are the ones that stay.
        super.setModel(model);
        getMenuView().setVisibility(View.GONE);
        View contentView = getContentView();
        // getContentView may return null; in that case only the scrap is shown.
        if(contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        this.scrapLayout.bindScrap(model.getScrap());
        this.scrapHolder.setOnClickListener(
                new ClickDispatcher2(this, 17, model));
        TextView tvSuggestFeedback = ((TextView)getView().findViewById(R.id.tv_suggest_feedback));
        // For example, 0 comments, 0 shares and 0 likes shows the text; 1 like and nothing else
        // hides it. GONE also removes the space the text takes up.
        if (model.getCommentCount() == 0 && model.getShareCount() == 0 && model.getLikeCount() == 0) {
            tvSuggestFeedback.setVisibility(View.VISIBLE);
        } else {
            tvSuggestFeedback.setVisibility(View.GONE);
        }
    }
}
