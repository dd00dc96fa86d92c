package app.evrivex.callback;

import android.view.View;

import com.kakao.story.R;
import com.kakao.story.ui.evrivex.EvriVexContract;
import com.kakao.story.ui.evrivex.EvriVexView;

import runtime.NullChecks;

/**
 * Type 0 maps the clicked tab button's id to a tab; any other type forwards onInfoClicked.
 */
public final class HomeTabClickListener implements View.OnClickListener {
    public final int type;
    public final EvriVexView host;

    public HomeTabClickListener(EvriVexView homeView, int i10) {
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
                // Each tab is sent as its enum ordinal, so reordering EvriVexView.Tab changes
                // the numbers the presenter receives. An unknown view id is ignored.
                switch (view.getId()) {
                    case R.id.ib_tab_discovery:
                        {
                            EvriVexContract.EvriVexViewListener listener = host.presenter;
                            if (listener != null) {
                                listener.onTabSelected(EvriVexView.Tab.TAB_DISCOVERY.ordinal());
                            }
                            break;
                        }
                    case R.id.ib_tab_feed:
                        {
                            EvriVexContract.EvriVexViewListener listener = host.presenter;
                            if (listener != null) {
                                listener.onTabSelected(EvriVexView.Tab.TAB_FEED.ordinal());
                            }
                            break;
                        }
                    case R.id.ib_tab_grid:
                        {
                            EvriVexContract.EvriVexViewListener listener = host.presenter;
                            if (listener != null) {
                                listener.onTabSelected(EvriVexView.Tab.TAB_GRID.ordinal());
                            }
                            break;
                        }
                    case R.id.ib_tab_info:
                        {
                            EvriVexContract.EvriVexViewListener listener = host.presenter;
                            if (listener != null) {
                                listener.onTabSelected(EvriVexView.Tab.TAB_INFO.ordinal());
                            }
                            break;
                        }
                    default:
                        break;
                }
                return;
            default:
                {
                    EvriVexContract.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onInfoClicked();
                    }
                    return;
                }
        }
    }
}
