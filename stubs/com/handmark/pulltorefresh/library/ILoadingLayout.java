// Stand-in for Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library), which no
// registry serves: the labels of the loading header/footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
