/*
 * Hosts a tabbed pager of location search pages, one per LocationSearchType value. onCreate reads
 * coordinates from the arguments and, when they are valid, runs an even-odd point-in-polygon test
 * against LocationHelper.KOREA_BOUNDS to choose LOCAL or OVERSEAS. onCreateView builds the
 * binding, and onActivityCreated then wires adapter, tab strip and listener and opens the chosen
 * page. The adapter copies this fragment's coordinates, keywords and search type into each new
 * page's arguments, while the listener pushes keywords to already created pages through
 * refreshTab.
 */
package app.locationsearch;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.viewbinding.ViewBindings;
import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;
import com.kakao.story.data.response.LocationSearchType;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.locationsearch.LocationSearchActivity;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.LineSegment;
import com.kakao.story.util.StrokePath;

import app.feed.LocationHelper;
import app.input.SwitchListener;
import app.ui.binding.BaseTabItemBinding;
import app.ui.binding.MultiLayoutHolder;
import app.ui.navigation.PageTrackingListener;

public final class LocationSearchPagerFragment extends BaseFragment {

    /**
     * Evaluates to 0.
     */
    public static final int INITIAL_INDEX = 1 - 1;

    /**
     * Set only by onCreateView; holds the root layout, its pager as secondView and its tab strip
     * as thirdView.
     */
    public MultiLayoutHolder binding;
    public LocationSearchPagerAdapter pagerAdapter;
    /**
     * Stays LOCAL when arguments are missing or the coordinates are invalid; its index picks the
     * starting page.
     */
    public LocationSearchType searchType = LocationSearchType.LOCAL;

    public double latitude;
    public double longitude;
    /**
     * Refreshed from the host activity when the LOCAL page is selected, and passed to new pages
     * and to refreshTab.
     */
    public String keywords;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments == null) {
            return;
        }

        // Double.MIN_VALUE is the fallback when a key is absent, and it is handed unchanged to
        // isInvalidLatLng.
        latitude = arguments.getDouble("latitude", Double.MIN_VALUE);
        longitude = arguments.getDouble("longitude", Double.MIN_VALUE);
        searchType = LocationSearchType.LOCAL;

        boolean validLatLng = !LocationHelper.LocationUtil.isInvalidLatLng(latitude, longitude);
        if(validLatLng) {
            // Latitude becomes x and longitude becomes y, and they are compared with the polygon's
            // x and y values; the float casts drop precision.
            PointF point = new PointF((float) latitude, (float) longitude);
            StrokePath koreaBounds = LocationHelper.KOREA_BOUNDS;
            StrokePath.Bounds bounds = koreaBounds.bounds;
            boolean inBounds;

            // A point outside the polygon's bounding box is rejected without scanning any segment.
            if (point.x < bounds.minX || point.x > bounds.maxX || point.y < bounds.minY || point.y > bounds.maxY) {
                inBounds = false;
            } else {
                // Even-odd test: cast a ray from just left of the bounding box to the point and count the crossed segments
                PointF rayStart = new PointF(bounds.minX - (bounds.maxX - bounds.minX) / 100.0F, bounds.minY);
                // The start sits 1% of the box width left of minX, so dx is positive whenever the
                // box has nonzero width and zero only for a zero-width box; with minX 0 and maxX
                // 100 the start x is -1.
                float dx = point.x - rayStart.x;
                boolean rayVertical;
                float raySlope;
                float rayIntercept;
                if (dx != 0.0F) {
                    raySlope = (point.y - rayStart.y) / dx;
                    // Describes the line through the start and the point as y = slope * x +
                    // intercept.
                    rayIntercept = rayStart.y - rayStart.x * raySlope;
                    rayVertical = false;
                } else {
                    // NaN fills the unused slope and intercept of a vertical ray; after this only
                    // rayVertical decides which branch is taken.
                    raySlope = Float.NaN;
                    rayIntercept = Float.NaN;
                    rayVertical = true;
                }

                int crossings = 0;
                for (LineSegment segment : koreaBounds.segments) {
                    PointF intersection;
                    if (!rayVertical && !segment.vertical) {
                        float slopeDiff = raySlope - segment.slope;
                        // Parallel or collinear lines have no single intersection and add no
                        // crossing.
                        if (slopeDiff == 0.0F) {
                            continue;
                        }
                        // Solves raySlope * x + rayIntercept = segment.slope * x +
                        // segment.intercept for x; a ray y = x and a segment y = -x + 2 give
                        // slopeDiff 2, x = 1 and y = 1.
                        float x = (segment.intercept - rayIntercept) / slopeDiff;
                        intersection = new PointF(x, segment.slope * x + segment.intercept);
                    } else if (rayVertical && !segment.vertical) {
                        float x = rayStart.x;
                        intersection = new PointF(x, segment.slope * x + segment.intercept);
                    } else if (!rayVertical) {
                        // A vertical segment meets the ray at the segment's own x.
                        float x = segment.start.x;
                        intersection = new PointF(x, raySlope * x + rayIntercept);
                    } else {
                        // Two vertical lines are parallel and add no crossing.
                        continue;
                    }

                    float segMaxX = segment.start.x > segment.end.x ? segment.start.x : segment.end.x;
                    float segMinX = segment.start.x < segment.end.x ? segment.start.x : segment.end.x;
                    float segMaxY = segment.start.y > segment.end.y ? segment.start.y : segment.end.y;
                    float segMinY = segment.start.y < segment.end.y ? segment.start.y : segment.end.y;

                    // The intersection of the two infinite lines counts only when it lies within
                    // the segment's bounding box and, below, within the span from rayStart to the
                    // point.
                    if (intersection.x >= segMinX && intersection.x <= segMaxX
                            && intersection.y >= segMinY && intersection.y <= segMaxY) {
                        float rayMaxX = rayStart.x > point.x ? rayStart.x : point.x;
                        float rayMinX = rayStart.x < point.x ? rayStart.x : point.x;
                        float rayMaxY = rayStart.y > point.y ? rayStart.y : point.y;
                        float rayMinY = rayStart.y < point.y ? rayStart.y : point.y;
                        if (intersection.x >= rayMinX && intersection.x <= rayMaxX
                                && intersection.y >= rayMinY && intersection.y <= rayMaxY) {
                            crossings++;
                        }
                    }
                }
                // An odd count means the point is inside, so 3 crossings give LOCAL and 2 give
                // OVERSEAS.
                inBounds = crossings % 2 == 1;
            }

            if(inBounds) {
                searchType = LocationSearchType.LOCAL;
            } else {
                searchType = LocationSearchType.OVERSEAS;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_result_layout, container, false);
        // missingId tracks which lookup is pending, so the exception names the first view that is
        // absent.
        int missingId = R.id.pager;
        SafeViewPager pager = ViewBindings.findChildViewById(view, R.id.pager);
        if (pager != null) {
            missingId = R.id.tabs;
            PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(view, R.id.tabs);
            if (tabs != null) {
                // The root of search_result_layout is cast to RelativeLayout; any other root type
                // throws ClassCastException here.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                binding = new MultiLayoutHolder(relativeLayout, pager, tabs, 5);
                return relativeLayout;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Reached only when the pager or the tab strip is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager frgManager = getChildFragmentManager();
        // Pages are child fragments of this fragment, so getCachedFragment looks them up in the
        // same child manager.
        pagerAdapter = new LocationSearchPagerAdapter(frgManager);
        // Without a binding, no adapter, tabs or listener are attached.
        if(binding != null) {
            SafeViewPager pager = (SafeViewPager)binding.secondView;
            pager.setAdapter(pagerAdapter);

            var indicator = ((PagerSlidingTabStrip)binding.thirdView);
            // The tab strip is bound to the pager first; the same listener instance then handles
            // page changes directly and, wrapped in SwitchListener, tab selection.
            indicator.setViewPager(pager);
            var pageChangeListener = new PageChangeListener();
            indicator.setOnPageChangeListener(pageChangeListener);
            indicator.setOnTabSelectedListener(new SwitchListener(16, pageChangeListener));

            // Opens the page for the type computed in onCreate.
            pager.setCurrentItem(searchType.getIndex());
        }
    }

    public final class PageChangeListener extends PageTrackingListener {

        @Override
        public LogCodeResolver.ActionCode getLogPage(int position) {
            var actionCode = (position == LocationSearchType.LOCAL.getIndex()) ?
                    LogCodeResolver.ActionCode.Companion.create(ClickLogAction._RL_A_26) :
                    LogCodeResolver.ActionCode.Companion.create(ClickLogAction._RO_A_224);
            return actionCode;
        }

        @Override
        public BaseFragment getFragment(int position) {
            LocationSearchPagerAdapter pagerAdapter = LocationSearchPagerFragment.this.pagerAdapter;
            Fragment cachedFragment = (pagerAdapter != null) ? pagerAdapter.getCachedFragment(position) : null;
            BaseFragment baseFragment = cachedFragment instanceof BaseFragment ? (BaseFragment)cachedFragment : null;
            return baseFragment;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Only the LOCAL page pulls the host activity's keyword; a host of any other type sets
            // keywords to null.
            if(position == LocationSearchType.LOCAL.getIndex()) {
                FragmentActivity parent = getFragmentActivity();
                LocationSearchActivity activity = (parent instanceof LocationSearchActivity) ? (LocationSearchActivity)parent : null;
                keywords = activity != null ? activity.keyword : null;
            }
            LocationSearchPagerFragment.this.keywords = keywords;

            MultiLayoutHolder viewBinding = binding;
            SafeViewPager viewPager;
            // The page to refresh comes from the pager's current item, or 0 without a binding, not
            // from the position argument.
            var currentItem = (viewBinding != null && (viewPager = (SafeViewPager)viewBinding.secondView) != null) ? viewPager.getCurrentItem() : 0;
            LocationSearchPagerAdapter pagerAdapter = LocationSearchPagerFragment.this.pagerAdapter;

            Fragment cachedFragment = (pagerAdapter != null) ? pagerAdapter.getCachedFragment(currentItem) : null;
            LocationSearchView locationSearchview = cachedFragment instanceof LocationSearchView ? (LocationSearchView)cachedFragment : null;
            // Pages not yet created, or not implementing LocationSearchView, are skipped.
            if(locationSearchview != null) {
                locationSearchview.refreshTab(currentItem, keywords);
            }
        }
    };

    public final class LocationSearchPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.i_2 {

        public LocationSearchPagerAdapter(@NonNull FragmentManager fm) {
            // 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
            super(fm, 0);
        }

        @Override
        public final int getCount() {
            // One page per LocationSearchType value.
            return LocationSearchType.Companion.size();
        }

        @NonNull
        @Override
        public final Fragment getItem(int position) {
            LocationSearchPagerFragment parent = LocationSearchPagerFragment.this;
            FragmentActivity activity = parent.getActivity();
            // FragmentPagerAdapter calls getItem only when no fragment with the page's tag exists,
            // so these arguments are a snapshot from first creation; later keyword changes reach
            // pages through refreshTab.
            Fragment locSearchFrg = Fragment.instantiate(activity, LocationSearchFragment.class.getName());

            Bundle bundle = new Bundle();
            // start_position carries the index of the type chosen in onCreate, while position
            // carries this page's own index.
            bundle.putInt("start_position", parent.searchType.getIndex());
            bundle.putInt("position", position);
            bundle.putString("keywords", parent.keywords);
            bundle.putDouble("latitude", parent.latitude);
            bundle.putDouble("longitude", parent.longitude);
            bundle.putString("from", "content");

            locSearchFrg.setArguments(bundle);
            return locSearchFrg;
        }

        @NonNull
        @Override
        public final View c(int position) {
            // Builds the tab view for the page's type: tag and title come from the type, the
            // talkback text appends the tab-button description to the title, and the badge is
            // hidden.
            LocationSearchType searchType = LocationSearchType.Companion.valueOf(position);
            LocationSearchPagerFragment parent = LocationSearchPagerFragment.this;
            Context context = parent.requireContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            BaseTabItemBinding tabItemBinding = BaseTabItemBinding.inflate(layoutInflater);
            View v = tabItemBinding.rootView;
            v.setTag(searchType.getTag());
            tabItemBinding.titleView.setText(searchType.getTitleResId());
            tabItemBinding.titleView.setContentDescription(
                    (parent.getString(searchType.getTitleResId()) + " " + parent.getString(R.string.ko_talkback_description_tab_button))
            );
            tabItemBinding.contentsBadge.setVisibility(View.GONE);
            return v;
        }

        public final Fragment getCachedFragment(int position) {
            LocationSearchPagerFragment parent = LocationSearchPagerFragment.this;
            MultiLayoutHolder viewBinding = parent.binding;
            View pager;
            // Rebuilds FragmentPagerAdapter's default tag android:switcher:<pager id>:<position>;
            // a pager id of 42 and position 1 give android:switcher:42:1.
            return parent.getChildFragmentManager().findFragmentByTag(
                    ("android:switcher:")
                    + ((viewBinding != null && (pager = (SafeViewPager)viewBinding.secondView) != null) ? pager.getId() : null)
                    + ':'
                    + position
            );
        }
    }
}
