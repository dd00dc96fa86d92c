/*
 * Lets the user look up a profile by its URI and then visit, friend-request or follow the result.
 * A submitted URI goes to ProfileUriPresenter with a callback that closes a waiting dialog and
 * shows any error either as an alert or inline on the layout. Request codes tie the launched
 * screens to onActivityResult: 0 is URI creation and 1 is a profile visit. A change made on the
 * visited profile is copied back into the presenter's items. Successful requests set RESULT_OK for
 * the caller, and an official request also broadcasts that the friend list needs a refresh.
 */
package com.kakao.story.ui.activity.friend.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.constants.IntentKeys;
import com.kakao.story.analytics.AnalyticsEvent.EventCategory;
import com.kakao.story.analytics.Tracker;
import com.kakao.story.data.model.NotificationItem;
import com.kakao.story.data.model.ProfileUriPresenter;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.activity.ProfileHomeActivity;
import com.kakao.story.ui.activity.setting.CreateProfileUriActivity;
import com.kakao.story.ui.activity.setting.MyProfileSettingActivity;
import com.kakao.story.ui.layout.friend.recommend.SearchLayout;
import com.kakao.story.ui.layout.AlertDialogs;
import com.kakao.story.util.ActivityTransition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchProfileUriActivity extends BaseActivity implements SearchLayout.Listener {
    private SearchLayout layout;
    private ProfileUriPresenter searchPresenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchProfileUriActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new SearchLayout(this);
        setContentView(layout.getView());

        // The presenter pushes search results to the layout, and the layout sends user actions
        // back here; both links are set up in onCreate before any callback can arrive.
        searchPresenter = new ProfileUriPresenter();
        searchPresenter.setView(layout);

        layout.setListener(this);
    }

    @Override
    public final void onUriSubmitted(String uri) {
        // The waiting dialog is closed on both callback paths, so it cannot stay on screen after
        // the search ends.
        final AlertDialogs di = new AlertDialogs(context);
        di.show(R.string.message_for_waiting_dialog, false);

        ProfileUriPresenter.Callback tempCallback = new ProfileUriPresenter.Callback() {
            @Override
            public void onError(String messageOnError) {
                di.dismiss();
                // A null message means there is no text from the server to show, so a generic
                // alert is used; any other message is shown inline on the search layout.
                if (messageOnError == null) {
                    AlertDialogs.showAlert(R.string.error_message_for_unknown_error);
                } else {
                    layout.showErrorMessage(messageOnError);
                }
            }

            @Override
            public void onSuccess() {
                di.dismiss();
            }
        };
        searchPresenter.search(uri, tempCallback);
    }

    @Override
    public final void onProfileClick(NotificationItem item) {
        Tracker.getInstance().track(EventCategory.ButtonEvent.IMAGE_PROFILE_THUMBNAIL);

        Intent intent = ProfileHomeActivity.createIntent(this, item.getId());
        // Clears only the FLAG_ACTIVITY_SINGLE_TOP bit, which createIntent may set, and keeps
        // every other flag. ANDing with its complement turns off that one bit and leaves the rest
        // as they were.
        intent.setFlags(intent.getFlags()
                & (~Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Request code 1 is matched in onActivityResult, where the returned profile id and URI
        // type are used to update the matching result item.
        startActivityForResultWithTransition(intent, 1, ActivityTransition.DEFAULT);
    }

    @Override
    public final void onOfficialRequest(NotificationItem item) {
        Map<String, String> event = new HashMap<String, String>();
        // The profile id is sent to analytics as a decimal string, since the parameter map only
        // holds strings.
        event.put(IntentKeys.PROFILE_ID, Integer.toString(item.getId()));
        Tracker.getInstance().trackWithParams(
                EventCategory.ButtonEvent.BUTTON_OFFICIAL_REQUEST,
                event);

        searchPresenter.requestOfficialFriend(item, new ProfileUriPresenter.Callback() {
            @Override
            public void onError(String messageOnError) {
                if (messageOnError == null) {
                    AlertDialogs.showAlert(R.string.error_message_for_unknown_error);
                } else {
                    layout.showErrorMessage(messageOnError);
                }
            }

            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
                // Only official requests broadcast this refresh; plain friend requests below just
                // set the result.
                appContext.sendBroadcast(
                        new Intent("NOTIFICATION_FRIEND_LIST_NEED_REFRESH"));
            }
        });
    }

    @Override
    public final void onFriendRequest(NotificationItem item) {
        Tracker.getInstance().track(EventCategory.ButtonEvent.BUTTON_FRIEND_REQUEST);
        searchPresenter.requestFriend(item, new ProfileUriPresenter.Callback() {
            @Override
            public void onError(String messageOnError) {
                if (messageOnError == null) {
                    AlertDialogs.showAlert(R.string.error_message_for_unknown_error);
                } else {
                    layout.showErrorMessage(messageOnError);
                }
            }

            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
            }
        });
    }

    @Override
    public final void onCreateUri() {
        // Request code 0 is handled in onActivityResult: success moves on to profile settings, and
        // result code 1 turns off the create option.
        startActivityForResultWithTransition(CreateProfileUriActivity.createIntent((Context) this), 0, ActivityTransition.DEFAULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 0:
                // After a URI is created this screen opens profile settings and closes itself. Any
                // result other than RESULT_OK or 1 leaves the screen unchanged.
                if (resultCode == RESULT_OK) {
                    startActivity(MyProfileSettingActivity.createIntent((Context) this));
                    prepareFinish();
                    finish();
                } else if (resultCode == 1) {
                    layout.setCreateUriEnabled(false);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // -1 stands for a missing id and fails the userId >= 0 check, so nothing
                    // changes unless a real id, a URI type and a non-empty item list are all
                    // present.
                    int userId = data.getIntExtra(IntentKeys.PROFILE_ID, -1);
                    String uriType = data.getStringExtra(IntentKeys.URI_TYPE);
                    List<NotificationItem> items = searchPresenter.getItems();
                    if (userId >= 0 && items != null && !items.isEmpty() && uriType != null) {
                        NotificationItem target = null;
                        // The loop does not stop at the first hit, so if several items share the
                        // id, the last one is updated.
                        for (NotificationItem item : items) {
                            if (item.getId() == userId) {
                                target = item;
                            }
                        }
                        if (target != null) {
                            final NotificationItem.ProfileUriType type = NotificationItem.ProfileUriType.fromString(uriType);
                            // The presenter is notified only when the type really changed, so
                            // returning without a change does not cause a redraw.
                            if (type != target.getUriType()) {
                                target.setUriType(type);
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
