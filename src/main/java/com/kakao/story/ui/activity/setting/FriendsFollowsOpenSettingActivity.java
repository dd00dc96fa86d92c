/*
 * Shows one privacy option screen, chosen by an integer type carried in the launching intent, and
 * sends each option the user picks to the profile API. The companion builds the intents with codes
 * 16 to 23; onCreate reads the code, builds the option view lazily from it, and sets the title
 * and, for some codes, the log page code. When the view reports a change, onChangeOpenOption picks
 * the API call and a setter function for that code. executeChangeApi then enqueues the call, runs
 * the setter and posts a ProfileChangedEvent on success, and reloads the view's saved option when
 * a result arrives.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.ProfileBiography;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import event.ProfileChangedEvent;

import de.greenrobot.event.EventBus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

import app.prefs.AccountPreference;

import app.setting.privacy.OpenSettingOptionView;

import app.api3.ProfileApi;

@PageCodeTag(LogPageType.FriendListVisibilitySetting)
public final class FriendsFollowsOpenSettingActivity extends ToolbarFragmentActivity implements OpenSettingOptionView.OnOpenOptionChangeListener {

    public static final Companion Companion = new Companion(null);

    /** The companion's factories on the class itself, as Kotlin callers name them. */
    public static Intent newIntentForBookmarkList(Context context) {
        return Companion.newIntentForBookmarkList(context);
    }

    public static Intent newIntentForUpList(Context context) {
        return Companion.newIntentForUpList(context);
    }
    /**
     * Creates the option view on first access through LayoutFactory, so the view is built with
     * whatever type holds at that moment.
     */
    private final Lazy<OpenSettingOptionView> layoutDelegate;
    /**
     * Screen code 16 to 23; starts at 16 and is replaced from the intent in onCreate. Codes
     * outside this range fall to the friend-list branch in onChangeOpenOption and get no title in
     * onCreate.
     */
    private int type;

    public static final class Companion {
        /**
         * Public entry used by the static field initializer; the marker argument is ignored and
         * the call only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores the code under the extra "type", which onCreate reads back with 16 as the
         * fallback.
         */
        private final Intent newIntent(Context context, int type) {
            Intent intent = new Intent(context, FriendsFollowsOpenSettingActivity.class).putExtra("type", type);
            return intent;
        }

        /**
         * Each factory below only fixes the code: friends 16, followees 17, bookmarks 18, up 19,
         * tagged activity 20, gender 21, birth 22, visitor count 23.
         */
        public final Intent newIntentForFriendsList(Context context) {
            return newIntent(context, 16);
        }

        public final Intent newIntentForFolloweeList(Context context) {
            return newIntent(context, 17);
        }

        public final Intent newIntentForBookmarkList(Context context) {
            return newIntent(context, 18);
        }

        public final Intent newIntentForUpList(Context context) {
            return newIntent(context, 19);
        }

        public final Intent newIntentForTaggedActivityList(Context context) {
            return newIntent(context, 20);
        }

        public final Intent newIntentForGenderList(Context context) {
            return newIntent(context, 21);
        }

        public final Intent newIntentForBirthList(Context context) {
            return newIntent(context, 22);
        }

        public final Intent newIntentForVisitorList(Context context) {
            return newIntent(context, 23);
        }

        private Companion() {
        }
    }

    /**
     * Builds the option view for the outer activity's current type and registers the activity as
     * its change listener, so the user's choices arrive in onChangeOpenOption.
     */
    final class LayoutFactory extends Lambda<OpenSettingOptionView> implements Function0<OpenSettingOptionView> {
        LayoutFactory() {
            super(0);
        }

        @Override
        public final OpenSettingOptionView invoke() {
            OpenSettingOptionView openSettingOptionView = new OpenSettingOptionView(FriendsFollowsOpenSettingActivity.this, FriendsFollowsOpenSettingActivity.this.type);
            openSettingOptionView.setListener(FriendsFollowsOpenSettingActivity.this);
            return openSettingOptionView;
        }
    }

    /**
     * Only sets up the lazy view; nothing is built until getLayout is first called.
     */
    public FriendsFollowsOpenSettingActivity() {
        this.layoutDelegate = LazyKt.lazy(new LayoutFactory());
        this.type = 16;
    }

    /**
     * The first call fixes the view's type; later calls return the same instance.
     */
    final OpenSettingOptionView getLayout() {
        return this.layoutDelegate.getValue();
    }

    @Override
    public void onChangeOpenOption(String option) {
        // A fresh API proxy is created from the shared Retrofit instance on every change.
        ProfileApi profileApi = StoryApi.apiRetrofit.create(ProfileApi.class);
        // The trailing number marks which of the preceding arguments keep their default values.
        switch (this.type) {
            // The mask follows Kotlin's default-argument scheme, with one bit per parameter. 16127
            // is 16383 (all fourteen bits set) minus 256, so only bit 8, the ninth argument that
            // carries option, is sent. The other settings cases differ only in which bit is
            // cleared.
            case 17:
                Call followeeCall = ProfileApi.updateProfileSettings$default(profileApi, null, null, null, null, null, null, null, null, option, null, null, null, null, null, 16127);
                UserSettingPreference followeePreference = UserSettingPreference.getInstance();
                executeChangeApi(followeeCall, new ExposeFolloweePermissionSetter(followeePreference), option);
                break;
            case 18:
                Call bookmarkCall = ProfileApi.updateProfileSettings$default(profileApi, null, null, null, null, null, null, null, null, null, option, null, null, null, null, 15871);
                UserSettingPreference bookmarkPreference = UserSettingPreference.getInstance();
                executeChangeApi(bookmarkCall, new ExposeBookmarkPermissionSetter(bookmarkPreference), option);
                break;
            case 19:
                Call upCall = ProfileApi.updateProfileSettings$default(profileApi, null, null, null, null, null, null, null, null, null, null, option, null, null, null, 15359);
                UserSettingPreference upPreference = UserSettingPreference.getInstance();
                executeChangeApi(upCall, new ExposeUpPermissionSetter(upPreference), option);
                break;
            case 20:
                Call taggedCall = ProfileApi.updateProfileSettings$default(profileApi, null, null, null, null, null, null, null, null, null, null, null, option, null, null, 14335);
                UserSettingPreference taggedPreference = UserSettingPreference.getInstance();
                executeChangeApi(taggedCall, new TaggedActivityViewPermissionSetter(taggedPreference), option);
                break;
            case 21:
                // Gender uses its own endpoint instead of the settings call, with the first
                // argument passed as null.
                Call<ProfileBiography> genderCall = profileApi.updateGender(null, option);
                UserSettingPreference genderPreference = UserSettingPreference.getInstance();
                executeChangeApi(genderCall, new GenderPermissionSetter(genderPreference), option);
                break;
            case 22:
                // 8191 is 16383 minus 8192, which leaves only bit 13, the fourteenth argument, for
                // option.
                Call birthCall = ProfileApi.updateProfileSettings$default(profileApi, null, null, null, null, null, null, null, null, null, null, null, null, null, option, 8191);
                UserSettingPreference birthPreference = UserSettingPreference.getInstance();
                executeChangeApi(birthCall, new BirthPermissionSetter(birthPreference), option);
                break;
            case 23:
                // 16319 is 16383 minus 64, which clears bit 6, the seventh argument, where option
                // sits.
                Call visitorCall = ProfileApi.updateProfileSettings$default(profileApi, null, null, null, null, null, null, option, null, null, null, null, null, null, null, 16319);
                // Unlike the other cases, the success callback writes to the account model from
                // the account preference instead of the user setting store.
                AccountModel account = AccountPreference.Companion.getInstance().getAccount();
                executeChangeApi(visitorCall, new HighlightVisitCounterPermissionSetter(account), option);
                break;
            // Handles code 16 and any unrecognised code; 16255 is 16383 minus 128, so option goes
            // in the eighth argument.
            default:
                Call friendCall = ProfileApi.updateProfileSettings$default(profileApi, null, null, null, null, null, null, null, option, null, null, null, null, null, null, 16255);
                UserSettingPreference friendPreference = UserSettingPreference.getInstance();
                executeChangeApi(friendCall, new ExposeFriendPermissionSetter(friendPreference), option);
                break;
        }
    }

    // Sends the change; on success stores the option and announces the profile change, then reloads the shown option.
    private final <T> void executeChangeApi(Call<T> apiCall, Function1<? super String, ?> onSuccessFunc, String str) {
        // Enqueue is asynchronous, so nothing is stored until the callback runs, and the setter
        // and event belong to the success path.
        apiCall.enqueue(new ApiCallback<T>() {
            @Override
            public void afterApiResult(int statusCode, Object result) {
                // Keeps the base callback's handling before refreshing the view.
                super.afterApiResult(statusCode, result);
                // Redisplays the stored option in the view; the store itself is written only in
                // onApiSuccess, through the setter.
                FriendsFollowsOpenSettingActivity.this.getLayout().loadSavedOption();
            }

            @Override
            public void onApiSuccess(T result) {
                // Writes locally the same string that was sent, through the setter chosen for the
                // type.
                onSuccessFunc.invoke(str);
                // Announces the change on the default EventBus so subscribers can reload profile
                // data.
                EventBus.getDefault().post(new ProfileChangedEvent());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getLayout below, because the lazy view reads type when it is created; a
        // missing extra leaves 16.
        this.type = getIntent().getIntExtra("type", 16);
        // First access of the lazy view, so it is built here with the type just read.
        setContentView(getLayout().getView());
        ActionBar supportActionBar = getSupportActionBar();
        // Without an action bar, neither the title nor the page code is set.
        if (supportActionBar != null) {
            switch (this.type) {
                case 16: {
                    supportActionBar.setTitle(R.string.title_setting_open_friends);
                    // Types 16 to 20 also replace the logging page code with one that matches the
                    // list shown.
                    LogPageType logPageType = LogPageType.FriendListVisibilitySetting;
                    setPageCode(LogCodeResolver.PageCode.PageCodeFactory.create(logPageType));
                    break;
                }
                case 17: {
                    supportActionBar.setTitle(R.string.title_setting_open_follow);
                    LogPageType logPageType = LogPageType.FollowingListVisibilitySetting;
                    setPageCode(LogCodeResolver.PageCode.PageCodeFactory.create(logPageType));
                    break;
                }
                case 18: {
                    supportActionBar.setTitle(R.string.title_setting_open_bookmark);
                    LogPageType logPageType = LogPageType.InterestPostListVisibilitySetting;
                    setPageCode(LogCodeResolver.PageCode.PageCodeFactory.create(logPageType));
                    break;
                }
                case 19: {
                    supportActionBar.setTitle(R.string.title_setting_open_up);
                    LogPageType logPageType = LogPageType.UpPostListVisibilitySetting;
                    setPageCode(LogCodeResolver.PageCode.PageCodeFactory.create(logPageType));
                    break;
                }
                case 20: {
                    supportActionBar.setTitle(R.string.title_setting_open_tagged_activity);
                    LogPageType logPageType = LogPageType.TogetherPostListVisibilitySetting;
                    setPageCode(LogCodeResolver.PageCode.PageCodeFactory.create(logPageType));
                    break;
                }
                // Types 21 to 23 set only a title; no page code is set here.
                case 21:
                    supportActionBar.setTitle(R.string.title_profile_option_gender_permission);
                    break;
                case 22:
                    supportActionBar.setTitle(R.string.title_profile_option_birth_permission);
                    break;
                case 23:
                    supportActionBar.setTitle(R.string.title_visit_count_permission_setting);
                    break;
            }
        }
    }
}
