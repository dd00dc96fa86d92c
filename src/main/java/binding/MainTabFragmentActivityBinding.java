package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.ui.widget.SafeViewPager;

/**
 * The views of main_tab_fragment_activity: the new-feed button, the write button, the bottom bar,
 * the tab bar with its tab strip, and the tab pager.
 */
public final class MainTabFragmentActivityBinding implements ViewBinding {
  public final ViewGroup rootView;
  public final Button btnNewFeed;
  public final ImageView ivWrite;
  public final LinearLayout llBottom;
  public final RelativeLayout llMainTab;
  public final PagerSlidingTabStrip pstsMain;
  public final SafeViewPager vpMain;

  public MainTabFragmentActivityBinding(ViewGroup root, Button btnNewFeed, ImageView ivWrite, LinearLayout llBottom,
      RelativeLayout llMainTab, PagerSlidingTabStrip pstsMain, SafeViewPager vpMain) {
    this.rootView = root;
    this.btnNewFeed = btnNewFeed;
    this.ivWrite = ivWrite;
    this.llBottom = llBottom;
    this.llMainTab = llMainTab;
    this.pstsMain = pstsMain;
    this.vpMain = vpMain;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }
}
