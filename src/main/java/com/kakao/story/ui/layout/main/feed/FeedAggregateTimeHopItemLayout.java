/*
 * Feed item for a timehop-type activity that shows several past activities in a height-adjusting
 * pager, under a title and beside a share button. The constructor binds the views through
 * inflateBinding, keeps the title, pager and share button in fields, sets the pager's page margin
 * and attaches a menu click listener. setModel fills the title only for a TIMEHOP object that has
 * a timehop, and sets up the pager and share button only when that object is a
 * TimeHopActivitiesModel and the timehop key is not empty. The layout does not subscribe to
 * events: hasObserver returns false and both event-bus methods do nothing.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.search.g_2;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.TimeHopActivitiesModel;
import com.kakao.story.data.model.TimehopModel;
import com.kakao.story.ui.widget.HeightAdjustViewPager;

import app.adapter.FeedPagerAdapter;
import app.feed.ActivityFeedManager;
import app.feed.activity.TimeHopPageListener;
import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.GroupItemFactory;
import util.DensityUtil;
import emoticon.tab.TabClickListener;

import java.util.List;

public final class FeedAggregateTimeHopItemLayout extends BaseFeedItemLayout {
    public final TextView titleText;
    public final HeightAdjustViewPager timehopPager;
    public final Button shareButton;

    public FeedAggregateTimeHopItemLayout(Context context) {
        super(context, inflateBinding(context));
        GroupItemFactory binding = (GroupItemFactory) getBinding();
        ImageView imageView = binding.ivMenuWhenAggregatedTimehop;
        Intrinsics.checkNotNullExpressionValue(imageView, "ivMenuWhenAggregatedTimehop");
        TextView textView = ((GroupItemFactory) getBinding()).tvAggregatedTimehopTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "tvAggregatedTimehopTitle");
        this.titleText = textView;
        HeightAdjustViewPager feedAggregatedTimehopViewPager = ((GroupItemFactory) getBinding()).vpActivity;
        Intrinsics.checkNotNullExpressionValue(feedAggregatedTimehopViewPager, "vpActivity");
        // The gap between pages is the value DensityUtil.dpToPx returns for 10.
        feedAggregatedTimehopViewPager.setPageMargin(DensityUtil.dpToPx(10.0f));
        this.timehopPager = feedAggregatedTimehopViewPager;
        Button button = ((GroupItemFactory) getBinding()).btnShare;
        Intrinsics.checkNotNullExpressionValue(button, "btnShare");
        this.shareButton = button;
        // The menu icon's listener is given this layout.
        imageView.setOnClickListener(new g_2(23, this));
    }

    // Inflates the item layout and binds its child views, failing on the first missing one.
    private static GroupItemFactory inflateBinding(Context context) {
        View inflate = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)").inflate(R.layout.feed_aggregated_timehop_activity_item, null, false);
        // i holds the id of the view about to be looked up, so the exception below names the first
        // one found missing out of the five checked.
        int i = R.id.btn_share;
        Button button = ViewBindings.findChildViewById(inflate, R.id.btn_share);
        if (button != null) {
            i = R.id.iv_menu_when_aggregated_timehop;
            ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.iv_menu_when_aggregated_timehop);
            if (imageView != null) {
                i = R.id.rl_aggregated_timehop_title;
                RelativeLayout relativeLayout = ViewBindings.findChildViewById(inflate, R.id.rl_aggregated_timehop_title);
                if (relativeLayout != null) {
                    i = R.id.tv_aggregated_timehop_title;
                    TextView textView = ViewBindings.findChildViewById(inflate, R.id.tv_aggregated_timehop_title);
                    if (textView != null) {
                        i = R.id.vp_activity;
                        HeightAdjustViewPager feedAggregatedTimehopViewPager = ViewBindings.findChildViewById(inflate, R.id.vp_activity);
                        if (feedAggregatedTimehopViewPager != null) {
                            // The title container is checked to be present but is not passed to
                            // GroupItemFactory.
                            return new GroupItemFactory((RelativeLayout) inflate, button, imageView, textView, feedAggregatedTimehopViewPager);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void setModel(ActivityFeedManager.FeedItem feedItem) {
        ActivityModel activityModel = (ActivityModel) feedItem;
        Intrinsics.checkNotNullParameter(activityModel, "model");
        EmbeddedObject object = activityModel.getObject();
        String timehopKey = null;
        // Both conditions must hold: a TIMEHOP object without a timehop, or any other type, leaves
        // the view unchanged.
        if ((object != null ? object.getObjectType() : null) == EmbeddedObject.ObjectType.TIMEHOP && activityModel.getTimehop() != null) {
            super.setModel(activityModel);
            this.titleText.setText(activityModel.getTimehop().getTitle());
            EmbeddedObject embeddedObject = activityModel.getObject();
            // When the object is not a TimeHopActivitiesModel, the title is set but the pager and
            // share button keep their earlier state.
            TimeHopActivitiesModel timeHopActivitiesModel = embeddedObject instanceof TimeHopActivitiesModel ? (TimeHopActivitiesModel) embeddedObject : null;
            if (timeHopActivitiesModel != null) {
                TimehopModel timehop = activityModel.getTimehop();
                if (timehop != null) {
                    timehopKey = timehop.getKey();
                }
                // A null or empty key skips the pager and share setup, leaving only the title
                // updated.
                if (timehopKey != null && timehopKey.length() != 0) {
                    List<ActivityModel> objects = timeHopActivitiesModel.getObjects();
                    HeightAdjustViewPager feedAggregatedTimehopViewPager = this.timehopPager;
                    Context context = feedAggregatedTimehopViewPager.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    BaseFeedItemLayout.ActivityActionListener activityActionListener = this.actionListener;
                    String key = timehop.getKey();
                    Intrinsics.checkNotNullExpressionValue(key, "getKey(...)");
                    // The adapter gets the same page list, the shared action listener and the
                    // timehop key checked above.
                    feedAggregatedTimehopViewPager.setAdapter(new FeedPagerAdapter(context, objects, activityActionListener, key));
                    // Restores the page index kept in the model; for example, 0 shows the first
                    // past activity.
                    feedAggregatedTimehopViewPager.setCurrentItem(timeHopActivitiesModel.getCurrentObject());
                    // The page listener is given the same model whose current index was just
                    // applied.
                    feedAggregatedTimehopViewPager.setOnPageChangeListener(new TimeHopPageListener(timeHopActivitiesModel));
                    // The share listener holds the model, its page list and this layout.
                    this.shareButton.setOnClickListener(new TabClickListener(3, timeHopActivitiesModel, objects, this));
                }
            }
        }
    }

    @Override
    public final boolean hasObserver() {
        // Returns false, matching the empty event-bus methods below.
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
