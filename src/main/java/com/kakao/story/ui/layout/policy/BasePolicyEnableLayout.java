/*
 * Builds the grant-consent screen. The constructor inflates the generated binding and sets the
 * title, the link and the HTML-parsed fallback terms from ids that subclasses pass in. It then
 * wires the checkbox, description, OK and detail-link listeners and subscribes to
 * agreement-changed events with a subscriber that holds the binding and this layout. Subclasses
 * supply only those ids and the way agreement text is taken from a model, and TermsListener
 * carries the user's choices back to whatever listener the caller assigns.
 */
package com.kakao.story.ui.layout.policy;

import android.text.Html;
import android.view.LayoutInflater;

import views.ViewFinder;

import com.google.android.material.search.h_2;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.HtmlTagHandler;

import gf.FeedItemClickListener;

import hg.BusEventSubscriber;
import hg.TermsCheckedChangeListener;

import ie.PolicyEnableBinding;

import jb.RedoClickListener;

import ve.StoryRetrofit;

import we.AgreementChangedEvent;

public abstract class BasePolicyEnableLayout extends BaseLayout<PolicyEnableBinding> {
    public TermsListener listener;

    public abstract String getAgreementContent(AgreementModel agreementModel);

    /**
     * Does nothing while no listener is assigned; subclasses may override it to send a different
     * callback.
     */
    public void notifyTermsAgreed() {
        TermsListener termsListener = this.listener;
        if (termsListener != null) {
            termsListener.onTermsAgreed();
        }
    }

    public BasePolicyEnableLayout(BasePolicyChangeActivity basePolicyChangeActivity, int titleResId, int linkTitleResId, int terms1DefaultTextResId, int disagreeMessageResId) {
        super(basePolicyChangeActivity, PolicyEnableBinding.inflate(LayoutInflater.from(basePolicyChangeActivity)));
        getBinding().tvTitle.setText(titleResId);
        getBinding().tvViewAgreementDetail.setText(linkTitleResId);
        String string = basePolicyChangeActivity.getString(terms1DefaultTextResId);
        getBinding().tvTermsContent.setText(Html.fromHtml(ViewFinder.prepareHtml(string), null, new HtmlTagHandler()));
        // Passing 0 skips this call, leaving the disagree text the layout itself defines; the
        // birthday screen relies on this.
        if (disagreeMessageResId != 0) {
            getBinding().tvDisagreeMessage.setText(disagreeMessageResId);
        }
        final TermsCheckedChangeListener termsCheckedChangeListener = new TermsCheckedChangeListener(getBinding(), this);
        final h_2 viewClickListener = new h_2(22, getBinding());
        getBinding().tvTermsDesc.setOnClickListener(viewClickListener);
        getBinding().cbTerms.setOnCheckedChangeListener(termsCheckedChangeListener);
        getBinding().tvOk.setOnClickListener(new FeedItemClickListener(getBinding(), 17, this));
        StoryRetrofit.instance.observe(AgreementChangedEvent.class).observeOnMain().subscribe(new BusEventSubscriber(getBinding(), this));
        getBinding().tvViewAgreementDetail.setOnClickListener(new RedoClickListener(29, this));
    }

    /**
     * Callback type for both the enable and disable layouts; onAgreedAndNeedFinishWithResultOk
     * replaces onTermsAgreed when a subclass chooses to finish on agreement.
     */
    public interface TermsListener {
        void onAgreedAndNeedFinishWithResultOk();

        void onGoToAgreementDetail();

        void onTermsAgreed();

        void onTermsDisagreed();
    }
}
