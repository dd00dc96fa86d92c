package app.feed.activity;

import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

public final class ViewProvider implements j2.a_2 {
    public final int type;
    public final View view;

    public ViewProvider(int i, ViewGroup viewGroup) {
        this.type = i;
        this.view = viewGroup;
    }

    /**
     * Returns the view given at construction whatever the type value is.
     */
    @Override // j2.a_2
    public final View b() {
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
