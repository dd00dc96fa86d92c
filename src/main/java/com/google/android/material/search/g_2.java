package com.google.android.material.search;

import android.graphics.Rect;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.NoopMenuCustomizer;
import com.kakao.story.ui.activity.message.WriteMessageBgDialogLayout;
import com.kakao.story.ui.browser.SharePopupMenu;
import com.kakao.story.ui.finger_draw.FingerDrawPanel;
import com.kakao.story.ui.finger_draw.FingerDrawView;
import app.feed.ui.MediaPickerView;
import app.feed.ui.VideoFullView;
import com.kakao.story.ui.layout.main.feed.FeedAggregateTimeHopItemLayout;

import app.abusereport.AbuseReportTypeView;
import app.click.MessageListController;
import app.feed.ui.ImageEditorPageLayout;
import app.feed.ui.ImageEditorPageView;
import app.feed.ui.MusicListView;
import app.feed.ui.PhotoListView;
import app.followee.FriendRequestView;
import app.followee.MyFollowerListView;

/**
 * Click listener shared by many screens: type picks the handler, and target is the object that
 * handler belongs to (the screen, layout or holder that made the listener). A target of another
 * type than its case casts to fails with ClassCastException on the click.
 */
public final class g_2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public g_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 6:
                WriteMessageBgDialogLayout.handleAlbumClick((WriteMessageBgDialogLayout) this.target, view);
                return;
            case 10:
                ((SharePopupMenu) this.target).onMenuClick(view);
                return;
            case 12: {
                // The eraser: the other palettes close, the eraser size bar toggles and the eraser
                // becomes the tool.
                FingerDrawPanel panel = (FingerDrawPanel) this.target;
                panel.rvColors.setVisibility(View.GONE);
                panel.rvBgColors.setVisibility(View.GONE);
                panel.eraserLayout.setVisibility(panel.eraserLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                panel.drawView.setPenType(FingerDrawView.PenType.ERASER);
                panel.selectTool(FingerDrawPanel.DrawTool.ERASER);
                return;
            }
            case 13: {
                // The crop screen opens for the page shown now, from the image's place on screen.
                ImageEditorPageView editor = (ImageEditorPageView) this.target;
                if (editor.checkEditableOrToast() && editor.hasCurrentFilterPage()) {
                    ImageEditorPageLayout page = editor.pagerAdapter.getPageLayout(editor.getViewPager().getCurrentItem());
                    Rect rect = null;
                    if (page != null) {
                        rect = new Rect();
                        page.getImageView().getGlobalVisibleRect(rect);
                    }
                    editor.listener.onCrop(editor.getCurrentEditInfo(), rect);
                }
                return;
            }
            case 14: {
                // The background palette toggles; the pen palette and eraser bar close. Closing it
                // goes back to the tool the pen type stands for.
                FingerDrawPanel layout = (FingerDrawPanel) this.target;
                layout.rvColors.setVisibility(View.GONE);
                layout.eraserLayout.setVisibility(View.GONE);
                if (layout.rvBgColors.getVisibility() == View.VISIBLE) {
                    layout.syncToolFromDrawView();
                } else {
                    layout.rvBgColors.setVisibility(View.VISIBLE);
                    layout.selectTool(FingerDrawPanel.DrawTool.BACKGROUND);
                }
                return;
            }
            case 15: {
                // Friend request from the empty view of a stranger's music list.
                MusicListView musicListView = (MusicListView) this.target;
                if (musicListView.listener != null) {
                    musicListView.listener.onFriendshipRequest(musicListView.new FriendshipRequestCallback());
                }
                return;
            }
            case 16:
                // Retry loads the first page again.
                ((PhotoListView) this.target).presenter.fetchFirst();
                return;
            case 17: {
                // A media button carries the kind of media to create in its tag.
                MediaPickerView picker = (MediaPickerView) this.target;
                if (picker.listener != null) {
                    picker.listener.onCreateMedia((String) view.getTag());
                }
                return;
            }
            case 19:
                if (this.target instanceof VideoFullView) {
                    ((VideoFullView) this.target).startPlayback();
                } else {
                    // Row 2 of the four report types.
                    AbuseReportTypeView abuseView = (AbuseReportTypeView) this.target;
                    if (abuseView.listener != null) {
                        abuseView.listener.onGoToAbuseReport(AbuseReportTypeView.Listener.ReportReason.violation);
                    }
                }
                return;
            case 21: {
                FriendRequestView requestView = (FriendRequestView) this.target;
                if (requestView.invitationListener != null) {
                    requestView.invitationListener.onRefreshList();
                }
                return;
            }
            case 22: {
                MyFollowerListView followers = (MyFollowerListView) this.target;
                if (followers.listener != null) {
                    followers.listener.onGoToAllowFolllowSettingActivity();
                }
                return;
            }
            case 23: {
                // The item menu: its hide entry hides the whole aggregated item.
                final FeedAggregateTimeHopItemLayout layout = (FeedAggregateTimeHopItemLayout) this.target;
                final NoopMenuCustomizer menu = new NoopMenuCustomizer(layout.getContext(), R.menu.feed_aggregate_activity_item);
                menu.setOnItemClickListener((parent, itemView, position, id) -> {
                    if (menu.getAdapter().getItemId(position) == R.id.hide && layout.actionListener != null) {
                        layout.actionListener.onHide((ActivityModel) layout.getModel(), null);
                    }
                    menu.dismiss();
                }).show();
                return;
            }
            case 29: {
                MessageListController controller = (MessageListController) this.target;
                if (controller.listener != null) {
                    controller.listener.onLoadMoreItems();
                }
                return;
            }
            default:
                throw new IllegalStateException("No click handler for type " + this.type);
        }
    }
}
