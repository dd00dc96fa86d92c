/*
 * Shows one user's profile home and lets the viewer act on it: follow, unfollow, unfriend, accept
 * a friend request, report, share to KakaoTalk, or open stories and images. onCreate reads the
 * launching intent, either a NAVIGATE deep link or one of the static intent factories, and builds
 * a ProfileLoader keyed by profile id, account id or profile URI. The loader's state and profile
 * then drive the options menu, while MyStoryLayout forwards user taps back here through the two
 * listener interfaces. Each relation change is passed back to the caller through
 * setResultProfileState, and the friend list is told to refresh by local broadcast.
 */
package com.kakao.story.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.analytics.AnalyticsEvent.EventCategory;
import com.kakao.story.analytics.Tracker;
import com.kakao.story.base.StringKeys;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.api.PlainUnfriendRequest;
import com.kakao.story.data.api.article.ArticleSummaryRequest;
import com.kakao.story.data.model.ArticleModel;
import com.kakao.story.data.model.ArticleSummary;
import com.kakao.story.data.model.ApiError;
import com.kakao.story.data.model.FeedItem;
import com.kakao.story.data.model.MusicInfo;
import com.kakao.story.data.model.NotificationItem;
import com.kakao.story.data.model.NotificationItem.ProfileUriType;
import com.kakao.story.data.model.ProfileLoader;
import com.kakao.story.data.model.ProfileStatus;
import com.kakao.story.external.kakaolink.KakaoLinkSender;
import com.kakao.story.external.launcher.MusicLauncher;
import com.kakao.story.push.PushManager;
import com.kakao.story.ui.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.ui.activity.article.ArticleDetailActivity;
import com.kakao.story.ui.activity.article.ImageViewerActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.ui.layout.MyStoryLayout;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.PackageUtils;
import com.kakao.story.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both listeners of MyStoryLayout, so the layout calls back into this activity for every
 * user action and for retry or reload requests.
 */
public class ProfileHomeActivity extends BaseActivity implements MyStoryLayout.ProfileLayoutListener,
    MyStoryLayout.ProfileLayoutActionListener {
    MyStoryLayout profileLayout;
    ProfileLoader profileLoader;
    private ProfileType profileType;
    /**
     * Built with this activity at construction time, before onCreate runs; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver profileUpdateReceiver = new ProfileUpdateReceiver(this);

    /**
     * Defaults to true; onCreate overwrites it from the intent, and only getIntentForProfileUri
     * sets it to false.
     */
    boolean showDialogMessage = true;

    /**
     * Says how the launching intent identifies the profile; the string value travels in the intent
     * extra under StringKeys.PROFILE_TYPE.
     */
    public enum ProfileType {
        ME("ME"), PROFILE_ID("PROFILE_ID"), ACCOUNT_ID("ACCOUNT_ID"), PROFILE_URI("PROFILE_URI");

        private String value;

        ProfileType(String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return value;
        }

        /**
         * Matches without regard to case, so "profile_id" gives PROFILE_ID; a null, empty or
         * unknown value gives null.
         */
        public static ProfileType fromValue(String value) {
            if (!StringUtils.isEmpty(value)) {
                for (ProfileType v : values()) {
                    if (v.value.equalsIgnoreCase(value)) { return v; }
                }
            }
            return null;
        }
    }

    /**
     * SINGLE_TOP lets a launch reuse this activity when it is already on top instead of stacking a
     * second copy.
     */
    public static Intent getIntentForProfileId(Context context, int profileId) {
        Intent intent = new Intent(context, ProfileHomeActivity.class);
        intent.putExtra("key_profile_id", profileId);
        intent.putExtra(StringKeys.PROFILE_TYPE, ProfileType.PROFILE_ID.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent getIntentForAccountId(Context context, int accountId) {
        Intent intent = new Intent(context, ProfileHomeActivity.class);
        intent.putExtra("key_account_id", accountId);
        intent.putExtra(StringKeys.PROFILE_TYPE, ProfileType.ACCOUNT_ID.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Unlike the other factories, this one turns off the dialog message flag; onCreate treats a
     * missing flag as true.
     */
    public static Intent getIntentForProfileUri(Context context, String profileUri) {
        Intent intent = new Intent(context, ProfileHomeActivity.class);
        intent.putExtra("key_profile_uri", profileUri);
        intent.putExtra(StringKeys.PROFILE_TYPE, ProfileType.PROFILE_URI.toString());
        intent.putExtra("key_with_dialog_message", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileLayout = new MyStoryLayout(this);
        profileLayout.setActionListener(this);
        profileLayout.setLayoutListener(this);

        setContentView(profileLayout.getView());
        // Stays -1 when the deep link has no usable number, and the loader is then built with -1.
        int profileId = -1;

        Intent intent = getIntent();
        showDialogMessage = intent.getBooleanExtra("key_with_dialog_message", true);
        // Deep links carry the profile id as the last URI path segment and skip the profile type
        // extra entirely.
        if ("com.kakao.story.action.NAVIGATE".equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null && uri.getLastPathSegment() != null) {
                String number = uri.getLastPathSegment();
                try {
                    // isDigitsOnly is true for an empty string and for long digit runs, so "" or
                    // "99999999999" reach valueOf, which throws; the catch leaves -1. A segment
                    // such as "123" gives 123, and "abc" gives -1 with no exception.
                    profileId = TextUtils.isDigitsOnly(number) ? Integer.valueOf(number) : -1;
                } catch (NumberFormatException ignored) {
                }
            }
            profileLoader = new ProfileLoader().byProfileId(profileId);
        } else {
            profileType = ProfileType.fromValue(intent.getStringExtra(StringKeys.PROFILE_TYPE));
            // ME and PROFILE_URI share one branch, so a ME intent must also carry key_profile_uri.
            switch (profileType) {
                case ME:
                case PROFILE_URI:
                    String profileUri = intent.getStringExtra("key_profile_uri");
                    profileLoader = new ProfileLoader().byProfileUri(profileUri);
                    break;
                case PROFILE_ID:
                    profileId = intent.getIntExtra("key_profile_id", -1);
                    profileLoader = new ProfileLoader().byProfileId(profileId);
                    break;
                case ACCOUNT_ID:
                    int accountId = intent.getIntExtra("key_account_id", -1);
                    profileLoader = new ProfileLoader().byAccountId(accountId);
                    break;
                default:
                    break;
            }
        }

        // The loader is given the layout first and then profileLoadListener, after a loader has
        // been chosen for the intent.
        profileLoader.setLoadListener(profileLayout);
        profileLoader.setLoadListener(this.profileLoadListener);
        // Listens on the local broadcast manager for feed list changes; the receiver is removed
        // again in onDestroy.
        localBroadcastManager.registerReceiver(profileUpdateReceiver, new IntentFilter(
            "NOTIFICATION_FEED_LIST_CHANGED"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (profileLoader != null) {
            // Gives PushManager the id of the profile now on screen as a string, on every resume
            // and not only the first.
            PushManager.getInstance().setProfileId(String.valueOf(profileLoader.getProfileId()));
        }
    }

    @Override
    protected void onDestroy() {
        localBroadcastManager.unregisterReceiver(profileUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // The relation item is added only once the loader is LOADED or EMPTY, since getProfile is
        // read to pick it; before then, false is returned and Android does not show the menu.
        inflater.inflate(R.menu.profile_home_activity, menu);
        boolean addMenu = false;
        if (profileLoader.getLoadState() == ProfileLoader.ProfileLoadState.LOADED
            || profileLoader.getLoadState() == ProfileLoader.ProfileLoadState.EMPTY) {
            // A followed profile gets an unfollow item, and any other loaded profile gets a
            // delete-friend item; onPrepareOptionsMenu decides their visibility afterwards.
            if (profileLoader.getProfile().isFollowing()) {
                menu.add(0, R.id.unfollow_friend, menu.size(),
                    R.string.title_for_search_profile_uri_unfollow_button);
                addMenu = true;
            } else {
                menu.add(0, R.id.delete_friend, menu.size(),
                    R.string.text_for_delete_friend);
                addMenu = true;
            }
        }
        return addMenu;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The report entry is hidden on the viewer's own profile.
        menu.findItem(R.id.abuse_report).setVisible(!this.profileLoader.isMyProfile());
        ProfileUriType type = profileLoader.getProfile().getUriType();

        MenuItem unfollowFriendItem = menu.findItem(R.id.unfollow_friend);
        // These items exist only if onCreateOptionsMenu added them, hence the null checks; each is
        // shown only when the URI type matches, FOLLOWING for unfollow and FRIEND for delete.
        if (unfollowFriendItem != null) {
            unfollowFriendItem.setVisible(ProfileUriType.FOLLOWING == type);
        }

        MenuItem deleteFriendItem = menu.findItem(R.id.delete_friend);
        if (deleteFriendItem != null) {
            deleteFriendItem.setVisible(ProfileUriType.FRIEND == type);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.refresh:
                reloadProfile();
                break;

            case R.id.go_to_main:
                startActivity(MainTabFragmentActivity.getIntent((Context) this));
                // Finishes this screen after starting the main tab screen, so Back from main does
                // not return here.
                finish();
                break;

            case R.id.abuse_report: {
                Tracker.getInstance().track(EventCategory.ProfileAction.TAP_USER_REPORT);
                Intent intentAbuse = AbuseReportTypeActivity.getIntent(activity, profileLoader);
                startActivityWithTransition(intentAbuse, ActivityTransition.SLIDE);
                break;
            }

            case R.id.delete_friend: {
                Tracker.getInstance().track(EventCategory.ProfileAction.MENU_UNFRIEND);
                // Nothing is sent until the user confirms; the runnable holds the whole unfriend
                // request.
                AlertDialogs.showDialog(0, R.string.message_for_delete_friend, new Runnable() {
                    @Override
                    public void run() {
                        new PlainUnfriendRequest(profileLoader.getProfileId())
                            .setCallback(new ApiCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    // On success the profile is reloaded, other screens are told
                                    // their friend list is stale, the user sees a notice with the
                                    // name, and the caller gets NONE as the new relation.
                                    reloadProfile();

                                    localBroadcastManager
                                        .sendBroadcast(new Intent("NOTIFICATION_FRIEND_LIST_NEED_REFRESH"));
                                    profileLayout
                                        .showMessage(profileLoader.getProfile().getName(), R.string.message_for_unfriend_inform);

                                    setResultProfileState(ProfileUriType.NONE);
                                }

                                @Override
                                public boolean onError(ApiError apiError) {
                                    // The failure dialog appears only when the server error
                                    // carries a message; an empty message fails silently.
                                    if (!TextUtils.isEmpty(apiError.getMessage())) {
                                        AlertDialogs.showDialog(R.string.error_message_for_fail_to_delete_friend);
                                    }
                                    return true;
                                }
                            })
                            .execute();
                    }

                });
                break;
            }

            case R.id.unfollow_friend: {
                this.onUnfollowRequested(profileLoader.getProfile());
                break;
            }
            case R.id.send_kakaolink: {
                Tracker.getInstance().track(EventCategory.ProfileAction.MENU_SEND_TO_KAKAO_TALK);
                // Sharing needs the KakaoTalk package; without it the user is offered a dialog
                // whose button starts the launch intent that PackageUtils returns for that
                // package.
                if (PackageUtils.isInstalled("com.kakao.talk")) {
                    try {
                        KakaoLinkSender linkSender = new KakaoLinkSender(this);
                        linkSender.send(profileLoader.getProfileId(),
                            profileLoader.getProfile().getProfileImageUrl(),
                            profileLoader.getProfile().getName());
                    } catch (Exception e) {
                        // Any failure while building or sending the link is only logged; the user
                        // sees no error.
                        Logger.error(e);
                    }
                } else {
                    AlertDialogs.showDialog(0, R.string.message_for_kakaolink_not_install_kakaotalk,
                        new Runnable() {
                            @Override
                            public void run() {
                                Intent launchIntent = PackageUtils.getLaunchIntent(getApplicationContext(), "com.kakao.talk");
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(launchIntent);
                            }
                        },
                        R.string.msg_btn_install);
                }
                break;
            }

            default:
                break;
        }

        // Every item, known or not, is reported as handled.
        return true;
    }

    @Override
    public final void reloadProfile() {
        profileLoader.setLoadListener(profileLoadListener);
        PushManager.getInstance().setProfileId(String.valueOf(profileLoader.getProfileId()));
    }

    @Override
    public final void retry() {
        profileLoader.load();
    }

    @Override
    public final void onUnfollowRequested(final NotificationItem profile) {
        Tracker.getInstance().track(EventCategory.ProfileAction.TAP_UNFOLLOW);
        final String name = profile.getName();
        AlertDialogs.showDialog(0, R.string.confirm_unfollow, new Runnable() {
            @Override
            public void run() {
                profileLoader.unfollow(profile, new Runnable() {
                    @Override
                    public void run() {
                        profileLayout.showMessage(name,
                            R.string.message_for_unfollow_official);
                        localBroadcastManager
                            .sendBroadcast(new Intent("NOTIFICATION_FRIEND_LIST_NEED_REFRESH"));
                    }
                });

                setResultProfileState(ProfileUriType.NONE);
            }
        });
    }

    @Override
    public final void onFollowRequested(final NotificationItem profile) {
        final String name = profile.getName();
        final Map<String, String> eventParam = new HashMap<String, String>();
        eventParam.put(StringKeys.PROFILE_ID, Integer.toString(profile.getId()));
        Tracker.getInstance().track(EventCategory.ProfileAction.TAP_STORYPLUS_FOLLOW, eventParam);
        profileLoader.follow(profile, new Runnable() {
            @Override
            public void run() {
                profileLayout.showMessage(name,
                    R.string.message_for_follow_official);
                localBroadcastManager.sendBroadcast(new Intent("NOTIFICATION_FRIEND_LIST_NEED_REFRESH"));
            }
        });

        setResultProfileState(ProfileUriType.FOLLOWING);
    }

    @Override
    public final void onFriendRequestSent(final NotificationItem profile) {
        profileLoader.sendFriendRequest(profile);

        setResultProfileState(ProfileUriType.SENT_REQUEST);
    }

    @Override
    public final void onFriendRequestAccepted(final NotificationItem profile) {
        // Ids of zero or below are ignored, so no request is made and no result is set.
        if (profile.getId() > 0) {
            profileLoader.acceptFriendRequest(profile, new Runnable() {
                @Override
                public void run() {
                    // After acceptance, profileLoadListener is registered again, the same step
                    // reloadProfile starts with.
                    profileLoader.setLoadListener(profileLoadListener);
                }
            });

            setResultProfileState(ProfileUriType.FRIEND);
        }
    }

    @Override
    public final void onStoryClicked(ArticleModel article) {
        Tracker.getInstance().track(EventCategory.ProfileAction.TAP_STORY);
        startActivityWithTransition(ArticleDetailActivity.getIntent(this, article.getId()),
            ActivityTransition.SLIDE);
    }

    @Override
    public final void onProfileImageClicked(NotificationItem profile) {
        if (!TextUtils.isEmpty(profile.getProfileImageUrl())) {
            Tracker.getInstance().track(EventCategory.ProfileAction.TAP_PROFILE);
            startActivity(ImageViewerActivity.getIntent(this, profile.getProfileImageUrl()));
        }
    }

    @Override
    public final void onCoverImageClicked(NotificationItem profile) {
        if (!TextUtils.isEmpty(profile.getCoverImageUrl())) {
            startActivity(ImageViewerActivity.getIntent(this, profile.getCoverImageUrl()));
        }
    }

    @Override
    public final void onArticleRequested(NotificationItem profile) {
        ArticleSummaryRequest articleSummaryRequest =
            new ArticleSummaryRequest(profile.getId());
        articleSummaryRequest.setCallback(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                ArticleSummary articleSummary =
                    (ArticleSummary) result;
                Intent articleIntent =
                    ArticleDetailActivity.getIntent(
                        ProfileHomeActivity.this,
                        articleSummary
                            .getId());

                startActivityForResult(articleIntent, 1000);
            }
        }).execute();
    }

    @Override
    public final void onEmptyAction() {

    }

    @Override
    public final void onMusicStatusClicked(FeedItem status) {
        if (status instanceof ProfileStatus) {
            ProfileStatus profileStatus = (ProfileStatus) status;
            MusicInfo musicInfo = profileStatus.getMusic();

            if (musicInfo != null) {
                MusicLauncher.LaunchInfo launcher = MusicLauncher.from(this).setMusic(musicInfo);

                if (launcher.isAvailable()) {
                    final Map<String, String> eventParam = new HashMap<String, String>();
                    eventParam.put(StringKeys.MUSIC_LAUNCHER, launcher.getValue());
                    Tracker.getInstance().track(EventCategory.ProfileAction.TAP_PROFILE_STATUS_IF_SET_MUSIC,
                        eventParam);
                }
            }
        }
    }

    // Hands the changed relation back to the calling screen
    private void setResultProfileState(ProfileUriType uriType) {
        // Each call replaces any earlier result, so the last relation change before the screen
        // closes is the one the caller sees.
        setResult(RESULT_OK, new Intent()
            .putExtra(StringKeys.RELATION_TYPE, uriType.getValue())
            .putExtra(StringKeys.PROFILE_ID, profileLoader.getProfileId()));
    }

    /**
     * Created at construction like profileUpdateReceiver, so it exists before onCreate hands it to
     * the loader.
     */
    private ProfileLoader.ProfileLoadListener profileLoadListener = new ProfileHomeLoadListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // Returning from the article opened by onArticleRequested clears the loader's
                // listener; other request codes are ignored.
                profileLoader.setLoadListener((ProfileLoader.ProfileLoadListener) null);
                break;
            default:
                break;
        }
    }
}
