/*
 * Turns feed UI events into navigation and click logging: opening a profile home, the comments
 * screen or an article detail, launching a music app, or sharing to Talk. Subclasses supply only
 * three things: the host activity, the LoggablePage that logging is charged to, and how an intent
 * is started. The static factories choose a subclass for a fragment-hosted list or for an
 * activity-hosted profile home. Most flows build a PageMeta, create a Navigator bound to
 * getStoryPage(), set its transition and log info, and only then start the intent.
 */
package com.kakao.story.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ApplicationUrlInfo;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.ListGridMode;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.activity.comment.ArticleCommentsActivity;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.StringUtils;

import java.util.List;

import app.feed.ActivityFeedManager;
import app.feed.ProfileActivityLoader;
import app.settings.LaunchConfirmDialog;
import app.ui.navigation.Navigator;
import talk.TalkShareHelper;

public abstract class FeedEventHelper<T> {

    /**
     * Wraps a fragment, which serves as the log page, the source of the host activity and the
     * launcher.
     */
    public static FeedEventHelper<ActivityFeedManager> getHelperForList(BaseFragment fragment) {
        return new FeedListEventHelper<ActivityFeedManager>(fragment);
    }

    /**
     * The activity doubles as its own LoggablePage.
     */
    public static FeedEventHelper<ProfileActivityLoader> getHelper(StoryBaseFragmentActivity activity) {
        return new FeedProfileHomeEventHelper<ProfileActivityLoader>(activity, activity);
    }

    /**
     * Launches through the activity but logs against storyPage, so logging can use a page other
     * than the host.
     */
    public static FeedEventHelper<ProfileActivityLoader> getHelper(StoryBaseFragmentActivity activity, LoggablePage storyPage) {
        return new FeedProfileHomeEventHelper<ProfileActivityLoader>(activity, storyPage);
    }

    public abstract Activity getActivity();

    public abstract LoggablePage getStoryPage();

    public abstract void startActivity(Intent intent, ActivityTransition transition);

    /**
     * Builds click-log metadata for an article. aid is always set, while type, media_type and i
     * are added only when the verb, the media type and a non-empty iid are present. Example: a
     * model with a verb, no media type and an empty iid yields aid and type only.
     */
    private PageMeta getMeta(ActivityModel activityModel) {
        PageMeta meta = PageMeta.create();
        meta.setAid(activityModel.getActivityId());
        if (activityModel.getVerb() != null) {
            meta.put("type", activityModel.getVerb().name());
        }
        if (activityModel.getMediaType() != null) {
            meta.put("media_type", activityModel.getMediaType().value());
        }
        if (!StringUtils.isEmpty(activityModel.getIid())) {
            meta.put("i", activityModel.getIid());
        }

        return meta;
    }

    /**
     * Opens the actor's profile with the article's feed id and iid; source type and profile type
     * go through as null.
     */
    public void goProfileHome(ActivityModel activityModel, LogCodeResolver.ActionCode actionCode) {
        goProfileHome(
            activityModel.getActor(),
            null,
            activityModel.getFeedId(),
            actionCode,
            activityModel.getIid(),
            null);
    }

    public void goProfileHome(ProfileModel profileModel, FeedSourceType type, String feedId, LogCodeResolver.ActionCode actionCode) {
        goProfileHome(profileModel, type, feedId, actionCode, null, null);
    }

    /**
     * Meta is created only for a non-empty iid, so an absent iid hands null meta to setLogInfo.
     * feed_id is put on the profile intent even when feedId is null.
     */
    public void goProfileHome(ProfileModel profileModel, FeedSourceType type, String feedId, LogCodeResolver.ActionCode actionCode, String iid, ViewableData.Type profileType) {
        PageMeta meta = null;
        if (!StringUtils.isEmpty(iid)) {
            meta = PageMeta.create();
            meta.put("i", iid);
        }

        Navigator navi = new Navigator(getStoryPage());
        navi.transition = Navigator.TransitionStyle.DETAIL;
        navi.setLogInfo(actionCode, meta, profileType);
        navi.startIntent(EvriVexActivity.Launcher.intentForProfile(navi.navigatorContext, profileModel, null).putExtra("feed_id", feedId), true);
    }

    /**
     * Opens a profile by id only, logging the fixed _CO_A_214 action with no meta; the long id is
     * narrowed to int for openEvriVex.
     */
    public void goProfileHome(long profileId) {
        Navigator navi = new Navigator(getStoryPage());
        navi.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_214), null, null);
        navi.transition = Navigator.TransitionStyle.DETAIL;
        navi.openEvriVex((int) profileId);
    }

    /**
     * Unlike the Navigator-based variants, this logs straight through PageLogger, and only when
     * shouldLog is true. It then starts the profile intent through the subclass's startActivity
     * with the notificationCenter transition.
     */
    public void goProfileHomeWithFeedId(long profileId, String feedId, boolean shouldLog) {
        if (shouldLog) {
            PageLogger.logActionAndClick(getStoryPage().getPageCode(), LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_214), null, 12);
        }
        startActivity(EvriVexActivity.Launcher.intentForProfileId(getActivity(), (int) profileId).putExtra("feed_id", feedId), ActivityTransition.notificationCenter);
    }

    /**
     * Opens the comments screen modally. Meta starts from getMeta and gains ui when a grid mode is
     * given. It gains comment_type only when showCommentsList is set and the first latest comment
     * has a non-empty decorator list.
     */
    public void goCommentsActivity(ActivityModel activityModel, boolean showCommentsList, ListGridMode listGridMode, FeedSourceType type, LogCodeResolver.ActionCode actionCode, long currentTimeMillis) {
        PageMeta meta = getMeta(activityModel);
        if (listGridMode != null) {
            meta.put("ui", listGridMode.getLogValue());
        }

        if (showCommentsList && activityModel.getLatestComments() != null && activityModel.getLatestComments().size() > 0) {
            String type2 = null;
            // Only the first entry of the latest comments is inspected.
            CommentModel latestComment = activityModel.getLatestComments().get(0);
            if (latestComment != null) {
                List<DecoratorModel> decoratorModels = latestComment.getDecorators();
                if (decoratorModels != null && decoratorModels.size() > 0) {
                    // An image or emoticon decorator wins; otherwise the first text decorator is used
                    for (DecoratorModel decoratorModel : latestComment.getDecorators()) {
                        if ("image".equals(decoratorModel.getType().value())) {
                            type2 = decoratorModel.getType().value();
                            break;
                        } else if ("emoticon".equals(decoratorModel.getType().value())) {
                            type2 = decoratorModel.getType().value();
                            break;
                        } else if ("text".equals(decoratorModel.getType().value()) && type2 == null) {
                            type2 = decoratorModel.getType().value();
                        }
                    }
                    // type2 is still null here when no decorator is image, emoticon or text, and
                    // it is put anyway. Example: decorators [text, emoticon] yield emoticon,
                    // [text, text] yield text, [text, image] yield image.
                    meta.put("comment_type", type2);
                }
            }
        }

        Navigator navi = new Navigator(getStoryPage());
        navi.transition = Navigator.TransitionStyle.MODAL;
        navi.setLogInfo(actionCode, meta, null);
        navi.startIntent(ArticleCommentsActivity.Companion.getIntent(navi.navigatorContext, activityModel.getActivityId()), true);
    }

    /**
     * Opens the article detail screen. Unlike goCommentsActivity, listGridMode is dereferenced
     * with no null check, so callers must pass one. imageView and transitionName go to
     * openArticleWithShare along with position, type and cornerType.
     */
    public void goDetailActivity(ActivityModel activityModel, int position, ListGridMode listGridMode, FeedSourceType type, LogCodeResolver.ActionCode actionCode, View imageView, String transitionName, ArticleCornerType cornerType) {
        PageMeta meta = getMeta(activityModel);
        meta.put("ui", listGridMode.getLogValue());

        Navigator navi = new Navigator(getStoryPage());
        navi.transition = Navigator.TransitionStyle.DETAIL;
        navi.setLogInfo(actionCode, meta, null);
        navi.openArticleWithShare(activityModel, position, type, imageView, transitionName, cornerType);
    }

    /**
     * The activity's object must be a MusicMetaResponse, or the cast throws ClassCastException.
     * The app URL info is resolved from that response and the activity's application, then a music
     * launch-confirm dialog opens it.
     */
    public void playMusic(ActivityModel activityModel) {
        MusicMetaResponse musicMetaResponse = (MusicMetaResponse) activityModel.getObject();
        ApplicationUrlInfo applicationUrlInfo = MusicMetaResponse.getApplicationUrlInfo(musicMetaResponse, activityModel.getApplication());
        LaunchConfirmDialog.createForMusic(getActivity()).launchApplication(getActivity(), applicationUrlInfo);
    }

    /**
     * Hands the share straight to TalkShareHelper with the host activity; nothing is logged here.
     */
    public void shareViaTalk(ShareInfoModel shareInfoModel) {
        TalkShareHelper.share(getActivity(), shareInfoModel);
    }

}
