/*
 * Shows a checkbox inside a scroll view for the account's talk-birthday setting. The box is seeded
 * from the stored account, and changes are reported through a TalkBirthdayCheckListener built on
 * this view. The view has no observers and empty event-bus hooks.
 */
package app.setting.privacy;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import app.ui.binding.ScrollCheckBoxHolder;

import com.kakao.story.data.model.AccountModel;

import app.prefs.AccountPreference;
import app.feed.ui.BaseLayout;

/**
 * 생일 공개설정 토글 뷰
 */

public final class BirthdayToggleView extends BaseLayout<ScrollCheckBoxHolder> {
    public OnTalkBirthdayListener listener;

    public BirthdayToggleView(Context context, ScrollCheckBoxHolder binding) {
        super(context, binding);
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

    /**
     * The checked state comes from AccountPreference's stored account rather than the model
     * argument, and defaults to unchecked when no account is stored.
     */
    public final void bindBirthdayState(AccountModel model) {
        ScrollCheckBoxHolder holder = getBinding();
        holder.scrollView.setVisibility(View.VISIBLE);
        AccountModel accountModel = AccountPreference.Companion.getInstance().getAccount();
        boolean isBirthdayActive = false;
        if (accountModel != null) {
            isBirthdayActive = accountModel.isTalkBirthdayActive();
        }

        CompoundButton checkBox = holder.checkBox;
        // On a first bind, setChecked runs before any change listener is set, so seeding the state
        // raises no callback. Each later call replaces the listener with a new one.
        checkBox.setChecked(isBirthdayActive);
        checkBox.setOnCheckedChangeListener(new TalkBirthdayCheckListener(this));
    }


    public interface OnTalkBirthdayListener {
        void onTalkBirthdayActive(boolean isChecked);
    }

}
