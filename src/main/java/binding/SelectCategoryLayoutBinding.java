/*
 * Same shape as SelectCategoryBinding: a FrameLayout root, a submit button, a grid and a loading
 * indicator, held as final fields so each is set once.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.morefunction.ExpandableHeightGridView;

/**
 * Binding of select_category_layout: the views its callers read, found by id.
 */
public final class SelectCategoryLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final Button bSubmit;
    public final ExpandableHeightGridView gridView;
    public final StoryLoadingProgress pbLoading;

    /**
     * There is no bind method here, so instances come only from this constructor, with views the
     * caller has already found.
     */
    public SelectCategoryLayoutBinding(FrameLayout rootView, Button bSubmit,
            ExpandableHeightGridView gridView, StoryLoadingProgress pbLoading) {
        this.rootView = rootView;
        this.bSubmit = bSubmit;
        this.gridView = gridView;
        this.pbLoading = pbLoading;
    }

    /**
     * Returns the root as a FrameLayout.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
