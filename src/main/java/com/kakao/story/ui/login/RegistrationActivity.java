/*
 * Hosts a web-based signup form in a StoryWebView and connects it to native code. The page is
 * loaded with the consent flags from the launching intent added as query parameters. The page then
 * signals through app-scheme links, which either open a native birthday picker or ask the page to
 * pass its member info back through the "storyandroid" JavaScript interface. The chosen birthday
 * is stored in fields and sent back to the page. When member info arrives, the names are checked
 * and the profile is posted with the stored birthday and consent flags. On success the activity
 * either returns RESULT_OK for third-party authentication, or refreshes settings and opens
 * category selection or the feed tab.
 */
package com.kakao.story.ui.login;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.DatePicker;

import com.kakao.base.application.ApplicationManager;
import com.kakao.base.log.Logger;
import com.kakao.digital_item.DigitalItemManager;
import com.kakao.story.R;
import com.kakao.story.constants.ApiJsonKeys;
import com.kakao.story.constants.ImageDefaults;
import com.kakao.story.constants.UrlSchemes;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.GetSettingsProfileApi;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.api.PostProfileApi;
import com.kakao.story.data.birthday.BirthdayHelper;
import com.kakao.story.data.manager.DataManager;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.response.RegisterResponse;
import com.kakao.story.tracking.TrackingCode.EventCategory.LaunchType;
import com.kakao.story.ui.activity.SplashActivity;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.activity.login.LoginSelectorActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.category.SelectCategoryActivity;
import com.kakao.story.ui.event.SignupCompletedEvent;
import com.kakao.story.ui.layout.MainTabLayout;
import com.kakao.story.ui.layout.MessageDialog;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.widget.StoryWebView;
import com.kakao.story.util.DateUtil;
import com.kakao.story.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.Locale;

@PageCodeTag(LogPageType.SignUpInfo)
public class RegistrationActivity extends ToolbarFragmentActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Packs the four consent flags under the static keys that onCreate reads back. SINGLE_TOP
     * means a launch while this screen is already on top reuses it instead of stacking a second
     * copy.
     */
    public static Intent createIntent(Context context,
            boolean birthdayAlarmAgree,
            boolean profileInfoAgree,
            boolean evnetAgree,
            boolean lbsAgree) {
        Intent intent = new Intent(context, RegistrationActivity.class)
                .putExtra(keyBirthdayAlarmAndContentSuggest, birthdayAlarmAgree)
                .putExtra(keyProfileInfoCollectAgreed, profileInfoAgree)
                .putExtra(keyEventAgreed, evnetAgree)
                .putExtra(keyLbsAgreed, lbsAgree);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intent;
    }

    /**
     * These keys are shared by createIntent and onCreate, so renaming one side alone makes that
     * flag silently default to false.
     */
    private static String keyEventAgreed = "key_event_agreed";
    private static String keyLbsAgreed = "key_lbs_agreed";
    private static String keyBirthdayAlarmAndContentSuggest =
            "key_birthday_alarm_and_content_suggest";
    private static String keyProfileInfoCollectAgreed = "key_profile_info_collect_agreed";

    public StoryWebView webView;
    /**
     * Computed once when the class loads, so the language is fixed for the life of the process.
     * The string already holds "?lang=", so every parameter added later must start with "&".
     */
    private static final String registrationUrl = ImageDefaults.REGISTRATION_URL + "?lang=" +
            Hardware.getInstance().getLanguage();
    private BirthdayHelper birthdayHelper;
    /**
     * Stays null until a date that is not in the future is picked; if the user never picks one,
     * null is what gets posted.
     */
    private String birthday = null;
    /**
     * "+" marks a solar birthday and "-" a lunar one; onDateSet overwrites it only when it also
     * sets birthday.
     */
    private String dateSign = "+";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_inapp_webview_activity);

        webView = (StoryWebView)findViewById(R.id.webview);
        webView.setViewListener(new StoryWebView.ViewListener() {

            @Override
            public void onCloseWindow(WebView window) {
            }

            @Override
            public void onReceivedTitle(String url, String title) {
            }

            @Override
            public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The blank page hides the failed page behind the alert. Confirming the alert
                // sends the user to the login selector and closes this screen.
                webView.loadUrl("about:blank");
                MessageDialog.showAlert(webView.getContext(), R.string.error_message_for_network_is_unavailable,
                    new Runnable() {
                        @Override
                        public void run() {
                            startActivity(LoginSelectorActivity.getIntent(RegistrationActivity.this));
                            finish();
                        }
                    });

                return true;
            }

            @Override
            public void onBack() {
            }

            @Override
            public void onPageStarted() {
            }

            @Override
            public void onPageFinished(String finish, String url) {
            }

            @Override
            public boolean onShouldOverrideUrlLoading(String url) {
                // A URL that cannot be parsed is logged and reported as not handled here.
                Uri parse = null;
                try {
                    parse = Uri.parse(url);
                } catch (Exception e) {
                    Logger.logException(e);
                    return false;
                }

                // Only app-scheme links to the registration host are handled here
                if (UrlSchemes.APP_SCHEME.equals(parse.getScheme()) && ApiJsonKeys.REGISTRATION_HOST.equals(
                        parse.getHost())) {
                    String path = parse.getPath();

                    if (path != null) {
                        // substring(1) drops the leading slash, so a path such as "/x" is compared
                        // as "x" against each path constant.
                        if (ApiJsonKeys.BIRTHDAY_PATH.equals(path.substring(1))) {
                            // Asking for the birthday picker counts as agreeing to birthday
                            // alarms, even if the launching intent said false.
                            birthdayAlarmAgreed = true;
                            birthdayHelper.showDatePicker();

                            return true;
                        } else if (ApiJsonKeys.SKIP_PATH.equals(path.substring(1))) {
                            return true;
                        } else if (ApiJsonKeys.MEMBER_INFO_PATH.equals(path.substring(1))) {
                            // Makes the page run its getMemberInfo and pass the result to
                            // JsBridge.onData; this is how the form's submission reaches native
                            // code.
                            webView.loadUrl("javascript:window.storyandroid.onData(window.getMemberInfo())");
                            return true;
                        }
                    }
                }

                return false;
            }

            @Override
            public void onShowCustomView() {
            }

            @Override
            public void onHideCustomView() {
            }

            @Override
            public void onCloseNotice() {
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                    String capture) {
            }

            @Override
            public void openFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            }

            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return false;
            }
        });

        // The flags are read before the URL is built because the query parameters depend on them.
        // The third-party extra is not set by createIntent and defaults to false.
        final Intent intent = getIntent();
        thirdPartyAuthentication = intent.getBooleanExtra("extra_thirdparty_authentication",
                false);
        birthdayAlarmAgreed = intent.getBooleanExtra(keyBirthdayAlarmAndContentSuggest, false);
        profileInfoAgreed = intent.getBooleanExtra(keyProfileInfoCollectAgreed, false);
        eventAgreed = intent.getBooleanExtra(keyEventAgreed, false);
        lbsAgreed = intent.getBooleanExtra(keyLbsAgreed, false);
        birthdayHelper = new BirthdayHelper(this);
        // Registered before loadUrl so the page can call window.storyandroid from the start.
        webView.addJavascriptInterface(new JsBridge(), "storyandroid");

        String url = registrationUrl;

        // For example, with both flags true the final URL is registrationUrl +
        // "&agree=true&profile_info_agreed=true&support_gender=true".
        if (birthdayAlarmAgreed) {
            url += "&agree=true";
        }

        if (profileInfoAgreed) {
            url += "&profile_info_agreed=true";
        }

        url += "&support_gender=true";
        webView.loadUrl(url);
    }

    /**
     * Decides, after a successful post, whether to hand a result back to the caller or to navigate
     * into the app.
     */
    boolean thirdPartyAuthentication = false;

    @Override
    public void onBackPressed() {
        boolean canGoBack = webView.canGoBack();

        // The join page is the first step, so going back from it leaves the service
        if (canGoBack) {
            String currentUrl = webView.getUrl();
            // A null URL still allows going back; a URL ending in "join" turns Back into the exit
            // prompt.
            canGoBack = currentUrl == null || !currentUrl.endsWith("join");
        }

        if (canGoBack) {
            webView.goBack();
        } else {
            // Confirming clears and commits DataManager, then exits the application; declining
            // leaves the screen as it was.
            MessageDialog.showConfirm(-1, R.string.error_message_for_exit_service,
                    new Runnable() {
                        @Override
                        public void run() {
                            DataManager.getInstance().clear();
                            DataManager.getInstance().commit();
                            ApplicationManager.getInstance().exit();
                        }
                    }, null);
        }
    }

    /**
     * Target type for JsonHelper.fromJson in onData. familyName and name are required there, while
     * captchaVerificationCode and gender are passed straight into the profile post.
     */
    class ProfileData {
        String familyName;
        String name;
        String captchaVerificationCode;
        String gender;
    }

    private boolean eventAgreed = false;
    private boolean lbsAgreed = false;

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        StringBuilder b = new StringBuilder();
        b.append("++ monthOfYear : ").append(monthOfYear).append(1);

        // A lunar birthday is sent with sign "-" and a solar one with "+".
        boolean isLunar = birthdayHelper.isLunar;

        String sign;
        if (isLunar) {
            sign = "-";
        } else {
            sign = "+";
        }

        boolean isLeap = birthdayHelper.isLeapMonth;
        // DatePicker months are zero-based, hence the +1. The leap-month flag is kept only for
        // lunar dates. The helper is updated before the future-date check, so it also holds a
        // rejected date.
        birthdayHelper.setDate(year, monthOfYear + 1, dayOfMonth, sign, isLeap && isLunar);

        // A future date shows a message and then reopens the picker, leaving birthday and dateSign
        // unchanged.
        if (DateUtil.isFutureDate(year, monthOfYear + 1, dayOfMonth)) {
            MessageDialog.showMessage(self, R.string.error_message_for_over_date_setting,
                    new Runnable() {
                        @Override
                        public void run() {
                            birthdayHelper.showDatePicker();
                        }
                    });
        } else {
            // For example, year 1990, monthOfYear 0 and day 5 give "19900105"; Locale.US keeps the
            // digits ASCII.
            birthday = String.format(Locale.US, "%04d%02d%02d", year, (monthOfYear + 1),
                    dayOfMonth);
            dateSign = sign;
            b.setLength(0);
            b.append("++ birthDay : ").append(birthday);

            // For example, this gives javascript:setBirthdayInfo("19900105", true, false) for a
            // lunar, non-leap date.
            String params = String.format("(\"%s\", %b, %b)", birthday, isLunar, isLeap);
            webView.loadUrl("javascript:setBirthdayInfo" + params);
        }
    }

    private boolean birthdayAlarmAgreed = false;
    private boolean profileInfoAgreed = false;

    /**
     * Its annotated method is what the page reaches as window.storyandroid.onData once the
     * member-info path asks for it.
     */
    final class JsBridge {
        @android.webkit.JavascriptInterface
        public final void onData(String data) {
            final ProfileData profileData = JsonHelper.fromJson(data, ProfileData.class);

            String familyName = profileData.familyName;
            String name = profileData.name;

            // Names that are empty or only whitespace, such as "  ", stop the submission with a
            // message and post nothing.
            if (TextUtils.isEmpty(familyName.trim()) || TextUtils.isEmpty(name.trim())) {
                MessageDialog.showMessage(self, R.string.error_message_for_not_enough_info, null);

                return;
            }

            // Any non-empty gender forces profileInfoAgreed to true before the post.
            boolean genderModel = !StringUtils.isEmpty((CharSequence) profileData.gender);

            if (genderModel) {
                profileInfoAgreed = true;
            }

            // birthday and dateSign come from the last accepted date, or null and "+" if none was
            // picked.
            PostProfileApi postProfileApi = new PostProfileApi(familyName, name, birthday, dateSign,
                    thirdPartyAuthentication, birthdayAlarmAgreed, profileInfoAgreed,
                    eventAgreed,
                    profileData.captchaVerificationCode, lbsAgreed, profileData.gender);
            postProfileApi.setListener(new ApiListener() {
                @Override
                public void onApiSuccess(Object response) {
                    final RegisterResponse res = (RegisterResponse)response;
                    boolean selectCategory = res.selectCategory;

                    // A third-party flow hands RESULT_OK back to the caller and closes without
                    // opening any screen.
                    if (thirdPartyAuthentication) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Copied into a final local so the anonymous listener below can capture
                        // it.
                        final boolean finalSelectCategory = selectCategory;
                        // The settings response itself is ignored. The signup event, launch log,
                        // item refresh, navigation and finish all run in afterApiResult, and
                        // onErrorModel returns true.
                        new GetSettingsProfileApi(new ApiListener() {
                            @Override
                            public void onApiSuccess(Object result) {
                            }

                            @Override
                            public boolean onErrorModel(int status, ErrorModel errorModel) {
                                return true;
                            }

                            @Override
                            public void afterApiResult(int apiType, Object response) {
                                EventBus.getDefault().post(new SignupCompletedEvent());
                                SplashActivity.sendLaunchLog(LaunchType.LAUNCH_NORMAL, null,
                                                "signup");

                                DigitalItemManager.getInstance().refresh();

                                // The selectCategory value from the registration response picks
                                // between category selection and the feed tab.
                                if (finalSelectCategory) {
                                    startActivity(
                                            SelectCategoryActivity.getIntent(self, true));
                                } else {
                                    startActivity(MainTabFragmentActivity.getIntent(self,
                                                    MainTabLayout.Tab.FEED.index));
                                }

                                finish();
                            }
                        }).execute();
                    }
                }
            }).execute();
        }
    }
}
