// Stand-in for Android-PullToRefresh's default loading layout (package
// com.handmark.pulltorefresh.library.a, class a, as the project's files name it), which no registry
// serves: a LoadingLayout with the label and the spinner.
package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class a extends LoadingLayout {
    public a(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }
}
