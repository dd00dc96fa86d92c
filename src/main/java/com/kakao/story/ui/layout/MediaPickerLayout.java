/*
 * Drives a media picker screen: a three-column grid of media, a folder spinner in the action bar,
 * a horizontal strip of chosen items and a "next" menu item. updateMedia feeds folders and items
 * from a loader result into the adapters and sets mimeType and viewMode, which later clicks read.
 * One MediaSelectionInfo, assigned by setSelection, is held by both mediaAdapter and
 * bucketAdapter, while selectionAdapter keeps its own list in step through the add and remove
 * paths. In viewMode 1 a tap completes at once with a single item; otherwise taps toggle items in
 * the shared selection and refresh check numbers, the menu and the strip. Results leave through
 * MediaSelectionListener, or through MediaPickerFullViewActivity for a full-view tap.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.loader.Bucket;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.activity.MediaPickerFullViewActivity;
import com.kakao.story.ui.activity.MediaSelectionException;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.log.ExtraBuilder;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeCompanion;
import com.kakao.story.ui.widget.fastscroll.FastScroller;
import com.kakao.story.ui.widget.SpacingItemDecoration;
import com.kakao.story.util.ViewUtils;
import com.kakao.story.util.LogUtils;

import ee.MediaLoader;
import hf.BucketAdapter;
import ie.MediaPickerLayoutBinding;
import kotlin.jvm.internal.Intrinsics;
import pg.ActivityLauncher;
import yh.ActionBarSpinnerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class MediaPickerLayout
extends BaseLayout<MediaPickerLayoutBinding>
implements BaseControllerActivity.OptionsMenuListener,
MediaAdapter.Listener {
    public final RecyclerView selectionList;
    public final LinearLayout photoContainer;
    public final FrameLayout selectionContainer;
    public final RecyclerView mediaGrid;
    /**
     * Passed to validateToAdd when an item is added and to the full-view intent.
     */
    public final MediaTargetType mediaTargetType;
    public BucketAdapter bucketAdapter;
    /**
     * Starts at 1 and is then set by updateMedia; in mode 1 a tap completes with one item and no
     * options menu is inflated, while any other value enables multi-select with the next item.
     */
    public int viewMode;
    public ActionBarSpinnerView actionBarSpinnerView;
    /**
     * May stay null; every call through it is null-checked, so results are then dropped.
     */
    public MediaSelectionListener selectionListener;
    public final MediaAdapter mediaAdapter;
    /**
     * Holds its own list of chosen items for the strip; removeSelection, onItemClick and
     * setSelection keep it matching mediaAdapter.selection.
     */
    public final SelectionAdapter selectionAdapter;
    public final SafeGridLayoutManager gridLayoutManager;
    public Bucket bucket;
    public boolean allowMultiple;
    /**
     * Set only by updateMedia; onItemFullViewClick throws UninitializedPropertyAccessException if
     * it runs before the first non-empty mime type arrives.
     */
    public String mimeType;
    public boolean firstLoad;
    public boolean allowGif;
    /**
     * Must equal the column count given to gridLayoutManager, since the grid decoration derives
     * rows and columns from it.
     */
    public final int spanCount;
    /**
     * Gap between grid cells, used only by the grid item decoration.
     */
    public final int itemSpacing;

    private static MediaPickerLayoutBinding createBinding(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(context).inflate(R.layout.media_picker_activity, null, false);
        // n10 always holds the id of the view being checked, so when a check yields null the
        // nested ifs fall through and the exception names the first missing view.
        int n10 = R.id.divider;
        View divider = a2.a_2.S(R.id.divider, view);
        if (divider != null) {
            n10 = R.id.fast_scroller;
            FastScroller fastScroller = (FastScroller)a2.a_2.S(R.id.fast_scroller, view);
            if (fastScroller != null) {
                n10 = R.id.fl_selection_container;
                FrameLayout selectionContainer = (FrameLayout)a2.a_2.S(R.id.fl_selection_container, view);
                if (selectionContainer != null) {
                    n10 = R.id.gv_images;
                    RecyclerView images = (RecyclerView)a2.a_2.S(R.id.gv_images, view);
                    if (images != null) {
                        n10 = R.id.ll_write_bottom;
                        LinearLayout writeBottom = (LinearLayout)a2.a_2.S(R.id.ll_write_bottom, view);
                        if (writeBottom != null) {
                            n10 = R.id.ll_write_bottom_photo;
                            LinearLayout writeBottomPhoto = (LinearLayout)a2.a_2.S(R.id.ll_write_bottom_photo, view);
                            if (writeBottomPhoto != null) {
                                n10 = R.id.rv_selection_medias;
                                RecyclerView selectionMedias = (RecyclerView)a2.a_2.S(R.id.rv_selection_medias, view);
                                if (selectionMedias != null) {
                                    return new MediaPickerLayoutBinding((RelativeLayout)view, divider, fastScroller, selectionContainer, images, writeBottom, writeBottomPhoto, selectionMedias);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(n10);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Adds one button to photoContainer with icon n10 and tag string2; a zero width with weight 1
     * makes all such buttons share the row width equally.
     */
    public final void addMediaButton(int n10, String string2) {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.media_picker_media_button, null, false);
        ImageView addMediaIcon = (ImageView)a2.a_2.S(R.id.iv_add_media, view);
        // The icon view is required; without it the button is not added and the call throws.
        if (addMediaIcon == null) {
            String resourceName = view.getResources().getResourceName(R.id.iv_add_media);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        View root = (LinearLayout)view;
        addMediaIcon.setImageResource(n10);
        Intrinsics.checkNotNullExpressionValue(root, "inflate(LayoutInflater.f\u2026urce(icon)\n        }.root");
        root.setTag(string2);
        root.setVisibility(View.VISIBLE);
        root.setOnClickListener(new com.google.android.material.search.g_2(17, this));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        this.photoContainer.addView(root, params);
    }

    @Override
    public final void onItemFullViewClick(View object, ImageView object2, int n10) {
        Intrinsics.checkNotNullParameter(object, "view");
        MediaAdapter adapter = this.mediaAdapter;
        MediaSelectionInfo selection = adapter.selection;
        Bucket bucket = this.bucket;
        // The position indexes the filtered list when one exists, otherwise the full item list.
        List items = adapter.filteredItems;
        if (items == null) {
            items = adapter.items;
        }
        // No list, or a position past the end, does nothing; with 5 items, n10 = 5 is ignored
        // while n10 = 4 opens the last item.
        if (items != null && items.size() > n10) {
            MediaItem item = (MediaItem)items.get(n10);
            String string2;
            // Video is tested before GIF, so an item reporting both is sent as "video".
            if (item.isVideo()) {
                string2 = "video";
            } else if (item.isGif()) {
                string2 = "gif";
            } else {
                string2 = "image";
            }
            Intrinsics.areEqual(string2, "image");
            ActivityLauncher launcher = new ActivityLauncher(this);
            // The click is passed to the launcher with the page code and a "type" extra holding
            // string2 before the activity starts.
            launcher.launch(LogCodeCompanion.LogCodeHelper.Companion.getPageCode(ClickLogAction._MP_A_309),
                    androidx.appcompat.app.n_2.e(ExtraBuilder.Companion, "type", string2), null);
            MediaTargetType mediaTargetType = this.mediaTargetType;
            String string4 = this.mimeType;
            if (string4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mimeType");
                throw null;
            }
            boolean bl3 = this.allowMultiple;
            // The request code is set before startActivity; the intent carries the shared
            // selection, bucket, position, target type, mime type, multi-select flag and the same
            // list n10 indexed.
            launcher.requestCode = 1;
            launcher.startActivity(MediaPickerFullViewActivity.Companion.getIntent(launcher.context, selection, bucket, n10, mediaTargetType, string4, bl3, items), true);
        }
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * Applies a loader result; the mime type must be non-empty, otherwise the call changes
     * nothing, not even viewMode.
     */
    public final void updateMedia(String string2, MediaLoader.LoadResult b_2, int n10) {
        Intrinsics.checkNotNullParameter(b_2, "data");
        if (string2.length() == 0) {
            return;
        }
        List<Bucket> buckets = b_2.buckets;
        Collection<Bucket> collection = buckets;
        // With no folders the spinner is hidden and the grid keeps its previous items, because the
        // item list is only replaced in the else branch.
        if (collection == null || collection.isEmpty()) {
            View spinnerView = this.actionBarSpinnerView;
            if (spinnerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBarSpinnerView");
                throw null;
            }
            spinnerView.setVisibility(View.GONE);
        } else {
            BucketAdapter adapter = this.bucketAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bucketAdapter");
                throw null;
            }
            adapter.buckets = buckets;
            adapter.notifyDataSetChanged();
            List<MediaItem> items = b_2.items;
            // A null item list becomes an empty one, so the adapter never holds null items after
            // this.
            List list = items == null ? new ArrayList<>() : items;
            MediaAdapter mediaAdapter = this.mediaAdapter;
            mediaAdapter.items = list;
            Bucket bucket = mediaAdapter.bucket;
            // refresh runs unless the current bucket has id -1; when no bucket is set it still
            // runs.
            if (!(bucket != null && bucket.bucketId == -1)) {
                mediaAdapter.refresh();
            }
            mediaAdapter.notifyDataSetChanged();
        }
        // Stored whether or not folders were found.
        this.mimeType = string2;
        this.viewMode = n10;
        // Mode 1 rebuilds the menu, which onCreateOptionsMenu then leaves empty, and adds bottom
        // padding to the grid computed from 8.
        if (n10 == 1) {
            this.invalidateOptionsMenu();
            View grid = this.mediaGrid;
            grid.setPadding(grid.getPaddingLeft(), grid.getPaddingTop(), grid.getPaddingRight(), ViewUtils.applyDimension(this.getContext(), 1, 8.0f));
        }
    }

    /**
     * Removes an item from the shared selection and the strip; it does nothing when no selection
     * has been set.
     */
    public final void removeSelection(MediaItem mediaItem) {
        MediaSelectionInfo selection = this.mediaAdapter.selection;
        if (selection == null) {
            return;
        }
        selection.remove(mediaItem);
        // Renumbers the visible check marks, so items selected after the removed one shift down by
        // one.
        this.updateCheckStates();
        this.invalidateOptionsMenu();
        SelectionAdapter adapter = this.selectionAdapter;
        Intrinsics.checkNotNullParameter(mediaItem, "media");
        ArrayList arrayList = adapter.selections;
        // The index is read before removal so notifyItemRemoved gets the old position; removing B
        // from [A, B, C] notifies 1.
        int index = arrayList.indexOf(mediaItem);
        arrayList.remove(mediaItem);
        adapter.notifyItemRemoved(index);
        // false hides the strip if it is now empty but never shows it.
        this.updateSelectionVisibility(false);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        if (this.viewMode == 1) {
            return false;
        }
        menuInflater.inflate(R.menu.media_picker_activity, menu);
        return true;
    }

    @Override
    public final void onItemClick(int n10) {
        // A position of -1 and any position at or past the item count are ignored.
        if (n10 == -1) {
            return;
        }
        MediaAdapter mediaAdapter = this.mediaAdapter;
        if (mediaAdapter.getItemCount() <= n10) {
            return;
        }
        MediaItem item = mediaAdapter.getItem(n10);
        if (item == null) {
            Toast.makeText(this.getContext(), R.string.message_temporal_problem_try_again, Toast.LENGTH_SHORT).show();
            return;
        }
        MediaSelectionInfo selection = mediaAdapter.selection;
        if (selection == null) {
            return;
        }
        // Deselection is checked before validation, so a selected item can always be removed.
        if (selection.contains(item)) {
            this.removeSelection(item);
            return;
        }
        MediaTargetType targetType = this.mediaTargetType;
        Context context = this.getContext();
        try {
            // lets the compiler accept the catch of the checked exception
            if (false) {
                throw (MediaSelectionException) null;
            }
            // A rejected item is logged and dropped; nothing is added and the user sees a toast.
            selection.validateToAdd(context, item, targetType);
        }
        catch (MediaSelectionException mediaSelectionException) {
            String message = mediaSelectionException.getLocalizedMessage();
            Intrinsics.checkNotNullExpressionValue(message, "e.localizedMessage");
            LogUtils.e(message);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Single mode leaves the shared selection untouched and completes with a new one-item
        // selection, only while the context is a LifecycleOwner at least RESUMED; otherwise the
        // tap has no effect.
        if (this.viewMode == 1) {
            LifecycleOwner owner;
            if (context instanceof LifecycleOwner) {
                owner = (LifecycleOwner)context;
            } else {
                owner = null;
            }
            if (owner != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                MediaSelectionListener listener = this.selectionListener;
                if (listener != null) {
                    listener.onComplete(MediaSelectionInfo.Companion.createWithSingleItem(item, 1));
                }
            }
        } else {
            // Multi mode appends to the shared selection, then updates check numbers, next-button
            // state and the strip, which is shown.
            selection.add(item);
            this.updateCheckStates();
            this.invalidateOptionsMenu();
            this.selectionAdapter.addItem(item);
            this.updateSelectionVisibility(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Hands the shared selection, possibly null, to the listener; true is returned even with
        // no listener, so the item counts as handled.
        if (menuItem.getItemId() == R.id.next) {
            MediaSelectionListener mediaSelectionListener = this.selectionListener;
            if (mediaSelectionListener != null) {
                mediaSelectionListener.onComplete(this.mediaAdapter.selection);
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item;
        if (menu != null) {
            item = menu.findItem(R.id.next);
        } else {
            item = null;
        }
        if (item == null) {
            return true;
        }
        MediaSelectionInfo selection = this.mediaAdapter.selection;
        // Next is enabled only with at least one selected item; a null selection counts as zero.
        item.setEnabled((selection != null ? selection.getTotalSelected() : 0) > 0);
        item.setTitle(new SpannableString(this.getContext().getString(R.string.text_next)));
        return true;
    }

    /**
     * Updates the check boxes and strokes of the views on screen to match the selection order.
     */
    public final void updateCheckStates() {
        RecyclerView grid = this.mediaGrid;
        if (grid == null) {
            return;
        }
        // Child n of the grid is taken to show adapter position firstPosition + n; with
        // firstPosition 12, the second child maps to item 13.
        int firstPosition = this.gridLayoutManager.findFirstVisibleItemPosition();
        MediaAdapter adapter = this.mediaAdapter;
        MediaSelectionInfo selection = adapter.selection;
        if (selection == null) {
            return;
        }
        Intrinsics.checkNotNullParameter(grid, "<this>");
        Iterator<View> iterator = new ne.c_2(grid);
        int n11 = 0;
        while (iterator.hasNext()) {
            View child = iterator.next();
            int next = n11 + 1;
            String text = null;
            if (n11 < 0) {
                a.a_2.w0();
                throw null;
            }
            // The item's place in the selection gives its label: index 0 shows "1", index 2 shows
            // "3"; -1 leaves it unchecked with no text.
            int selectedIndex = selection.indexOf(adapter.getItem(n11 + firstPosition));
            boolean checked = selectedIndex > -1;
            CheckBox checkBox = (CheckBox)child.findViewById(R.id.cb_checked);
            checkBox.setChecked(checked);
            if (checked) {
                text = Integer.toString(selectedIndex + 1);
            }
            checkBox.setText(text);
            // The stroke appears only on checked cells, while the check box stays visible either
            // way.
            child.findViewById(R.id.v_stroke).setVisibility(checked ? View.VISIBLE : View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            n11 = next;
        }
    }

    /**
     * Installs a selection as the shared state; both adapters get the same object, so later add
     * and remove calls are seen by both.
     */
    public final void setSelection(MediaSelectionInfo mediaSelectionInfo) {
        MediaAdapter adapter = this.mediaAdapter;
        adapter.selection = mediaSelectionInfo;
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        BucketAdapter bucketAdapter = this.bucketAdapter;
        if (bucketAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bucketAdapter");
            throw null;
        }
        bucketAdapter.selection = mediaSelectionInfo;
        bucketAdapter.notifyDataSetChanged();
        List<MediaItem> selections = null;
        if (mediaSelectionInfo != null) {
            selections = mediaSelectionInfo.getSelections();
        }
        SelectionAdapter selectionAdapter = this.selectionAdapter;
        // The strip list is replaced by a copy of the selections only for a non-null selection;
        // with null it keeps its old contents.
        if (selections != null) {
            ArrayList arrayList = selectionAdapter.selections;
            arrayList.clear();
            arrayList.addAll((Collection)selections);
            selectionAdapter.notifyDataSetChanged();
        }
        this.updateSelectionVisibility(true);
        this.invalidateOptionsMenu();
    }

    /**
     * An empty strip is always hidden; a non-empty one is shown only when bl2 is true, and false
     * leaves its visibility as it was.
     */
    public final void updateSelectionVisibility(boolean bl2) {
        SelectionAdapter adapter = this.selectionAdapter;
        boolean empty = adapter.selections.size() == 0;
        View container = this.selectionContainer;
        RecyclerView list = this.selectionList;
        if (empty) {
            list.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        } else if (bl2 && adapter.getItemCount() > 0) {
            list.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        }
        // With bl2 true, i0 receives the last strip index, which is -1 when the strip is empty.
        if (bl2) {
            list.i0(adapter.getItemCount() - 1);
        }
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public MediaPickerLayout(Context context, MediaTargetType mediaTargetType) {
        // The binding is built by a static helper because it must exist as a superclass
        // constructor argument.
        super(context, MediaPickerLayout.createBinding(context));
        this.mediaTargetType = mediaTargetType;
        LinearLayout writeBottomPhoto = ((MediaPickerLayoutBinding)this.getBinding()).llWriteBottomPhoto;
        Intrinsics.checkNotNullExpressionValue(writeBottomPhoto, "binding.llWriteBottomPhoto");
        this.photoContainer = writeBottomPhoto;
        Intrinsics.checkNotNullExpressionValue(((MediaPickerLayoutBinding)this.getBinding()).llWriteBottom, "binding.llWriteBottom");
        RecyclerView images = ((MediaPickerLayoutBinding)this.getBinding()).gvImages;
        Intrinsics.checkNotNullExpressionValue(images, "binding.gvImages");
        this.mediaGrid = images;
        FastScroller fastScroller = ((MediaPickerLayoutBinding)this.getBinding()).fastScroller;
        Intrinsics.checkNotNullExpressionValue(fastScroller, "binding.fastScroller");
        RecyclerView selectionMedias = ((MediaPickerLayoutBinding)this.getBinding()).rvSelectionMedias;
        Intrinsics.checkNotNullExpressionValue(selectionMedias, "binding.rvSelectionMedias");
        this.selectionList = selectionMedias;
        FrameLayout container = ((MediaPickerLayoutBinding)this.getBinding()).flSelectionContainer;
        Intrinsics.checkNotNullExpressionValue(container, "binding.flSelectionContainer");
        this.selectionContainer = container;
        // Must match the 3 passed to gridLayoutManager on the next line.
        this.spanCount = 3;
        this.gridLayoutManager = new SafeGridLayoutManager(context, 3);
        this.viewMode = 1;
        this.firstLoad = true;
        context.getResources().getDimensionPixelSize(R.dimen.media_picker_bottom_height);
        this.itemSpacing = ViewUtils.applyDimension(context, 1, 1.0f);
        this.bucketAdapter = new BucketAdapter(this.getContext());
        ActionBarSpinnerView spinnerView = new ActionBarSpinnerView(this.getContext());
        BucketAdapter adapter = this.bucketAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bucketAdapter");
            throw null;
        }
        spinnerView.setAdapter(adapter);
        // Spinner selections go to BucketSelectListener, and touches on the spinner go through a
        // gesture detector built on the next lines.
        spinnerView.setOnSelectListener(new BucketSelectListener(this));
        this.actionBarSpinnerView = spinnerView;
        p0.SpinnerGestureDetector gestureDetector = new p0.SpinnerGestureDetector(this.getContext(), new zf.SpinnerGestureListener(this));
        ActionBarSpinnerView spinner = this.actionBarSpinnerView;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBarSpinnerView");
            throw null;
        }
        spinner.setOnSpinnerTouchListener(new zf.SpinnerTouchListener(this, gestureDetector));
        ActionBar actionBar = this.getActionBar();
        // The spinner replaces the action bar title only when an action bar exists; without one it
        // is never attached.
        if (actionBar != null) {
            ActionBarSpinnerView customView = this.actionBarSpinnerView;
            if (customView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBarSpinnerView");
                throw null;
            }
            actionBar.setCustomView(customView);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        MediaAdapter mediaAdapter = new MediaAdapter(context);
        // Taps in the grid come back to onItemClick and onItemFullViewClick on this layout.
        mediaAdapter.listener = this;
        this.mediaAdapter = mediaAdapter;
        RecyclerView.ItemDecoration gridDecoration = new RecyclerView.ItemDecoration(){

            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(rect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                // Gaps are added only above rows after the first and left of columns after the
                // first, so the grid has no outer margin; with 3 columns position 4 is row 1,
                // column 1 and gets both, position 2 gets only a left gap.
                int position = recyclerView.getChildViewHolder(view).getAdapterPosition();
                MediaPickerLayout layout = MediaPickerLayout.this;
                int spanCount = layout.spanCount;
                int row = position / spanCount;
                int column = position % spanCount;
                int spacing = layout.itemSpacing;
                if (row != 0) {
                    rect.top = spacing;
                }
                if (column != 0) {
                    rect.left = spacing;
                }
            }
        };
        this.mediaGrid.setLayoutManager(this.gridLayoutManager);
        this.mediaGrid.addItemDecoration(gridDecoration);
        this.mediaGrid.setAdapter(this.mediaAdapter);
        // The fast scroller is attached after the grid has its layout manager and adapter.
        fastScroller.setRecyclerView(this.mediaGrid);
        this.selectionAdapter = new SelectionAdapter(context);
        // Removing an item from the strip goes through removeSelection, so the shared selection,
        // check marks and menu stay in step.
        this.selectionAdapter.listener = new SelectionAdapter.ItemRemoveListener(){

            @Override
            public final void onItemRemoved(MediaItem mediaItem) {
                Intrinsics.checkNotNullParameter(mediaItem, "item");
                MediaPickerLayout.this.removeSelection(mediaItem);
            }
        };
        this.selectionList.setLayoutManager(new SafeLinearLayoutManager(context, 0, false));
        this.selectionList.setAdapter(this.selectionAdapter);
        SpacingItemDecoration spacingDecoration = ViewUtils.createSpacingDecoration(util.DensityUtil.toPx(5.0f));
        // Vertical and horizontal spacing replace the values the decoration was created with.
        spacingDecoration.verticalSpacing = util.DensityUtil.toPx(16.0f);
        spacingDecoration.horizontalSpacing = util.DensityUtil.toPx(7.0f);
        this.selectionList.addItemDecoration(spacingDecoration);
    }

    /**
     * Receives the picker's results; within this class only onComplete is called, with the shared
     * selection or a single-item one.
     */
    public interface MediaSelectionListener {
        void onComplete(MediaSelectionInfo mediaSelectionInfo);

        void onCreateMedia(String string2);

        void onFolderItemSelected(int n10, Bucket bucket);

        void onItemFirstChanged();
    }
}
