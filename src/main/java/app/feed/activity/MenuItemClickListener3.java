/*
 * A single item-click listener that serves three menus, chosen by the type given at construction.
 * In each branch the stored dialog and owner are cast to the types that branch expects. The
 * clicked item's id is read from the dialog adapter's menu at the clicked position, and the branch
 * then acts on it. The type must match the dialog and owner that were passed in, or the casts
 * throw ClassCastException.
 */
package app.feed.activity;

import android.view.View;
import android.widget.AdapterView;

import com.kakao.story.R;
import com.kakao.story.ui.BaseFeedMenuDialog;
import com.kakao.story.ui.NoopMenuCustomizer;
import com.kakao.story.ui.ProfileBackgroundMenuCustomizer;
import com.kakao.story.ui.layout.main.feed.FeedFaoriteChannelLayout;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedSuggestedFriendsItemLayout;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.profile.ProfileView;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener3 implements AdapterView.OnItemClickListener {
    /**
     * This value picks the branch: 0 is the favorite-channel item menu and 1 is the
     * suggested-friends item menu. Any other value takes the profile background menu branch.
     */
    public final int type;
    public final BaseFeedMenuDialog dialog;
    /**
     * Held as Object and cast in each branch to FeedFaoriteChannelLayout,
     * FeedSuggestedFriendsItemLayout or ProfileDetailActivity. It must also be a LoggablePage to
     * pass through the constructor.
     */
    public final Object owner;

    public MenuItemClickListener3(BaseFeedMenuDialog baseFeedMenuDialog, LoggablePage loggablePage, int type) {
        this.type = type;
        this.dialog = baseFeedMenuDialog;
        this.owner = loggablePage;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int type = this.type;
        Object obj = this.owner;
        BaseFeedMenuDialog baseFeedMenuDialog = this.dialog;
        switch (type) {
            case 0:
                FeedFaoriteChannelLayout.FavoriteChannelItemLayout favoriteChannelItemLayout = (FeedFaoriteChannelLayout.FavoriteChannelItemLayout) baseFeedMenuDialog;
                FeedFaoriteChannelLayout feedFaoriteChannelLayout = (FeedFaoriteChannelLayout) obj;
                Intrinsics.checkNotNullParameter(favoriteChannelItemLayout, "$favoriteChannelItemMenuBuilder");
                Intrinsics.checkNotNullParameter(feedFaoriteChannelLayout, "this$0");
                // Only the hide item acts here. It asks the layout's action listener, if one is
                // set, to hide the layout's model, and then dismisses the menu. Any other item
                // returns and leaves the menu open.
                if (favoriteChannelItemLayout.getAdapter().menu.getItem(position).getItemId() == R.id.hide) {
                    BaseFeedItemLayout.ActivityActionListener activityActionListener = feedFaoriteChannelLayout.actionListener;
                    if (activityActionListener != null) {
                        activityActionListener.onHide(feedFaoriteChannelLayout.getModel());
                    }
                    favoriteChannelItemLayout.dismiss();
                    return;
                }
                return;
            case 1:
                NoopMenuCustomizer noopMenuCustomizer = (NoopMenuCustomizer) baseFeedMenuDialog;
                FeedSuggestedFriendsItemLayout feedSuggestedFriendsItemLayout = (FeedSuggestedFriendsItemLayout) obj;
                Intrinsics.checkNotNullParameter(noopMenuCustomizer, "$builder");
                Intrinsics.checkNotNullParameter(feedSuggestedFriendsItemLayout, "this$0");
                // Same rule as case 0, applied to the suggested-friends layout: hide notifies the
                // listener and dismisses the menu, and other items leave it open.
                if (noopMenuCustomizer.getAdapter().menu.getItem(position).getItemId() == R.id.hide) {
                    BaseFeedItemLayout.ActivityActionListener activityActionListener2 = feedSuggestedFriendsItemLayout.actionListener;
                    if (activityActionListener2 != null) {
                        activityActionListener2.onHide(feedSuggestedFriendsItemLayout.getModel());
                    }
                    noopMenuCustomizer.dismiss();
                    return;
                }
                return;
            default:
                ProfileBackgroundMenuCustomizer profileBackgroundMenuCustomizer = (ProfileBackgroundMenuCustomizer) baseFeedMenuDialog;
                ProfileDetailActivity profileDetailActivity = (ProfileDetailActivity) obj;
                int profileDefault = ProfileDetailActivity.defaultValue;
                Intrinsics.checkNotNullParameter(profileBackgroundMenuCustomizer, "$builder");
                Intrinsics.checkNotNullParameter(profileDetailActivity, "this$0");
                // The list position is used directly as the menu index, so the adapter rows must
                // follow the menu's item order.
                int itemId = profileBackgroundMenuCustomizer.getAdapter().menu.getItem(position).getItemId();
                // change_background opens the background sub-menu and view_background shows the
                // background; any other item only dismisses.
                if (itemId != R.id.change_background) {
                    // The activity's view listener is cast to ProfileView.ProfileViewListener, so
                    // it must implement that interface or the click throws.
                    if (itemId == R.id.view_background) {
                        ((ProfileView.ProfileViewListener) profileDetailActivity.getViewListener()).onBackgroundViewClick();
                    }
                } else {
                    ((ProfileView.ProfileViewListener) profileDetailActivity.getViewListener()).onBackgroundChangeClick();
                }
                // The dismiss runs after the listener call, so the background action is started
                // while the menu is still shown.
                profileBackgroundMenuCustomizer.dismiss();
                return;
        }
    }
}
