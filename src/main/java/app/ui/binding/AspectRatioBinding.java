package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kakao.story.ui.widget.AspectRatioRelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class AspectRatioBinding implements ViewBinding {
    public final ViewGroup container;
    // Selects the layout this binding was made for, and with it the type of the root view
    public final int viewType;

    /**
     * This is the only constructor and it sets viewType to 0, so getRoot always returns the
     * container as a LinearLayout.
     */
    public AspectRatioBinding(LinearLayout container) {
        this.viewType = 0;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        switch (this.viewType) {
            case 0:
                return (LinearLayout) this.container;
            default:
                return (AspectRatioRelativeLayout) this.container;
        }
    }
}
