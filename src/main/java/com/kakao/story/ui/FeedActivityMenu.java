/*
 * Builds the feed post menu from the feed_activity_item resource, labelled with the post's
 * permission, and shows a share strip that closes the sheet when used. Before each show,
 * removeUnusedMenu prunes and extends the items according to where the post is shown, whether it
 * is the viewer's own, its bookmark and push-mute states, and its feed type. FeedMenuController is
 * built over the same adapter that the dialog displays, and also sets the item titles from the
 * actor's display name.
 */
package com.kakao.story.ui;

import android.content.Context;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.layout.article.ShareMenuLayout;
import com.kakao.story.util.FeedMenuController;

import app.adapter.MenuBaseAdapter;

public final class FeedActivityMenu extends BaseFeedMenuDialog {
    public final ActivityModel activityModel;
    public final FeedSourceType feedSource;
    public final boolean filterOwnItems;
    public final ShareMenuLayout shareMenuLayout;

    public FeedActivityMenu(Context context, ActivityModel activityModel, FeedSourceType feedSource, boolean filterOwnItems) {
        super(context, R.menu.feed_activity_item, activityModel);
        this.activityModel = activityModel;
        this.feedSource = feedSource;
        this.filterOwnItems = filterOwnItems;

        this.shareMenuLayout = popupMenuView.findViewById(R.id.ll_share_menu);
        this.shareMenuLayout.setVisibility(View.VISIBLE);
        // Any click in the share strip dismisses the whole sheet.
        this.shareMenuLayout.setMenuClickedListener(dialog::dismiss);
    }

    @Override
    public void removeUnusedMenu(Context context, MenuBaseAdapter adapter) {
        final ActivityModel activityModel = this.activityModel;
        // Discovery posts lose graph-setting, hide and alarm items; other people's posts there
        // also lose both unfollow items.
        if (feedSource == FeedSourceType.DISCOVERY_FEED) {
            FeedMenuController controller = new FeedMenuController(adapter);
            // Keeps only the bookmark action that fits: a bookmarked post drops bookmark and keeps
            // delete_bookmark.
            controller.menu.removeMenuItem(activityModel.isBookmarked() ? R.id.bookmark : R.id.delete_bookmark);
            if (activityModel.isMyArticle()) {
                // Own posts get the common items from the controller, others the actor-specific
                // ones.
                controller.addCommonMenuItems(activityModel);
            } else {
                controller.addActorMenuItems(activityModel);
                adapter.removeMenuItem(R.id.unfollow_channel);
                adapter.removeMenuItem(R.id.unfollow_user);
            }
            adapter.removeMenuItem(R.id.action_graph_setting);
            adapter.removeMenuItem(R.id.hide);
            adapter.removeMenuItem(R.id.hide_friend_post);
            adapter.removeMenuItem(R.id.unhide_friend_post);
            adapter.removeMenuItem(R.id.alarm_off);
            adapter.removeMenuItem(R.id.alarm_on);
            controller.updateMenuTitles(context, activityModel.getActor() != null ? activityModel.getActor().getDisplayName() : "");
        } else if (feedSource == FeedSourceType.POPULAR_VIDEO_FEED) {
            FeedMenuController controller = new FeedMenuController(adapter);
            controller.menu.removeMenuItem(activityModel.isBookmarked() ? R.id.bookmark : R.id.delete_bookmark);
            if (activityModel.isMyArticle()) {
                controller.addCommonMenuItems(activityModel);
            } else {
                controller.addActorMenuItems(activityModel);
            }
            adapter.removeMenuItem(R.id.action_graph_setting);
            adapter.removeMenuItem(R.id.hide);
            adapter.removeMenuItem(R.id.hide_friend_post);
            adapter.removeMenuItem(R.id.unhide_friend_post);
            adapter.removeMenuItem(R.id.alarm_off);
            adapter.removeMenuItem(R.id.alarm_on);
            controller.updateMenuTitles(context, activityModel.getActor() != null ? activityModel.getActor().getDisplayName() : "");
        } else {
            FeedMenuController controller = new FeedMenuController(adapter);
            if (feedSource == null && activityModel.getDeletable()) {
                // deletable posts outside a known feed keep the hide and follow menus
            } else {
                adapter.removeMenuItem(R.id.hide);
                adapter.removeMenuItem(R.id.hide_friend_post);
                adapter.removeMenuItem(R.id.unhide_friend_post);
                adapter.removeMenuItem(R.id.refollow_user);
                adapter.removeMenuItem(R.id.unfollow_user);
            }
            if (feedSource != null && feedSource.equals(FeedSourceType.OTHER_PROFILE_HOME)) {
                adapter.removeMenuItem(R.id.unfollow_user);
                adapter.removeMenuItem(R.id.refollow_user);
                adapter.removeMenuItem(R.id.unhide_friend_post);
                adapter.removeMenuItem(R.id.hide_friend_post);
                adapter.removeMenuItem(R.id.hide);
            }

            controller.menu.removeMenuItem(activityModel.isBookmarked() ? R.id.bookmark : R.id.delete_bookmark);
            // A muted post drops alarm_off and keeps alarm_on; an unmuted one the reverse.
            adapter.removeMenuItem(activityModel.isPushMute() ? R.id.alarm_off : R.id.alarm_on);

            boolean isReactionFeed = activityModel.getFeedType() == ActivityModel.FeedType.REACTION_FEED;
            // Graph setting survives only on someone else's post in the reaction feed.
            if (!activityModel.isMyArticle() && isReactionFeed) {
                //nothing.
            } else {
                adapter.removeMenuItem(R.id.action_graph_setting);
            }

            if (activityModel.isMyArticle()) {
                controller.addCommonMenuItems(activityModel);
            } else {
                controller.addActorMenuItems(activityModel);
            }
            // A null actor passes an empty name to the title update.
            controller.updateMenuTitles(context, activityModel.getActor() != null ? activityModel.getActor().getDisplayName() : "");
        }

        // With filterOwnItems set on the viewer's own post, every item except close is removed.
        if (filterOwnItems && activityModel.isMyArticle()) {
            // Walks from the last index down so each removal only shifts positions already
            // visited.
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                long id = adapter.getItemId(i);
                if (id != R.id.close) {
                    // Item ids come back as long and are narrowed to the int menu id.
                    adapter.removeMenuItem((int) id);
                }
            }
        }
    }
}
