/*
 * Gives typed access to a LinearLayout root, its guide TextView and the ViewStub vsEmptyView.
 */
package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of recommend_channel_activity: the views its callers read, found by id.
 */
public final class RecommendChannelBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvRecommendChannelGuide;
    /**
     * A ViewStub stays a placeholder until inflated; after inflate() replaces it in the hierarchy,
     * this field still points at the stub, not at the inflated view.
     */
    public final ViewStub vsEmptyView;

    public RecommendChannelBinding(LinearLayout rootView, TextView tvRecommendChannelGuide,
            ViewStub vsEmptyView) {
        this.rootView = rootView;
        this.tvRecommendChannelGuide = tvRecommendChannelGuide;
        this.vsEmptyView = vsEmptyView;
    }

    /**
     * Returns LinearLayout rather than View, so no cast is needed.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
