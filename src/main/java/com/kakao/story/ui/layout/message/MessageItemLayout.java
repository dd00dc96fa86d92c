/*
 * Wraps one row in the message list. It inflates message_item, checks every required child, and
 * exposes the row's views as fields. It forwards row events to a listener that decides whether a
 * check may stand. onCheckboxToggled keeps the checkbox and the message's checked flag in step,
 * and reverts both when the listener refuses the check.
 */
package com.kakao.story.ui.layout.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.CircleImageView;

import databinding.MessageItemLayoutBinding;

import views.ViewFinder;

public final class MessageItemLayout extends BaseLayout<MessageItemLayoutBinding> {

    public interface MessageItemListener {
        void onCheckChanged(MessageModel message);

        void onProfileClick(MessageModel message);

        void onItemLongClick(MessageModel message);

        void onItemClick(MessageModel message);

        boolean canCheck(MessageModel message);
    }

    public final CircleImageView profileImage;

    /**
     * Given through the constructor as a MessageListLayout.MessageListListener, so that type must
     * be a MessageItemListener.
     */
    public final MessageItemListener listener;
    public final TextView nameText;
    public final TextView createdAtText;
    public final RelativeLayout itemContainer;
    public final CheckBox checkBox;
    public final TextView summaryText;

    public final ImageView newIcon;
    public final ImageView bombIcon;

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

    public MessageItemLayout(Context context, MessageListLayout.MessageListListener messageListener) {
        super(context, inflateBinding(context));
        this.listener = messageListener;
        // The binding's rlItem is the root view itself, so itemContainer is the whole row.
        itemContainer = getBinding().rlItem;
        profileImage = getBinding().ivProfileThm;
        nameText = getBinding().tvProfileName;
        summaryText = getBinding().tvSummary;
        createdAtText = getBinding().tvCreatedAt;
        bombIcon = getBinding().ivBomb;
        newIcon = getBinding().vNew;
        checkBox = getBinding().cbCheckDeleteMessage;
    }

    // Inflates the item layout and binds its required child views.
    private static MessageItemLayoutBinding inflateBinding(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.message_item, null, false);
        // id tracks the view being checked. If a lookup fails, the exception names that id, for
        // example tv_summary when only the summary text is missing.
        int id = R.id.cb_check_delete_message;
        CheckBox deleteCheckBox = (CheckBox) ViewFinder.findChildViewById(R.id.cb_check_delete_message, view);
        if (deleteCheckBox != null) {
            id = R.id.iv_bomb;
            ImageView bomb = (ImageView) ViewFinder.findChildViewById(R.id.iv_bomb, view);
            if (bomb != null) {
                id = R.id.iv_profile_thm;
                CircleImageView profile = (CircleImageView) ViewFinder.findChildViewById(R.id.iv_profile_thm, view);
                if (profile != null) {
                    id = R.id.ll_content;
                    // ll_content and rl_profile only have to exist. Neither is kept in the
                    // binding.
                    if ((LinearLayout) ViewFinder.findChildViewById(R.id.ll_content, view) != null) {
                        RelativeLayout root = (RelativeLayout) view;
                        id = R.id.rl_profile;
                        if ((RelativeLayout) ViewFinder.findChildViewById(R.id.rl_profile, view) != null) {
                            id = R.id.tv_created_at;
                            TextView createdAt = (TextView) ViewFinder.findChildViewById(R.id.tv_created_at, view);
                            if (createdAt != null) {
                                id = R.id.tv_profile_name;
                                TextView profileName = (TextView) ViewFinder.findChildViewById(R.id.tv_profile_name, view);
                                if (profileName != null) {
                                    id = R.id.tv_summary;
                                    TextView summary = (TextView) ViewFinder.findChildViewById(R.id.tv_summary, view);
                                    if (summary != null) {
                                        id = R.id.v_new;
                                        ImageView newMark = (ImageView) ViewFinder.findChildViewById(R.id.v_new, view);
                                        if (newMark != null) {
                                            // root fills both the root slot and the rlItem slot,
                                            // since the inflated root is the item's
                                            // RelativeLayout.
                                            return new MessageItemLayoutBinding(root, deleteCheckBox, bomb, profile, root, createdAt, profileName, summary, newMark);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Call this after the checkbox has changed state, because it reads the new state from
     * checkBox.
     */
    public final void onCheckboxToggled(final MessageModel message) {
        // The message gets the new state before canCheck runs, so the listener judges the check as
        // it would be.
        message.setChecked(checkBox.isChecked());

        // If the check is refused, the box flips back and the message copies the reverted state.
        // For example, an unchecked box the user ticks ends up unchecked again, with the message's
        // checked flag false.
        if (!listener.canCheck(message)) {
            checkBox.setChecked(!checkBox.isChecked());
            message.setChecked(checkBox.isChecked());
        }
    }
}
