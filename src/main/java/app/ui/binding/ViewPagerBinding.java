/*
 * Groups a CheckBox and a SafeViewPager with the RelativeLayout that holds them, all supplied by
 * the caller. getRoot returns that RelativeLayout as the binding's root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.kakao.story.ui.widget.SafeViewPager;

import androidx.viewbinding.ViewBinding;

public final class ViewPagerBinding implements ViewBinding {
    public final CheckBox checkBox;
    public final RelativeLayout root;
    public final SafeViewPager viewPager;

    public ViewPagerBinding(RelativeLayout root, CheckBox checkBox, SafeViewPager viewPager) {
        this.root = root;
        this.checkBox = checkBox;
        this.viewPager = viewPager;
    }

	@Override
	public final View getRoot() {
		return root;
	}
}
