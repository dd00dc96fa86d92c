/*
 * Reacts to scroll changes of the feed's RecyclerView held in the binding. When scrolling stops,
 * it may disable pull-to-refresh and may show a long-tap emotion tooltip over the like button of
 * one visible activity, recording each showing in UserSettingPreference. Any other scroll state is
 * broadcast as a FeedScrollEvent on the default EventBus. Each scroll step feeds the layout's
 * impression tracker and toggles the scroll-to-top button. State is shared with FeedLayout through
 * its layoutManager, impressionTracker and toolTipView fields.
 */
package app.feed.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.layout.main.feed.FeedLayout;
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker;
import com.kakao.story.ui.widget.ThemeColor;

import app.ui.binding.FeedItemBinding;

import de.greenrobot.event.EventBus;
import event.FeedScrollEvent;

import app.adapter.FeedListAdapter;

import app.feed.ActivityFeedManager;

import tooltip.ToolTipViewImpl;
import tooltip.TooltipConfig;
import tooltip.TooltipGravity;

import tooltipstyle.TooltipBuilder;

import tooltiputil.TooltipUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The layout whose layoutManager, impressionTracker and toolTipView are read or written here;
     * it also supplies the Context for the tooltip.
     */
    public final FeedLayout feedFragment;
    /**
     * Supplies the swipe-refresh layout, the RecyclerView used to map item views to view holders,
     * and the scroll-to-top button.
     */
    public final FeedItemBinding holder;

    public FeedScrollListener(FeedItemBinding feedItemBinding, FeedLayout feedLayout) {
        this.feedFragment = feedLayout;
        this.holder = feedItemBinding;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE. Every non-idle state posts a FeedScrollEvent
        // instead.
        if (newState == 0) {
            // Pull-to-refresh is turned off whenever the list comes to rest with any item other
            // than 0 as the first visible one; this method only ever disables it.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() != 0) {
                    this.holder.swipeRefreshLayout.setEnabled(false);
                }
            }
            UserSettingPreference userSettingPreference = UserSettingPreference.getInstance();
            // The tooltip is tried only while needsRefresh is false and the stored show count is
            // below 3: counts 0, 1 and 2 pass, and 3 or more stop it.
            if (!userSettingPreference.needsRefresh && userSettingPreference.getInt("long_tap_emotion_tooltip_show_count", 0) < 3) {
                FeedLayout feedLayout = this.feedFragment;
                int position = feedLayout.layoutManager.findFirstVisibleItemPosition();
                // Show the long-tap emotion tooltip on the first visible item that can still be liked.
                while (true) {
                    LinearLayoutManager linearLayoutManager2 = feedLayout.layoutManager;
                    // Past the last visible position nothing qualified, so the method ends without
                    // touching toolTipView.
                    if (position > linearLayoutManager2.findLastVisibleItemPosition()) {
                        return;
                    }
                    View itemView = linearLayoutManager2.findViewByPosition(position);
                    if (itemView != null) {
                        RecyclerView recyclerView2 = this.holder.recyclerView;
                        View containingView = recyclerView2.findContainingItemView(itemView);
                        RecyclerView.ViewHolder viewHolder = containingView == null ? null : recyclerView2.getChildViewHolder(containingView);
                        // Rows without an ActivityViewHolder, and items that are not an
                        // ActivityModel, fall through to the position++ at the bottom and are
                        // skipped.
                        if (viewHolder != null && (viewHolder instanceof FeedListAdapter.ActivityViewHolder)) {
                            ActivityFeedManager.FeedItem feedItem = ((FeedListAdapter.ActivityViewHolder) viewHolder).feedView.updateActorProfile();
                            if (feedItem instanceof ActivityModel) {
                                ActivityModel activityModel = (ActivityModel) feedItem;
                                // Such an activity is skipped and the scan moves on to the next
                                // position.
                                if (activityModel.isMyArticle() || activityModel.isLiked() || activityModel.isBundledFeed()) {
                                    position++;
                                    continue;
                                }
                                // If the like button is absent, toolTipView stays null and the
                                // scan moves on.
                                View findViewById = itemView.findViewById(R.id.iv_like);
                                ToolTipViewImpl toolTipView = null;
                                if (findViewById != null) {
                                    int[] location = new int[2];
                                    findViewById.getLocationOnScreen(location);
                                    int screenHeight = Hardware.INSTANCE.getScreenHeight();
                                    int height = findViewById.getHeight();
                                    int top = location[1];
                                    // The tooltip is shown only when the button's bottom edge is
                                    // above the screen height and its top is more than three
                                    // button heights from the top of the screen. Example: a 40 px
                                    // button at top 100 fails, because 100 is not above 120; at
                                    // top 300 on a 1920 px screen it passes, since 340 < 1920.
                                    if (!(top + height >= screenHeight) && top > height * 3) {
                                        Context context = feedLayout.getContext();
                                        TooltipGravity gravity = TooltipGravity.TOP;
                                        TooltipConfig config = TooltipUtils.createTooltipConfig(context, findViewById, gravity, null, R.string.tooltip_emotion_longtap_version_two, ThemeColor.BLUE, 8);
                                        TooltipBuilder tooltipBuilder = TooltipUtils.createTooltipBuilder(false);
                                        // prepare() runs before arrowOffset and durationMillis
                                        // (3000 ms) are set, so these two values are the last ones
                                        // written to the config.
                                        config.prepare();
                                        config.arrowOffset = tooltipBuilder.arrowOffset;
                                        config.durationMillis = 3000L;
                                        toolTipView = TooltipUtils.showTooltip(feedLayout.getContext(), config);
                                    }
                                }
                                // Written even when null, so a candidate that could not show a
                                // tooltip clears the layout's previous reference, and the scan
                                // then continues at the next position.
                                feedLayout.toolTipView = toolTipView;
                                if (toolTipView != null) {
                                    UserSettingPreference userSettingPreference2 = UserSettingPreference.getInstance();
                                    // While needsRefresh stays true, later idle states skip the
                                    // tooltip. The stored count grows by one per showing.
                                    userSettingPreference2.needsRefresh = true;
                                    userSettingPreference2.putInt("long_tap_emotion_tooltip_show_count", userSettingPreference2.getInt("long_tap_emotion_tooltip_show_count", 0) + 1);
                                    return;
                                }
                            }
                        }
                    }
                    position++;
                }
            }
        } else {
            EventBus.getDefault().post(new FeedScrollEvent());
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // The impression tracker receives every scroll delta.
        AbstractImpressionTracker abstractImpressionTracker = this.feedFragment.impressionTracker;
        this.feedFragment.layoutManager.findFirstVisibleItemPosition();
        abstractImpressionTracker.onScroll(recyclerView, dx, dy);
        FeedItemBinding feedItemBinding = this.holder;
        // The button is shown only when the vertical scroll offset is strictly greater than
        // FeedLayout.SCROLL_THRESHOLD; an offset equal to the threshold still hides it.
        if (feedItemBinding.recyclerView.computeVerticalScrollOffset() <= FeedLayout.SCROLL_THRESHOLD) {
            feedItemBinding.scrollTopButton.setVisibility(View.GONE);
        } else {
            feedItemBinding.scrollTopButton.setVisibility(View.VISIBLE);
        }
    }
}
