/*
 * Shows a single checkbox for the talk birthday setting inside a scrolling screen. bindAccount
 * fills the checkbox from the current session's account and attaches a change listener only after
 * that, passing it this layout. The Listener interface declares onTalkBirthdayActive for reporting
 * a toggle.
 */
package com.kakao.story.ui.layout.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.activity.setting.TalkProfileLinkSettingActivity;
import com.kakao.story.ui.layout.BaseLayout;

import binding.TalkProfileLinkSettingBinding;

import account.AccountSession;

import callbacks.BirthdayCheckedListener;

import views.ViewFinder;

public final class TalkProfileLinkSettingLayout extends BaseLayout<TalkProfileLinkSettingBinding> {
    public Listener listener;

    public TalkProfileLinkSettingLayout(final TalkProfileLinkSettingActivity context) {
        super(context, inflateBinding(context));
    }

    /**
     * Four views are checked in order, with i holding the ID being checked so the exception names
     * the first missing one. Only the checkbox is kept in the binding; the other three are checked
     * for presence only.
     */
    private static TalkProfileLinkSettingBinding inflateBinding(final TalkProfileLinkSettingActivity context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.talk_profile_link_activity, null, false);
        int i = R.id.cb_talk_birthday_active;
        CheckBox cbTalkBirthdayActive = ViewFinder.find(R.id.cb_talk_birthday_active, root);
        if (cbTalkBirthdayActive != null) {
            i = R.id.ll_talk_birthday_active;
            if (((LinearLayout) ViewFinder.find(R.id.ll_talk_birthday_active, root)) != null) {
                i = R.id.rl_talk_birthday_active;
                if (((RelativeLayout) ViewFinder.find(R.id.rl_talk_birthday_active, root)) != null) {
                    i = R.id.tv_talk_birthday_active;
                    if (((TextView) ViewFinder.find(R.id.tv_talk_birthday_active, root)) != null) {
                        return new TalkProfileLinkSettingBinding((ScrollView) root, cbTalkBirthdayActive);
                    }
                }
            }
        }
        String name = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    public final void bindAccount(final AccountModel accountModel) {
        // Makes the root visible before the checkbox is filled in.
        this.getBinding().rootView.setVisibility(View.VISIBLE);
        AccountModel account = AccountSession.SessionInstance.get().getAccount();
        // The state is read from the session's account. With no account, the box is unchecked, and
        // it is checked only when the account's talk birthday flag is true.
        getBinding().cbTalkBirthdayActive.setChecked(account != null && account.isTalkBirthdayActive());
        // Attached after setChecked, so setting the initial state does not reach this new
        // listener.
        getBinding().cbTalkBirthdayActive.setOnCheckedChangeListener(new BirthdayCheckedListener(this));
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public interface Listener {
        void onTalkBirthdayActive(final boolean b);
    }
}
