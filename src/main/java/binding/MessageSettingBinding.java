/*
 * Holds the message setting screen's views, each supplied by the caller through the public
 * constructor, with no lookup or null check here. Four of the views are also exposed under a
 * second name.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of message_setting_activity: the views its callers read, found by id.
 */
public final class MessageSettingBinding implements ViewBinding {
    public final View rootView;
    public final ImageView ivUsedMessage;
    public final LinearLayout llReceiveSetting;
    public final LinearLayout llUsedMessage;
    public final RadioButton rbRecvAll;
    public final RadioButton rbRecvFriends;
    public final LinearLayout rlBlockUserManagement;
    // The same views under the names MessageReceiveSettingView reads
    public final ImageView messageToggle;
    public final LinearLayout receiveSettingLayout;
    public final RadioButton recvAllRadio;
    public final RadioButton recvFriendsRadio;

    public MessageSettingBinding(View rootView, ImageView ivUsedMessage, LinearLayout llReceiveSetting,
            LinearLayout llUsedMessage, RadioButton rbRecvAll, RadioButton rbRecvFriends,
            LinearLayout rlBlockUserManagement) {
        this.rootView = rootView;
        this.ivUsedMessage = ivUsedMessage;
        this.llReceiveSetting = llReceiveSetting;
        this.llUsedMessage = llUsedMessage;
        this.rbRecvAll = rbRecvAll;
        this.rbRecvFriends = rbRecvFriends;
        this.rlBlockUserManagement = rlBlockUserManagement;
        // Each alias field holds the same object as its original (messageToggle is ivUsedMessage,
        // and so on). A change made through either name is visible through the other, and because
        // the fields are final, each pair stays linked.
        this.messageToggle = ivUsedMessage;
        this.receiveSettingLayout = llReceiveSetting;
        this.recvAllRadio = rbRecvAll;
        this.recvFriendsRadio = rbRecvFriends;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
