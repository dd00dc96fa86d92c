/*
 * Inflates the home fragment layout and confirms its one required child, a FrameLayout container.
 * It returns a binding that holds the LinearLayout root and that container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;

public final class FragmentHomeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout fragmentContainer;

    public FragmentHomeBinding(LinearLayout rootView,
            FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_home_layout, null, false);
        // A null result means the inflated tree has no fragment_container. The method then throws
        // with the ID's resource name instead of building a binding with a null field.
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
        if (fragmentContainer == null) {
            String missingId = rootView.getResources().getResourceName(R.id.fragment_container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast fails with ClassCastException if the layout root is not a LinearLayout.
        return new FragmentHomeBinding((LinearLayout) rootView, fragmentContainer);
    }

}
