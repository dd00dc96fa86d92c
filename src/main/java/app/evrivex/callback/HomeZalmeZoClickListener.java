package app.evrivex.callback;

import android.view.View;

import com.kakao.story.ui.evrivex.EvriVexContract;
import com.kakao.story.ui.evrivex.EvriVexHeader;
import com.kakao.story.ui.evrivex.EvriVexView;

import runtime.NullChecks;

/**
 * Type 0 reports TALK_FRIENDS; any other type forwards onOpenClicked. A null presenter makes
 * either a no-op.
 */
public final class HomeZalmeZoClickListener implements View.OnClickListener {
    public final int type;
    public final EvriVexView host;

    public HomeZalmeZoClickListener(EvriVexView homeView, int i10) {
        this.type = i10;
        this.host = homeView;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        EvriVexView host = this.host;
        NullChecks.checkNotNullParameter("this$0", host);
        switch (type) {
            case 0:
                {
                    EvriVexContract.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onHeaderItemClicked(EvriVexHeader.ClickType.TALK_FRIENDS);
                    }
                    return;
                }
            default:
                {
                    EvriVexContract.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onOpenClicked();
                    }
                    return;
                }
        }
    }
}
