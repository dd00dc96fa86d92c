/*
 * Hosts one CustomWebView for showing a terms or policy document and titles the action bar from an
 * integer terms type. The constructor sets the title, then enables JavaScript and installs a web
 * view client that receives this layout; loading the content is left to the caller. When the
 * activity is destroyed, onActivityDestroy stops and tears down the web view, logging any failure
 * instead of letting it propagate.
 */
package com.kakao.story.ui.layout.setting;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.kakao.story.R;
import com.kakao.story.ui.activity.setting.TermsDetailActivity;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.CustomWebView;

import binding.TermsDetailBinding;

import callbacks.TermsWebViewClient;

import logging.ErrorLogger;

import views.ViewFinder;

@SuppressLint("SetJavaScriptEnabled")
public final class TermsDetailLayout extends BaseLayout<TermsDetailBinding> {
    /**
     * The same view as the binding's web view, kept in a field for setup and teardown.
     */
    public final CustomWebView webView;

    public TermsDetailLayout(TermsDetailActivity context, int termsType) {
        super(context, inflateBinding(context));
        webView = getBinding().IDWVTERMSDETAIL;
        ActionBar actionBar;
        // Each listed type picks one title string resource, and a missing action bar skips setting
        // the title. Values with no case, such as 2, 8 or 9, leave the title unchanged.
        switch (termsType) {
            case 0:
                actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.B(R.string.text_agreement_policy2);
                }
                break;
            case 6:
                actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.B(R.string.title_for_native_ad);
                }
                break;
            case 5:
                actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.B(R.string.title_for_report_violation);
                }
                break;
            case 12:
                actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.B(R.string.title_for_youth_protection_policy);
                }
                break;
            case 3:
                actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.B(R.string.text_agreement_location_policy_title);
                }
                break;
            case 7:
                actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.B(R.string.text_privacy_policy);
                }
                break;
            case 10:
                actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.B(R.string.title_agree_my_profile_info_collect);
                }
                break;
            case 11:
                actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.B(R.string.title_agree_ad_information);
                }
                break;
            case 4:
                actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.B(R.string.title_for_operation_policy);
                }
                break;
            case 1:
                actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.B(R.string.text_terms_policy);
                }
                break;
            default:
                break;
        }
        // JavaScript is enabled for the pages shown. The class-level SuppressLint silences the
        // lint warning about this call.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new TermsWebViewClient(this));
    }

    /**
     * Only one view is required. If the web view ID is absent, the exception names it.
     */
    private static TermsDetailBinding inflateBinding(TermsDetailActivity context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.terms_detail_activity, null, false);
        int id = R.id.ID_WV_TERMS_DETAIL;
        CustomWebView webView = ViewFinder.find(R.id.ID_WV_TERMS_DETAIL, root);
        if (webView != null) {
            return new TermsDetailBinding((LinearLayout) root, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final void onActivityDestroy() {
        // Loading is stopped before the cache is cleared and the view is destroyed, so no load is
        // running at destruction. destroy comes last because the web view must not be used after
        // it.
        try {
            this.webView.stopLoading();
            this.webView.clearCache(true);
            this.webView.destroyDrawingCache();
            this.webView.destroy();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
