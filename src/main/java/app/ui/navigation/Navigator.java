/*
 * Builds and starts intents for the app's screens from the context and page code of a loggable
 * page. Callers first set the public fields (transition, requestCode, fragment, extras, and log
 * info through setLogInfo), then call an open method. That state stays on the instance and applies
 * to every later launch. Most open methods build an Intent and pass it to startIntent, which adds
 * a transition bundle for in-app targets, sends the page action and click logs, and then starts
 * the activity either plainly or for a result. The shared-element paths and openUriExternal skip
 * startIntent and start the activity themselves.
 */
package app.ui.navigation;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.t0_2;
import androidx.fragment.app.Fragment;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.PhotoListActivity;
import com.kakao.story.ui.activity.article.WithTagsActivity;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import com.kakao.story.ui.article_detail.permission.PermissionSettingActivity;
import com.kakao.story.ui.article_detail.permission.PermissionSettingViewModel;
import com.kakao.story.ui.browser.StoryBrowserActivity;
import com.kakao.story.ui.locationsearch.LocationSearchActivity;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.login.StoryProfileSettingActivity;
import com.kakao.story.ui.search.SearchActivity;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.ui.evrivex.datesearch.DateSearchActivity;
import com.kakao.story.ui.evrivex.datesearch.DateSearchMonthCountItem;
import com.kakao.story.ui.taghome.hashtag.HashTagHomeActivity;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.UrlUtils;

import app.article.ui.ActivityType;
import app.redirect.RedirectType;

public final class Navigator {
    /**
     * Context for every intent and launch. The scene-transition paths, the extras path and the
     * result path cast it to Activity, so callers that use those paths need an Activity here.
     */
    public final Context navigatorContext;
    /** The same context under the name the Java callers read. */
    public final Context context;
    /**
     * Page code of the page that built this navigator. Every log call made from here sends it as
     * the source page.
     */
    public final LogCodeResolver.PageCode pageCode;
    public Navigator(LoggablePage loggablePage) {
        navigatorContext = loggablePage.getNavigatorContext();
        context = navigatorContext;
        pageCode = loggablePage.getPageCode();
    }

    /**
     * Action code sent with the logs of each launch. It stays set until setLogInfo passes another
     * non-null value.
     */
    public LogCodeResolver.ActionCode logPage;
    public PageMeta logParams;
    public ViewableData.Type viewableType;
    public Fragment fragment;
    public Bundle extras;
    /**
     * A null argument keeps the old value, so this method can set fields but never clear them. For
     * example, setLogInfo(code, null, null) changes only logPage. It returns this so calls can be
     * chained before an open call.
     */
    public Navigator setLogInfo(LogCodeResolver.ActionCode logPage, PageMeta logParams, ViewableData.Type viewableType){
        if(logPage != null) {
            this.logPage = logPage;
        }
        if(logParams != null){
            this.logParams = logParams;
        }
        if(viewableType != null) {
            this.viewableType = viewableType;
        }
        return this;
    }

    /**
     * startIntent maps each constant to an ActivityTransition in its switch. POPUP has no case of
     * its own and reaches popUp through the default branch.
     */
    public enum TransitionStyle{
        /**
         * ActivityTransition.popUp
         */
        POPUP,
        /**
         * ActivityTransition.notificationCenter
         */
        DETAIL,
        /**
         * ActivityTransition.none
         */
        STILL,
        /**
         * ActivityTransition.upIn
         */
        WRITE_ARTICLE,
        /**
         * ActivityTransition.fade
         */
        FADE,
        /**
         * ActivityTransition.scaleUp
         */
        LOGOUT,
        /**
         * ActivityTransition.slideUpFast
         */
        MODAL
    }

    /**
     * Applies to every later startIntent call on this instance until it is reassigned, not just to
     * the next one.
     */
    public TransitionStyle transition = TransitionStyle.POPUP;
    /**
     * startIntent treats -999 as "no result wanted". Any other value is stored in the
     * "key_request_code" extra and the screen is started for a result.
     */
    public int requestCode = -999;

    /**
     * A null activity passes null for both the article id and the feed id. The old article key is
     * put on the intent before launch so the detail screen receives it.
     */
    public void openArticleDetail(ActivityModel activity) {
        Context context = navigatorContext;
        Intent intent = ArticleDetailActivity.Companion.getArticleIntentWithFeed(context, activity!= null ? activity.getId() : null, (activity !=null ? activity.getFeedId() : null));
        ArticleDetailActivity.Companion.putOldArticleKey(activity, intent);
        startIntent (intent, true);
    }


    /**
     * The shared-element name includes the position, so each list item gets its own name. For
     * example, position 3 gives "article_share_view3", which is also passed as an extra so the
     * detail screen can match it. When a share view is given, cornerType must be non-null because
     * getType is called on it. This branch bypasses startIntent, so it adds no transition bundle
     * and no request code, and it logs through logActionAndClick instead.
     */
    public void openArticleWithShare(ActivityModel activity, int position, FeedSourceType feedSourceType, View shareView, String imageUrl, ArticleCornerType cornerType) {
        Context context = navigatorContext;
        Intent intent = ArticleDetailActivity.Companion.getIntent(context, activity, position, feedSourceType);
        if (shareView != null) {
            String shareViewName = "article_share_view" + position;
            intent.putExtra("article_share_view", shareViewName);
            intent.putExtra("is_start_animation", true);
            intent.putExtra("image_key", imageUrl);
            intent.putExtra("corner_type", cornerType.getType());
            intent.putExtra("article_share_view_width", shareView.getWidth());
            intent.putExtra("article_share_view_height", shareView.getHeight());
            // The image URL extra is added only when the view carries a tag, and it uses the tag's
            // string form.
            if (shareView.getTag() != null) {
                intent.putExtra("image_url", shareView.getTag().toString());
            }
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, shareView, shareViewName);
            LogCodeResolver.ActionCode actionCode = logPage;
            PageMeta params = logParams;
            PageLogger.logActionAndClick(pageCode, actionCode, params, 8);
            context.startActivity(intent, options.toBundle());
        } else {
            startIntent(intent, true);
        }
    }


    public void openArticleWithTimehop(ActivityModel activity, int position, FeedSourceType feedSourceType, String timehopKey) {
        Context context = navigatorContext;
        // Same intent as the plain article detail, plus the timehop key extra.
        Intent intent = ArticleDetailActivity.Companion.getIntent(context, activity, position, feedSourceType).putExtra("timehop_key", timehopKey);
        startIntent(intent, true);
    }


    /**
     * Both activity and areaType are dereferenced here, so neither may be null. The model is
     * stored in ObjectRegistry with putSoft, and only the returned key travels in the intent.
     */
    public void openArticleWithArea(ActivityModel activity, ActivityType areaType, FeedSourceType feedSourceType) {
        Context context = navigatorContext;
        Intent intent = ArticleDetailActivity.Companion.getArticleIntentWithFeed(context, activity.getId(), activity.getFeedId());
        intent.putExtra("EXTRA_FOCUS_AREA", areaType.getType());
        intent.putExtra("EXTRA_OLD_ARTICLE_KEY", ObjectRegistry.putSoft(activity));
        intent.putExtra("EXTRA_FROM", ArticleDetailActivity.Companion.getFromValue(feedSourceType));
        startIntent(intent, true);
    }

    public void startLocation(String locationKey) {
        startIntent(LocationDetailHomeActivity.createIntent(navigatorContext, locationKey, null, null), true);
    }

    public void openArticleById(String id) {
        Context context = navigatorContext;

        Intent intent = ArticleDetailActivity.Companion.getArticleIntent(context, id);
        startIntent(intent, true);

    }


    public void openDateSearch(int year, int month, DateSearchMonthCountItem item) {
        // The month item is passed as an ObjectRegistry key rather than placed in the intent
        // itself.
        Intent intent = new Intent(navigatorContext, DateSearchActivity.class)
                .putExtra("EXTRA_MONTHLY_LIST", ObjectRegistry.put(item))
                .putExtra("EXTRA_SELECTED_YEAR", year)
                .putExtra("EXTRA_SELECTED_MONTH", month);
        startIntent(intent, true);
    }

    public void openHashTagHome(String activityId, String hashTag, String tagSourceType) {
        Context context = navigatorContext;

        Intent intent = HashTagHomeActivity.createIntent(context, activityId, hashTag, tagSourceType);
        startIntent(intent, true);
    }


    public void openLocationSearch(double latitude, double longitude) {
        Context context = navigatorContext;
        Intent intent = t0_2.c("context", context, context, LocationSearchActivity.class)
                .putExtra("latitude", latitude)
                .putExtra("longitude", longitude);
        startIntent(intent, true);
    }

    /**
     * First tries a VIEW intent for uri, but only if an activity resolves it. Otherwise
     * description is parsed as a second URI and started directly. If that throws
     * ActivityNotFoundException, the method returns false. It goes straight to
     * context.startActivity, so no logs, transition or request code apply.
     */
    public boolean openUriExternal(String uri, String description) {
        Context context = navigatorContext;
        Uri parse = Uri.parse(uri);
        Intent action = new Intent("android.intent.action.VIEW", parse);
        if (context.getPackageManager().resolveActivity(action, 0) != null) {
            context.startActivity(action);

            return true;
        }
        // A null description means there is no second URI to try, so the method reports failure.
        if (description == null) {

            return false;
        }
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(description)));


            return true;
        } catch (ActivityNotFoundException e10) {
            e10.printStackTrace();

            return false;
        }
    }


    /**
     * Copies the article's permission and sharing flags into a view model that travels as one
     * extra.
     */
    public void openPermissionSetting(ActivityModel activityModel) {
        Context context = navigatorContext;

        Intent intent = new Intent(context, PermissionSettingActivity.class);
        PermissionSettingViewModel permissionSettingViewModel = new PermissionSettingViewModel();
        permissionSettingViewModel.text = activityModel.getActivityId();
        ActivityModel.Permission permission = activityModel.getPermission();
        permissionSettingViewModel.permission = permission;
        permissionSettingViewModel.selectedUserIds = activityModel.getAllowedProfileIds();
        permissionSettingViewModel.isMustRead = activityModel.isMustRead();
        permissionSettingViewModel.isOptionEnabled = activityModel.getCommentAllWritable();
        permissionSettingViewModel.isCommentOnlyToFriends = activityModel.isAllowCommentOnlyToFriends();
        permissionSettingViewModel.isShareAllowed = activityModel.isSharable();
        permissionSettingViewModel.isSharedArticle = activityModel.isSharedArticle();
        EmbeddedObject object = activityModel.getObject();
        // The origin permission comes from the embedded object only when that object is an
        // ActivityRefModel. In every other case it falls back to PUBLIC; for example, an article
        // with no referenced activity gets PUBLIC.
        ActivityRefModel activityRefModel = object instanceof ActivityRefModel ? (ActivityRefModel) object : null;
        ActivityModel.Permission permission2 = activityRefModel != null ? activityRefModel.getPermission() : null;
        if (permission2 == null) {
            permission2 = ActivityModel.Permission.PUBLIC;
        }
        permissionSettingViewModel.originPermission = permission2;
        intent.putExtra("permission_setting", permissionSettingViewModel);
        startIntent(intent, true);
    }

    public void openMediaPicker(MediaTargetType targetType) {
        Context context = navigatorContext;
        // Opens the media picker for images. The PhotoListActivity intent below rides along as the
        // "origin" extra with the given flags already added.
        Intent mediaIntent = MediaPickerActivity.getIntent(context, "image/*", 1, targetType);
        Intent origin = new Intent(context, PhotoListActivity.class).addFlags(603979776);
        mediaIntent.putExtra("origin", origin);
        startIntent(mediaIntent, true);
    }

    /**
     * uri를 parsing 해서 분기 처리한다.
     */
    public boolean navigateToUri(String errorUriString, String referrer) {
        // A null URI returns false without trying anything.
        if(errorUriString == null) {
            return false;
        }

        Context context = navigatorContext;

        // The attempts run in a fixed order, and the first success returns true. The order is: the
        // URL handler, a redirect intent found from the custom NAVIGATE action, the NAVIGATE
        // intent itself, the same intent changed to VIEW, and finally openUriExternal.
        if(UrlUtils.handleUrl(context, errorUriString, null, null, null, false)) {
            return true;
        }

        Intent intent;
        intent = new Intent("com.kakao.story.action.NAVIGATE");
        intent.setData(Uri.parse(errorUriString));
        intent.putExtra("EXTRA_FROM", referrer);
        Intent useIntent = RedirectType.findIntent(context, intent, false);
        if (useIntent != null) {
            // The "write_retention" referrer adds a flag only to the redirect intent; the other
            // fallbacks do not receive it.
            if("write_retention".equals(referrer)) {
                useIntent.putExtra("write_retention", true);
            }
            startIntent(useIntent, true);

            return true;
        } else if(IntentUtils.canResolve(context, intent)) {
            startIntent(intent, true);

            return true;
        } else {
            // The same intent object is reused here, so the data URI and the EXTRA_FROM extra
            // carry over into the VIEW attempt.
            intent.setAction("android.intent.action.VIEW");
            if(IntentUtils.canResolve(context, intent)) {
                startIntent(intent, true);

                return true;
            }

            return openUriExternal(errorUriString, null);
        }
    }

    /**
     * Follows the same fallback order as navigateToUri. The differences are that EXTRA_FROM is
     * null and that only a found redirect intent receives the "from" host and the page meta.
     */
    public boolean navigateToUriWithMeta(String uri, String uriHost, PageMeta meta) {
        Context context = navigatorContext;
        if (UrlUtils.handleUrl(context, uri, null, null, null, false)) {
            return true;
        }
        Intent intent = new Intent("com.kakao.story.action.NAVIGATE");
        intent.setData(Uri.parse(uri));
        intent.putExtra("EXTRA_FROM", (String) null);
        Intent intent2 = RedirectType.findIntent(context, intent, false);
        if (intent2 != null) {
            intent2.putExtra("from", uriHost);
            intent2.putExtra("meta", meta);
            startIntent(intent2, true);
            return true;
        } else if (IntentUtils.canResolve(context, intent)) {
            startIntent(intent, true);
            return true;
        } else {
            intent.setAction("android.intent.action.VIEW");
            if (IntentUtils.canResolve(context, intent)) {
                startIntent(intent, true);
                return true;
            }
            return openUriExternal(uri, null);
        }
    }


    public void openSearch(int index, String query) {
        Context context = navigatorContext;
        Intent intent = new Intent(context, SearchActivity.class)
                .putExtra("index", index)
                .putExtra("q", query);
        startIntent(intent, true);
    }

    /**
     * Passes false because the share chooser is not an in-app screen, so no transition bundle is
     * needed and its target is not resolved.
     */
    public void shareText(String text) {
        Context context = navigatorContext;
        Intent intent = IntentUtils.shareTextIntent(text);
        startIntent(Intent.createChooser(
                intent, context.getString(R.string.button_share_to_others)), false);
    }


    public void openBrowser(String url) {
        Uri uri = Uri.parse(url);
        Context context = navigatorContext;
        Intent intent = new Intent(context, StoryBrowserActivity.class);
        intent.setData(uri);
        // Asks the browser screen to show only the close option.
        intent.putExtra("CLOSE_OPTION_ONLY", true);
        startIntent(intent, true);
    }


    public void openEvriVex(int id) {
        startIntent(EvriVexActivity.Launcher.intentForProfileId(navigatorContext, id), true);
    }

    /**
     * A null profile makes this method do nothing, without logging or launching.
     */
    public void openProfile(ProfileModel profile) {
        if(profile == null) {
            return;
        }

        Context context = navigatorContext;

        Intent intent = EvriVexActivity.Launcher.intentForProfile(context, profile, null);

        startIntent(intent, true);
    }

    /**
     * Same as openProfile, but the from value is passed through to the launcher.
     */
    public void openProfileFrom(ProfileModel profile, String from) {
        if(profile == null) {
            return;
        }

        startIntent(EvriVexActivity.Launcher.intentForProfile(navigatorContext, profile, from), true);
    }

    public void openProfileSetting() {
        Context context = navigatorContext;

        // SINGLE_TOP reuses an existing instance at the top of the stack. The inSignUp flag marks
        // the screen as being opened during sign-up.
        Intent intent = new Intent(context, StoryProfileSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("inSignUp", true);
        startIntent(intent, true);
    }



    /**
     * The scene transition runs only when a share view is given and transition is true. The
     * element name includes the position; for example, position 0 gives "full_view_share_view0".
     * In every other case the intent goes through startIntent with the normal transition.
     */
    public void startWithFullViewShare(Intent intent, int position, View shareView, boolean transition) {
        if (shareView != null && transition) {
            String fullViewShareView = "full_view_share_view" + position;
            intent.putExtra("full_view_share_view", fullViewShareView);
            intent.putExtra("width", shareView.getWidth());
            intent.putExtra("height", shareView.getHeight());

            Context context = navigatorContext;
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, shareView, fullViewShareView);
            LogCodeResolver.ActionCode actionCode = logPage;
            PageMeta params = logParams;
            PageLogger.logActionAndClick(pageCode, actionCode, params, 8);
            context.startActivity(intent, options.toBundle());
        } else {
            startIntent(intent, true);
        }
    }

    /**
     * WithTagsActivity로 이동하기
     */
    public void openWithTags(String tags) {
        startIntent(WithTagsActivity.Companion.getIntent(navigatorContext, tags), true);
    }

    /**
     * When useTransition is true, the target is resolved first. The transition bundle is attached
     * only when the target is in this package and its class name starts with the app's prefix, so
     * outside apps never receive it.
     */
    public void startIntent(Intent intent, boolean useTransition) {
        Context context = navigatorContext;
        if (useTransition) {
            ComponentName component = intent.resolveActivity(context.getPackageManager());
            String packageName = component.getPackageName();
            String className = component.getClassName();
            if (packageName.equals(context.getPackageName()) && className.startsWith("com.kakao.story")) {
                Bundle bundle = new Bundle();
                ActivityTransition transition;
                // The TransitionStyle field selects the animation. For example, MODAL becomes
                // slideUpFast, and POPUP reaches popUp through the default branch.
                switch (this.transition) {
                    case DETAIL:
                        transition = ActivityTransition.notificationCenter;
                        break;
                    case STILL:
                        transition = ActivityTransition.none;
                        break;
                    case WRITE_ARTICLE:
                        transition = ActivityTransition.upIn;
                        break;
                    case LOGOUT:
                        transition = ActivityTransition.scaleUp;
                        break;
                    case FADE:
                        transition = ActivityTransition.fade;
                        break;
                    case MODAL:
                        transition = ActivityTransition.slideUpFast;
                        break;
                    default:
                        transition = ActivityTransition.popUp;
                        break;
                }
                // The transition is wrapped in its own Bundle and stored under the same key, both
                // inside that bundle and as the intent extra.
                bundle.putParcelable("com.kakao.story.ActivityTransition", transition);
                intent.putExtra("com.kakao.story.ActivityTransition", bundle);
            }
        }

        // for log info
        LogCodeResolver.ActionCode actionCode = logPage;
        PageMeta params = logParams;
        ViewableData.Type type = viewableType;
        // Logs are sent before the launch, so they are recorded even if the start call then fails.
        PageLogger.updateAction(pageCode, actionCode, params);
        PageLogger.sendClickLog(type, actionCode, pageCode, params);

        // default request code
        if (requestCode == -999) {
            // Non-null extras are passed as the start options bundle, which requires
            // navigatorContext to be an Activity.
            if (extras != null) {
                ((Activity) context).startActivity(intent, extras);
            } else {
                context.startActivity(intent);
            }
        } else {
            // A set fragment takes priority, so the result returns to that fragment. If there is
            // no fragment and the context is not an Activity, nothing is started, although the
            // logs have already been sent.
            intent.putExtra("key_request_code", requestCode);
            Fragment fragment = this.fragment;
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }
}
