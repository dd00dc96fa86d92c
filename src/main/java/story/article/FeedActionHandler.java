/*
 * Receives user actions from feed items, video widgets and share menus. Each action becomes a
 * screen navigation, a dialog, a clipboard or share intent, a click log entry, or an asynchronous
 * API call. Bookmark and alarm changes go through Retrofit services and finish in the matching
 * callback classes, which read this handler's feedPresenter and feedListType to update and refresh
 * the list. Share actions stop early on null input or when ShareUtils reports a restriction. Hide
 * callbacks are rejected with an exception.
 */
package story.article;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;


import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.ListGridMode;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.activity.FeedEventHelper;
import com.kakao.story.ui.activity.MustReadFriendsListActivity;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.activity.UpdateArticleActivity;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.layout.article.ShareMenuPresenter;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.StoryLogger;
import com.kakao.story.ui.evrivex.EvriVexHomePresenter;
import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.ShareUtils;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.UrlUtils;

import app.feed.ActivityFeedManager;
import app.feed.ProfileActivityList;
import app.feed.ProfileActivityLoader;
import app.api2.StoryApi;
import app.api3.BookmarkService;
import app.api3.FeedService;
import app.util.CommonUtilsKt;
import app.ui.navigation.Navigator;
import app.settings.LaunchConfirmDialog;
import app.bizinfo.UiActionRunnable;
import support.DispatchRunnable;
import app.prefs.AccountPreference;
import app.util2.AppUtils;

public final class FeedActionHandler implements AbstractVideoWidget.ItemMenuListener, ShareMenuPresenter.ShareMenuActions, BaseFeedItemLayout.ActivityActionListener {
    /**
     * Host activity. Several methods null-check it before use, and others pass it on directly.
     */
    public final StoryBaseFragmentActivity activity;
    /**
     * List presenter that the callback classes and the like and viral actions update. It may be
     * null, in which case those list updates are skipped.
     */
    public final ProfileActivityList feedPresenter;
    /**
     * Feed source passed on to detail, comment and profile navigation. The bookmark callbacks also
     * read it to choose toasts and list behaviour.
     */
    public final FeedSourceType feedListType;
    /**
     * Optional listener told about follow and unfollow; both hooks do nothing when it is null.
     */
    public final EvriVexView2.EvriVexViewListener followListener;
    /**
     * Page context used for every click log entry and for each Navigator created here.
     */
    public final LoggablePage logSession;

    public FeedActionHandler(StoryBaseFragmentActivity storyBaseFragmentActivity, ProfileActivityList profileActivityList, FeedSourceType feedSourceType, LoggablePage loggablePage, EvriVexView2.EvriVexViewListener evriVexViewListener) {
        this.activity = storyBaseFragmentActivity;
        this.feedPresenter = profileActivityList;
        this.feedListType = feedSourceType;
        this.logSession = loggablePage;
        this.followListener = evriVexViewListener;
    }

    /**
     * Reports a follow to the listener as onFilterSelected with FollowAction.SUBSCRIBE.
     */
    public final void afterFollow() {
        EvriVexView2.EvriVexViewListener evriVexViewListener = this.followListener;
        if (evriVexViewListener != null) {
            evriVexViewListener.onFilterSelected(EvriVexHomePresenter.FollowAction.SUBSCRIBE);
        }
    }

    /**
     * Reports an unfollow to the listener by calling its onCommentClicked method.
     */
    public final void afterUnfollow() {
        EvriVexView2.EvriVexViewListener evriVexViewListener = this.followListener;
        if (evriVexViewListener != null) {
            evriVexViewListener.onCommentClicked();
        }
    }

    public final void onAbuseReport(ActivityModel activityModel) {
        StoryBaseFragmentActivity storyBaseFragmentActivity = this.activity;
        if (storyBaseFragmentActivity != null) {
            storyBaseFragmentActivity.startActivity(AbuseReportTypeActivity.Companion.getIntent(storyBaseFragmentActivity, activityModel));
        }
    }

    /**
     * Only enqueues the request. The toast, event and list update happen later in
     * BookmarkAddCallback, which handles only success.
     */
    public final void onAddBookmark(ActivityModel activityModel) {
        StoryApi.apiRetrofit.create(BookmarkService.class).createBookmark(activityModel.getActivityId()).enqueue(new BookmarkAddCallback(activityModel, this));
    }

    /**
     * A null model, a share restriction, or a missing permalink each stop the copy. Only the last
     * of these shows the failure toast.
     */
    public final void onCopyUrl(ShareInfoModel shareInfoModel) {
        if (shareInfoModel == null) {
            return;
        }
        StoryBaseFragmentActivity storyBaseFragmentActivity = this.activity;
        if (ShareUtils.checkShareRestriction(storyBaseFragmentActivity, shareInfoModel)) {
            return;
        }
        String permalink = shareInfoModel.getPermalink();
        // A null or empty permalink falls through to the failure toast, and no click is logged in
        // that case. A copyable link is logged, copied to the clipboard and confirmed with a
        // toast.
        if (permalink != null && permalink.length() != 0) {
            LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
            ClickLogAction clickLogAction = ClickLogAction._CO_A_10;
            actionCodeFactory.getClass();
            LoggablePage loggablePage = this.logSession;
            PageLogger.logPageClickDefaults(loggablePage, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), null, 12);
            AppUtils appUtils = AppUtils.getInstance();
            String permalink2 = shareInfoModel.getPermalink();
            appUtils.getClass();
            AppUtils.copyToClipboard(storyBaseFragmentActivity, permalink2);
            ToastUtils.showResourceToast(R.string.message_copy_a_url);
            return;
        }
        ToastUtils.showResourceToast(R.string.message_copy_a_url_failed);
    }

    public final void onDeleteArticle(Context context, ActivityModel activityModel) {
        // Nothing is deleted here. A confirmation dialog is shown and given a DispatchRunnable
        // built from this handler, the model and the code 21.
        DialogUtilsKt.showConfirmDialog(context, -1, R.string.confirm_delete_article, new DispatchRunnable(this, 21, activityModel), null, 0, 0, 224);
    }

    public final void onDeleteBookmark(ActivityModel activityModel) {
        // Uses the activity id, the same key that BookmarkDeleteCallback later uses to remove the
        // entry from the list.
        StoryApi.apiRetrofit.create(BookmarkService.class).deleteBookmark(activityModel.getActivityId()).enqueue(new BookmarkDeleteCallback(activityModel, this));
    }

    public final void onDeleteLike(ActivityModel activityModel) {
        LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
        ClickLogAction clickLogAction = ClickLogAction._CO_A_47;
        actionCodeFactory.getClass();
        LoggablePage loggablePage = this.logSession;
        // The click is logged even when there is no presenter to cancel the like.
        PageLogger.logPageClickDefaults(loggablePage, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), null, 12);
        // cancelLike is static and receives only the model. The presenter check only decides
        // whether it runs.
        if (this.feedPresenter != null) {
            ProfileActivityList.cancelLike(activityModel);
        }
    }

    public final void onEditArticle(ActivityModel activityModel) {
        // An article that is not modifiable gets an error toast and the editor is not opened.
        if (!activityModel.isModifiable()) {
            ToastUtils.showResourceToast(R.string.error_message_for_not_editable_over_limit);
            return;
        }
        StoryBaseFragmentActivity storyBaseFragmentActivity = this.activity;
        if (storyBaseFragmentActivity != null) {
            // The edit screen's result returns to the activity's onActivityResult under request
            // code 300.
            storyBaseFragmentActivity.startActivityForResult(UpdateArticleActivity.Companion.getEditIntent(storyBaseFragmentActivity, activityModel), 300);
        }
    }

    public final void onEditShareLevel(ActivityModel activityModel) {
        this.feedListType.ordinal();
        // Opens the share-permission setting for the article with the DETAIL transition.
        Navigator navigator = new Navigator(this.logSession);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.openPermissionSetting(activityModel);
    }

    public final void onGoToHashTagCollection(String str, String str2) {
        Navigator navigator = new Navigator(this.logSession);
        // The log info is set on the navigator before the hashtag home is opened, so the click is
        // recorded under _CO_A_213.
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_213), null, null);
        navigator.openHashTagHome(str, str2, "G");
    }

    public final void onGoToMustReadList(ActivityModel activityModel) {
        Navigator navigator = new Navigator(this.logSession);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        String id = activityModel.getId();
        // The intent is built with the navigator's own context, not with the activity field.
        navigator.startIntent(MustReadFriendsListActivity.Companion.getIntent(navigator.navigatorContext, id), true);
    }

    /**
     * Only the user id is used. The string and boolean arguments are not read.
     */
    public final void onGoToProfileHome(long j13, String str, boolean z) {
        FeedEventHelper<ProfileActivityLoader> fromContext = FeedEventHelper.getHelper(this.activity, this.logSession);
        fromContext.goProfileHome(j13);
    }

    public final void onGoToTalkChannel(ActivityModel activityModel) {
    }

    /**
     * Shows an update prompt whose message and button labels are each resolved only when the
     * activity exists and are passed as null otherwise. The confirm action is a UiActionRunnable
     * built from code 2 and this handler.
     */
    public final void onGoToUpdate() {
        String str;
        Context context = this.activity;
        String str2 = null;
        if (context != null) {
            str = context.getString(R.string.dialog_need_to_update);
        } else {
            str = null;
        }
        UiActionRunnable uiActionRunnable = new UiActionRunnable(2, this);
        Context activity2 = this.activity;
        if (activity2 != null) {
            str2 = activity2.getString(R.string.label_for_update);
        }
        Context context2 = this.activity;
        DialogUtilsKt.showDialog(context, null, str, uiActionRunnable, null, str2, context2 != null ? context2.getString(R.string.cancel) : null, null, null, false, null, 8064);
    }

    /**
     * Hide actions are not supported by this handler. Any call fails at once with
     * IllegalStateException, so hosts using it must not send hide events here.
     */
    public final void onHide(ActivityFeedManager.FeedItem feedItem) {
        throw new IllegalStateException("MUST NOT BE CALLED");
    }

    public final void onHide(ActivityModel activityModel, String str) {
        throw new IllegalStateException("MUST NOT BE CALLED");
    }

    public final void onHideAdFit(ActivityModel activityModel) {
        throw new IllegalStateException("MUST NOT BE CALLED");
    }

    public final void onHideWithoutRedraw(ActivityFeedManager.FeedItem feedItem, String str) {
        throw new IllegalStateException("MUST NOT BE CALLED");
    }

    public final void onOpenApplication(ApplicationResponse applicationResponse) {
        // Passes the activity straight into LaunchConfirmDialog without a null check.
        StoryBaseFragmentActivity storyBaseFragmentActivity = this.activity;
        LaunchConfirmDialog.createConditional(storyBaseFragmentActivity, true).launchApplication(storyBaseFragmentActivity, applicationResponse);
    }

    /**
     * Rich scraps are logged as "richscrap" and opened as article detail inside the app. Other
     * scraps are logged as "linkscrap", and their URL is handed to UrlUtils.
     */
    public final void onOpenScrapLink(ActivityModel activityModel, boolean z) {
        String str;
        // With no scrap the URL stays null, and it is still passed to handleUrl in the link
        // branch.
        ScrapModel scrap = activityModel.getScrap();
        if (scrap != null) {
            str = scrap.getUrl();
        } else {
            str = null;
        }
        LoggablePage loggablePage = this.logSession;
        ScrapModel scrap2 = activityModel.getScrap();
        if (scrap2 != null && scrap2.isRichScrap()) {
            LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
            ClickLogAction clickLogAction = ClickLogAction._CO_A_210;
            actionCodeFactory.getClass();
            LogCodeResolver.ActionCode create = LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction);
            PageMeta createLogSession = CommonUtilsKt.createLogSession(PageMeta.Companion);
            createLogSession.setInfo(activityModel.getIid());
            createLogSession.put("type", "richscrap");
            PageLogger.logPageClickDefaults(loggablePage, create, createLogSession, 8);
            new Navigator(loggablePage).openArticleDetail(activityModel);
            return;
        }
        LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory2 = LogCodeResolver.ActionCode.Companion;
        ClickLogAction clickLogAction2 = ClickLogAction._CO_A_210;
        actionCodeFactory2.getClass();
        LogCodeResolver.ActionCode create2 = LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction2);
        PageMeta createLogSession2 = CommonUtilsKt.createLogSession(PageMeta.Companion);
        createLogSession2.setInfo(activityModel.getIid());
        createLogSession2.put("type", "linkscrap");
        PageLogger.logPageClickDefaults(loggablePage, create2, createLogSession2, 8);
        String activityShortId = activityModel.getActivityShortId();
        activityModel.getChannelId();
        StoryBaseFragmentActivity storyBaseFragmentActivity = this.activity;
        // When handleUrl returns false, meaning the link could not be opened, a short
        // unsupported-feature toast is shown.
        if (!UrlUtils.handleUrl(storyBaseFragmentActivity, str, activityShortId, null, null, false)) {
            Toast.makeText(storyBaseFragmentActivity, R.string.error_message_for_not_supported_feature_in_device, Toast.LENGTH_SHORT).show();
        }
    }

    public final void onPlayFinished(ActivityModel activityModel) {
    }

    public final void onPlayMusic(ActivityModel activityModel) {
        // Only items of subtype MUSIC start playback; any other item is ignored.
        if (activityModel.getActivitySubType() == ActivityFeedManager.FeedItem.ActivitySubType.MUSIC) {
            FeedEventHelper<ProfileActivityLoader> fromContext = FeedEventHelper.getHelper(this.activity, this.logSession);
            fromContext.playMusic(activityModel);
        }
    }

    public final void onPlayVideo(ActivityModel activityModel, boolean z) {
    }

    public final void onPostLike(ActivityModel activityModel, LikeModel.Type type, boolean z) {
        StoryLogger storyLogger = StoryLogger.INSTANCE;
        LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
        ClickLogAction clickLogAction = ClickLogAction._CO_A_46;
        actionCodeFactory.getClass();
        // The like click is logged with its type and flag before the list is touched, even when no
        // presenter exists.
        StoryLogger.logLikeClick$default(storyLogger, this.logSession, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), activityModel.getIid(), type, z, 32);
        if (this.feedPresenter != null) {
            // updateSympathy is static and takes the model and like type. The presenter check only
            // gates the call.
            ProfileActivityList.updateSympathy(activityModel, type);
        }
    }

    public final void onShareTimehop(ActivityModel activityModel) {
        // Delegates with the ActivityModel itself as the ShareInfoModel, so it follows the same
        // official-account, null and restriction checks.
        onShareViaStory(activityModel);
    }

    /**
     * Logs the click, then offers the model's summary text through the system share chooser. A
     * null model or a share restriction ends the method before logging.
     */
    public final void onShareViaOthers(ShareInfoModel shareInfoModel) {
        if (shareInfoModel == null) {
            return;
        }
        StoryBaseFragmentActivity storyBaseFragmentActivity = this.activity;
        if (ShareUtils.checkShareRestriction(storyBaseFragmentActivity, shareInfoModel)) {
            return;
        }
        LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
        ClickLogAction clickLogAction = ClickLogAction._CO_A_37;
        actionCodeFactory.getClass();
        LoggablePage loggablePage = this.logSession;
        PageLogger.logPageClickDefaults(loggablePage, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), null, 12);
        StoryBaseFragmentActivity storyBaseFragmentActivity2 = this.activity;
        if (storyBaseFragmentActivity2 != null) {
            Intent createChooser = Intent.createChooser(IntentUtils.shareTextIntent(shareInfoModel.getSummary()), storyBaseFragmentActivity2.getString(R.string.button_share_to_others));
            storyBaseFragmentActivity2.startActivity(createChooser);
        }
    }

    public final void onShareViaStory(ShareInfoModel shareInfoModel) {
        // Order matters here. Official accounts stop first, before the null and restriction
        // checks, so they never reach the share screen.
        if (AccountPreference.Companion.isOfficialAccount()) {
            return;
        }
        if (shareInfoModel == null) {
            return;
        }
        StoryBaseFragmentActivity storyBaseFragmentActivity = this.activity;
        if (ShareUtils.checkShareRestriction(storyBaseFragmentActivity, shareInfoModel)) {
            return;
        }
        Navigator navigator = new Navigator(this.logSession);
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_41), null, null);
        // The share screen is told the source is PROFILE_FEED, regardless of this handler's
        // feedListType.
        Intent createShareIntent = ShareUtils.createShareIntent(storyBaseFragmentActivity, shareInfoModel, ShareUtils.ShareSource.PROFILE_FEED);
        navigator.startIntent(createShareIntent, true);
    }

    public final void onShareViaTalk(ShareInfoModel shareInfoModel) {
        if (shareInfoModel == null) {
            return;
        }
        StoryBaseFragmentActivity storyBaseFragmentActivity = this.activity;
        if (ShareUtils.checkShareRestriction(storyBaseFragmentActivity, shareInfoModel)) {
            return;
        }
        // After the null and restriction checks, the click is logged under _CO_A_185 and the share
        // is handed to the feed event helper.
        FeedEventHelper<ProfileActivityLoader> fromContext = FeedEventHelper.getHelper(storyBaseFragmentActivity, this.logSession);
        LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
        ClickLogAction clickLogAction = ClickLogAction._CO_A_185;
        actionCodeFactory.getClass();
        PageLogger.logPageClickDefaults(this.logSession, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), null, 12);
        fromContext.shareViaTalk(shareInfoModel);
    }

    public final void onShowDetail(ActivityModel activityModel, int i13, LogCodeResolver.ActionCode actionCode, View view, String str, ArticleCornerType articleCornerType) {
        // Opens detail in LIST mode with this feed's source type. The position and string
        // arguments are not forwarded, and null is passed in their place.
        FeedEventHelper.getHelper(this.activity, this.logSession).goDetailActivity(activityModel, i13, ListGridMode.LIST, this.feedListType, actionCode, view, null, articleCornerType);
    }

    public final void onShowDetail(ActivityModel activityModel, int i13, boolean z, LogCodeResolver.ActionCode actionCode, long j13) {
        // This overload opens the comments screen with true passed and forwards the action code
        // and the long value. The position and boolean arguments are ignored.
        FeedEventHelper.getHelper(this.activity, this.logSession).goCommentsActivity(activityModel, true, ListGridMode.LIST, this.feedListType, actionCode, j13);
    }

    public final void onShowDetailByTimeHop(ActivityModel activityModel, int i13, String str) {
        Navigator navigator = new Navigator(this.logSession);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        // Passes the position, feed type and string on to the timehop article view with the DETAIL
        // transition.
        navigator.openArticleWithTimehop(activityModel, i13, this.feedListType, str);
    }

    public final void onShowLocationTags(ActivityModel activityModel) {
        Navigator navigator = new Navigator(this.logSession);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_212), null, null);
        // Logs under _CO_A_212 and opens the location detail home built from the model's data.
        navigator.startIntent(LocationDetailHomeActivity.createIntentFromModel(this.activity, activityModel), true);
    }

    public final void onShowProfile(ActivityModel activityModel) {
        FeedEventHelper<ProfileActivityLoader> fromContext = FeedEventHelper.getHelper(this.activity, this.logSession);
        ProfileModel actor = activityModel.getActor();
        FeedSourceType feedSourceType = this.feedListType;
        String feedId = activityModel.getFeedId();
        LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
        ClickLogAction clickLogAction = ClickLogAction._CO_A_214;
        actionCodeFactory.getClass();
        // Opens the actor's profile with the feed type and feed id, logged under _CO_A_214.
        fromContext.goProfileHome(actor, feedSourceType, feedId, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction));
    }

    public final void onShowWithTags(ActivityModel activityModel) {
        Navigator navigator = new Navigator(this.logSession);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_216), null, null);
        // A null model still opens the screen, with a null id.
        navigator.openWithTags(activityModel != null ? activityModel.getId() : null);
    }

    public final void onTurnOffAlarmOfArticle(ActivityModel activityModel) {
        // Muting push means turning the alarm off. The request is keyed by getId, not
        // getActivityId, and its result is handled by AlarmOffCallback.
        StoryApi.apiRetrofit.create(FeedService.class).createMutePush(activityModel.getId()).enqueue(new AlarmOffCallback(activityModel, this));
    }

    public final void onTurnOnAlarmOfArticle(ActivityModel activityModel) {
        // Deleting the mute turns the alarm on again. AlarmOnCallback clears the flag on success.
        StoryApi.apiRetrofit.create(FeedService.class).deleteMutePush(activityModel.getId()).enqueue(new AlarmOnCallback(activityModel, this));
    }

    public final void onUp(ShareInfoModel shareInfoModel) {
        if (shareInfoModel == null) {
            return;
        }
        // The cast requires the share model to be an ActivityModel; any other ShareInfoModel
        // throws ClassCastException.
        onViralUp((ActivityModel) shareInfoModel);
    }

    /**
     * An already sympathized shared model is hidden in the list and logged with type 0, without a
     * restriction check. Otherwise a restriction ends the method with no log. An unrestricted one
     * is passed to reportActivity and logged with type 1.
     */
    public final void onViralUp(ActivityModel activityModel) {
        ShareInfoModel unwrapSharedModel = ShareUtils.unwrapSharedModel(activityModel);
        // A model that cannot be unwrapped ends the method before anything is logged.
        if (unwrapSharedModel == null) {
            return;
        }
        PageMeta iLogInfo = CommonUtilsKt.createLogSession(PageMeta.Companion);
        int i13 = 0;
        if (unwrapSharedModel.isSympathized()) {
            ProfileActivityList profileActivityList = this.feedPresenter;
            if (profileActivityList != null) {
                profileActivityList.hideActivity(activityModel);
            }
        } else if (ShareUtils.checkShareRestriction(this.activity, activityModel)) {
            return;
        } else {
            ProfileActivityList profileActivityList2 = this.feedPresenter;
            if (profileActivityList2 != null) {
                profileActivityList2.reportActivity(activityModel);
            }
            i13 = 1;
        }
        // The type records which branch ran. For example, an unsympathized, unrestricted model
        // reaches this line with i13 set to 1.
        iLogInfo.put("type", Integer.valueOf(i13));
        LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
        ClickLogAction clickLogAction = ClickLogAction._CO_A_211;
        actionCodeFactory.getClass();
        PageLogger.logPageClickDefaults(this.logSession, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), iLogInfo, 8);
    }
}
