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
import androidx.datastore.preferences.protobuf.g1_2;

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

/**
 * Feed item for an activity from a third-party source. A scrap card fills the scrap holder and the
 * menu stays hidden. A feedback prompt appears while the post has no reactions.
 */
public final class ThirdPartyActivityItemLayout extends FeedActivityItemLayout {

    public final LinearLayout scrapHolder;
    public final ScrapViewHolder scrapLayout;

    /**
     * Inflates embedded_feed_activity_item without a parent. It returns the root only after every
     * required view is found.
     */
    @NonNull
    private static RelativeLayout inflateRoot(final Context context) {
        final LayoutInflater inflater = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)");
        final View view = inflater.inflate(R.layout.embedded_feed_activity_item, null, false);
        // Every view the layout needs must be present; otherwise fail with the missing view's resource name.
        int id = R.id.iv_emotion;
        // id is updated before each lookup, so after a break it names the view that was not found.
        // A new check needs its own assignment placed before it.
        missing: {
            if ((AnimatedItemImageView) g1_2.v(R.id.iv_emotion, view) == null) break missing;
            id = R.id.iv_menu;
            if ((ImageView) g1_2.v(R.id.iv_menu, view) == null) break missing;
            id = R.id.iv_profile;
            if ((CircleImageView) g1_2.v(R.id.iv_profile, view) == null) break missing;
            id = R.id.ll_content;
            if ((CardView) g1_2.v(R.id.ll_content, view) == null) break missing;
            id = R.id.ll_feedback;
            if ((LinearLayout) g1_2.v(R.id.ll_feedback, view) == null) break missing;
            id = R.id.ll_layout;
            if ((DividedLinearLayout) g1_2.v(R.id.ll_layout, view) == null) break missing;
            id = R.id.ll_object_primary;
            if ((ViewStub) g1_2.v(R.id.ll_object_primary, view) == null) break missing;
            id = R.id.ll_profile_for_feed_and_profile_home;
            if ((LinearLayout) g1_2.v(R.id.ll_profile_for_feed_and_profile_home, view) == null) break missing;
            id = R.id.ll_profile_image_update_holder;
            if ((LinearLayout) g1_2.v(R.id.ll_profile_image_update_holder, view) == null) break missing;
            id = R.id.ll_scrap_holder;
            if ((LinearLayout) g1_2.v(R.id.ll_scrap_holder, view) == null) break missing;
            id = R.id.ll_tags;
            if ((ArticleTagsLayout) g1_2.v(R.id.ll_tags, view) == null) break missing;
            id = R.id.reactions_title_layout;
            if ((FeedReactionsTitleLayout) g1_2.v(R.id.reactions_title_layout, view) == null) break missing;
            // The root must be a RelativeLayout. Any other root type fails here with
            // ClassCastException, not with the missing-view error.
            final RelativeLayout layout = (RelativeLayout) view;
            id = R.id.rl_feedback_info;
            if ((ActivityFeedbackInfoLayout) g1_2.v(R.id.rl_feedback_info, view) == null) break missing;
            id = R.id.rl_profile_and_time;
            if ((RelativeLayout) g1_2.v(R.id.rl_profile_and_time, view) == null) break missing;
            id = R.id.stub_profile_home_date;
            if ((ViewStub) g1_2.v(R.id.stub_profile_home_date, view) == null) break missing;
            id = R.id.tv_content;
            if ((MoreTextView) g1_2.v(R.id.tv_content, view) == null) break missing;
            id = R.id.tv_name;
            if ((ProfileNameTextView) g1_2.v(R.id.tv_name, view) == null) break missing;
            id = R.id.tv_suggest_feedback;
            if ((TextView) g1_2.v(R.id.tv_suggest_feedback, view) == null) break missing;
            id = R.id.tv_time;
            if ((TextView) g1_2.v(R.id.tv_time, view) == null) break missing;
            id = R.id.vs_application;
            if ((ViewStub) g1_2.v(R.id.vs_application, view) == null) break missing;
            id = R.id.vs_feed_tooltip;
            if ((ViewStub) g1_2.v(R.id.vs_feed_tooltip, view) == null) break missing;
            Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
            return layout;
        }
        // getResourceName gives the full package:type/entry name, and that name goes into the
        // message.
        final String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    public ThirdPartyActivityItemLayout(@NonNull final Context context) {
        super(context, new ViewProvider2(0, inflateRoot(context)));

        // inflateRoot has already checked that this view is present, so the cast here needs no
        // null case.
        final View view2 = getView().findViewById(R.id.ll_scrap_holder);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
        scrapHolder = (LinearLayout)view2;

        this.scrapLayout = new ScrapViewHolder(context, R.layout.scrap_object_for_thirdparties_object);

        // The scrap object takes the place of the regular content; the menu is not shown.
        this.scrapHolder.setVisibility(View.VISIBLE);
        // The holder is cleared first so its only child is the scrap view, even if the layout
        // placed children there.
        this.scrapHolder.removeAllViews();
        this.scrapHolder.addView(this.scrapLayout.getView());
        getMenuView().setVisibility(View.GONE);
        setCompact(true);
    }

    /**
     * Each bind reapplies the third-party look on top of the base binding.
     */
    @Override
    public final void setModel(@NonNull final ActivityModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        super.setModel(model);
        // This runs after super.setModel, so the menu stays hidden whatever the base binding did
        // to it.
        getMenuView().setVisibility(View.GONE);
        View contentView = getContentView();
        // contentView may be null. Then only the scrap and feedback parts are updated.
        if(contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        this.scrapLayout.bindScrap(model.getScrap());
        // A new dispatcher on each bind ties clicks to the current model, so a reused view never
        // opens the previous item.
        this.scrapHolder.setOnClickListener(
                new ClickDispatcher2(this, 17, model));
        TextView tvSuggestFeedback = ((TextView)getView().findViewById(R.id.tv_suggest_feedback));
        // The prompt shows only when comments, shares and likes are all zero. For example, 0
        // comments, 0 shares and 1 like hides it.
        if (model.getCommentCount() == 0 && model.getShareCount() == 0 && model.getLikeCount() == 0) {
            tvSuggestFeedback.setVisibility(View.VISIBLE);
        } else {
            tvSuggestFeedback.setVisibility(View.GONE);
        }
    }
}
