/*
 * Runs the search screen: a tab strip over a pager of five search pages, with a search edit text
 * set as the action bar's custom view. onCreate reads the "is_start_animation", "index" and "q"
 * intent extras, optionally sets up window transitions, inflates and checks the layout, sets the
 * hint from a cached placeholder and wires the adapter, tab strip and page listener to the pager.
 * SearchTabAdapter records which fragment sits at each position, so the page listener and onResume
 * can reach the current page. The shared state is binding, pagerAdapter, the lazily built search
 * bar, startedWithAnimation and tabTranslateY. When the screen was opened with animation, back
 * handling reverses the entry animation, then detaches the bar's text watcher and hides the
 * keyboard.
 */
package com.kakao.story.ui.search;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.TransitionInflater;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.viewbinding.ViewBindings;
import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.response.SearchPlaceholder;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.activity.main.ViewPagerLifecycled;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.ui.widget.actionbar.ActionBarEditTextView;
import com.kakao.story.ui.widget.actionbar.SearchActionBarEditTextView;
import com.kakao.story.util.ImageScaleType;

import app.ui.binding.BaseTabItemBinding;

import app.common.PreferenceKeys;
import app.prefs2.CachedPreferences;
import app.callbacks.ListenerAdapterTwo;
import app.ui.navigation.PageTrackingListener;
import app.search.SearchView2;
import kotlin.LazyKt;
import kotlin.enums.EnumEntriesKt;
import searchresult.SearchResultView;
import app.search.tag.HideLayoutAnimationListener;
import searchrecommend.SearchRecommendFragment;
import app.search.tag.KeywordPageSelector;
import app.search.tag.LocationSearchFragment;
import app.search.tag.ProfileSearchFragment;
import app.search.tag.TagSearchFragment;

import ui.holder.SearchBinding;

import kotlin.Lazy;

public final class SearchActivity extends ToolbarFragmentActivity {
    public static final int DEFAULT_INDEX = 0;
    public SearchBinding binding;
    /**
     * Built on the first getSearchBar() call and reused after that, so hint setup, the action bar,
     * the page listener and back handling all work on one SearchActionBarEditTextView.
     */
    public final Lazy searchBarLazy;
    public SearchTabAdapter pagerAdapter;
    /**
     * Set from the "is_start_animation" extra; it gates the window transitions and the tab-area
     * slide-in in onCreate, and the matching slide-out in onHandleBackPressed.
     */
    public boolean startedWithAnimation;
    /**
     * Pixel distance from R.dimen.search_bar_tab_translate_y: on entry the tab area starts this
     * far down and rises to 0, and on exit it moves from 0 back down by this amount.
     */
    public int tabTranslateY;

    public SearchActivity() {
        searchBarLazy = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public final Object invoke() {
                return new SearchActionBarEditTextView(SearchActivity.this, null, 0);
            }
        });
    }

    /**
     * Declaration order fixes the pager positions, HOT at 0 through FEED at 4, and getCount,
     * getItem, c and getLogPage all index by ordinal, so reordering the constants moves pages, tab
     * views and log codes together.
     */
    public enum Tab {
        HOT        ("hot",        R.string.title_for_hot,           SearchRecommendFragment.class),
        PROFILE    ("story",      R.string.title_for_person_channel,   ProfileSearchFragment.class),
        HASH_TAG   ("hash_tag",   R.string.title_for_tag,    TagSearchFragment.class),
        LOCATION   ("location",   R.string.location,        LocationSearchFragment.class),
        FEED       ("feed",       R.string.feed,                SearchResultView.class);

        Tab(String tag, int resTitle, Class<? extends BaseFragment> clazz) {
            this.tag       = tag;
            this.resTitle  = resTitle;
            this.clazz     = clazz;
        }

        private final String tag;
        private final int resTitle;
        private final Class<? extends BaseFragment> clazz;

        public final int getResTitle() {
            return resTitle;
        }

        public final String getTag() {
            return tag;
        }

        public final Class<? extends BaseFragment> getClazz() {
            return clazz;
        }

        public static final Companion Companion = new Companion();

        private static final kotlin.enums.EnumEntries<Tab> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static kotlin.enums.EnumEntries<Tab> getEntries() {
            return $ENTRIES;
        }

        public static final class Companion {
            public Companion() {
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        // A missing intent counts as not animated.
        startedWithAnimation = intent != null ? intent.getBooleanExtra("is_start_animation", false) : false;
        // Window features and transitions are set before super.onCreate and setContentView,
        // because requestFeature must be called before any content is added.
        if (startedWithAnimation) {
            Window window = getWindow();
            getWindow().requestFeature(12);
            window.setAllowEnterTransitionOverlap(true);
            // The plain enter transition does nothing, so only the shared elements animate, using
            // search_transition both in and out; the return transition is a 700 ms fade.
            window.setEnterTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.no_transition));
            Fade fade = new Fade();
            fade.setDuration(700);
            window.setReturnTransition(fade);
            window.setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.search_transition));
            window.setSharedElementsUseOverlay(true);
            window.setSharedElementExitTransition(TransitionInflater.from(this).inflateTransition(R.transition.search_transition));
        }
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        View inflate = layoutInflater.inflate(R.layout.base_tab_layout, (ViewGroup) null, false);
        // missingId follows the view being checked, so a failed lookup names that view in the
        // exception; for example, if pager and search_base_layout are found but tabs is not, the
        // message carries the tabs resource name.
        int missingId = R.id.pager;
        SafeViewPager pager = ViewBindings.findChildViewById(inflate, R.id.pager);
		if (pager != null) {
			missingId = R.id.search_base_layout;
			LinearLayout searchBaseLayout = ViewBindings.findChildViewById(inflate, R.id.search_base_layout);
			if (searchBaseLayout != null) {
				missingId = R.id.tabs;
				PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(inflate, R.id.tabs);
				if (tabs != null) {
					RelativeLayout relativeTemp = (RelativeLayout) inflate;
					this.binding = new SearchBinding(relativeTemp, pager, searchBaseLayout, tabs, 1);
					RelativeLayout relativeLayout = relativeTemp;
					setContentView(relativeLayout);
					this.tabTranslateY = getResources().getDimensionPixelSize(R.dimen.search_bar_tab_translate_y);
					// "index" chooses the starting page and defaults to 0, which is HOT; "q" is an
					// optional starting keyword that is passed to KeywordPageSelector below.
					int intExtra = getIntent().getIntExtra("index", 0);
					final String stringExtra = getIntent().getStringExtra("q");
					getSearchBar().setLayoutListener(new SearchTextListener(this));
					// The search bar's layout and listeners are set up by its constructor (initViews).
                    CachedPreferences prefs = AppConfigPreference.obtain();
                    SearchPlaceholder searchPlaceholder = null;
                    // The placeholder is stored as JSON; when the key is absent, searchPlaceholder
                    // stays null and R.string.main_tab_search becomes the hint.
                    String string = prefs.getString(PreferenceKeys.SEARCH_PLACEHOLDER, null);
                    if (string != null) {
                        searchPlaceholder = JsonHelper.gson.fromJson(string, SearchPlaceholder.class);
                    }
                    if (searchPlaceholder != null) {
						// A Korean language setting uses searchText; any other language uses
						// searchTextEn.
						getSearchBar().setHint(Hardware.INSTANCE.isKoreanLanauage() ? searchPlaceholder.searchText : searchPlaceholder.searchTextEn);
					} else {
						getSearchBar().setHint(R.string.main_tab_search);
					}
					// Each action bar call checks for null on its own; without a support action
					// bar, the search bar is never placed in the toolbar.
					ActionBar supportActionBar = getSupportActionBar();
					if (supportActionBar != null) {
						supportActionBar.setCustomView(getSearchBar());
					}
					ActionBar supportActionBar2 = getSupportActionBar();
					if (supportActionBar2 != null) {
						supportActionBar2.setDisplayShowCustomEnabled(true);
					}
					ActionBar supportActionBar3 = getSupportActionBar();
					if (supportActionBar3 != null) {
						supportActionBar3.setDisplayHomeAsUpEnabled(false);
					}
					ActionBar supportActionBar4 = getSupportActionBar();
					if (supportActionBar4 != null) {
						supportActionBar4.setDisplayShowTitleEnabled(false);
					}
					FragmentManager supportFragmentManager = getSupportFragmentManager();
					SearchBinding searchBinding = this.binding;
					// The pager's view id is passed so getFragment can rebuild the tag that
					// FragmentPagerAdapter gives its fragments.
					this.pagerAdapter = new SearchTabAdapter(supportFragmentManager, ((SafeViewPager) searchBinding.pager).getId());
					SearchBinding searchBinding2 = this.binding;
					((SafeViewPager) searchBinding2.pager).setAdapter(this.pagerAdapter);
					SearchBinding searchBinding3 = this.binding;
					((PagerSlidingTabStrip) searchBinding3.tabs).setViewPager((SafeViewPager) searchBinding3.pager);
					SearchPageListener searchPageListener = new SearchPageListener();
					SearchBinding searchBinding4 = this.binding;
					((SafeViewPager) searchBinding4.pager).setCurrentItem(intExtra);
					SearchBinding searchBinding5 = this.binding;
					((SafeViewPager) searchBinding5.pager).post(new KeywordPageSelector(stringExtra, this, searchPageListener, intExtra));
					SearchBinding searchBinding6 = this.binding;
					((PagerSlidingTabStrip) searchBinding6.tabs).setOnPageChangeListener(searchPageListener);
					SearchBinding searchBinding7 = this.binding;
					((PagerSlidingTabStrip) searchBinding7.tabs).setOnTabSelectedListener(new ListenerAdapterTwo(10, searchPageListener));
					// The tab area starts tabTranslateY pixels down and fully transparent, then
					// rises and fades in over 300 ms; AnimationSet(false) lets each child
					// animation keep its own interpolator.
					if (this.startedWithAnimation) {
						SearchBinding searchBinding8 = this.binding;
						View baseLayout = (LinearLayout) searchBinding8.searchBaseLayout;
						float translateY = tabTranslateY;
						TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, translateY, 0.0f);
						translateAnimation.setDuration(300);
						AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
						alphaAnimation.setDuration(300);
						AnimationSet animationSet = new AnimationSet(false);
						animationSet.addAnimation(translateAnimation);
						animationSet.addAnimation(alphaAnimation);
						baseLayout.startAnimation(animationSet);
					}
					return;
				}
			}
		}
		// Reached only when a required view is missing from the inflated layout.
		String resName = inflate.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

	/**
	 * Supplies PageTrackingListener with the fragment and log code for each position, taking
	 * fragments from the adapter's cache.
	 */
	public final class SearchPageListener extends PageTrackingListener {
		public SearchPageListener() {
		}

		@Override
		public final void onPageSelected(int position) {
			super.onPageSelected(position);
			SearchView2 searchView = null;
			Fragment currentFragment = pagerAdapter != null ? pagerAdapter.getFragment(((SafeViewPager) binding.pager).getCurrentItem()) : null;
			if (currentFragment instanceof SearchView2) {
				searchView = (SearchView2) currentFragment;
			}
			ActionBarEditTextView searchBar = getSearchBar();
			if (searchView != null) {
				searchView.onKeywordChanged(searchBar.getEditTextString());
			}
		}

		@Override
		public final BaseFragment getFragment(int position) {
			Fragment currentFragment = pagerAdapter != null ? pagerAdapter.getFragment(position) : null;
			// Returns null when the adapter does not exist yet, and when the page at that position
			// is absent or is not a BaseFragment.
			return currentFragment instanceof BaseFragment ? (BaseFragment) currentFragment : null;
		}

		@Override
		public final LogCodeResolver.ActionCode getLogPage(int position) {
			ClickLogAction clickLogAction;
			if (position == Tab.PROFILE.ordinal()) {
				clickLogAction = ClickLogAction._US_A_82;
				return LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction);
			} else if (position == Tab.FEED.ordinal()) {
				clickLogAction = ClickLogAction._UF_A_17;
				return LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction);
			} else if (position == Tab.HASH_TAG.ordinal()) {
				clickLogAction = ClickLogAction._UT_A_190;
				return LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction);
			} else if (position == Tab.LOCATION.ordinal()) {
				clickLogAction = ClickLogAction._UL_A_142;
				return LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction);
			} else {
				clickLogAction = ClickLogAction._UH_A_139;
				return LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction);
			}
		}
	}

	@Override
	public final void onStoryPageVisible() {
	}

	public final SearchActionBarEditTextView getSearchBar() {
		return (SearchActionBarEditTextView) this.searchBarLazy.getValue();
	}

	@Override
	public final void onHandleBackPressed() {
		if (this.startedWithAnimation) {
			SearchActionBarEditTextView searchBar = getSearchBar();
			CharSequence text = searchBar.getEtSearch().getText();
			// Empty or null text skips the 700 ms fade, so only visible text fades out, over the
			// same time as the return fade.
			if (text != null && text.length() > 0) {
				searchBar.getEtSearch().setVisibility(View.VISIBLE);
				ObjectAnimator ofFloat = ObjectAnimator.ofFloat(searchBar.getEtSearch(), "alpha", 1.0f, 0.0f);
				ofFloat.setDuration(700);
				ofFloat.start();
			}
			SearchBinding searchBinding = binding;
			View baseLayout = (LinearLayout) searchBinding.searchBaseLayout;
            // The entry motion in reverse: the tab area moves from 0 down to tabTranslateY while
            // fading from 1 to 0 over 300 ms, and HideLayoutAnimationListener receives the end of
            // the set.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, tabTranslateY);
			translateAnimation.setDuration(300);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			alphaAnimation.setDuration(300);
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setAnimationListener(new HideLayoutAnimationListener(this));
			baseLayout.startAnimation(animationSet);
		}
		super.onHandleBackPressed();
		SearchActionBarEditTextView searchBar2 = getSearchBar();
		// The bar's own text watcher is detached as the screen closes, before the keyboard is
		// hidden.
		searchBar2.getEtSearch().removeTextChangedListener(searchBar2.getTextWatcher());
		ImageScaleType.hideKeyboard(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		BaseFragment baseFragment = null;
		Fragment currentFragment = pagerAdapter != null ? pagerAdapter.getFragment(((SafeViewPager) binding.pager).getCurrentItem()) : null;
		if (currentFragment instanceof BaseFragment) {
			baseFragment = (BaseFragment) currentFragment;
		}
		if (baseFragment != null) {
			baseFragment.onPageVisible(ViewPagerLifecycled.CallerMethod.ON_RESUME);
		}
	}

	/**
	 * Extends FragmentPagerAdapter with a map from position to the fragments currently
	 * instantiated, and also supplies the strip's custom tab views (c) and their layout params
	 * (d).
	 */
	public final class SearchTabAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.i_2, PagerSlidingTabStrip.h_2 {
		public final FragmentManager fragmentManager;
		public final int containerId;
        /**
         * Filled in instantiateItem and emptied in destroyItem, so it holds only the pages the
         * pager currently keeps.
         */
        public final SparseArray<BaseFragment> fragments;

		public SearchTabAdapter(FragmentManager fragmentManager, int containerId) {
			super(fragmentManager);
			this.fragmentManager = fragmentManager;
			this.containerId = containerId;
            fragments = new SparseArray<>();
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// super returns either an existing fragment found by its tag or a new one from
			// getItem; the cast holds because every Tab class is bounded to BaseFragment.
			BaseFragment baseFragment = (BaseFragment) super.instantiateItem(container, position);
            fragments.put(position, baseFragment);
			return baseFragment;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object obj) {
            // The entry is removed before super runs, so getFragment never returns a page the
            // pager has dropped.
            fragments.remove(position);
			super.destroyItem(container, position, obj);
		}

		@Override
		public final int getCount() {
			// Always five pages, one for each Tab.
			return Tab.values().length;
		}

		// Each page is a new instance of its Tab's fragment class; c() picks the tab the same way.
		@Override
		public final Fragment getItem(int position) {
			// A position outside 0 to 4 falls back to HOT; for example, position 7 builds
			// SearchRecommendFragment through its no-argument constructor.
			Tab tab = position >= 0 && position < Tab.values().length ? Tab.values()[position] : Tab.HOT;
			return Fragment.instantiate(SearchActivity.this, tab.getClazz().getName());
		}

		// Falls back to the pager's fragment tag while no page has been cached yet.
		public final Fragment getFragment(int position) {
			SparseArray<BaseFragment> sparseArray = this.fragments;
            // Once any page is cached, a position missing from the map returns null without a tag
            // lookup; before that, pager id 42 and position 2 would give the tag
            // "android:switcher:42:2".
            return sparseArray.size() > 0 ? sparseArray.get(position) : fragmentManager.findFragmentByTag("android:switcher:" + containerId + ":" + position);
		}

		@Override
		public final View c(int position) {
			Tab[] values = Tab.values();
			int length = values.length;
			int i = 0;
			Tab tab;
			while (true) {
				if (i >= length) {
					tab = null;
					break;
				}
				tab = values[i];
				if (tab.ordinal() == position) {
					break;
				}
				i++;
			}
			if (tab == null) {
				tab = Tab.HOT;
			}
            BaseTabItemBinding instance = BaseTabItemBinding.inflate(getLayoutInflater());
			String contentDescription = SearchActivity.this.self.getString(tab.getResTitle()) + SearchActivity.this.self.getString(R.string.ko_talkback_description_tab_button);
			View root = instance.rootView;
			root.setContentDescription(contentDescription);
			root.setTag(tab.getTag());
			instance.contentsBadge.setVisibility(View.GONE);
			instance.titleView.setText(tab.getResTitle());
			return root;
		}

		// Each tab is as wide as its title, and the tabs share what is left of the strip.
		@Override
		public final LinearLayout.LayoutParams d(int position) {
			return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		}
	}
}
