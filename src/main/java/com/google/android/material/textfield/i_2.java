package com.google.android.material.textfield;

import android.view.View;

import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.activity.SelectFriendsActivity;
import com.kakao.story.ui.activity.policy.UnregisterAgreementActivity;
import com.kakao.story.ui.activity.setting.VisitCounterSettingActivity;
import com.kakao.story.ui.activity.setting.permission.ProfilePermissionSettingActivity;
import com.kakao.story.ui.article_detail.permission.PermissionSettingActivity;
import com.kakao.story.ui.article_detail.permission.PermissionSettingViewModel;
import com.kakao.story.ui.browser.SharePopupMenu;
import com.kakao.story.ui.finger_draw.FingerDrawPanel;
import com.kakao.story.ui.layout.main.feed.FeedAggregateCelebrateItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.util.IntentUtils;

import app.abusereport.AbuseReportTypeView;
import app.feed.ui.ImageEditorPageView;
import app.feed.ui.LoginSelectorViewHolder;
import app.feed.ui.MusicListView;
import app.feed.ui.ScrapViewHolder;
import app.feed.ui.VideoFullView;
import app.feed.ui.WriteArticleController;
import app.feed3.FetcherListViewHolder;
import ui.recommendation.RecommendedChannelsView;

import java.util.ArrayList;

/**
 * Click listener shared by many screens: type picks the handler, and target is the object that
 * handler belongs to (the screen that made the listener). A target of another type than its case
 * casts to fails with ClassCastException on the click.
 */
public final class i_2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public i_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 6:
                ((StoryGifImageView.OnGifClickListener) this.target).onClick();
                return;
            case 7:
                UnregisterAgreementActivity.onWithdrawClick((UnregisterAgreementActivity) this.target, view);
                return;
            case 8:
                VisitCounterSettingActivity.onHighlightRowClick((VisitCounterSettingActivity) this.target, view);
                return;
            case 9:
                ProfilePermissionSettingActivity.onEmptyViewButtonClick((ProfilePermissionSettingActivity) this.target, view);
                return;
            case 12:
                ((SharePopupMenu) this.target).onMenuClick(view);
                return;
            case 14: {
                // The pen palette toggles; the background palette and eraser panel close, and the
                // pen tool is selected.
                FingerDrawPanel panel = (FingerDrawPanel) this.target;
                panel.rvBgColors.setVisibility(View.GONE);
                panel.eraserLayout.setVisibility(View.GONE);
                panel.rvColors.setVisibility(panel.rvColors.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                panel.drawView.setPenType(com.kakao.story.ui.finger_draw.FingerDrawView.PenType.PEN);
                panel.selectTool(FingerDrawPanel.DrawTool.PEN);
                return;
            }
            case 15: {
                // The text sticker goes on the page shown now.
                ImageEditorPageView editor = (ImageEditorPageView) this.target;
                editor.listener.onSelectTextSticker(editor.getViewPager().getCurrentItem());
                return;
            }
            case 16:
                ((LoginSelectorViewHolder) this.target).viewListener.onGoToManualLogin();
                return;
            case 17: {
                MusicListView musicListView = (MusicListView) this.target;
                if (musicListView.listener != null) {
                    musicListView.listener.onExecuteMusicScheme(musicListView.musicScheme);
                }
                return;
            }
            case 18: {
                // The site name opens the scrap's site.
                ScrapViewHolder holder = (ScrapViewHolder) this.target;
                view.getContext().startActivity(IntentUtils.viewIntent(holder.scrapModel.richscrap.siteInfo.url));
                return;
            }
            case 20:
                ((VideoFullView) this.target).onPlay();
                return;
            case 22: {
                // Row 4 of the four report types.
                AbuseReportTypeView abuseView = (AbuseReportTypeView) this.target;
                if (abuseView.listener != null) {
                    abuseView.listener.onGoToAbuseReport(AbuseReportTypeView.Listener.ReportReason.info);
                }
                return;
            }
            case 23: {
                FetcherListViewHolder<?, ?> list = (FetcherListViewHolder<?, ?>) this.target;
                if (list.listener != null) {
                    list.listener.onRefreshList();
                }
                return;
            }
            case 25: {
                // The header's retry reloads the list from the start; the footer's retry loads more.
                RecommendedChannelsView channelsView = (RecommendedChannelsView) this.target;
                if (channelsView.listener != null) {
                    channelsView.listener.onRefreshList();
                }
                return;
            }
            case 11: {
                // The partial friends row opens the friend picker with the friends chosen so far;
                // onActivityResult takes its answer (request 800).
                PermissionSettingActivity activity = (PermissionSettingActivity) this.target;
                PermissionSettingViewModel model = activity.viewModel;
                ArrayList<Integer> selected = activity.partialFriends != null ? activity.partialFriends.friendIds
                        : (model != null ? model.selectedUserIds : null);
                activity.startActivityForResult(SelectFriendsActivity.Companion.getIntentForPartiaFriends(activity,
                        selected, false, model != null && model.isMustRead), 800);
                return;
            }
            case 21: {
                // A scrap can't be changed while a post is edited.
                WriteArticleController controller = (WriteArticleController) this.target;
                if (controller.presenter != null) {
                    controller.presenter.onClickUnEditableObject();
                }
                return;
            }
            case 27: {
                // The comment button opens the detail of the activity on the current page, with
                // the comment input focused.
                FeedAggregateCelebrateItemLayout layout = (FeedAggregateCelebrateItemLayout) this.target;
                if (layout.actionListener != null) {
                    layout.actionListener.onShowDetail(layout.getCurrentActivity(), -1, true,
                            LogCodeResolver.ActionCode.Companion.create(ClickLogAction._F1_A_242), 0L);
                }
                return;
            }
            default:
                // 24 (LikeAdapter's holder, follow button) has no handler worked out yet.
                return;
        }
    }
}
