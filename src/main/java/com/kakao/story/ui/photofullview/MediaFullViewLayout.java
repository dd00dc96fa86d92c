/*
 * Shows a full-screen media pager whose whole setup runs in the constructor. It inflates the
 * binding, reads the launch arguments, passes them to the presenter the base constructor already
 * made, clears the action bar, then builds the pager and the caption toggle controller. Subclasses
 * supply the adapter and the caption rules, and may extend argument reading, presenter setup and
 * menu options. If the arguments are absent or unusable, the activity is finished and no pager,
 * adapter or controller is built. setupMenu later links the menu to the presenter, page selections
 * reach the controller, and destroy clears the adapter's cached items.
 */
package com.kakao.story.ui.photofullview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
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
import androidx.viewpager.widget.ViewPager;

import binding.PhotoFullImageViewerBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentInfoModel;
import com.kakao.story.data.model.DefaultSectionInfoModel;
import com.kakao.story.data.model.PhotoModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.common.MediaViewContract;
import com.kakao.story.ui.layout.MediaItemLayout;
import com.kakao.story.ui.layout.article.ArticlePresenter;
import com.kakao.story.ui.layout.article.MenuActionProvider;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.util.DividerUtils;
import com.kakao.story.util.JsonUtils;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.Toaster;

import java.io.Serializable;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import launcher.IntentLauncher;

import mediaview.MediaFullView;
import mediaview.MediaInteractor;
import mediaview.MediaPresenter;
import mediaview.PagerChangeListener;

import pager.MediaPagerSource;

public abstract class MediaFullViewLayout extends MVPBaseLayout<MediaViewContract.MediaPresenterContract, PhotoFullImageViewerBinding> implements MediaFullView {
    /**
     * Stays null until setupPager runs, which only happens after readArguments succeeds;
     * getAdapter, setPhotoList and stopAllMedia all rely on it being set.
     */
    public MediaPagerSource<?> adapter;
    public boolean allowSave;
    /**
     * Lazy wrappers over views of an already inflated binding, so each one just reads its binding
     * field on first use.
     */
    public final Lazy captionView$delegate;
    public final Lazy dimBottomView$delegate;
    public final Lazy dimTopView$delegate;
    /**
     * Start page, taken from extra_image_index with a default of 0. It picks the first pager item,
     * the first caption, the presenter update and the model bound in setupMenu.
     */
    public int imageIndex;
    public List<? extends ActivityModel> infoModels;
    public boolean isMe;
    /**
     * This field has no initializer, so the value createPresenter stores during the base
     * constructor survives this class's field initialization; an initializer here would overwrite
     * it.
     */
    public MediaPresenter mediaPresenter;
    public int profileId;
    public final Lazy viewPager$delegate;
    /**
     * Stays null unless the host activity provides an action bar view when setupActionBar runs.
     */
    public ToggleMenuController actionBarHelper;
    /**
     * Set only by setupMenu; it is null before that call or when the menu item's provider is not a
     * MenuActionProvider.
     */
    public MenuActionProvider menuProvider;
    public DefaultSectionInfoModel sectionInfo;
    public final Toaster toaster;

    public abstract MediaPagerSource<?> createAdapter();

    public abstract void bindCaption(CommentInfoModel commentInfoModel);

    public abstract boolean hasCaption(CommentInfoModel commentInfoModel);

    /**
     * A false return makes the constructor finish the activity. A null parse of extra_share_info
     * returns false at once. An empty list finishes the activity here as well, so finishActivity
     * then runs again from the constructor.
     */
    public boolean readArguments(Bundle bundle) {
        this.imageIndex = bundle.getInt("extra_image_index", 0);
        this.allowSave = bundle.getBoolean("extra_is_allow_save", false);
        this.profileId = bundle.getInt("profile_id", 0);
        // Unlike the other flags, isMe defaults to true when the key is absent.
        this.isMe = bundle.getBoolean("is_me", true);
        bundle.getBoolean("extra_from_detail", false);
        List list = (List) JsonUtils.parse(bundle.getString("extra_share_info"));
        if (list == null) {
            return false;
        }
        this.infoModels = list;
        if (getInfoModelList().isEmpty()) {
            finishActivity();
            return false;
        }
        Serializable serializable = bundle.getSerializable("section_info");
        // A missing value or any other type leaves sectionInfo null instead of failing the cast
        // below.
        if (!(serializable instanceof DefaultSectionInfoModel)) {
            serializable = null;
        }
        this.sectionInfo = (DefaultSectionInfoModel) serializable;
        return true;
    }

    public void applyMenuOptions(MenuActionProvider menuActionProvider) {
    }

    @Override
    public void onMediaReady() {
    }

    public interface FullViewCallback {
    }

    @Override
    public final boolean hasObserver() {
        return true;
    }

    @Override
    public final void hideWaitingDialog() {
        super.hideWaitingDialog();
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void setPhotoList(List<PhotoModel> list) {
        getAdapter().setItems(list);
    }

    @Override
    public final void performDefaultAction() {
        Context context = getContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // A context that is not an Activity counts as not finishing, so the default action still
        // runs; menuProvider stays null until setupMenu, and the call is skipped while it is null.
        boolean finishing = activity != null && activity.isFinishing();
        if (!finishing) {
            MenuActionProvider menuActionProvider = this.menuProvider;
            if (menuActionProvider != null) {
                menuActionProvider.onPerformDefaultAction();
            }
        }
    }

    @Override
    public boolean hasMenu() {
        return false;
    }

    @Override
    public void setProgress(int progress) {
    }

    @Override
    public final void showWaitingDialog() {
        // Does nothing while the helper's initiallyShowing flag is set.
        if (!getWaitingDialogHelper().initiallyShowing) {
            getWaitingDialogHelper().show2(R.string.message_for_waiting_dialog, true, null);
        }
    }

    public MediaFullViewLayout(Activity context, Bundle bundle) {
        // inflateBinding is static because it runs inside the super call, before the instance
        // exists. The base constructor also calls createPresenter, so mediaPresenter is already
        // set when the lines below run.
        super(context, inflateBinding(context));
        // These delegates are only assigned after super returns, so createPresenter must not touch
        // them.
        this.viewPager$delegate = LazyKt.lazy(() -> getBinding().vpImages);
        // the loading indicator is wrapped lazily but never read
        LazyKt.lazy(() -> getBinding().pbLoading);
        this.captionView$delegate = LazyKt.lazy(() -> getBinding().tvCaption);
        this.dimTopView$delegate = LazyKt.lazy(() -> getBinding().dimTop);
        this.dimBottomView$delegate = LazyKt.lazy(() -> getBinding().dimBottom);
        this.toaster = new Toaster(context);
        // A missing bundle or a false readArguments only finishes the activity, leaving adapter,
        // actionBarHelper and the pager listener unset.
        if (bundle != null) {
            if (readArguments(bundle)) {
                initPresenter();
                // initPresenter runs first so the presenter holds the info models before it is
                // asked for the entry at imageIndex; if there is no entry, updateActivity is
                // skipped.
                CommentInfoModel commentInfoModel = getPresenter().getCommentInfoModel(this.imageIndex);
                if (commentInfoModel != null) {
                    ActivityModel activityModel = getPresenter().getActivityModel(commentInfoModel);
                    getPresenter().updateActivity(activityModel, commentInfoModel.getId());
                }
                // transparent action bar background
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.actionbar_background_line);
                if (drawable != null) {
                    // mutate gives this drawable its own state, so the zero alpha does not change
                    // other uses of the same resource.
                    drawable.mutate().setAlpha(0);
                }
                Context context2 = getContext();
                AppCompatActivity appCompatActivity = null;
                if (context2 instanceof AppCompatActivity) {
                    appCompatActivity = (AppCompatActivity) context2;
                }
                if (appCompatActivity != null) {
                    ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setBackgroundDrawable(drawable);
                        supportActionBar.setTitle("");
                        supportActionBar.setHomeAsUpIndicator(R.drawable.actionbar_btn_close);
                    }
                }
                // Comes after initPresenter because setupPager creates the adapter through
                // createAdapter and binds the start caption from the presenter.
                setupActionBar();
            } else {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Checks the children in the order dim_bottom, dim_top, pb_loading, tv_caption, vp_images,
     * with missingId always naming the view being checked. For example, if dim_top is absent, the
     * exception names dim_top's resource and the later views are never looked up.
     */
    private static PhotoFullImageViewerBinding inflateBinding(Activity activity) {
        View root = activity.getLayoutInflater().inflate(R.layout.photo_full_image_viewer_fragment, null, false);
        int missingId = R.id.dim_bottom;
        View dimBottom = ViewBindings.findChildViewById(root, R.id.dim_bottom);
        if (dimBottom != null) {
            missingId = R.id.dim_top;
            View dimTop = ViewBindings.findChildViewById(root, R.id.dim_top);
            if (dimTop != null) {
                missingId = R.id.pb_loading;
                StoryLoadingProgress storyLoadingProgress = ViewBindings.findChildViewById(root, R.id.pb_loading);
                if (storyLoadingProgress != null) {
                    missingId = R.id.tv_caption;
                    TextView textView = ViewBindings.findChildViewById(root, R.id.tv_caption);
                    if (textView != null) {
                        missingId = R.id.vp_images;
                        SafeViewPager safeViewPager = ViewBindings.findChildViewById(root, R.id.vp_images);
                        if (safeViewPager != null) {
                            return new PhotoFullImageViewerBinding((RelativeLayout) root, dimBottom, dimTop, storyLoadingProgress, textView, safeViewPager);
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void showToast(int messageId) {
        ToastUtils.show(getContext(), getContext().getString(messageId));
    }

    /**
     * Does nothing when the context is not an Activity.
     */
    public void finishActivity() {
        Context context = getContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public final MediaPresenter getPresenter() {
        return this.mediaPresenter;
    }

    public final TextView getCaptionView() {
        return (TextView) this.captionView$delegate.getValue();
    }

    public final MediaPagerSource<?> getAdapter() {
        return this.adapter;
    }

    public final List<ActivityModel> getInfoModelList() {
        return (List<ActivityModel>) this.infoModels;
    }

    @Override
    public void onActivityDestroy() {
        // The guard covers a construction that stopped before setupPager. Cached item layouts are
        // cleared before super destroys and drops the presenter.
        if (this.adapter != null) {
            getAdapter().mediaItems.clear();
        }
        super.onActivityDestroy();
    }

    @Override
    public final void showSaveDenied(int position) {
        // The position argument is not used; every page gets the same message.
        Toaster toaster = this.toaster;
        toaster.clear();
        toaster.show(R.string.not_allowed_to_save_photo);
    }

    @Override
    public final void startActivity(Intent intent) {
        new IntentLauncher(this).launch(intent, false);
    }

    @Override
    public final void unRegisterEventBus() {
    }

    // Runs from the base constructor, before this class's own fields are assigned.
    @Override
    public MediaViewContract.MediaPresenterContract createPresenter() {
        // Stores the presenter in mediaPresenter as well as returning it, so the base presenter
        // field and getPresenter point to one object. An override must do the same, or
        // getPresenter returns null.
        this.mediaPresenter = new MediaPresenter(this, new MediaInteractor());
        return getPresenter();
    }

    public FullViewCallback getMenuCallback() {
        return null;
    }

    /**
     * Copies the values readArguments filled into the presenter; the constructor calls this only
     * after readArguments returns true.
     */
    public void initPresenter() {
        getPresenter().setProfileId(this.profileId);
        getPresenter().setInfoModels(getInfoModelList());
        getPresenter().setSectionInfo(this.sectionInfo);
    }

    public void setupActionBar() {
        setupPager();
        View actionBarView = getActionBarView();
        if (actionBarView != null) {
            // Caption visibility is decided once, from the start page; later page changes reach
            // the controller through onPageSelected.
            boolean showCaption = hasCaption(getPresenter().getCommentInfoModel(this.imageIndex));
            ToggleMenuController toggleMenuController = new ToggleMenuController(getContext(), actionBarView, null, (View) this.dimBottomView$delegate.getValue(), (View) this.dimTopView$delegate.getValue(), getCaptionView(), getMenuCallback());
            // The bottom dim view is shown only when the start page has a caption and is gone
            // otherwise.
            toggleMenuController.showCaption = showCaption;
            this.actionBarHelper = toggleMenuController;
            ((View) this.dimBottomView$delegate.getValue()).setVisibility(showCaption ? View.VISIBLE : View.GONE);
        }
    }

    public final void setupPager() {
        // The adapter is made here, after initPresenter, because subclasses give it the presenter
        // and their item list.
        this.adapter = createAdapter();
        ViewPager viewPager = (SafeViewPager) this.viewPager$delegate.getValue();
        // The page gap comes from DividerUtils using the value 16.
        viewPager.setPageMargin(DividerUtils.dpToPx(getContext(), 1, 16.0f));
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // The adapter is set before setCurrentItem so the start index points at existing pages.
        viewPager.setAdapter(getAdapter());
        viewPager.setCurrentItem(this.imageIndex);
        ((SafeViewPager) this.viewPager$delegate.getValue()).addOnPageChangeListener(new PagerChangeListener(this));
        // PagerChangeListener was attached after the jump to imageIndex, so the start page's
        // caption is bound here directly.
        CommentInfoModel commentInfoModel = getPresenter().getCommentInfoModel(this.imageIndex);
        if (commentInfoModel != null) {
            bindCaption(commentInfoModel);
        }
    }

    /**
     * Call this after the menu is inflated. With a null menu or no action_menu item, the previous
     * menuProvider is kept, but options are still applied and the model still bound.
     */
    public final void setupMenu(Menu menu) {
        if (menu != null) {
            MenuItem findItem = menu.findItem(R.id.action_menu);
            if (findItem != null) {
                findItem.setVisible(true);
                ActionProvider actionProvider = MenuItemCompat.getActionProvider(findItem);
                // Any other provider type becomes null here.
                MenuActionProvider menuActionProvider = (MenuActionProvider) (!(actionProvider instanceof MenuActionProvider) ? null : actionProvider);
                if (menuActionProvider != null) {
                    menuActionProvider.setSimpleMenu();
                    menuActionProvider.setFrom(1);
                    menuActionProvider.setListener(getPresenter());
                }
                // Overwritten even with null, so an earlier provider is dropped when this item's
                // provider is not a MenuActionProvider.
                this.menuProvider = menuActionProvider;
            }
        }
        applyMenuOptions(this.menuProvider);
        CommentInfoModel commentInfoModel = getPresenter().getCommentInfoModel(this.imageIndex);
        ActivityModel activityModel = getPresenter().getActivityModel(commentInfoModel);
        // Falls back to the presenter's current activityModel when none is found for the start
        // index's comment info.
        if (activityModel == null) {
            activityModel = getPresenter().activityModel;
        }
        MenuActionProvider menuActionProvider2 = this.menuProvider;
        if (menuActionProvider2 != null) {
            ArticlePresenter presenter = menuActionProvider2.getPresenter();
            if (presenter != null) {
                presenter.bindModel(activityModel);
            }
        }
    }

    @Override
    public void onMediaCleared() {
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onMediaChanged(int position) {
    }

    @Override
    public void onMediaStopped() {
    }

    @Override
    public void onPageSelected(int position) {
        // Null when no action bar view existed at setup, so page changes are then ignored here.
        ToggleMenuController toggleMenuController = this.actionBarHelper;
        if (toggleMenuController != null) {
            toggleMenuController.onPageChanged(position);
        }
    }

    @Override
    public final View getActionBarView() {
        ToolbarFragmentActivity toolbarFragmentActivity;
        Context context = getContext();
        // Only a ToolbarFragmentActivity host can supply the view; any other context gives null.
        if (context instanceof ToolbarFragmentActivity) {
            toolbarFragmentActivity = (ToolbarFragmentActivity) context;
        } else {
            toolbarFragmentActivity = null;
        }
        if (toolbarFragmentActivity != null) {
            return toolbarFragmentActivity.getActionBarView();
        }
        return null;
    }

    @Override
    public final void stopAllMedia() {
        // Walks the SparseArray by position with valueAt, so gaps between keys don't matter. For
        // example, items under keys 0 and 5 give size 2 and positions 0 and 1. Null entries are
        // skipped, and the adapter must already be set.
        MediaPagerSource<?> adapter2 = getAdapter();
        int index = 0;
        while (true) {
            SparseArray<MediaItemLayout> sparseArray = adapter2.mediaItems;
            if (index >= sparseArray.size()) {
                return;
            }
            MediaItemLayout mediaItemLayout = sparseArray.valueAt(index);
            if (mediaItemLayout != null) {
                mediaItemLayout.stopMedia();
            }
            index++;
        }
    }
}
