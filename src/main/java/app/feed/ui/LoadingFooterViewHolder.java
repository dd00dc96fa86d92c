/*
 * List footer that shows a loading spinner, a retry row or an end marker according to a
 * FooterState. The constructor inflates and binds the layout, caches four child views, hides the
 * end view when showEndView is false and starts in END. setState switches child visibility per
 * state, and END shows the footer only while loadMoreEnabled is true. No event bus or observer is
 * used.
 */
package app.feed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.LoadingFooterBinding;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryLoadingProgress;

public final class LoadingFooterViewHolder extends BaseLayout<LoadingFooterBinding> {

    public final View endView;
    public final StoryLoadingProgress progressBar;
    public final Button retryButton;
    public final LinearLayout retryLayout;
    public FooterState state;
    /**
     * Read only when END is applied, so a change takes effect on the next setState call.
     */
    public boolean loadMoreEnabled = false;
    /**
     * Matters only in END; LOADING and FAILED hide the end view regardless.
     */
    public boolean showEndView = true;


    public LoadingFooterViewHolder(Context context, boolean showEndView) {
        super(context, inflateBinding(context));
        progressBar = getBinding().progressBar;
        retryLayout = getBinding().retryLayout;
        retryButton = getBinding().retryButton;
        endView = getBinding().endView;

        this.showEndView = showEndView;
        if (!showEndView) {
            endView.setVisibility(View.GONE);
        }

        // Because loadMoreEnabled starts false, entering END here hides the whole footer at first.
        setState(FooterState.END);
    }

    // Inflates the layout and binds its required child views, failing on the first missing one
    private static LoadingFooterBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_progress_item, null, false);
        // missingId is advanced before each lookup, so the exception names the first missing view,
        // checked in the order retry button, end view, retry layout, progress bar.
        int missingId = R.id.bt_retry;
        Button button = ViewBindings.findChildViewById(view, R.id.bt_retry);
        if (button != null) {
            missingId = R.id.ll_end;
            View end = ViewBindings.findChildViewById(view, R.id.ll_end);
            if (end != null) {
                missingId = R.id.ll_retry;
                LinearLayout layout = ViewBindings.findChildViewById(view, R.id.ll_retry);
                if (layout != null) {
                    missingId = R.id.pb_loading;
                    StoryLoadingProgress progress = ViewBindings.findChildViewById(view, R.id.pb_loading);
                    if (progress != null) {
                        // The root is cast to RelativeLayout, so the layout's root must be one.
                        return new LoadingFooterBinding((RelativeLayout) view, button, end, layout, progress);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public final void setRetryListener(View.OnClickListener retryListener) {
        retryButton.setOnClickListener(retryListener);
    }

    public final void setState(FooterState footerState) {
        state = footerState;
        // HIDDEN changes only the root's visibility and leaves the children as the previous state
        // set them.
        switch (state) {
            case LOADING:
                getView().setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.GONE);
                endView.setVisibility(View.GONE);
                break;
            case HIDDEN:
                getView().setVisibility(View.GONE);
                break;
            case END:
                // With showEndView false the end view is never made visible here and keeps the
                // GONE set earlier.
                if (loadMoreEnabled) {
                    getView().setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    if (showEndView) {
                        endView.setVisibility(View.VISIBLE);
                    }
                } else {
                    getView().setVisibility(View.GONE);
                }
                break;
            case FAILED:
                getView().setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
                endView.setVisibility(View.GONE);
                break;
        }
    }

    public enum FooterState {
        LOADING,
        HIDDEN,
        END,
        FAILED
    }
}
