package helper;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.ErrorModel;

/**
 * Error notice with a retry button over a ViewStub (retry_empty_view), inflated on the first show.
 * Its text tells a lost connection from other failures unless a message is set; a tap on the
 * button goes to retryListener.
 */
public final class EmptyStateHelper {
    public final ViewStub stub;
    public View emptyView;
    public View.OnClickListener retryListener;
    public boolean networkError;
    private CharSequence message;

    public EmptyStateHelper(ViewStub stub) {
        this.stub = stub;
    }

    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
        applyText(false);
    }

    /**
     * Text shown in place of the default one; null puts the default back.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        applyText(false);
    }

    /**
     * Shows the notice, flagged as a lost connection or as another failure.
     */
    public void show(boolean networkError) {
        this.networkError = networkError;
        show((ErrorModel) null);
    }

    /**
     * Shows the notice for the error (none: the retry notice). An access-forbidden error hides
     * it; a permission block shows its own text without the retry button.
     */
    public void show(ErrorModel error) {
        if (error != null && error.getCode() == ErrorModel.Code.ACTIVITY_ACCESS_FORBIDDEN) {
            hide();
            return;
        }
        if (!inflate()) {
            return;
        }
        boolean blocked = error != null && error.getCode() == ErrorModel.Code.BLOCKED_BY_PERMISSION;
        View retryButton = emptyView.findViewById(R.id.bt_retry);
        if (retryButton != null) {
            retryButton.setVisibility(blocked ? View.GONE : View.VISIBLE);
        }
        applyText(blocked);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (emptyView != null && emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Back to the first state: no network flag, the default text, hidden.
     */
    public void reset() {
        networkError = false;
        message = null;
        applyText(false);
        hide();
    }

    /**
     * Inflates the stub once; false when there is neither a view nor a stub to inflate.
     */
    private boolean inflate() {
        if (emptyView == null && stub != null && stub.getParent() != null) {
            emptyView = stub.inflate();
            View retryButton = emptyView.findViewById(R.id.bt_retry);
            if (retryButton != null) {
                retryButton.setOnClickListener(view -> {
                    if (retryListener != null) {
                        retryListener.onClick(view);
                    }
                });
            }
        }
        return emptyView != null;
    }

    private void applyText(boolean blocked) {
        if (emptyView == null) {
            return;
        }
        TextView textView = emptyView.findViewById(R.id.tv_text);
        if (textView == null) {
            return;
        }
        if (blocked) {
            textView.setText(R.string.empty_view_message_blocked_by_permission);
        } else if (message != null) {
            textView.setText(message);
        } else if (networkError) {
            textView.setText(R.string.error_message_for_network_is_unavailable);
        } else {
            textView.setText(R.string.message_temporal_problem_try_again);
        }
    }
}
