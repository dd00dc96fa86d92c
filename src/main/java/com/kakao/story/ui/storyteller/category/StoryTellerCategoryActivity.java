/*
 * Shows the storytellers of one category as a list screen. Its action bar carries the category
 * title and an indicator for a grid overlay of all categories. The layout and the action bar are
 * each inflated once, on first access, through two Kotlin Lazy holders that later calls share.
 * onCreate registers with EventBus, hands the intent's category id to the presenter, installs the
 * custom action bar and sets a three-column grid for the overlay; onDestroy unregisters. The
 * presenter reports back through updateTellerCard, setCategory and hideCategoryList, and relation
 * events from the bus are forwarded to it on the main thread.
 */
package com.kakao.story.ui.storyteller.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.widget.adapter.FooterAdapter;

import binding.CategoryGridItemBinding;
import app.ui.binding.RelativeRecyclerHolder;
import app.ui.binding.StoryTellerCategoryActionBarBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.data.response.StoryTellerResponse;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.storyteller.StoryTellerActivity;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import event.RelationEvent;

import app.ui.handlers.MultiActionClickListener;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import emoticon.tab.TabClickListener;

import app.storyteller2.StoryTellerModel;

import app.ui.navigation.Navigator;

@PageCodeTag(LogPageType.StorytellerCategory)
public final class StoryTellerCategoryActivity extends CommonRecyclerActivity implements StoryTellerCategoryView {
    public static final int DEFAULT_FLAG = 0;

    /**
     * The storytellers of one category; onCreate reads the id from "category_id".
     */
    public static Intent getIntent(Context context, String categoryId) {
        return new Intent(context, StoryTellerCategoryActivity.class).putExtra("category_id", categoryId);
    }

    /**
     * Inflation waits for the first getValue. onCreate, hideCategoryList and setCategory all read
     * this same action bar instance, and LazyKt.lazy with only an initializer synchronizes that
     * first inflation.
     */
    public final Lazy actionBarBinding = LazyKt.lazy(new ActionBarBindingInitializer());
    /**
     * Read through getBinding: the first call inflates the whole activity layout, and later calls
     * return the same holder.
     */
    public final Lazy binding = LazyKt.lazy(new BindingInitializer());

    /** Inflates the activity layout and checks that all required views are present. */
    private final class BindingInitializer extends Lambda<Object> implements Function0<Object> {
        public BindingInitializer() {
            // The 0 is the arity of this no-argument Kotlin function.
            super(0);
        }

        @Override
        public final Object invoke() {
            // Inflated with no parent and without attaching, so it is a detached tree until
            // something places it in the window.
            View view = StoryTellerCategoryActivity.this.getLayoutInflater()
                    .inflate(R.layout.activity_story_teller_category, null, false);
            RelativeLayout relativeLayout = (RelativeLayout) view;
            // missingId moves to the next ID just before each lookup, so when a lookup returns
            // null the nested ifs fall through with missingId naming that first absent view. For
            // example, if lv_list exists but pb_loading does not, the exception names pb_loading.
            int missingId = R.id.lv_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.lv_list);
            if (recyclerView != null) {
                missingId = R.id.pb_loading;
                StoryLoadingProgress storyLoadingProgress = ViewBindings.findChildViewById(view, R.id.pb_loading);
                if (storyLoadingProgress != null) {
                    missingId = R.id.rl_fixed_header;
                    RelativeLayout fixedHeader = ViewBindings.findChildViewById(view, R.id.rl_fixed_header);
                    if (fixedHeader != null) {
                        missingId = R.id.rl_story_teller_category_layout;
                        RelativeLayout categoryLayout = ViewBindings.findChildViewById(view, R.id.rl_story_teller_category_layout);
                        if (categoryLayout != null) {
                            missingId = R.id.rv_story_teller_category_list;
                            RecyclerView categoryList = ViewBindings.findChildViewById(view, R.id.rv_story_teller_category_list);
                            if (categoryList != null) {
                                missingId = R.id.srl_refresh;
                                StorySwipeRefreshLayout storySwipeRefreshLayout = ViewBindings.findChildViewById(view, R.id.srl_refresh);
                                if (storySwipeRefreshLayout != null) {
                                    missingId = R.id.vs_empty_view;
                                    ViewStub viewStub = ViewBindings.findChildViewById(view, R.id.vs_empty_view);
                                    if (viewStub != null) {
                                        missingId = R.id.vs_retry;
                                        ViewStub retryStub = ViewBindings.findChildViewById(view, R.id.vs_retry);
                                        if (retryStub != null) {
                                            // Only the root, the overlay container and the
                                            // category RecyclerView are kept; the other six views
                                            // are looked up just to require that they exist.
                                            return new RelativeRecyclerHolder(relativeLayout, categoryLayout, categoryList);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName gives the full "package:id/name" form, so the message states exactly
            // which view ID is absent from the layout.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /** Inflates the custom action bar layout. */
    private final class ActionBarBindingInitializer extends Lambda<Object> implements Function0<Object> {
        public ActionBarBindingInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // The binding type does the inflation; onCreate makes its root the action bar's custom
            // view.
            return StoryTellerCategoryActionBarBinding.inflate(StoryTellerCategoryActivity.this.getLayoutInflater());
        }
    }

    /**
     * Replaces the card of the first list item whose profile id equals the incoming card's profile
     * id, then redraws only that row and stops. Nothing happens if the adapter is not a
     * StoryTellerCategoryAdapter, if its items are null or empty, or if no id matches. The
     * incoming item's card must be non-null, since its profile is read without a check.
     */
    @Override
    public final void updateTellerCard(TellerCardItemList.TellerCardItem tellerCardItem) {
        FooterAdapter<?, ?> adapter = getAdapter();
        TellerCardItemList.TellerCardItem matchedItem = null;
        StoryTellerCategoryAdapter categoryAdapter = null;
        if (adapter instanceof StoryTellerCategoryAdapter) {
            categoryAdapter = (StoryTellerCategoryAdapter) adapter;
        }
        if (categoryAdapter != null) {
            List items = categoryAdapter.getCardItems();
            // The size is taken once, while the loop re-reads getCardItems on each pass.
            int size = items != null ? items.size() : 0;
            for (int i = 0; i < size; i += 1) {
                List currentItems = categoryAdapter.getCardItems();
                TellerCardItemList.TellerCardItem tellerCardItem2;
                StoryTellerResponse.TellerCard card;
                ProfileModel profile;
                Integer num;
                // num stays null when the item, its card or its profile is missing.
                if (currentItems != null
                        && (tellerCardItem2 = (TellerCardItemList.TellerCardItem) currentItems.get(i)) != null
                        && (card = tellerCardItem2.card) != null && (profile = card.getProfile()) != null) {
                    num = profile.getId();
                } else {
                    num = null;
                }
                ProfileModel authorProfile = tellerCardItem.card.getProfile();
                Integer authorId = authorProfile != null ? Integer.valueOf(authorProfile.getId()) : null;
                // Intrinsics.areEqual is a null-safe equals, so two missing profiles also match.
                // Example: item ids 10, 42 and 7 with an incoming id of 42 match at i = 1, which
                // gets the new card and is refreshed alone.
                if (Intrinsics.areEqual(num, authorId)) {
                    List matchedItems = categoryAdapter.getCardItems();
                    if (matchedItems != null) {
                        matchedItem = (TellerCardItemList.TellerCardItem) matchedItems.get(i);
                    }
                    if (matchedItem != null) {
                        // Only the card reference is swapped; the same TellerCardItem object stays
                        // in the list.
                        matchedItem.card = tellerCardItem.card;
                    }
                    List refreshedItems = categoryAdapter.getCardItems();
                    if (refreshedItems != null) {
                        refreshedItems.get(i);
                    }
                    // The return ends the search after the first match, so later rows with the
                    // same profile keep their old card.
                    categoryAdapter.notifyContentItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * The indicator's selected state marks the overlay as open. The hide animation runs only then,
     * and the state is cleared either way, so a call while the overlay is closed only clears the
     * state.
     */
    @Override
    public final void hideCategoryList() {
        ImageView imageView = ((StoryTellerCategoryActionBarBinding) actionBarBinding.getValue()).tvStoryTellerCategoryActionbarIndicator;
        if (imageView.isSelected()) {
            animateCategoryList(true);
        }
        imageView.setSelected(false);
    }

    @Override
    public final RelativeRecyclerHolder getBinding() {
        return (RelativeRecyclerHolder) this.binding.getValue();
    }

    @Override
    public final FooterAdapter createAdapter() {
        return new StoryTellerCategoryAdapter(this);
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        return new StoryTellerCategoryPresenter(this, new StoryTellerModel());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with unregister in onDestroy, because the bus holds this activity while it is
        // registered; events arrive through onEventMainThread below.
        EventBus.getDefault().register(this);
        getListView().setBackgroundResource(R.color.light_gray);
        getIntent().getBooleanExtra("feed", false);
        // The title comes from the "category_name" extra, which the getIntent factory above does
        // not add.
        String stringExtra = getIntent().getStringExtra("category_name");
        String categoryId = getIntent().getStringExtra("category_id");
        ((StoryTellerCategoryView.ViewListener) getViewListener()).onCategoryIdChanged(categoryId);
        StoryTellerCategoryActionBarBinding actionBarViews = (StoryTellerCategoryActionBarBinding) actionBarBinding.getValue();
        actionBarViews.tvStoryTellerCategoryActionbarTitle.setText(stringExtra);
        ImageView imageView = actionBarViews.tvStoryTellerCategoryActionbarIndicator;
        // The listener is set on the whole custom action bar view, so a tap anywhere on it
        // dispatches, not only a tap on the indicator; the indicator view is passed in as well.
        DispatchClickListener clickListener = new DispatchClickListener(this, 24, imageView);
        View rootView = actionBarViews.rootView;
        rootView.setOnClickListener(clickListener);
        // Each getSupportActionBar result is checked for null. The custom view is shown and the
        // default title hidden, so only the custom title text appears.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setCustomView(rootView);
        }
        ActionBar supportActionBar1 = getSupportActionBar();
        if (supportActionBar1 != null) {
            supportActionBar1.setDisplayShowCustomEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayShowTitleEnabled(false);
        }
        // The category overlay lays out its grid in three columns.
        getBinding().rvStoryTellerCategoryList.setLayoutManager(new SafeGridLayoutManager(this, 3));
        getBinding().rlStoryTellerCategoryLayout.setOnClickListener(new MultiActionClickListener(5, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the storyteller_home item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.story_teller_category_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * greenrobot EventBus delivers to methods with this name on the main thread, so the presenter
     * may touch views while it handles the relation event.
     */
    public final void onEventMainThread(RelationEvent relationEvent) {
        ((StoryTellerCategoryView.ViewListener) getViewListener()).onTellerEvent(relationEvent);
    }

    @Override
    public final void onHandleBackPressed() {
        // While the overlay is visible, back only closes it. Once animateCategoryList has set the
        // overlay GONE, back falls through to the default handling.
        if (getBinding().rlStoryTellerCategoryLayout.getVisibility() == View.VISIBLE) {
            hideCategoryList();
        } else {
            super.onHandleBackPressed();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing StoryTellerActivity in this task forward and
        // finishes everything above it, this screen included. The navigator logs the click before
        // starting the intent.
        if (menuItem.getItemId() == R.id.storyteller_home) {
            Navigator navigator = new Navigator(this);
            navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._176_A_254), null, null);
            Context context = navigator.navigatorContext;
            Intent intent = new Intent(context, StoryTellerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            navigator.startIntent(intent, true);
        }
        // Every item, handled or not, still goes to the base implementation, whose result is
        // returned.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Slides the overlay's grid up or down by its own height and fades the overlay container, each
     * over 100 ms with an accelerating curve.
     */
    public final void animateCategoryList(boolean hide) {
        int dimensionPixelOffset;
        int height = getBinding().rvStoryTellerCategoryList.getHeight();
        // Before the first layout pass getHeight returns 0, so the height falls back to the
        // story_teller_category_height dimension.
        if (height == 0) {
            dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.story_teller_category_height);
        } else {
            dimensionPixelOffset = getBinding().rvStoryTellerCategoryList.getHeight();
        }
        int i = 0;
        // The values are pixel offsets. With a height of 300, hiding moves the grid from 0 to -300
        // (up out of view), and showing moves it from -300 back to 0.
        Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, hide ? i : -dimensionPixelOffset, hide ? -dimensionPixelOffset : i);
        translateAnimation.setDuration(100);
        translateAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
        // Only hiding changes visibility, setting the container GONE when the slide ends. Showing
        // does not, so the overlay must already be visible for the show animation to be seen.
        if (hide) {
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationEnd(Animation animation) {
                    StoryTellerCategoryActivity.this.getBinding().rlStoryTellerCategoryLayout.setVisibility(View.GONE);
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationStart(Animation animation) {
                }
            });
        }
        getBinding().rvStoryTellerCategoryList.startAnimation(translateAnimation);
        float f = 0.0f;
        // The fade runs on the overlay container: from 1 to 0 when hiding, from 0 to 1 when
        // showing.
        translateAnimation = new AlphaAnimation(hide ? 1.0f : f, !hide ? 1.0f : f);
        translateAnimation.setDuration(100);
        translateAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
        getBinding().rlStoryTellerCategoryLayout.startAnimation(translateAnimation);
    }

    /**
     * Writes the new id back into this activity's intent, so later reads of "category_id" through
     * getIntent see the current category. It then updates the title and jumps the list to its
     * first item.
     */
    @Override
    public final void setCategory(String categoryName, String categoryId) {
        getIntent().putExtra("category_id", categoryId);
        ((StoryTellerCategoryActionBarBinding) actionBarBinding.getValue()).tvStoryTellerCategoryActionbarTitle.setText(categoryName);
        getLayoutManager().scrollToPosition(0);
    }

    /**
     * Grid adapter for the category overlay: one cell per category, with its name, a dot shown
     * only for new categories, and a click listener. It keeps the list it is given, so
     * getItemCount follows that list's size.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter {
        public final List<StoryTellerHomeResponse.Category> categories;

        public CategoryAdapter(List<StoryTellerHomeResponse.Category> categories) {
            this.categories = categories;
        }

        @Override
        public final int getItemCount() {
            return categories.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // The cell layout ID doubles as the single view type, and onCreateViewHolder ignores
            // viewType.
            return R.layout.story_teller_category_grid_item_layout;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            StoryTellerHomeResponse.Category category = categories.get(position);
            TextView title = holder.title;
            if (title != null) {
                title.setText(category.getName());
            }
            ImageView dot = holder.dot;
            if (dot != null) {
                dot.setVisibility(category.isNew() ? View.VISIBLE : View.GONE);
            }
            // The listener is replaced on every bind, so a recycled cell always carries the
            // category of its current position.
            View layout = holder.layout;
            if (layout != null) {
                CategoryAdapter categoryAdapter = CategoryAdapter.this;
                StoryTellerCategoryActivity activity = StoryTellerCategoryActivity.this;
                layout.setOnClickListener(new TabClickListener(7, activity, category, categoryAdapter));
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.story_teller_category_grid_item_layout, parent, false);
            // Same pattern as the activity layout: missingId tracks the view being looked up, so
            // the exception names the first one absent.
            int missingId = R.id.iv_teller_category_dot;
            ImageView dot = ViewBindings.findChildViewById(view, R.id.iv_teller_category_dot);
            if (dot != null) {
                missingId = R.id.tv_teller_category_layout;
                RelativeLayout layout = ViewBindings.findChildViewById(view, R.id.tv_teller_category_layout);
                if (layout != null) {
                    missingId = R.id.tv_teller_category_title;
                    TextView title = ViewBindings.findChildViewById(view, R.id.tv_teller_category_title);
                    if (title != null) {
                        RelativeLayout root = (RelativeLayout) view;
                        CategoryGridItemBinding itemBinding = new CategoryGridItemBinding(root, dot, layout, title);
                        return new CategoryViewHolder(itemBinding);
                    }
                }
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }

        /**
         * Copies the three child views out of the binding, so each bind reaches them without a
         * lookup.
         */
        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public static final int DEFAULT_FLAG = 0;
            public final RelativeLayout layout;
            public final TextView title;
            public final ImageView dot;

            public CategoryViewHolder(CategoryGridItemBinding itemBinding) {
                super(itemBinding.getRoot());
                layout = itemBinding.layout;
                title = itemBinding.title;
                dot = itemBinding.dot;
            }
        }
    }
}
