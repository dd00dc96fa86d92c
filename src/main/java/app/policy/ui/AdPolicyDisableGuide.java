/*
 * Supplies the string resources that PolicyChangeGuide's constructor reads to build the guide for
 * turning off the advertising-information agreement. The confirm and disagree slots share one
 * label. It reports no observer, and its event bus hooks do nothing.
 */
package app.policy.ui;

import com.kakao.story.R;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;

public final class AdPolicyDisableGuide extends PolicyChangeGuide {
    @Override
    public final int getLinkTitleResId() {
        return R.string.link_title_view_terms;
    }

    @Override
    public final int getDisagreeButtonResId() {
        return R.string.title_agree_ad_information_disable;
    }

    @Override
    public final int getContentResId() {
        return R.string.content_when_allow_event_disagreed;
    }

    @Override
    public final int getConfirmButtonResId() {
        return R.string.title_agree_ad_information_disable;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final int getDescriptionResId() {
        return R.string.title_and_desc_already_allow_event_agreed;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * The superclass constructor calls the getters above before this body runs, so they return
     * constants only.
     */
    public AdPolicyDisableGuide(final BasePolicyChangeActivity activity) {
        super(activity);
    }
}
