/*
 * Builds a feed card that lists recommended favorite channels, adding them in batches of three up
 * to a limit of six. The constructor inflates the binding and wires the more button and the menu
 * icon. The title, more button and channel container views are resolved lazily on first use.
 * setModel clears the container and calls loadChannels for the first batch unless the model is
 * already flagged open. loadChannels sets that flag, so a later bind of the same model keeps the
 * views already built, and loadedCount carries progress from one call to the next.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.prefs.AccountPreference;
import app.feed.activity.MenuItemClickListener3;
import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ChannelItem;
import com.kakao.story.data.model.FavoriteCategoryRecommendModel;
import com.kakao.story.ui.BaseFeedMenuDialog;
import com.kakao.story.ui.widget.DividedLinearLayout;
import kotlin.Lazy;
import kotlin.LazyKt;
import databinding.FeedFavoriteChannelLayoutBinding;
import app.feed.ActivityFeedManager;
import app.feed.ui.FavoriteChannelFragment;
import app.clicks.ClickRouter;
import app.adapter.MenuBaseAdapter;
import text.StringFormatter;

import java.util.List;

public final class FeedFaoriteChannelLayout extends BaseFeedItemLayout {
    /**
     * Number of channels already added to the container, which is also the index of the next
     * channel to add; it is reset to 0 only in setModel.
     */
    public int loadedCount;
    /**
     * Size of the model's channel list, refreshed on each loadChannels call that finds a non-null
     * list.
     */
    public int channelCount;
    /**
     * Each of these Lazy values resolves its binding child on the first getValue and returns that
     * same view afterwards.
     */
    public final Lazy titleView;
    public final Lazy moreButton;
    public final Lazy channelContainer;
    /**
     * One loadChannels call adds at most batchSize channels, and the total never passes
     * maxVisibleChannels or the list size.
     */
    public final int batchSize;
    public final int maxVisibleChannels;

    /**
     * Menu dialog for the card's hide action; its removeUnusedMenu is empty, so no item is dropped
     * from the adapter it receives.
     */
    public final class FavoriteChannelItemLayout extends BaseFeedMenuDialog {
        public FavoriteChannelItemLayout(Context context, int i) {
            super(context, i);
        }

        @Override
        public final void removeUnusedMenu(Context context, MenuBaseAdapter menuBaseAdapter) {
        }
    }

    public FeedFaoriteChannelLayout(Context context) {
        super(context, inflateBinding(context));
        this.titleView = LazyKt.lazy(() -> ((FeedFavoriteChannelLayoutBinding) getBinding()).tvTitle);
        this.moreButton = LazyKt.lazy(() -> ((FeedFavoriteChannelLayoutBinding) getBinding()).btnMore);
        this.channelContainer = LazyKt.lazy(() -> ((FeedFavoriteChannelLayoutBinding) getBinding()).vgActivities);
        this.batchSize = 3;
        this.maxVisibleChannels = 6;
        ((Button) this.moreButton.getValue()).setOnClickListener(new ClickRouter(26, this));
        ((FeedFavoriteChannelLayoutBinding) getBinding()).ivMenu.setOnClickListener(v -> {
            // The card's menu holds the hide item; MenuItemClickListener3 type 0 hides this card.
            FavoriteChannelItemLayout menu = new FavoriteChannelItemLayout(getContext(), R.menu.feed_hide_activity_item);
            menu.setOnItemClickListener(new MenuItemClickListener3(menu, this, 0)).show();
        });
    }

    // Inflates the layout and binds its views; a missing view fails with its resource name.
    private static FeedFavoriteChannelLayoutBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.feed_favorite_channel_layout, null, false);
        // i is set to each ID just before its lookup, so when a lookup fails and control falls
        // through to the throw, i names the first view that was not found.
        int i = R.id.btn_more;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_more);
        if (button != null) {
            i = R.id.divider_lower;
            View dividerLower = ViewBindings.findChildViewById(view, R.id.divider_lower);
            if (dividerLower != null) {
                i = R.id.divider_upper;
                View dividerUpper = ViewBindings.findChildViewById(view, R.id.divider_upper);
                if (dividerUpper != null) {
                    i = R.id.iv_menu;
                    ImageView menuView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_menu);
                    if (menuView != null) {
                        i = R.id.tv_title;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                        if (titleText != null) {
                            i = R.id.vg_activities;
                            DividedLinearLayout activities = (DividedLinearLayout) ViewBindings.findChildViewById(view, R.id.vg_activities);
                            if (activities != null) {
                                return new FeedFavoriteChannelLayoutBinding((RelativeLayout) view, button, dividerLower,
                                        dividerUpper, menuView, titleText, activities);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets the title from a template whose name placeholder gets the signed-in account's display
     * name, or null when no account is stored, then appends the next batch of channels. With a
     * null recommend model or channel list only the title changes, and neither the count nor the
     * open flag is touched.
     */
    public final void loadChannels() {
        TextView textView = (TextView) this.titleView.getValue();
        StringFormatter stringFormatter = StringFormatter.from(getContext(), R.string.feed_favorite_channel_item_title);
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        stringFormatter.put(account != null ? account.getDisplayName() : null, "name");
        textView.setText(stringFormatter.format().toString());
        FavoriteCategoryRecommendModel favoriteCategoryRecommend = ((ActivityModel) getModel()).getFavoriteCategoryRecommend();
        if (favoriteCategoryRecommend != null) {
            List<ChannelItem> channels = favoriteCategoryRecommend.getChannels();
            if (channels != null) {
                this.channelCount = channels.size();
                int i = this.loadedCount;
                // Upper bound of this batch is min(loaded + 3, min(6, size)). With 5 channels the
                // first call adds indices 0 to 2, the next adds 3 and 4, and any further call adds
                // none because i already equals the bound.
                int iMin = Math.min(this.batchSize + i, Math.min(this.maxVisibleChannels, this.channelCount));
                while (i < iMin) {
                    ChannelItem channelItem = channels.get(i);
                    // Each channel gets its own fragment, whose view is added to the container
                    // before the item is bound to it.
                    FavoriteChannelFragment favoriteChannelFragment = new FavoriteChannelFragment(getContext(), this.eventListener);
                    ((LinearLayout) this.channelContainer.getValue()).addView(favoriteChannelFragment.getView());
                    favoriteChannelFragment.bindItem(channelItem);
                    i++;
                }
                // The category label set next is overwritten with show_more when this runs from
                // setModel, so it only shows after a later call.
                this.loadedCount = iMin;
                ((Button) this.moreButton.getValue()).setText(R.string.label_goto_channel_category);
                ((ActivityModel) getModel()).setFavoriteRecommendedChannelOpen(true);
            }
        }
    }

    /**
     * Returns false, and the event bus hooks below are empty, so this card never subscribes to
     * events.
     */
    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void setModel(ActivityFeedManager.FeedItem feedItem) {
        ActivityModel activityModel = (ActivityModel) feedItem;
        super.setModel(activityModel);
        // An open model has already been loaded, so returning keeps the channels added earlier
        // instead of rebuilding them.
        if (activityModel.isFavoriteRecommendedChannelOpen()) {
            return;
        }
        ((LinearLayout) this.channelContainer.getValue()).removeAllViews();
        // Clearing the views and resetting the count together make loadChannels start again at
        // index 0.
        this.loadedCount = 0;
        loadChannels();
        ((Button) this.moreButton.getValue()).setText(R.string.show_more);
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
