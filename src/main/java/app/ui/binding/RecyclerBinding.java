/*
 * Pairs a RecyclerView with the RelativeLayout that contains it. The root is stored as a plain
 * View, so getRoot returns it without a cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    public final RecyclerView recyclerView;
    public final View root;

    public RecyclerBinding(RelativeLayout root,
                    RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

	@Override
    public final View getRoot() {
		return root;
	}
}
