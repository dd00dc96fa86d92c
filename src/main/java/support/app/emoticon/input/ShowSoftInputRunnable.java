package support.app.emoticon.input;

import android.content.Context;
import android.view.View;

import com.kakao.emoticon.util.SoftInputHelper;

/**
 * Shows the soft keyboard for a view; SoftInputHelper.showSoftInputDelayed posts it on the view's
 * message queue.
 */
public final class ShowSoftInputRunnable implements Runnable {
    public final Context context;
    public final View view;

    public ShowSoftInputRunnable(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
        SoftInputHelper.showSoftInput(context, view, 0);
    }
}
