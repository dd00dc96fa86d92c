/*
 * Shows the storyteller home as a recycler list of sections, with the presenter and adapter both
 * wired to the same view listener. The layout binding is inflated lazily on first access. The
 * activity subscribes to the event bus in onCreate and unsubscribes in onDestroy; while subscribed
 * it forwards relation events to the listener and refreshes sections that match tag events. One
 * impression tracker is shared with the adapter and flushed on pause and on destroy.
 */
package com.kakao.story.ui.storyteller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.widget.adapter.FooterAdapter;
import binding.StoryTellerBinding;
import app.storyteller.StoryTellerHomePresenter;
import app.storyteller.StoryTellerScrollListener;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.viewableimpression.RecyclerImpressionTracker;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;

import event.RelationEvent;
import event.TagEvent;

import java.util.Iterator;
import java.util.List;

import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

@PageCodeTag(LogPageType.StorytellerHome)
public final class StoryTellerActivity extends CommonRecyclerActivity implements StoryTellerContract {

    public static final int DEFAULT_POSITION = 0;

    /**
     * The storyteller home.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, StoryTellerActivity.class);
    }

    /**
     * Maximum header height in pixels, read once from a dimension resource in onCreate.
     */
    public int headerHeightMax;

    public StoryTellerAdapter adapter;
    public RecyclerImpressionTracker impressionTracker;

    /**
     * The initializer runs only on the first getBinding call, which inflates the layout; later
     * calls return the same binding.
     */
    public final Lazy bindingLazy = LazyKt.lazy(new BindingFactory());

    @Override
    public final StoryTellerBinding getBinding() {
        return (StoryTellerBinding) bindingLazy.getValue();
    }

    @Override
    public final FooterAdapter createAdapter() {
        // The adapter and the presenter's listener are the same object cast to the contract's
        // listener type, so adapter callbacks reach presentation logic.
        adapter = new StoryTellerAdapter(this, (StoryTellerContract.StoryTellerListener) getViewListener());
        return adapter;
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        return new StoryTellerPresenter(this, new StoryTellerHomePresenter());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        headerHeightMax = getResources().getDimensionPixelOffset(R.dimen.story_teller_header_height_max);

        getListView().setBackgroundResource(R.color.light_gray);
        getListView().addOnScrollListener(new StoryTellerScrollListener(this));
        // This is Activity's own no-arg getIntent, not the static factory above. The factory never
        // adds a "feed" extra, so an intent built by it yields false here.
        boolean isFeed = getIntent().getBooleanExtra("feed", false);
        ((StoryTellerContract.StoryTellerListener) getViewListener()).init(isFeed);

        RecyclerImpressionTracker tracker = new RecyclerImpressionTracker();
        impressionTracker = tracker;
        adapter.impressionTracker = tracker;
    }

    @Override
    public final void onDestroy() {
        // Unregistering happens before the base teardown, so no bus event is delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        RecyclerImpressionTracker tracker = impressionTracker;
        // Only flushes when the scan reports true. The same check runs in onPause, so impressions
        // are also written when the screen is merely paused.
        if (tracker != null && tracker.scanAllViewGroups()) {
            tracker.flush();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        RecyclerImpressionTracker tracker = impressionTracker;
        if (tracker != null && tracker.scanAllViewGroups()) {
            tracker.flush();
        }
    }

    @Override
    public final void showTellerCard(StoryTellerHomeResponse.TellerCard tellerCard) {
        for (int i = 0, size = adapter.getItemCount(); i < size; i++) {
            RecyclerView.ViewHolder item = getListView().findViewHolderForAdapterPosition(i);
            if (!(item instanceof StoryTellerAdapter.TopViewHolder)) continue;
            StoryTellerCardAdapter pageAdapter = ((StoryTellerAdapter.TopViewHolder) item).pagerAdapter;
            if (pageAdapter == null) return;

            List<StoryTellerHomeResponse.TellerCard> cards = pageAdapter.items;
            if (cards == null) return;

            IndexedValue pair = null;
            for (Object o : CollectionsKt.withIndex(cards)) {
                IndexedValue indexedValue = (IndexedValue) o;
                StoryTellerHomeResponse.TellerCard tempCard = (StoryTellerHomeResponse.TellerCard) indexedValue.getValue();
                ProfileModel profile = tempCard != null ? tempCard.getProfile() : null;
                Integer oldId = profile != null ? profile.getId() : null;
                Integer newId = tellerCard.getProfile() != null ? tellerCard.getProfile().getId() : null;
                if (Intrinsics.areEqual(oldId, newId)) {
                    pair = indexedValue;
                    break;
                }
            }
            if (pair == null) return;

            cards.set(pair.getIndex(), tellerCard);
            // The flag is set before notifying so the pager adapter can tell the redraw comes from
            // replaced data.
            pageAdapter.dataChanged = true;
            pageAdapter.notifyDataSetChanged();
            break;
        }
    }

    public final void onEventMainThread(RelationEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        ((StoryTellerContract.StoryTellerListener) getViewListener()).showFilter(event);
    }

    /**
     * Refreshes only the first section whose extras hold a category named exactly like the event's
     * tag. For example, if the tag is found in the third section, notifyContentItemChanged(2) runs
     * and the method returns. idx is a content index counted over adapter.items, and the overflow
     * check guards it from wrapping negative.
     */
    public final void onEventMainThread(TagEvent tagEvent) {
        Intrinsics.checkNotNullParameter(tagEvent, "event");
        Iterable items = adapter.items;
        if (items == null) return;
        int idx = 0;
        for (Object item : items) {
            int index = idx + 1;
            if (idx < 0) CollectionsKt.throwIndexOverflow();
            StoryTellerSection.SectionState secState = (StoryTellerSection.SectionState) item;
            Iterator items2 = secState.extras.iterator();
            Object next;
            while (true) {
                if (!items2.hasNext()) {
                    next = null;
                    break;
                }
                next = items2.next();
                if (Intrinsics.areEqual(((StoryTellerHomeResponse.Category) next).getName(), tagEvent.tag)) {
                    break;
                }
            }
            // next stays null when the inner loop runs out without a name match, and then the
            // index moves to the next section.
            if ((StoryTellerHomeResponse.Category) next != null) {
                adapter.notifyContentItemChanged(idx);
                return;
            } else {
                idx = index;
            }
        }
    }

    /**
     * Builds the binding by inflating the layout without a parent and checking each required child
     * in turn. id always holds the last id tried, so a failure names the first missing view. Only
     * four views are passed to the binding; the rest are just checked.
     */
    private class BindingFactory extends Lambda implements Function0 {
        public BindingFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            View itemView = getLayoutInflater().inflate(R.layout.activity_story_teller, null, false);
            int id = R.id.iv_teller_header_img;
            ImageView headerImg = ViewBindings.findChildViewById(itemView, id);
            if (headerImg != null) {
                id = R.id.iv_teller_logo;
                ImageView logo = ViewBindings.findChildViewById(itemView, id);
                if (logo != null) {
                    id = R.id.ll_story_teller_header_layout;
                    RelativeLayout headerLayout = ViewBindings.findChildViewById(itemView, id);
                    if (headerLayout != null) {
                        id = R.id.lv_list;
                        RecyclerView list = ViewBindings.findChildViewById(itemView, id);
                        if (list != null) {
                            id = R.id.pb_loading;
                            StoryLoadingProgress progress = ViewBindings.findChildViewById(itemView, id);
                            if (progress != null) {
                                id = R.id.rl_fixed_header;
                                RelativeLayout fixedHeader = ViewBindings.findChildViewById(itemView, id);
                                if (fixedHeader != null) {
                                    id = R.id.srl_refresh;
                                    StorySwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(itemView, id);
                                    if (swipeRefresh != null) {
                                        id = R.id.vs_empty_view;
                                        ViewStub emptyViewStub = ViewBindings.findChildViewById(itemView, id);
                                        if (emptyViewStub != null) {
                                            id = R.id.vs_retry;
                                            ViewStub retryStub = ViewBindings.findChildViewById(itemView, id);
                                            if (retryStub != null) {
                                                return new StoryTellerBinding((RelativeLayout) itemView, headerImg, logo, headerLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returned null; the resource name of that id goes into the
            // exception message.
            String name = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));

        }
    }
}
