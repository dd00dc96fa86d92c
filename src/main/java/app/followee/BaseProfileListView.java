/*
 * Base screen for a searchable list of profiles. The constructor finds the list, loading,
 * side-index and retry views, asks the subclass for the adapter and placeholder, and connects the
 * search box to a filter over that adapter. Each LoadStateHolder update passes through onUpdated,
 * which stores the holder and switches between loading, empty, content and retry states through
 * showLoading and showEmptyState. The search hint is rebuilt from the loaded count. The retry
 * button reaches the screen only through the OnRefreshListener assigned to listener.
 */
package app.followee;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.layout.friend.FriendSearchEditTextLayout;
import com.kakao.story.ui.widget.SideIndexer;
import com.kakao.story.ui.widget.SideIndexerScrollListener;
import com.kakao.story.util.StringUtils;

import app.adapter.FriendSectionAdapter;
import app.feed.ObservableViewModel;
import app.feed.BundleBuilder;
import app.feed.LoadState;
import app.feed.LoadStateHolder;
import app.feed.ui.BaseLayout;
import app.feed.ui.EmptyErrorViewHolder;
import app.feed.ui.FriendSelectionListener;

import androidx.viewbinding.ViewBinding;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import text.StringFormatter;
import kotlin.Lazy;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseProfileListView<B extends ViewBinding> extends BaseLayout<B> implements View.OnClickListener, ObservableViewModel.OnUpdateListener<LoadStateHolder> {

    public final RecyclerView recyclerView;
    /**
     * Placeholder built by createStateHandler. apply is called when content or loading is shown,
     * reset when the list is empty, and setMessage when a label explains the empty state.
     */
    public final FriendSelectionListener statePlaceholder;
    public final FriendSectionAdapter<?> adapter;
    public final Runnable refreshTask;
    public final Handler handler;
    public final View contentsView;
    public final View loadingView;
    /**
     * Defers the search view lookup until getSearchEditLayout is first called. The result is
     * cached, including null when the view is absent or of another type.
     */
    public final Lazy searchLayoutLazy;
    public final EmptyErrorViewHolder retryView;
    /**
     * Receives onRefreshList from the retry button. While it is null, the retry tap does nothing.
     */
    public BaseProfileListView.OnRefreshListener listener;
    /**
     * Last holder given to onUpdated. showLoading and showEmptyState read its state and label, and
     * they treat null like a failed load.
     */
    public LoadStateHolder service;
    /**
     * String resource for the search hint. Its text only decides whether a counted hint is built;
     * see updateSearchHint.
     */
    public int hintResId;
    public final SafeLinearLayoutManager layoutManager;
    public final SideIndexer sideIndexer;

    public BaseProfileListView(Context context, B binding, Bundle savedInstanceState) {
        super(context, binding);
        contentsView = getView().findViewById(R.id.v_contents);
        View foundView = getView().findViewById(R.id.lv_list);
        this.recyclerView = (RecyclerView) foundView;
        foundView = getView().findViewById(R.id.pb_loading);
        this.loadingView = foundView;
        sideIndexer = getView().findViewById(R.id.ll_side_indexer);
        // Runs during the super constructor chain, so subclass field initializers have not run yet
        // when createAdapter is called.
        adapter = this.createAdapter(context, savedInstanceState);

        searchLayoutLazy = LazyKt.lazy(new Function0<FriendSearchEditTextLayout>() {
            @Override
            public final FriendSearchEditTextLayout invoke() {
                View view = BaseProfileListView.this.getView().findViewById(R.id.friend_search_edit_text);
                return view instanceof FriendSearchEditTextLayout ? (FriendSearchEditTextLayout) view : null;
            }
        });

        foundView = getView().findViewById(R.id.vs_retry);
        // If vs_retry is not a ViewStub, the holder receives null.
        retryView = new EmptyErrorViewHolder(foundView instanceof ViewStub ? (ViewStub) foundView : null);
        statePlaceholder = this.createStateHandler();
        // The Handler is bound to the looper of the thread that builds the view. Posted tasks
        // therefore run there after the current update returns.
        handler = new Handler();
        // A failed load shows the failed state (the retry view); its button loads the list again.
        refreshTask = () -> showLoading(false);
        hintResId = R.string.hint_search_for_name;
        layoutManager = new SafeLinearLayoutManager(context, 0, 6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.getAdapter());
        // The retry button only asks the listener to reload; the new state arrives later through
        // onUpdated.
        retryView.retryListener = v -> {
            if (listener != null) {
                listener.onRefreshList();
            }
        };

        FriendSearchEditTextLayout searchLayout = this.getSearchEditLayout();
        if (searchLayout != null) {
            // The hint starts empty until updateSearchHint knows a count.
            searchLayout.setHint("");
            TextWatcher watcher = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Each edit builds a new FriendFilter over the current adapter and filters by the
                // whole text.
                public void afterTextChanged(Editable s) {
                    FriendSectionAdapter adapterL = BaseProfileListView.this.getAdapter();
                    (new app.adapter.FriendFilter(adapterL)).filter((CharSequence) s);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            };
            searchLayout.editText.addTextChangedListener(watcher);
            searchLayout.setOnClickListener(this);
        }
    }

    /**
     * Hook that runs after loaded profiles reach the adapter. Subclasses may override it; the base
     * version does nothing.
     */
    public void onListLoaded() {
    }

    /**
     * A failed holder posts the refresh task, which shows the retry view. Loaded
     * profiles replace the adapter contents, and a null collection counts as an empty list.
     */
    public void onUpdated(LoadStateHolder service, BundleBuilder bundle) {
        // Stored first, because showLoading and showEmptyState below read this.service.
        this.service = service;
        // Failure is checked before the state, so a failed holder never reaches the LOADED branch.
        if (service.hasFailed()) {
            this.handler.post(this.refreshTask);
        } else {
            LoadState state = service.state;
            Collection profiles;
            if (state == LoadState.LOADING) {
                this.showLoading(true);
            } else if (state == LoadState.LOADED) {
                this.showLoading(false);
                profiles = service.getProfiles();
                if (profiles == null) {
                    profiles = new ArrayList();
                }

                // The empty state, the hint count and the adapter contents all come from the same
                // collection, with null turned into an empty list.
                this.showEmptyState(profiles.isEmpty());
                this.updateSearchHint(profiles.size());
                // The adapter receives its own copy of the collection.
                this.getAdapter().setFriends(new ArrayList(profiles));
                this.onListLoaded();
            } else if (service.hasFailed()) {
                this.showLoading(false);
            }
        }

    }

    public final void refreshAdapter() {
        this.getAdapter().notifyDataSetChanged();
    }

    public FriendSectionAdapter<?> getAdapter() {
        return this.adapter;
    }

    public final FriendSearchEditTextLayout getSearchEditLayout() {
        return (FriendSearchEditTextLayout) this.searchLayoutLazy.getValue();
    }

    /**
     * Returns true only when the search layout and its text exist and the text has at least one
     * character.
     */
    public final boolean hasSearchText() {
        FriendSearchEditTextLayout searchLayout = this.getSearchEditLayout();
        boolean hasText = false;
        if (searchLayout != null) {
            EditText editText = searchLayout.editText;
            if (editText != null && editText.getText() != null && searchLayout.editText.getText().length() > 0) {
                hasText = true;
            }
        }

        return hasText;
    }

    /**
     * A count of zero or less hides the search box and clears its hint. A positive count shows the
     * box and clears any typed text. When the hint text contains "{num}", the shown hint comes
     * from text_for_search_in_friends with num filled in; for example, 25 profiles put 25 there.
     * Otherwise the hint text is shown as is.
     */
    public final void updateSearchHint(int num) {
        if (num <= 0) {
            View hiddenLayout = this.getSearchEditLayout();
            if (hiddenLayout != null) {
                hiddenLayout.setVisibility(View.GONE);
            }

            FriendSearchEditTextLayout clearedLayout = this.getSearchEditLayout();
            if (clearedLayout != null) {
                clearedLayout.setHint("");
            }

        } else {
            Context context = this.getContext();
            int hintRes = this.hintResId;
            String hint = context.getString(hintRes);
            FriendSearchEditTextLayout searchLayout = this.getSearchEditLayout();
            if (searchLayout != null) {
                searchLayout.setVisibility(View.VISIBLE);
                if (StringsKt.contains((CharSequence) hint, "{num}", false)) {
                    StringFormatter formatter = StringFormatter.from(searchLayout.getContext(), R.string.text_for_search_in_friends);
                    formatter.putNumber(num, "num");
                    searchLayout.setHint(formatter.format());
                } else {
                    searchLayout.setHint(hint);
                }

                // Clearing the text also triggers the text watcher, so the adapter filter is reset
                // with empty text.
                searchLayout.setText((CharSequence) null);
            }

        }
    }

    /**
     * Stores the new hint resource and then calls updateSearchHint with 0, which hides the search
     * box until the next count arrives.
     */
    public final void setHintCount(int hintRes) {
        this.hintResId = hintRes;
        this.updateSearchHint(0);
    }

    /**
     * Subclasses supply the placeholder. It is called from the constructor before subclass fields
     * are set.
     */
    public abstract FriendSelectionListener createStateHandler();

    /**
     * Passing true applies the placeholder and shows the spinner, but hides the spinner again when
     * there is no holder or the load failed. Passing false hides the spinner. The retry view is
     * then shown when there is no holder or the load failed, and hidden otherwise.
     */
    public final void showLoading(boolean isLoading) {
        View loading = this.loadingView;
        if (isLoading) {
            this.statePlaceholder.apply();
            loading.setVisibility(View.VISIBLE);
            LoadStateHolder current = this.service;
            if (current == null || current.hasFailed()) {
                loading.setVisibility(View.GONE);
            }
        } else {
            loading.setVisibility(View.GONE);
            LoadStateHolder current = this.service;
            if (current == null || current.hasFailed()) {
                EmptyErrorViewHolder retry = this.retryView;
                current = this.service;
                LoadState state;
                if (current != null) {
                    state = current.state;
                } else {
                    state = null;
                }

                // Only the DISCONNECTED state marks the retry view as a first load; every other
                // failed or missing state marks it false.
                if (state == LoadState.DISCONNECTED) {
                    if (retry != null) {
                        retry.setFirstLoad(true);
                    }
                } else if (retry != null) {
                    retry.setFirstLoad(false);
                }

                if (retry != null) {
                    // Shows the error without a model, so the retry view uses its default content.
                    retry.showError((ErrorModel) null);
                }
            } else {
                EmptyErrorViewHolder retry = this.retryView;
                if (retry != null) {
                    retry.hideView();
                }
            }
        }
    }

    public final void onClick(View view) {
        view.getId();
    }

    /**
     * An empty list hides the contents and resets the placeholder. Then the holder's label may set
     * a message: "forbidden" shows open_to_friends, and "forbidden_meonly" shows
     * open_to_owner_only. Any other label, or no label, leaves the reset placeholder. A non-empty
     * list shows the contents and applies the placeholder.
     */
    public void showEmptyState(boolean isEmpty) {
        View contents = this.contentsView;
        FriendSelectionListener placeholder = this.statePlaceholder;
        if (isEmpty) {
            if (contents != null) {
                contents.setVisibility(View.GONE);
            }

            placeholder.reset();
            LoadStateHolder current = this.service;
            String label;
            if (current != null) {
                label = current.getLabel();
            } else {
                label = null;
            }

            if (!StringUtils.isEmpty(label)) {
                if ("forbidden".equals(label)) {
                    placeholder.setMessage(this.getContext().getString(R.string.open_to_friends));
                } else if ("forbidden_meonly".equals(label)) {
                    placeholder.setMessage(this.getContext().getString(R.string.open_to_owner_only));
                }
            }

        } else {
            if (contents != null) {
                contents.setVisibility(View.VISIBLE);
            }

            placeholder.apply();
        }
    }

    /**
     * Called from the constructor, so it must not depend on subclass fields.
     */
    public abstract FriendSectionAdapter<?> createAdapter(Context context, Bundle bundle);

    /**
     * Does nothing when the layout has no side indexer. Each call adds another scroll listener and
     * another data observer, so call it once.
     */
    public final void setupSideIndexer() {
        SideIndexer indexer = this.sideIndexer;
        if (indexer != null) {
            FriendSectionAdapter sectionAdapter = this.getAdapter();
            RecyclerView list = this.recyclerView;
            indexer.setRecyclerView(list);
            indexer.setSectionIndexer(sectionAdapter);
            // The scroll listener and the data observer keep the indexer in step with both
            // scrolling and adapter changes.
            list.addOnScrollListener(new SideIndexerScrollListener(indexer));
            sectionAdapter.registerAdapterDataObserver(indexer.scrollListener);
        }

    }

    /**
     * Adds the reload request made by the retry button to the per-item profile callbacks.
     */
    public interface OnRefreshListener extends ProfileListItemViewHolder.ProfileItemListener {
        void onRefreshList();
    }
}
