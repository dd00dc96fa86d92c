/*
 * Click listener for two header entries on the host layout. Type 0 reports a PROFILE_MORE header
 * click and any other type reports a FOLLOWER click. Both go to the host's presenter and are
 * dropped when the presenter is null.
 */
package app.evrivex.callback;

import android.view.View;

import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.evrivex.EvriVexLayout;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFollowerClickListener implements View.OnClickListener {
    public final int type;
    public final EvriVexLayout host;

    public HomeFollowerClickListener(EvriVexLayout homeView, int i10) {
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
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onHeaderItemClicked(EvriVexLayout.ClickType.PROFILE_MORE);
                    }
                    return;
                }
            default:
                // The follower click is also dropped while the host's followerClickable flag is
                // false, so taps count only after that flag is set.
                if (host.followerClickable) {
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onHeaderItemClicked(EvriVexLayout.ClickType.FOLLOWER);
                    }
                }
                return;
        }
    }
}
