// Stands in for androidx.viewbinding.ViewBinding under its renamed name j2.a_2, whose getRoot goes by b:
// it extends the real interface and hands getRoot on to b, so these bindings serve wherever a ViewBinding goes.
package j2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public interface a_2 extends ViewBinding {
    /** getRoot: the outermost view of the bound layout */
    View b();

    @Override
    default View getRoot() {
        return b();
    }
}
