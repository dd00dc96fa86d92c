package binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A binding that only hands over an already inflated root view; getRoot is that view.
 */
public interface RootViewProvider extends ViewBinding {
    View getRootView();

    @Override
    default View getRoot() {
        return getRootView();
    }
}
