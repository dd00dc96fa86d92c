/*
 * Turns a settings deep link into an intent stack. buildIntent needs host "settings" and at least
 * one path segment, and the first segment picks a family. Profile paths are matched in full
 * against a fixed set; they push the profile detail screen or the settings list as parent, then an
 * edit screen. The other families push the settings list and then the screen named by the segment.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.digital_item.activity.StoreMainActivity;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.data.response.ProfileSettingFromType;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.norvodex.NorvoDexPreferenceActivity;
import com.kakao.story.ui.activity.setting.FollowSettingActivity;
import com.kakao.story.ui.activity.setting.FriendsFollowsOpenSettingActivity;
import com.kakao.story.ui.activity.setting.KakaoAccountManageActivity;
import com.kakao.story.ui.activity.setting.MessageSettingActivity;
import com.kakao.story.ui.activity.setting.SettingListActivity;
import com.kakao.story.ui.activity.setting.SettingSearchActivity;
import com.kakao.story.ui.activity.setting.SettingVideoActivity;
import com.kakao.story.ui.activity.setting.SettingWrittingActivity;
import com.kakao.story.ui.activity.setting.TalkProfileLinkSettingActivity;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.profile.setting.ProfileSettingsActivity;
import com.kakao.story.ui.setting.push.PushAlertSettingActivity;

import java.util.List;

import navigation.EmoticonCache;

public class SettingsRedirect extends StorySchemRedirect {


    @Override
    public final String getLabel() {
        return "setting";
    }

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!"settings".equals(uri.getHost())) {
            return null;
        }
        // With no path segments the link yields null; the stack is created only once a segment
        // exists.
        List<String> paths = uri.getPathSegments();
        if (paths.size() > 0) {
            EmoticonCache taskStack = new EmoticonCache(10);
            String hostType = paths.get(0);
            if (hostType.equals("profile")) {
                if (withMainTab) {
                    taskStack.addIntent(MainTabFragmentActivity.getIntent(context));
                }

                // from defaults to biography. valueOf throws for a missing parameter or for a name
                // outside the enum, and both cases keep the default. Example: from=xyz still gives
                // biography.
                ProfileSettingFromType from = ProfileSettingFromType.biography;
                try {
                    from = ProfileSettingFromType.valueOf(uri.getQueryParameter("from"));
                } catch (Exception ignored) {

                }

                // The switch compares the whole path exactly. A trailing slash, as in
                // /profile/name/, or any unlisted path hits default, and the whole link resolves
                // to null, discarding intents already pushed.
                switch (uri.getPath()) {
                    case "/profile":
                        // Plain /profile opens the detail screen whether or not withMainTab is
                        // set.
                        taskStack.addIntent(ProfileDetailActivity.IntentFactory.newIntent(context).setData(uri));
                        break;

                    // For the gender, birth, storyid, name and status paths, the detail screen is
                    // only a parent, pushed just with withMainTab, under the editor.
                    case "/profile/gender":
                        if (withMainTab) {
                            taskStack.addIntent(ProfileDetailActivity.IntentFactory.newIntent(context).setData(uri));
                        }
                        taskStack.addIntent(KakaoAccountManageActivity.Companion.getIntent(context, KakaoAccountManageActivity.MyInfoViewType.EDIT_GENDER));
                        break;

                    case "/profile/birth":
                        if (withMainTab) {
                            taskStack.addIntent(ProfileDetailActivity.IntentFactory.newIntent(context).setData(uri));
                        }
                        taskStack.addIntent(KakaoAccountManageActivity.Companion.getIntent(context, KakaoAccountManageActivity.MyInfoViewType.EDIT_BIRTH));
                        break;

                    case "/profile/storyid":
                        if (withMainTab) {
                            taskStack.addIntent(ProfileDetailActivity.IntentFactory.newIntent(context).setData(uri));
                        }
                        // The three ProfileSettingsActivity cases differ only in the Setting field
                        // edited, and each forwards the parsed from value.
                        taskStack.addIntent(ProfileSettingsActivity.IntentFactory.createIntent(context, ProfileCommonType.Setting.story_id, from));
                        break;

                    case "/profile/name":
                        if (withMainTab) {
                            taskStack.addIntent(ProfileDetailActivity.IntentFactory.newIntent(context).setData(uri));
                        }
                        taskStack.addIntent(ProfileSettingsActivity.IntentFactory.createIntent(context, ProfileCommonType.Setting.name, from));
                        break;

                    case "/profile/status_message":
                        if (withMainTab) {
                            taskStack.addIntent(ProfileDetailActivity.IntentFactory.newIntent(context).setData(uri));
                        }
                        taskStack.addIntent(ProfileSettingsActivity.IntentFactory.createIntent(context, ProfileCommonType.Setting.status_text, from));
                        break;

                    // The visibility and follow paths use the settings list as parent instead of
                    // the profile detail screen.
                    case "/profile/friend/scope":
                        if (withMainTab) {
                            taskStack.addIntent(new Intent(context, SettingListActivity.class));
                        }
                        taskStack.addIntent(FriendsFollowsOpenSettingActivity.Companion.newIntentForFriendsList(context));
                        break;

                    case "/profile/followee/scope":
                        if (withMainTab) {
                            taskStack.addIntent(new Intent(context, SettingListActivity.class));
                        }
                        taskStack.addIntent(FriendsFollowsOpenSettingActivity.Companion.newIntentForFolloweeList(context));
                        break;

                    case "/profile/follow/open":
                        if (withMainTab) {
                            taskStack.addIntent(new Intent(context, SettingListActivity.class));
                        }
                        taskStack.addIntent(FollowSettingActivity.Companion.getIntent(context));
                        break;

                    default:
                        return null;
                }

            } else if (!hostType.equals("more")) {
                // Any first segment other than profile or more lands here. The settings list is
                // always pushed, and an unmatched segment leaves it as the top screen.
                if (withMainTab) {
                    taskStack.addIntent(MainTabFragmentActivity.getIntent(context));
                }

                taskStack.addIntent(new Intent(context, SettingListActivity.class));

                if (hostType.equals("talk-profile")) {
                    Intent intent = new Intent(context, TalkProfileLinkSettingActivity.class);

                    // The talk flag and hashed account id are added only when from is exactly
                    // "talk"; otherwise the screen opens without these extras.
                    String from = uri.getQueryParameter("from");
                    if ("talk".equals(from)) {
                        String hashedId = uri.getQueryParameter("hashed_account_id");
                        intent.putExtra("from_talk_profile", true);
                        intent.putExtra("hashed_account_id", hashedId);
                    }
                    taskStack.addIntent(intent);

                } else if (hostType.equals("password")) {
                    taskStack.addIntent(new Intent(context, NorvoDexPreferenceActivity.class));
                } else if (hostType.equals("notification")) {
                    taskStack.addIntent(new Intent(context, PushAlertSettingActivity.class));
                } else if (hostType.equals("writing")) {
                    taskStack.addIntent(new Intent(context, SettingWrittingActivity.class));
                } else if (hostType.equals("video")) {
                    taskStack.addIntent(new Intent(context, SettingVideoActivity.class));
                } else if (hostType.equals("search")) {
                    taskStack.addIntent(new Intent(context, SettingSearchActivity.class));
                } else if (hostType.equals("message")) {
                    taskStack.addIntent(new Intent(context, MessageSettingActivity.class));
                } else if (hostType.equals("emoticon")) {
                    taskStack.addIntent(new Intent(context, StoreMainActivity.class));
                }
            }
            // Example: /notification with withMainTab gives main tab, settings list, then push
            // alert settings. A first segment of more reaches here with nothing pushed.
            return taskStack.toIntent();
        }

        return null;
    }
}
