/*
 * Inflates or wraps the suggested brand story item and keeps only its root, which must be a
 * RelativeLayout. inflate builds the view and then goes through bind, so both ways of building an
 * instance get the same check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;

/**
 * Binding of suggested_brand_story_item for SimplePresenter, which reads only the root; the item's
 * views are found from it by their users.
 */
public final class SuggestedBrandStoryItemBinding implements ViewBinding {
    public final RelativeLayout rootView;

    private SuggestedBrandStoryItemBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static SuggestedBrandStoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by hand afterwards, so the root passed to
        // bind is the item view itself, not the parent.
        View root = inflater.inflate(R.layout.suggested_brand_story_item, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static SuggestedBrandStoryItemBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a RelativeLayout fails here with a ClassCastException.
        return new SuggestedBrandStoryItemBinding((RelativeLayout) view);
    }
}
