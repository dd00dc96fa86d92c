package app.widget.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kakao.story.R;

/**
 * The views of a list screen's layout that RecyclerViewLayout drives: the pull-to-refresh layout
 * around the list, the loading spinner, the fixed header, and the stubs of the empty and retry
 * views. Each is required; a missing one fails here with its id.
 */
public final class ListViewHolder {

    public final View root;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final View loadingView;
    public final ViewStub retryStub;
    public final ViewStub emptyStub;
    public final RelativeLayout contentContainer;
    /**
     * The same container as contentContainer, under the name the search screens use.
     */
    public final RelativeLayout listContainer;
    public final RelativeLayout headerContainer;

    public ListViewHolder(View root) {
        this.root = root;
        this.refreshLayout = required(root, R.id.srl_refresh);
        this.recyclerView = required(root, R.id.lv_list);
        this.loadingView = required(root, R.id.pb_loading);
        this.retryStub = required(root, R.id.vs_retry);
        this.emptyStub = required(root, R.id.vs_empty_view);
        this.contentContainer = required(root, R.id.container);
        this.listContainer = contentContainer;
        this.headerContainer = required(root, R.id.rl_fixed_header);
    }

    private static <V extends View> V required(View root, int id) {
        V view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
