/*
 * Builds the withdraw-consent screen for every policy type. A static helper inflates one guide
 * layout and binds its views. The constructor then fills the texts from resource ids that each
 * subclass returns through the abstract getters, wires the checkbox, description, OK and
 * detail-link listeners, and subscribes to agreement-changed events on the main thread. Subclasses
 * choose only strings, so the view tree and the wiring stay fixed here. The listener field uses
 * the enable layout's TermsListener type, so both layouts report through the same callback
 * interface.
 */
package com.kakao.story.ui.layout.policy;

import views.ViewFinder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.HtmlTagHandler;

import ag.CheckedChangeListener;

import hg.BusEventConsumer;
import hg.ButtonClickListener;

import ib.ClearClickListener;

import ie.PolicyDisableBinding;

import lb.ClickListenerWrapper;

import ve.StoryRetrofit;

import we.AgreementChangedEvent;

public abstract class BasePolicyDisableLayout extends BaseLayout<PolicyDisableBinding> {
    /**
     * Public and assigned from outside; this class never sets it.
     */
    public BasePolicyEnableLayout.TermsListener listener;

    /**
     * All five getters are called from this class's constructor, before subclass fields are
     * initialised, so implementations should return constant ids.
     */
    public abstract int getAgreeButtonResId();

    public abstract int getAgreedTitleResId();

    public abstract int getDisagreeLabelResId();

    public abstract int getLinkTitleResId();

    public abstract int getTermsContentResId();

    public BasePolicyDisableLayout(final BasePolicyChangeActivity basePolicyChangeActivity) {
        super(basePolicyChangeActivity, inflateBinding(basePolicyChangeActivity));
        getBinding().tvTerms1.setText(getAgreedTitleResId());
        getBinding().tvViewAgreementDetail.setText(getLinkTitleResId());
        getBinding().tvTerms2Title.setText(getDisagreeLabelResId());
        // The terms content is read as a raw string and parsed as HTML with the custom tag
        // handler, so any markup in the resource is rendered through that handler instead of being
        // passed to setText as a resource id.
        String string = getContext().getString(getTermsContentResId());
        getBinding().tvTerms2.setText(Html.fromHtml(ViewFinder.prepareHtml(string), null, new HtmlTagHandler()));
        getBinding().tvOk.setText(getAgreeButtonResId());
        getBinding().tvViewAgreementDetail.setOnClickListener(new ClickListenerWrapper(27, this));
        // The checkbox, description and OK listeners are given the binding, and the OK and
        // detail-link listeners also receive this layout.
        final PolicyDisableBinding policyDisableBinding = getBinding();
        policyDisableBinding.cbTerms.setOnCheckedChangeListener(new CheckedChangeListener(1, policyDisableBinding));
        policyDisableBinding.tvTermsDesc.setOnClickListener(new ButtonClickListener(0, policyDisableBinding));
        policyDisableBinding.tvOk.setOnClickListener(new ClearClickListener(policyDisableBinding, 17, this));
        // Agreement-changed events are delivered on the main thread, so the consumer runs where
        // view updates are allowed.
        StoryRetrofit.instance.observe(AgreementChangedEvent.class).observeOnMain().subscribe(new BusEventConsumer());
    }

    // Inflates the guide layout and binds its views; fails when a required view is missing.
    private static PolicyDisableBinding inflateBinding(final BasePolicyChangeActivity basePolicyChangeActivity) {
        LayoutInflater inflater = LayoutInflater.from(basePolicyChangeActivity);
        // Every disable screen, whatever its policy, inflates this same layout; with no parent
        // given, the root comes back unattached.
        View view = inflater.inflate(R.layout.location_policy_disable_guide_activity, null, false);
        // id always holds the view about to be looked up, so a failed lookup makes the exception
        // name the first missing view; if tv_ok is absent, for example, the message ends with its
        // resource name.
        int id = R.id.cb_terms;
        CheckBox cbTerms = (CheckBox) ViewFinder.findChildViewById(R.id.cb_terms, view);
        if (cbTerms != null) {
            id = R.id.ll_terms_2;
            if ((LinearLayout) ViewFinder.findChildViewById(R.id.ll_terms_2, view) != null) {
                id = R.id.rl_terms_1;
                if ((RelativeLayout) ViewFinder.findChildViewById(R.id.rl_terms_1, view) != null) {
                    // The root of the layout must itself be a ScrollView; anything else fails here
                    // with a ClassCastException, not the missing-view exception.
                    ScrollView root = (ScrollView) view;
                    id = R.id.tv_ok;
                    TextView tvOk = (TextView) ViewFinder.findChildViewById(R.id.tv_ok, view);
                    if (tvOk != null) {
                        id = R.id.tv_terms_1;
                        TextView tvTerms1 = (TextView) ViewFinder.findChildViewById(R.id.tv_terms_1, view);
                        if (tvTerms1 != null) {
                            id = R.id.tv_terms_2;
                            TextView tvTerms2 = (TextView) ViewFinder.findChildViewById(R.id.tv_terms_2, view);
                            if (tvTerms2 != null) {
                                id = R.id.tv_terms_2_title;
                                TextView tvTerms2Title = (TextView) ViewFinder.findChildViewById(R.id.tv_terms_2_title, view);
                                if (tvTerms2Title != null) {
                                    id = R.id.tv_terms_desc;
                                    TextView tvTermsDesc = (TextView) ViewFinder.findChildViewById(R.id.tv_terms_desc, view);
                                    if (tvTermsDesc != null) {
                                        id = R.id.tv_view_agreement_detail;
                                        TextView tvViewAgreementDetail = (TextView) ViewFinder.findChildViewById(R.id.tv_view_agreement_detail, view);
                                        if (tvViewAgreementDetail != null) {
                                            id = R.id.v_divider_2;
                                            View vDivider2 = ViewFinder.findChildViewById(R.id.v_divider_2, view);
                                            if (vDivider2 != null) {
                                                return new PolicyDisableBinding(root, cbTerms, tvOk, tvTerms1, tvTerms2,
                                                        tvTerms2Title, tvTermsDesc, tvViewAgreementDetail, vDivider2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the name comes from the id set just
        // before that lookup.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
