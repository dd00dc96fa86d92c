package ie;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.ForegroundLinearLayout;

/**
 * Binding of profile_home_article_row, one row of the profile home article grid: the row layout is
 * both the root and the container (llRow) the article cells are added to.
 */
public final class ProfileHomeArticleRowBinding implements ViewBinding {
    public final ForegroundLinearLayout rootView;
    public final ForegroundLinearLayout llRow;

    public ProfileHomeArticleRowBinding(ForegroundLinearLayout rootView, ForegroundLinearLayout llRow) {
        this.rootView = rootView;
        this.llRow = llRow;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
