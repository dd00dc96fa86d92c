/*
 * Finishes removing a message row once its collapse animation ends: the message leaves the
 * adapter's item list, the list is redrawn, the row is hidden, and a follow-up action is posted to
 * a background thread.
 */
package app.click;

import android.view.View;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.activity.ActionRunnable;
import com.kakao.story.util.MainThreadDispatcher;

import app.adapter.MessageListAdapter;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.TypeIntrinsics;

public final class RemoveAnimationListener implements Animation.AnimationListener {
    public final MessageListController owner;

    @NonNull
    public final MessageModel message;
    @Nullable
    public final View itemView;

    public RemoveAnimationListener(@Nullable View itemView, @NonNull MessageModel message,
            MessageListController messageListController) {
        this.owner = messageListController;

        this.message = message;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MessageListAdapter adapter = this.owner.messageAdapter;
        if (adapter != null) {
            List<MessageModel> items = adapter.getItems();
            if (items != null) {
                // Collection.remove drops the first item equal to the message; with no adapter
                // yet, nothing is removed.
                TypeIntrinsics.asMutableCollection((Collection) items).remove(this.message);
            }
        }

        BaseAdapter baseAdapter = this.owner.messageAdapter;
        if (baseAdapter != null) {
            // Notifying after the removal makes the ListView rebind with the shorter list.
            baseAdapter.notifyDataSetChanged();
        }

        View view = this.itemView;
        view.setVisibility(View.GONE);

        // Queued only after the list and the row have been updated.
        MainThreadDispatcher.postBackground(new ActionRunnable(2));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
