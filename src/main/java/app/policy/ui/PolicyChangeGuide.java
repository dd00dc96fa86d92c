/*
 * Base screen for guides that let the user withdraw a policy agreement. The constructor inflates
 * the guide layout into a TermsBinding and fills every text from the resource ids that subclasses
 * return. It then wires the link, checkbox, description and disagree controls to shared listener
 * classes with int codes, and starts an agreement request. The abstract getters are called during
 * construction, before any subclass field is set, so subclasses answer them with constants.
 */
package app.policy.ui;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;
import com.kakao.story.ui.widget.MediumTagHandler;

import app.api2.StoryApi;
import app.ui.binding.TermsBinding;
import kotlin.jvm.internal.Intrinsics;
import app.click.DispatchClickListener;
import compound.CheckedChangeDispatcher;
import app.ui.dispatch.ClickDispatcher;
import app.feed.ui.BaseLayout;
import app.clicks.ClickRouter;
import app.api3.AgreementService;
import kotlin.text.StringsKt;

public abstract class PolicyChangeGuide extends BaseLayout<TermsBinding> {
    /**
     * Starts null; the constructor does not set it.
     */
    public PolicyChangeView.PolicyChangeListener listener;

    public PolicyChangeGuide(final BasePolicyChangeActivity activity) {
        // createBinding is static so the binding can be built before super runs; inflation throws
        // if the layout lacks a required view.
        super(activity, createBinding(activity));
        final TermsBinding binding = getBinding();
        // Binding field names do not match the layout ids; okText holds tv_terms_1, as mapped in
        // createBinding.
        binding.okText.setText(getDescriptionResId());

        final int linkTitleResId = getLinkTitleResId();
        final TextView viewAgreementDetail = binding.viewAgreementDetail;
        viewAgreementDetail.setText(linkTitleResId);

        binding.terms1Title.setText(getConfirmButtonResId());
        // The content is parsed as HTML so the resource can carry markup; newlines are replaced
        // with <br> first, since HTML parsing would otherwise collapse them.
        final String content = getContext().getString(getContentResId());
        Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
        final String s = StringsKt.replace(content, "\n", "<br>", false);
        final MediumTagHandler mediumTagHandler = new MediumTagHandler();
        final Spanned spanned = Html.fromHtml(s, null, mediumTagHandler);
        binding.terms1Text.setText(spanned);

        binding.disagreeRightDesc.setText(getDisagreeButtonResId());
        // Each listener gets an int code and the object it works on: the guide itself for the link
        // and the disagree label, and the binding for the checkbox and description.
        viewAgreementDetail.setOnClickListener(new ClickRouter(29, this));

        final TermsBinding binding1 = getBinding();
        binding1.termsCheckBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(1, binding1));
        binding1.terms1Desc.setOnClickListener(new DispatchClickListener(1, binding1));
        binding1.disagreeRightDesc.setOnClickListener(new ClickDispatcher(binding1, 18, this));

        // enqueue sends the request asynchronously, so every text above is already set when its
        // callback fires.
        StoryApi.apiRetrofit.create(AgreementService.class).getAgreement().enqueue(new AgreementApiCallback());
    }

    /**
     * Looks up each required child in turn and stores its id in i before each lookup, so the
     * exception can name the view that was missing.
     */
    private static TermsBinding createBinding(BasePolicyChangeActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        // Inflated without a parent; the root is later cast to ScrollView.
        View inflate = inflater.inflate(R.layout.location_policy_disable_guide_activity,
                null, false);
        int i = R.id.cb_terms;

        final CheckBox checkBox = ViewBindings.findChildViewById(inflate, R.id.cb_terms);
        ScrollView scrollView;
        TextView disagreeRightDesc;
        TextView okText;
        TextView terms1Text;
        TextView terms1Title;
        TextView terms1Desc;
        TextView viewAgreementDetail;
        View dividerView;
        // Breaking out of this labeled block means every view was found; falling through to its
        // end reaches the throw.
        ids: {
            if (checkBox != null) {
                i = R.id.ll_terms_2;
                // ll_terms_2 and rl_terms_1 are only checked for presence; the binding keeps no
                // reference to them.
                if ((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_terms_2) != null) {
                    i = R.id.rl_terms_1;
                    if ((RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.rl_terms_1) != null) {
                        scrollView = (ScrollView) inflate;
                        i = R.id.tv_ok;
                        // Binding names differ from the ids: tv_ok becomes disagreeRightDesc,
                        // tv_terms_1 becomes okText, tv_terms_2 becomes terms1Text and
                        // tv_terms_2_title becomes terms1Title.
                        disagreeRightDesc = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_ok);
                        if (disagreeRightDesc != null) {
                            i = R.id.tv_terms_1;
                            okText = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_terms_1);
                            if (okText != null) {
                                i = R.id.tv_terms_2;
                                terms1Text = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_terms_2);
                                if (terms1Text != null) {
                                    i = R.id.tv_terms_2_title;
                                    terms1Title = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_terms_2_title);
                                    if (terms1Title != null) {
                                        i = R.id.tv_terms_desc;
                                        terms1Desc = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_terms_desc);
                                        if (terms1Desc != null) {
                                            i = R.id.tv_view_agreement_detail;
                                            viewAgreementDetail = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_view_agreement_detail);
                                            if (viewAgreementDetail != null) {
                                                i = R.id.v_divider_2;
                                                dividerView = ViewBindings.findChildViewById(inflate, R.id.v_divider_2);
                                                if (dividerView != null) {
                                                    break ids;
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
            // Example: if tv_terms_desc is absent, i holds R.id.tv_terms_desc, and the message
            // ends with that id's resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        return new TermsBinding(scrollView, checkBox, disagreeRightDesc, okText, terms1Text, terms1Title, terms1Desc, viewAgreementDetail, dividerView);
    }

    /**
     * Each getter returns a string resource id read by the constructor: link title for
     * viewAgreementDetail, disagree for disagreeRightDesc, content for terms1Text, confirm for
     * terms1Title and description for okText.
     */
    public abstract int getLinkTitleResId();
    public abstract int getDisagreeButtonResId();
    public abstract int getContentResId();
    public abstract int getConfirmButtonResId();
    public abstract int getDescriptionResId();
}
