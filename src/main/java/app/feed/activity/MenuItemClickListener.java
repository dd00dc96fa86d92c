/*
 * One item-click handler shared by several menus, with type choosing how builder and host are cast
 * and what a tapped item triggers. Types 0 and 1 serve feed item menus whose hide item reports the
 * host's model to its action listener. Type 2 forwards the click to a wrapped listener. Type 3
 * routes profile detail menu items to the activity's view listener. Any other type routes profile
 * background items to an EvriVexLayout presenter. Each type must be paired with matching builder
 * and host instances, because a mismatch only fails, as a cast error, when a click arrives.
 */
package app.feed.activity;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.kakao.adfit.ads.media.NativeAdBinder;
import com.kakao.story.R;
import com.kakao.story.ui.BaseFeedMenuDialog;
import com.kakao.story.ui.DefaultProfileMenuCustomizer;
import com.kakao.story.ui.NoopMenuCustomizer;
import com.kakao.story.ui.ProfileBackgroundMenuCustomizer;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedAdFitItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedAggregateCelebrateItemLayout;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.profile.ProfileView;
import com.kakao.story.ui.evrivex.EvriVexLayout;
import com.kakao.story.ui.evrivex.EvriVexView2;

import app.adapter.MenuBaseAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Selects the branch in onItemClick, which also decides the runtime types expected in builder
     * and host.
     */
    public final int type;
    /**
     * Held as Object because its real type depends on type: a menu dialog, a wrapped item click
     * listener or a menu customizer.
     */
    public final Object builder;
    /**
     * Also typed by type: an ad feed item layout, a celebration feed item layout, a menu dialog, a
     * profile detail activity or an EvriVexLayout.
     */
    public final Object host;

    /**
     * Arguments come in the order builder, type, host, unlike TimeHopMenuItemClickListener, which
     * takes type last.
     */
    public MenuItemClickListener(Object obj, int i, Object obj2) {
        this.type = i;
        this.builder = obj;
        this.host = obj2;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        int kind = this.type;
        Object hostObj = this.host;
        Object builderObj = this.builder;
        switch (kind) {
            // Ad item menu: on hide, the binder is blocked and then unbound before the action
            // listener is told. Each step is skipped when its target is null, and the dialog is
            // still dismissed.
            case 0:
                FeedAdFitItemLayout feedAdFitItemLayout = (FeedAdFitItemLayout) hostObj;
                BaseFeedMenuDialog baseFeedMenuDialog = (NoopMenuCustomizer) builderObj;
                Intrinsics.checkNotNullParameter(baseFeedMenuDialog, "$builder");
                Intrinsics.checkNotNullParameter(feedAdFitItemLayout, "this$0");
                if (baseFeedMenuDialog.getAdapter().menu.getItem(i).getItemId() == R.id.hide) {
                    NativeAdBinder nativeAdBinder = feedAdFitItemLayout.getAdBinder();
                    if (nativeAdBinder != null) {
                        nativeAdBinder.block();
                        nativeAdBinder.unbind();
                    }
                    BaseFeedItemLayout.ActivityActionListener activityActionListener = feedAdFitItemLayout.actionListener;
                    if (activityActionListener != null) {
                        activityActionListener.onHideAdFit(feedAdFitItemLayout.getModel());
                    }
                    baseFeedMenuDialog.dismiss();
                    return;
                }
                // Any item other than hide returns here and leaves the dialog open.
                return;
            // Celebration item menu: unlike type 0, the dialog is dismissed for every item,
            // whether or not it was hide.
            case 1:
                BaseFeedMenuDialog baseFeedMenuDialog2 = (NoopMenuCustomizer) builderObj;
                FeedAggregateCelebrateItemLayout feedAggregateCelebrateItemLayout = (FeedAggregateCelebrateItemLayout) hostObj;
                Intrinsics.checkNotNullParameter(baseFeedMenuDialog2, "$builder");
                Intrinsics.checkNotNullParameter(feedAggregateCelebrateItemLayout, "this$0");
                if (baseFeedMenuDialog2.getAdapter().menu.getItem(i).getItemId() == R.id.hide) {
                    BaseFeedItemLayout.ActivityActionListener activityActionListener2 = feedAggregateCelebrateItemLayout.actionListener;
                    if (activityActionListener2 != null) {
                        activityActionListener2.onHide(feedAggregateCelebrateItemLayout.getModel());
                    }
                    baseFeedMenuDialog2.dismiss();
                } else {
                    baseFeedMenuDialog2.dismiss();
                }
                return;
            // Here builder holds the wrapped listener and host the dialog, the reverse of the
            // other branches. The wrapped listener runs with the original click arguments before
            // the dialog closes.
            case 2:
                AdapterView.OnItemClickListener onItemClickListener = (AdapterView.OnItemClickListener) builderObj;
                BaseFeedMenuDialog baseFeedMenuDialog3 = (BaseFeedMenuDialog) hostObj;
                Intrinsics.checkNotNullParameter(onItemClickListener, "$onItemClickListener");
                Intrinsics.checkNotNullParameter(baseFeedMenuDialog3, "$builder");
                onItemClickListener.onItemClick(adapterView, view, i, id);
                baseFeedMenuDialog3.dismiss();
                return;
            // Profile detail menu: change_profile starts biography editing and view_profile opens
            // the profile image through the activity's view listener. Other ids trigger nothing,
            // and the menu is dismissed for every item.
            case 3:
                DefaultProfileMenuCustomizer defaultProfileMenuCustomizer = (DefaultProfileMenuCustomizer) builderObj;
                ProfileDetailActivity profileDetailActivity = (ProfileDetailActivity) hostObj;
                int flag = ProfileDetailActivity.defaultValue;
                Intrinsics.checkNotNullParameter(defaultProfileMenuCustomizer, "$menuHelper");
                Intrinsics.checkNotNullParameter(profileDetailActivity, "this$0");
                int itemId = defaultProfileMenuCustomizer.getAdapter().menu.getItem(i).getItemId();
                if (itemId == R.id.change_profile) {
                    ((ProfileView.ProfileViewListener) profileDetailActivity.getViewListener()).onBiographyEditClick();
                } else if (itemId == R.id.view_profile) {
                    ((ProfileView.ProfileViewListener) profileDetailActivity.getViewListener()).onProfileImageViewClick();
                }
                defaultProfileMenuCustomizer.dismiss();
                return;
            // Any other type: builder is a ProfileBackgroundMenuCustomizer and host a
            // EvriVexLayout. A missing adapter or item gives a null id, which matches no branch.
            default:
                ProfileBackgroundMenuCustomizer profileBackgroundMenuCustomizer = (ProfileBackgroundMenuCustomizer) builderObj;
                EvriVexLayout evriVexView = (EvriVexLayout) hostObj;
                int zeroDp = EvriVexLayout.zeroDp;
                Intrinsics.checkNotNullParameter(profileBackgroundMenuCustomizer, "$menuHelper");
                Intrinsics.checkNotNullParameter(evriVexView, "this$0");
                MenuBaseAdapter adapter = profileBackgroundMenuCustomizer.getAdapter();
                MenuItem item2 = adapter != null ? adapter.menu.getItem(i) : null;
                Integer numValueOf = item2 != null ? Integer.valueOf(item2.getItemId()) : null;
                boolean z2 = false;
                // image_picker calls onNotifyClicked, story_album calls onCloseClicked and
                // moving_kakao_friends_image calls onGroupClicked. Any other id calls none of
                // them, and each call is skipped when the presenter is null.
                if (numValueOf == null || numValueOf.intValue() != R.id.image_picker) {
                    if (numValueOf == null || numValueOf.intValue() != R.id.story_album) {
                        if (numValueOf != null && numValueOf.intValue() == R.id.moving_kakao_friends_image) {
                            z2 = true;
                        }
                        if (z2) {
                            EvriVexView2.EvriVexViewListener evriVexViewListener = evriVexView.presenter;
                            if (evriVexViewListener != null) {
                                evriVexViewListener.onGroupClicked();
                            }
                        }
                    } else {
                        EvriVexView2.EvriVexViewListener evriVexViewListener2 = evriVexView.presenter;
                        if (evriVexViewListener2 != null) {
                            evriVexViewListener2.onCloseClicked();
                        }
                    }
                } else {
                    EvriVexView2.EvriVexViewListener evriVexViewListener3 = evriVexView.presenter;
                    if (evriVexViewListener3 != null) {
                        evriVexViewListener3.onNotifyClicked();
                    }
                }
                // The dialog is dismissed after every item and skipped only when the customizer
                // has no dialog.
                Dialog dialog = profileBackgroundMenuCustomizer.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
        }
    }
}
