/*
 * Hides the soft keyboard and then clears the open flag when the user scrolls the caption page
 * upward while the keyboard is flagged open and the editor is flagged focused.
 */
package caption;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.internal.Intrinsics;

public final class CaptionScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final CaptionViewHolder owner;
    public final Context context;

    public CaptionScrollListener(Context context, CaptionViewHolder captionViewHolder) {
        this.owner = captionViewHolder;
        this.context = context;
    }

    @Override // android.view.ViewTreeObserver$OnScrollChangedListener
    public final void onScrollChanged() {
        CaptionViewHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        // Upward means scrollY fell since the last event, for example lastScrollY 300 and a
        // current value of 250; if either flag is false, nothing is hidden.
        if(owner.keyboardOpened && owner.editFocused && owner.lastScrollY > owner.getScrollView().getScrollY()) {
            Object systemService = context.getSystemService("input_method");
            InputMethodManager inputMethodManager;
            // A service that is missing or of another type is tolerated: the hide call is skipped,
            // but the flag is still cleared.
            if(systemService instanceof InputMethodManager) {
                inputMethodManager = (InputMethodManager)systemService;
            }
            else {
                inputMethodManager = null;
            }
            if(inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(owner.getView().getWindowToken(), 0);
            }
            owner.keyboardOpened = false;
        }
        // The position is recorded on every event, so each comparison is against the immediately
        // preceding scroll position.
        owner.lastScrollY = owner.getScrollView().getScrollY();
    }
}
