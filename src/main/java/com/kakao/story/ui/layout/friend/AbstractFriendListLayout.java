/*
 * Serves as the base for friend list screens. Its constructor finds the list, progress,
 * side-indexer and content views, asks the subclass for the adapter and empty-state view, and
 * wires a search box that filters the adapter on every edit. A FriendsService reports through
 * onUpdated, and the layout stores it. An invalid service causes a refresh to be posted; a loaded
 * one updates the loading, empty-state and search-hint views before the adapter gets the items.
 * setLoading and updateEmptyState both read the stored service, so they reflect whatever onUpdated
 * last received.
 */
package com.kakao.story.ui.layout.friend;

import kotlin.Lazy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;

import androidx.activity.k_2;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseListAdapter;

import com.kakao.story.R;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.SideIndexer;
import com.kakao.story.ui.widget.SideIndexerScrollListener;
import com.kakao.story.util.StringUtils;

import service.FollowerListService;
import service.FriendsService;
import service.LoadState;
import service.ServiceParam;

import java.util.ArrayList;
import java.util.Collection;

import callback.RedoClickListener;

import util.LazyFactory;

import kotlin.jvm.functions.Function0;

import text.StringFormatter;

import kotlin.text.StringsKt;

import androidx.viewbinding.ViewBinding;

import helper.EmptyStateHelper;
import app.feed.ui.EmptyViewContract;

public abstract class AbstractFriendListLayout<B extends ViewBinding> extends BaseLayout<B> implements
        FollowerListService.ServiceListener<FriendsService>, View.OnClickListener {

    public final Handler handler;
    public final k_2 refreshRunnable;

    public RefreshListListener refreshListListener;
    public final SafeLinearLayoutManager layoutManager;
    public final BaseListAdapter<?> adapter;
    /**
     * Null until the first onUpdated; setLoading and updateEmptyState treat null the same as an
     * unusable service.
     */
    public FriendsService service;

    /**
     * Resolved on first access rather than in the constructor; it yields null when no view has
     * that id or the view is not a FriendSearchEditTextLayout, so every caller checks for null.
     */
    public final Lazy<FriendSearchEditTextLayout> searchEditText = LazyFactory.lazy(new Function0<FriendSearchEditTextLayout>() {
        @Override
        public FriendSearchEditTextLayout invoke() {
            View view = getView().findViewById(R.id.friend_search_edit_text);
            return (view instanceof FriendSearchEditTextLayout? (FriendSearchEditTextLayout)view : null);
        }
    });

    public final EmptyViewContract emptyStateView;
    public final EmptyStateHelper retryViewStub;
    public final View contentsView;
    public final View progressBar;
    public final SideIndexer sideIndexer;

    public final RecyclerView recyclerView;
    /**
     * Read by updateSearchHint; if its text contains {num}, a separate counted search string is
     * shown instead of this one.
     */
    public int searchHintResourceId;

    public interface RefreshListListener extends FriendItemListener.FriendItemActionListener {
        void onRefreshList();
    }

    public BaseListAdapter<?> getAdapter() {
        return adapter;
    }

    public final void refreshList() {
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Called from this class's constructor, after the content, list, progress and side-indexer
     * views are found but before the empty-state view, handler and layout manager exist, and
     * before any subclass field initializers run.
     */
    public abstract BaseListAdapter<?> createAdapter(Context context, Bundle savedInstanceState);

    public AbstractFriendListLayout(Context context, B binding, Bundle savedInstanceState) {
        super(context, binding);

        contentsView = getView().findViewById(R.id.v_contents);
        recyclerView = (RecyclerView) getView().findViewById(R.id.lv_list);
        progressBar = getView().findViewById(R.id.pb_loading);
        sideIndexer = (SideIndexer) getView().findViewById(R.id.ll_side_indexer);

        adapter = createAdapter(context, savedInstanceState);
        final View stub = getView().findViewById(R.id.vs_retry);
        this.retryViewStub = new EmptyStateHelper(stub instanceof ViewStub? (ViewStub) stub : null);
        emptyStateView = createEmptyStateView();
        // new Handler() binds to the Looper of the constructing thread, so the layout must be
        // built on a thread that has one.
        handler = new Handler();
        refreshRunnable = new k_2(17, this);

        searchHintResourceId = R.string.hint_search_for_name;

        layoutManager = new SafeLinearLayoutManager(context, 0, 6);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getAdapter());

        retryViewStub.retryListener = new RedoClickListener(21, this);

        FriendSearchEditTextLayout searchEditView = getSearchEditText();
        if (searchEditView != null) {
            // The hint stays blank until updateSearchHint receives a positive friend count.
            searchEditView.setHint("");
            final TextWatcher searchTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    BaseListAdapter<?> adapter = getAdapter();
                    // Each edit runs the adapter's SearchFilter with the full current text, so
                    // filtering follows every keystroke, including deletions.
                    adapter.new SearchFilter().filter(s);
                }
            };
            searchEditView.editText.addTextChangedListener(searchTextWatcher);
            // Clicks on the search box reach onClick, which forwards them to the onSearchClicked
            // hook.
            searchEditView.setOnClickListener(this);
        }
    }

    public final FriendSearchEditTextLayout getSearchEditText() {
        return searchEditText.getValue();
    }

    @Override
    public final void onClick(final View view) {
        if (view.getId() == R.id.friend_search_edit_text) {
            onSearchClicked();
        }
    }

    /**
     * Returns true only when the search box exists and holds at least one character.
     */
    public final boolean hasSearchText() {
        FriendSearchEditTextLayout searchEditView = getSearchEditText();
        if (searchEditView == null || searchEditView.editText == null) {
            return false;
        }
        Editable text = searchEditView.editText.getText();
        if (text == null || text.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Empty hook that subclasses override to react to a search-box click.
     */
    public void onSearchClicked() {

    }

    @Override
    public void onUpdated(FriendsService service, ServiceParam param) {
        this.service = service;
        // An invalid service leaves the views untouched here; the refresh is posted to the handler
        // so it runs after this callback returns.
        if (service.isInvalid()) {
            handler.post(refreshRunnable);
            return;
        }

        LoadState loadState = service.loadState;
        if (loadState == LoadState.LOADING) {
            setLoading(true);
        } else if (loadState == LoadState.LOADED) {
            setLoading(false);
            @SuppressWarnings("unchecked") Collection items = service.getItems();
            // A null collection is treated as empty, so the empty state shows and the search box
            // is hidden.
            if (items == null) {
                items = new ArrayList();
            }

            // The empty state and search hint are set from the service's collection before the
            // adapter receives its own ArrayList copy of it.
            final boolean isEmpty = items.isEmpty();
            updateEmptyState(isEmpty);
            updateSearchHint(items.size());

            //noinspection unchecked
            getAdapter().setItems(new ArrayList(items));
            // Runs after the adapter holds the new items, so subclass hooks see the loaded list.
            onListLoaded();
        } else if (service.isInvalid()) {
            setLoading(false);
        }
    }

    public void onListLoaded() {

    }

    /**
     * A positive count shows the search box and clears any typed text; zero or less hides it and
     * blanks its hint. For example, with 12 friends and a configured hint containing {num}, the
     * counted search string is formatted with num set to 12; otherwise the configured hint is used
     * as is.
     */
    public final void updateSearchHint(final int numberOfFriends) {
        if (numberOfFriends > 0) {
            final String searchHint = getContext().getString(searchHintResourceId);
            final FriendSearchEditTextLayout searchHintLayout = getSearchEditText();
            if (searchHintLayout != null) {
                searchHintLayout.setVisibility(View.VISIBLE);
                if (StringsKt.contains(searchHint, "{num}", false)) {
                    StringFormatter tf = StringFormatter.from(searchHintLayout.getContext(), R.string.text_for_search_in_friends);
                    tf.put(numberOfFriends, "num");
                    searchHintLayout.setHint(tf.build());
                } else {
                    searchHintLayout.setHint(searchHint);
                }
                searchHintLayout.setText(null);
            }
        } else {
            FriendSearchEditTextLayout searchEditView = getSearchEditText();
            if (searchEditView != null) {
                searchEditView.setVisibility(View.GONE);
            }
            FriendSearchEditTextLayout searchHintView = getSearchEditText();
            if (searchHintView != null) {
                searchHintView.setHint("");
            }
        }
    }

    /**
     * Passing zero to updateSearchHint hides the search box right away; it returns on the next
     * loaded update that has items.
     */
    public final void setHintResourceId(final int resourceId) {
        searchHintResourceId = resourceId;
        updateSearchHint(0);
    }

    /**
     * While loading, the empty view's apply is called and the progress bar shows only when a valid
     * service is stored. When loading ends, a missing or invalid service shows the retry view with
     * its message cleared, passing true only for the DISCONNECTED state; a valid service hides the
     * retry view.
     */
    public final void setLoading(final boolean isLoading) {
        if (isLoading) {
            emptyStateView.apply();
            progressBar.setVisibility(View.VISIBLE);
            boolean canLoading = service != null && !service.isInvalid();
            if (!canLoading) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);

            boolean canLoading = (service != null && !service.isInvalid());
            if (!canLoading) {
                LoadState loadState = (service != null) ? service.loadState : null;
                if (loadState == LoadState.DISCONNECTED) {
                    retryViewStub.show(true);
                } else {
                    retryViewStub.show(false);
                }
                retryViewStub.setMessage(null);
            } else {
                retryViewStub.hide();
            }
        }
    }

    /**
     * For an empty list, the content is hidden and the empty view is reset. The service's error
     * code then picks the message: "forbidden" and "forbidden_meonly" map to their visibility
     * strings, and other codes add none. A non-empty list shows the content and calls apply on the
     * empty view.
     */
    public void updateEmptyState(final boolean isListEmpty) {
        if (isListEmpty) {
            if (contentsView != null) {
                contentsView.setVisibility(View.GONE);
            }
            emptyStateView.reset();
            String errorCode = (service != null) ? service.getErrorCode() : null;
            boolean isEmpty = StringUtils.isEmpty(errorCode);
            if (!isEmpty) {
                if ("forbidden".equals(errorCode)) {
                    emptyStateView.withMessage(getContext().getString(R.string.open_to_friends));
                } else if ("forbidden_meonly".equals(errorCode)) {
                    emptyStateView.withMessage(getContext().getString(R.string.open_to_owner_only));
                }
            }
        } else {
            if (contentsView != null) {
                contentsView.setVisibility(View.VISIBLE);
            }
            emptyStateView.apply();
        }
    }

    public abstract EmptyViewContract createEmptyStateView();

    /**
     * Links the indexer to the list and adapter, keeps it updated through a scroll listener and an
     * adapter data observer, and does nothing when the layout has no side indexer. RecyclerView
     * throws IllegalStateException if the same observer is registered twice, so this should run
     * once per adapter.
     */
    public final void setupSideIndexer() {
        SideIndexer indexer = sideIndexer;
        if (indexer != null) {
            BaseListAdapter<?> adapter = getAdapter();
            indexer.recyclerView = recyclerView;
            indexer.adapter = adapter;
            recyclerView.addOnScrollListener(new SideIndexerScrollListener(indexer));
            adapter.registerAdapterDataObserver(indexer.adapterDataObserver);
        }
    }
}
