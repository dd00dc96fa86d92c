/*
 * Fills the activity's category list and layout fields from a given root view, and on unbind
 * clears them along with its own reference, so each binding can be released only once.
 */
package com.kakao.story.ui.storyteller.category;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class StoryTellerCategoryActivity_ViewBinding implements Unbinder {
    private StoryTellerCategoryActivity target;

    public StoryTellerCategoryActivity_ViewBinding(StoryTellerCategoryActivity target, View source) {
        this.target = target;
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.rv_story_teller_category_list, "field \'categoryList\'", RecyclerView.class);
        target.categoryLayout = Utils.findRequiredView(source, R.id.rl_story_teller_category_layout, "field \'categoryLayout\'");
    }

    @Override
    public void unbind() {
        StoryTellerCategoryActivity target = this.target;
        if (target == null) {
            // A second call to unbind ends here, because the first call already set the stored
            // reference to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.categoryList = null;
        target.categoryLayout = null;
    }
}
