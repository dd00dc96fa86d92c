/*
 * Routes clicks on the home screen's views to the host layout's presenter, and the type fixed at
 * construction chooses the action. Types 0 and 2 forward the clicked view's tag after narrowing it
 * to the expected enum. Type 1 scrolls the host back to its start, and any other type reports a
 * background click. When the host has no presenter, every type except 1 does nothing.
 */
package app.evrivex.callback;

import android.view.View;

import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.evrivex.EvriVexLayout;

import kotlin.jvm.internal.Intrinsics;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Read on each click; any value outside 0 to 2 takes the background-click branch.
     */
    public final int type;
    public final EvriVexLayout host;

    public HomeClickListener(EvriVexLayout homeView, int i10) {
        this.type = i10;
        this.host = homeView;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        EvriVexLayout.ClickType clickType = null;
        ProfileCommonType.DetailType detailType = null;
        EvriVexLayout host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        switch (type) {
            case 0:
                {
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        Object tag = view.getTag();
                        // A tag of another class, or no tag at all, is passed on as null rather
                        // than failing a cast.
                        listener.onProfileDetailClicked(tag instanceof ProfileCommonType.DetailType ? (ProfileCommonType.DetailType) tag : detailType);
                    }
                    return;
                }
            case 1:
                // Calls the host directly, so this branch works even when no presenter is
                // attached.
                host.moveToPosition(0, 0);
                return;
            case 2:
                {
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        Object tag = view.getTag();
                        listener.onHeaderItemClicked(tag instanceof EvriVexLayout.ClickType
                                ? (EvriVexLayout.ClickType) tag : clickType);
                    }
                    return;
                }
            default:
                {
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onBackgroundClicked();
                    }
                    return;
                }
        }
    }
}
