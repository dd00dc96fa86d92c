// Stand-in for Material's SearchBar (material 1.4.0, which the build uses, lacks it): a toolbar that
// opens the search view. D0 is its default style resource (none in this build).
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class SearchBar extends Toolbar {
    public static final int D0 = 0;

    public SearchBar(Context context) {
        super(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
