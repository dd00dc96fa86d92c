/*
 * Holds two ForegroundLinearLayout views passed in by the caller. getRoot reports the left one as
 * the binding's root, and the right one is reachable only through its field.
 */
package app.ui.binding;

import android.view.View;

import com.kakao.story.ui.widget.ForegroundLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ForegroundLayoutBinding implements ViewBinding {
    public final ForegroundLinearLayout leftLayout;
    public final ForegroundLinearLayout rightLayout;

    public ForegroundLayoutBinding(ForegroundLinearLayout leftLayout, ForegroundLinearLayout rightLayout) {
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

	@Override
	public final View getRoot() {
		return leftLayout;
	}
}
