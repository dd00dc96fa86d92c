package binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the comment post area included in article_comments_activity (fl_post_area). Its
 * callers read none of its children, so the area itself is all it holds.
 */
public final class PostAreaBinding implements ViewBinding {
    public final View rootView;

    private PostAreaBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static PostAreaBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new PostAreaBinding(view);
    }
}
