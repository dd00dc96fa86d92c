/*
 * Watches layout changes of the caption scroll view, flags the soft keyboard as open, and posts
 * work on the owner's scroll view after large changes in height.
 */
package caption;

import android.content.Context;
import android.view.View;

import app.tasks.EmptyMessageView;

import com.kakao.story.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CaptionLayoutListener implements View.OnLayoutChangeListener {
    public final Context context;
    public final CaptionViewHolder owner;

    public CaptionLayoutListener(Context context, CaptionViewHolder captionViewHolder) {
        this.context = context;
        this.owner = captionViewHolder;
    }

    @Override // android.view.View$OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        CaptionViewHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The flag is set when the bottom moved up or sits more than the converted 200-unit margin
        // above the screen height. For example, a 2000 px screen with a margin that converts to
        // 550 px gives a threshold of 1450, so a bottom of 1200 counts as open. Only
        // CaptionScrollListener clears the flag.
        if(oldBottom > bottom || bottom < context.getResources().getDisplayMetrics().heightPixels - ViewUtils.toPixels(context, 1, 200.0f)) {
            owner.keyboardOpened = true;
        }
        // Changes smaller than the converted 100-unit distance, in either direction, post nothing.
        if(Math.abs(oldBottom - bottom) > ViewUtils.toPixels(context, 1, 100.0f)) {
            owner.getScrollView().post(new EmptyMessageView(20, owner));
        }
    }
}
