/*
 * Click listener for the host layout's tab bar and an info action. Type 0 maps the clicked view's
 * id to one of four tabs and reports that tab to the presenter through onTabSelected. Any other
 * type reports onInfoClicked. Every call is skipped when the presenter is null.
 */
package app.evrivex.callback;

import android.view.View;

import com.kakao.story.R;
import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.evrivex.EvriVexLayout;

import kotlin.jvm.internal.Intrinsics;

public final class HomeTabClickListener implements View.OnClickListener {
    /**
     * 0 selects tab routing; every other value selects the info action.
     */
    public final int type;
    public final EvriVexLayout host;

    public HomeTabClickListener(EvriVexLayout homeView, int i10) {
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
                // Each tab is sent as its enum ordinal, so reordering EvriVexLayout.Tab changes
                // the numbers the presenter receives. An unknown view id is ignored.
                switch (view.getId()) {
                    case R.id.ib_tab_discovery:
                        {
                            EvriVexView2.EvriVexViewListener listener = host.presenter;
                            if (listener != null) {
                                // The value sent is the position of TAB_DISCOVERY within the Tab
                                // enum, not a view id.
                                listener.onTabSelected(EvriVexLayout.Tab.TAB_DISCOVERY.ordinal());
                            }
                            break;
                        }
                    case R.id.ib_tab_feed:
                        {
                            EvriVexView2.EvriVexViewListener listener = host.presenter;
                            if (listener != null) {
                                listener.onTabSelected(EvriVexLayout.Tab.TAB_FEED.ordinal());
                            }
                            break;
                        }
                    case R.id.ib_tab_grid:
                        {
                            EvriVexView2.EvriVexViewListener listener = host.presenter;
                            if (listener != null) {
                                listener.onTabSelected(EvriVexLayout.Tab.TAB_GRID.ordinal());
                            }
                            break;
                        }
                    case R.id.ib_tab_info:
                        {
                            EvriVexView2.EvriVexViewListener listener = host.presenter;
                            if (listener != null) {
                                listener.onTabSelected(EvriVexLayout.Tab.TAB_INFO.ordinal());
                            }
                            break;
                        }
                    default:
                        break;
                }
                return;
            default:
                {
                    // Any type other than 0 ignores the view id and treats the click as the info
                    // action.
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onInfoClicked();
                    }
                    return;
                }
        }
    }
}
