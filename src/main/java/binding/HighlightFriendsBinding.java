package binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of highlight_friends_layout: a RecyclerView that is both the root and the friends list.
 */
public final class HighlightFriendsBinding implements ViewBinding {
    public final RecyclerView rootView;
    public final RecyclerView rvFriends;

    public HighlightFriendsBinding(RecyclerView rootView, RecyclerView rvFriends) {
        this.rootView = rootView;
        this.rvFriends = rvFriends;
    }

    @Override
    public RecyclerView getRoot() {
        return this.rootView;
    }
}
