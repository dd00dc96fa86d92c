/*
 * Builds and drives an image editor screen for several images. It inflates and checks the view
 * binding, then ties a view pager of per-image pages to a horizontal filter strip, an intensity
 * seek bar and rotate, crop, sticker, text, eraser and undo buttons. The editInfos list is the
 * shared state: the pager's current position picks the ImageEditorData entry that buttons, filter
 * selection and intensity read and write. Filter callbacks update that entry and redraw its page,
 * and page changes call refreshFilterPanel to sync the strip with the new page. Destroy drops
 * bitmap references and records that the new-filter badge was seen.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.media.filter.Filter;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.activity.ImageCropActivity;
import com.kakao.story.ui.activity.ImageEditorActivity;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.widget.NumberedPageIndicatorTextView;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.ViewUtils;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.ViewAnimator;
import com.kakao.story.util.WaitingDialog;

import adapter.FilterListAdapter;
import adapter.ImageEditorPagerAdapter;
import binding.ImageEditorBinding;
import binding.LayoutControllerBinding;
import color.ColorResources;
import editor.ImageEditorData;
import editor.StickerGroup;
import factory.LazyFactory;
import kotlin.Lazy;
import listeners.EmptyClickListener;
import listeners.IntensityChangeListener;
import listeners.PageChangeListener;
import strings.StringComparisons;
import text.StringFormatter;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.daum.mf.imagefilter.FilterId;

/**
 * Serves as the pager's page callback, the filter strip's selection listener and the host's
 * options-menu handler. Button actions go out through EditorListener.
 */
public final class ImageEditorLayout extends BaseLayout<ImageEditorBinding> implements BaseControllerActivity.OptionsMenuListener, ImageEditorPagerAdapter.ImageEditorCallback, FilterListAdapter.FilterSelectListener {
    /**
     * One entry per pager page, indexed by getViewPager().getCurrentItem(). The same list object
     * given to the constructor is handed to the pager adapter.
     */
    public final List<ImageEditorData> editInfos;
    /**
     * View handles are Kotlin Lazy values. The constructor forces most of them with getValue()
     * while wiring listeners.
     */
    public final Lazy<ImageView> rotateButton = LazyFactory.lazy(new RotateButtonProvider(this));
    public final Lazy<ImageView> cropButton = LazyFactory.lazy(new CropButtonProvider(this));
    public final Lazy<ImageView> stickerButton = LazyFactory.lazy(new StickerButtonProvider(this));
    public final Lazy<ImageView> textStickerButton = LazyFactory.lazy(new TextStickerButtonProvider(this));
    public final Lazy<SafeViewPager> viewPager = LazyFactory.lazy(new ViewPagerProvider(this));
    public final Lazy<RecyclerView> filterList = LazyFactory.lazy(new FilterListProvider(this));
    public final Lazy<ImageView> filterButton = LazyFactory.lazy(new FilterButtonProvider(this));
    public final NumberedPageIndicatorTextView pageIndicator;
    public final Lazy<LinearLayout> filterContainer = LazyFactory.lazy(new FilterContainerProvider(this));
    public final Lazy<TextView> intensityValueView = LazyFactory.lazy(new IntensityValueViewProvider(this));
    public final Lazy<LinearLayout> controllerContainer = LazyFactory.lazy(new ControllerContainerProvider(this));
    public final Lazy<SeekBar> intensitySeekBar = LazyFactory.lazy(new IntensitySeekBarProvider(this));

    public final EditorListener listener;
    /**
     * Read once at construction. When false, the filter adapter is told to show its badge, and
     * onActivityDestroy stores true so later screens pass false.
     */
    public final boolean newBadgeShown;
    /**
     * When true, onPrepareOptionsMenu retitles the next item with coloured complete text.
     */
    public boolean showCompleteButton;
    public final ImageEditorPagerAdapter pagerAdapter;

    public final ArrayList<Filter> filters;
    public final FilterListAdapter filterAdapter;
    /**
     * Position within filters and the adapter items. onFilterChanged and refreshFilterPanel set
     * it, and setIntensity uses it to pick the filter to update.
     */
    public int selectedFilterIndex;
    /**
     * Starts at -1 to mean no value yet. setIntensity ignores negative values.
     */
    public float intensity;
    /**
     * Set when the promoted filter is preselected. refreshFilterPanel shows its toast once and
     * then clears the flag.
     */
    public boolean showNewFilterToast;
    /**
     * Filter id from the app's filter config. Only used to find the label for the new-filter
     * toast.
     */
    public String defaultFilterId;


    /**
     * Order matters here. The filter adapter, pager adapter and current item are set up before
     * updateEditButtons and the editability check, because both read the entry at the pager's
     * current position.
     */
    public ImageEditorLayout(@NonNull ImageEditorActivity context, @NonNull ArrayList<ImageEditorData> editInfoArray, int selectedPosition, @NonNull ImageEditorActivity layoutListener) {
        super(context, inflateBinding(context));
        this.editInfos = editInfoArray;
        this.listener = layoutListener;
        // Eraser and undo are only needed for their click handlers, so they stay local instead of
        // becoming fields.
        final Lazy<ImageButton> eraserButton = LazyFactory.lazy(new EraserButtonProvider(this));
        final Lazy<ImageButton> undoButton = LazyFactory.lazy(new UndoButtonProvider(this));

        this.pageIndicator = new NumberedPageIndicatorTextView(context, null);
        this.pageIndicator.setLayoutParams(new Toolbar.LayoutParams(Gravity.NO_GRAVITY));
        this.newBadgeShown = Preferences.getInstance().getBoolean("image_filter_newbadge_shown", false);
        this.pagerAdapter = new ImageEditorPagerAdapter(context, this);
        // Filter objects from this list are changed in place later: bitmap and intensity in
        // refreshFilterPanel, and bitmaps cleared on destroy.
        this.filters = ViewFinder.filters;
        this.filterAdapter = new FilterListAdapter(getFragmentManager(), FilterListAdapter.Type.IMAGE, this, !newBadgeShown);
        this.intensity = -1;

        // The seek bar covers intensities from 0.3 to 1.0
        this.intensitySeekBar.getValue().setMax(70);
        // Progress 70 is the top of the range, matching intensity 1.0 under the mapping progress =
        // intensity * 100 - 30 used elsewhere. For example, 0.3 maps to 0.
        this.intensitySeekBar.getValue().setProgress(70);
        this.intensitySeekBar.getValue().setOnSeekBarChangeListener(new IntensityChangeListener(this));

        // 7 dp of spacing between filter thumbnails.
        getFilterList().addItemDecoration(ViewUtils.createSpacingDecoration(ViewUtils.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 7.0f)));
        getFilterList().setHasFixedSize(true);
        getFilterList().setLayoutManager(new SafeLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        getFilterList().setItemAnimator(new DefaultItemAnimator());

        // This reads the page at selectedPosition directly, since setCurrentItem(selectedPosition)
        // only runs later on.
        String currentFilterId = editInfoArray.get(selectedPosition).filterId;

        // With no config, the page keeps its own filter id, no toast is shown and defaultFilterId
        // stays null.
        AppConfigPreference.FilterConfig config = AppConfigPreference.obtain().getFilterConfig();
        if (config != null) {
            defaultFilterId = config.filterId;

            // Preselect the promoted filter until it has been shown often enough
            int last_count = Preferences.getInstance().getInt("image_filter_exposure_count", 0);
            // For example, with maxExposureCount 3 and a stored count of 2, the promoted filter
            // replaces the page's filter and the toast is queued. At a count of 3 nothing changes.
            if (last_count < config.maxExposureCount) {
                currentFilterId = defaultFilterId;
                showNewFilterToast = true;
                // A config without a filter id still preselects ORIGINAL and still shows the
                // toast. In that case the toast uses the original-filter label.
                if (currentFilterId == null) currentFilterId = FilterId.ORIGINAL;
            }
        }

        // Written back into the entry so the page renders with the filter chosen above.
        editInfoArray.get(selectedPosition).filterId = currentFilterId;

        // The adapter is filled and notified before it is attached to the list.
        filterAdapter.selectedFilterId = currentFilterId;
        filterAdapter.items = filters;
        filterAdapter.notifyDataSetChanged();
        getFilterList().setAdapter(filterAdapter);

        pagerAdapter.setEditInfos(editInfoArray);
        getViewPager().setAdapter(pagerAdapter);
        getViewPager().setPageMargin(ViewUtils.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 16.0f));
        // The page margin is 16 dp. The current item must be set before the indicator and
        // updateEditButtons read it.
        getViewPager().setCurrentItem(selectedPosition);

        pageIndicator.setVisibility(View.VISIBLE);
        pageIndicator.setViewPager(getViewPager());
        pageIndicator.setCurrentItem(selectedPosition);
        pageIndicator.setOnPageChangeListener(new PageChangeListener(this));

        // Selects buttons to match the edits already on the starting image.
        updateEditButtons();

        // An image without a URI string cannot be edited, so the filter panel is hidden from the
        // start.
        if (!isEditable()) {
            this.filterContainer.getValue().setVisibility(View.GONE);
        }

        // Each edit handler first runs checkEditable, which shows a toast and stops the action for
        // images without a URI.
        this.rotateButton.getValue().setOnClickListener(view -> {
            if (!checkEditable()) return;

            if (listener != null) {
                listener.onRotate();
            }
        });
        this.cropButton.getValue().setOnClickListener(v -> {
            if (!checkEditable()) return;

            if (listener != null) {
                final Rect cropRect;
                // When the current page has no layout yet, the crop callback gets a null mask
                // rect.
                if (hasCurrentPageLayout()) {
                    cropRect = pagerAdapter.getPageLayout(getViewPager().getCurrentItem()).getMaskRect();
                } else {
                    cropRect = null;
                }

                listener.onCrop(getCurrentEditInfo(), cropRect);
            }
        });
        // The filter button's selected state is driven by refreshFilterPanel, not by its click.
        this.filterButton.getValue().setOnClickListener(new EmptyClickListener());
        this.stickerButton.getValue().setOnClickListener(v -> {
            if (!checkEditable()) return;

            if (listener != null) {
                // Sticker and text-sticker pickers receive the current entry's edit origin value.
                listener.onSelectSticker(getCurrentEditInfo().getEditOrigin());
            }
        });
        this.textStickerButton.getValue().setOnClickListener(v -> {
            if (!checkEditable()) return;

            if (listener != null) {
                listener.onSelectTextSticker(getCurrentEditInfo().getEditOrigin());
            }
        });

        // Eraser and undo act directly on the current page layout and do nothing when no layout
        // exists.
        eraserButton.getValue().setOnClickListener(v -> {
            if (!checkEditable()) return;

            if (hasCurrentPageLayout()) {
                pagerAdapter.getPageLayout(getViewPager().getCurrentItem()).eraseStickerEvent();
            }
        });
        undoButton.getValue().setOnClickListener(v -> {
            if (!checkEditable()) return;

            if (hasCurrentPageLayout()) {
                pagerAdapter.getPageLayout(getViewPager().getCurrentItem()).undoEvent();
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="binding">
    private static ImageEditorBinding inflateBinding(ImageEditorActivity context) {
        // Inflated with no parent, so the root's layout params are not applied here.
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View rootView = inflater.inflate(R.layout.image_editor_activity, null, false);

        // Holds the id being looked up, so a failure can report which view is missing.
        int i;
        ImageView ivCrop = null;
        ImageView ivFilter = null;
        ImageView ivInputText = null;
        ImageView ivRotate = null;
        ImageView ivSticker = null;
        LayoutControllerBinding layoutController = null;
        ConstraintLayout llEditorButtonsContainer = null;
        LinearLayout llFilterContainer = null;
        RecyclerView rvFilterList = null;
        TextView tvIntensityValue = null;
        SafeViewPager viewPager = null;
        boolean shouldBreak = false;
        // Runs the do/while(false) block once. Each missing view breaks out early, leaving
        // shouldBreak false, and shouldBreak becomes true only after every lookup succeeds.
        do {
            i = R.id.iv_crop;
            ivCrop = (ImageView) ViewFinder.find(R.id.iv_crop, rootView);
            if (ivCrop == null) break;
            i = R.id.iv_filter;
            ivFilter = (ImageView) ViewFinder.find(R.id.iv_filter, rootView);
            if (ivFilter == null) break;
            i = R.id.iv_input_text;
            ivInputText = (ImageView) ViewFinder.find(R.id.iv_input_text, rootView);
            if (ivInputText == null) break;
            i = R.id.iv_rotate;
            ivRotate = (ImageView) ViewFinder.find(R.id.iv_rotate, rootView);
            if (ivRotate == null) break;
            i = R.id.iv_sticker;
            ivSticker = (ImageView) ViewFinder.find(R.id.iv_sticker, rootView);
            if (ivSticker == null) break;
            i = R.id.layoutController;
            final View layoutControllerView = ViewFinder.find(R.id.layoutController, rootView);
            if (layoutControllerView == null) break;
            layoutController = LayoutControllerBinding.bind(layoutControllerView);
            i = R.id.ll_editor_buttons_container;
            // The editor buttons container must exist for the binding to succeed, even though it
            // is not passed to the binding.
            llEditorButtonsContainer = (ConstraintLayout) ViewFinder.find(R.id.ll_editor_buttons_container, rootView);
            if (llEditorButtonsContainer == null) break;
            i = R.id.ll_filter_container;
            llFilterContainer = (LinearLayout) ViewFinder.find(R.id.ll_filter_container, rootView);
            if (llFilterContainer == null) break;
            i = R.id.rv_filter_list;
            rvFilterList = (RecyclerView) ViewFinder.find(R.id.rv_filter_list, rootView);
            if (rvFilterList == null) break;
            i = R.id.tv_intensity_value;
            tvIntensityValue = (TextView) ViewFinder.find(R.id.tv_intensity_value, rootView);
            if (tvIntensityValue == null) break;
            i = R.id.view_pager;
            viewPager = (SafeViewPager) ViewFinder.find(R.id.view_pager, rootView);
            if (viewPager == null) break;
            shouldBreak = true;
        } while (false);
        if (shouldBreak) {
            return new ImageEditorBinding(
                    (RelativeLayout) rootView
                    , ivCrop
                    , ivFilter
                    , ivInputText
                    , ivRotate
                    , ivSticker
                    , layoutController
                    , llFilterContainer
                    , rvFilterList
                    , tvIntensityValue
                    , viewPager
            );
        }

        // Reports the missing view by its full resource name.
        final String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // </editor-fold>

    public final ImageEditorData getCurrentEditInfo() {
        // Precondition: editInfos must have an entry for every pager position. Otherwise the list
        // lookup throws.
        final int index = getViewPager().getCurrentItem();
        return editInfos.get(index);
    }

    // <editor-fold defaultstate="collapsed" desc="lazy providers">
    public final RecyclerView getFilterList() {
        return filterList.getValue();
    }

    public final TextView getIntensityValueView() {
        return intensityValueView.getValue();
    }

    public final SafeViewPager getViewPager() {
        return viewPager.getValue();
    }
    // </editor-fold>

    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();

        // Drops bitmap references from every entry and every shared filter so the images can be
        // released.
        for (ImageEditorData data : editInfos) {
            data.sourceBitmap = null;
            data.filterBitmap = null;
        }

        final ArrayList<Filter> filters = this.filters;
        if (filters != null) {
            for (Filter filter : filters) {
                filter.bitmap = null;
            }
        }

        // Stores the badge flag only on the first screen that showed it.
        if (!newBadgeShown) {
            Preferences.getInstance().putBoolean("image_filter_newbadge_shown", true);
        }
    }

    /**
     * This layout subscribes to no events, so both bus hooks are empty.
     */
    @Override public final void registerEventBus() {}

    @Override public final void unRegisterEventBus() {}

    @Override
    public final boolean hasObserver() { return true; }

    public final boolean isEditable() {
        try {
            // Editable means the current entry has a non-empty URI string. A null URI or empty
            // string gives false.
            Uri uri = getCurrentEditInfo().imageUri;
            return !StringUtils.isEmpty(uri != null ? uri.toString() : null);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as no entry at the current position, is printed and treated as
            // editable.
            return true;
        }
    }

    public final boolean checkEditable() {
        if (!isEditable()) {
            // Uses the application context for the toast rather than the layout's context.
            Context globalContext = GlobalApplication.Companion.getApplication();
            Toast.makeText(globalContext, R.string.toast_not_allowed_to_edit_uploaded_photo, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public final void setIntensity(float intensity) {
        // Negative values, including the initial -1, leave everything unchanged.
        if (intensity < 0) return;

        // Writes the value into three places: the current entry, the selected filter item
        // (refreshing only that row), and the current page's viewport.
        getCurrentEditInfo().intensity = intensity;

        final int index = selectedFilterIndex;
        final ArrayList<Filter> items = filterAdapter.items;
        if (items != null) {
            Filter filter = items.get(index);
            if (filter != null) {
                filter.intensity = intensity;
                filterAdapter.notifyItemChanged(index);
            }
        }

        final ImageEditorPageLayout pageLayout = pagerAdapter.getPageLayout(getViewPager().getCurrentItem());
        if (pageLayout != null) {
            pageLayout.invalidateViewport();
        }

        // Flashes the value label: it fades in over 200 ms, then waits 1000 ms and fades out over
        // 200 ms.
        getIntensityValueView().setAlpha(1.0f);
        ViewAnimator.fadeIn(getIntensityValueView(), 200,
                () -> getIntensityValueView().animate().alpha(0.0f).setStartDelay(1000).setDuration(200));

    }

    public final void updateEditButtons() {
        final ImageEditorData editInfo = getCurrentEditInfo();
        final StickerGroup stickerGroup = editInfo.stickerGroup;
        final ImageCropActivity.CropType cropType = editInfo.cropType;

        // Crop shows as selected only with a crop rect and a type other than NONE or ORIGINAL. For
        // example, type ORIGINAL with a rect stays unselected.
        this.cropButton.getValue().setSelected(editInfo.cropRect != null && cropType != ImageCropActivity.CropType.NONE && cropType != ImageCropActivity.CropType.ORIGINAL);
        this.stickerButton.getValue().setSelected(stickerGroup != null && stickerGroup.stickers.size() > 0);
        this.textStickerButton.getValue().setSelected(stickerGroup != null && stickerGroup.textStickers.size() > 0);
        // Any rotation other than 0 marks the rotate button.
        this.rotateButton.getValue().setSelected(editInfo.rotation != 0);
    }

    public final void updateControllerVisibility(String filterId) {
        // The intensity controls show for any non-empty id other than ORIGINAL, compared ignoring
        // case. Null, an empty string or any casing of ORIGINAL hides them.
        if (!StringComparisons.equalsIgnoreCase(FilterId.ORIGINAL, filterId) && !TextUtils.isEmpty(filterId)) {
            this.controllerContainer.getValue().setVisibility(View.VISIBLE);
        } else {
            this.controllerContainer.getValue().setVisibility(View.GONE);
        }
    }

    @Override
    public final void showWaitingDialog() {
        final Window window = WaitingDialog.showWithMessage$default(getWaitingDialogHelper(), 0, 7).getWindow();
        if (window != null) {
            // Sets the fullscreen flag on the dialog's window when the dialog has one.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public final boolean hasCurrentPageLayout() {
        int currentPosition = getViewPager().getCurrentItem();
        // A null page layout means no page view is available for the current position.
        return pagerAdapter.getPageLayout(currentPosition) != null;
    }

    //region listener
    @Override
    public final void onPageSelected(int position) {
        // Only refreshes when the reported position is the one the pager is showing.
        if (getViewPager().getCurrentItem() == position) {
            refreshFilterPanel();
        }
    }

    @Override public final void onFilterDragStarted() {}

    @Override
    public final void onFilterChanged(String filterId, int position, float intensity) {
        // Keeps the strip index, the stored intensity and the seek bar in step with the picked
        // filter.
        this.selectedFilterIndex = position;
        this.intensity = intensity;

        // Same mapping as the constructor, with the cast truncating. For example, 0.55 gives 55 -
        // 30 = 25, and 1.0 gives 70.
        this.intensitySeekBar.getValue().setProgress((int) (intensity * 100) - 30);

        filterAdapter.selectedFilterId = filterId;

        final int selectedPosition = getViewPager().getCurrentItem();
        ImageEditorPageLayout pageLayout = pagerAdapter.getPageLayout(selectedPosition);
        if (pageLayout != null) {
            if (pageLayout.editorData != null) {
                // A null filter id is stored as ORIGINAL, so the entry always holds an id.
                pageLayout.editorData.filterId = filterId != null ? filterId : FilterId.ORIGINAL;

            }
            if (pageLayout.editorData != null) {
                pageLayout.editorData.intensity = intensity;
            }
        }

        final ImageEditorPageLayout currentPage = pagerAdapter.getPageLayout(getViewPager().getCurrentItem());
        if (currentPage != null) {
            currentPage.invalidateViewport();
        }

        updateEditButtons();

        filterAdapter.notifyDataSetChanged();

        // Here the intensity controls are re-evaluated only for position 0. onFilterApplied
        // re-evaluates them for every position.
        if (position == 0) {
            updateControllerVisibility(filterId);
        }
    }

    @Override
    public final void onFilterApplied(String filterId, int position, float intensity) {
        // Applies the same state changes as a plain change, then always updates the intensity
        // controls' visibility.
        onFilterChanged(filterId, position, intensity);
        updateControllerVisibility(filterId);
    }

    @Override
    public final void onFilterReset() {
        // Null counts as no filter, so the intensity controls are hidden.
        updateControllerVisibility(null);
    }
    //endregion


    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = null;
        if (menu != null) {
            item = menu.findItem(R.id.next);
        }
        // Recolours the whole complete label with the header button colour. The method returns
        // true either way so the menu is shown.
        if (showCompleteButton) {
            int color = ColorResources.ColorResolver.resolve(getContext(), R.color.image_editor_header_button);

            SpannableString string = new SpannableString(getContext().getString(R.string.text_complete));
            string.setSpan(new ForegroundColorSpan(color), 0, string.length(), 0);
            if (item != null) {
                item.setTitle(string);
            }
        }
        return true;
    }

    @Override public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the next item is handled here. Returning false leaves other items to other
        // handlers.
        if (item.getItemId() == R.id.next) {
            listener.onNext();
            return true;
        }
        return false;
    }

    @Override public final boolean onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.image_editor_activity, menu);
        return true;
    }

    public final void refreshFilterPanel() {
        // For an image without a URI, both panels are hidden, the filter button is deselected and
        // the method stops.
        if (!isEditable()) {
            this.filterContainer.getValue().setVisibility(View.GONE);
            this.controllerContainer.getValue().setVisibility(View.GONE);
            this.filterButton.getValue().setSelected(false);
            return;
        }

        this.filterButton.getValue().setSelected(true);

        if (getView() == null || !isEditable()) return;

        this.filterContainer.getValue().setVisibility(View.VISIBLE);

        final ImageEditorData editInfo = getCurrentEditInfo();
        final String filterId = editInfo.filterId;

        final ArrayList<Filter> filters = this.filters;
        if (filters != null) {
            // Discards any thumbnails cached for the previous page and starts from an empty map.
            if (filterAdapter.bitmapCache != null) {
                filterAdapter.bitmapCache.clear();
                filterAdapter.bitmapCache = null;
            }
            filterAdapter.bitmapCache = new HashMap<>();

            final Bitmap filterBitmap = editInfo.filterBitmap;

            int pos = 0;
            // Every filter gets the page's filtered bitmap when one exists. The matching filter
            // takes the page's intensity, and the others reset to 1.0. If no id matches,
            // selectedFilterIndex keeps its old value.
            for (Filter filter : filters) {
                if (filterBitmap != null) {
                    filter.bitmap = filterBitmap;
                }

                if (StringComparisons.equalsIgnoreCase(filterId, filter.id)) {
                    selectedFilterIndex = pos;
                    filter.intensity = editInfo.intensity;
                } else {

                    filter.intensity = 1.0f;
                }
                pos += 1;
            }
        }

        // For example, a page with intensity 0.6 sets progress 60 - 30 = 30.
        final int seekbar_progress = (int) (editInfo.intensity * 100) - 30;
        this.intensitySeekBar.getValue().setProgress(seekbar_progress);

        this.filterAdapter.selectedFilterId = filterId;
        this.filterAdapter.items = filters;
        this.filterAdapter.notifyDataSetChanged();

        // Brings the selected filter into view in the strip.
        getFilterList().scrollToPosition(selectedFilterIndex);

        if (showNewFilterToast) {
            final StringFormatter formatter = StringFormatter.create(getContext(), R.string.toast_add_new_filter);

            String filterName;

            // The toast names the filter whose id matches defaultFilterId ignoring case. With no
            // id, no filters or no match, it uses the original-filter label.
            final String u = defaultFilterId;
            if (!TextUtils.isEmpty(u) && filters != null && !filters.isEmpty()) {
                Filter found = null;
                for (Filter filter : filters) {
                    if (StringComparisons.equalsIgnoreCase(filter.id, u)) {
                        found = filter;
                        break;
                    }
                }
                if (found != null) {
                    filterName = found.label;
                } else {
                    filterName = getContext().getString(R.string.filter_original);
                }
            } else {
                filterName = getContext().getString(R.string.filter_original);
            }
            // Fills the filter_name placeholder of the toast string.
            formatter.put(filterName, "filter_name");
            final String toastMessage = formatter.build().toString();

            final CustomToastLayout toastLayout = new CustomToastLayout(getContext());
            toastLayout.setIcon(0);
            toastLayout.getToast().setGravity(Gravity.CENTER, 0, 0);
            toastLayout.setMessageText(toastMessage);
            toastLayout.showToast(Toast.LENGTH_LONG);

            // Cleared after showing, so the toast appears at most once per layout.
            showNewFilterToast = false;
        }
    }

    /**
     * Implemented by the editor activity passed to the constructor. Rotate, crop and sticker
     * callbacks fire only after checkEditable passes, and onCrop may receive a null mask rect.
     */
    public interface EditorListener {
        void onCrop(@NonNull ImageEditorData editData, @Nullable Rect maskRect);

        void onSelectSticker(int editOrigin);

        void onSelectTextSticker(int editOrigin);

        void onRotate();

        void onNext();
    }
}
