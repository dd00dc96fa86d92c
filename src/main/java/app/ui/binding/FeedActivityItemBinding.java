/*
 * Gathers the activity area and menu icon of an inflated feed_activity_item into a holder. inflate
 * builds the tree without a parent and hands it to bind. bind requires rl_activity and then
 * iv_menu, and throws on the first one missing. The private constructor makes bind the only way to
 * get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;

/**
 * Binding of feed_activity_item, the feed card of one activity: rlActivity holds the activity's
 * title and text, and ivMenu opens its menu. FeedActivityItemLayout finds the other views of the
 * card from the root.
 */
public final class FeedActivityItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RelativeLayout rlActivity;
    public final ImageView ivMenu;

    /**
     * Private; only bind calls it, and only after both lookups return non-null views.
     */
    private FeedActivityItemBinding(LinearLayout rootView, RelativeLayout rlActivity, ImageView ivMenu) {
        this.rootView = rootView;
        this.rlActivity = rlActivity;
        this.ivMenu = ivMenu;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FeedActivityItemBinding inflate(LayoutInflater inflater) {
        // The tree is inflated with a null parent, so no container layout params are applied and
        // the caller must attach the root itself.
        return bind(inflater.inflate(R.layout.feed_activity_item, null, false));
    }

    public static FeedActivityItemBinding bind(View view) {
        int id;
        id = R.id.rl_activity;
        RelativeLayout rlActivity = ViewBindings.findChildViewById(view, id);
        if (rlActivity == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_menu;
        ImageView ivMenu = ViewBindings.findChildViewById(view, id);
        if (ivMenu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout, matching getRoot's return type, or this cast throws
        // ClassCastException.
        return new FeedActivityItemBinding((LinearLayout) view, rlActivity, ivMenu);
    }
}
