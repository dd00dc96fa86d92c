/*
 * Carries out the share menu's choices for a feed item shown in a feed list view. Each share path
 * first runs the share-restriction check against the item and returns silently when that check
 * reports a restriction. Copy, story, talk and other-app shares then act through the clipboard, a
 * Navigator or the talk helper, with click logging. The up action is passed on to the feed action
 * handler.
 */
package feed.popular;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.ui.feed.list.FeedListView;
import com.kakao.story.ui.layout.article.ShareMenuPresenter;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.util.ShareUtils;
import com.kakao.story.util.ToastUtils;

import app.util2.AppUtils;
import app.ui.navigation.Navigator;
import app.prefs.AccountPreference;
import talk.TalkShareHelper;

public final class ShareMenuActions implements ShareMenuPresenter.ShareMenuActions {
    public final FeedListView feedList;
    public final FeedActionHandler viralUpListener;

    public ShareMenuActions(FeedListView feedList, FeedActionHandler viralUpListener) {
        this.feedList = feedList;
        this.viralUpListener = viralUpListener;
    }

    @Override
    public final void onCopyUrl(ShareInfoModel shareInfoModel) {
        // The item must be an ActivityModel, or this cast throws ClassCastException; the same
        // holds for every handler here.
        if (ShareUtils.checkShareRestriction(feedList.getNavigatorContext(), (ActivityModel) shareInfoModel)) return;
        // A null or empty permalink shows a failure toast; the click is logged only when a link
        // was copied.
        if (shareInfoModel.getPermalink() == null || shareInfoModel.getPermalink().length() == 0) {
            ToastUtils.showResourceToast(R.string.message_copy_a_url_failed);
        } else {
            AppUtils.getInstance().copyToClipboard(feedList.getNavigatorContext(), shareInfoModel.getPermalink());
            ToastUtils.showResourceToast(R.string.message_copy_a_url);
            PageLogger.logPageClickWithMeta(feedList, LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_10), PageMeta.create().setInfo(shareInfoModel.getIid()));
        }
    }

    @Override
    public final void onShareViaOthers(ShareInfoModel shareInfoModel) {
        if (ShareUtils.checkShareRestriction(feedList.getNavigatorContext(), (ActivityModel) shareInfoModel)) return;
        // The log info is attached to the Navigator, so the click is logged as part of the
        // plain-text share of the summary.
        new Navigator(feedList).setLogInfo(LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_37), PageMeta.create().setInfo(shareInfoModel.getIid()), null).shareText(shareInfoModel.getSummary());
    }

    @Override
    public final void onShareViaStory(ShareInfoModel shareInfoModel) {
        // Official accounts leave here with no toast, before the restriction check runs.
        if (AccountPreference.Companion.isOfficialAccount()) return;
        if (ShareUtils.checkShareRestriction(feedList.getNavigatorContext(), (ActivityModel) shareInfoModel)) return;
        new Navigator(feedList).setLogInfo(LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_41), PageMeta.create().setInfo(shareInfoModel.getIid()), null)
                .startIntent(ShareUtils.createShareIntent(feedList.getNavigatorContext(), shareInfoModel, ShareUtils.ShareSource.DISCOVER_FEED), true);
    }

    @Override
    public final void onShareViaTalk(ShareInfoModel shareInfoModel) {
        if (ShareUtils.checkShareRestriction(feedList.getNavigatorContext(), (ActivityModel) shareInfoModel)) return;
        // The click is logged before the share call, so it is recorded even if sharing then fails.
        PageLogger.logPageClickWithMeta(feedList, LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_185), PageMeta.create().setInfo(shareInfoModel.getIid()));
        TalkShareHelper.share(feedList.getNavigatorContext(), shareInfoModel);
    }

    @Override
    public final void onUp(ShareInfoModel shareInfoModel) {
        // No restriction check runs on this path.
        viralUpListener.onViralUp((ActivityModel) shareInfoModel);
    }
}
