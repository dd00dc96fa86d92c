/*
 * Hosts the location result pages in a ViewPager with a tab strip, one LocationResultFragment per
 * LocationSearchType position. The coordinates in the arguments decide whether the local or the
 * overseas tab opens first. search stores the query and pushes it to the page shown now, and
 * selecting a page sends the stored query to that page too, so switching tabs keeps the same
 * query. Pages get the current query, coordinates and initial tab type in their arguments, and are
 * found again through the tag FragmentPagerAdapter gives them.
 */
package com.kakao.story.ui.locationsearch.result;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.location.LocationUtils;
import com.kakao.story.data.response.LocationSearchType;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.log.StringKeys;
import com.kakao.story.ui.log.TrackingCode;
import com.kakao.story.ui.pager.PageChangeListener;

public class LocationResultTabFragment extends BaseFragment {
    @BindView(R.id.tabs) PagerSlidingTabStrip tabs;
    @BindView(R.id.pager) public ViewPager pager;

    private Activity activity;
    /**
     * LOCAL stays the initial tab when the fragment has no arguments.
     */
    private LocationSearchType searchType = LocationSearchType.LOCAL;
    private String query;
    public LocationResultPagerAdapter pagerAdapter;
    public double latitude;
    public double longitude;

    public static LocationResultTabFragment newInstance(double latitude, double longitude) {
        LocationResultTabFragment fragment = new LocationResultTabFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble(IntentExtras.EXTRA_LATITUDE, latitude);
        bundle.putDouble(IntentExtras.EXTRA_LONGITUDE, longitude);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity is kept for creating pages and inflating tab views in the pager adapter.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing coordinates default to Double.MIN_VALUE and still go through the area test
            // below.
            latitude = bundle.getDouble(IntentExtras.EXTRA_LATITUDE, Double.MIN_VALUE);
            longitude = bundle.getDouble(IntentExtras.EXTRA_LONGITUDE, Double.MIN_VALUE);

            // 검색 영역을 지도의 위경도 좌표를 기반으로 설정
            if (LocationUtils.isLocalArea(latitude, longitude) || LocationUtils.isNearLocalArea(latitude, longitude)) {
                searchType = LocationSearchType.LOCAL;
            } else {
                searchType = LocationSearchType.OVERSEAS;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_result_layout, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This needs the views bound in onCreateView. The child fragment manager makes the pages
        // children of this fragment, and getFragmentAt searches that same manager.
        pagerAdapter = new LocationResultPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        tabs.setViewPager(pager);
        final LocationResultPageListener pageListener = new LocationResultPageListener();
        // The strip forwards both page changes and tab selections to one listener instance.
        tabs.setOnPageChangeListener(pageListener);
        tabs.setOnTabSelectedListener(new com.astuetz.PagerSlidingTabStrip.c() {
            @Override
            public void a(int position, int alpha) {
                if (pageListener != null) {
                    pageListener.onTabSelected(position, alpha);
                }
            }
        });

        // Tab positions double as LocationSearchType indexes here, in getItem and in the tab
        // views, so the initial type's index is the page to open.
        pager.setCurrentItem(searchType.index);
    }

    public final void search(String keyword) {
        this.query = keyword;
        // Before the pager is set up, only the query is stored; pages created later read it from
        // their arguments in getItem.
        if (pager != null && pagerAdapter != null) {
            final int currentItem = pager.getCurrentItem();
            // Only the visible page is updated now; other pages receive the query when selected
            // through onPageSelected. A page that is not created yet is found as null and skipped.
            LocationResultView currentFragment = (LocationResultView) pagerAdapter.getFragmentAt(currentItem);
            if (currentFragment != null) {
                currentFragment.updateQuery(currentItem, keyword);
            }
        }
    }

    public final class LocationResultPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.e {
        public LocationResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            Bundle bundle;
            // EXTRA_SEARCH_TYPE is this page's position, while EXTRA_TAB_TYPE is the initially
            // chosen type. For example, coordinates judged overseas give every page a tab type of
            // OVERSEAS.index.
            Fragment locationResultFragment = Fragment.instantiate(activity, LocationResultFragment.class.getName());
            bundle = new Bundle();
            bundle.putInt(IntentExtras.EXTRA_SEARCH_TYPE, position);
            bundle.putInt(IntentExtras.EXTRA_TAB_TYPE, searchType.index);
            bundle.putString(IntentExtras.EXTRA_QUERY, query);
            bundle.putDouble(IntentExtras.EXTRA_LATITUDE, latitude);
            bundle.putDouble(IntentExtras.EXTRA_LONGITUDE, longitude);
            bundle.putString(IntentExtras.EXTRA_REFERRER, IntentExtras.REFERRER_LOCATION);
            locationResultFragment.setArguments(bundle);

            return locationResultFragment;
        }

        @Override public int getCount() {
            // There is one page per LocationSearchType value.
            return LocationSearchType.size();
        }

        /**
         * This builds the strip's tab view for a position. The title comes from the type's
         * resource, the view is tagged with the type's tag, and the badge is hidden. The content
         * description appends the tab-button text for TalkBack.
         */
        @Override public View b(int position) {
            LocationSearchType searchType = LocationSearchType.valueOf(position);

            final View view;
            view = LayoutInflater.from(activity).inflate(R.layout.base_tab_item, null);
            view.setTag(searchType.tag);

            TextView tv = (TextView)view.findViewById(R.id.tv_title);
            ImageView iv = (ImageView)view.findViewById(R.id.iv_contents_badge);

            tv.setText(searchType.titleResId);
            tv.setContentDescription(getString(searchType.titleResId) + " " + getString(R.string.ko_talkback_description_tab_button));
            iv.setVisibility(View.GONE);

            return view;
        }

        public final Fragment getFragmentAt(int position) {
            // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<item id>, and
            // the default item id equals the position. A page that has not been created yet
            // returns null.
            return getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + getItemId(position));
        }
    }

    final class LocationResultPageListener extends PageChangeListener {
        @Override
        public final BaseFragment getFragment(int position) {
            return (BaseFragment) pagerAdapter.getFragmentAt(position);
        }

        @Override public final TrackingCode.StringResolver getPageInfo(int position) {
            // The local position maps to one tracking key, and every other position maps to the
            // other.
            return position == LocationSearchType.LOCAL.index ? TrackingCode.StringResolver.of(StringKeys._RL_A_26) : TrackingCode.StringResolver.of(StringKeys._RO_A_224);
        }

        @Override public void onPageSelected(int position) {
            // After the base handling, the stored query is pushed to the newly selected page.
            super.onPageSelected(position);
            search(query);
        }
    }
}
