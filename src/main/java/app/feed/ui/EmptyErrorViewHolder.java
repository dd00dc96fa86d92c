/*
 * Lazily inflates an empty/error view from a ViewStub and sets its text, retry button and image
 * for the given error. setFirstLoad records which message to use and marks it pending, and the
 * first showError after inflation applies it once. setVisible(true) is showError with no error and
 * setVisible(false) hides the view. hideView does nothing until the view has been inflated.
 */
package app.feed.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.ErrorModel;

public final class EmptyErrorViewHolder {

    public final ViewStub stub;
    public View emptyView;
    public TextView messageView;
    public View.OnClickListener retryListener;
    public boolean firstLoad;
    public boolean messagePending;

    public EmptyErrorViewHolder(final ViewStub stub) {
        this.firstLoad = true;
        this.messagePending = false;
        this.stub = stub;
    }

    public final void hideView() {
        if (emptyView != null && emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the view (inflating it on first use, with no error) or hides it.
     */
    public final void setVisible(final boolean visible) {
        if (visible) {
            showError(null);
        } else {
            hideView();
        }
    }

    public final void setFirstLoad(final boolean firstLoad) {
        this.firstLoad = firstLoad;
        this.messagePending = true;
    }

    public final void showError(final ErrorModel error) {
        // inflate() removes the stub from its parent, so getParent() turns null and inflation
        // happens at most once. With a null stub, emptyView stays null and the method returns
        // early.
        if (emptyView == null && stub != null && stub.getParent() != null) {
            this.emptyView = stub.inflate();
            this.messageView = (TextView) this.emptyView.findViewById(R.id.tv_exception);
            final View button = this.emptyView.findViewById(R.id.bt_retry);
            button.setOnClickListener(new RetryClickListener(this));
        }

        // The message is cleared from pending only once a view exists. Before inflation the flag
        // stays set for a later call.
        if (messagePending && emptyView != null) {
            messagePending = false;
            final TextView textView = ((TextView) emptyView.findViewById(R.id.tv_text));
            if (textView != null) {
                if (firstLoad) {
                    textView.setText(R.string.message_for_retry_empty_first);
                } else {
                    textView.setText(R.string.message_temporal_problem_try_again);
                }
            }
        }

        // tv_exception is hidden on every call and nothing here shows it again.
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
        if (emptyView == null) {
            return;
        }
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_text);
        View buttonView = this.emptyView.findViewById(R.id.bt_retry);
        View imageView = this.emptyView.findViewById(R.id.iv_empty_view);

        // Error codes other than the two checked change nothing here: the button and image keep
        // their earlier visibility and the view is still shown below.
        if (error != null) {
            if (ErrorModel.Code.ACTIVITY_ACCESS_FORBIDDEN == error.getCode()) {
                // The view is hidden and the method returns before the final visibility step, so
                // this code never leaves the view shown.
                hideView();
                return;
            }
            if (ErrorModel.Code.BLOCKED_BY_PERMISSION == error.getCode()) {
                if (buttonView != null) {
                    buttonView.setVisibility(View.GONE);
                }
                if (textView != null) {
                    textView.setText(R.string.empty_view_message_blocked_by_permission);
                }
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
        } else {
            if (buttonView != null) {
                buttonView.setVisibility(View.VISIBLE);
            }
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }

        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

}
