/*
 * Message-receive settings screen. A toggle turns messaging on or off, and two radio buttons
 * choose whether messages come from everyone or only from friends. Clicks are routed by view id to
 * the optional listener. After every click, the radio options layout is shown only while the
 * toggle is selected. The toggle state lives in the image view's selected flag.
 */
package app.setting.privacy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;

import binding.MessageSettingBinding;
import app.feed.ui.BaseLayout;
import kotlin.jvm.internal.Intrinsics;

public final class MessageReceiveSettingView extends BaseLayout<MessageSettingBinding> implements View.OnClickListener {
    /**
     * May be null; each call through it is null-checked.
     */
    public MessageReceiveListener listener;

    public interface MessageReceiveListener {
        void onGoToBlockUserManagement();

        void onMessageActive(boolean active);

        void onMessageRecvChange(boolean all);
    }

    public MessageReceiveSettingView(Context context, MessageSettingBinding binding) {
        super(context, binding);
    }

    /**
     * Shows the receive options while the toggle image is selected and removes them from the
     * layout otherwise.
     */
    public final void updateReceiveSetting() {
        View receiveSettingLayout = getBinding().receiveSettingLayout;
        Intrinsics.checkNotNullExpressionValue(receiveSettingLayout, "llReceiveSetting");
        receiveSettingLayout.setVisibility(getBinding().messageToggle.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        switch (v.getId()) {
            case R.id.ll_used_message: {
                MessageSettingBinding binding = getBinding();
                ImageView imageView = binding.messageToggle;
                // The flag flips first, so the listener gets the new state: unselected becomes
                // selected and onMessageActive(true) is sent.
                imageView.setSelected(!imageView.isSelected());
                MessageReceiveListener messageReceiveListener = this.listener;
                if (messageReceiveListener != null) {
                    messageReceiveListener.onMessageActive(binding.messageToggle.isSelected());
                }
                // The radio choice is reset from the stored setting: messageAllSendable true
                // checks "all", false checks "friends".
                if (UserSettingPreference.getInstance2().messageAllSendable) {
                    binding.recvAllRadio.setChecked(true);
                    break;
                }
                binding.recvFriendsRadio.setChecked(true);
                break;
            }
            // The radio taps report only the choice and leave the toggle unchanged.
            case R.id.rb_recv_all: {
                MessageReceiveListener messageReceiveListener = this.listener;
                if (messageReceiveListener != null) {
                    messageReceiveListener.onMessageRecvChange(true);
                }
                break;
            }
            case R.id.rb_recv_friends: {
                MessageReceiveListener messageReceiveListener = this.listener;
                if (messageReceiveListener != null) {
                    messageReceiveListener.onMessageRecvChange(false);
                }
                break;
            }
            default:
                break;
        }
        // Runs for every id, unknown ones included, so the options layout always matches the
        // toggle.
        updateReceiveSetting();
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
