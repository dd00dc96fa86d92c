/*
 * Drives a music collection screen built from several parts: a swipe-refresh list in a stack view
 * inside a scroll view, a footer progress row, a lazily built empty view, a lazily built retry
 * helper and a redirect bar. The constructor wires the scroll listener, adapter and click
 * handlers, then shows the loading spinner. FollowerListService delivers results through
 * onUpdated. That method either shows an error message, or feeds items to the adapter and chooses
 * between spinner, footer states, retry, empty view and list. MusicSectionInfoWrapper turns the
 * service's section info into the ApplicationUrlInfo shape that the listener methods take.
 */
package com.kakao.story.ui.layout;

import app.feed.ui.EmptyView2;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.MusicListAdapter;
import api.ApiCallback;
import binding.MusicListActivityBinding;
import click.ClickListenerWrapper;
import com.kakao.story.R;
import com.kakao.story.data.model.ApplicationUrlInfo;
import com.kakao.story.data.model.MusicSectionInfoModel;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.ui.widget.ListAdapter;
import com.kakao.story.ui.widget.ScrollListener;
import com.kakao.story.ui.widget.StackScrollView;
import com.kakao.story.ui.widget.StackView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import lazyinit.LazyFactory;
import refresh.RefreshWrapper;
import helper.EmptyStateHelper;
import service.FollowerListResult;
import service.FollowerListService;
import service.ServiceParam;
import views.ViewFinder;
import java.util.AbstractCollection;
import java.util.ArrayList;

public final class MusicListLayout extends MediaListLayout<MusicListActivityBinding> implements FollowerListService.Listener {
    /**
     * Adapts a MusicSectionInfoModel to ApplicationUrlInfo; a null model leaves application null,
     * and then every getter returns null except a scheme-forced action URL.
     */
    public static final class MusicSectionInfoWrapper implements ApplicationUrlInfo {

        public final boolean isStoryPostScheme;
        public final ApplicationResponse application;

        public MusicSectionInfoWrapper(MusicSectionInfoModel model, boolean isStoryPostScheme) {
            this.isStoryPostScheme = isStoryPostScheme;
            this.application = model == null ? null : model.getApplication();
        }

        @Override
        public final String getActionUrl() {
            // With isStoryPostScheme set, the fixed story-post scheme is returned even when no
            // application is known; every wrapper built in this class passes false.
            return isStoryPostScheme ? "kakaomusic://app/story/storypost"
                    : application == null ? null : application.getActionUrl();
        }

        @Override
        public final String getInstallUrl() {
            ApplicationResponse response = application;
            return response == null ? null : response.getInstallUrl();
        }

        @Override
        public final String getName() {
            ApplicationResponse response = application;
            return response == null ? null : response.getName();
        }

    }

    /**
     * Callbacks for the music screen; on top of refresh handling they cover running a music
     * scheme, sending a friendship request, opening an article and starting playback.
     */
    public interface MusicListListener extends MediaListLayout.RefreshListener {
        void onExecuteMusicScheme(ApplicationUrlInfo change);

        void onFriendshipRequest(ApiCallback<Void> callback);

        void onGoToArticleDetail(String id);

        void onGoToPlayMusic(ApplicationUrlInfo change);
    }

    public final StorySwipeRefreshLayout refreshLayout;
    /**
     * Lazily creates the retry helper over the vs_retry stub; the constructor reads it at once to
     * set the retry listener, so the helper exists from construction onward.
     */
    public final Lazy emptyViewLazy;
    public final StackView stackView;
    public final LinearLayout redirectLayout;
    public final TextView redirectText;
    public final MusicListAdapter adapter;
    public final ScrollListener scrollListener;
    public MusicListListener listener;
    public final boolean isMusicTab;
    /**
     * Copied from each successful update; decides whether the footer ends up HIDDEN, meaning more
     * to load, or END.
     */
    public boolean hasMore;
    /**
     * Null until an update brings section info; while it is null, updateEmptyMessage does nothing.
     */
    public MusicSectionInfoWrapper sectionInfoWrapper;
    public final ListProgressItemLayout progressItemLayout;
    /**
     * Lazily builds the EmptyView2 through MusicEmptyViewFactory; getEmptyView forces it.
     */
    public final Lazy emptyViewHolder;
    public final StoryLoadingProgress progressBar;
    /**
     * When true the empty view has no button and, outside the music tab, an empty-string message.
     */
    public final boolean isInvisible;

    public MusicListLayout(Context context, boolean isMusicTab, boolean isInvisible,
            boolean hideSectionContent) {
        super(context, inflateBinding(context));
        this.isMusicTab = isMusicTab;
        this.isInvisible = isInvisible;
        this.refreshLayout = ((MusicListActivityBinding) getBinding()).srlRefresh;
        StackScrollView scrollView = ((MusicListActivityBinding) getBinding()).scrollView;
        ViewGroup stackViewWrapper = ((MusicListActivityBinding) getBinding()).llStackviewWrapper;
        final StackView stackView = ((MusicListActivityBinding) getBinding()).lvList;
        this.stackView = stackView;
        LinearLayout redirectLayout = ((MusicListActivityBinding) getBinding()).llRedirectMusic;
        this.redirectLayout = redirectLayout;
        TextView redirectText = ((MusicListActivityBinding) getBinding()).tvRedirectMusic;
        this.redirectText = redirectText;
        StoryLoadingProgress progressBar = ((MusicListActivityBinding) getBinding()).pbBar;
        this.progressBar = progressBar;
        // Must be created before the retry listener is set on it a few lines below.
        this.emptyViewLazy = LazyFactory.create(new EmptyStateHelperProvider());

        ListProgressItemLayout listProgressItemLayout = new ListProgressItemLayout(context, true);
        this.progressItemLayout = listProgressItemLayout;
        // The factory reads isInvisible and the binding, both set above, so forcing it later in
        // this constructor sees valid values.
        this.emptyViewHolder = LazyFactory.create(new MusicEmptyViewFactory(context, this));
        // One ScrollListener serves the scroll view, the stack view and the adapter.
        this.scrollListener = new ScrollListener(scrollView, stackView);
        scrollView.setStackScrollViewListener(this.scrollListener);
        stackView.setListAdapterViewListener(this.scrollListener);
        stackView.setContainingScrollView(scrollView);

        MusicListAdapter adapter = new MusicListAdapter(context);
        this.adapter = adapter;
        adapter.stackView = stackView;
        stackView.setAdapter(adapter);
        adapter.listener = this.scrollListener;
        refreshLayout.setOnRefreshListener(new RefreshWrapper(8, this));
        ((EmptyStateHelper) emptyViewLazy.getValue()).retryListener =
                new com.google.android.material.search.e_2(
                        15, this);
        // The friend-request button is added only on a visible, non-music-tab screen whose section
        // content is not hidden.
        if (!isInvisible && !hideSectionContent && !isMusicTab) {
            EmptyView2 emptyView = getEmptyView();
            emptyView.setButtonTextRes(R.string.request_friend);
            emptyView.setButtonClickListener(new com.google.android.material.textfield.c_2(
                    13, this));
        }
        // Has no effect at this point because sectionInfoWrapper is still null during
        // construction.
        updateEmptyMessage();
        listProgressItemLayout.setRetryListener(new ClickListenerWrapper(11, this));
        stackViewWrapper.addView(listProgressItemLayout.getView());
        // The full-screen spinner stays visible until onUpdated reports an error or a finished
        // load.
        progressBar.setVisibility(View.VISIBLE);
    }

    // Inflates the layout and binds its required child views.
    private static MusicListActivityBinding inflateBinding(Context context) {
        View view = androidx.activity.j_2.f("context", context, context, "layoutInflater",
                R.layout.music_list_activity, null, false);
        int id = R.id.ll_redirect_music;
        LinearLayout redirectLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.ll_redirect_music, view);
        if (redirectLayout != null) {
            id = R.id.ll_stackview_wrapper;
            LinearLayout stackViewWrapper = (LinearLayout) ViewFinder.findChildViewById(R.id.ll_stackview_wrapper, view);
            if (stackViewWrapper != null) {
                id = R.id.lv_list;
                StackView stackView = (StackView) ViewFinder.findChildViewById(R.id.lv_list, view);
                if (stackView != null) {
                    id = R.id.pb_bar;
                    StoryLoadingProgress progress = (StoryLoadingProgress) ViewFinder.findChildViewById(R.id.pb_bar, view);
                    if (progress != null) {
                        id = R.id.scroll_view;
                        StackScrollView scrollView = (StackScrollView) ViewFinder.findChildViewById(R.id.scroll_view, view);
                        if (scrollView != null) {
                            id = R.id.srl_refresh;
                            StorySwipeRefreshLayout refresh = (StorySwipeRefreshLayout) ViewFinder
                                    .findChildViewById(R.id.srl_refresh, view);
                            if (refresh != null) {
                                id = R.id.tv_redirect_music;
                                TextView redirectText = (TextView) ViewFinder.findChildViewById(R.id.tv_redirect_music, view);
                                if (redirectText != null) {
                                    id = R.id.vs_empty_view;
                                    ViewStub emptyStub = (ViewStub) ViewFinder.findChildViewById(R.id.vs_empty_view, view);
                                    if (emptyStub != null) {
                                        id = R.id.vs_retry;
                                        ViewStub retryStub = (ViewStub) ViewFinder.findChildViewById(R.id.vs_retry, view);
                                        if (retryStub != null) {
                                            return new MusicListActivityBinding((FrameLayout) view, redirectLayout,
                                                    stackViewWrapper, stackView, progress, scrollView, refresh,
                                                    redirectText, emptyStub, retryStub);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns without touching the empty view until section info has arrived. On the music tab the
     * message is the empty-music text plus a start-music button. Elsewhere an invisible screen
     * gets an empty-string message and any other screen gets the invisible-music text.
     */
    public final void updateEmptyMessage() {
        String message;
        if (sectionInfoWrapper == null) {
            return;
        }
        if (isMusicTab) {
            Context context = getContext();
            message = context.getString(R.string.message_media_collection_empty_music);
        } else {
            message = isInvisible ? "" : getContext().getString(
                    R.string.message_media_collection_invisable_music);
        }
        getEmptyView().setMessage(message);
        // Only the music tab gets the start button here; the friend-request button is set in the
        // constructor.
        if (isMusicTab) {
            EmptyView2 emptyNoticeView = getEmptyView();
            Context context = getContext();
            String buttonText = context.getString(R.string.btn_start_kakao_music);
            emptyNoticeView.setButtonText(buttonText);
            emptyNoticeView.setButtonClickListener(new com.google.android.material.search.h_2(
                    14, this));
        }
    }

    @Override
    public final void onUpdated(FollowerListService service,
            ServiceParam serviceParam) {
        String errorMessage;
        // The service is read as a FollowerListResult; a null service gives a null result and
        // skips the item handling below.
        FollowerListResult param = (FollowerListResult) service;
        Lazy viewHolder;
        viewHolder = emptyViewLazy;
        // A non-empty error message takes priority: the spinner, list and retry helper are hidden
        // and the message goes into the empty view. A null or empty message takes the normal path.
        if (((errorMessage = serviceParam.getErrorMessage()) != null ? errorMessage.length() > 0 : false)) {
            progressBar.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            ((EmptyStateHelper) viewHolder.getValue()).hide();
            EmptyView2 emptyView = getEmptyView();
            emptyView.setMessage(errorMessage);
            emptyView.reset();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            MusicSectionInfoModel musicSectionInfoModel = param != null ? param.musicSectionInfo : null;
            if (musicSectionInfoModel != null) {
                // Section info is wrapped here, before the empty view is applied, and again below;
                // both wrappers use false.
                sectionInfoWrapper = new MusicSectionInfoWrapper(musicSectionInfoModel, false);
            }
            getEmptyView().apply();
            ((EmptyStateHelper) viewHolder.getValue()).hide();
            progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            // A null result counts as having no more pages.
            hasMore = param != null ? param.hasMore : false;
            if (param != null) {
                boolean invalidate = param.invalidated;
                AbstractCollection items = param.items;
                ListAdapter listAdapter = adapter;
                // An invalidated result replaces the list: the stack view is reset, items and
                // cache are cleared, then all items are added with the flag true.
                if (invalidate) {
                    stackView.reset();
                    listAdapter.items.clear();
                    listAdapter.itemCache.clear();
                    listAdapter.addItems(new ArrayList<>(items), true);
                }
                boolean loading = param.isLoading;
                ListProgressItemLayout item = progressItemLayout;
                // The order of checks matters: first load with nothing yet, then loading more,
                // then failure, then empty, then normal. Example: isLoading true with 0 items
                // shows the full spinner and hides the footer.
                if (loading && items.isEmpty()) {
                    progressBar.setVisibility(View.VISIBLE);
                    item.setState(ListProgressItemLayout.ProgressState.HIDDEN);
                } else if (param.isLoadingMore) {
                    // The footer spinner appears only when items exist and a full reload is not
                    // also running.
                    if (!items.isEmpty() && !param.isLoading) {
                        item.setState(ListProgressItemLayout.ProgressState.LOADING);
                    }
                } else if (param.isFailed) {
                    ((EmptyStateHelper) viewHolder.getValue()).show(null);
                    refreshLayout.setVisibility(View.GONE);
                    // A failure while the footer was LOADING becomes FAILED; any other earlier
                    // state becomes END.
                    item.setState(ListProgressItemLayout.ProgressState.LOADING == item.state
                            ? ListProgressItemLayout.ProgressState.FAILED
                            : ListProgressItemLayout.ProgressState.END);
                } else if (items.isEmpty()) {
                    // For an empty result the message is refreshed now that section info may
                    // exist, the empty view is reset, and the list and footer are hidden.
                    updateEmptyMessage();
                    getEmptyView().reset();
                    refreshLayout.setVisibility(View.GONE);
                    item.setState(ListProgressItemLayout.ProgressState.HIDDEN);
                } else {
                    // Items from a non-invalidated result are appended here; invalidated ones were
                    // already added above, so this keeps them from being added twice.
                    if (!invalidate) {
                        listAdapter.addItems(new ArrayList<>(items), false);
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    ListProgressItemLayout.ProgressState progressState;
                    // hasMore true hides the footer; false shows END.
                    if (hasMore) {
                        progressState = ListProgressItemLayout.ProgressState.HIDDEN;
                    } else {
                        progressState = ListProgressItemLayout.ProgressState.END;
                    }
                    item.setState(progressState);
                }
            }
            // The redirect bar is updated on every non-error update, including one with a null
            // result.
            TextView textView = redirectText;
            View view = redirectLayout;
            if (musicSectionInfoModel != null) {
                sectionInfoWrapper = new MusicSectionInfoWrapper(musicSectionInfoModel, false);
                // An unregistered section leaves the bar's visibility unchanged; only a missing
                // section hides it.
                if (musicSectionInfoModel.getRegistered()) {
                    view.setVisibility(View.VISIBLE);
                    ApplicationResponse response = musicSectionInfoModel.getApplication();
                    textView.setText(response == null ? null : response.getTitle());
                }
            } else {
                view.setVisibility(View.GONE);
            }
            // The click listener is replaced on every update and captures the latest section
            // model, which may be null.
            textView.setOnClickListener(new com.kakao.story.ui.activity.SectionClickListener(
                    this, 9, musicSectionInfoModel));
        }
    }

    @Override
    public final void setMediaList(FollowerListResult listResult) {
        // Same reset as an invalidated update; with a null result nothing is added, so the adapter
        // is only told that its data changed.
        stackView.reset();
        MusicListAdapter listAdapter = adapter;
        listAdapter.items.clear();
        listAdapter.itemCache.clear();
        if (listResult != null) {
            listAdapter.addItems(new ArrayList<>(listResult.items), true);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call builds the empty view through the factory; later calls return the same
     * instance.
     */
    public final EmptyView2 getEmptyView() {
        Object value = emptyViewHolder.getValue();
        return (EmptyView2) value;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * Builds the retry helper over the vs_retry stub; as an inner class it reads the binding of
     * the enclosing layout.
     */
    private final class EmptyStateHelperProvider extends Lambda implements Function0 {
        EmptyStateHelperProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new EmptyStateHelper(((MusicListActivityBinding) MusicListLayout.this.getBinding()).vsRetry);
        }
    }
}
