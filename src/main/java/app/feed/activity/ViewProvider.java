package app.feed.activity;

import android.view.View;
import android.view.ViewGroup;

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
                km.k_2.f("$view", view);
                return view;
            default:
                km.k_2.f("$view", view);
                return view;
        }
    }
}
