/*
 * Inflates or wraps the story teller category action bar. bind finds the title and the indicator
 * below the given view and throws NullPointerException naming the first missing id. It then passes
 * both views, with the root cast to LinearLayout, to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;

/**
 * Binding of story_teller_category_action_bar, the custom action bar of the story teller
 * categories: its title and the indicator beside it.
 */
public final class StoryTellerCategoryActionBarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvStoryTellerCategoryActionbarTitle;
    /**
     * Holds an ImageView; bind reads the indicator id as ImageView, so any other view type under
     * that id fails with ClassCastException.
     */
    public final ImageView tvStoryTellerCategoryActionbarIndicator;

    private StoryTellerCategoryActionBarBinding(LinearLayout rootView,
            TextView tvStoryTellerCategoryActionbarTitle, ImageView tvStoryTellerCategoryActionbarIndicator) {
        this.rootView = rootView;
        this.tvStoryTellerCategoryActionbarTitle = tvStoryTellerCategoryActionbarTitle;
        this.tvStoryTellerCategoryActionbarIndicator = tvStoryTellerCategoryActionbarIndicator;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * A null parent and no attaching mean the bar's own layout_ attributes are not applied, and
     * the caller attaches getRoot() itself.
     */
    public static StoryTellerCategoryActionBarBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.story_teller_category_action_bar, null, false));
    }

    /**
     * view must be the bar's root, because only its descendants are searched. With the title
     * present and the indicator absent, the throw names
     * tv_story_teller_category_actionbar_indicator.
     */
    public static StoryTellerCategoryActionBarBinding bind(View view) {
        int id;
        id = R.id.tv_story_teller_category_actionbar_title;
        TextView tvStoryTellerCategoryActionbarTitle = ViewBindings.findChildViewById(view, id);
        if (tvStoryTellerCategoryActionbarTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_story_teller_category_actionbar_indicator;
        ImageView tvStoryTellerCategoryActionbarIndicator = ViewBindings.findChildViewById(view, id);
        if (tvStoryTellerCategoryActionbarIndicator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new StoryTellerCategoryActionBarBinding((LinearLayout) view,
                tvStoryTellerCategoryActionbarTitle, tvStoryTellerCategoryActionbarIndicator);
    }
}
