/*
 * Second stage of removing a message row: when an earlier animator finishes, it starts a 500 ms
 * collapse of the row from its measured height to zero, with a listener that then drops the
 * message from the list.
 */
package app.click;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.widget.AnimatorListenerBase;
import kotlin.jvm.internal.Intrinsics;

public final class MessageRemoveAnimator extends AnimatorListenerBase {
    public final MessageListController owner;

    @Nullable
    public final View itemView;
    @NonNull
    public final MessageModel message;

    public MessageRemoveAnimator(@Nullable View itemView, @NonNull MessageModel message,
            MessageListController messageListController) {
        this.owner = messageListController;
        this.itemView = itemView;
        this.message = message;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animator");
        RemoveAnimationListener listener =
                new RemoveAnimationListener(this.itemView, this.message, this.owner);
        // A null row gives height 0 and no animation is started, so the message is not removed by
        // this path.
        int height = this.itemView != null ? this.itemView.getMeasuredHeight() : 0;
        CollapseAnimation animation2 = new CollapseAnimation(height, this.itemView);
        animation2.setAnimationListener(listener);
        animation2.setDuration(500L);

        if (this.itemView != null) {
            this.itemView.startAnimation(animation2);
        }
    }
}
