/*
 * Inflates a tab item layout that requires two children, a badge image and a title text, checked
 * in that order. Both children are kept alongside the root RelativeLayout. If either is missing,
 * inflate throws with that ID's resource name instead of returning a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;

public final class BaseTabItemBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView contentsBadge;

    public final TextView titleView;

    public BaseTabItemBinding(RelativeLayout rootView, ImageView contentsBadge, TextView titleView, int i) {
        this.rootView = rootView;
        this.contentsBadge = contentsBadge;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static BaseTabItemBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.base_tab_item, null, false);
        // The badge is checked before the title, so if both are absent the reported ID is
        // iv_contents_badge. If only the title is missing, i has moved on to R.id.tv_title before
        // the throw.
        int i = R.id.iv_contents_badge;
        ImageView ivContentsBadge = ViewBindings.findChildViewById(rootView, i);
        if (ivContentsBadge != null) {
            i = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, i);
            if (tvTitle != null) {
                // The cast assumes the base_tab_item root is a RelativeLayout; any other type
                // throws ClassCastException.
                return new BaseTabItemBinding((RelativeLayout) rootView, ivContentsBadge, tvTitle, 0);
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
