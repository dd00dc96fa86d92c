package com.google.android.material.datepicker;

import android.view.View;

import com.kakao.story.ui.activity.MediaCaptionActivity;
import com.kakao.story.ui.article_detail.permission.ArticlePermissionView;
import com.kakao.story.ui.article_detail.permission.PermissionSettingActivity;
import com.kakao.story.ui.browser.SharePopupMenu;
import com.kakao.story.ui.comment.CommentWriteActivity;
import com.kakao.story.ui.finger_draw.FingerDrawPanel;
import com.kakao.story.ui.finger_draw.FingerDrawView;
import com.kakao.story.ui.layout.main.feed.FeedAggregateCelebrateItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;

import app.abusereport.AbuseReportTypeView;
import app.adapter.FriendRequestSectionAdapter;
import app.click.MessageListController;
import app.feed.ui.MusicListView;
import app.feed.ui.PermissionAdapter;
import app.followee.MyFollowerListView;

/**
 * Click listener shared by many screens: type picks the handler, and target is the object that
 * handler belongs to (the screen, layout or holder that made the listener). A target of another
 * type than its case casts to fails with ClassCastException on the click.
 */
public final class r_2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public r_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 8:
                MediaCaptionActivity.onDoneClicked((MediaCaptionActivity) this.target, view);
                return;
            case 9: {
                // The request summary row of the friend list opens the friend request list.
                FriendRequestSectionAdapter adapter = (FriendRequestSectionAdapter) this.target;
                if (adapter.listener != null) {
                    adapter.listener.onGoToFriendsRequestList();
                }
                return;
            }
            case 10: {
                // Toggles whether a public post may be shared: the switch flips first and the
                // presenter gets the new state.
                PermissionSettingActivity activity = (PermissionSettingActivity) this.target;
                View shareSwitch = activity.getBinding().ivPermissionPublicShareSwitch;
                boolean selected = !shareSwitch.isSelected();
                shareSwitch.setSelected(selected);
                ((ArticlePermissionView.ArticlePermissionPresenterContract) activity.getViewListener()).updateShareAllowed(selected);
                return;
            }
            case 11:
                ((SharePopupMenu) this.target).onMenuClick(view);
                return;
            case 13: {
                // The post item of the edit screen submits what the input holds.
                CommentWriteActivity activity = (CommentWriteActivity) this.target;
                activity.getCommentMediaView().submitComment(activity.getCommentEditText().getEditText().getText(), false);
                return;
            }
            case 15: {
                // Redo: the next undone stroke is drawn into the drawing layer again.
                FingerDrawView drawView = ((FingerDrawPanel) this.target).drawView;
                if (drawView.stackIndex >= drawView.strokes.size()) {
                    return;
                }
                drawView.strokes.get(drawView.stackIndex).draw(drawView.drawCanvas);
                drawView.stackIndex++;
                drawView.invalidate();
                drawView.notifyStateChanged();
                return;
            }
            case 18: {
                PermissionAdapter.PermissionViewHolder holder = (PermissionAdapter.PermissionViewHolder) this.target;
                if (holder.listener != null) {
                    holder.listener.onGoToPermissionSetting();
                }
                return;
            }
            case 19: {
                // Retry after a failed load refreshes the list.
                MusicListView musicListView = (MusicListView) this.target;
                if (musicListView.refreshListener != null) {
                    musicListView.refreshListener.onRefreshList();
                }
                return;
            }
            case 21: {
                // Row 1 of the four report types.
                AbuseReportTypeView abuseView = (AbuseReportTypeView) this.target;
                if (abuseView.listener != null) {
                    abuseView.listener.onGoToAbuseReport(AbuseReportTypeView.Listener.ReportReason.harmful);
                }
                return;
            }
            case 24: {
                MyFollowerListView followers = (MyFollowerListView) this.target;
                if (followers.listener != null) {
                    followers.listener.onLoadMoreItems();
                }
                return;
            }
            case 25: {
                // The comment icon opens the detail of the activity on the current page, with the
                // comment input focused.
                FeedAggregateCelebrateItemLayout layout = (FeedAggregateCelebrateItemLayout) this.target;
                if (layout.actionListener != null) {
                    layout.actionListener.onShowDetail(layout.getCurrentActivity(), -1, true,
                            LogCodeResolver.ActionCode.Companion.create(ClickLogAction._F1_A_242), 0L);
                }
                return;
            }
            case 29: {
                MessageListController controller = (MessageListController) this.target;
                if (controller.listener != null) {
                    controller.listener.onRefreshList();
                }
                return;
            }
            default:
                throw new IllegalStateException("No click handler for type " + this.type);
        }
    }
}
