/*
 * Holds a View and a ViewGroup tagged by an int kind, and getRoot casts the group to the root type
 * that kind picks.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * One class serves two root types, and kind selects which one getRoot returns.
 */
public final class ConditionalViewBinding implements ViewBinding {

    public final int kind;

    public final ViewGroup group;

    public final View view;


    public ConditionalViewBinding(int kind, View view, ViewGroup group) {
        this.kind = kind;
        this.group = group;
        this.view = view;
    }

    @Override
    public View getRoot() {
        // kind 0 casts to RelativeLayout and every other value casts to CardView. A group of the
        // wrong type therefore throws ClassCastException here, not in the constructor.
        switch (kind) {
            case 0:
                return (RelativeLayout) group;
            default:
                return (CardView) group;
        }
    }
}
