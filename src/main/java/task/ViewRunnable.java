package task;

import android.view.View;

import com.kakao.emoticon.ui.widget.EmptyRetryView;
import com.kakao.story.R;

/**
 * A delayed step on a view. Type 9: the empty view's loading has run its time; if the loading
 * indicator is still up it is taken down and the retry button is shown instead.
 */
public final class ViewRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ViewRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        if (type == 9) {
            EmptyRetryView view = (EmptyRetryView) target;
            if (view.loadingIndicator != null && view.loadingIndicator.getVisibility() == View.VISIBLE) {
                view.loadingIndicator.clearAnimation();
                view.loadingIndicator.setVisibility(View.GONE);
                if (view.retryView != null) {
                    view.retryView.setVisibility(View.VISIBLE);
                    View reload = view.findViewById(R.id.iv_reload);
                    if (reload != null) {
                        reload.setBackgroundResource(R.drawable.btn_reload);
                    }
                }
            }
        }
    }
}
