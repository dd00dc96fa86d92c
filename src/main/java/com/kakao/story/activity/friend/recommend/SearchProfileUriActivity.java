/*
 * Searches profiles by profile URI and acts on the results: opening a profile, sending an official
 * or friend request, or leading the user to create their own URI. SearchController keeps the
 * results and notifies the layout. Each search opens its own waiting dialog and passes it to
 * SearchUriCallback. Two sub-screens are started for a result, code 0 for URI creation and code 1
 * for a profile. onActivityResult uses what they return to move to profile settings, refresh the
 * layout, or update one result's URI type in place.
 */
package com.kakao.story.activity.friend.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.activity.ProfileHomeActivity;
import com.kakao.story.activity.setting.CreateProfileUriActivity;
import com.kakao.story.activity.setting.MyProfileSettingActivity;
import com.kakao.story.constant.AnalyticsKeys;
import com.kakao.story.model.LikeProfileEvent;
import com.kakao.story.model.ProfileUriType;
import com.kakao.story.model.SearchController;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.friend.recommend.SearchLayout;
import com.kakao.story.layout.friend.recommend.SearchListener;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.SearchTrackingEvent;
import com.kakao.story.util.ActivityTransition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchProfileUriActivity extends BaseActivity implements SearchListener {
    SearchLayout searchLayout;

    private SearchController searchPresenter;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SearchProfileUriActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchLayout = new SearchLayout(this);
        setContentView(searchLayout.getView());

        searchPresenter = new SearchController();
        searchPresenter.addListener(searchLayout);

        searchLayout.setListener(this);
    }

    @Override
    public final void onSearchUri(String id) {
        // A new dialog is made for each search and passed to the callback together with this
        // activity.
        AlertDialogHelper alertDialog = new AlertDialogHelper(activity);
        alertDialog.showWaiting(R.string.message_for_waiting_dialog, false);

        searchPresenter.search(id, new SearchUriCallback(this, alertDialog));
    }

    @Override
    public final void openProfile(LikeProfileEvent profile) {
        AnalyticsTracker.getInstance().track(SearchTrackingEvent.IMAGE_PROFILE_THUMBNAIL);

        Intent intent = ProfileHomeActivity.newProfileIdIntent(this, profile.getId());
        // the profile is opened for a result, so it must not be reused as a single-top instance
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResultWithTransition(intent, 1, ActivityTransition.FORWARD);
    }

    @Override
    public final void onOfficialRequest(LikeProfileEvent profile) {
        Map<String, String> data = new HashMap<String, String>();
        // The profile id is sent as a string under the account-id key along with the tracking
        // event.
        data.put(AnalyticsKeys.KEY_ACCOUNT_ID, Integer.toString(profile.getId()));

        AnalyticsTracker.getInstance().track(SearchTrackingEvent.BUTTON_OFFICIAL_REQUEST, data);

        searchPresenter.requestOfficial(profile, new OfficialRequestCallback(this));
    }

    @Override
    public final void onFriendRequest(LikeProfileEvent profile) {
        AnalyticsTracker.getInstance().track(SearchTrackingEvent.BUTTON_FRIEND_REQUEST);
        searchPresenter.requestFriend(profile, new FriendRequestCallback(this));
    }

    @Override
    public final void openCreateProfileUri() {
        startActivityForResultWithTransition(CreateProfileUriActivity.createIntent((Context) this), 0,
            ActivityTransition.FORWARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // -1 is Activity.RESULT_OK: after a URI is created the user is sent to profile
                // settings and this screen closes. A result of 1 only refreshes the search layout,
                // and any other result does nothing.
                if (resultCode == -1) {
                    Intent myProfileIntent = MyProfileSettingActivity.createIntent((Context) this);
                    startActivity(myProfileIntent);

                    onDelegateDestroy();
                    finish();
                } else if (resultCode == 1) {
                    searchLayout.refresh();
                }
                break;

            case 1:
                if (resultCode == -1) {
                    // The profile screen returns the account id and the new URI type. An id of -1,
                    // a missing type or an empty result list skips the update.
                    final int accountId = data.getIntExtra(AnalyticsKeys.KEY_ACCOUNT_ID, -1);
                    final String type = data.getStringExtra(AnalyticsKeys.KEY_PROFILE_URI_TYPE);

                    List<LikeProfileEvent> items = searchPresenter.getResults();

                    if (accountId >= 0 && items != null && !items.isEmpty() && type != null) {
                        LikeProfileEvent foundItem = null;
                        // The loop does not stop at a match, so if several results share the id,
                        // the last one is the one updated.
                        for (LikeProfileEvent item : items) {
                            if (item.getId() == accountId) {
                                foundItem = item;
                            }
                        }

                        if (foundItem != null) {
                            ProfileUriType uriType = ProfileUriType.fromValue(type);
                            // Listeners are notified only when the type actually changes; a result
                            // whose type already equals the returned one causes no notification.
                            if (uriType != foundItem.getUriType()) {
                                foundItem.setUriType(uriType);
                                searchPresenter.notifyChanged();
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

}
