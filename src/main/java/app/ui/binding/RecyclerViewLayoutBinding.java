/*
 * Inflates the shared recycler-list layout and checks that all six required children exist before
 * wrapping it, but keeps only the root. Callers that need the list, progress, header, refresh
 * layout or stubs must look them up again from getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class RecyclerViewLayoutBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public RecyclerViewLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }

  public static RecyclerViewLayoutBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.common_recyclerview_layout, null, false);
    // The root is cast before any check, so a root that is not a RelativeLayout fails with
    // ClassCastException ahead of the missing-view check.
    RelativeLayout rootView = (RelativeLayout) view;
    int id = R.id.lv_list;
    // Each child is cast to its expected type only to test for null, and the result is discarded.
    if (((RecyclerView) ViewBindings.findChildViewById(view, id)) != null) {
      id = R.id.pb_loading;
      if (((StoryLoadingProgress) ViewBindings.findChildViewById(view, id)) != null) {
        id = R.id.rl_fixed_header;
        if (((RelativeLayout) ViewBindings.findChildViewById(view, id)) != null) {
          id = R.id.srl_refresh;
          if (((StorySwipeRefreshLayout) ViewBindings.findChildViewById(view, id)) != null) {
            id = R.id.vs_empty_view;
            if (((ViewStub) ViewBindings.findChildViewById(view, id)) != null) {
              id = R.id.vs_retry;
              if (((ViewStub) ViewBindings.findChildViewById(view, id)) != null) {
                return new RecyclerViewLayoutBinding(rootView);
              }
            }
          }
        }
      }
    }

    // For example, if srl_refresh is absent, the three checks before it passed, id names
    // srl_refresh, and the stubs are not checked.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
