/*
 * Holds a content view together with the container that serves as its root, using whatever values
 * the caller passes. The viewType given to the constructor decides how getRoot casts the
 * container: 0 as LinearLayout, 1 as RelativeLayout, and any other value as CardView. A container
 * of a different class makes getRoot throw ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardContainerBinding implements ViewBinding {
    public final View content;
    public final ViewGroup container;
    // Selects the layout this binding was made for, and with it the type of the root view
    public final int viewType;

    public CardContainerBinding(int viewType, View content, ViewGroup container) {
        this.viewType = viewType;
        this.container = container;
        this.content = content;
    }

    @Override
    public final View getRoot() {
        switch (this.viewType) {
            case 0:
                LinearLayout root = (LinearLayout) this.container;
                return root;
            case 1:
                RelativeLayout root2 = (RelativeLayout) this.container;
                return root2;
            default:
                CardView root3 = (CardView) this.container;
                return root3;
        }
    }
}
