/*
 * Hosts a help page in a WebView: onCreate wires the WebView clients, then loads a URL built from
 * device and account query parameters, plus request headers. The WebView stays hidden behind a
 * loading view until the first page finishes. Later navigations show a waiting dialog instead,
 * chosen by the firstLoad flag. Special URLs close the screen or hand off to an external app, and
 * any load error finishes the activity. Image uploads go through a system picker: the WebView
 * callback is stored, the result arrives in onActivityResult under request code 100, and the
 * callback is answered and cleared.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.OpenKakaoTalkAction;
import com.kakao.story.util.QueryParams.QueryParamsBuilder;
import com.kakao.story.util.WaitingDialog;
import kakao.account.Account;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

@PageCodeTag(LogPageType.Inquiry)
public final class AskWebViewActivity extends BaseWebViewActivity {
    public static final Companion Companion = new Companion();
    private ValueCallback<Uri> fileUploadMsg;
    /**
     * Pending WebView upload callback, set when the picker launches and cleared once
     * onActivityResult answers it.
     */
    private ValueCallback<Uri[]> fileUploadMsgs;
    /**
     * True until the first page finishes; it decides between the full-screen loading view and the
     * waiting dialog.
     */
    private boolean firstLoad = true;

    private final void init() {
        // Kept hidden until onPageFinished first runs, so a half-loaded page is not shown.
        getWvWeb().setVisibility(View.GONE);
        FileChooserWebChromeClient fileChooserWebChromeClient = new FileChooserWebChromeClient();
        fileChooserWebChromeClient.setOnFileChooserListener(
                (uploadMsgs, fileChooserParams) -> openFileChooser(this, uploadMsgs, fileChooserParams));
        getWvWeb().setWebChromeClient(fileChooserWebChromeClient);
        getWvWeb().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String str) {
                super.onPageFinished(view, str);
                // Cancelled on every finish so the waiting dialog from a later navigation closes;
                // the visibility switch below happens only once.
                getDialogHelper().cancel2();
                if (firstLoad) {
                    getWvWeb().setVisibility(View.VISIBLE);
                    getBinding().loadingView.setVisibility(View.GONE);
                    firstLoad = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String str, Bitmap bitmap) {
                super.onPageStarted(view, str, bitmap);
                if (firstLoad) {
                    getBinding().loadingView.setVisibility(View.VISIBLE);
                } else {
                    WaitingDialog.showWithMessage$default(getDialogHelper(), 0, 7);
                }
            }

            @Override
            public void onReceivedError(WebView view, int i, String description, String str) {
                super.onReceivedError(view, i, description, str);
                getDialogHelper().cancel2();
                getBinding().loadingView.setVisibility(View.GONE);
                // Any reported load error cancels both loading indicators and closes the screen
                // instead of leaving an error page.
                finish();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contentEquals("app://story/close")) {
                    finish();
                    return false;
                } else if (StringsKt.startsWith(url, "kakaobizchat:", false)) {
                    if (IntentUtils.isAppInstalled("com.kakao.talk")) {
                        startActivity(IntentUtils.viewIntent(url));
                        finish();
                    } else {
                        DialogUtilsKt.showDialog(AskWebViewActivity.this, 0, R.string.message_for_kakaolink_not_install_kakaotalk,
                            new OpenKakaoTalkAction(AskWebViewActivity.this), null, R.string.msg_btn_install, android.R.string.cancel);
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    private static final void launchFileChooser(AskWebViewActivity activity, ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is kept so onActivityResult can answer it; request code 100 must match the
        // check there.
        activity.fileUploadMsgs = uploadMsgs;
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        Intent createChooser = Intent.createChooser(intent, activity.getString(R.string.title_for_file_choose));
        activity.startActivityForResult(createChooser, 100);
    }

    private final void load() {
        Account account = getAccountManager().getAccount();
        Iterable headers = makeRequestHeader();
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(headers, 10));
        // the header map never starts below 16 entries
        Map linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        // Headers become a map for loadUrl; if two headers share a key, the later one wins.
        for (Object obj : headers) {
            linkedHashMap.put(((KeyValue) obj).first, ((KeyValue) obj).second);
        }
        QueryParamsBuilder queryParamsBuilder = makeBaseQueryStringBuilder();
        // OAuth accounts get an extra isCapri=true parameter on top of the base query.
        if (account.isOAuthAccount()) {
            queryParamsBuilder.add("isCapri", Boolean.valueOf(true));
        }
        String usimPhoneNumber = Hardware.INSTANCE.getUsimPhoneNumber();
        // The phone number is sent only when it is neither null nor empty.
        if (!(usimPhoneNumber == null || usimPhoneNumber.length() == 0)) {
            queryParamsBuilder.add("phone_number", usimPhoneNumber);
        }
        // The base URL comes from the story.web.base_url system property or the default. It must
        // end with a slash, because the format joins it directly to the path: base B/ and query Q
        // give B/story/android/ask?Q.
        String format = String.format("%sstory/android/ask?%s", Arrays.copyOf(new Object[]{System.getProperty("story.web.base_url", "https://help-desk.example/"), queryParamsBuilder.params.toQueryString()}, 2));
        getWvWeb().loadUrl(format, linkedHashMap);
    }

    public static void openFileChooser(AskWebViewActivity askWebViewActivity, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        launchFileChooser(askWebViewActivity, valueCallback, fileChooserParams);
    }

    @Override
    public String getAcceptMimeType() {
        return "text/html";
    }

    /**
     * Left empty because the page is loaded by load() from onCreate, with the custom URL and
     * headers.
     */
    @Override
    public void loadUrl() {
    }

    @Override
    public QueryParamsBuilder makeBaseQueryStringBuilder() {
        QueryParamsBuilder queryParamsBuilder = new QueryParamsBuilder();
        queryParamsBuilder.add("os", "android");
        Hardware hardware = Hardware.INSTANCE;
        queryParamsBuilder.add("locale", hardware.getLanguage());
        queryParamsBuilder.add("channel", "1");
        queryParamsBuilder.add("country_iso", hardware.getUsimCountryISO());
        queryParamsBuilder.add("plmn", hardware.getUsimOperator());
        queryParamsBuilder.add("model", hardware.getModelName());
        queryParamsBuilder.add("app_version", GlobalApplication.AppHelper.getInstance().version);
        queryParamsBuilder.add("os_version", Build.VERSION.RELEASE);
        return queryParamsBuilder;
    }

    @Override
    public boolean needAccessToken() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100) {
            Uri uri = null;
            // A Uri is taken only when data came back with resultCode -1, which is
            // Activity.RESULT_OK. Cancelling the picker leaves it null.
            if (!(intent == null || resultCode != -1)) {
                uri = intent.getData();
            }
            ValueCallback<Uri[]> valueCallback = this.fileUploadMsgs;
            if (valueCallback != null) {
                // The WebView expects an answer to each pick. Null reports that no file was
                // chosen, and a picked image goes in a one-element array.
                valueCallback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
            }
            // Both callbacks are cleared so a later result cannot answer a request that is already
            // completed.
            this.fileUploadMsg = null;
            this.fileUploadMsgs = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // init must run before load so the WebView clients are in place when the first page
        // starts.
        init();
        load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }


    public static Intent getIntent(Context context) {
        return Companion.getIntent(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent getIntent(Context context) {
            return new Intent(context, AskWebViewActivity.class);
        }
    }
}
