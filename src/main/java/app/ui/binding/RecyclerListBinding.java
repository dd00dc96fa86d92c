package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import j2.a_2;

/**
 * Holds a RecyclerView inside a LinearLayout root. Both come from the caller, since there is no
 * inflate.
 */
public final class RecyclerListBinding implements a_2 {
    public final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public RecyclerListBinding(LinearLayout rootView,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public View b() {
        return rootView;
    }

}
