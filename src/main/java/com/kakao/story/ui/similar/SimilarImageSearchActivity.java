/*
 * Shows a three-column grid of images returned by an image search and records which of them come
 * into view. On create it reads a thumbnail and keyword from the launching intent and hands them
 * to the presenter, which later reports results back through appendResults. The adapter built in
 * createAdapter shares one ListActionTracker with this activity. Scroll, detach and recycle
 * callbacks feed that tracker, while onPause and onDestroy pause and release it. Item clicks
 * travel from the adapter's listener to the presenter, and the options menu opens a browser page.
 */
package com.kakao.story.ui.similar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.constants.IntentExtras;
import com.kakao.story.data.response.ImageSearchResponse;
import com.kakao.story.ui.browser.StoryBrowserActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.BaseRecyclerAdapter;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.layout.EmptyViewLayout;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.StringKeys;
import com.kakao.story.ui.log.TrackingCode;
import com.kakao.story.ui.log.viewable.ActionTracker;
import com.kakao.story.ui.log.viewable.ListActionTracker;
import com.kakao.story.ui.util.Toaster;

import java.util.List;

@PageCodeTag(LogPageType.SimilarImageSearch)
public class SimilarImageSearchActivity extends CommonRecyclerActivity implements ImageSearchView {

    private SimilarImageSearchAdapter adapter;
    private int spanCount = 3;
    ActionTracker impressionTracker;

    @Override
    public CommonView.Presenter createPresenter() {
        // The presenter receives this activity as its view and a fresh model; getViewListener is
        // later cast to ImageSearchPresenter, so the presenter must implement that interface.
        return new SimilarImagePresenter(this, new SimilarImageModel());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either extra is null when the intent lacks it, and is passed on unchanged to the search.
        String thumbnail = getIntent().getStringExtra(IntentExtras.EXTRA_THUMBNAIL);
        String keyword = getIntent().getStringExtra(IntentExtras.EXTRA_KEYWORD);
        ((ImageSearchView.ImageSearchPresenter) getViewListener()).search(thumbnail, keyword);

        // getSupportActionBar returns null when the theme has no action bar, so these calls assume
        // one is present.
        ActionBar customView = getSupportActionBar();
        // custom action bar layout
        customView.setCustomView(R.layout.actionbar_image_search_layout);
        customView.setDisplayShowCustomEnabled(true);
        customView.setDisplayHomeAsUpEnabled(true);
        customView.setDisplayShowTitleEnabled(true);
        customView.setDisplayShowHomeEnabled(true);

        impressionTracker = new ListActionTracker();
        impressionTracker.attach(getListView());
        // Relies on createAdapter having already set the adapter field; the adapter reports each
        // bound cell to this same tracker.
        adapter.impressionTracker = impressionTracker;
        getListView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                getLayoutManager().findFirstVisibleItemPosition();
                impressionTracker.onScrolled(recyclerView, dx, dy);
            }
        });
        // Both a detached view and a recycled holder are reported through onViewDetached, so
        // tracking ends for views scrolled off screen and for views reused for another row.
        getListView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) { }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if(impressionTracker != null && child != null) {
                    impressionTracker.onViewDetached(child);
                }
            }
        });
        getListView().setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if(impressionTracker != null && holder != null) {
                    impressionTracker.onViewDetached(holder.itemView);
                }
            }
        });
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        // The cast means that any other adapter type held by the base class fails here with a
        // ClassCastException.
        return (SimilarImageSearchAdapter) super.getAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.image_search_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            // The toast and browser page are shown, and the item still goes on to the base
            // handler, whose result is returned.
            case R.id.image_search_right:
                Toaster.show(this, TrackingCode.Action.of(StringKeys._158_A_132));
                intent = StoryBrowserActivity.createIntent(this, Uri.parse("https://social.example/p/related_img_abtest_notice.html"));
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initEmptyView(EmptyViewLayout empty) {
        empty.setImage(R.drawable.img_profile_fail_image);
        empty.setMessage(R.string.similar_image_search_empty_message);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new SimilarImageSearchAdapter(this, new SimilarImageSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ImageSearchResponse.Result result, int pos) {
                ((ImageSearchView.ImageSearchPresenter) getViewListener()).onItemClick(result, pos);
            }
        });
        return adapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // With spanCount 3, each image takes one of three columns, so content positions 0 to 2
        // share the first row.
        SafeGridLayoutManager layoutManager = new SafeGridLayoutManager(this, spanCount);
        // loading item (view type -2) takes the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getSimilarAdapter().getItemViewType(position) == -2 ? layoutManager.getSpanCount() : 1;
            }
        });
        return layoutManager;
    }

    /**
     * Performs the same cast as getAdapter but with the concrete return type, so the span lookup
     * can call its methods directly.
     */
    public final SimilarImageSearchAdapter getSimilarAdapter() {
        return (SimilarImageSearchAdapter) super.getAdapter();
    }

    @Override
    public final void appendResults(List<ImageSearchResponse.Result> received) {
        SimilarImageSearchAdapter adapter = (SimilarImageSearchAdapter) super.getAdapter();
        // Notifies an insertion that starts at the adapter's current content count: with 12
        // content items and 6 received, positions 12 to 17 are reported.
        adapter.notifyItemRangeInserted(adapter.getContentItemCount(), received.size());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause that comes before onCreate reached the line that creates
        // the tracker.
        if (impressionTracker != null) {
            impressionTracker.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (impressionTracker != null) {
            impressionTracker.destroy();
        }
        // Removing the scroll and attach-state listeners keeps them from calling the destroyed
        // tracker.
        if (getListView() != null) {
            getListView().clearOnChildAttachStateChangeListeners();
            getListView().clearOnScrollListeners();
        }
    }
}
