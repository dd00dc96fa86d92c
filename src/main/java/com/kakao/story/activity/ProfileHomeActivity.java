/*
 * Shows one person's profile page and handles the actions taken on it. Each factory method builds
 * a launch intent that names how the profile is looked up (profile id, account id or profile uri)
 * and adds a lookup type. onCreate reads these back, or reads a navigation uri instead, picks a
 * matching ProfilePresenter, binds it to the ProfileView and starts the load. ProfileView reports
 * taps through the two listener interfaces this class implements. Most relationship actions pass
 * to the presenter and then record an activity result for the caller, and a receiver registered in
 * onCreate and removed in onDestroy listens for feed list changes.
 */
package com.kakao.story.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.activity.abuse.AbuseReportTypeActivity;
import com.kakao.story.activity.article.ArticleDetailActivity;
import com.kakao.story.activity.article.ImageViewerActivity;
import com.kakao.story.constants.AnalyticsKeys;
import com.kakao.story.kakaolink.KakaoTalkShare;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.ProfileActionListener;
import com.kakao.story.layout.ProfileEventListener;
import com.kakao.story.layout.ProfileView;
import com.kakao.story.main.MainTabFragmentActivity;
import com.kakao.story.model.ArticleItem;
import com.kakao.story.model.LikeProfileEvent;
import com.kakao.story.model.ProfileLoadListener;
import com.kakao.story.model.ProfilePresenter;
import com.kakao.story.model.ProfileUriType;
import com.kakao.story.tracking.AnalyticsTracker;
import com.kakao.story.tracking.ProfileHomeEvent;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class ProfileHomeActivity extends BaseActivity implements ProfileActionListener, ProfileEventListener {

    /**
     * Lookup type parsed from the launch extras; it stays unset when the activity is opened
     * through the navigation action.
     */
    private ProfileRequestType mode;
    private ProfilePresenter profileData;
    /**
     * Created along with this activity, so the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver feedChangeReceiver = new FeedChangedReceiver(this);
    /**
     * Defaults to true and is overwritten from the extra in onCreate; of the factory methods, only
     * newProfileUriIntent sets that extra, and it sets it to false.
     */
    boolean withDialogMessage = true;

    /**
     * Builds an intent that looks the profile up by profile id; onCreate reads the id back with -1
     * as its default. SINGLE_TOP lets an instance already at the top of the task take the intent
     * instead of a new one being stacked.
     */
    public static Intent newProfileIdIntent(Context context, int profileId) {
        Intent intent = new Intent(context, ProfileHomeActivity.class);
        intent.putExtra("key_profile_id", profileId);
        intent.putExtra(AnalyticsKeys.KEY_PROFILE_TYPE, ProfileRequestType.PROFILE_ID.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent newAccountIdIntent(Context context, int accountId) {
        Intent intent = new Intent(context, ProfileHomeActivity.class);
        intent.putExtra("key_account_id", accountId);
        intent.putExtra(AnalyticsKeys.KEY_PROFILE_TYPE, ProfileRequestType.ACCOUNT_ID.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Unlike the other two factories, this one also turns the dialog message flag off.
     */
    public static Intent newProfileUriIntent(Context context, String profileUri) {
        Intent intent = new Intent(context, ProfileHomeActivity.class);
        intent.putExtra("key_profile_uri", profileUri);
        intent.putExtra(AnalyticsKeys.KEY_PROFILE_TYPE, ProfileRequestType.PROFILE_URI.toString());
        intent.putExtra("key_with_dialog_message", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    ProfileView profileLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.profileLayout = new ProfileView(this);
        this.profileLayout.setEventListener((ProfileEventListener)this);
        this.profileLayout.setActionListener((ProfileActionListener)this);
        this.setContentView(this.profileLayout.getView());
        Intent i = this.getIntent();
        // A missing extra reads as true, so the flag is off only when a caller sets it to false
        // explicitly.
        this.withDialogMessage = i.getBooleanExtra("key_with_dialog_message", true);
        if("com.kakao.story.action.NAVIGATE".equals(i.getAction())) {
            // The profile id is taken from the last path segment of the navigation uri
            Uri data = i.getData();
            // -1 stands for no usable id and is kept when the uri or its last segment is missing
            // or not all digits; a uri ending in /123 yields 123.
            int pid = -1;
            if(data != null && data.getLastPathSegment() != null) {
                String lastPathSegment = data.getLastPathSegment();
                if(TextUtils.isDigitsOnly(lastPathSegment)) {
                    // The try is still needed after the digit check, because a segment of eleven
                    // digits passes it but overflows int and makes Integer.valueOf throw; the
                    // catch turns that back into -1.
                    try {
                        pid = Integer.valueOf(lastPathSegment).intValue();
                    } catch (NumberFormatException e) {
                        pid = -1;
                    }
                }
            }
            this.profileData = (new ProfilePresenter()).withProfileId(pid);
        } else {
            // Reads the type string that the factory methods wrote with toString.
            this.mode = ProfileRequestType.parse(i.getStringExtra(AnalyticsKeys.KEY_PROFILE_TYPE));
            switch (this.mode) {
                case PROFILE_ID:
                    int profileId = i.getIntExtra("key_profile_id", -1);
                    this.profileData = (new ProfilePresenter()).withProfileId(profileId);
                    break;
                case ACCOUNT_ID:
                    int accountId = i.getIntExtra("key_account_id", -1);
                    this.profileData = (new ProfilePresenter()).withAccountId(accountId);
                    break;
                // ME shares the uri branch, so it too reads key_profile_uri.
                case ME:
                case PROFILE_URI:
                    String profileUri = i.getStringExtra("key_profile_uri");
                    this.profileData = (new ProfilePresenter()).withProfileUri(profileUri);
                    break;
                default:
                    break;
            }
        }

        // The view is attached before load is called, so the presenter already holds it when
        // loading starts.
        this.profileData.setView((ProfileView)this.profileLayout);
        // profileListener is set by a field initializer, so it is already non-null here even
        // though it is declared further down.
        this.profileData.load(this.profileListener);
        // WriteArticleActivity broadcasts this same action after a post completes.
        this.broadcastManager.registerReceiver(this.feedChangeReceiver, new IntentFilter("NOTIFICATION_FEED_LIST_CHANGED"));
    }

    @Override
    protected void onDestroy() {
        this.broadcastManager.unregisterReceiver(this.feedChangeReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_home_activity, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Evaluated each time the menu is prepared, so the report entry is hidden whenever the
        // presenter says the profile is one's own.
        menu.findItem(R.id.abuse_report).setVisible(!profileData.isMe());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch, and any other item id, ends by returning true, so the item is always
        // reported as handled here and the superclass is never consulted.
        switch (item.getItemId()) {
            case R.id.go_to_main:
                startActivity(MainTabFragmentActivity.newIntent(this));
                finish();
                break;
            case R.id.refresh:
                this.reloadProfile();
                break;
            case R.id.abuse_report:
                AnalyticsTracker.getInstance().track(ProfileHomeEvent.TAP_USER_REPORT);
                startActivityWithTransition(AbuseReportTypeActivity.newIntent(activityContext, this.profileData), ActivityTransition.FORWARD);
                break;
            case R.id.send_kakaolink:
                AnalyticsTracker.getInstance().track(ProfileHomeEvent.MENU_SEND_TO_KAKAO_TALK);
                // Sharing needs the com.kakao.talk package installed; without it a confirm dialog
                // with an install button is shown instead. Any exception while building or sending
                // the share is logged and swallowed.
                if(AppUtils.isInstalled("com.kakao.talk")) {
                    try {
                        final KakaoTalkShare share = new KakaoTalkShare(this);
                        share.send(profileData.getProfileId(), profileData.getProfile().getProfileImageUrl(), profileData.getProfile().getName());
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                } else {
                    AlertDialogHelper.showConfirm(0, R.string.message_for_kakaolink_not_install_kakaotalk, new InstallKakaoTalkListener(this), R.string.msg_btn_install);
                }
        }

        return true;
    }

    /**
     * Used by both onCreate and reloadProfile, so every load reports to the same listener.
     */
    private ProfileLoadListener profileListener = new ProfileHomeLoadListener(this);

    @Override
    public final void reloadProfile() {
        // Runs the same load as onCreate with the same listener, unlike refreshProfile, which
        // calls the presenter's refresh.
        this.profileData.load(this.profileListener);
    }

    @Override
    public final void refreshProfile() {
        this.profileData.refresh();
    }

    @Override
    public final void onFollowRequested(LikeProfileEvent event) {
        // The event name serves as the action id for the callback; this path calls unfollow and
        // records NONE as the relation in the activity result.
        String actionId = event.getName();
        this.profileData.unfollow(event, new UnfollowCallback(this, actionId));
        this.sendResult(ProfileUriType.NONE);
    }

    @Override
    public final void onFollowClicked(final LikeProfileEvent event) {
        // The same event name becomes the callback's action id, and the profile id is sent with
        // the tracking event as a string.
        final String actionId = event.getName();
        Map<String, String> map = new HashMap<String, String>();
        map.put(AnalyticsKeys.KEY_PROFILE_ID, Integer.toString(event.getProfileId()));
        AnalyticsTracker.getInstance().track(ProfileHomeEvent.TAP_STORYPLUS_FOLLOW, map);
        this.profileData.follow(event, new FollowCallback(this, actionId));
        this.sendResult(ProfileUriType.FOLLOWING);
    }

    @Override
    public final void onSendRequestClicked(LikeProfileEvent event) {
        this.profileData.requestFriend(event);
        this.sendResult(ProfileUriType.SENT_REQUEST);
    }

    @Override
    public final void onFriendClicked(LikeProfileEvent event) {
        // Non-positive profile ids are ignored: nothing is accepted and no result is set.
        if(event.getProfileId() > 0) {
            this.profileData.acceptFriend(event);
            this.sendResult(ProfileUriType.FRIEND);
        }

    }

    @Override
    public final void onStoryClicked(ArticleItem storie) {
        AnalyticsTracker.getInstance().track(ProfileHomeEvent.TAP_STORY);
        startActivityWithTransition(ArticleDetailActivity.newIntent(this, storie.getId()), ActivityTransition.FORWARD);
    }

    @Override
    public final void onProfileImageClicked(LikeProfileEvent event) {
        // The image viewer opens only when there is an image url; a null or empty url does
        // nothing.
        if(!TextUtils.isEmpty(event.getProfileImageUrl())) {
            AnalyticsTracker.getInstance().track(ProfileHomeEvent.TAP_PROFILE);
            startActivity(ImageViewerActivity.createIntent(this, event.getProfileImageUrl()));
        }
    }

    @Override
    public final void onCoverImageClicked(LikeProfileEvent event) {
        if(!TextUtils.isEmpty(event.getCoverImageUrl())) {
            startActivity(ImageViewerActivity.createIntent(this, event.getCoverImageUrl()));
        }
    }

    /**
     * Each call replaces the earlier result, so the caller sees only the last relation change made
     * on this screen, together with the presenter's profile id.
     */
    private void sendResult(ProfileUriType resultCode) {
        this.setResult(Activity.RESULT_OK, (new Intent())
                .putExtra(AnalyticsKeys.KEY_RELATION, resultCode.getValue())
                .putExtra(AnalyticsKeys.KEY_PROFILE_ID, this.profileData.getProfileId()));
    }
}
