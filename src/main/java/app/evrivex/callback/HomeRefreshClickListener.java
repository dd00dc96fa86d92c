/*
 * Click listener for the host layout with two actions. Type 0 shows a waiting dialog and then asks
 * the presenter to refresh. Any other type asks the presenter to handle onExpandClicked.
 */
package app.evrivex.callback;

import android.view.View;

import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.evrivex.EvriVexLayout;

import kotlin.jvm.internal.Intrinsics;

public final class HomeRefreshClickListener implements View.OnClickListener {
    public final int type;
    public final EvriVexLayout host;

    public HomeRefreshClickListener(EvriVexLayout homeView, int i10) {
        this.type = i10;
        this.host = homeView;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        EvriVexLayout host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        switch (type) {
            case 0:
                {
                    // The dialog is shown before the presenter check, so with a null presenter it
                    // appears and no refresh is started.
                    host.showWaitingDialog();
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                    return;
                }
            default:
                {
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onExpandClicked();
                    }
                    return;
                }
        }
    }
}
