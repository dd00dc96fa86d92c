// Stand-in for Material's SearchView (material 1.4.0, which the build uses, lacks it): a frame with a
// status-bar spacer and a toolbar; e() sizes the spacer from the window's top inset.
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;

public class SearchView extends FrameLayout {
    public final View statusBarSpacer;
    public final Toolbar toolbar;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        statusBarSpacer = new View(context);
        toolbar = new Toolbar(context);
        column.addView(statusBarSpacer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        column.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Gives the status-bar spacer the top inset's height, and shows it only when that is non-zero. */
    public static void e(SearchView searchView, WindowInsetsCompat insets) {
        int top = insets.getSystemWindowInsetTop();
        ViewGroup.LayoutParams params = searchView.statusBarSpacer.getLayoutParams();
        if (params.height != top) {
            params.height = top;
            searchView.statusBarSpacer.setLayoutParams(params);
        }
        searchView.statusBarSpacer.setVisibility(top > 0 ? View.VISIBLE : View.GONE);
    }
}
