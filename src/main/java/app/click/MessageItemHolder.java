/*
 * Inflates one row of the message list, keeps its views in fields, and holds the listener that
 * receives the row's actions; the row menu reaches that listener through MenuItemClickListener.
 * toggleCheck keeps a message's checked state and the check box in step and lets the listener veto
 * a change. The holder joins no event bus.
 */
package app.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.widget.CircleImageView;

import app.feed.ui.BaseLayout;
import app.ui.binding.MessageItemBinding;
import kotlin.jvm.internal.Intrinsics;

public final class MessageItemHolder extends BaseLayout<MessageItemBinding> {

    /**
     * Declared as MessageActionListener but filled from a
     * MessageListController.MessageListListener argument, so that type must extend this interface.
     */
    public final MessageActionListener listener;
    public final RelativeLayout itemLayout;
    public final CircleImageView profileThumb;
    public final TextView nameView;
    public final TextView summaryView;
    public final TextView createdView;
    public final ImageView bombView;
    public final ImageView newBadge;
    public final CheckBox checkBox;

    /**
     * The listener is checked for null inside inflateBinding, so a null listener fails before any
     * view is inflated.
     */
    public MessageItemHolder(final Context context, final MessageListController.MessageListListener listener) {
        super(context, inflateBinding(context, listener));
        this.listener = listener;
        final RelativeLayout rlItem = this.getBinding().rlItem;
        Intrinsics.checkNotNullExpressionValue(rlItem, "rlItem");
        this.itemLayout = rlItem;
        final CircleImageView ivProfileThm = this.getBinding().ivProfileThm;
        Intrinsics.checkNotNullExpressionValue(ivProfileThm, "ivProfileThm");
        this.profileThumb = ivProfileThm;
        final TextView tvProfileName = this.getBinding().tvProfileName;
        Intrinsics.checkNotNullExpressionValue(tvProfileName, "tvProfileName");
        this.nameView = tvProfileName;
        final TextView tvSummary = this.getBinding().tvSummary;
        Intrinsics.checkNotNullExpressionValue(tvSummary, "tvSummary");
        this.summaryView = tvSummary;
        final TextView tvCreatedAt = this.getBinding().tvCreatedAt;
        Intrinsics.checkNotNullExpressionValue(tvCreatedAt, "tvCreatedAt");
        this.createdView = tvCreatedAt;
        final ImageView ivBomb = this.getBinding().ivBomb;
        Intrinsics.checkNotNullExpressionValue(ivBomb, "ivBomb");
        this.bombView = ivBomb;
        final ImageView vNew = this.getBinding().vNew;
        Intrinsics.checkNotNullExpressionValue(vNew, "vNew");
        this.newBadge = vNew;
        final CheckBox cbCheckDeleteMessage = this.getBinding().cbCheckDeleteMessage;
        Intrinsics.checkNotNullExpressionValue(cbCheckDeleteMessage, "cbCheckDeleteMessage");
        this.checkBox = cbCheckDeleteMessage;
    }

    /**
     * canToggle is asked after the model already holds the new checked value, and a false answer
     * makes toggleCheck undo the change; the other methods receive the message an action applies
     * to.
     */
    public interface MessageActionListener {
        boolean canToggle(final MessageModel p0);

        void onCheck(final MessageModel p0);

        void onDelete(final MessageModel p0);

        void onOpen(final MessageModel p0);

        void onReply(final MessageModel p0);
    }

    /**
     * Call after the check box has changed state. The model first takes the box's new value, so
     * canToggle judges the change itself. On refusal the box is flipped back and its value copied
     * to the model again, so both end equal. Example: a tap checks the box, the model becomes
     * checked, canToggle returns false, and box and model both return to unchecked.
     */
    public final void toggleCheck(final MessageModel messageModel) {
        final CompoundButton checkBox = this.checkBox;
        messageModel.setChecked(checkBox.isChecked());
        // Revert the check box when the listener rejects the change
        if (!this.listener.canToggle(messageModel)) {
            checkBox.setChecked(!checkBox.isChecked());
            messageModel.setChecked(checkBox.isChecked());
        }
    }

    /**
     * hasObserver is false and both hooks are empty, so the row joins no event bus.
     */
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
     * Children are checked in a fixed order and id follows the current one, so the exception names
     * the first missing child. The root is cast to RelativeLayout and passed twice, as root and as
     * rlItem. llContent and rlProfile only have to exist; the binding does not receive them.
     */
    private static MessageItemBinding inflateBinding(Context context, MessageListController.MessageListListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        final LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        final View inflate = from.inflate(R.layout.message_item, null, false);
        int id = R.id.cb_check_delete_message;

        final CheckBox cbCheckDeleteMessage = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.cb_check_delete_message);
        if (cbCheckDeleteMessage != null) {
            id = R.id.iv_bomb;
            final ImageView ivBomb = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_bomb);
            if (ivBomb != null) {
                id = R.id.iv_profile_thm;
                final CircleImageView ivProfileThm = (CircleImageView) ViewBindings.findChildViewById(inflate, R.id.iv_profile_thm);
                if (ivProfileThm != null) {
                    id = R.id.ll_content;
                    final LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_content);
                    if (llContent != null) {
                        final RelativeLayout rlItem = (RelativeLayout) inflate;
                        id = R.id.rl_profile;
                        final RelativeLayout rlProfile = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.rl_profile);
                        if (rlProfile != null) {
                            id = R.id.tv_created_at;
                            final TextView tvCreatedAt = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_created_at);
                            if (tvCreatedAt != null) {
                                id = R.id.tv_profile_name;
                                final TextView tvProfileName = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_profile_name);
                                if (tvProfileName != null) {
                                    id = R.id.tv_summary;
                                    final TextView tvSummary = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_summary);
                                    if (tvSummary != null) {
                                        id = R.id.v_new;
                                        final ImageView vNew = (ImageView) ViewBindings.findChildViewById(inflate, R.id.v_new);
                                        if (vNew != null) {
                                            return new MessageItemBinding(rlItem, cbCheckDeleteMessage, ivBomb, ivProfileThm, rlItem, tvCreatedAt, tvProfileName, tvSummary, vNew);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
