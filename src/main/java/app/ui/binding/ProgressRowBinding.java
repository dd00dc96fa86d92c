/*
 * Holds up to four row views plus a container, for two layout shapes chosen by viewType. With
 * viewType 0 or 1 the root is the first view, a LinearLayout. Any other value, including the 2
 * fixed by the RelativeLayout constructor, makes the container the root.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ProgressRowBinding implements ViewBinding {
    public final ViewGroup container;
    public final View first;
    public final View second;
    public final View third;

    public final View fourth;
    // Selects the layout this binding was made for, and with it the type of the root view
    public final int viewType;

    public ProgressRowBinding(LinearLayout first, View second, View third, ViewGroup container, View fourth, int viewType) {
        this.viewType = viewType;
        this.first = first;
        this.second = second;
        this.third = third;
        this.container = container;
        this.fourth = fourth;
    }

    public ProgressRowBinding(RelativeLayout container, TextView first, ImageView second, ProgressBar third, TextView fourth) {
        this.viewType = 2;
        this.container = container;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final View getRoot() {
        // first is read for every viewType but returned only for 0 and 1. For other values the
        // container is cast to RelativeLayout, which throws ClassCastException if the general
        // constructor was given another kind of ViewGroup.
        View root = this.first;
        switch (this.viewType) {
            case 0:
                return (LinearLayout) root;
            case 1:
                return (LinearLayout) root;
            default:
                return (RelativeLayout) this.container;
        }
    }
}
