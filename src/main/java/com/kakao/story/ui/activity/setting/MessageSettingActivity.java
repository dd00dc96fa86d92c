/*
 * Builds the message settings screen and sends the user's changes to the server. onCreate inflates
 * the layout, finds each required child view, and wraps them in a binding and a
 * MessageReceiveSettingView. It then wires the click listeners and sets the initial icon and radio
 * state from UserSettingPreference. The view reports user actions through the
 * MessageReceiveListener callbacks. These either open the block list or send a profile-settings
 * update, and the update's success handler writes the new values into UserSettingPreference, both
 * in memory and in storage.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Intent;
import androidx.viewbinding.ViewBindings;
import com.kakao.story.ui.userblock.UserBlockActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ProfileApi;
import app.feed.activity.ViewClickDispatcher;
import app.setting.privacy.MessageReceiveSettingView;
import binding.MessageSettingBinding;

import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

@PageCodeTag(LogPageType.SettingNewsFeedMenu)
public final class MessageSettingActivity extends ToolbarFragmentActivity implements MessageReceiveSettingView.MessageReceiveListener {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.message_setting_activity, null, false);
        // Each lookup first stores its ID in i10, so the exception at the end names the missing
        // view. For example, a layout without rb_recv_all leaves i10 at that ID, and the message
        // reports it.
        int i10 = R.id.iv_used_message;
        ImageView imageView = ViewBindings.findChildViewById(inflate, i10);
        if (imageView != null) {
            i10 = R.id.ll_receive_setting;
            LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, i10);
            if (linearLayout != null) {
                i10 = R.id.ll_used_message;
                LinearLayout linearLayout2 = ViewBindings.findChildViewById(inflate, i10);
                if (linearLayout2 != null) {
                    i10 = R.id.rb_recv_all;
                    RadioButton radioButton = ViewBindings.findChildViewById(inflate, i10);
                    if (radioButton != null) {
                        i10 = R.id.rb_recv_friends;
                        RadioButton radioButton2 = ViewBindings.findChildViewById(inflate, i10);
                        if (radioButton2 != null) {
                            // The radio group is only checked for presence and is not passed to
                            // the binding. Its ID goes into i10 only on the failure branch.
                            RadioGroup radioGroup = ViewBindings.findChildViewById(inflate, R.id.rg_receive_setting);
                            if (radioGroup != null) {
                                i10 = R.id.rl_block_user_management;
                                LinearLayout linearLayout3 = ViewBindings.findChildViewById(inflate, i10);
                                if (linearLayout3 != null) {
                                    // The inflated layout's root is cast to ScrollView and becomes
                                    // the binding's root view.
                                    ScrollView scrollView = (ScrollView) inflate;
                                    MessageSettingBinding messageSettingBinding = new MessageSettingBinding(scrollView, imageView, linearLayout, linearLayout2, radioButton, radioButton2, linearLayout3);
                                    MessageReceiveSettingView messageReceiveSettingView = new MessageReceiveSettingView(this, messageSettingBinding);
                                    MessageSettingBinding mBinding2 = messageReceiveSettingView.getBinding();
                                    RadioButton radioButton3 = mBinding2.rbRecvAll;
                                    radioButton3.setOnClickListener(messageReceiveSettingView);
                                    RadioButton radioButton4 = mBinding2.rbRecvFriends;
                                    radioButton4.setOnClickListener(messageReceiveSettingView);
                                    mBinding2.llUsedMessage.setOnClickListener(messageReceiveSettingView);
                                    mBinding2.rlBlockUserManagement.setOnClickListener(new ViewClickDispatcher(1, messageReceiveSettingView));
                                    // The initial state mirrors the stored flags. When messaging
                                    // is active, the icon is selected and one radio button is
                                    // checked: all if messageAllSendable is true, otherwise
                                    // friends. When messaging is inactive, the icon is deselected
                                    // and the friends button is unchecked.
                                    if (UserSettingPreference.getInstance().messageActive) {
                                        mBinding2.ivUsedMessage.setSelected(true);
                                        if (UserSettingPreference.getInstance().messageAllSendable) {
                                            radioButton3.setChecked(true);
                                        } else {
                                            radioButton4.setChecked(true);
                                        }
                                    } else {
                                        mBinding2.ivUsedMessage.setSelected(false);
                                        radioButton4.setChecked(false);
                                    }
                                    // Called only after the stored state has been applied to the
                                    // icon and the radio buttons.
                                    messageReceiveSettingView.updateReceiveSetting();
                                    // The activity becomes the view's listener only after the
                                    // initial setup, and from then on it receives the user's
                                    // actions.
                                    messageReceiveSettingView.listener = this;
                                    setContentView(messageReceiveSettingView.getView());
                                    return;
                                }
                            } else {
                                i10 = R.id.rg_receive_setting;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required lookup returned null. getResourceName turns the ID left in i10
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i10)));
    }

    @Override
    public void onGoToBlockUserManagement() {
        // Opens the user block list as a separate activity.
        startActivity(new Intent(this, UserBlockActivity.class));
    }

    @Override
    public void onMessageActive(final boolean active) {
        // A fresh ProfileApi client is created from the shared Retrofit instance on every call.
        Object create = StoryApi.apiRetrofit.create(ProfileApi.class);
        // Only the message-active argument carries a value, and every other setting is passed as
        // null.
        ProfileApi.updateProfileSettings$default((ProfileApi) create, null, null, null, null, null, null, null, null, null, null, null, null, Boolean.valueOf(active), null, 12287).enqueue(new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void v10) {
                // Only the success path updates local state: the in-memory messageActive field and
                // the persisted "message_active" key.
                UserSettingPreference preference = UserSettingPreference.getInstance();
                preference.messageActive = active;
                preference.putBoolean("message_active", active);
            }
        });
    }

    @Override
    public void onMessageRecvChange(final boolean setRecvAll) {
        Object create = StoryApi.apiRetrofit.create(ProfileApi.class);
        // Sends the chosen receive scope together with messaging active set to TRUE, so choosing a
        // scope also turns messaging on.
        ProfileApi.updateProfileSettings$default((ProfileApi) create, null, null, null, null, null, Boolean.valueOf(setRecvAll), null, null, null, null, null, null, Boolean.TRUE, null, 12255).enqueue(new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void v10) {
                // On success, messageActive becomes true and messageAllSendable takes setRecvAll.
                // Both are stored in memory and under their storage keys.
                UserSettingPreference preference = UserSettingPreference.getInstance();
                preference.messageActive = true;
                preference.putBoolean("message_active", true);
                UserSettingPreference preference2 = UserSettingPreference.getInstance();
                preference2.messageAllSendable = setRecvAll;
                preference2.putBoolean("message_all_sendable", setRecvAll);
            }
        });
    }
}
