/*
 * Binds the message-receiving settings screen: a toggle row whose icon's selected state stands for
 * messaging on or off, two radio buttons that choose between receiving from everyone or from
 * friends only, and a row leading to block management. The constructor copies the stored
 * Preferences into these views. Clicks only report changes through the optional Listener; this
 * class does not write Preferences. The receive-options panel is shown only while the icon is
 * selected, and onClick re-runs the visibility update after every click it handles, so the panel
 * follows the toggle.
 */
package com.kakao.story.ui.layout.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.kakao.story.R;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.ui.layout.BaseLayout;

import binding.MessageSettingBinding;

import views.ViewFinder;

/**
 * 메시지 수신 설정 화면
 */
public final class MessageSettingLayout extends BaseLayout<MessageSettingBinding> implements View.OnClickListener {
    /**
     * This field is public and is set after construction. Until it is assigned, clicks still
     * update the views but notify no one.
     */
    public Listener listener;

    public MessageSettingLayout(Context context) {
        super(context, inflateBinding(context));

        getBinding().rbRecvAll.setOnClickListener(this);
        getBinding().rbRecvFriends.setOnClickListener(this);
        getBinding().llUsedMessage.setOnClickListener(this);
        // Block management uses its own lambda rather than onClick, so this click does not re-run
        // the visibility update.
        getBinding().rlBlockUserManagement.setOnClickListener(view -> {
            if (listener != null) {
                listener.onGoToBlockUserManagement();
            }
        });

        // When messaging is active, the stored recvAll flag picks which radio button starts
        // checked. When messaging is inactive, only the friends button is unchecked, and the
        // everyone button keeps whatever state the layout gave it.
        if (Preferences.getInstance().messageActive) {
            getBinding().ivUsedMessage.setSelected(true);
            if (Preferences.getInstance().recvAll) {
                getBinding().rbRecvAll.setChecked(true);
            } else {
                getBinding().rbRecvFriends.setChecked(true);
            }
        } else {
            getBinding().ivUsedMessage.setSelected(false);
            getBinding().rbRecvFriends.setChecked(false);
        }

        // Must run after the icon's selected state is set, because the panel's visibility is
        // derived from it.
        updateReceiveSettingVisibility();
    }

    /**
     * Checks the required views in order and keeps the ID under test in i, so the exception names
     * the first missing one. The radio group is checked for presence only and is not stored in the
     * binding.
     */
    private static MessageSettingBinding inflateBinding(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.message_setting_activity, null, false);
        int i = R.id.iv_used_message;
        ImageView ivUsedMessage = ViewFinder.find(R.id.iv_used_message, root);
        if (ivUsedMessage != null) {
            i = R.id.ll_receive_setting;
            LinearLayout llReceiveSetting = ViewFinder.find(R.id.ll_receive_setting, root);
            if (llReceiveSetting != null) {
                i = R.id.ll_used_message;
                LinearLayout llUsedMessage = ViewFinder.find(R.id.ll_used_message, root);
                if (llUsedMessage != null) {
                    i = R.id.rb_recv_all;
                    RadioButton rbRecvAll = ViewFinder.find(R.id.rb_recv_all, root);
                    if (rbRecvAll != null) {
                        i = R.id.rb_recv_friends;
                        RadioButton rbRecvFriends = ViewFinder.find(R.id.rb_recv_friends, root);
                        if (rbRecvFriends != null) {
                            i = R.id.rg_receive_setting;
                            if (((RadioGroup) ViewFinder.find(R.id.rg_receive_setting, root)) != null) {
                                i = R.id.rl_block_user_management;
                                LinearLayout rlBlockUserManagement = ViewFinder.find(R.id.rl_block_user_management, root);
                                if (rlBlockUserManagement != null) {
                                    return new MessageSettingBinding((ScrollView) root, ivUsedMessage, llReceiveSetting, llUsedMessage, rbRecvAll,
                                            rbRecvFriends, rlBlockUserManagement);
                                }
                            }
                        }
                    }
                }
            }
        }
        String name = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public final void updateReceiveSettingVisibility() {
        // Visibility is derived only from the icon's selected state: selected shows the panel, and
        // unselected removes it from layout with GONE.
        getBinding().llReceiveSetting.setVisibility(getBinding().ivUsedMessage.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_used_message:
                // Flips the toggle before notifying, so the listener receives the new state. For
                // example, an unselected icon becomes selected and onMessageActive(true) is sent.
                getBinding().ivUsedMessage.setSelected(!getBinding().ivUsedMessage.isSelected());
                if (listener != null) {
                    listener.onMessageActive(getBinding().ivUsedMessage.isSelected());
                }

                // Re-checks a radio button from the stored recvAll flag, restoring the saved
                // choice whenever messaging is toggled, even if the panel is about to be hidden.
                if (Preferences.getInstance().recvAll) {
                    getBinding().rbRecvAll.setChecked(true);
                } else {
                    getBinding().rbRecvFriends.setChecked(true);
                }
                break;
            // Radio clicks only report the choice: true means everyone, false means friends only.
            case R.id.rb_recv_all:
                if (listener != null) {
                    listener.onMessageRecvChange(true);
                }
                break;
            case R.id.rb_recv_friends:
                if (listener != null) {
                    listener.onMessageRecvChange(false);
                }
                break;
        }
        // Runs for every click routed here, including IDs that no case matches.
        updateReceiveSettingVisibility();
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public interface Listener {
        void onMessageActive(boolean b);

        void onMessageRecvChange(boolean isRecvAll);

        void onGoToBlockUserManagement();
    }
}
