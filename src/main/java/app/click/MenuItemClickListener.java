/*
 * Handles a tap on a row of a menu dialog: it reads the menu item id at the tapped position from
 * the dialog's adapter, calls the matching method on the owner's listener or presenter, and then
 * closes the dialog. The four fields are set once in the constructor and only read on each tap.
 * The constructor's parameter names do not limit which branch their values end up in.
 */
package app.click;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.BaseFeedMenuDialog;
import com.kakao.story.ui.FriendPostMenuCustomizer;
import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.evrivex.EvriVexLayout;
import com.kakao.story.util.DialogUtilsKt;

import app.adapter.MenuBaseAdapter;
import app.feed.ui.BaseLayout;
import app.evrivex.callback.HomeDelayedTask;
import kotlin.jvm.internal.Intrinsics;
import text.StringFormatter;

/**
 * One listener for two menus, selected by actionType. With 0, the owner must be a
 * MessageItemHolder and the payload a MessageModel. Any other value expects a EvriVexLayout owner,
 * a FriendPostMenuCustomizer builder and a ProfileModel payload. A mismatch throws
 * ClassCastException.
 */
public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Zero picks the message branch; every other value, negatives included, falls into the default
     * branch.
     */
    public final int actionType;
    public final BaseFeedMenuDialog builder;
    public final BaseLayout owner;
    public final Object payload;

    public MenuItemClickListener(BaseFeedMenuDialog friendPostMenuCustomizer, BaseLayout evriVexView, Object profile, int n) {
        this.actionType = n;
        this.builder = friendPostMenuCustomizer;
        this.owner = evriVexView;
        this.payload = profile;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        // Each branch casts the shared fields to its own types only when a row is tapped, so a
        // mismatched construction fails at the tap, not when the listener is built.
        switch (this.actionType) {
            case 0: {
                MessageItemHolder messageItemHolder = (MessageItemHolder)this.owner;
                MessageModel message = (MessageModel)this.payload;
                BaseFeedMenuDialog builder = this.builder;
                Intrinsics.checkNotNullParameter(builder, "$builder");
                Intrinsics.checkNotNullParameter(messageItemHolder, "this$0");
                // Here the adapter and its menu item are used without null checks, unlike in the
                // default branch.
                int itemId = builder.getAdapter().menu.getItem(n).getItemId();
                MessageItemHolder.MessageActionListener listener = messageItemHolder.listener;
                // Only delete and reply have handlers; any other item id goes straight to the
                // dismiss below.
                if (itemId != R.id.delete) {
                    if (itemId == R.id.reply) {
                        listener.onReply(message);
                    }
                } else {
                    listener.onDelete(message);
                }
                // Reached for every item id, matched or not, so the dialog closes after each tap
                // in this branch.
                builder.dismiss();
                return;
            }
            default: {
                BaseFeedMenuDialog builder = (FriendPostMenuCustomizer)this.builder;
                EvriVexLayout owner2 = (EvriVexLayout)this.owner;
                ProfileModel friend = (ProfileModel)this.payload;
                int zeroDp = EvriVexLayout.zeroDp;
                Intrinsics.checkNotNullParameter(builder, "$builder");
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                Intrinsics.checkNotNullParameter(friend, "$friend");
                MenuBaseAdapter adapter = builder.getAdapter();
                MenuItem item;
                Integer itemId;
                // A missing adapter or menu item leaves itemId null; none of the three comparisons
                // below then match, and the tap only closes the dialog.
                if (adapter != null && (item = adapter.menu.getItem(n)) != null) {
                    itemId = item.getItemId();
                } else {
                    itemId = null;
                }
                // Hide shows a dialog built here, with a HomeDelayedTask on the owner passed to
                // it; unhide and delete instead call the presenter directly.
                if (itemId == null || itemId.intValue() != R.id.hide_friend_post) {
                    if (itemId == null || itemId.intValue() != R.id.unhide_friend_post) {
                        if (itemId != null && itemId.intValue() == R.id.delete_friend) {
                            EvriVexView2.EvriVexViewListener friendPostListener = owner2.presenter;
                            // With no presenter attached, the tap does nothing beyond closing the
                            // menu.
                            if (friendPostListener != null) {
                                friendPostListener.onDeleteFriend();
                            }
                        }
                    } else {
                        EvriVexView2.EvriVexViewListener friendPostListener = owner2.presenter;
                        if (friendPostListener != null) {
                            friendPostListener.onUnhideFriendPost();
                        }
                    }
                } else {
                    // StringFormatter fills the resource's "name" placeholder with the friend's
                    // display name, and the result becomes the dialog's message text.
                    StringFormatter formatter = StringFormatter.from(owner2.getContext(), R.string.toast_message_hide_friend_post);
                    formatter.put(friend.getDisplayName(), "name");
                    String message = formatter.format().toString();
                    HomeDelayedTask homeDelayedTaskImpl = new HomeDelayedTask(owner2, 1);
                    DialogUtilsKt.showDialog(owner2.getContext(), null, message, homeDelayedTaskImpl, null, null, null, null, null, false, null, 8160);
                }
                // Dismissed only when a dialog exists and is still showing.
                Dialog dialog = builder.getDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
