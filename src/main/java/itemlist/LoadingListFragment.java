/*
 * Base list fragment that finds a shared loading view in the host activity, hides it whenever the
 * fragment pauses, and inflates store_list_layout unless a subclass supplies its own layout.
 * Subclasses such as EmoticonListFragment show and hide loadingView around their requests.
 */
package itemlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ListFragment;

import com.kakao.story.R;

public abstract class LoadingListFragment
extends ListFragment {
    public static final int DEFAULT_MODE;
    public View loadingView;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Looked up in the activity, not this fragment's view, so it is null when the activity
        // layout has no loading_view; users check for null.
        this.loadingView = this.getActivity().findViewById(R.id.loading_view);
        this.getListView().setOnTouchListener(new View.OnTouchListener(){

            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Every action returns false, so the listener never consumes a touch and the
                // list's own scrolling and clicks still work.
                switch (motionEvent.getAction()) {
                    default: {
                        return false;
                    }
                    case MotionEvent.ACTION_UP: 
                    case MotionEvent.ACTION_CANCEL: 
                    case MotionEvent.ACTION_OUTSIDE: 
                }
                LoadingListFragment.this.getClass();
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.store_list_layout, viewGroup, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        View view = this.loadingView;
        // Hiding it on pause keeps a pending request's indicator from staying visible when the
        // fragment returns.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

}
