package binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the image editor's controller area (id layoutController in image_editor_activity).
 * ImageEditorLayout reads only its root.
 */
public final class LayoutControllerBinding implements ViewBinding {
    public final View rootView;

    private LayoutControllerBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static LayoutControllerBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutControllerBinding(view);
    }
}
