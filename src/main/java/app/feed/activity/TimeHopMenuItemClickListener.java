/*
 * Shared item-click handler for four menus, chosen by type: 0 is the aggregate time-hop feed item,
 * 1 the feature guide, 2 the operation image item, and any other type a profile menu shown for an
 * EvriVexLayout. Builder and host are stored under their common base types and cast inside each
 * branch. Each type must therefore be paired with matching instances, or the cast fails when a
 * click arrives. The three feed branches differ only in the host class and in when the dialog is
 * dismissed.
 */
package app.feed.activity;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.kakao.story.R;
import com.kakao.story.ui.BaseFeedMenuDialog;
import com.kakao.story.ui.DefaultProfileMenuCustomizer;
import com.kakao.story.ui.NoopMenuCustomizer;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedAggregateTimeHopItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedFeatureGuideLayout;
import com.kakao.story.ui.layout.main.feed.FeedOperationImageItemLayout;
import com.kakao.story.ui.evrivex.EvriVexLayout;
import com.kakao.story.ui.evrivex.EvriVexView2;

import app.adapter.MenuBaseAdapter;
import app.feed.ui.BaseLayout;
import kotlin.jvm.internal.Intrinsics;

public final class TimeHopMenuItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Chooses the switch branch and so the runtime classes expected for builder and host.
     */
    public final int type;
    public final BaseFeedMenuDialog builder;
    public final BaseLayout host;

    /**
     * Type is the last argument here, after builder and host.
     */
    public TimeHopMenuItemClickListener(BaseFeedMenuDialog baseFeedMenuDialog, BaseLayout baseLayout, int i) {
        this.type = i;
        this.builder = baseFeedMenuDialog;
        this.host = baseLayout;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        int kind = this.type;
        BaseLayout baseLayout = this.host;
        BaseFeedMenuDialog baseFeedMenuDialog = this.builder;
        switch (kind) {
            // Time-hop item: the hide item reports the model through onHide when a listener is
            // set, and the dialog is dismissed whichever item was tapped.
            case 0:
                FeedAggregateTimeHopItemLayout feedAggregateTimeHopItemLayout = (FeedAggregateTimeHopItemLayout) baseLayout;
                Intrinsics.checkNotNullParameter(baseFeedMenuDialog, "$builder");
                Intrinsics.checkNotNullParameter(feedAggregateTimeHopItemLayout, "this$0");
                if (baseFeedMenuDialog.getAdapter().menu.getItem(i).getItemId() == R.id.hide) {
                    BaseFeedItemLayout.ActivityActionListener activityActionListener3 = feedAggregateTimeHopItemLayout.actionListener;
                    if (activityActionListener3 != null) {
                        activityActionListener3.onHide(feedAggregateTimeHopItemLayout.getModel());
                    }
                }
                baseFeedMenuDialog.dismiss();
                return;
            case 1:
                // The builder is cast to NoopMenuCustomizer and stored back as its base type, so a
                // builder of any other dialog subclass fails the cast here at click time.
                BaseFeedMenuDialog baseFeedMenuDialog3 = (NoopMenuCustomizer) baseFeedMenuDialog;
                FeedFeatureGuideLayout feedFeatureGuideLayout = (FeedFeatureGuideLayout) baseLayout;
                Intrinsics.checkNotNullParameter(baseFeedMenuDialog3, "$builder");
                Intrinsics.checkNotNullParameter(feedFeatureGuideLayout, "this$0");
                // Feature guide: only hide both reports the model and closes the dialog.
                if (baseFeedMenuDialog3.getAdapter().menu.getItem(i).getItemId() == R.id.hide) {
                    BaseFeedItemLayout.ActivityActionListener activityActionListener2 = feedFeatureGuideLayout.actionListener;
                    if (activityActionListener2 != null) {
                        activityActionListener2.onHide(feedFeatureGuideLayout.getModel());
                    }
                    baseFeedMenuDialog3.dismiss();
                    return;
                }
                // Any other item returns with the dialog still open.
                return;
            case 2:
                BaseFeedMenuDialog baseFeedMenuDialog2 = (NoopMenuCustomizer) baseFeedMenuDialog;
                FeedOperationImageItemLayout feedOperationImageItemLayout = (FeedOperationImageItemLayout) baseLayout;
                Intrinsics.checkNotNullParameter(baseFeedMenuDialog2, "$builder");
                Intrinsics.checkNotNullParameter(feedOperationImageItemLayout, "this$0");
                // Operation image item: same rule as type 1, so only hide closes the dialog.
                if (baseFeedMenuDialog2.getAdapter().menu.getItem(i).getItemId() == R.id.hide) {
                    BaseFeedItemLayout.ActivityActionListener activityActionListener = feedOperationImageItemLayout.actionListener;
                    if (activityActionListener != null) {
                        activityActionListener.onHide(feedOperationImageItemLayout.getModel());
                    }
                    baseFeedMenuDialog2.dismiss();
                    return;
                }
                // Non-hide items leave the dialog showing.
                return;
            // Any other type: builder is a DefaultProfileMenuCustomizer and host a EvriVexLayout.
            // A missing adapter or item gives a null id, and no callback runs.
            default:
                DefaultProfileMenuCustomizer defaultProfileMenuCustomizer = (DefaultProfileMenuCustomizer) baseFeedMenuDialog;
                EvriVexLayout evriVexView = (EvriVexLayout) baseLayout;
                int zeroDp = EvriVexLayout.zeroDp;
                Intrinsics.checkNotNullParameter(defaultProfileMenuCustomizer, "$menuHelper");
                Intrinsics.checkNotNullParameter(evriVexView, "this$0");
                MenuBaseAdapter adapter = defaultProfileMenuCustomizer.getAdapter();
                MenuItem item2 = adapter != null ? adapter.menu.getItem(i) : null;
                Integer numValueOf = item2 != null ? Integer.valueOf(item2.getItemId()) : null;
                boolean z2 = false;
                // view_profile calls the presenter's onStop and change_profile calls
                // onLikeClicked. Any other id calls neither, and a null presenter skips the call.
                if (numValueOf != null && numValueOf.intValue() == R.id.view_profile) {
                    z2 = true;
                }
                if (z2) {
                    EvriVexView2.EvriVexViewListener evriVexViewListener = evriVexView.presenter;
                    if (evriVexViewListener != null) {
                        evriVexViewListener.onStop();
                    }
                } else {
                    int changeProfileId = R.id.change_profile;
                    if (numValueOf != null && numValueOf.intValue() == changeProfileId) {
                        EvriVexView2.EvriVexViewListener evriVexViewListener2 = evriVexView.presenter;
                        if (evriVexViewListener2 != null) {
                            evriVexViewListener2.onLikeClicked();
                        }
                    }
                }
                // Unlike the default branch of MenuItemClickListener, dismissal here also requires
                // the dialog to be currently showing.
                Dialog dialog = defaultProfileMenuCustomizer.getDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
        }
    }
}
