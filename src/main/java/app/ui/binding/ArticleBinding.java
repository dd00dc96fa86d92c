/*
 * Inflates profile_home_article_item or wraps an existing view, exposing the root as a
 * SquaredFrameLayout; the constructor is private, so every instance is created through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.ui.widget.SquaredFrameLayout;

/**
 * Binding of layout profile_home_article_item: its root cell. The content views are bound by
 * ArticleContentBinding from the same root.
 */
public final class ArticleBinding implements ViewBinding {
    private final SquaredFrameLayout rootView;

    private ArticleBinding(SquaredFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public SquaredFrameLayout getRoot() {
        return rootView;
    }

    public static ArticleBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is inflated detached and its XML layout params are not
        // resolved.
        return inflate(inflater, null, false);
    }

    public static ArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false and then added by hand, while the parent is still
        // passed so the XML layout params are resolved against it; attachToParent true with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.profile_home_article_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ArticleBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A null view is reported first with the message "rootView"; any view that is not a
        // SquaredFrameLayout throws ClassCastException here.
        return new ArticleBinding((SquaredFrameLayout) view);
    }
}
