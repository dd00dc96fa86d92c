/*
 * Click action that calls onRestoreClick on the owning ErrorView's listener, does nothing when no
 * listener is set, and returns Unit.
 */
package player.error;

import android.view.View;

import com.kakao.tv.player.view.error.BaseErrorView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RetryClickAction extends Lambda<Unit> implements Function1<View, Unit>
{
    public final ErrorView this$0;
    
    public RetryClickAction(final ErrorView errorView) {
        this$0 = errorView;
        super(1);
    }
    
    public final Unit invoke(final View view) {
        // A null view throws before the listener is looked up.
        Intrinsics.checkNotNullParameter(view, "it");
        final BaseErrorView.ErrorListener listener = this.this$0.getListener();
        if (listener != null) {
            listener.onRestoreClick();
        }
        return Unit.INSTANCE;
    }
}
