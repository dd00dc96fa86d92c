/*
 * Base screen for agreeing to a policy. The constructor inflates a LocationPolicyGuideBinding and
 * fills the title, link and content text from resource ids. It attaches listeners to the
 * description, checkbox, OK text and link, then requests the current agreement so
 * AgreementDescriptionCallback can swap in text from getAgreementContent. onAgreeClicked forwards
 * the agreement to the listener if one is set, and subclasses may override it.
 */
package app.policy.ui;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;
import com.kakao.story.ui.widget.MediumTagHandler;

import app.api2.StoryApi;
import app.ui.binding.LocationPolicyGuideBinding;
import kotlin.jvm.internal.Intrinsics;
import app.click.DispatchClickListener;
import app.feed.activity.ActivityClickListener;
import app.ui.click.ClickDispatcher3;
import app.feed.ui.BaseLayout;
import app.api3.AgreementService;
import kotlin.text.StringsKt;

public abstract class PolicyChangeView extends BaseLayout<LocationPolicyGuideBinding> {
    /**
     * Starts null; onAgreeClicked does nothing while it is unset.
     */
    public PolicyChangeListener listener;

    public PolicyChangeView(BasePolicyChangeActivity context, int confirmButtonResId,
            int linkTitleResId, int contentResId, int disagreeButtonResId) {
        super(context, createBinding(context));

        LocationPolicyGuideBinding binding = getBinding();
        binding.terms1Title.setText(confirmButtonResId);
        TextView viewAgreementDetail = binding.viewAgreementDetail;
        viewAgreementDetail.setText(linkTitleResId);
        String content = context.getString(contentResId);
        Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
        String html = StringsKt.replace(content, "\n", "<br>", false);
        MediumTagHandler mediumTagHandler = new MediumTagHandler();
        Spanned terms = Html.fromHtml(html, null, mediumTagHandler);
        binding.terms1Text.setText(terms);

        // 0 means no label, so the disagree text stays as the layout defines it.
        if (disagreeButtonResId != 0) {
            binding.disagreeRightDesc.setText(disagreeButtonResId);
        }

        // Keeps okText selected exactly when the terms checkbox is checked.
        final PolicyCheckChangeListener policyCheckChangeListener
                = new PolicyCheckChangeListener(binding, this);

        ActivityClickListener gotoAgreementDetailListener
                = new ActivityClickListener(3, binding);

        binding.terms1Desc.setOnClickListener(gotoAgreementDetailListener);

        binding.termsCheckBox.setOnCheckedChangeListener(policyCheckChangeListener);

        ClickDispatcher3 okClickDispatcher
                = new ClickDispatcher3(binding, 14, this);
        binding.okText.setOnClickListener(okClickDispatcher);

        // The content set above shows until the request succeeds. The callback then overwrites
        // terms1Text with the subclass's agreement text, for which the subclasses here supply
        // resource fallbacks.
        StoryApi.apiRetrofit.create(AgreementService.class).getAgreement().
                enqueue(new AgreementDescriptionCallback(binding, this));

        viewAgreementDetail.setOnClickListener(new DispatchClickListener(2, this));

    }

    private static LocationPolicyGuideBinding createBinding(BasePolicyChangeActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        LocationPolicyGuideBinding inflate = LocationPolicyGuideBinding.inflate(from);
        return inflate;
    }

    /**
     * Called by AgreementDescriptionCallback with the response model; newlines in the result
     * become <br> before display.
     */
    public abstract String getAgreementContent(AgreementModel agreementModel);

    public void onAgreeClicked() {
        PolicyChangeListener listener;
        listener = this.listener;
        if (listener != null) {
            listener.onTermsAgreed();
        }
    }

    public interface PolicyChangeListener {
        void onGoToAgreementDetail();
        void onTermsAgreed();
        void onAgreedAndNeedFinishWithResultOk();
        void onTermsDisagreed();
    }
}
