/*
 * Policy change view for the event agreement; its creator supplies the resource ids. Agreement
 * text comes from the model's short events agreement with HTML tags, or else from the default
 * event content resource. It has no observer, and its event bus hooks are empty.
 */
package app.policy.ui;

import com.kakao.story.R;
import com.kakao.story.data.model.AgreementModel;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EventPolicyChangeView extends PolicyChangeView {
    @Override
    public final String getAgreementContent(AgreementModel result) {
        String contentString = null;

        if (result != null) {
            contentString = result.getShortenEventsAgreementWithHtmlTags();
        }

        // Covers both a null model and a model that lacks the text, so the method never returns
        // null.
        if (contentString == null) {
            contentString = getContext().getString(R.string.default_policy_content_allow_event_agreed);
            Intrinsics.checkNotNullExpressionValue(contentString, "getString(...)");
        }

        return contentString;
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

    public EventPolicyChangeView(BasePolicyChangeActivity context, int confirmButtonResId,
            int linkTitleResId, int contentResId, int disagreeButtonResId) {
        super(context, confirmButtonResId, linkTitleResId, contentResId, disagreeButtonResId);
    }
}
