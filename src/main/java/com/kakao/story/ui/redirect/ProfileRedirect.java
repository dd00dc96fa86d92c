/*
 * Turns a profile deep link into a stack of activity intents for the task to open. resolveIntent
 * accepts only the two listed schemes, reads the query through QueryParams, and takes the action
 * from the host, or from the action parameter for one special host. The "profile" action and
 * numeric "profiles" paths go through buildTaskStack, which pushes an optional main tab, the
 * profile screen and a submenu screen in that order. "profiles/me" and "profiles/myfollowers"
 * build their stacks inline. A non-null stack is returned through its toIntent, and any rejected
 * input ends in null.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.prefs.AccountPreference;
import app.common.AppConfig;
import com.kakao.story.ui.layout.MainTabFragmentLayout;
import app.redirect.Redirect;

import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.activity.MusicListActivity;
import com.kakao.story.ui.activity.MyFriendsMainActivity;
import com.kakao.story.ui.activity.OthersRelationListActivity;
import com.kakao.story.ui.activity.PhotoListActivity;
import com.kakao.story.ui.activity.VideoListActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaChangeActivity;
import com.kakao.story.ui.profilemedia.ProfileMediaView;
import com.kakao.story.ui.evrivex.EvriVexActivity;
import com.kakao.story.ui.evrivex.bookmark.BookmarkListActivity;
import com.kakao.story.ui.evrivex.locationlist.LocationListActivity;
import com.kakao.story.ui.evrivex.taggedactivitylist.TaggedActivityListActivity;
import com.kakao.story.ui.evrivex.uplist.UpListActivity;
import com.kakao.story.util.QueryParams;
import com.kakao.story.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import navigation.EmoticonCache;

public class ProfileRedirect implements Redirect {

    @Override
    public final String getLabel() {
        return "home";
    }

    /**
     * Returns null for a missing intent, missing data, an unlisted scheme, a rejected id or owner
     * type, an unknown action, or an unknown first path segment. Every accepted path leaves
     * taskStack non-null.
     */
    @Override
    public final Intent resolveIntent(Context context, Intent intent, boolean withMainTab) {
        if (intent == null) {
            return null;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        // Both scheme literals are accepted alike. Any other scheme, including null, fails both
        // equals tests and yields null.
        if (!"kakaostory".equals(scheme) && !"kakaoce37e88cc124e086f9557e8f97e627ac".equals(scheme)) {
            return null;
        }

        // Parameters are read from the encoded query through QueryParams, but the from extra near
        // the end is read again through uri.getQueryParameter.
        QueryParams q = new QueryParams(intent.getData().getEncodedQuery());

        boolean fromTalkProfile = false;
        // fromTalkProfile is true only when the first from value is exactly "talk". It reaches the
        // profile intent in buildTaskStack as the from_talk_profile extra.
        if (q.params.containsKey("from")) {

            if ("talk".equals(q.getFirstValue("from"))) {
                fromTalkProfile = true;
            }
        }

        EmoticonCache taskStack = null;

        String action = null;
        // For the host tested on this line, the action parameter is the action. When that
        // parameter is absent, or for any other host, the host itself is the action. For example,
        // host "profiles" gives action "profiles".
        if ("kakaolink".equals(uri.getHost())) {
            action = q.getFirstValue("action");
        }
        if (action == null) {
            action = uri.getHost();
        }

        if ("profile".equals(action)) {
            int profileId = 0;
            if (q.params.containsKey("id")) {
                try {
                    // A missing or non-numeric id leaves profileId at 0, which passes the check
                    // below; only a negative id is rejected.
                    profileId = Integer.valueOf(q.getFirstValue("id"));
                } catch (NumberFormatException ignored) {
                }
            }
            AppConfig.OwnerType ownerType = AppConfig.OwnerType.PROFILE_ID;
            if (q.params.containsKey("idtype")) {
                try {
                    // With no idtype the owner type stays PROFILE_ID. An idtype that is not a
                    // number goes through convert(-1) instead.
                    ownerType = AppConfig.OwnerType.convert(Integer.valueOf(q.getFirstValue("idtype")));
                } catch (NumberFormatException ignored) {
                    ownerType = AppConfig.OwnerType.convert(-1);
                }
            }

            if (profileId < 0 || ownerType == AppConfig.OwnerType.UNDEFINED) {
                return null;
            }

            taskStack = buildTaskStack(context, profileId, ownerType, null, withMainTab, fromTalkProfile, uri);

        } else if ("profiles".equals(action)) {
            // The first path segment is the target: "me" in any case, an all-digit profile id, or
            // "myfollowers". Any other value leaves taskStack null.
            List<String> paths = uri.getPathSegments();
            if (paths.size() == 0) {
                return null;
            }

            final int pathLength = paths.size();
            String profileIdOrMe = null;
            String submenu = null;

            // submenu is set only when there are exactly two segments. So /123/photos gives
            // submenu "photos", while /123/photos/x gives none and opens the plain profile.
            if (paths.size() >= 1) {
                profileIdOrMe = paths.get(0);
                if (paths.size() == 2) {
                    submenu = paths.get(1);
                }
            }

            if (TextUtils.isEmpty(profileIdOrMe)) {
                return null;
            }

            // This own-profile branch ignores withMainTab: the profile tab of the main screen is
            // always on the stack, either pushed first or as mainIntent itself.
            if (profileIdOrMe.equalsIgnoreCase("me")) {
                taskStack = new EmoticonCache(10);

                Intent mainIntent = null;
                final String type = q.getFirstValue("action");
                // Each picker action pushes the profile tab first so the media-change screen sits
                // above it. The four picker cases differ only in the ProfileMediaType passed.
                if ("videopicker".equalsIgnoreCase(type)) {
                    taskStack.addIntent(MainTabFragmentActivity.getIntent(context, MainTabFragmentLayout.MainTab.PROFILE.INDEX));
                    mainIntent = ProfileMediaChangeActivity.createIntent(context, ProfileMediaView.ProfileMediaType.GIF_VIDEO, ProfileMediaView.ProfileMediaEntryPoint.SCHEME);
                } else if ("imagepicker".equalsIgnoreCase(type)) {
                    taskStack.addIntent(MainTabFragmentActivity.getIntent(context, MainTabFragmentLayout.MainTab.PROFILE.INDEX));
                    mainIntent = ProfileMediaChangeActivity.createIntent(context, ProfileMediaView.ProfileMediaType.IMAGE_ONLY, ProfileMediaView.ProfileMediaEntryPoint.SCHEME);
                } else if ("storyalbum".equalsIgnoreCase(type)) {
                    taskStack.addIntent(MainTabFragmentActivity.getIntent(context, MainTabFragmentLayout.MainTab.PROFILE.INDEX));
                    mainIntent = ProfileMediaChangeActivity.createIntent(context, ProfileMediaView.ProfileMediaType.STORY_MEDIA, ProfileMediaView.ProfileMediaEntryPoint.SCHEME);
                } else if ("defaultimages".equalsIgnoreCase(type)) {
                    taskStack.addIntent(MainTabFragmentActivity.getIntent(context, MainTabFragmentLayout.MainTab.PROFILE.INDEX));
                    mainIntent = ProfileMediaChangeActivity.createIntent(context, ProfileMediaView.ProfileMediaType.DEFAULT, ProfileMediaView.ProfileMediaEntryPoint.SCHEME);
                } else if ("profile_actionsheet".equalsIgnoreCase(type)) {
                    mainIntent = MainTabFragmentActivity.getIntentMenuPopup(context, MainTabFragmentLayout.MainTab.PROFILE.INDEX);
                } else {
                    mainIntent = MainTabFragmentActivity.getIntent(context, MainTabFragmentLayout.MainTab.PROFILE.INDEX);
                }
                // The incoming URI is attached to whichever intent became mainIntent.
                mainIntent.setData(uri);

                // A last segment of "highlight" sets the landing tab field to H and saves its
                // ordinal under story_home_view_type before the stack is built.
                if (!TextUtils.isEmpty(uri.getLastPathSegment())) {
                    if ("highlight".equals(uri.getLastPathSegment())) {
                        UserSettingPreference preference = UserSettingPreference.getInstance2();
                        preference.putInt("story_home_view_type", (preference.landingTab = UserSettingPreference.LandingTab.H).ordinal());
                    }
                }

                taskStack.addIntent(mainIntent);

                // Extra screens go above mainIntent only for a second segment of following, uplist
                // or taggedlist. following passes a third segment, if any, as folloId. The two
                // lists use the signed-in account's id rather than a path id.
                if (pathLength >= 2) {
                    String menu = paths.get(1);
                    if ("following".equals(menu)) {
                        String folloId = null;
                        if (pathLength >= 3) {
                            folloId = paths.get(2);
                        }
                        taskStack.addIntent(MyFriendsMainActivity.Companion.newIntentGoFolloweeTab(context, folloId));
                    } else if (menu.equals("uplist")) {
                        int myProfileId = AccountPreference.Companion.getInstance().getAccount().getId();
                        taskStack.addIntent(UpListActivity.IntentFactory.newIntent(context, myProfileId));
                    } else if (menu.equals("taggedlist")) {
                        int myProfileId = AccountPreference.Companion.getInstance().getAccount().getId();
                        taskStack.addIntent(TaggedActivityListActivity.IntentFactory.newIntent(context, myProfileId));
                    }
                }

            } else if (TextUtils.isDigitsOnly(profileIdOrMe)) {
                // isDigitsOnly also passes values too large for int, such as 99999999999.
                // Integer.valueOf then throws, and profileId stays 0.
                int profileId = 0;
                try {
                    profileId = Integer.valueOf(profileIdOrMe);
                } catch (NumberFormatException ignored) {
                }
                // Same highlight handling as the own-profile branch, applied before the stack is
                // built.
                if (!TextUtils.isEmpty(uri.getLastPathSegment())) {
                    if (uri.getLastPathSegment().equals("highlight")) {
                        UserSettingPreference preference = UserSettingPreference.getInstance2();
                        preference.putInt("story_home_view_type", (preference.landingTab = UserSettingPreference.LandingTab.H).ordinal());
                    }
                }
                // Numeric ids are always treated as PROFILE_ID.
                taskStack = buildTaskStack(context, profileId, AppConfig.OwnerType.PROFILE_ID, submenu, withMainTab, fromTalkProfile, uri);

            } else if (profileIdOrMe.equalsIgnoreCase("myfollowers")) {
                // Unlike the own-profile branch, the followers list gets the main tab beneath it
                // only when withMainTab is set.
                taskStack = new EmoticonCache(10);
                if (withMainTab) {
                    Intent mainIntent = MainTabFragmentActivity.getIntent(context, MainTabFragmentLayout.MainTab.PROFILE.INDEX);
                    mainIntent.setData(uri);
                    taskStack.addIntent(mainIntent);
                }
                taskStack.addIntent(MyFriendsMainActivity.Companion.newIntentGoFollowerTab(context));
            }
        }

        if (taskStack != null) {

            // The from extra is added only when the query has a non-empty from and the stack holds
            // at least one intent. It is put on the intent that a_2.d returns for the intent list
            // and 1.
            String from = uri.getQueryParameter("from");
            if (!TextUtils.isEmpty(from) && ((ArrayList) taskStack.intents).size() != 0) {
                Intent intentSecond = (Intent) android.support.v4.media.session.a_2.d((ArrayList) taskStack.intents, 1);
                intentSecond.putExtra("EXTRA_FROM", from);
            }

            return taskStack.toIntent();
        }
        return null;
    }

    /**
     * Builds the stack for a profile in push order: main tab at index 0 when showMainTab, then the
     * profile screen, then the submenu screen. Without the main tab and with a known submenu, only
     * the submenu screen is pushed.
     */
    public static EmoticonCache buildTaskStack(Context context, int profileId, AppConfig.OwnerType ownerType, String submenu,
                                               boolean showMainTab, boolean fromTalkProfile, Uri uri) {
        EmoticonCache taskStack = new EmoticonCache(10);

        if (showMainTab) {
            taskStack.addIntent(MainTabFragmentActivity.getIntent(context, 0));
        }

        Intent profileActivityIntent = null;
        // A null or empty submenu skips the mapping. An unrecognised submenu leaves
        // profileActivityIntent null, which falls back to the plain profile screen.
        boolean enter = !StringUtils.isEmpty(submenu);

        if (enter) {
            if (submenu.equals("photos")) {
                profileActivityIntent = PhotoListActivity.Companion.getIntent(context, profileId, null);

            } else if (submenu.equals("video")) {
                profileActivityIntent = VideoListActivity.Companion.getIntent(context, profileId, null);

            } else if (submenu.equals("music")) {
                profileActivityIntent = MusicListActivity.Companion.getIntent(context, profileId, null);

            } else if (submenu.equals("favorites")) {
                // 북마크
                profileActivityIntent = BookmarkListActivity.Launcher.createIntent(context, profileId);

            } else if (submenu.equals("locations")) {
                profileActivityIntent = LocationListActivity.LocationIntentFactory.createIntent(context, profileId, null);

            } else if (submenu.equals("friends")) {
                profileActivityIntent = OthersRelationListActivity.getIntent(context, profileId, null);

            } else if (submenu.equals("followee")) {
                profileActivityIntent = OthersRelationListActivity.getIntentGoFolloweeTab(context, profileId, null);

            } else if (submenu.equals("biography")) {
                profileActivityIntent = ProfileDetailActivity.IntentFactory.newIntent(context);
                // This factory takes no id, so the profile id travels as the profile_id extra.
                profileActivityIntent.putExtra("profile_id", profileId);
            } else if (submenu.equals("uplist")) {
                profileActivityIntent = UpListActivity.IntentFactory.newIntent(context, profileId);
            } else if (submenu.equals("taggedlist")) {
                profileActivityIntent = com.kakao.story.ui.evrivex.taggedactivitylist.TaggedActivityListActivity.IntentFactory.newIntent(context, profileId);
            }
        }

        Intent mainIntent = null;
        // The profile screen is pushed when the main tab is shown, or when no submenu screen was
        // chosen.
        if (showMainTab || profileActivityIntent == null) {
            // Account ids open the profile by account id; every other owner type goes through the
            // profile-id launcher.
            if (ownerType == AppConfig.OwnerType.KAKAO_ACCOUNT_ID) {
                // 536870912 = FLAG_ACTIVITY_SINGLE_TOP
                mainIntent = new Intent(context, EvriVexActivity.class).putExtra("key_account_id", profileId)
                        .putExtra("type", EvriVexActivity.LaunchType.ACCOUNT_ID.toString()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                mainIntent = com.kakao.story.ui.evrivex.EvriVexActivity.Launcher.intentForProfileId(context, profileId);
            }

            // The URI and talk flag go on the profile intent only, not on the submenu screen.
            mainIntent.setData(uri);
            mainIntent.putExtra("from_talk_profile", fromTalkProfile);
            taskStack.addIntent(mainIntent);
        }


        if (profileActivityIntent != null) {
            taskStack.addIntent(profileActivityIntent);
        }
        return taskStack;
    }
}
