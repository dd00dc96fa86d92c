/*
 * Hosts a place search screen that puts one of three fragments (recommendations, search history,
 * tabbed results) into a single container, chosen by whether usable coordinates are known and
 * whether the search box holds text. Coordinates come from the launch intent or from a
 * LocationHelper location request. The two callback objects feed location results and permission
 * or policy outcomes back into the fields and the displayed mode, and onActivityResult resumes the
 * flow after the screens those callbacks open. SearchViewListener drives mode changes and the
 * keyword from the action bar search box, while showMode runs its transactions synchronously so
 * the tag lookups in refreshFragments and applyKeyword find the new fragment.
 */
package com.kakao.story.ui.locationsearch;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.kakao.story.R;
import com.kakao.story.data.response.LocationSearchType;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.permission.PermissionTranslucentActivity;
import com.kakao.story.ui.permission.PermissionType2;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.ui.widget.actionbar.ActionBarEditTextView;

import app.feed.LocationHelper;

import app.ui.binding.MultiLayoutHolder;

import app.ui.navigation.Navigator;

import app.locationsearch.LocationSearchPagerFragment;

import app.locationsearch.LocationSearchFragment;


import app.ui.locationsearch.LocationSearchLayoutListener;

import locationhistory.LocationHistoryFragment;

import event.LocationPolicyAgreedEvent;

import de.greenrobot.event.EventBus;

@PageCodeTag(LogPageType.PlaceSearch)
public final class LocationSearchActivity extends ToolbarFragmentActivity {
    /**
     * Mode shown when coordinates are not usable, and also after a permission grant or a declined
     * agreement.
     */
    public static final Mode defaultMode = Mode.HISTORY;

    /**
     * Assigned once in onCreate and null before that, which is why each use checks it.
     */
    public ActionBarEditTextView searchView;

    /**
     * Latest keyword from the search box; applyKeyword copies it onto the result fragment.
     */
    public String keyword;

    /**
     * Double.MIN_VALUE marks an unknown coordinate, both as the default for a missing intent extra
     * and after a failed or stopped location request.
     */
    public double latitude;
    public double longitude;
    /**
     * True when latitude and longitude form a valid pair according to
     * LocationUtil.isInvalidLatLng; requestLocation then skips the location request, and onResume
     * does not start one.
     */
    public boolean noLocation;
    /**
     * Set while a request is in flight so onResume does not issue a second one; both location
     * callbacks clear it.
     */
    public boolean locationRequested;

    /**
     * Reacts to LocationHelper's permission and policy outcomes; the screens it opens use request
     * codes 104, 101 and 102, which onActivityResult matches.
     */
    public final LocationHelper.LocationDialogCallback permissionCallback = new LocationHelper.LocationDialogCallback() {

        @Override
        public void onRequestCanceled() {
            LoggablePage storyPage = LocationSearchActivity.this.getStoryPage();
            Navigator navigator = new Navigator(storyPage);
            // When this screen returns RESULT_OK, onActivityResult calls requestLocation again;
            // any other result falls back to history.
            navigator.requestCode = 104;
            PermissionType2[] permissions = new PermissionType2[]{PermissionType2.LOCATION};
            Context context = navigator.navigatorContext;
            navigator.startIntent(PermissionActivity.createIntent(context, PermissionTranslucentActivity.class, permissions), true);
        }

        @Override
        public void onAgreeDeclined() {
            showMode(defaultMode);
        }

        @Override
        public void onServiceDisabled() {
            LoggablePage storyPage = LocationSearchActivity.this.getStoryPage();
            Navigator navigator = new Navigator(storyPage);
            // A RESULT_OK for this code posts LocationPolicyAgreedEvent before the location
            // request is retried.
            navigator.requestCode = 101;
            navigator.startIntent(BasePolicyChangeActivity.Companion.getIntentForAgreement(navigator.navigatorContext, null,
                    BasePolicyChangeActivity.PolicyType.LOCATION, true), true);
        }

        @Override
        public void onPermissionGranted() {
            showMode(defaultMode);
        }

        @Override
        public void onPermissionDenied() {
            // Opens the system location source settings; on return, code 102 is handled whatever
            // the result code is.
            Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            LocationSearchActivity.this.startActivityForResult(gpsOptionsIntent, 102);
        }
    };

    /**
     * Receives location outcomes; each path clears locationRequested and ends in refreshFragments,
     * so the visible fragment sees the new coordinates.
     */
    public final LocationHelper.LocationListener locationCallback = new LocationHelper.LocationListener() {

        @Override
        public void onStopped() {
            locationRequested = false;

            // Resetting to the sentinel makes refreshFragments pass invalid coordinates rather
            // than stale ones.
            latitude = Double.MIN_VALUE;
            longitude = Double.MIN_VALUE;

            refreshFragments();
        }

        @Override
        public void onLocationChanged(Location location) {
            locationRequested = false;

            // A null location is treated like a stop and leaves the sentinel pair.
            if (location == null) {
                latitude = Double.MIN_VALUE;
                longitude = Double.MIN_VALUE;
            } else {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

            // Recomputed from the stored pair, so a valid fix sets noLocation true and later
            // onResume calls will not request again.
            noLocation = !LocationHelper.LocationUtil.isInvalidLatLng(latitude, longitude);
            refreshFragments();
        }
    };

    /**
     * byChange is true for keystrokes and false for submits. The keyword is stored on the result
     * fragment even when the current tab is not a LocationSearchFragment.
     */
    public static void applyKeyword(final LocationSearchActivity activity, final boolean byChange) {
        // Null until showMode(RESULT) has added the result fragment, for example before the first
        // non-blank input.
        final LocationSearchPagerFragment fragment = activity.getResultFragment();
        if (fragment == null) {
            return;
        }

        // While typing, only the local tab follows the keyword
        if (byChange) {
            LocationSearchType type;
            // With no adapter yet, the keystroke counts as targeting the local tab, so the keyword
            // is still stored.
            if (fragment.pagerAdapter == null) {
                type = LocationSearchType.LOCAL;
            } else {
                MultiLayoutHolder binding = fragment.binding;
                ViewPager viewPager;
                int currentItem;
                if (binding != null && (viewPager = (SafeViewPager) binding.viewPager) != null) {
                    currentItem = viewPager.getCurrentItem();
                } else {
                    currentItem = 0;
                }
                // The current page index is mapped to a search type; a missing binding or pager
                // counts as page 0.
                type = LocationSearchType.Companion.valueOf(currentItem);
            }
            // Typing on any other tab returns before the keyword is stored; submits skip this
            // check and always apply it.
            if (type != LocationSearchType.LOCAL) {
                return;
            }
        }
        String keyword = fragment.keywords = activity.keyword;

        int index = 0;
        MultiLayoutHolder binding = fragment.binding;
        if (binding != null) {
            ViewPager viewPager = (SafeViewPager) binding.viewPager;
            if (viewPager != null) {
                index = viewPager.getCurrentItem();
            }
        }
        LocationSearchPagerFragment.LocationSearchPagerAdapter adapter = fragment.pagerAdapter;
        // Only the tab at the current index is refreshed, and only when it is a
        // LocationSearchFragment.
        Fragment tab = adapter != null ? adapter.getCachedFragment(index) : null;
        if (tab instanceof LocationSearchFragment) {
            ((LocationSearchFragment) tab).refreshTab(index, keyword);
        }
    }

    public void requestLocation() {
        // Valid coordinates are already known, so nothing is fetched and they are just pushed to
        // the visible fragment.
        if (noLocation) {
            refreshFragments();
        } else {
            locationRequested = true;
            // Results arrive through locationCallback, and permission or policy problems through
            // permissionCallback.
            LocationHelper.LocationUtil.getInstance().requestLocation(this, locationCallback, permissionCallback, true);
        }
    }

    public void refreshFragments() {
        // Once a location is known, the history list gives way to recommendations
        final Fragment historyFragment = getSupportFragmentManager().findFragmentByTag("fragment_location_history");
        // The recursion ends because showMode executes the replace synchronously, so the second
        // call no longer finds the history fragment and falls through to the recommendation
        // branch.
        if (historyFragment instanceof LocationHistoryFragment
                && !LocationHelper.LocationUtil.isInvalidLatLng(latitude, longitude)) {
            showMode(Mode.RECOMMENDATION);
            refreshFragments();
            return;
        }

        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_location_recommendation");
        // All modes replace the same container, so at most one of the recommendation and result
        // fragments is found, and the coordinates go to whichever exists; in history mode neither
        // exists and nothing is updated.
        if (fragment instanceof LocationSearchFragment) {
            LocationSearchFragment recommFragment = (LocationSearchFragment) fragment;
            recommFragment.setCoordinates(latitude, longitude);
        } else {
            LocationSearchPagerFragment resultFragment = getResultFragment();
            if (resultFragment != null) {
                // The result fragment keeps the coordinates itself, and only the currently shown
                // cached tab is updated directly.
                resultFragment.latitude = latitude;
                resultFragment.longitude = longitude;

                LocationSearchPagerFragment.LocationSearchPagerAdapter adapter = resultFragment.pagerAdapter;
                Fragment tab;
                if (adapter != null) {
                    MultiLayoutHolder binding = resultFragment.binding;
                    ViewPager viewPager;
                    int currentItem;
                    if (binding != null && (viewPager = (SafeViewPager) binding.viewPager) != null) {
                        currentItem = viewPager.getCurrentItem();
                    } else {
                        currentItem = 0;
                    }
                    tab = adapter.getCachedFragment(currentItem);
                } else {
                    tab = null;
                }
                if (tab instanceof LocationSearchFragment) {
                    ((LocationSearchFragment) tab).setCoordinates(latitude, longitude);
                }
            }
        }
    }

    public void hideSoftInput() {
        if (searchView != null) {
            // Dropping focus and then re-enabling focus in touch mode clears the current focus but
            // still lets a later tap focus the field; the hidden cursor matches the state set in
            // onCreate.
            searchView.getEtSearch().setFocusable(false);
            searchView.getEtSearch().setFocusableInTouchMode(true);
            searchView.getEtSearch().setCursorVisible(false);
        }

        if (searchView != null) {
            Object service = searchView.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // The service is type-checked instead of cast directly, so a missing manager just
            // skips hiding the keyboard.
            final InputMethodManager imm = service instanceof InputMethodManager ? (InputMethodManager) service : null;
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchView.getEtSearch().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK for 101 or 104 retries the location request; any other result for those codes
        // falls back to the history list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    EventBus.getDefault().post(new LocationPolicyAgreedEvent());
                    requestLocation();
                    break;
                case 104:
                    requestLocation();
                    break;
            }
        } else if (requestCode == 101 || requestCode == 104) {
            showMode(Mode.HISTORY);
        }

        // Handled for any result code; only whether a location provider is now enabled decides
        // between retrying and history.
        if (requestCode == 102) {
            if (LocationHelper.LocationUtil.isLocationProviderEnabled()) {
                requestLocation();
            } else {
                showMode(Mode.HISTORY);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location_search);

        // Missing extras leave the sentinel, so a launch without coordinates starts in history
        // mode and requests a location in onResume.
        latitude = getIntent().getDoubleExtra("latitude", Double.MIN_VALUE);
        longitude = getIntent().getDoubleExtra("longitude", Double.MIN_VALUE);
        noLocation = !LocationHelper.LocationUtil.isInvalidLatLng(latitude, longitude);

        ActionBarEditTextView customView = new ActionBarEditTextView(this);
        customView.setHint(R.string.hint_for_search_location);
        customView.setLayoutListener(new SearchViewListener(this, customView));
        // The field starts unfocused with no cursor; showMode(HISTORY) later focuses it and asks
        // for the keyboard.
        customView.getEtSearch().setFocusable(false);
        customView.getEtSearch().setFocusableInTouchMode(true);
        customView.getEtSearch().setCursorVisible(false);
        searchView = customView;

        ViewTreeObserver vto = customView.getViewTreeObserver();
        if (vto != null) {
            vto.addOnGlobalLayoutListener(new LocationSearchLayoutListener(this));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(searchView);
        }

        ActionBar actionBar1 = getSupportActionBar();
        if (actionBar1 != null) {
            actionBar1.setDisplayShowCustomEnabled(true);
        }

        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayShowTitleEnabled(false);
        }

        ActionBar actionBar3 = getSupportActionBar();
        if (actionBar3 != null) {
            actionBar3.setDisplayHomeAsUpEnabled(true);
        }

        // Valid coordinates from the intent go straight to recommendations; otherwise the history
        // list is shown while a fix is requested in onResume.
        if (noLocation) {
            showMode(Mode.RECOMMENDATION);
        } else {
            showMode(defaultMode);
        }

        // The dialog reports its outcome through permissionCallback.
        if (noLocation &&
                !LocationHelper.LocationUtil.isLocationAgreed()) {
            LocationHelper.LocationUtil.showAgreePolicyDialog(this, permissionCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts a new request only when no valid coordinates are known and
        // locationRequested is false.
        LocationHelper.LocationUtil.getInstance().stopUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!noLocation && !locationRequested) {
            requestLocation();
        }
    }

    /**
     * Returns null when the fragment is absent or the tag holds another type.
     */
    public LocationSearchPagerFragment getResultFragment() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_location_result");
        return fragment instanceof LocationSearchPagerFragment ? (LocationSearchPagerFragment) fragment : null;
    }

    /**
     * Each case adds its fragment only when the tag lookup misses, so a repeated call with the
     * same mode keeps the existing fragment and its state. commitAllowingStateLoss permits the
     * switch after state saving, and executePendingTransactions makes it take effect before the
     * method returns.
     */
    public void showMode(Mode mode) {
        switch (mode) {
            case RECOMMENDATION: {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_location_recommendation");
                if (!(fragment instanceof LocationSearchFragment)) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction t = fragmentManager.beginTransaction();
                    Fragment recommendationFragment = new LocationSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("latitude", latitude);
                    bundle.putDouble("longitude", longitude);
                    // These arguments mark this instance as the recommendation list; the result
                    // fragment gets only coordinates.
                    bundle.putBoolean("is_recommendation", true);
                    bundle.putString("from", "content");
                    recommendationFragment.setArguments(bundle);
                    t.replace(R.id.fragment_container, recommendationFragment, "fragment_location_recommendation");
                    t.commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                }
                break;
            }
            case HISTORY: {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_location_history");
                if (!(fragment instanceof LocationHistoryFragment)) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction t = fragmentManager.beginTransaction();
                    t.replace(R.id.fragment_container, new LocationHistoryFragment(), "fragment_location_history");
                    t.commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                }

                // Unlike the other modes, history always refocuses the search box and asks for the
                // keyboard, even when the fragment already exists.
                if (searchView != null) {
                    searchView.focusEditText();
                }

                if (searchView != null) {
                    searchView.showKeyboardDelayed();
                }
                break;
            }
            case RESULT: {
                LocationSearchPagerFragment fragment = getResultFragment();
                if (fragment == null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction t = fragmentManager.beginTransaction();
                    Fragment resultFragment = new LocationSearchPagerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("latitude", latitude);
                    bundle.putDouble("longitude", longitude);
                    resultFragment.setArguments(bundle);
                    t.replace(R.id.fragment_container, resultFragment, "fragment_location_result");
                    t.commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                }
                break;
            }
        }
    }

    /**
     * The three screens showMode can put into the fragment container.
     */
    public enum Mode {

        RECOMMENDATION,
        HISTORY,
        RESULT,

        ;
    }
}
