/*
 * Shows one terms or policy document in a JavaScript-enabled web view. Callers build the intent
 * through Companion with an integer type and, optionally, a URL. onCreate reads the extras before
 * its first getLayout call, because the lazy view factory reads termsIndex to choose the toolbar
 * title. With a non-empty URL the page loads it directly. Otherwise it shows a waiting dialog,
 * fetches the agreement model, and loads the URL that matches the type. A failed fetch hides the
 * dialog and shows an error message.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.t0_2;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.CustomWebView;
import com.kakao.story.util.DialogHelper;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.AgreementService;
import app.setting.privacy.WaitingWebViewClient;
import app.setting.privacy.WebPageView;
import app.ui.binding.WebViewHolder;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.TermsAgree)
public final class TermsDetailActivity extends ToolbarFragmentActivity {

    /**
     * Shared instance through which callers reach the intent builders.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Static entry point that finishes the given activity. It reuses the same body as the error
     * lambda.
     */
    public static void finishOnTermsError(TermsDetailActivity activity) {
        showErrorGetTermsUrl$lambda$1(activity);
    }

    /**
     * Taken from REQUEST_TERMS_URL. A null or empty value sends onCreate down the fetch path.
     */
    private String url;
    /**
     * Type code from REQUEST_TERMS_TYPE, 0 when the extra is absent. It picks both the toolbar
     * title in the factory and the URL field in requestGetPolicyAgreement.
     */
    private int termsIndex;
    /**
     * Read from key_for_join, with false as the default.
     */
    private boolean isForJoin;

    /**
     * Built lazily so that termsIndex is already set from the intent when the factory runs.
     */
    private final kotlin.Lazy layoutLazy;

    public TermsDetailActivity() {
        layoutLazy = LazyKt.lazy(new LayoutFactory());
    }

    private final class LayoutFactory extends kotlin.jvm.internal.Lambda<WebPageView> implements kotlin.jvm.functions.Function0<WebPageView> {

        LayoutFactory() {
            super(0);
        }

        @Override
        public WebPageView invoke() {
            TermsDetailActivity activity = TermsDetailActivity.this;
            // Read when the factory runs, which is the first getLayout call, after onCreate has
            // copied the extras.
            int termsIndex = activity.termsIndex;
            boolean isForJoin = TermsDetailActivity.this.isForJoin;
            Intrinsics.checkNotNullParameter(activity, "context");
            LayoutInflater bind = LayoutInflater.from(activity);
            Intrinsics.checkNotNullExpressionValue(bind, "from(...)");
            View view = bind.inflate(com.kakao.story.R.layout.terms_detail_activity, null, false);
            int id_wv = com.kakao.story.R.id.ID_WV_TERMS_DETAIL;
            // The web view is the only required child. A missing id throws a NullPointerException
            // naming the resource.
            Object v = ViewBindings.findChildViewById(view, com.kakao.story.R.id.ID_WV_TERMS_DETAIL);
            if(v == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_wv)));
            }
            CustomWebView webView = (CustomWebView) v;
            // The root must be a LinearLayout or this cast throws.
            var holder = new WebViewHolder((LinearLayout)view, webView);
            var page = new WebPageView(TermsDetailActivity.this, holder);

            CustomWebView webView2 = page.getBinding().webView;
            Intrinsics.checkNotNullExpressionValue(webView2, "IDWVTERMSDETAIL");
            // Every later loadUrl goes through this field, so it must be set before the page is
            // returned.
            page.webView = webView2;

            // Maps the type to a title. Types with no case, such as 2, 8 and 9, keep the existing
            // action bar title. A null action bar also leaves the title unset.
            switch (termsIndex) {
                default: {
                    break;
                }

                case 0: {
                    ActionBar actionBar = page.getActionBar();
                    if(actionBar != null) {
                        actionBar.setTitle(com.kakao.story.R.string.text_agreement_policy2);
                    }
                    break;
                }

                case 1: {
                    ActionBar actionBar = page.getActionBar();
                    if(actionBar != null) {
                        actionBar.setTitle(com.kakao.story.R.string.text_terms_policy);
                    }
                    break;
                }

                case 3: {
                    ActionBar actionBar = page.getActionBar();
                    if(actionBar != null) {
                        actionBar.setTitle(com.kakao.story.R.string.text_agreement_location_policy_title);
                    }
                    break;
                }

                case 4: {
                    ActionBar actionBar = page.getActionBar();
                    if(actionBar != null) {
                        actionBar.setTitle(com.kakao.story.R.string.title_for_operation_policy);
                    }
                    break;
                }

                case 5: {
                    ActionBar actionBar = page.getActionBar();
                    if(actionBar != null) {
                        actionBar.setTitle(com.kakao.story.R.string.title_for_report_violation);
                    }
                    break;
                }

                case 6: {
                    ActionBar actionBar = page.getActionBar();
                    if(actionBar != null) {
                        actionBar.setTitle(com.kakao.story.R.string.title_for_native_ad);
                    }
                    break;
                }

                case 7: {
                    ActionBar actionBar = page.getActionBar();
                    if(actionBar != null) {
                        actionBar.setTitle(com.kakao.story.R.string.text_privacy_policy);
                    }
                    break;
                }

                case 10: {
                    ActionBar actionBar = page.getActionBar();
                    if(actionBar != null) {
                        actionBar.setTitle(com.kakao.story.R.string.title_agree_my_profile_info_collect);
                    }
                    break;
                }

                case 11: {
                    ActionBar actionBar = page.getActionBar();
                    if(actionBar != null) {
                        actionBar.setTitle(com.kakao.story.R.string.title_agree_ad_information);
                    }
                    break;
                }

                case 12: {
                    ActionBar actionBar = page.getActionBar();
                    if(actionBar != null) {
                        actionBar.setTitle(com.kakao.story.R.string.title_for_youth_protection_policy);
                    }
                    break;
                }
            }
            // The client gets the page itself, so it can act on the page's views during loading.
            webView2.getSettings().setJavaScriptEnabled(true);
            webView2.setWebViewClient(new WaitingWebViewClient(page));
            return page;
        }
    }

    private WebPageView getLayout() {
        return (WebPageView) layoutLazy.getValue();
    }

    /**
     * Listener body for the waiting dialog: it finishes the activity, so this screen closes when
     * that dialog's listener fires.
     */
    private static final void onCreate$lambda$0(TermsDetailActivity activity, DialogInterface di) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hasExtra checks keep the field defaults (null and 0) when the caller omitted an
        // extra.
        if (getIntent().hasExtra("REQUEST_TERMS_URL")) {
            this.url = getIntent().getStringExtra("REQUEST_TERMS_URL");
        }
        if (getIntent().hasExtra("REQUEST_TERMS_TYPE")) {
            this.termsIndex = getIntent().getIntExtra("REQUEST_TERMS_TYPE", 0);
        }
        this.isForJoin = getIntent().getBooleanExtra("key_for_join", false);
        // This first getLayout call runs the factory, so the title uses the termsIndex just read.
        setContentView(getLayout().getView());

        String url = this.url;
        // TextUtils.isEmpty is true for both null and "". Example: getIntent(context, 3) with no
        // URL takes this branch, shows the wait dialog, and later loads the location URL.
        if (TextUtils.isEmpty(url)) {
            final TermsDetailActivity activity = this;
            WebPageView layout = getLayout();
            layout.showWaitingDialog(true, di -> onCreate$lambda$0(activity, di));
            requestGetPolicyAgreement();
        } else {
            WebPageView layout2 = getLayout();
            String url2 = this.url;
            // On this branch url is non-empty, so it is non-null and the page loads it directly
            // with no dialog.
            if (url2 != null) {
                layout2.webView.loadUrl(url2);
            } else {
                layout2.getClass();
            }
        }
    }

    private static final void showErrorGetTermsUrl$lambda$1(TermsDetailActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    private void showErrorGetTermsUrl() {
        // Shows the terms-failure message. Its action is the ActivityTask built for this activity.
        DialogHelper.showMessageWithAction(self, com.kakao.story.R.string.error_message_for_fail_to_get_terms, new com.kakao.story.ui.activity.setting.ActivityTask(this, 1));
    }

    private void requestGetPolicyAgreement() {
        var task = new ApiCallback<AgreementModel>(){

            @Override
            public void onApiSuccess(AgreementModel s) {
                // A null model returns early and loads nothing.
                if(s == null) {
                    return;
                }
                String privacyUrl = s.getPrivacyUrl();
                String termsUrl = s.getTermsUrl();
                String locationUrl = s.getLocationUrl();
                String privacyUrlString = s.getShortenPrivacy();
                String termsUrlShorten = s.getShortenTerms();
                String locationUrlShorten = s.getShortenLocationAgreement();
                String nativeAdUrl = s.getNativeadUrl();
                WebPageView layout = getLayout();
                int selectedIndex = termsIndex;
                layout.getClass();
                WebView webView = layout.webView;
                // Picks the server URL for the requested type. Types without a case, such as 2,
                // load nothing. checkNotNull throws if the chosen field is null.
                switch(selectedIndex) {
                    case 0: {
                        String url = s.getTermsUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }

                    case 1: {
                        String url = s.getPrivacyUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }

                    case 3: {
                        String url = s.getLocationUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }

                    case 4: {
                        String url = s.getOppolicyUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }

                    case 5: {
                        String url = s.getAccusationUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }

                    case 6: {
                        String url = s.getNativeadUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }

                    case 7: {
                        String url = s.getAccountRequiredPrivacyAgreementUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }

                    case 8: {
                        String url = s.getAccountOptionalPrivacyAgreementUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }

                    case 9: {
                        String url = s.getAccountOptionalEventAgreementUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }

                    case 10: {
                        String url = s.getStoryOptionalPrivacyAgreementUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }

                    case 11: {
                        String url = s.getStoryOptionalEventAgreementUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }

                    case 12: {
                        String url = s.getSafeguardUrl();
                        Intrinsics.checkNotNull(url);
                        webView.loadUrl(url);
                        break;
                    }
                }
            }

            @Override
            public void onApiNotSuccess(int i, Object obj) {
                // Hides the waiting dialog before the error dialog, so the two are never on screen
                // together.
                getLayout().hideWaitingDialog();
                showErrorGetTermsUrl();
            }
        };

        var service = StoryApi.apiRetrofit.create(AgreementService.class);
        service.getAgreement().enqueue(task);
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Join flow: always type 0 plus the given URL, so the page loads that URL with no server
         * fetch. The url must not be null.
         */
        public final Intent getIntentForJoin(Context context, String url) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(url, "url");
            Intent putExtra = getIntent(context, 0).putExtra("REQUEST_TERMS_URL", url);
            Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
            return putExtra;
        }

        public final Intent getIntent(Context context, int type) {
            // Intent for this activity with the type extra. FLAG_ACTIVITY_SINGLE_TOP stops a
            // second copy from launching while one is already at the top of the task.
            Intent addFlags = t0_2.c("context", context, context, TermsDetailActivity.class).putExtra("REQUEST_TERMS_TYPE", type).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intrinsics.checkNotNullExpressionValue(addFlags, "addFlags(...)");
            return addFlags;
        }

        public final Intent getIntent(Context context, int type, String url) {
            Intrinsics.checkNotNullParameter(context, "context");
            // url may be null here. The extra then exists but holds null, so onCreate assigns null
            // and takes the fetch path.
            Intent putExtra = getIntent(context, type).putExtra("REQUEST_TERMS_URL", url);
            Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
            return putExtra;
        }
    }
}
