/*
 * Builds the image editor screen: a pager of photos with a numbered page indicator, a row of edit
 * buttons, a horizontal filter strip and an intensity seek bar. The per-page ImageEditState
 * objects in editInfoList are the shared state, and the pager's current item picks which one each
 * method reads and writes. Filter callbacks from FilterListAdapter write the chosen id and
 * strength into that page's state and redraw its layout. Page changes arrive through
 * onPageSelected, which rebuilds the strip for the new page. The menu's next item calls
 * ImageEditorListener.onNext, and onActivityDestroy drops the bitmaps.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.adapter.FilterListAdapter;
import app.adapter.ImageEditorPagerAdapter;
import app.ui.binding.FilterBinding;
import app.ui.binding.ImageEditorActivityBinding;
import bitmap.ImageEditState;
import bitmap.StickerLists;
import compat.ColorResources;
import filters.FilterPresets;
import kotlin.LazyKt;
import text.StringFormatter;
import listener.DispatchClickListener;
import text.StringUtils;
import kotlin.Lazy;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.media.filter.Filter;
import com.kakao.story.media.videofilter.VideoFilterRegistry;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.activity.ImageCropActivity;
import com.kakao.story.ui.activity.ImageEditorActivity;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.widget.NumberedPageIndicatorTextView;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.UrlUtils;
import com.kakao.story.util.ViewFadeUtils;
import com.kakao.story.util.ViewUtils;
import com.kakao.story.util.WaitingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.daum.mf.imagefilter.FilterId;

public final class ImageEditorPageView extends BaseLayout<ImageEditorActivityBinding> implements BaseControllerActivity.OptionsMenuListener, ImageEditorPagerAdapter.PageSelectedListener, FilterListAdapter.FilterListener {
    /**
     * One state per page, indexed by pager position. The list passed in is kept as is, not copied,
     * so edits land in the caller's list.
     */
    public final List<ImageEditState> editInfoList;
    public final ImageEditorListener listener;
    /**
     * Each lazy resolves its view on the first getValue(); the constructor calls getValue() on
     * most of them.
     */
    public final Lazy rotateButton$delegate;
    public final Lazy cropButton$delegate;
    public final Lazy filterButton$delegate;
    public final Lazy textButton$delegate;
    public final Lazy stickerButton$delegate;
    public final Lazy viewPagerLazy;
    public final Lazy intensityValueLazy;
    public final Lazy filterContainerLazy;
    public final Lazy filterListLazy;
    public final Lazy intensityContainerLazy;
    public final Lazy intensitySeekBarLazy;
    public final NumberedPageIndicatorTextView pageIndicator;
    /**
     * Read once from user settings. The negation is passed to the filter adapter, and
     * onActivityDestroy stores true, so later screens read true.
     */
    public final boolean newBadgeShown;
    public final ImageEditorPagerAdapter pagerAdapter;
    /**
     * The very list held in FilterPresets.imageFilters, so thumbnails and intensities written here
     * change those shared Filter objects for any other holder of that list.
     */
    public final ArrayList<Filter> filterList;
    public final FilterListAdapter filterAdapter;
    /**
     * Starts at -1; onFilterLongClick overwrites it with the strength passed in by the adapter.
     */
    public float intensity;
    /**
     * Filter id from the media filter app config, or null when there is no config. It is used to
     * preselect a filter and to name it in the one-time toast.
     */
    public final String initialFilterId;
    /**
     * Index into filterList of the chosen filter, used by setIntensity and for scrolling the
     * strip. When updateFilterUi finds no id match, it keeps its previous value.
     */
    public int selectedFilterIndex;
    /**
     * Set only in the constructor. updateFilterUi clears it after showing the toast, so the toast
     * appears at most once per screen instance.
     */
    public boolean showAddFilterToast;
    /**
     * When true, onPrepareOptionsMenu retitles the next item in the header color.
     */
    public boolean showMenuCheck;

    /**
     * Callbacks to the hosting activity; onNext is the one called when the menu's next item is
     * chosen.
     */
    public interface ImageEditorListener {
        void onCrop(ImageEditState imageEditState, Rect rect);

        void onNext();

        void onRotate();

        void onSelectSticker(int i);

        void onSelectTextSticker(int i);
    }

    @Override
    public boolean hasObserver() {
        return true;
    }

    @Override
    public void showWaitingDialog() {
        // The fullscreen flag is set on the dialog's window, when it has one, so the status bar
        // stays hidden while the dialog is up.
        Window window = WaitingDialog.showWithMessage$default(getWaitingDialogHelper(), 0, 7).getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    /**
     * The activity is passed both as context and as listener. i is the page to open on. arrayList
     * must hold at least one state, because getCurrentEditInfo indexes it during construction.
     */
    public ImageEditorPageView(ImageEditorActivity imageEditorActivity, ArrayList<ImageEditState> arrayList, int i, ImageEditorActivity imageEditorListener) {
        super(imageEditorActivity, inflateBinding(imageEditorActivity));
        this.editInfoList = arrayList;
        this.listener = imageEditorListener;
        this.rotateButton$delegate = LazyKt.lazy(new RotateImageProvider(this));
        this.cropButton$delegate = LazyKt.lazy(new CropImageGetter(this));
        this.filterButton$delegate = LazyKt.lazy(new FilterImageGetter(this));
        this.textButton$delegate = LazyKt.lazy(new InputTextImageGetter(this));
        this.stickerButton$delegate = LazyKt.lazy(new StickerImageProvider(this));
        this.viewPagerLazy = LazyKt.lazy(new ViewPagerGetter(this));
        this.intensityValueLazy = LazyKt.lazy(new TextViewIntensityGetter(this));
        this.filterContainerLazy = LazyKt.lazy(new FilterContainerGetter(this));
        this.filterListLazy = LazyKt.lazy(new FilterListProvider(this));
        this.intensityContainerLazy = LazyKt.lazy(new SeekbarContainerGetter(this));
        Lazy cancelButton = LazyKt.lazy(new FilterCancelButtonProvider(this));
        Lazy okButton = LazyKt.lazy(new FilterOkButtonLazy(this));
        this.intensitySeekBarLazy = LazyKt.lazy(new SeekBarIntensityGetter(this));
        NumberedPageIndicatorTextView pageIndicator = new NumberedPageIndicatorTextView(imageEditorActivity, null);
        pageIndicator.setLayoutParams(new Toolbar.LayoutParams(0));
        this.pageIndicator = pageIndicator;
        this.newBadgeShown = UserSettingPreference.getInstance2().getBoolean("image_filter_newbadge_shown", false);
        this.pagerAdapter = new ImageEditorPagerAdapter(imageEditorActivity, this);
        this.filterList = FilterPresets.imageFilters;
        FilterListAdapter filterListAdapter = new FilterListAdapter(getFragmentManager(), FilterListAdapter.FilterType.IMAGE, this, !this.newBadgeShown);
        this.filterAdapter = filterListAdapter;
        // Sentinel start value; the seek bar below starts at progress 70, the top of its range.
        this.intensity = -1.0f;
        ((SeekBar) intensitySeekBarLazy.getValue()).setMax(70);
        ((SeekBar) intensitySeekBarLazy.getValue()).setProgress(70);
        ((SeekBar) intensitySeekBarLazy.getValue()).setOnSeekBarChangeListener(new OpacitySeekBarListener(this));
        getFilterListView().addItemDecoration(ViewUtils.createSpacingDecoration(ViewUtils.applyDimension(getContext(), 1, 7.0f)));
        getFilterListView().setHasFixedSize(true);
        // As with LinearLayoutManager, orientation 0 lays the filter thumbnails out horizontally,
        // in normal order.
        getFilterListView().setLayoutManager(new SafeLinearLayoutManager(getContext(), 0, false));
        getFilterListView().setItemAnimator(new DefaultItemAnimator());
        // While the stored exposure count is below the config's count, the page opens on the
        // config's filter (ORIGINAL when that id is null) and the toast is armed. Otherwise the
        // page keeps its own filterId. Example: stored 2 and config 3 preselects; stored 3 and
        // config 3 does not.
        AppConfigPreference.MediaFilter mediaFilter = AppConfigPreference.obtain().getMediaFilter();
        String str = getCurrentEditInfo().filterId;
        if (mediaFilter != null) {
            this.initialFilterId = mediaFilter.filterId;
            int exposureCount = UserSettingPreference.getInstance2().getInt("image_filter_exposure_count", 0);
            if (exposureCount < mediaFilter.exposureCount) {
                this.showAddFilterToast = true;
                str = this.initialFilterId;
                if (str == null) {
                    str = FilterId.ORIGINAL;
                }
            }
        } else {
            this.initialFilterId = null;
        }
        // The chosen id is written back into the state before the adapter gets it, so the
        // highlighted thumbnail and the page agree.
        getCurrentEditInfo().filterId = str;
        this.filterAdapter.selectedId = getCurrentEditInfo().filterId;
        this.filterAdapter.filters = this.filterList;
        this.filterAdapter.notifyDataSetChanged();
        getFilterListView().setAdapter(filterListAdapter);
        // The adapter is set before setCurrentItem(i), because a ViewPager without an adapter
        // cannot move to a page.
        this.pagerAdapter.setItems(arrayList);
        getViewPager().setAdapter(this.pagerAdapter);
        getViewPager().setPageMargin(ViewUtils.applyDimension(getContext(), 1, 16.0f));
        getViewPager().setCurrentItem(i);
        pageIndicator.setVisibility(View.VISIBLE);
        pageIndicator.setViewPager(getViewPager());
        pageIndicator.setCurrentItem(i);
        pageIndicator.setOnPageChangeListener(new PageChangeListener(this));
        // Marks the edit buttons from the opening page's state.
        updateToolbarSelections();
        // Web-URL images get no filter strip from the start.
        if (!canEditCurrentImage()) {
            ((LinearLayout) filterContainerLazy.getValue()).setVisibility(View.GONE);
        }
        ((ImageView) rotateButton$delegate.getValue()).setOnClickListener(new ImageEditorClickListener(this, 0));
        ((ImageView) cropButton$delegate.getValue()).setOnClickListener(new com.google.android.material.search.g_2(13, this));
        // The filter strip shows whenever the page can be edited; the button only takes the tap.
        ((ImageView) filterButton$delegate.getValue()).setOnClickListener(new app.feed3.NoOpClickListener());
        ((ImageView) textButton$delegate.getValue()).setOnClickListener(new com.google.android.material.textfield.i_2(15, this));
        ((ImageView) stickerButton$delegate.getValue()).setOnClickListener(new DispatchClickListener(15, this));
        ((ImageButton) cancelButton.getValue()).setOnClickListener(new com.google.android.material.search.k_2(15, this));
        ((ImageButton) okButton.getValue()).setOnClickListener(new ImageEditorClickListener(this, 1));
    }

    public final RecyclerView getFilterListView() {
        return (RecyclerView) this.filterListLazy.getValue();
    }

    public final SafeViewPager getViewPager() {
        return (SafeViewPager) this.viewPagerLazy.getValue();
    }

    public final TextView getIntensityValueView() {
        return (TextView) this.intensityValueLazy.getValue();
    }

    /**
     * Only an image whose sourceUri is a web URL counts as uneditable. If the check throws, the
     * stack trace is printed and the image is treated as editable.
     */
    public final boolean canEditCurrentImage() {
        try {
            Uri imageUri = getCurrentEditInfo().sourceUri;
            if (UrlUtils.isWebUrl(imageUri != null ? imageUri.toString() : null)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shows the refusal toast through the application context and returns the same answer as
     * canEditCurrentImage.
     */
    public final boolean checkEditableOrToast() {
        boolean canEdit = canEditCurrentImage();
        if (!canEdit) {
            Toast.makeText(GlobalApplication.getAppContext(), R.string.toast_not_allowed_to_edit_uploaded_photo, Toast.LENGTH_SHORT).show();
        }
        return canEdit;
    }

    /**
     * Shown when the editor was opened with more images than it takes: the list it holds is the
     * maximum, so its size is the count in the message.
     */
    public final void showWarnLimitation() {
        StringFormatter message = StringFormatter.create(getContext(), R.string.toast_image_selection_max_reached);
        // Whatever the list holds at call time is the number filled into max_count.
        message.put(editInfoList.size(), "max_count");
        Toast.makeText(getContext(), message.format().toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Indexes editInfoList by the pager's current item. The pager's pages come from the same list
     * via setItems, so positions line up.
     */
    public final ImageEditState getCurrentEditInfo() {
        return this.editInfoList.get(getViewPager().getCurrentItem());
    }

    /**
     * Non-null only when pagerAdapter has a layout for the current position.
     */
    public final boolean hasCurrentFilterPage() {
        return this.pagerAdapter.getPageLayout(getViewPager().getCurrentItem()) != null;
    }

    /**
     * Negative values are ignored. Otherwise f goes into the state's zoom field and the selected
     * filter's intensity, only that thumbnail is rebound, the page is redrawn, and the value label
     * is shown then faded with a duration argument of 200.
     */
    public final void setIntensity(float f) {
        if (f < 0.0f) {
            return;
        }
        getCurrentEditInfo().zoom = f;
        int currentSelectedIndex = this.selectedFilterIndex;
        ArrayList<Filter> adapterFilters = this.filterAdapter.filters;
        if (adapterFilters != null) {
            Filter filter = adapterFilters.get(currentSelectedIndex);
            if (filter != null) {
                filter.intensity = f;
                this.filterAdapter.notifyItemChanged(currentSelectedIndex);
            }
        }
        ImageEditorPageLayout pageLayout = this.pagerAdapter.getPageLayout(getViewPager().getCurrentItem());
        if (pageLayout != null) {
            pageLayout.invalidateViewport();
        }
        // Alpha is reset first, so a fade still running from an earlier call restarts from fully
        // visible.
        getIntensityValueView().setAlpha(1.0f);
        ViewFadeUtils.fadeOutView(getIntensityValueView(), 200, new androidx.appcompat.widget.y0_2(25, this));
    }

    /**
     * The bar shows only for a real filter id: ORIGINAL, null or an empty string hide it. Example:
     * "ORIGINAL" gives GONE.
     */
    public final void updateIntensityVisibility(String str) {
        boolean z = StringUtils.matches(FilterId.ORIGINAL, str);
        if (!z && str != null && str.length() != 0) {
            ((LinearLayout) intensityContainerLazy.getValue()).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) intensityContainerLazy.getValue()).setVisibility(View.GONE);
        }
    }

    // The seek bar covers intensities from 0.3 to 1.0.
    public final void setIntensityProgress(float f) {
        ((SeekBar) intensitySeekBarLazy.getValue()).setProgress(((int) (f * 100)) - 30);
    }

    /**
     * For an uneditable page, hides the strip and the bar and deselects the filter button.
     * Otherwise it rebuilds the strip's thumbnails, strengths and selection for the current page,
     * then shows the pending filter toast if one is armed.
     */
    public final void updateFilterUi() {
        if (!canEditCurrentImage()) {
            ((LinearLayout) filterContainerLazy.getValue()).setVisibility(View.GONE);
            ((LinearLayout) intensityContainerLazy.getValue()).setVisibility(View.GONE);
            ((ImageView) filterButton$delegate.getValue()).setSelected(false);
            return;
        }
        ((ImageView) filterButton$delegate.getValue()).setSelected(true);
        if (getView() != null && canEditCurrentImage()) {
            ((LinearLayout) filterContainerLazy.getValue()).setVisibility(View.VISIBLE);
            ImageEditState currentEditInfo = getCurrentEditInfo();
            String str = currentEditInfo.filterId;
            ArrayList<Filter> list = this.filterList;
            if (list != null) {
                // The old thumbnail map is cleared and replaced, so the adapter starts with an
                // empty cache for this page.
                HashMap<String, Bitmap> thumbnailCache = this.filterAdapter.bitmapCache;
                if (thumbnailCache != null) {
                    thumbnailCache.clear();
                    this.filterAdapter.bitmapCache = null;
                }
                this.filterAdapter.bitmapCache = new HashMap<>();
                // Each filter gets the page's edited bitmap as thumbnail when one exists. Only the
                // filter whose id matches the page gets the page's zoom as strength; the rest
                // reset to 1.0.
                int i = 0;
                for (Object next : list) {
                    int i2 = i + 1;
                    Filter filter = (Filter) next;
                    Bitmap bitmap = currentEditInfo.editedBitmap;
                    if (bitmap != null) {
                        filter.thumbnail = bitmap;
                    }
                    if (StringUtils.matches(str, filter.filterId)) {
                        this.selectedFilterIndex = i;
                        filter.intensity = currentEditInfo.zoom;
                    } else {
                        filter.intensity = 1.0f;
                    }
                    i = i2;
                }
            }
            // Seek position is zoom times 100 minus 30; example: zoom 0.5 gives progress 20, and
            // 1.0 gives 70.
            setIntensityProgress(currentEditInfo.zoom);
            this.filterAdapter.selectedId = str;
            this.filterAdapter.filters = list;
            this.filterAdapter.notifyDataSetChanged();
            // Scrolls so the selected filter is on screen after the rebind.
            getFilterListView().scrollToPosition(this.selectedFilterIndex);
            if (this.showAddFilterToast) {
                StringFormatter addFilterMessage = StringFormatter.create(getContext(), R.string.toast_add_new_filter);
                // The label defaults to the "original" string and becomes the registry alias only
                // when initialFilterId matches a filter in the list.
                String string = getContext().getString(R.string.filter_original);
                if (this.initialFilterId != null && this.initialFilterId.length() > 0 && list != null && !list.isEmpty()) {
                    Filter mediaFilter2 = null;
                    for (Object next2 : list) {
                        Filter mediaFilter = (Filter) next2;
                        if (StringUtils.matches(mediaFilter.filterId, this.initialFilterId)) {
                            mediaFilter2 = mediaFilter;
                            break;
                        }
                    }
                    Filter filter2 = mediaFilter2;
                    if (filter2 != null) {
                        string = VideoFilterRegistry.getAlias(filter2.filterId);
                    }
                }
                String label = string;
                addFilterMessage.put(label, "filter_name");
                String string2 = addFilterMessage.build().toString();
                Context context = getContext();
                CustomToastView toastView = new CustomToastView(context);
                toastView.setIconResource(0);
                toastView.getToast().setGravity(Gravity.CENTER, 0, 0);
                toastView.setNoticeText(string2);
                toastView.showToast(1);
                // Disarmed here, so later page changes do not repeat the toast.
                this.showAddFilterToast = false;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.image_editor_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item returns false, so other handlers can take it.
        if (menuItem.getItemId() != R.id.next) {
            return false;
        }
        this.listener.onNext();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem;
        if (menu != null) {
            menuItem = menu.findItem(R.id.next);
        } else {
            menuItem = null;
        }
        // Only the title changes: the next item shows text_complete in the header color. A null
        // menu or a missing item leaves it alone.
        if (this.showMenuCheck) {
            Context context = getContext();
            Object lock = ColorResources.LOCK;
            int headerColor = ColorResources.ColorResolver.getColor(context, R.color.image_editor_header_button);
            String text = getContext().getString(R.string.text_complete);
            SpannableString s = new SpannableString(text);
            s.setSpan(new ForegroundColorSpan(headerColor), 0, s.length(), 0);
            if (menuItem != null) {
                menuItem.setTitle(s);
            }
        }
        return true;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Pages drop their bitmaps so the states no longer hold image memory after the screen
        // closes.
        for (ImageEditState imageEditState : this.editInfoList) {
            imageEditState.originalBitmap = null;
            imageEditState.editedBitmap = null;
        }
        // The thumbnails live on the shared preset Filter objects, which would otherwise keep this
        // screen's bitmap alive after it closes.
        ArrayList arrayList = this.filterList;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((Filter) it.next()).thumbnail = null;
            }
        }
        // Written once, so the adapter on the next screen gets false as its badge argument.
        if (!this.newBadgeShown) {
            UserSettingPreference.getInstance2().putBoolean("image_filter_newbadge_shown", true);
        }
    }

    /**
     * Sets the selected state of four buttons from the current page. Crop is selected when a crop
     * rectangle exists and its type is neither NONE nor ORIGINAL. Text is selected when stickers
     * has entries, sticker when deletedStickers has entries, and rotate when filterIndex is not 0.
     */
    public final void updateToolbarSelections() {
        ImageEditState currentEditInfo = getCurrentEditInfo();
        StickerLists stickers = currentEditInfo.stickers;
        ImageCropActivity.CropType cropType = currentEditInfo.cropType;
        boolean z2 = currentEditInfo.cropRect != null && cropType != ImageCropActivity.CropType.NONE && cropType != ImageCropActivity.CropType.ORIGINAL;
        ((ImageView) cropButton$delegate.getValue()).setSelected(z2);
        ImageView imageView = (ImageView) textButton$delegate.getValue();
        imageView.setSelected(stickers != null && stickers.stickers.size() > 0);
        imageView = (ImageView) stickerButton$delegate.getValue();
        imageView.setSelected(stickers != null && stickers.deletedStickers.size() > 0);
        ((ImageView) rotateButton$delegate.getValue()).setSelected(currentEditInfo.filterIndex != 0);
    }

    @Override
    public void onOrderSettingOpen() {
        // Passing null always hides the intensity bar.
        updateIntensityVisibility((String) null);
    }

    @Override
    public void onFilterClick(String str, int i, float f) {
        // Same state update as a long press, plus the bar visibility for any position.
        onFilterLongClick(str, i, f);
        updateIntensityVisibility(str);
    }

    /**
     * Updates the selection index, the intensity field, the seek bar and the adapter's selected
     * id. When a page layout exists, it also writes the id (null stored as ORIGINAL) and the
     * strength into its viewportState. Without a layout only the fields and adapter change. Only
     * position 0 changes the bar's visibility here.
     */
    @Override
    public void onFilterLongClick(String str, int i, float f) {
        this.selectedFilterIndex = i;
        this.intensity = f;
        setIntensityProgress(f);
        this.filterAdapter.selectedId = str;
        int currentItem = getViewPager().getCurrentItem();
        ImageEditorPageLayout pageLayout = this.pagerAdapter.getPageLayout(currentItem);
        if (pageLayout != null) {
            ImageEditState imageEditState = pageLayout.viewportState;
            if (imageEditState != null) {
                if (str == null) {
                    str = FilterId.ORIGINAL;
                }
                imageEditState.filterId = str;
            }
            imageEditState = pageLayout.viewportState;
            if (imageEditState != null) {
                imageEditState.zoom = f;
            }
        }
        ImageEditorPageLayout pageLayout2 = this.pagerAdapter.getPageLayout(getViewPager().getCurrentItem());
        if (pageLayout2 != null) {
            pageLayout2.invalidateViewport();
        }
        updateToolbarSelections();
        this.filterAdapter.notifyDataSetChanged();
        if (i == 0) {
            updateIntensityVisibility(str);
        }
    }

    /**
     * A touch on the photo closes the intensity bar, as the OK button does.
     */
    @Override
    public void onPhotoClicked() {
        ((LinearLayout) intensityContainerLazy.getValue()).setVisibility(View.GONE);
    }

    @Override
    public void onPageSelected(int i) {
        // A position that is not the pager's current item is ignored, so the strip is never
        // rebuilt for another page.
        if (getViewPager().getCurrentItem() == i) {
            updateFilterUi();
        }
    }

    /**
     * Looks up each required child in turn, keeping its ID in i, so the exception names the first
     * one missing. ll_editor_buttons_container is checked for presence but is not stored. A root
     * that is not a RelativeLayout fails the cast.
     */
    private static ImageEditorActivityBinding inflateBinding(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.image_editor_activity, null, false);
        int i = R.id.iv_crop;
        ImageView imageView = ViewBindings.findChildViewById(inflate, i);
        if (imageView != null) {
            i = R.id.iv_filter;
            ImageView imageView2 = ViewBindings.findChildViewById(inflate, i);
            if (imageView2 != null) {
                i = R.id.iv_input_text;
                ImageView imageView3 = ViewBindings.findChildViewById(inflate, i);
                if (imageView3 != null) {
                    i = R.id.iv_rotate;
                    ImageView imageView4 = ViewBindings.findChildViewById(inflate, i);
                    if (imageView4 != null) {
                        i = R.id.iv_sticker;
                        ImageView imageView5 = ViewBindings.findChildViewById(inflate, i);
                        if (imageView5 != null) {
                            i = R.id.layoutController;
                            View findChildViewById = ViewBindings.findChildViewById(inflate, i);
                            if (findChildViewById != null) {
                                // The layoutController child is wrapped in its own FilterBinding,
                                // which the editor binding holds.
                                FilterBinding bind = FilterBinding.bind(findChildViewById);
                                i = R.id.ll_editor_buttons_container;
                                if ((ConstraintLayout) ViewBindings.findChildViewById(inflate, i) != null) {
                                    i = R.id.ll_filter_container;
                                    LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, i);
                                    if (linearLayout != null) {
                                        i = R.id.rv_filter_list;
                                        RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, i);
                                        if (recyclerView != null) {
                                            i = R.id.tv_intensity_value;
                                            TextView textView = ViewBindings.findChildViewById(inflate, i);
                                            if (textView != null) {
                                                i = R.id.view_pager;
                                                SafeViewPager safeViewPager = ViewBindings.findChildViewById(inflate, i);
                                                if (safeViewPager != null) {
                                                    return new ImageEditorActivityBinding((RelativeLayout) inflate, imageView, imageView2, imageView3, imageView4, imageView5, bind, linearLayout, recyclerView, textView, safeViewPager);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
