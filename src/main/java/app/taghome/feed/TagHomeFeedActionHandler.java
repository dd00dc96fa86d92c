/*
 * Carries out the per-article actions raised by tag home feed items, video widget menus and share
 * menus. Navigation goes through Navigator or FeedEventHelper on the hosting TagHomeActivity.
 * Server changes go through StoryApi services; their success callbacks update the ActivityModel,
 * merge it into the shared feed list and call refresh(true) on that list. Click logs use a page
 * code derived in the constructor from the feed type: hashtag feeds map to the tag story page and
 * location feeds to place home. The hide callbacks are not supported and throw.
 */
package app.taghome.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.activity.FeedEventHelper;
import com.kakao.story.ui.activity.MustReadFriendsListActivity;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.activity.UpdateArticleActivity;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.layout.article.ShareMenuPresenter;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver.ActionCode;
import com.kakao.story.ui.log.LogCodeResolver.PageCode;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.StoryLogger;
import com.kakao.story.ui.taghome.TagHomeActivity;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.ShareUtils;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.UrlUtils;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ActivityService;
import app.api3.BookmarkService;
import app.api3.FeedService;
import event.StringBoolEvent;
import de.greenrobot.event.EventBus;
import app.feed.ActivityFeedManager;
import app.feed.ProfileActivityList;
import app.feed.ProfileActivityLoader;
import app.prefs.AccountPreference;
import app.settings.LaunchConfirmDialog;
import app.profile.setting.RunnableTask;
import app.ui.navigation.Navigator;
import app.util2.AppUtils;

public final class TagHomeFeedActionHandler implements AbstractVideoWidget.ItemMenuListener, ShareMenuPresenter.ShareMenuActions, BaseFeedItemLayout.ActivityActionListener {

    public final TagHomeActivity activity;
    /**
     * The shared list that bookmark, alarm and follow results are merged into and refreshed.
     */
    public final ProfileActivityList feedPresenter;
    public final FeedSourceType feedType;
    /**
     * Set to HASH_TAG_COLLECTION or LOCATION_DETAIL for the five feed types listed in the
     * constructor, and null for any other feed type.
     */
    public final FeedSourceType pageType;

    public TagHomeFeedActionHandler(TagHomeActivity activity, TagHomeFeedPresenter presenter, FeedSourceType feedType) {
        this.activity = activity;
        this.feedPresenter = presenter;
        this.feedType = feedType;
        // the page the feed belongs to, used for logging and sharing
        FeedSourceType pageType = null;
        // Example: RECENT_HASHTAG maps to HASH_TAG_COLLECTION and FRIEND_LOCATION maps to
        // LOCATION_DETAIL. A feed type outside these cases leaves pageType null.
        switch (feedType) {
            case POPULAR_HASHTAG:
            case RECENT_HASHTAG:
                pageType = FeedSourceType.HASH_TAG_COLLECTION;
                break;
            case POPULAR_LOCATION:
            case RECENT_LOCATION:
            case FRIEND_LOCATION:
                pageType = FeedSourceType.LOCATION_DETAIL;
                break;
        }
        this.pageType = pageType;
    }

    public final PageCode buildLogPage() {
        // Any page type other than HASH_TAG_COLLECTION, null included, yields the PlaceHome page
        // code.
        return PageCode.Companion.create(this.pageType == FeedSourceType.HASH_TAG_COLLECTION ? LogPageType.TagStory : LogPageType.PlaceHome);
    }

    @Override
    public final void afterFollow() {
        // Follow and unfollow both just reload the list with refresh(true).
        feedPresenter.refresh(true);
    }

    @Override
    public final void afterUnfollow() {
        feedPresenter.refresh(true);
    }

    @Override
    public final void onAbuseReport(ActivityModel article) {
        activity.startActivity(AbuseReportTypeActivity.Companion.getIntent(activity, article));
    }

    @Override
    public final void onAddBookmark(final ActivityModel activity) {
        // The parameter named activity is the article model and shadows the screen field, so
        // inside the callback activity means the model. Only success is handled here; failures get
        // the base ApiCallback handling.
        StoryApi.apiRetrofit.create(BookmarkService.class).createBookmark(activity.getActivityId()).enqueue(new ApiCallback() {
            @Override
            public final void onApiSuccess(Object result) {
                // Order: the change is broadcast keyed by activity id, then the flag is set on the
                // model before mergeActivity, so the model merged into the list already carries
                // it, and only then is the list refreshed.
                EventBus.getDefault().post(new StringBoolEvent(activity.getActivityId(), true));
                ToastUtils.showResourceToast(R.string.toast_bookmark_added);
                activity.setBookmarked(true);
                ProfileActivityList.mergeActivity(feedPresenter, activity);
                feedPresenter.refresh(true);
            }
        });
    }

    @Override
    public final void onCopyUrl(ShareInfoModel shareInfo) {
        TagHomeActivity activity = this.activity;
        // Nothing happens when checkShareRestriction returns true. A null or empty permalink shows
        // a failure toast and returns before anything is logged. Otherwise the click is logged,
        // then the link is copied and confirmed with a toast.
        if (!ShareUtils.checkShareRestriction(activity, shareInfo)) {
            if (shareInfo.getPermalink() == null || shareInfo.getPermalink().length() == 0) {
                ToastUtils.showResourceToast(R.string.message_copy_a_url_failed);
                return;
            }
            PageLogger.logClick(buildLogPage(), ActionCode.Companion.create(ClickLogAction._CO_A_10));
            AppUtils.getInstance().copyToClipboard(activity, shareInfo.getPermalink());
            ToastUtils.showResourceToast(R.string.message_copy_a_url);
        }
    }

    @Override
    public final void onDeleteArticle(Context context, final ActivityModel activity) {
        // The delete request is sent only from the confirm action. TagHomeFeedActionHandler.this
        // is needed because activity here names the article. DeleteArticleCallback then handles
        // the outcome.
        DialogUtilsKt.showConfirmDialog(context, -1, R.string.confirm_delete_article, new Runnable() {
            public final void run() {
                StoryApi.apiRetrofit.create(ActivityService.class).deleteActivity(activity.getActivityId()).enqueue(new DeleteArticleCallback(TagHomeFeedActionHandler.this, activity));
            }
        }, null);
    }

    @Override
    public final void onDeleteBookmark(final ActivityModel activity) {
        // Mirror of onAddBookmark with the flag set to false, in the same order: broadcast, model
        // update, merge, refresh.
        StoryApi.apiRetrofit.create(BookmarkService.class).deleteBookmark(activity.getActivityId()).enqueue(new ApiCallback() {
            @Override
            public final void onApiSuccess(Object result) {
                EventBus.getDefault().post(new StringBoolEvent(activity.getActivityId(), false));
                ToastUtils.showResourceToast(R.string.toast_bookmark_deleted);
                activity.setBookmarked(false);
                ProfileActivityList.mergeActivity(feedPresenter, activity);
                feedPresenter.refresh(true);
            }
        });
    }

    @Override
    public final void onDeleteLike(ActivityModel article) {
        // The unlike is logged with the article's iid under meta key i before cancelLike is
        // called.
        PageMeta meta = PageMeta.create();
        meta.put("i", article.getIid());
        PageLogger.logPageClickWithMeta(this.activity, ActionCode.Companion.create(ClickLogAction._CO_A_47), meta);
        ProfileActivityList.cancelLike(article);
    }

    @Override
    public final void onEditArticle(ActivityModel activity) {
        // Only modifiable articles open the editor, and its result returns to the hosting screen
        // under request code 300. Other articles get the not-editable toast.
        if (activity.isModifiable()) {
            StoryBaseFragmentActivity fragmentActivity = this.activity;
            Intent intent = UpdateArticleActivity.getEditIntent(fragmentActivity, activity);
            fragmentActivity.startActivityForResult(intent, 300);
            return;
        }
        ToastUtils.showResourceToast(R.string.error_message_for_not_editable_over_limit);
    }

    @Override
    public final void onEditShareLevel(ActivityModel activity) {
        Navigator navigator = new Navigator(this.activity);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.openPermissionSetting(activity);
    }

    @Override
    public final void onGoToHashTagCollection(String query, String value) {
        Navigator navigator = new Navigator(this.activity);
        navigator.setLogInfo(ActionCode.Companion.create(ClickLogAction._CO_A_213), null, null);
        navigator.openHashTagHome(query, value, "G");
    }

    @Override
    public final void onGoToMustReadList(ActivityModel activity) {
        Navigator navigator = new Navigator(this.activity);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.startIntent(MustReadFriendsListActivity.Companion.getIntent(navigator.navigatorContext, activity.getId()), true);
    }

    @Override
    public final void onGoToProfileHome(long profileId, String message, boolean sync) {
        FeedEventHelper.getHelper(this.activity).goProfileHome(profileId);
    }

    @Override
    public final void onGoToTalkChannel(ActivityModel activity) {
    }

    @Override
    public final void onGoToUpdate() {
        // Shows an update prompt with update and cancel labels; the confirm action is a
        // RunnableTask built with this handler.
        Context context = this.activity;
        String str = context.getString(R.string.dialog_need_to_update);
        String equip = context.getString(R.string.label_for_update);
        String cancel = context.getString(R.string.cancel);
        DialogUtilsKt.showTextDialog(context, str, new RunnableTask(8, this), null, equip, cancel);
    }

    @Override
    public final void onHide(ActivityModel activity, String actionCode) {
        // This handler does not support hiding; each of the hide callbacks throws
        // IllegalStateException.
        throw new IllegalStateException("MUST NOT BE CALLED");
    }

    @Override
    public final void onHide(ActivityFeedManager.FeedItem item) {
        throw new IllegalStateException("MUST NOT BE CALLED");
    }

    @Override
    public final void onHideAdFit(ActivityModel activity) {
        throw new IllegalStateException("MUST NOT BE CALLED");
    }

    @Override
    public final void onHideWithoutRedraw(ActivityFeedManager.FeedItem item, String actionCode) {
        throw new IllegalStateException("MUST NOT BE CALLED");
    }

    @Override
    public final void onOpenApplication(ApplicationResponse application) {
        TagHomeActivity activity = this.activity;
        // Launching goes through LaunchConfirmDialog rather than starting the application
        // directly.
        LaunchConfirmDialog.createConditional(activity, true).launchApplication(activity, application);
    }

    @Override
    public final void onOpenScrapLink(ActivityModel article, boolean outLink) {
        String url = article.getScrap().getUrl();
        // Rich scraps open inside the app as article detail, with the log info set on the
        // navigator. Plain link scraps are logged at once, and their URL goes to
        // UrlUtils.handleUrl, whose false result shows a not-supported toast. Both paths log
        // _CO_A_210 with the article iid as info and type richscrap or linkscrap.
        if (article.getScrap().isRichScrap()) {
            Navigator navigator = new Navigator(this.activity);
            PageMeta meta = PageMeta.create();
            meta.setInfo(article.getIid());
            meta.put("type", "richscrap");
            navigator.setLogInfo(ActionCode.Companion.create(ClickLogAction._CO_A_210), meta, null);
            navigator.openArticleDetail(article);
            return;
        }
        PageMeta meta = PageMeta.create();
        meta.setInfo(article.getIid());
        meta.put("type", "linkscrap");
        PageLogger.logPageClickWithMeta(this.activity, ActionCode.Companion.create(ClickLogAction._CO_A_210), meta);
        TagHomeActivity fragmentActivity = this.activity;
        String activityShortId = article.getActivityShortId();
        article.getChannelId();
        if (!UrlUtils.handleUrl(fragmentActivity, url, activityShortId, null, null, false)) {
            Toast.makeText(fragmentActivity, R.string.error_message_for_not_supported_feature_in_device, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPlayFinished(ActivityModel activity) {
    }

    @Override
    public final void onPlayMusic(ActivityModel activity) {
        // Only MUSIC subtype articles start playback; other subtypes do nothing.
        if (activity.getActivitySubType() == ActivityFeedManager.FeedItem.ActivitySubType.MUSIC) {
            FeedEventHelper.getHelper(this.activity).playMusic(activity);
        }
    }

    @Override
    public final void onPlayVideo(ActivityModel activity, boolean isPlaylist) {
    }

    @Override
    public final void onPostLike(ActivityModel activity, LikeModel.Type type, boolean successBounce) {
        StoryLogger logger = StoryLogger.INSTANCE;
        ActionCode create = ActionCode.Companion.create(ClickLogAction._CO_A_46);
        String id = activity.getIid();

        // Logs the like with the article iid, the like type and the bounce flag, then
        // updateSympathy applies the chosen type. Unlike the bookmark and alarm actions, no
        // refresh call follows.
        StoryLogger.logLikeClick$default(logger, this.activity, create, id, type, successBounce, 32);
        ProfileActivityList.updateSympathy(activity, type);
    }

    @Override
    public final void onShareTimehop(ActivityModel micropage) {
        // An ActivityModel is passed where a ShareInfoModel is expected, so timehop shares take
        // the same path as story shares.
        onShareViaStory(micropage);
    }

    @Override
    public final void onShareViaOthers(ShareInfoModel shareInfo) {
        TagHomeActivity activity = this.activity;
        // When not restricted, the click is logged and the system chooser opens with a plain-text
        // share of the summary.
        if (!ShareUtils.checkShareRestriction(activity, shareInfo)) {
            PageLogger.logClick(buildLogPage(), ActionCode.Companion.create(ClickLogAction._CO_A_37));
            activity.startActivity(Intent.createChooser(IntentUtils.shareTextIntent(shareInfo.getSummary()),
                    activity.getString(R.string.button_share_to_others)));
        }
    }

    @Override
    public final void onShareViaStory(ShareInfoModel shareInfo) {
        // Official accounts skip story sharing entirely. The share source defaults to HASHTAG_HOME
        // and becomes LOCATION_HOME on location pages. A switch on an enum needs a non-null
        // pageType.
        if (!AccountPreference.Companion.isOfficialAccount()) {
            StoryBaseFragmentActivity fragmentActivity = this.activity;
            if (!ShareUtils.checkShareRestriction(fragmentActivity, shareInfo)) {
                ShareUtils.ShareSource source = ShareUtils.ShareSource.HASHTAG_HOME;
                switch (this.pageType) {
                    case LOCATION_DETAIL:
                        source = ShareUtils.ShareSource.LOCATION_HOME;
                        break;
                }
                PageLogger.logClick(buildLogPage(), ActionCode.Companion.create(ClickLogAction._CO_A_41));
                Intent intent = ShareUtils.createShareIntent(fragmentActivity, shareInfo, source);
                fragmentActivity.startActivity(intent);
            }
        }
    }

    @Override
    public final void onShareViaTalk(ShareInfoModel shareInfo) {
        TagHomeActivity activity = this.activity;
        if (!ShareUtils.checkShareRestriction(activity, shareInfo)) {
            PageLogger.logClick(buildLogPage(), ActionCode.Companion.create(ClickLogAction._CO_A_185));
            FeedEventHelper.getHelper(activity).shareViaTalk(shareInfo);
        }
    }

    @Override
    public final void onShowDetail(ActivityModel activity, int commentOrLikeIndex, ActionCode actionCode, View sharedView, String sharedTransitionName, ArticleCornerType cornerType) {
        // Uses the screen's current viewMode, whereas ArticleDetailOpener always passes GRID.
        FeedEventHelper.getHelper(this.activity).goDetailActivity(activity, commentOrLikeIndex, this.activity.viewMode, this.feedType, actionCode, sharedView, null, cornerType);
    }

    @Override
    public final void onShowDetail(ActivityModel activity, int commentOrLikeIndex, boolean scrollToEnd, ActionCode actionCode, long commentId) {
        // This overload opens the comments screen instead of the detail screen, passing true, the
        // current viewMode, the feed type, the action code and the comment id.
        FeedEventHelper.getHelper(this.activity).goCommentsActivity(activity, true, this.activity.viewMode, this.feedType, actionCode, commentId);
    }

    @Override
    public final void onShowDetailByTimeHop(ActivityModel activity, int commentOrLikeIndex, String transitionTag) {
        Navigator navigator = new Navigator(this.activity);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        // Time hop articles open through Navigator with pageType as the source rather than
        // feedType.
        navigator.openArticleWithTimehop(activity, commentOrLikeIndex, this.pageType, transitionTag);
    }

    @Override
    public final void onShowLocationTags(ActivityModel activity) {
        Navigator navigator = new Navigator(this.activity);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.setLogInfo(ActionCode.Companion.create(ClickLogAction._CO_A_212), null, null);
        // The location detail intent is built from the article model and started with the detail
        // transition and the log info set above.
        navigator.startIntent(LocationDetailHomeActivity.createIntentFromModel(this.activity, activity), true);
    }

    @Override
    public final void onShowProfile(ActivityModel activity) {
        FeedEventHelper<ProfileActivityLoader> helper = FeedEventHelper.getHelper(this.activity);
        // The profile open carries the actor, the page type, the article's feed id and a click
        // action code.
        helper.goProfileHome(activity.getActor(), this.pageType, activity.getFeedId(), ActionCode.Companion.create(ClickLogAction._CO_A_214));

    }

    @Override
    public final void onShowWithTags(ActivityModel activity) {
        Navigator navigator = new Navigator(this.activity);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.setLogInfo(ActionCode.Companion.create(ClickLogAction._CO_A_216), null, null);
        navigator.openWithTags(activity.getId());
    }

    @Override
    public final void onTurnOffAlarmOfArticle(final ActivityModel activity) {
        // Mutes pushes for the article by id. On success the pushMute flag is set, the model is
        // merged into the list, and the list is refreshed, in the same order as the bookmark
        // actions.
        StoryApi.apiRetrofit.create(FeedService.class).createMutePush(activity.getId()).enqueue(new ApiCallback() {
            @Override
            public final void onApiSuccess(Object result) {
                ToastUtils.showResourceToast(R.string.toast_this_article_alarm_off);
                activity.setPushMute(true);
                ProfileActivityList.mergeActivity(feedPresenter, activity);
                feedPresenter.refresh(true);
            }
        });
    }

    @Override
    public final void onTurnOnAlarmOfArticle(final ActivityModel activity) {
        // Reverse of onTurnOffAlarmOfArticle: deleting the mute sets pushMute to false.
        StoryApi.apiRetrofit.create(FeedService.class).deleteMutePush(activity.getId()).enqueue(new ApiCallback() {
            @Override
            public final void onApiSuccess(Object result) {
                ToastUtils.showResourceToast(R.string.toast_this_article_alarm_on);
                activity.setPushMute(false);
                ProfileActivityList.mergeActivity(feedPresenter, activity);
                feedPresenter.refresh(true);
            }
        });
    }

    @Override
    public final void onUp(ShareInfoModel mPickedByModel) {
        // The cast requires the picked model to be an ActivityModel; any other ShareInfoModel
        // throws ClassCastException.
        onViralUp((ActivityModel) mPickedByModel);
    }

    @Override
    public final void onViralUp(ActivityModel article) {
        // A null result from unwrapSharedModel means no action and no log. If the unwrapped model
        // is already sympathized, the article is hidden and type 0 is logged. Otherwise a share
        // restriction returns early with no log; if there is none, reportActivity runs and type 1
        // is logged.
        ShareInfoModel model = ShareUtils.unwrapSharedModel(article);
        if (model != null) {
            PageMeta meta = PageMeta.create();
            if (model.isSympathized()) {
                this.feedPresenter.hideActivity(article);
                meta.put("type", 0);
            } else {
                if (ShareUtils.checkShareRestriction(this.activity, article)) {
                    return;
                }
                this.feedPresenter.reportActivity(article);
                meta.put("type", 1);
            }
            PageLogger.logClickWithMeta(buildLogPage(), ActionCode.Companion.create(ClickLogAction._CO_A_211), meta);
        }
    }
}
