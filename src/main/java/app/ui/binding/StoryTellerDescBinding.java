/*
 * Keeps the six views of a story teller description screen in final fields fixed at construction,
 * and stores each one a second time under another name. contentLayout and container, for example,
 * hold the same LinearLayout. pbLoading has two more names, loadingView and progress. getRoot
 * hands back the RelativeLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of story_teller_desc_layout: the views its callers read, found by id.
 */
public final class StoryTellerDescBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout container;
    public final StoryLoadingProgress pbLoading;
    public final TextView tvContent;
    public final TextView tvTitle;
    public final ViewStub vsRetry;
    // The same views under the names other callers read
    public final LinearLayout contentLayout;
    public final TextView descriptionView;
    public final StoryLoadingProgress loadingView;
    public final TextView titleView;
    public final StoryLoadingProgress progress;
    public final ViewStub retryStub;

    public StoryTellerDescBinding(RelativeLayout rootView, LinearLayout container,
            StoryLoadingProgress pbLoading, TextView tvContent, TextView tvTitle, ViewStub vsRetry) {
        this.rootView = rootView;
        this.container = container;
        this.pbLoading = pbLoading;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vsRetry = vsRetry;
        // The alias fields are copied from the same parameters rather than looked up again, so
        // each pair always points at one view object; editing one of these assignments alone would
        // split a pair.
        this.contentLayout = container;
        this.descriptionView = tvContent;
        this.loadingView = pbLoading;
        this.titleView = tvTitle;
        this.progress = pbLoading;
        this.retryStub = vsRetry;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
