/*
 * Passes each click through to the application click listener of the owning
 * SharedActivityViewHolder, which is fetched when the click happens; when the holder returns null
 * the click is dropped. The type field picks a switch branch, but both branches run identical
 * code, so every type value gives the same behaviour.
 */
package app.feed.activity;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class WrappedClickListenerB implements View.OnClickListener {
    public final int type;
    public final SharedActivityViewHolder owner;

    public WrappedClickListenerB(SharedActivityViewHolder sharedActivityViewHolder, int i) {
        this.type = i;
        this.owner = sharedActivityViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        SharedActivityViewHolder sharedActivityViewHolder = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(sharedActivityViewHolder, "this$0");
                // The getter is called per click, so a holder that returns a different listener
                // later is honoured by later clicks.
                View.OnClickListener onClickListener2 = sharedActivityViewHolder.getApplicationClickListener();
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(sharedActivityViewHolder, "this$0");
                View.OnClickListener onClickListener = sharedActivityViewHolder.getApplicationClickListener();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                return;
        }
    }
}
