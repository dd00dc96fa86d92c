/*
 * Shows the terms-agreement screen and routes the user onward once terms are agreed, based on
 * session state. With no auth token it opens web signup. With a token but no account id it opens
 * profile setup. Otherwise it posts the agreement to the server and then opens the main profile
 * tab. Third-party authentication runs profile setup for a result and passes only OK or CANCELED
 * back to its own caller. Back either leaves normally, when launched from the login selector, or
 * asks to exit, which clears the saved session.
 */
package com.kakao.story.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.kakao.base.application.ApplicationController;
import com.kakao.story.R;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.PostAgreementApi;
import com.kakao.story.data.preferences.SessionManager;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.setting.TermsDetailActivity;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.layout.MainTabType;
import com.kakao.story.ui.layout.PolicyGuideLayout;
import com.kakao.story.ui.login.StoryProfileSettingActivity;

@PageCodeTag(LogPageType.IntroPage)
public class PolicyGuideActivity extends ToolbarFragmentActivity implements PolicyGuideLayout.PolicyGuideLayoutListener {

    private static String KEY_FROM_LOGIN_SELECTOR = "key_from_login_selector";
    private static String KEY_IS_ACCOUNT_USE_AGREED = "key_is_account_use_agreed";

    private CheckBox cbAgreement = null;
    private CheckBox cbPrivacy = null;

    private AgreementModel agreement = null;

    /**
     * Read once in onCreate from the "extra_thirdparty_authentication" extra. It switches both
     * profile setup and the post-agreement step to the result-returning flow.
     */
    private boolean isThirdPartyAuthentication = false;

    /**
     * When true, back behaves normally; when false, back shows the exit confirmation.
     */
    private boolean fromLoginSelector;

    private boolean isAccountUseAgreed;

    private PolicyGuideLayout layout;

    public static Intent getIntent(Context context) {
        return getIntent(context, false);
    }

    public static Intent getIntent(Context context, boolean isFromLoginSelector){
        Intent intent = new Intent(context, PolicyGuideActivity.class);
        // SINGLE_TOP makes a relaunch onto an existing top instance arrive in onNewIntent instead
        // of creating a new activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_FROM_LOGIN_SELECTOR, isFromLoginSelector);
        return intent;
    }

    public static Intent getIntentWithLogin(Context context, boolean isAccountUseAgreed) {
        // This always goes through the one-argument overload, so the from-login-selector flag is
        // false for this intent.
        Intent intent = getIntent(context);
        intent.putExtra(KEY_IS_ACCOUNT_USE_AGREED, isAccountUseAgreed);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        isThirdPartyAuthentication = intent.getBooleanExtra("extra_thirdparty_authentication", false);
        fromLoginSelector = intent.getBooleanExtra(KEY_FROM_LOGIN_SELECTOR, false);
        isAccountUseAgreed = intent.getBooleanExtra(KEY_IS_ACCOUNT_USE_AGREED, false);
        // The account-use flag is passed to the layout and also decides the profile-setup branch
        // in onTermsAgreed.
        layout = new PolicyGuideLayout(this, isAccountUseAgreed);
        layout.listener = this;
        setContentView(layout.getView());
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newer intent; the flags already read
        // in onCreate keep their values.
        setIntent(intent);
    }

    @Override
    public void onTermsAgreed(boolean agreeProfile, boolean agreeTerms, boolean agreeBackUp, boolean agreePrivacy, boolean agreeMarketing) {
        SessionManager sessionManager = SessionManager.getInstance();
        // An empty or null auth token means no session exists yet, so the user goes to web signup
        // with all five agreement flags.
        if (TextUtils.isEmpty(sessionManager.getAuthToken())) {
            startActivity(LoginWebActivity.getIntent(
                    self,
                    LoginWebActivity.Type.SIGNUP,
                    agreeProfile,
                    agreeTerms,
                    agreeBackUp,
                    agreePrivacy,
                    agreeMarketing
            ));
            finish();
        } else if (sessionManager.getAccount().getId() <= 0) {
            // An account id of 0 or below means the session has no story account yet. The
            // third-party flow waits for a result with request code 100 and does not finish this
            // activity.
            if(isThirdPartyAuthentication) {
                Intent intent = StoryProfileSettingActivity.getIntent(self, agreeProfile, agreeTerms, agreeBackUp, agreePrivacy, agreeMarketing);
                intent.putExtra("extra_thirdparty_authentication", true);
                startActivityForResult(intent, 100);
            } else {
                if (isAccountUseAgreed) {
                    Intent intent = StoryProfileSettingActivity.getIntent(self, agreeProfile, agreeTerms, agreeBackUp, agreePrivacy, agreeMarketing);
                    // The flag passed here is always true, because this branch runs only when
                    // isAccountUseAgreed is set.
                    intent.putExtra(StoryProfileSettingActivity.KEY_ACCOUNT_USE_AGREED, isAccountUseAgreed);
                    startActivity(intent);
                } else {
                    startActivity(LoginWebActivity.getIntent(self, LoginWebActivity.Type.ONLY_MYPROFILE, agreeProfile, agreeTerms, agreeBackUp, agreePrivacy, agreeMarketing));
                }
                finish();
            }
        } else {
            // Only the profile, terms and backup flags are passed on; the privacy and marketing
            // choices are not part of this request.
            requestPostAgreement(agreeProfile, agreeTerms, agreeBackUp);
        }
    }

    @Override
    public void onLinkClicked(int termsType) {
        startActivity(TermsDetailActivity.getIntentForJoin(this, termsType));
    }

    @Override public void onBackPressed() {
        if(fromLoginSelector) {
            super.onBackPressed();
        } else {
            showExitAlert();
        }
    }

    private void requestPostAgreement(boolean agreeProfile, boolean agreeTerms, boolean agreeBackUp) {
        PostAgreementApi api = PostAgreementApi.create(agreeProfile, agreeTerms, agreeBackUp, new ApiListener<AgreementModel>() {
            @Override
            public void onApiSuccess(AgreementModel agreementModel) {
                // In the third-party flow the caller gets RESULT_OK. In the normal flow the
                // profile tab is opened and this screen closes.
                if(isThirdPartyAuthentication) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    startActivity(MainTabFragmentActivity.getIntent(self, MainTabType.MainTabPosition.PROFILE.value));
                    finish();
                }
            }

            @Override
            public void onApiNotSuccess(int statusCode, Object result) {
                // The empty runnable only dismisses the alert; the activity stays open, so the
                // user can agree again and retry.
                DialogHelper.showAlertDialog(self, R.string.error_message_for_agreement_terms, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
        api.request();
    }

    private void showExitAlert() {
        DialogHelper.showConfirmDialog(-1, R.string.error_message_for_exit_service, new Runnable() {
            @Override
            public void run() {
                // The cleared session is committed before exiting, so the stored auth token does
                // not carry into the next launch.
                SessionManager.getInstance().clear();
                SessionManager.getInstance().commit();
                ApplicationController.getInstance().exitApplication();
            }
        }, null);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Any result other than RESULT_OK is reported upward as
        // RESULT_CANCELED, and the activity finishes in both cases.
        if(resultCode != Activity.RESULT_OK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

}
