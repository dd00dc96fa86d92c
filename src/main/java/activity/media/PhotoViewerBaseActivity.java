/*
 * A shared full-screen media viewer: the view side of a presenter pair, paging through comment
 * media in a view pager with dimmed bars, a caption and an article menu. Construction inflates the
 * layout, creates the ActivityDetailPresenter, reads the launch bundle, loads the presenter,
 * styles the action bar, and builds the pager and bar overlay. A missing bundle or a failed read
 * finishes the host activity instead. Subclasses supply the adapter and the caption rules, and the
 * presenter calls back through the PhotoViewerView methods. Page changes go through
 * PageChangeListener, which reads and writes imageIndex.
 */
package activity.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

import androidx.viewbinding.ViewBindings;
import app.feed.ui.BaseWriteFragment;
import app.feed.ui.ItemPagerAdapter;
import app.ui.binding.PhotoViewerBinding;
import app.ui.navigation.Navigator;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentInfoModel;
import com.kakao.story.data.model.DefaultSectionInfoModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.layout.article.ArticleMenuPresenter;
import com.kakao.story.ui.layout.article.MenuActionProvider;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.ToastWrapper;
import com.kakao.story.util.ViewUtils;
import com.kakao.story.util.WaitingDialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class PhotoViewerBaseActivity extends BaseViewerPresenter<CommonView.Presenter, PhotoViewerBinding>
		implements PhotoViewerView {

	/**
	 * Set only by readBundle; getInfoModels throws while it is null.
	 */
	public List<? extends ActivityModel> infoModels;
	public boolean isMe;
	/**
	 * The current page, read from the bundle and then updated by PageChangeListener on each
	 * selection.
	 */
	public int imageIndex;
	public MenuActionProvider menuActionProvider;
	/**
	 * Assigned in setupViewPager and read through getAdapter, which throws before that.
	 */
	public ItemPagerAdapter<?> adapter;
	public DefaultSectionInfoModel sectionInfo;
	public int profileId;
	public boolean allowSave;
	public final ToastWrapper toastHelper;
	/**
	 * Stays null when the host has no action bar view, so each use checks for null.
	 */
	public BottomBarAnimator actionBarOverlay;
	/**
	 * The same object as the inherited presenter field, set by createPresenter during the base
	 * constructor.
	 */
	public ActivityDetailPresenter detailPresenter;

	/**
	 * These lazies resolve their view from the binding on first use. They are initialized only
	 * after the base constructor returns, so createPresenter cannot use them.
	 */
	public final Lazy viewPager = LazyKt.lazy(new Function0() {
		@Override
		public final Object invoke() {
			SafeViewPager viewPager = getBinding().vpImages;
			return viewPager;
		}
	});
	public final Lazy captionView = LazyKt.lazy(new Function0() {
		@Override
		public final Object invoke() {
			TextView captionText = getBinding().tvCaption;
			return captionText;
		}
	});
	public final Lazy dimTop = LazyKt.lazy(new Function0() {
		@Override
		public final Object invoke() {
			View dimTop = getBinding().dimTop;
			return dimTop;
		}
	});
	public final Lazy dimBottom = LazyKt.lazy(new Function0() {
		@Override
		public final Object invoke() {
			View dimBottom = getBinding().dimBottom;
			return dimBottom;
		}
	});

	public abstract ItemPagerAdapter<?> createAdapter();

	public abstract void showCaption(CommentInfoModel comment);

	public abstract boolean hasCaption(CommentInfoModel comment);

	public PhotoViewerBaseActivity(Activity context, Bundle savedInstanceState) {
		// The binding has to exist before the base constructor runs, so a static helper inflates
		// it.
		super(context, inflateBinding(context));

		toastHelper = new ToastWrapper(context);
		// The loading progress lazy is created but never read
		LazyKt.lazy(new Function0() {
			@Override
			public final Object invoke() {
				return getBinding().pbLoading;
			}
		});
		if (savedInstanceState != null) {
			// readBundle is virtual, so a subclass override runs here, before that subclass's
			// constructor body.
			if (readBundle(savedInstanceState)) {
				initPresenterData();
				// Binds the presenter to the starting comment's activity before the pager exists.
				CommentInfoModel comment = getPresenter().getComment(imageIndex);
				if (comment != null) {
					ActivityModel activity = getPresenter().getActivity(comment);
					getPresenter().setActivity(activity, comment.getId());
				}
				Drawable drawable = ContextCompat.getDrawable(getContext(), com.kakao.story.R.drawable.actionbar_background_line);
				if (drawable != null) {
					// An alpha of 0 makes the action bar background fully transparent over the
					// media.
					drawable.setAlpha(0);
				}
				AppCompatActivity activity1 = getContext() instanceof AppCompatActivity ? (AppCompatActivity) getContext() : null;
				if (activity1 != null) {
					ActionBar supportActionBar = activity1.getSupportActionBar();
					if (supportActionBar != null) {
						supportActionBar.setBackgroundDrawable(drawable);
						supportActionBar.setTitle("");
						supportActionBar.setHomeAsUpIndicator(com.kakao.story.R.drawable.actionbar_btn_close);
					}
				}
				// Builds the pager and adapter; this has to follow initPresenterData because it
				// reads comments from the presenter.
				setupActionBarOverlay();
			} else {
				// A failed read finishes the host; adapter stays null in this case.
				closeViewer();
			}
		} else {
			// With no saved state there is nothing to show, so the host is finished.
			closeViewer();
		}
	}

	// Inflates the viewer layout and binds its required child views
	private static PhotoViewerBinding inflateBinding(Activity context) {
		LayoutInflater layoutInflater = context.getLayoutInflater();
		View view = layoutInflater.inflate(com.kakao.story.R.layout.photo_full_image_viewer_fragment, null, false);
		// id is moved to each view just before its lookup, so the exception below names the first
		// one missing; for example, an absent dim_top gives a message naming dim_top.
		int id = com.kakao.story.R.id.dim_bottom;
		View dimBottom = ViewBindings.findChildViewById(view, com.kakao.story.R.id.dim_bottom);
		if (dimBottom != null) {
			id = com.kakao.story.R.id.dim_top;
			View dimTop = ViewBindings.findChildViewById(view, com.kakao.story.R.id.dim_top);
			if (dimTop != null) {
				id = com.kakao.story.R.id.pb_loading;
				StoryLoadingProgress loadingProgress = ViewBindings.findChildViewById(view, com.kakao.story.R.id.pb_loading);
				if (loadingProgress != null) {
					id = com.kakao.story.R.id.tv_caption;
					TextView captionView = ViewBindings.findChildViewById(view, com.kakao.story.R.id.tv_caption);
					if (captionView != null) {
						id = com.kakao.story.R.id.vp_images;
						SafeViewPager viewPager = ViewBindings.findChildViewById(view, com.kakao.story.R.id.vp_images);
						if (viewPager != null) {
							return new PhotoViewerBinding((RelativeLayout) view, dimBottom, dimTop, loadingProgress,
									captionView, viewPager);
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public void initPresenterData() {
		// The presenter gets the selected profile first, then the activities, then the section
		// info.
		getPresenter().onCommentSelected(profileId);
		getPresenter().onActivitiesLoaded(getInfoModels());
		getPresenter().onSectionInfoLoaded(sectionInfo);
	}

	public boolean readBundle(Bundle bundle) {
		// The defaults are index 0, saving off, profile 0 and is_me true.
		imageIndex = bundle.getInt("extra_image_index", 0);
		allowSave = bundle.getBoolean("extra_is_allow_save", false);
		profileId = bundle.getInt("profile_id", 0);
		isMe = bundle.getBoolean("is_me", true);
		bundle.getBoolean("extra_from_detail", false);
		// The list is taken from ObjectRegistry by the key stored in the bundle, and a null result
		// fails the read.
		List<? extends ActivityModel> list = (List<ActivityModel>) ObjectRegistry.take(bundle.getString("extra_share_info"));
		if (list == null) {
			return false;
		}
		infoModels = list;
		// An empty list closes the viewer and fails the read.
		if (getInfoModels().isEmpty()) {
			closeViewer();
			return false;
		}

		Serializable sectionInfo = bundle.getSerializable("section_info");
		// Anything other than a DefaultSectionInfoModel, including a missing entry, leaves
		// sectionInfo null.
		this.sectionInfo = sectionInfo instanceof DefaultSectionInfoModel ? (DefaultSectionInfoModel) sectionInfo : null;
		return true;
	}

	@Override
	public CommonView.Presenter createPresenter() {
		// Runs inside the base constructor, before this class's fields are initialized. It returns
		// the same presenter so that the inherited lifecycle forwarding reaches it.
		detailPresenter = new ActivityDetailPresenter(this, new CommentPhotoModel());
		return getPresenter();
	}

	@Override
	public void onRefresh() {
		// nothing
	}

	@Override
	public void onResume() {
		// nothing
	}

	@Override
	public boolean hasMoreItems() {
		return false;
	}

	@Override
	public void setProgress(int progress) {
		// nothing
	}

	/**
	 * Hides the loading spinner once a save has finished or failed.
	 */
	@Override
	public void hideProgress() {
		getBinding().pbLoading.setVisibility(View.GONE);
	}

	@Override
	public final void startActivity(Intent intent) {
		new Navigator(this).startIntent(intent, false);
	}

	@Override
	public final void showToast(int resId) {
		DialogHelper.showText(getContext(), getContext().getString(resId));
	}

	@Override
	public final void pauseGifs() {
		ItemPagerAdapter<?> pagerAdapter = getAdapter();
		SparseArray<BaseWriteFragment> holders = pagerAdapter.holders;
		// SparseArray.valueAt takes a position, so every stored holder is visited whatever its
		// key. Null values are skipped.
		for (int i = 0; i < holders.size(); i++) {
			StoryGifImageView.OnPlaybackListener holder = holders.valueAt(i);
			if (holder != null) {
				holder.onPause();
			}
		}
	}

	@Override
	public void onDimAlpha(int alpha) {
		// Does nothing before the overlay exists or when there is no action bar view.
		BottomBarAnimator bottomBarAnimator = actionBarOverlay;
		if (bottomBarAnimator != null) {
			bottomBarAnimator.setBarVisible(alpha);
		}
	}

	public final ItemPagerAdapter<?> getAdapter() {
		ItemPagerAdapter<?> itemPagerAdapter = adapter;
		if (itemPagerAdapter != null) {
			return itemPagerAdapter;
		}
		Intrinsics.throwUninitializedPropertyAccessException("adapter");
		throw null;
	}

	@Override
	public void onPageReady(int position) {
		// nothing
	}

	@Override
	public final void setItems(ArrayList data) {
		getAdapter().setItems(data);
	}

	public final void setupViewPager() {
		adapter = createAdapter();
		SafeViewPager safeViewPager = (SafeViewPager) viewPager.getValue();
		// The margin is 16 in unit 1, which TypedValue defines as dp, converted to pixels.
		safeViewPager.setPageMargin(ViewUtils.applyDimension(getContext(), 1, 16.0F));
		// Keeps one page on each side of the current page alive.
		safeViewPager.setOffscreenPageLimit(1);
		safeViewPager.setAdapter(getAdapter());
		safeViewPager.setCurrentItem(imageIndex);
		((SafeViewPager) viewPager.getValue()).addOnPageChangeListener(new PageChangeListener(this));
		CommentInfoModel comment = getPresenter().getComment(imageIndex);
		if (comment == null) {
			return;
		}
		showCaption(comment);
	}

	public final void setupMenu(Menu menu) {
		MenuActionProvider menuActionProvider = null;
		MenuItem actionMenuItem = menu != null ? menu.findItem(com.kakao.story.R.id.action_menu) : null;
		// With no action_menu item, the provider stored earlier is kept and still passed on below.
		if (actionMenuItem != null) {
			actionMenuItem.setVisible(true);
			ActionProvider provider = MenuItemCompat.getActionProvider(actionMenuItem);
			menuActionProvider = provider instanceof MenuActionProvider ? (MenuActionProvider) provider : null;
			if (menuActionProvider != null) {
				menuActionProvider.setSimpleMenu();
				menuActionProvider.setFrom(1);
				menuActionProvider.setListener(getPresenter());
			}
			// May store null when the item's provider is not a MenuActionProvider.
			this.menuActionProvider = menuActionProvider;
		}

		onMenuProviderReady(this.menuActionProvider);

		CommentInfoModel comment = getPresenter().getComment(imageIndex);
		ActivityModel activity = getPresenter().getActivity(comment);
		ActivityModel activity1 = getPresenter().getActivity();
		MenuActionProvider menuActionProvider1 = this.menuActionProvider;
		if (menuActionProvider1 != null) {
			ArticleMenuPresenter presenter = menuActionProvider1.getPresenter();
			if (presenter != null) {
				// The current comment's activity is used first, and the presenter's current
				// activity when the comment is null or has none.
				presenter.bind(activity != null ? activity : activity1);
			}
		}
	}

	public void onMenuProviderReady(MenuActionProvider provider) {
		// nothing
	}

	@Override
	public final void showWaitingDialog() {
		// Shows the default waiting dialog only if the helper is not already marked as showing.
		if (!getWaitingDialogHelper().initiallyShowing) {
			WaitingDialog.showDefault(getWaitingDialogHelper());
		}
	}

	@Override
	public final void hideWaitingDialog() {
		super.hideWaitingDialog();
	}

	@Override
	public final boolean hasObserver() {
		return true;
	}

	@Override
	public final void performMenuDefaultAction() {
		// A context that is not an Activity counts as not finishing.
		boolean isFinishing = getContext() instanceof Activity ? ((Activity) getContext()).isFinishing() : false;
		if (!isFinishing) {
			MenuActionProvider menuActionProvider = this.menuActionProvider;
			if (menuActionProvider != null) {
				menuActionProvider.onPerformDefaultAction();
			}
		}
	}

	@Override
	public final void registerEventBus() {
		// nothing
	}

	@Override
	public final void unRegisterEventBus() {
		// nothing
	}

	@Override
	public final View getActionBarView() {
		ToolbarFragmentActivity activity = getContext() instanceof ToolbarFragmentActivity ? (ToolbarFragmentActivity) getContext() : null;
		return activity != null ? activity.getActionBarView() : null;
	}

	@Override
	public void onHide() {

	}

	/**
	 * Builds a new listener on each call.
	 */
	public ViewerListener getActionBarInset() {
		return new viewer.PhotoViewerActivityImpl.ViewerListenerImpl(this);
	}

	@Override
	public void onFinish() {
		// nothing
	}

	@Override
	public final void onSaveNotAllowed(int messageResId) {
		// The toast is centred and shows the fixed not-allowed-to-save message.
		toastHelper.center();
		toastHelper.showResourceMessage(com.kakao.story.R.string.not_allowed_to_save_photo);
	}

	/** True once the host Activity is finishing; a non-Activity context counts as not finished. */
	@Override
	public final boolean isFinished() {
		return getContext() instanceof Activity && ((Activity) getContext()).isFinishing();
	}

	/** Binds the article menu again to the presenter's current activity. */
	@Override
	public final void refreshArticle() {
		MenuActionProvider provider = this.menuActionProvider;
		if (provider != null && provider.getPresenter() != null) {
			provider.getPresenter().bind(getPresenter().getActivity());
		}
	}

	/** Shows the caption of the comment on the page now shown. */
	@Override
	public final void refreshComments() {
		CommentInfoModel comment = getPresenter().getComment(((SafeViewPager) viewPager.getValue()).getCurrentItem());
		if (comment != null) {
			showCaption(comment);
		}
	}

	/** The bottom dim and the overlay's caption row follow whether the shown comment has a caption. */
	@Override
	public final void refreshBottomBar() {
		boolean caption = hasCaption(getPresenter().getComment(((SafeViewPager) viewPager.getValue()).getCurrentItem()));
		if (actionBarOverlay != null) {
			actionBarOverlay.setBottomViewVisible(caption);
		}
		((View) dimBottom.getValue()).setVisibility(caption ? View.VISIBLE : View.GONE);
	}

	/** Brings the bars, with the menu button, into view. */
	@Override
	public final void showMenu() {
		// 1 is the same value setMenuVisibility passes for VISIBLE.
		onDimAlpha(1);
	}

	/** VISIBLE shows the bars, anything else hides them. */
	@Override
	public final void setMenuVisibility(int visibility) {
		onDimAlpha(visibility == View.VISIBLE ? 1 : 0);
	}

	public void closeViewer() {
		// Only a context that is an Activity can be finished; any other context is left as it is.
		Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void onActivityDestroy() {
		// Holders are cleared before the base destroys the presenter. The null check keeps
		// getAdapter from throwing when the viewer closed before setup.
		if (adapter != null) {
			getAdapter().holders.clear();
		}
		super.onActivityDestroy();
	}

	public void setupActionBarOverlay() {
		setupViewPager();
		View actionBar = getActionBarView();
		// Without an action bar view no overlay is built, but the pager already has been.
		if (actionBar != null) {
			boolean caption = hasCaption(getPresenter().getComment(imageIndex));
			actionBarOverlay = new BottomBarAnimator(getContext(), actionBar, null, (View) dimBottom.getValue(),
					(View) dimTop.getValue(), getCaptionView(), getActionBarInset());
			// The caption row and the bottom dim start in the state of the starting comment.
			actionBarOverlay.setBottomViewVisible(caption);
			((View) dimBottom.getValue()).setVisibility(caption ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Throws rather than returning null when readBundle did not store a list.
	 */
	public final List<ActivityModel> getInfoModels() {
		List<? extends ActivityModel> list = infoModels;
		if (list != null) {
			return (List<ActivityModel>) list;
		}
		Intrinsics.throwUninitializedPropertyAccessException("infoModels");
		throw null;
	}

	/**
	 * Throws rather than returning null if createPresenter has not run.
	 */
	public final ActivityDetailPresenter getPresenter() {
		ActivityDetailPresenter activityDetailPresenter = detailPresenter;
		if (activityDetailPresenter != null) {
			return activityDetailPresenter;
		}
		Intrinsics.throwUninitializedPropertyAccessException("presenter");
		throw null;
	}

	public final TextView getCaptionView() {
		return (TextView) captionView.getValue();
	}

	public interface ViewerListener {
	}


}
