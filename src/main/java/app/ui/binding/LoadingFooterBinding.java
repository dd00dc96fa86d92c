/*
 * Holds the views of a list footer row: the loading progress, the retry area with its button, and
 * the end view. Each of these four views is stored twice, once under its id-style name and once
 * under an alias. All of them come from the constructor's arguments, with no null checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;

/**
 * Binding of list_progress_item: the views its callers read, found by id.
 */
public final class LoadingFooterBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final Button btRetry;
    public final View llEnd;
    public final LinearLayout llRetry;
    public final StoryLoadingProgress pbLoading;
    // The same views under the names other callers read
    public final View endView;
    public final StoryLoadingProgress progressBar;
    public final Button retryButton;
    public final LinearLayout retryLayout;

    public LoadingFooterBinding(RelativeLayout rootView, Button btRetry, View llEnd, LinearLayout llRetry,
            StoryLoadingProgress pbLoading) {
        this.rootView = rootView;
        this.btRetry = btRetry;
        this.llEnd = llEnd;
        this.llRetry = llRetry;
        this.pbLoading = pbLoading;
        // The aliases are assigned after the primary fields from the same parameters; both names
        // are final, so they always refer to the same view.
        this.endView = llEnd;
        this.progressBar = pbLoading;
        this.retryButton = btRetry;
        this.retryLayout = llRetry;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
