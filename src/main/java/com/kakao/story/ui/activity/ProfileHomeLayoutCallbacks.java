/*
 * Handles user actions raised from profile and tag-home feed screens: share menus, likes,
 * bookmarks, scrap links, follow and push-mute toggles, article edit and delete, and moves to
 * detail, profile, hashtag and location screens. One instance is tied to a hosting activity, a
 * ShareCallbacks layout, a FeedBaseService and a ProfileHomeType, all fixed at construction. Many
 * handlers first choose a tracking event by switching on that type, then start an intent, open a
 * ScreenNavigator screen or run an API request. API success callbacks change the shown model, hand
 * it back through updateModel or removeItem, and then call update on the feed service so the list
 * redraws.
 */
package com.kakao.story.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.kakao.base.compatibility.ClipboardCompat;
import com.kakao.story.R;
import com.kakao.story.constants.ApiJsonKeys;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.DeleteActivityApi;
import com.kakao.story.data.api.DeleteMutePushApi;
import com.kakao.story.data.api.PostMutePushApi;
import com.kakao.story.data.api.PostProfileFollowApi;
import com.kakao.story.data.core.DataManager;
import com.kakao.story.data.manager.BookmarkManager;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.BookmarkModel;
import com.kakao.story.data.model.KstraAdsModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.LikeModel.Type;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.data.service.BookmarkFeedService;
import com.kakao.story.data.service.ChannelFollowManager;
import com.kakao.story.data.service.FeedBaseService;
import com.kakao.story.data.service.FeedDetailScreen;
import com.kakao.story.data.service.FeedModels.Kind.ActivitySubType;
import com.kakao.story.external.launcher.Launcher;
import com.kakao.story.tracking.ActionLogger;
import com.kakao.story.tracking.LogEventBuilder;
import com.kakao.story.tracking.TrackingCode.Events.CommonEvents;
import com.kakao.story.tracking.TrackingCode.Events.HashTagEvents;
import com.kakao.story.tracking.TrackingCode.Events.LocationDetailEvents;
import com.kakao.story.tracking.TrackingCode.Events.LocationListEvents;
import com.kakao.story.tracking.TrackingCode.Events.MyStoryEvents;
import com.kakao.story.tracking.TrackingCode.Events.OtherProfileEvents;
import com.kakao.story.tracking.TrackingCode.Events.SectionListEvents;
import com.kakao.story.tracking.TrackingCode.Events.TapEvent;
import com.kakao.story.ui.action.ActionCodeType;
import com.kakao.story.ui.action.ActionCodes;
import com.kakao.story.ui.action.ActivityNavigator;
import com.kakao.story.ui.action.FollowActions;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.activity.article.ArticleDetailActivity;
import com.kakao.story.ui.adapter.FeedDisplayType;
import com.kakao.story.ui.layout.MessageDialog;
import com.kakao.story.ui.layout.ProfileLayout;
import com.kakao.story.ui.layout.ShareCallbacks;
import com.kakao.story.ui.layout.article.ShareActionLayout;
import com.kakao.story.ui.layout.main.feed.FeedItemEvents;
import com.kakao.story.ui.navigation.ActionDialogs;
import com.kakao.story.ui.navigation.ScreenNavigator;
import com.kakao.story.ui.navigation.ScreenNavigator.ScreenType;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;
import com.kakao.story.ui.widget.ActionMenu;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.ScrapUtils;
import com.kakao.story.util.ShareUtils;
import com.squareup.phrase.Phrase;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Implements four listener interfaces, so the same object can be handed to the profile layout, the
 * share action layout, feed items and the action menu.
 */
public class ProfileHomeLayoutCallbacks implements
        ProfileLayout.Listener,
		ShareActionLayout.ShareListener,
		FeedItemEvents.EventListener,
		ActionMenu.ActionListener {

	/**
	 * Identifies which screen hosts the feed. The handlers below use it to pick tracking event
	 * families, and it is sent along with view-type broadcasts.
	 */
	public enum ProfileHomeType {
		@Deprecated MY_STORY_FRAGMENT,
		@Deprecated OTHER_PROFILE_HOME,
		HASH_TAG_COLLECTION,
		LOCATION_DETAIL,
		LOCATION_VISITED_FRIEND,
		BOOKMARK_LIST,
		LOCATION_LIST,
		POPULAR_HASHTAG,
		RECENT_HASHTAG,
		POPULAR_LOCATION,
		RECENT_LOCATION,
		FRIEND_LOCATION,
		DATE_SEARCH,
		DISCOVERY_FEED,
		;
		
		/**
		 * Treats null as a profile screen. A type-less caller therefore takes the profile
		 * branches, e.g. onDeleteBookmark keeps the item and clears its flag instead of removing
		 * it.
		 */
		public static boolean isProfileType(ProfileHomeType type) {
		    return type == null ||
		            type == MY_STORY_FRAGMENT ||
		            type == OTHER_PROFILE_HOME;
		}

		/**
		 * True for the profile types (null included) plus BOOKMARK_LIST and LOCATION_LIST. Every
		 * other type, such as HASH_TAG_COLLECTION, yields false.
		 */
		public static boolean willShowLoadingOnFirst(ProfileHomeType type) {
			return isProfileType(type)
					|| type == BOOKMARK_LIST
					|| type == LOCATION_LIST;
		}
	}

    private final StoryBaseFragmentActivity activity;
    /**
     * Feed data source. Handlers call updateModel, removeItem and update on it after API
     * successes, and its isInSection result decides which event logTrackerAtSectionListActivity
     * writes.
     */
    private final FeedBaseService feedBaseService;
    /**
     * Receives view-type changes and supplies the current position for detail navigation.
     */
    private final ShareCallbacks layout;
    /**
     * Host type that drives the tracking switches. It must not be null for handlers that switch on
     * it, because a Java switch on a null enum throws NullPointerException.
     */
    private final ProfileHomeType profileHomeType;
    /**
     * Origin reported to detail screens by onShowDetail. It starts equal to profileHomeType.
     */
    private ProfileHomeType from;

    public ProfileHomeLayoutCallbacks(final StoryBaseFragmentActivity activity, final ShareCallbacks layout,
                                      final FeedBaseService feedBaseService, final ProfileHomeType profileHomeType) {
        this.activity = activity;
        this.layout = layout;
        this.feedBaseService = feedBaseService;
        this.profileHomeType = profileHomeType;
        this.from = profileHomeType;

    }


    /**
     * Changes only the origin passed to detail screens; tracking still follows profileHomeType.
     */
    public void setFrom(ProfileHomeType profileHomeType) {
        this.from = profileHomeType;
    }

    @Override
    public void onSwitchFeedView(FeedDisplayType.ViewType viewType) {
        // Holds the view-type parameter for the log, T for GRID and L for LIST. It stays empty if
        // viewType is neither.
        Map<String, String> map = new HashMap<String, String>();
        if (viewType == FeedDisplayType.ViewType.GRID) {
            map.put(ApiJsonKeys.PARAM_VIEW_TYPE , "T");
        } else if (viewType == FeedDisplayType.ViewType.LIST){
            map.put(ApiJsonKeys.PARAM_VIEW_TYPE , "L");
        }

        // Profile screens log nothing here, and types without a case, such as BOOKMARK_LIST, also
        // skip logging. The broadcast and layout switch below still run for every type.
        switch (profileHomeType) {
            case OTHER_PROFILE_HOME:
            case MY_STORY_FRAGMENT:
                break;
            case LOCATION_LIST:
            case LOCATION_DETAIL:
            case LOCATION_VISITED_FRIEND:
                ActionLogger.getInstance().log(LocationDetailEvents.SWITCH_VIEW_TYPE, map);
                break;
            case HASH_TAG_COLLECTION:
                ActionLogger.getInstance().log(HashTagEvents.SWITCH_VIEW_TYPE, map);
                break;
        }

        // Sends the change in-process through LocalBroadcastManager. The broadcast carries both
        // the new view type value and the host type, so receivers can tell screens apart.
        Intent intent = new Intent("NOTIFICATION_VIEW_TYPE_CHANGED");
        intent.putExtra(ApiJsonKeys.EXTRA_VIEW_TYPE, viewType.value);
        intent.putExtra(ApiJsonKeys.EXTRA_PROFILE_HOME_TYPE, profileHomeType);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        // The local layout switches only after logging and broadcasting.
        layout.setViewType(viewType);
    }

    @Override
    public void onVideoClose() {
    }

    @Override
    public void onVideoShow() {
    }

    @Override
    public void onPlayVideo(final ActivityModel activityModel, final boolean fromList) {
		// Both video callbacks route to ActivityNavigator.showActivity and differ only in the
		// boolean. It is true when playback is requested and false once playback has finished;
		// fromList is not used.
		ActivityNavigator.showActivity(activity, activityModel, true);
    }

    @Override
    public void onPlayFinished(final ActivityModel activityModel) {
        ActivityNavigator.showActivity(activity, activityModel, false);
    }

    @Override
    public void onShareViaStory(final ShareInfoModel share) {
		// Sharing to Story also needs a logged-in user, while the other share targets only check
		// the share block. A blocked or logged-out share returns before any logging.
		if (!DataManager.isLoggedIn() || ShareUtils.isShareBlocked(activity, share)) {
			return;
		}
        // Only the listed types log. BOOKMARK_LIST logs a section or common event, depending on
        // whether the feed is in a section. Once past the guard, the share intent starts for every
        // type.
        switch (profileHomeType) {
            case OTHER_PROFILE_HOME:
                ActionLogger.getInstance().log(OtherProfileEvents.SHARE_TO_STORY, null);
                break;
            case MY_STORY_FRAGMENT:
                ActionLogger.getInstance().log(MyStoryEvents.SHARE_TO_STORY, null);
                break;
            case HASH_TAG_COLLECTION:
                ActionLogger.getInstance().log(HashTagEvents.SHARE_TO_STORY, null);
                break;
            case LOCATION_DETAIL:
            case LOCATION_VISITED_FRIEND:
                ActionLogger.getInstance().log(LocationDetailEvents.SHARE_TO_STORY, null);
                break;
            case BOOKMARK_LIST:
                logTrackerAtSectionListActivity(SectionListEvents.SHARE_TO_STORY, CommonEvents.SHARE_TO_STORY);
                break;
        }
        activity.startActivity(ShareUtils.createShareToStoryIntent(activity, share));
    }

    @Override
    public void onShareViaTalk(final ShareInfoModel share) {
		if (ShareUtils.isShareBlocked(activity, share)) {
			return;
		}
        switch (profileHomeType) {
            case OTHER_PROFILE_HOME:
                ActionLogger.getInstance().log(OtherProfileEvents.SHARE_TO_TALK, null);
                break;
            case MY_STORY_FRAGMENT:
                ActionLogger.getInstance().log(MyStoryEvents.SHARE_TO_TALK, null);
                break;
            case HASH_TAG_COLLECTION:
                ActionLogger.getInstance().log(HashTagEvents.SHARE_TO_TALK, null);
                break;
            case LOCATION_DETAIL:
            case LOCATION_VISITED_FRIEND:
                ActionLogger.getInstance().log(LocationDetailEvents.SHARE_TO_TALK, null);
                break;
            case BOOKMARK_LIST:
                logTrackerAtSectionListActivity(SectionListEvents.SHARE_TO_TALK, CommonEvents.SHARE_TO_TALK);
                break;
        }
        FeedEventHelper.getHelper(activity).shareViaTalk(share);
    }

    @Override
    public void onShareViaOthers(final ShareInfoModel share) {
		if (ShareUtils.isShareBlocked(activity, share)) {
			return;
		}
        // Unlike the other share targets, the chooser starts before logging. Only the share
        // summary text is put into the plain-text intent.
        activity.startActivity(Intent.createChooser(IntentUtils.getShareTextIntent(share.getSummary()), activity.getString(R.string.button_share_to_others)));

        switch (profileHomeType) {
            case OTHER_PROFILE_HOME:
                ActionLogger.getInstance().log(OtherProfileEvents.SHARE_TO_OTHERS, null);
                break;
            case MY_STORY_FRAGMENT:
                ActionLogger.getInstance().log(MyStoryEvents.SHARE_TO_OTHERS, null);
                break;
            case HASH_TAG_COLLECTION:
                ActionLogger.getInstance().log(HashTagEvents.SHARE_TO_OTHERS, null);
                break;
            case LOCATION_DETAIL:
            case LOCATION_VISITED_FRIEND:
                ActionLogger.getInstance().log(LocationDetailEvents.SHARE_TO_OTHERS, null);
                break;
            case BOOKMARK_LIST:
                logTrackerAtSectionListActivity(SectionListEvents.SHARE_TO_OTHERS, CommonEvents.SHARE_TO_OTHERS);
                break;
        }
    }

    @Override
    public void onShareViaFaceBook(final ShareInfoModel share) {
		if (ShareUtils.isShareBlocked(activity, share)) {
			return;
		}
        // If no handler exists, startActivity throws ActivityNotFoundException and the method
        // returns without logging, so only launched shares are counted.
        Intent intent = ShareUtils.createFacebookIntent(share);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        // This switch has no BOOKMARK_LIST case, so Facebook shares from bookmarks are not logged,
        // unlike the other share targets.
        switch (profileHomeType) {
            case OTHER_PROFILE_HOME:
                ActionLogger.getInstance().log(OtherProfileEvents.SHARE_TO_FACEBOOK, null);
                break;
            case MY_STORY_FRAGMENT:
                ActionLogger.getInstance().log(MyStoryEvents.SHARE_TO_FACEBOOK, null);
                break;
            case HASH_TAG_COLLECTION:
                ActionLogger.getInstance().log(HashTagEvents.SHARE_TO_FACEBOOK, null);
                break;
            case LOCATION_DETAIL:
            case LOCATION_VISITED_FRIEND:
                ActionLogger.getInstance().log(LocationDetailEvents.SHARE_TO_FACEBOOK, null);
                break;
        }
    }

    @Override
    public void onCopyUrl(final ShareInfoModel share) {
        activity.getResources();
        if (ShareUtils.isShareBlocked(activity, share)) {
            return;
        }
        // A null or empty permalink shows a failure message instead of copying, so copyUrl only
        // ever receives a non-empty link.
        if (share.getPermalink() == null || share.getPermalink().length() == 0) {
            MessageDialog.show(R.string.message_copy_a_url_failed);
        } else {
            copyUrl(share);
        }
    }

    /**
     * Copies the permalink to the clipboard, confirms with a message and logs per host type.
     * Callers must check the permalink first, as onCopyUrl does.
     */
    private void copyUrl(final ShareInfoModel share) {
        ClipboardCompat.getInstance().setText(activity, share.getPermalink());
        MessageDialog.show(R.string.message_copy_a_url);
        switch (profileHomeType) {
            case OTHER_PROFILE_HOME:
                ActionLogger.getInstance().log(OtherProfileEvents.COPY_URL, null);
                break;
            case MY_STORY_FRAGMENT:
                ActionLogger.getInstance().log(MyStoryEvents.COPY_URL, null);
                break;
            case HASH_TAG_COLLECTION:
                ActionLogger.getInstance().log(HashTagEvents.COPY_URL, null);
                break;
            case LOCATION_DETAIL:
            case LOCATION_VISITED_FRIEND:
                ActionLogger.getInstance().log(LocationDetailEvents.COPY_URL, null);
                break;
            case BOOKMARK_LIST:
                logTrackerAtSectionListActivity(SectionListEvents.COPY_URL, CommonEvents.COPY_URL);
                break;
        }
    }

    /**
     * 좋아요 기능: 액션 코드 13.30
     */
    @Override
    public void onDeleteLike(final ActivityModel activity) {
        // Runs ActionDialogs for code 13.30 first, then asks the feed service to remove the like,
        // tagged with the like-source parameter key.
        ActionDialogs.show(this.activity, ActionCodes.Code.of(ActionCodeType._13_30));
        feedBaseService.deleteLike(activity, ApiJsonKeys.PARAM_LIKE_SOURCE);
    }

    /**
     * Aggregated like and unlike callbacks do nothing on these screens.
     */
    @Override
    public void onDeleteLikeForAggregated(final ActivityModel activity,
                                          final String actorId) {
    }

    /**
     * 좋아요 기능: 액션 코드 13.29
     */
    @Override
    public void onPostLike(final ActivityModel activity, final Type postType) {
        ActionDialogs.show(this.activity, ActionCodes.Code.of(ActionCodeType._13_29));
        // postType carries the chosen emotion. onTapEventActivityLikeButton also reaches here,
        // with an emotion looked up from the model.
        feedBaseService.addLike(activity, postType, ApiJsonKeys.PARAM_LIKE_SOURCE);
    }

    @Override
    public void onPostLikeForAggregated(final ActivityModel activity,
                                        final String actorId,
                                        final Type postType) {
    }

    @Override
	public void onPlayMusic(final ActivityModel activityModel) {
		// Ignores any model whose subtype is not MUSIC, so the helper only receives music items.
		if (activityModel.getActivitySubType() != ActivitySubType.MUSIC) return;
		FeedEventHelper.getHelper(activity).playMusic(activityModel);
	}

	@Override
	public void onShowDetail(ActivityModel activityModel, int index, boolean bitComment, ActionCodes.Code actionCode) {
		// bitComment picks the detail overload. True opens the detail with the comment flag set;
		// false opens it at the tapped index together with the layout's current position. Both
		// pass from, not profileHomeType, as the origin.
		FeedEventHelper<FeedDetailScreen> helper = FeedEventHelper.getHelper(activity);
    	if (bitComment) {
            if (profileHomeType == ProfileHomeType.BOOKMARK_LIST) {
                logTrackerAtSectionListActivity(SectionListEvents.TAP_COMMENT, CommonEvents.TAP_COMMENT);
            }
			helper.goDetailActivity(activityModel, true, from, actionCode);
    	} else {
			helper.goDetailActivity(activityModel, index, layout.getPosition(), from, actionCode);
		}
        // Logged after navigation and for both branches. The same event is given for section and
        // common, so it is written whatever isInSection returns.
        if (profileHomeType == ProfileHomeType.LOCATION_LIST) {
            logTrackerAtSectionListActivity(LocationListEvents.TAP_DETAIL, LocationListEvents.TAP_DETAIL);
        }
    }

    @Override
    public void onShowProfile(final ActivityModel activityModel) {
        // Passes the actor together with the host type, the feed id and action code 13.21. By
        // contrast, onGoToProfileHome passes only the id and ignores rel.
        FeedEventHelper.getHelper(activity).goProfileHome(activityModel.getActor(), profileHomeType, activityModel.getFeedId(), ActionCodes.Code.of(ActionCodeType._13_21));
	}

	@Override
	public void onGoToProfileHome(final long id, String rel) {
        FeedEventHelper.getHelper(activity).goProfileHome(id);
	}

    @Override
    public void onGoToHashTagCollection(String tag, String title) {
        // Opens the hashtag screen with action code 13.23 and the fixed source value G.
        ScreenNavigator.from(activity).withCode(ActionCodes.Code.of(ActionCodeType._13_23))
                .openHashTag(tag, title, "G");
    }

	@Override
	public void onTapLikeButton() {
		// Logs the emotion tap per host type, then runs ActionDialogs for code 13.28 on every
		// type.
		switch (profileHomeType) {
			case OTHER_PROFILE_HOME:
				ActionLogger.getInstance().log(OtherProfileEvents.TAP_EMOTION, null);
				break;
			case MY_STORY_FRAGMENT:
				ActionLogger.getInstance().log(MyStoryEvents.TAP_EMOTION, null);
				break;
			case HASH_TAG_COLLECTION:
				ActionLogger.getInstance().log(HashTagEvents.TAP_EMOTION, null);
				break;
			case LOCATION_DETAIL:
			case LOCATION_VISITED_FRIEND:
				ActionLogger.getInstance().log(LocationDetailEvents.TAP_EMOTION, null);
				break;
			case BOOKMARK_LIST:
				logTrackerAtSectionListActivity(SectionListEvents.TAP_EMOTION, CommonEvents.TAP_EMOTION);
				break;
		}
		ActionDialogs.show(activity, ActionCodes.Code.of(ActionCodeType._13_28));
	}

    @Override
    public void onHide(ActivityModel model) {
        // Hiding is not supported from these screens. Either onHide throws IllegalStateException,
        // while onHideWithoutRedraw is silently ignored.
        throw new IllegalStateException("MUST NOT BE CALLED");
    }

    @Override
    public void onHide(String aggregatedId, KstraAdsModel.KstraAdModel adModel) {
        throw new IllegalStateException("MUST NOT BE CALLED");
    }

    @Override
    public void onHideWithoutRedraw(ActivityModel model) {
    }

	@Override
	public void onAbuseReport(ActivityModel model) {
		// Logs a report tap only for other-profile, hashtag and location screens. The report
		// screen opens for every type.
		switch (profileHomeType) {
			case OTHER_PROFILE_HOME:
				ActionLogger.getInstance().log(OtherProfileEvents.TAP_MENU_REPORT, null);
				break;
			case HASH_TAG_COLLECTION:
				ActionLogger.getInstance().log(HashTagEvents.TAP_MENU_REPORT, null);
				break;
			case LOCATION_DETAIL:
			case LOCATION_VISITED_FRIEND:
				ActionLogger.getInstance().log(LocationDetailEvents.TAP_MENU_REPORT, null);
				break;
		}
		Intent intent = AbuseReportTypeActivity.getIntent(activity, model);
		activity.startActivity(intent);
	}

	@Override
	public void onOpenScrapLink(ActivityModel activityModel, boolean fromAttachedFriendPost) {
		// getScrap() must return non-null here, since it is dereferenced for both the URL and the
		// rich flag.
		String scrapUrl = activityModel.getScrap().getUrl();
		boolean richScrap = activityModel.getScrap().isRichScrap();
		Map<String, String> param = ScrapUtils.getScrapParams(activityModel);
		// Picks one of three event families: other profile, my story, or the generic TapEvent.
		// Within the family it picks one of three events: shared rich scrap from an attached
		// friend post, rich scrap, or plain outlink. For example, a rich scrap inside a friend's
		// attached post on a hashtag screen logs TapEvent.TAP_SHARED_RICHSCRAP_OUTLINK.
		switch (profileHomeType) {
			case OTHER_PROFILE_HOME:
				if (richScrap) {
					if (fromAttachedFriendPost) {
						ActionLogger.getInstance().log(OtherProfileEvents.TAP_SHARED_RICHSCRAP_OUTLINK, param);
					} else {
						ActionLogger.getInstance().log(OtherProfileEvents.TAP_RICHSCRAP_OUTLINK, param);
					}
				} else {
					ActionLogger.getInstance().log(OtherProfileEvents.TAP_OUTLINK, param);
				}
				break;
			case MY_STORY_FRAGMENT:
				if (richScrap) {
					if (fromAttachedFriendPost) {
						ActionLogger.getInstance().log(MyStoryEvents.TAP_SHARED_RICHSCRAP_OUTLINK, param);
					} else {
						ActionLogger.getInstance().log(MyStoryEvents.TAP_RICHSCRAP_OUTLINK, param);
					}
				} else {
					ActionLogger.getInstance().log(MyStoryEvents.TAP_OUTLINK, param);
				}
				break;
			default:
				if (richScrap) {
					if (fromAttachedFriendPost) {
						ActionLogger.getInstance().log(TapEvent.TAP_SHARED_RICHSCRAP_OUTLINK, param);
					} else {
						ActionLogger.getInstance().log(TapEvent.TAP_RICHSCRAP_OUTLINK, param);
					}
				} else {
					ActionLogger.getInstance().log(TapEvent.TAP_OUTLINK, param);
				}
				break;
		}

		// Rich scraps open through ScreenNavigator. Plain links go to ScrapUtils with the short
		// id, comment id and channel id, and a false result shows a not-supported toast.
		if (richScrap) {
			ScreenNavigator.from(activity).openScrap(activityModel);
		} else {
			if (!ScrapUtils.openScrapLink(activity, scrapUrl, activityModel.getActivityShortId(),
					activityModel.getCommentId(), activityModel.getChannelId())) {
				Toast.makeText(activity, R.string.error_message_for_not_supported_feature_in_device, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onShowWithTags(ActivityModel model) {
		switch (profileHomeType) {
			case OTHER_PROFILE_HOME:
				ActionLogger.getInstance().log(OtherProfileEvents.TAP_WITH_FRIENDS_TAG, null);
				break;
			case MY_STORY_FRAGMENT:
				ActionLogger.getInstance().log(MyStoryEvents.TAP_WITH_FRIENDS_TAG, null);
				break;
			default:
				ActionLogger.getInstance().log(TapEvent.TAP_WITH_FRIENDS_TAG, null);
				break;
		}
		// Sets the navigator to a detail screen before opening the article with code 13.24. The
		// call passes whether the article is the user's own.
		ScreenNavigator navigator = ScreenNavigator.from(activity);
		navigator.screenType = ScreenType.DETAIL;
        navigator.withCode(ActionCodes.Code.of(ActionCodeType._13_24))
                .open(model.getId(), model.isMyArticle());
	}

	@Override
	public void onShowLocationTags(ActivityModel model) {
		switch (profileHomeType) {
			case OTHER_PROFILE_HOME:
				ActionLogger.getInstance().log(OtherProfileEvents.TAP_LOCATION_TAG, null);
				break;
			case MY_STORY_FRAGMENT:
				ActionLogger.getInstance().log(MyStoryEvents.TAP_LOCATION_TAG, null);
				// My-story taps log a second event, entry into location detail with from set to M.
				ActionLogger.getInstance().logEvent(LogEventBuilder.create(LocationDetailEvents.ENTER_LOCATION_DETAIL).setFrom("M"));
				break;
			default:
				ActionLogger.getInstance().log(TapEvent.TAP_LOCATION_TAG, null);
				break;
		}
		Intent intent = LocationDetailHomeActivity.createIntent(activity, model);
		ScreenNavigator.from(activity).withCode(ActionCodes.Code.of(ActionCodeType._13_25)).openIntent(intent, true);
	}

	@Override
	public void onDisabledBookmarkClick(final BookmarkModel bookmark, final View view) {
		// The view argument is not used. Only a BookmarkFeedService removes the bookmark from its
		// list and refreshes; any other service just shows the deleted message.
		BookmarkManager.deleteBookmarkById(new BookmarkManager.Listener<String>() {
			@Override
			public void afterApiSuccess(String response) {
				MessageDialog.show(R.string.toast_bookmark_deleted);
                if (feedBaseService instanceof BookmarkFeedService) {
                    ((BookmarkFeedService) feedBaseService).removeBookmark(bookmark);
                    feedBaseService.update();
                }
			}

		}, bookmark.getId());
	}

	@Override
	public void onAddBookmark(final ActivityModel model) {
		// TAP_SAVE is logged for every host type before the request. The per-type menu log below
		// runs once the request is sent, not when it succeeds.
		ActionLogger.getInstance().log(CommonEvents.TAP_SAVE, null);
		BookmarkManager.addBookmark(new BookmarkManager.Listener<String>(model) {
			@Override
			public void afterApiSuccess(String response) {
				// My-story screens get the message for being added at my home; every other type
				// gets the generic one.
				if (profileHomeType == ProfileHomeType.MY_STORY_FRAGMENT) {
					MessageDialog.show(R.string.toast_bookmark_added_at_myhome);
				} else {
					MessageDialog.show(R.string.toast_bookmark_added);
				}
				// The bookmarked flag is set on the model and passed to updateModel, and update()
				// then redraws the feed.
				model.setBookmarked(true);
				feedBaseService.updateModel(model);
				feedBaseService.update();
			}
		}, model.getActivityId());
		switch (profileHomeType) {
			case OTHER_PROFILE_HOME:
				ActionLogger.getInstance().log(OtherProfileEvents.TAP_MENU_ADD_BOOKMARK, null);
				break;
			case MY_STORY_FRAGMENT:
				ActionLogger.getInstance().log(MyStoryEvents.TAP_MENU_ADD_BOOKMARK, null);
				break;
		}
	}

	@Override
	public void onDeleteBookmark(final ActivityModel model) {
		// Logged before the request, as a section or common event.
		logTrackerAtSectionListActivity(SectionListEvents.TAP_REMOVE_SAVE, CommonEvents.TAP_REMOVE_SAVE);
		BookmarkManager.deleteBookmark(new BookmarkManager.Listener<String>(model) {
			@Override
			public void afterApiSuccess(String response) {

				MessageDialog.show(R.string.toast_bookmark_deleted);
				// Profile screens keep the item and clear its bookmark flag. Other screens, such
				// as a bookmark list, remove it from the feed. update() runs in both cases.
				if (ProfileHomeType.isProfileType(profileHomeType)) {
					model.setBookmarked(false);
					feedBaseService.updateModel(model);
				} else {
					feedBaseService.removeItem(model);
				}
				feedBaseService.update();
			}
		}, model);
		switch (profileHomeType) {
			case OTHER_PROFILE_HOME:
				ActionLogger.getInstance().log(OtherProfileEvents.TAP_MENU_DELETE_BOOKMARK, null);
				break;
			case MY_STORY_FRAGMENT:
				ActionLogger.getInstance().log(MyStoryEvents.TAP_MENU_DELETE_BOOKMARK, null);
				break;
		}
	}

	/**
	 * Logs eventAt when the feed service reports it is in a section and eventCommon otherwise,
	 * both without parameters.
	 */
	private void logTrackerAtSectionListActivity(Enum eventAt, Enum eventCommon) {
		if (feedBaseService.isInSection())
			ActionLogger.getInstance().log(eventAt, null);
		else
			ActionLogger.getInstance().log(eventCommon, null);
	}

	@Override
	public void onGoToUpdate() {
		activity.startActivity(IntentUtils.getUpdateIntent());
	}

	@Override
	public void onUnfollowChannel(final ProfileModel channelModel) {
		// ChannelFollowManager.init runs before each unfollow. On success the FOLLOWING relation
		// is removed from the channel model, the feed is redrawn, and the message fills its name
		// placeholder with the channel's display name.
		ChannelFollowManager.init();
		ChannelFollowManager.unfollow(channelModel.getId(), channelModel.getType(), new ApiListener<Object>() {
			@Override
			public void onApiSuccess(Object response) {
				channelModel.getRelation().removeRelationShip(Relation.RelationShip.FOLLOWING);
				feedBaseService.update();
				if (activity != null) {
					MessageDialog.showText(
							Phrase.from(activity, R.string.message_for_unfollow_official)
									.put("name", channelModel.getDisplayName())
									.format()
									.toString());
				}
			}
		});
	}

	@Override
	public void onEditShareLevel(ActivityModel activityModel) {
		// Only my-story logs here. The navigator is then marked as a detail screen before the
		// share-level editor opens.
		switch (profileHomeType) {
			case MY_STORY_FRAGMENT:
				ActionLogger.getInstance().log(MyStoryEvents.TAP_MENU_EDIT_SHARE_LEVEL, null);
				break;
		}
		ScreenNavigator navigator = ScreenNavigator.from(activity);
		navigator.screenType = ScreenType.DETAIL;
		navigator.editShareLevel(activityModel);
	}

	@Override
	public void onEditArticle(ActivityModel activityModel) {
		// A non-modifiable article shows the over-limit message and returns before anything is
		// started or logged.
		if (!activityModel.isModifiable()) {
			MessageDialog.show(R.string.error_message_for_not_editable_over_limit);
			return;
		}
		Intent intent = UpdateArticleActivity.getEditIntent(activity, activityModel);
		// Started for result with request code 300, so the hosting activity's onActivityResult
		// gets the outcome under that code.
		activity.startActivityForResult(intent, 300);

		switch (profileHomeType) {
			case MY_STORY_FRAGMENT:
				ActionLogger.getInstance().log(MyStoryEvents.TAP_MENU_EDIT_ARTICLE, null);
				break;
		}
	}

	@Override
	public void onDeleteArticle(final ActivityModel model) {
		// Asks for confirmation first; the delete runs only from the confirm Runnable.
		MessageDialog.showConfirm(-1, R.string.confirm_delete_article, new Runnable() {
			@Override
			public void run() {
				doDeleteArticle(model);
			}
		}, null);
	}

	private void doDeleteArticle(final ActivityModel activityModel) {
		// On success, a delete event carrying the model is posted on the default EventBus for
		// subscribers. On failure, the base handler runs first and then an error dialog is shown.
		new DeleteActivityApi(activityModel.getActivityId()).setListener(new ApiListener<Object>() {
			@Override
			public void onApiSuccess(Object response) {
				ArticleDetailActivity.DeleteArticleEvent event = ArticleDetailActivity.createDeleteArticleEvent();
				event.setParam(activityModel);
				EventBus.getDefault().post(event);
			}

			@Override
			public void onApiNotSuccess(int status, Object response) {
				super.onApiNotSuccess(status, response);
				MessageDialog.showError(activity, R.string.error_message_for_fail_to_delete_story, null);
			}

		}).execute();

		// The my-story log is written as soon as the request is sent, whatever its outcome.
		switch (profileHomeType) {
			case MY_STORY_FRAGMENT:
				ActionLogger.getInstance().log(MyStoryEvents.TAP_MENU_DELETE_ARTICLE, null);
				break;
		}
	}

	@Override
	public void onOpenApplication(ApplicationResponse application) {
		// Resolves how the application will be launched. APP builds the run event, MARKET builds
		// the install event, and any other target gets an empty builder, which is handed to the
		// launcher either way.
		Launcher.LaunchTarget launchTarget = Launcher.resolve(activity, application);
		LogEventBuilder builder =
				Launcher.LaunchTarget.APP == launchTarget  ? LogEventBuilder.create(TapEvent.TAP_SOURCE_3RD_PARTY_APP_TO_RUN)
						:   Launcher.LaunchTarget.MARKET == launchTarget ? LogEventBuilder.create(TapEvent.TAP_SOURCE_3RD_PARTY_APP_TO_INSTALL)
						: LogEventBuilder.createEmpty();
		Launcher.getLauncher(activity, true).launch(application, builder);
	}

	@Override
	public void onFollowUser(final ProfileModel profileModel,
                             final FeedItemEvents.RefreshCallback callback) {
		// The callback argument is not used. On success the FOLLOWING relation is added, the feed
		// is redrawn, a message naming the profile is shown and FollowActions.show is called.
		new PostProfileFollowApi(profileModel.getId()).setListener(new ApiListener<Object>() {
			@Override
			public void onApiSuccess(Object response) {
				profileModel.getRelation().addRelationShip(Relation.RelationShip.FOLLOWING);
				feedBaseService.update();

				MessageDialog.showText(
						Phrase.from(activity, R.string.message_for_follow_official)
								.put("name", profileModel.getDisplayName())
								.format()
								.toString());
				FollowActions.show(activity, profileModel, null);
			}
		}).execute();
	}

	@Override
	public void onShowDetailByTimeHop(ActivityModel activityModel, int index, String aggregatedId) {
		// A non-null aggregatedId logs the aggregated-item event; null logs the shared
		// source-article event.
		ActionLogger.getInstance().log(aggregatedId != null ?
						TapEvent.TAP_TIMEHOP_ITEM_FROM_AGGREGATED
						: TapEvent.TAP_SHARED_TIMEHOP_SOURCE_ARTICLE,
				null);
		ScreenNavigator navigator = ScreenNavigator.from(activity);
		navigator.screenType = ScreenType.DETAIL;
		navigator.openTimehop(activityModel, index, null, aggregatedId);
	}

	@Override
	public void onShareTimehop(ActivityModel activityModel) {
		ActionLogger.getInstance().log(TapEvent.TAP_SHARE_TIMEHOP, null);
		// Logs the timehop share, then hands the model to onShareViaStory.
		onShareViaStory(activityModel);
	}

	@Override
	public void onTurnOffAlarmOfArticle(final ActivityModel activityModel) {
		// The push-mute log parameter is F here and O in onTurnOnAlarmOfArticle.
		Map<String,String> map = new HashMap<String, String>();
		map.put(ApiJsonKeys.PARAM_PUSH_MUTE, "F");
		ActionLogger.getInstance().log(TapEvent.TAP_PUSH_MUTE, map);
		new PostMutePushApi(activityModel.getId()).setListener(new ApiListener<ActivityModel>() {
			@Override
			public void onApiSuccess(ActivityModel response) {
				MessageDialog.show(R.string.toast_this_article_alarm_off);
				// The flag is set only after the server accepts the mute. No failure handler is
				// overridden, so a rejected request leaves the local model unchanged.
				activityModel.setPushMute(true);
				feedBaseService.updateModel(activityModel);
				feedBaseService.update();
			}

		}).execute();
	}

	@Override
	public void onTurnOnAlarmOfArticle(final ActivityModel activityModel) {
		Map<String,String> map = new HashMap<String, String>();
		map.put(ApiJsonKeys.PARAM_PUSH_MUTE, "O");
		ActionLogger.getInstance().log(TapEvent.TAP_PUSH_MUTE, map);
		// Removing the mute entry turns alarms back on. On success pushMute is cleared, the model
		// is written back and the feed is redrawn.
		new DeleteMutePushApi(activityModel.getId()).setListener(new ApiListener<ActivityModel>() {
			@Override
			public void onApiSuccess(ActivityModel response) {
				MessageDialog.show(R.string.toast_this_article_alarm_off);
				activityModel.setPushMute(false);
				feedBaseService.updateModel(activityModel);
				feedBaseService.update();
			}
		}).execute();
	}


	/**
	 * Profile picture changes are not handled by this class; all four of these handlers are empty.
	 */
	@Override
	public void onChangeProfileByImage() {
	}

	@Override
	public void onChangeProfileByMovie() {
	}

	@Override
	public void onChangeProfileByDefault() {
	}

	@Override
	public void onChangeProfileByKakaoProfile() {
	}

	@Override
	public void onViralUp(ActivityModel activityModel) {
		// A null share info does nothing. An already sympathized item cancels the up without a
		// share-block check, while a new up is refused when sharing is blocked. Only the two
		// profile types log.
		ShareInfoModel shareInfoModel = ShareUtils.getShareInfo(activityModel);
		if (shareInfoModel != null) {
			if (shareInfoModel.isSympathized()) {
				feedBaseService.cancelViralUp(activityModel);
				if (profileHomeType == ProfileHomeType.MY_STORY_FRAGMENT) {
					ActionLogger.getInstance().log(MyStoryEvents.TAP_UP_CANCEL, null);
				} else if (profileHomeType == ProfileHomeType.OTHER_PROFILE_HOME) {
					ActionLogger.getInstance().log(OtherProfileEvents.TAP_UP_CANCEL, null);
				}
			} else {
				if (ShareUtils.isShareBlocked(activity, activityModel)) {
					return;
				}
				feedBaseService.addViralUp(activityModel);

				if (profileHomeType == ProfileHomeType.MY_STORY_FRAGMENT) {
					ActionLogger.getInstance().log(MyStoryEvents.TAP_UP, null);
				} else if (profileHomeType == ProfileHomeType.OTHER_PROFILE_HOME) {
					ActionLogger.getInstance().log(OtherProfileEvents.TAP_UP, null);
				}
			}
		}
	}

	@Override
	public void onGoToMustReadList(ActivityModel activityModel) {
		// Logs for the profile types only, then opens the must-read list for the article id as a
		// detail screen.
		switch (profileHomeType) {
			case OTHER_PROFILE_HOME:
				ActionLogger.getInstance().log(OtherProfileEvents.TAP_MUST_READ_FRIENDS_LIST, null);
				break;
			case MY_STORY_FRAGMENT:
				ActionLogger.getInstance().log(MyStoryEvents.TAP_MUST_READ_FRIENDS_LIST, null);
				break;
		}
		ScreenNavigator navigator = ScreenNavigator.from(activity);
		navigator.screenType = ScreenType.DETAIL;
		navigator.openMustRead(activityModel.getId());
	}

	@Override
	public void onTapEventActivityLikeButton(ActivityModel activityModel) {
		// Quick like: the emotion comes from LikeModel.findEventEmotionForQuickLike, and
		// onPostLike then runs action code 13.29 and adds the like.
		Type postType = LikeModel.findEventEmotionForQuickLike(activityModel);
		onPostLike(activityModel, postType);
	}
}
