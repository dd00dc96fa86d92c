/*
 * Supplies the string resources that PolicyChangeGuide's constructor reads to build the guide for
 * disabling the location agreement. It gives one label for both confirm and disagree, plus a
 * detail link title, content and a description. It reports no observer, and its event bus hooks
 * are empty.
 */
package app.policy.ui;

import com.kakao.story.R;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;

public final class LocationPolicyDisableGuide extends PolicyChangeGuide {
    @Override
    public final int getLinkTitleResId() {
        return R.string.text_for_view_agreement_detail;
    }

    @Override
    public final int getDisagreeButtonResId() {
        return R.string.label_for_disable_location_agreement;
    }

    @Override
    public final int getContentResId() {
        return R.string.message_for_disable_location_agreement_content;
    }

    @Override
    public final int getConfirmButtonResId() {
        return R.string.label_for_disable_location_agreement;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final int getDescriptionResId() {
        return R.string.label_for_view_agreement_detail;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * PolicyChangeGuide calls the getters above from its own constructor, before this body runs.
     */
    public LocationPolicyDisableGuide(final BasePolicyChangeActivity activity) {
        super(activity);
    }
}
