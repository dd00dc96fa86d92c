package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kakao.story.util.QueryParams;
import com.kakao.story.util.WaitingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import account.AccountManager;
import app.logging.AppLog;
import auth.config.AccountUrls;
import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;

/**
 * The account's own pages (gender, birthday, password check, agreements) in a web view, opened
 * through the token login so the page knows the signed-in account. The page hands back through
 * the "kakaoaccount" scheme: "close" ends the screen, "check_password" carries the confirm token
 * of a password check.
 */
@AndroidEntryPoint
public class KakaoAccountManageActivity extends Hilt_KakaoAccountManageActivity {

    public static final String KEY_MY_INFO_TYPE = "key_my_info_type";

    public static final Companion Companion = new Companion();

    @Inject
    public AccountManager accountManger;

    public MyInfoViewType type = MyInfoViewType.EDIT_GENDER;

    /** Which account page the screen shows; path is the page under the account domain. */
    public enum MyInfoViewType {
        EDIT_GENDER("gender"),
        EDIT_BIRTH("birthday"),
        CHECK_PASSWORD("check_password"),
        SHOW_AGREEMENT("agreements");

        public final String path;

        MyInfoViewType(String path) {
            this.path = path;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /** Without a type the screen opens its default page, EDIT_GENDER. */
        public Intent getIntent(Context context) {
            return new Intent(context, KakaoAccountManageActivity.class);
        }

        public Intent getIntent(Context context, MyInfoViewType type) {
            return new Intent(context, KakaoAccountManageActivity.class).putExtra(KEY_MY_INFO_TYPE, type);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(KEY_MY_INFO_TYPE);
        if (extra instanceof MyInfoViewType) {
            type = (MyInfoViewType) extra;
        }
        getWvWeb().setWebViewClient(new AccountPageClient());
        loadUrl();
    }

    /** The page of the type, with the client's base query. */
    public String getPageUrl() {
        QueryParams.QueryParamsBuilder builder = makeBaseQueryStringBuilder();
        return "https://" + AccountUrls.AUTH_DOMAIN + "/" + type.path + "?" + builder.params.toQueryString();
    }

    /** Opens the page through the token login, once the account's token is known. */
    @Override
    public void loadUrl() {
        final String target = getPageUrl();
        accountManger.webLogin((accountId, token) -> {
            runOnUiThread(() -> {
                try {
                    String url = String.format(AccountUrls.TOKEN_LOGIN_URL, URLEncoder.encode(target, "UTF-8"));
                    QueryParams params = new QueryParams();
                    params.addParam("token_type", "bearer");
                    params.addParam("token", token);
                    // The token goes in the POST body, not in the URL.
                    getWvWeb().postUrl(url, params.toQueryString().getBytes());
                } catch (UnsupportedEncodingException e) {
                    AppLog.logThrowable(e);
                }
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * A password check gave its confirm token; here it goes back to the caller as the result
     * "confirm_token". Screens that act on the token themselves override this.
     */
    public void processCheckPasswordToken(String password) {
        setResult(RESULT_OK, new Intent().putExtra("confirm_token", password));
        finish();
    }

    /** The page's pending file request; a chosen file (or none) is handed back in onActivityResult. */
    public android.webkit.ValueCallback<Uri[]> fileUploadMsgs;

    /** Opens the system picker for the page's file input; request code 100 comes back to onActivityResult. */
    public static void showFileChooser(KakaoAccountManageActivity activity, android.webkit.ValueCallback<Uri[]> callback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        activity.fileUploadMsgs = callback;
        activity.startActivityForResult(Intent.createChooser(fileChooserParams.createIntent(), null), 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100 && fileUploadMsgs != null) {
            // A cancel still answers the page with null, so it can ask again.
            fileUploadMsgs.onReceiveValue(android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            fileUploadMsgs = null;
        }
    }

    private final class AccountPageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            WaitingDialog.showDefault(getDialogHelper());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            getDialogHelper().dismiss2();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (!"kakaoaccount".equals(uri.getScheme())) {
                return false;
            }
            if ("check_password".equals(uri.getHost())) {
                processCheckPasswordToken(uri.getQueryParameter("token"));
            } else if ("close".equals(uri.getHost())) {
                // The page saved a change: the caller refreshes what it shows.
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }
    }
}
