/*
 * ViewBinding that wraps a view which has already been built and hands it back as the root. The
 * type value is stored, but both switch branches return the same view after the same null check,
 * so any type behaves alike. The constructor takes a ViewGroup, so the root is that group.
 */
package app.feed.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ViewProvider implements ViewBinding {
    public final int type;
    public final View view;

    public ViewProvider(int i, ViewGroup viewGroup) {
        this.type = i;
        this.view = viewGroup;
    }

    @Override // ViewBinding
    public final View getRoot() {
        int i = this.type;
        View view = this.view;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "$view");
                return view;
            default:
                Intrinsics.checkNotNullParameter(view, "$view");
                return view;
        }
    }
}
