/*
 * Hosts the profile setup form and connects its callbacks to the profile API. onCreate builds the
 * form and hides the action bar. Unless the intent's "inSignUp" flag is set, it then loads the
 * current account to prefill the form. onProfileSubmit registers the profile, and onSaveClick runs
 * a coroutine on the lifecycle scope. One lazily created waiting dialog is shown before each
 * request, and the account callbacks cancel it. The form is created in onCreate and the other
 * methods use it without a null check, so they depend on onCreate having run first.
 */
package com.kakao.story.ui.login;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import androidx.lifecycle.LifecycleOwnerKt;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api2.ServiceLocator;

import com.kakao.story.R;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.MyAccountModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.WaitingDialog;

import java.util.List;

import app.feed.ui.ProfileSettingFragment;
import app.feed.ui.ProfileSettingApiCallback;

import app.api3.ProfileApi;

import app.settings.SettingsRunnable;

import app.signup.TermsDetailLinkHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@PageCodeTag(LogPageType.SignUpStoryNicknameInput)
public final class StoryProfileSettingActivity extends ToolbarFragmentActivity implements ProfileSettingFragment.ProfileSettingListener {
    public static final int $stable = 0;
    /**
     * Assigned in onCreate. Every other method dereferences it directly.
     */
    public ProfileSettingFragment layout;
    /**
     * Lazy holder, so the WaitingDialog is only built on first use, after the activity exists.
     */
    public final Lazy dialogHelper;

    public StoryProfileSettingActivity() {
        dialogHelper = LazyKt.lazy(() -> new WaitingDialog(StoryProfileSettingActivity.this));
    }

    // Returns the activity's self reference for use inside callbacks.
    public static final Activity getSelfActivity(StoryProfileSettingActivity activity) {
        return activity.self;
    }

    @Override
    public final void onSaveClick() {
        // Shows the shared waiting dialog before the coroutine starts.
        WaitingDialog.showWithMessage$default(getDialogHelper(), 0, 7);
        // The coroutine runs on this activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed. The handler receives the activity itself.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new TermsDetailLinkHandler(this).handle(continuation));
    }

    @Override
    public final void onCancelClick() {
        // Cancelling reloads the account from the server, which puts the server's nickname back
        // into the form.
        fetchMyAccount();
    }

    @Override
    public final void onProfileSubmit(String userName, String birthday) {
        WaitingDialog.showWithMessage$default(getDialogHelper(), 0, 7);
        List<String> entries = ServiceLocator.allowedDomains;
        ProfileApi profileApi = StoryApi.apiRetrofit.create(ProfileApi.class);
        ProfileSettingFragment settingLayout = layout;
        // Sends the checkbox state along with the name and birthday. The two trailing flags are
        // passed as true, and the response goes to a callback given this activity.
        profileApi.registerProfile(userName, birthday,
                settingLayout.getBinding().checkBox.isChecked(), true, true)
                .enqueue(new app.signup.ProfileSettingApiCallback(this));
    }

    public final WaitingDialog getDialogHelper() {
        // The first call creates the dialog; later calls return that same instance.
        return (WaitingDialog) dialogHelper.getValue();
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // The form must exist before setContentView reads its view below.
        layout = new ProfileSettingFragment(this, this);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        setContentView(layout.getView());
        // A missing extra defaults to false, so an intent without "inSignUp" loads the account.
        if (!getIntent().getBooleanExtra("inSignUp", false)) {
            fetchMyAccount();
        }
    }

    // Shows the exit confirmation dialog.
    @Override
    public final void onHandleBackPressed() {
        DialogUtilsKt.showDialog(layout.getContext(), -1, R.string.error_message_for_exit_service,
                new SettingsRunnable(2), null, 0, 0, 224);
    }

    public final void fetchMyAccount() {
        ProfileSettingFragment profileSettingFragment = layout;
        // The form is hidden while loading. Both callbacks below make it visible again.
        profileSettingFragment.setContentVisible(false);
        WaitingDialog.showWithMessage$default(getDialogHelper(), 0, 7);
        List<String> entries = ServiceLocator.allowedDomains;
        StoryApi.apiRetrofit.create(ProfileApi.class).getMyAccount().enqueue(new ApiCallback() {
            @Override
            public final void onApiNotSuccess(int code, Object error) {
                StoryProfileSettingActivity activity = StoryProfileSettingActivity.this;
                activity.getDialogHelper().cancel2();
                ProfileSettingFragment settingLayout = activity.layout;
                settingLayout.setContentVisible(true);
                // An ErrorModel response only restores the form. Any other failure also shows the
                // network message and the retry views.
                if (!(error instanceof ErrorModel)) {
                    DialogHelper.showMessageWithCallback(StoryProfileSettingActivity.getSelfActivity(activity),
                            R.string.error_message_for_network_is_unavailable_for_login, null);
                    ProfileSettingFragment retryLayout = activity.layout;
                    retryLayout.retryView.setVisible(true);
                    retryLayout.setRetryVisibility(true);
                }
            }

            // Fills the form with the account's nickname and custom profile image.
            @Override
            public final void onApiSuccess(Object result) {
                MyAccountModel model = (MyAccountModel) result;
                StoryProfileSettingActivity activity = StoryProfileSettingActivity.this;
                activity.getDialogHelper().cancel2();
                ActionBar supportActionBar = activity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.show();
                }
                ProfileSettingFragment settingLayout = activity.layout;
                // A null model leaves both the nickname and the image URL null.
                String nickname = model != null ? model.nickname : null;
                String profileImageUrl;
                // The image URL is kept only for a custom image. A default image or a missing
                // model gives null.
                if (model != null && !model.isDefaultProfileImage) {
                    profileImageUrl = model.profileImageUrl;
                } else {
                    profileImageUrl = null;
                }
                // A null or empty nickname leaves the text field as it was.
                if (nickname != null && nickname.length() > 0) {
                    settingLayout.getBinding().nicknameText.setText(nickname);
                }
                // The custom image URL, or null, is stored in the form's pendingName field.
                settingLayout.pendingName = profileImageUrl;
                String name = model != null ? model.nickname : null;
                // Starts a nickname check with the form's own waiting dialog. The check is sent
                // even when the name is null, and its result goes to a callback holding the form.
                settingLayout.showWaitingDialog();
                List<String> entries = ServiceLocator.allowedDomains;
                StoryApi.apiRetrofit.create(ProfileApi.class).checkNameValidity(name)
                        .enqueue(new ProfileSettingApiCallback(null, settingLayout));
                // The form is shown right away and does not wait for the nickname check to finish.
                settingLayout.setContentVisible(true);
            }
        });
    }
}
