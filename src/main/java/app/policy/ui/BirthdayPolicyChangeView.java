/*
 * Policy change view for the birthday alarm and content suggestion agreement. It fixes the title,
 * link and default content strings, and passes 0 so the disagree label keeps its layout text. It
 * supplies the short birthday agreement from the server model, with a resource fallback. It can
 * also end agreement by asking the listener to finish with a result instead of calling
 * onTermsAgreed.
 */
package app.policy.ui;

import com.kakao.story.R;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.policy.BirthdayPolicyChangeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BirthdayPolicyChangeView
        extends PolicyChangeView {
    /**
     * When true, agreeing calls onAgreedAndNeedFinishWithResultOk instead of the superclass's
     * onTermsAgreed path.
     */
    public final boolean resultOkOnAgree;

    /**
     * Runs the null check inside the super(...) argument, because Java allows no statement before
     * the superclass call.
     */
    private static BirthdayPolicyChangeActivity checkActivity(
            final BirthdayPolicyChangeActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    public BirthdayPolicyChangeView(final BirthdayPolicyChangeActivity context,
            final boolean resultOkOnAgree) {
        super(checkActivity(context),
                R.string.title_agree_birthday_alarm_and_content_suggest,
                R.string.link_title_view_terms,
                R.string.default_policy_content_birthday_agreed, 0);
        this.resultOkOnAgree = resultOkOnAgree;
    }

    @Override
    public final String getAgreementContent(final AgreementModel result) {
        String agreementBirthContent;
        // A null model and a model without short birthday text both fall back to the default
        // resource.
        if (result == null || (agreementBirthContent = result.getShortenBirthAgreement()) == null) {
            agreementBirthContent = getContext().
                    getString(R.string.default_policy_content_birthday_agreed);
            Intrinsics.checkNotNullExpressionValue(agreementBirthContent, "getString(...)");
        }
        return agreementBirthContent;
    }

    @Override
    public final void onAgreeClicked() {
        if (this.resultOkOnAgree) {
            PolicyChangeListener listener = this.listener;
            if (listener != null) {
                listener.onAgreedAndNeedFinishWithResultOk();
            }
            // Returning here skips super.onAgreeClicked, so the listener never receives both calls
            // for one click.
            return;
        }
        super.onAgreeClicked();
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
