/*
 * Keeps the root LinearLayout, the round profile image and the name text of one item in final
 * fields set once by the constructor, for callers that fill the item without further lookups.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CircleImageView;

/**
 * Binding of feed_celebrate_item: the profile image and the name.
 */
public final class FeedCelebrateItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CircleImageView ivProfile;
    public final TextView tvName;

    public FeedCelebrateItemBinding(LinearLayout rootView, CircleImageView ivProfile, TextView tvName) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.tvName = tvName;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
