/*
 * Forwards clicks to the host layout's presenter. Type 0 reports a SETTING header click and any
 * other type reports onCancelClicked. A null presenter makes either click a no-op, and a null host
 * throws before the type is looked at.
 */
package app.evrivex.callback;

import android.view.View;

import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.evrivex.EvriVexLayout;

import kotlin.jvm.internal.Intrinsics;

public final class HomeSettingClickListener implements View.OnClickListener {
    /**
     * Only 0 is special; every other value, negatives included, takes the cancel branch.
     */
    public final int type;
    public final EvriVexLayout host;

    public HomeSettingClickListener(EvriVexLayout homeView, int i10) {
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
                        listener.onHeaderItemClicked(EvriVexLayout.ClickType.SETTING);
                    }
                    return;
                }
            default:
                {
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onCancelClicked();
                    }
                    return;
                }
        }
    }
}
