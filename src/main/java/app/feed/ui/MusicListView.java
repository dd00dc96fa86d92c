/*
 * Builds the music tab of a profile page and keeps it in step with a MusicList view model. The
 * constructor inflates and binds the layout, puts a stacked list inside a scroll view under one
 * load-more coordinator, and sets up swipe-refresh, a footer, a retry holder and a lazily built
 * empty view. onUpdated is the main entry: it either shows an error message, or updates the list,
 * spinner, footer state, empty view and redirect link from the model and its section info.
 * musicScheme is shared state: it stays null until section info arrives, and updateEmptyMessage
 * does nothing until then.
 */
package app.feed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.adapter.MusicListAdapter;
import app.api2.ApiCallback;
import app.clicks.ClickRouter;
import app.feed.BundleBuilder;
import app.feed.MusicList;
import app.feed.ObservableViewModel;
import app.feed.ui.LoadingFooterViewHolder.FooterState;
import app.ui.binding.MusicListBinding;
import app.input.SwitchListener;

import com.kakao.story.R;
import com.kakao.story.data.model.ApplicationUrlInfo;
import com.kakao.story.data.model.MusicSectionInfoModel;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.widget.StackLoadMoreCoordinator;
import com.kakao.story.ui.widget.StackScrollView;
import com.kakao.story.ui.widget.StackView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StorySwipeRefreshLayout;
import com.kakao.story.util.ToastUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import kotlin.LazyKt;

public final class MusicListView extends BaseLayout<MusicListBinding> implements ObservableViewModel.OnUpdateListener {
	/**
	 * Copied from the model on each non-error update, and false when the model is null; it decides
	 * whether a full list ends with the END footer.
	 */
	public boolean hasMore;


	/**
	 * Rebuilt from the model's section info whenever info is present; it gates updateEmptyMessage.
	 */
	public MusicSchemeInfo musicScheme;
	public final boolean isMine;
	public final boolean isFriendView;

	// View List
	public final StorySwipeRefreshLayout refreshLayout;
	public final StackView listView;
	public final LinearLayout redirectLayout;
	public final TextView redirectText;
	public final StoryLoadingProgress loadingProgress;

	// Holder
	public final kotlin.Lazy scrollHelper;
	public final LoadingFooterViewHolder footer;
	/**
	 * Built on the first getEmptyMessage call; read it only through that method so the cast stays
	 * in one place.
	 */
	public final kotlin.Lazy emptyMessage;

	// Adapter
	public final MusicListAdapter adapter;
	/**
	 * A single coordinator is registered with the scroll view, the stack view and the adapter, so
	 * it receives events from all three.
	 */
	public final StackLoadMoreCoordinator stackListener;

	// Listener
	public MusicListListener listener;
	/** The screen's refresh: pull-to-refresh and the retry button reload the list through it. */
	public BaseMusicView.RefreshListener refreshListener;

	/**
	 * isMine, isFriendView and requestedFriend only shape the empty view: its display mode,
	 * message and button.
	 */
	public MusicListView(Context context, boolean isMine, boolean isFriendView,
                         boolean requestedFriend) {
		// The binding is inflated before super runs, so getBinding is usable from the first field
		// assignment on.
		super(context, inflateBinding(context));

		this.isMine = isMine;
		this.isFriendView = isFriendView;

		// init view
		this.refreshLayout = getBinding().srlRefresh;
		final StackScrollView scrollView = getBinding().scrollView;
		final ViewGroup llStackviewWrapper = getBinding().llStackviewWrapper;
		this.listView = getBinding().lvList;
		this.redirectLayout = getBinding().llRedirectMusic;
		this.redirectText = getBinding().tvRedirectMusic;
		this.loadingProgress = getBinding().pbBar;

		// init holder
		scrollHelper = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
			@Override
			public Object invoke() {
				// Runs on the first getValue, which the constructor triggers when it sets
				// retryListener, so this holder is in practice created during construction.
				return new EmptyErrorViewHolder(getBinding().vsRetry);
			}
		});
		footer = new LoadingFooterViewHolder(context, true);
		emptyMessage =
			LazyKt.lazy(new kotlin.jvm.functions.Function0() {
				@Override
				public Object invoke() {
					ViewStub viewStub = getBinding().vsEmptyView;
					// A friend view gets message and image only; every other case reserves room
					// for a button.
					EmptyView2.DisplayMode displayMode = isFriendView ?
						EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE
						: EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON;
					//noinspection ConstantConditions
					final EmptyView2 emptyMessage = new EmptyView2(context, viewStub, displayMode, 0);
					emptyMessage.setImageRes(R.drawable.img_profile_fail_music);

					return emptyMessage;
				}
			});


		// The stack view is told its containing scroll view, so both share this coordinator for
		// scroll and load-more events.
		this.stackListener = new StackLoadMoreCoordinator(scrollView, listView);
		scrollView.setStackScrollViewListener(stackListener);
		listView.setListAdapterViewListener(stackListener);
		listView.setContainingScrollView(scrollView);

		this.adapter = new MusicListAdapter(context);
		adapter.adapterView = listView;
		listView.setAdapter(adapter);
		// The adapter reports to the same coordinator that watches scrolling.
		adapter.listener = stackListener;

		// set listener
		refreshLayout.setOnRefreshListener(new SwitchListener(11, this));

		((EmptyErrorViewHolder) scrollHelper.getValue()).retryListener =
			new com.google.android.material.datepicker.r_2(19, this);

		// Only a non-owner, non-friend viewer with no pending request sees the request-friend
		// button; the call creates the empty view now.
		if (!isFriendView && !requestedFriend && !isMine) {
			getEmptyMessage().setButtonTextRes(R.string.request_friend);
			getEmptyMessage().setButtonClickListener(new com.google.android.material.search.g_2(15, this));
		}

		// musicScheme is still null here, so this call changes nothing; the owner's message and
		// button are applied later by onUpdated's empty-list branch.
		updateEmptyMessage();

		footer.setRetryListener(new ClickRouter(14, this));

		// The footer is added to the wrapper layout, not through the stack view's adapter.
		llStackviewWrapper.addView(footer.getView());

		// The spinner shows from construction until onUpdated hides it.
		loadingProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears the column layout, the items and the height cache before refilling; a null list
	 * leaves the adapter empty and only notifies.
	 */
	public final void resetData(MusicList musicList) {
		listView.resetColumns();
		MusicListAdapter adapter = this.adapter;
		adapter.items.clear();
		adapter.heightCache.clear();
		if (musicList != null) {
			// The adapter receives its own copy, so later changes to the model's list do not reach
			// it until the next setItems.
			adapter.setItems(new ArrayList(musicList.musicList), true);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public final EmptyView2 getEmptyMessage() {
		return (EmptyView2) this.emptyMessage.getValue();
	}

	/**
	 * Message by viewer: owner gets the empty-music text plus a start-music button, a friend view
	 * gets an empty string, anyone else gets the hidden-music text.
	 */
	public final void updateEmptyMessage() {
		if (musicScheme != null) {
			final String message;

			if (isMine) {
				message = getContext().getString(R.string.message_media_collection_empty_music);
			} else {
				if (isFriendView) {
					message = "";
				} else {
					message = getContext().getString(R.string.message_media_collection_invisable_music);
				}
			}
			getEmptyMessage().setMessage(message);

			if (isMine) {
				getEmptyMessage().setButtonText(getContext().getString(R.string.btn_start_kakao_music));

				getEmptyMessage().setButtonClickListener(new com.google.android.material.textfield.i_2(17, this));
			}
		}
	}

	/**
	 * Returns false, consistent with the empty event-bus hooks below.
	 */
	@Override public final boolean hasObserver() {
		return false;
	}

	/**
	 * A non-empty error_message in the bundle takes precedence over all model state; otherwise the
	 * view is rebuilt from the model, which may be null.
	 */
	@Override
	public final void onUpdated(ObservableViewModel viewModel, BundleBuilder args) {
		final MusicList vm = (MusicList) viewModel;

		String errorMessage = args.bundle.getString("error_message");
		// A null or empty string both count as no error.
		if (errorMessage != null && errorMessage.length() > 0) {
			errorMessage = args.bundle.getString("error_message");

			// On error the spinner, the list area and the retry holder are all hidden, leaving
			// only the empty view showing the error text.
			loadingProgress.setVisibility(View.GONE);

			refreshLayout.setVisibility(View.GONE);
			((EmptyErrorViewHolder) scrollHelper.getValue()).hideView();

			EmptyView2 emptyView = getEmptyMessage();
			emptyView.setMessage(errorMessage);
			emptyView.reset();
		} else {
			// The list area is shown first; the failed and empty-list branches below may hide it
			// again.
			refreshLayout.setVisibility(View.VISIBLE);

			MusicSectionInfoModel info = null;
			if (vm != null) {
				info = vm.sectionInfo;
			}

			// Stored before the branches so updateEmptyMessage in the empty-list branch sees a
			// non-null musicScheme.
			if (info != null) {
				musicScheme = new MusicSchemeInfo(info, false);
			}

			getEmptyMessage().apply();
			((EmptyErrorViewHolder) scrollHelper.getValue()).hideView();
			loadingProgress.setVisibility(View.GONE);
			refreshLayout.setRefreshing(false);

			// Example: a null model gives hasMore false, and the list-related branches below are
			// skipped entirely.
			hasMore = vm != null && vm.hasMore;

			if (vm != null) {
				final AbstractCollection mediaList = vm.musicList;

				// A notifying model rebuilds the adapter from scratch, the same steps as
				// resetData.
				if (vm.notifying) {
					listView.resetColumns();
					adapter.items.clear();
					adapter.heightCache.clear();
					adapter.setItems(new ArrayList(mediaList), true);
				}

				// Branches are checked in order: loading with no items shows the spinner;
				// requesting shows the loading footer only when items exist and nothing is
				// loading; failed shows the retry error; an empty list shows the empty view;
				// otherwise the items are set.
				if (vm.loading && mediaList.isEmpty()) {
					loadingProgress.setVisibility(View.VISIBLE);
					footer.setState(FooterState.HIDDEN);
				} else if (vm.requesting) {
					if (!mediaList.isEmpty() && !vm.loading) {
						footer.setState(FooterState.LOADING);
					}
				} else if (vm.failed) {
					((EmptyErrorViewHolder) scrollHelper.getValue()).showError(null);
					refreshLayout.setVisibility(View.GONE);

					// Example: a failure while the footer shows LOADING (a later page) becomes
					// FAILED; a failure with the footer in any other state becomes END.
					footer.setState(FooterState.LOADING == footer.state ? FooterState.FAILED
						: FooterState.END);
				} else if (mediaList.isEmpty()) {
					updateEmptyMessage();
					getEmptyMessage().reset();
					refreshLayout.setVisibility(View.GONE);
					footer.setState(FooterState.HIDDEN);
				} else {
					adapter.setItems(new ArrayList(mediaList), false);
					refreshLayout.setVisibility(View.VISIBLE);

					// With more pages left the footer stays hidden; on the last page it shows END.
					footer.setState((hasMore) ? FooterState.HIDDEN : FooterState.END);
				}
			}

			if (info != null) {
				musicScheme = new MusicSchemeInfo(info, false);
				// When info exists but is not registered, the redirect layout keeps whatever
				// visibility it already had.
				if (info.getRegistered()) {
					redirectLayout.setVisibility(View.VISIBLE);
					ApplicationResponse application = info.getApplication();
					redirectText.setText(application != null ? application.getTitle() : null);
				}
			} else {
				redirectLayout.setVisibility(View.GONE);
			}

			// Re-attached on every non-error update with the current info, which may be null.
			redirectText.setOnClickListener(new DispatchClickListener(this, 10, info));
		}
	}

	@Override
	public final void registerEventBus() {
		// not used in Music
	}

	@Override
	public final void unRegisterEventBus() {
		// not used in Music
	}

	// Inflates the layout and binds its child views, failing on the first missing one
	private static MusicListBinding inflateBinding(final Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.music_list_activity, null, false);
		// id tracks the view being looked up, so the exception names the first missing child.
		int id = R.id.ll_redirect_music;
		LinearLayout llRedirectMusic = ViewBindings.findChildViewById(view, R.id.ll_redirect_music);
		if (llRedirectMusic != null) {
			id = R.id.ll_stackview_wrapper;
			LinearLayout llStackviewWrapper = ViewBindings.findChildViewById(view, R.id.ll_stackview_wrapper);
			if (llStackviewWrapper != null) {
				id = R.id.lv_list;
				StackView lvList = ViewBindings.findChildViewById(view, R.id.lv_list);
				if (lvList != null) {
					id = R.id.pb_bar;
					StoryLoadingProgress pbBar = ViewBindings.findChildViewById(view, R.id.pb_bar);
					if (pbBar != null) {
						id = R.id.scroll_view;
						StackScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scroll_view);
						if (scrollView != null) {
							id = R.id.srl_refresh;
							StorySwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(view, R.id.srl_refresh);
							if (srlRefresh != null) {
								id = R.id.tv_redirect_music;
								TextView tvRedirectMusic = ViewBindings.findChildViewById(view, R.id.tv_redirect_music);
								if (tvRedirectMusic != null) {
									id = R.id.vs_empty_view;
									ViewStub vsEmptyView = ViewBindings.findChildViewById(view, R.id.vs_empty_view);
									if (vsEmptyView != null) {
										id = R.id.vs_retry;
										ViewStub vsRetry = ViewBindings.findChildViewById(view, R.id.vs_retry);
										if (vsRetry != null) {
											// The layout root is expected to be a FrameLayout.
											return new MusicListBinding((FrameLayout) view, llRedirectMusic, llStackviewWrapper,
												lvList, pbBar, scrollView, srlRefresh, tvRedirectMusic, vsEmptyView, vsRetry);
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
	 * Inner class, so on success it can reach this view's empty view and clear its button text
	 * before showing a toast.
	 */
	public final class FriendshipRequestCallback extends ApiCallback<Void> {

		@Override
		public final void onApiSuccess(Void aVoid) {
			getEmptyMessage().setButtonText(null);
			ToastUtils.showResourceToast(R.string.friendship_request_sent);
		}
	}

	/**
	 * Callbacks the music tab raises to its host for app launches, friend requests, article links
	 * and playback.
	 */
	public interface MusicListListener extends BaseViewListener {
		void onExecuteMusicScheme(ApplicationUrlInfo info);

		void onFriendshipRequest(ApiCallback<Void> callback);

		void onGoToArticleDetail(String url);
		void onGoToPlayMusic(ApplicationUrlInfo info);
	}

	/**
	 * ApplicationUrlInfo backed by the section info's application; name, install URL and action
	 * URL are null when there is no application.
	 */
	public static final class MusicSchemeInfo implements ApplicationUrlInfo {
		public final boolean isStoryPost;
		public final ApplicationResponse application;

		public MusicSchemeInfo(MusicSectionInfoModel info, boolean isStoryPost) {
			this.isStoryPost = isStoryPost;
			this.application = info != null ? info.getApplication() : null;
		}

		@Override
		public final String getName() {
			return application != null ? application.getName() : null;
		}

		@Override
		public final String getInstallUrl() {
			return application != null ? application.getInstallUrl() : null;
		}

		@Override
		public final String getActionUrl() {
			if (isStoryPost) {
				// A story post always uses this fixed scheme, whether or not an application is
				// present.
				return "kakaomusic://app/story/storypost";
			}
			return application != null ? application.getActionUrl() : null;
		}
	}
}
