/*
 * Holds a LinearLayout root, a SafeViewPager and a PagerSlidingTabStrip as final fields set by the
 * constructor; the strip shows tabs only after the caller links it to the pager through
 * setViewPager.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.ui.widget.SafeViewPager;

/**
 * Binding of likes_and_shares_layout: the views its callers read, found by id.
 */
public final class LikesAndSharesBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SafeViewPager pager;
    public final PagerSlidingTabStrip tabs;

    public LikesAndSharesBinding(LinearLayout rootView, SafeViewPager pager, PagerSlidingTabStrip tabs) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
