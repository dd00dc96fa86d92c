/*
 * Builds a media picker screen: a three-column grid of media items followed by PermissionAdapter
 * rows, an album spinner in the action bar, and a horizontal strip of the items picked so far. One
 * MediaSelectionInfo is shared by the grid adapter (as its selection) and the spinner adapter, and
 * grid taps add or remove items through it before the check marks, the strip and the options menu
 * are brought in line. When pickMode is 1, a tap hands a one-item selection straight to the
 * listener; otherwise the Next menu item hands over the whole selection. onBucketsLoaded fills the
 * grid and sets mimeType and pickMode, and it must run before a preview is opened, because an
 * unset mimeType makes the preview throw.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GestureDetectorCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.adapter.BucketSpinnerAdapter;
import app.clicks.ClickRouter;
import ce.BucketLoader;
import app.ui.binding.MediaPickerBinding;
import app.ui.navigation.Navigator;
import app.ui.permission.PermissionSpinnerView;
import app.view.ChildViewIterator;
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
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.SpacingItemDecoration;
import com.kakao.story.ui.widget.fastscroll.FastScroller;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.ViewUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MediaPickerView extends BaseLayout<MediaPickerBinding> implements BaseControllerActivity.OptionsMenuListener, MediaPickerAdapter.OnItemClickListener, PermissionAdapter.PermissionListener {
    /**
     * Host callbacks; every call site checks for null, so events are dropped while no listener is
     * set.
     */
    public MediaPickerListener listener;
    public final MediaSelectionAdapter selectionAdapter;
    public final MediaPickerAdapter mediaAdapter;
    public final BucketSpinnerAdapter bucketAdapter;
    public final PermissionAdapter headerAdapter;
    /**
     * Album passed to the full-screen preview; it is only read here.
     */
    public Bucket selectedBucket;
    public final LinearLayout photoButtonContainer;
    /**
     * Starts at 1 and is replaced by the count given to onBucketsLoaded; 1 means single pick, with
     * no options menu and a tap that completes at once.
     */
    public int pickMode;
    public final SafeGridLayoutManager gridLayoutManager;
    public final FrameLayout selectionContainer;
    public final PermissionSpinnerView actionBarSpinnerView;
    public final MediaTargetType targetType;
    /**
     * Set by onBucketsLoaded; onItemPreviewClick throws while it is still null.
     */
    public String mimeType;
    public final RecyclerView mediaGrid;
    public final RecyclerView selectionRecycler;
    /**
     * Gap in pixels between grid cells, computed once in the constructor and used by the grid's
     * item decoration.
     */
    public final int itemSpacing;
    public boolean isSingleMode;
    /** True until the first album is picked from the spinner; BucketSelectListener reports that first pick once. */
    public boolean firstFolderItemSelected = true;
    public boolean isVideoOnly;
    public boolean isEnabled;
    /** Set by MediaPickerActivity from its intent: the picker was opened to edit a posted article. */
    public boolean isActivityEdited;
    /** Cap on selected media for the add-media buttons: the loaded max count, or the configured upload maximum when none was given. */
    public int maxSelectionCount = com.kakao.story.data.preferences.AppConfigPreference.obtain().getPhotoUploadMaxCount();


    public MediaPickerView(Context context, MediaTargetType mediaTargetType) {
        super(context, createBinding(context));
        this.targetType = mediaTargetType;
        LinearLayout llWriteBottomPhoto = getBinding().llWriteBottomPhoto;
        Intrinsics.checkNotNullExpressionValue(llWriteBottomPhoto, "llWriteBottomPhoto");
        this.photoButtonContainer = llWriteBottomPhoto;
        LinearLayout llWriteBottom = getBinding().llWriteBottom;
        Intrinsics.checkNotNullExpressionValue(llWriteBottom, "llWriteBottom");
        RecyclerView gvImages = getBinding().gvImages;
        Intrinsics.checkNotNullExpressionValue(gvImages, "gvImages");
        this.mediaGrid = gvImages;
        FastScroller fastScroller = getBinding().fastScroller;
        Intrinsics.checkNotNullExpressionValue(fastScroller, "fastScroller");
        RecyclerView rvSelectionMedias = getBinding().rvSelectionMedias;
        Intrinsics.checkNotNullExpressionValue(rvSelectionMedias, "rvSelectionMedias");
        this.selectionRecycler = rvSelectionMedias;
        FrameLayout flSelectionContainer = getBinding().flSelectionContainer;
        Intrinsics.checkNotNullExpressionValue(flSelectionContainer, "flSelectionContainer");
        this.selectionContainer = flSelectionContainer;
        // Three spans: the item decoration (position / 3 and % 3) and the span lookup (3 for a
        // full row) rely on this count.
        this.gridLayoutManager = new SafeGridLayoutManager(context, 3);
        // Single-pick until onBucketsLoaded supplies the real mode.
        this.pickMode = 1;
        this.isEnabled = true;
        context.getResources().getDimensionPixelSize(R.dimen.media_picker_bottom_height);
        this.itemSpacing = ViewUtils.applyDimension(context, 1, 1.0f);
        this.bucketAdapter = new BucketSpinnerAdapter(getContext());
        PermissionSpinnerView permissionSpinnerView = new PermissionSpinnerView(getContext());
        permissionSpinnerView.setAdapter(this.bucketAdapter);
        // Album choices from the spinner are handled by BucketSelectListener, and touches go
        // through a gesture detector with TapConfirmListener.
        permissionSpinnerView.setOnSelectListener(new BucketSelectListener(this));
        this.actionBarSpinnerView = permissionSpinnerView;
        permissionSpinnerView.setOnSpinnerTouchListener(new GestureTouchListener(this, new GestureDetectorCompat(getContext(), new TapConfirmListener(this))));
        // Without an action bar the spinner is built but never shown.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            PermissionSpinnerView permissionSpinnerView2 = this.actionBarSpinnerView;
            if (permissionSpinnerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBarSpinnerView");
                throw null;
            }
            actionBar.setCustomView(permissionSpinnerView2);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        MediaPickerAdapter mediaPickerAdapter = new MediaPickerAdapter(context);
        mediaPickerAdapter.onItemClickListener = this;
        this.mediaAdapter = mediaPickerAdapter;
        this.headerAdapter = new PermissionAdapter(this);
        // Adds itemSpacing above every row but the first and left of every column but the first,
        // so gaps appear only between cells. For example, position 4 is row 1, column 1 and gets
        // both; position 2 is row 0, column 2 and gets only a left gap. Positions count across the
        // concatenated adapter.
        RecyclerView.ItemDecoration mVar = new RecyclerView.ItemDecoration() {
            @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(rect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(recyclerView, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                int position = recyclerView.getChildViewHolder(view).getAdapterPosition();
                int i10 = position / 3;
                int i11 = position % 3;
                if (i10 != 0) {
                    rect.top = MediaPickerView.this.itemSpacing;
                }
                if (i11 != 0) {
                    rect.left = MediaPickerView.this.itemSpacing;
                }
            }
        };
        // View types are shared between the concatenated adapters
        ConcatAdapter.Config defaultConfig = ConcatAdapter.Config.DEFAULT;
        ConcatAdapter.Config config = new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).setStableIdMode(defaultConfig.stableIdMode).build();
        // Media items come first and the PermissionAdapter rows after all of them, so a media
        // row's concatenated position equals its position in mediaAdapter.
        final ConcatAdapter adapter = new ConcatAdapter(config, this.mediaAdapter, this.headerAdapter);
        this.mediaGrid.setAdapter(adapter);
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
            public final int getSpanSize(int i10) {
                // With view types not isolated, this sees each sub-adapter's own type value. Type
                // 2 fills all three spans as a full-width row; every other type takes one cell.
                return adapter.getItemViewType(i10) == 2 ? 3 : 1;
            }
        });
        this.mediaGrid.setLayoutManager(this.gridLayoutManager);
        this.mediaGrid.addItemDecoration(mVar);
        fastScroller.setRecyclerView(this.mediaGrid);
        this.selectionAdapter = new MediaSelectionAdapter(context);
        // Removing from the strip goes through removeSelection, so the selection info, the grid
        // check marks and the menu stay in step with the strip.
        this.selectionAdapter.onMediaRemovedListener = new MediaSelectionAdapter.OnMediaRemovedListener() {
            @Override // app.feed.ui.MediaSelectionAdapter.OnMediaRemovedListener
            public final void onMediaRemoved(MediaItem mediaItem) {
                Intrinsics.checkNotNullParameter(mediaItem, "item");
                MediaPickerView.this.removeSelection(mediaItem);
            }
        };
        // Horizontal strip, not reversed.
        this.selectionRecycler.setLayoutManager(new SafeLinearLayoutManager(context, 0, false));
        this.selectionRecycler.setAdapter(this.selectionAdapter);
        // Items are 5 dp apart, with 16 dp before the first item and 7 dp after the last.
        SpacingItemDecoration spacingItemDecorationA = ViewUtils.createSpacingDecoration(DensityUtil.dpToPx(5.0f));
        spacingItemDecorationA.firstOffset = DensityUtil.dpToPx(16.0f);
        spacingItemDecorationA.lastOffset = DensityUtil.dpToPx(7.0f);
        this.selectionRecycler.addItemDecoration(spacingItemDecorationA);
    }

    /**
     * Inflates the picker layout and looks up each required child in turn. i10 holds the id being
     * looked up at that moment, so the exception names the first child that is absent. The root is
     * cast to RelativeLayout.
     */
    private static MediaPickerBinding createBinding(Context context) {
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.media_picker_activity, (ViewGroup) null, false);
        int i10 = R.id.divider;
        View viewV = ViewBindings.findChildViewById(viewInflate, R.id.divider);
        if (viewV != null) {
            i10 = R.id.fast_scroller;
            FastScroller fastScroller = ViewBindings.findChildViewById(viewInflate, R.id.fast_scroller);
            if (fastScroller != null) {
                i10 = R.id.fl_selection_container;
                FrameLayout frameLayout = ViewBindings.findChildViewById(viewInflate, R.id.fl_selection_container);
                if (frameLayout != null) {
                    i10 = R.id.gv_images;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(viewInflate, R.id.gv_images);
                    if (recyclerView != null) {
                        i10 = R.id.ll_write_bottom;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(viewInflate, R.id.ll_write_bottom);
                        if (linearLayout != null) {
                            i10 = R.id.ll_write_bottom_photo;
                            LinearLayout linearLayout2 = ViewBindings.findChildViewById(viewInflate, R.id.ll_write_bottom_photo);
                            if (linearLayout2 != null) {
                                i10 = R.id.rv_selection_medias;
                                RecyclerView recyclerView2 = ViewBindings.findChildViewById(viewInflate, R.id.rv_selection_medias);
                                if (recyclerView2 != null) {
                                    return new MediaPickerBinding((RelativeLayout) viewInflate, viewV, fastScroller, frameLayout, recyclerView, linearLayout, linearLayout2, recyclerView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i10)));
    }

    /**
     * Updates check marks on the attached grid children in place instead of rebinding through the
     * adapter. Each type-1 row shows its 1-based place in the selection: an item at selection
     * index 2 is checked, labelled "3" and given the stroke. An unselected item is unchecked, has
     * no label and hides the stroke. The check box is made visible either way. Returns early when
     * there is no selection info.
     */
    public final void refreshCheckStates() {
        final RecyclerView recyclerView = this.mediaGrid;
        if (recyclerView == null) {
            return;
        }
        final MediaPickerAdapter mediaPickerAdapter = this.mediaAdapter;
        final MediaSelectionInfo mediaSelectionInfo = mediaPickerAdapter.selection;
        if (mediaSelectionInfo == null) {
            return;
        }
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        Iterator<View> itQ = new ChildViewIterator(recyclerView);
        int iA = 0;
        while (itQ.hasNext()) {
            Object next = itQ.next();
            int i10 = iA + 1;
            // The counter only guards against int overflow of the child index; it is not used for
            // positions.
            if (iA >= 0) {
                View view = (View) next;
                // The adapter position is read from the child itself, since attached children
                // need not start at the first visible position while scrolling or animating.
                int adapterPosition = recyclerView.getChildAdapterPosition(view);
                if (adapterPosition != RecyclerView.NO_POSITION && recyclerView.getChildViewHolder(view).getItemViewType() == 1) {
                    // The concatenated position can be passed to the media adapter directly
                    // because its rows come first.
                    MediaItem item = mediaPickerAdapter.getItem(adapterPosition);
                    int iIndexOf = mediaSelectionInfo.indexOf(item);
                    boolean z10 = iIndexOf > -1;
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_checked);
                    checkBox.setChecked(z10);
                    checkBox.setText(z10 ? Integer.toString(iIndexOf + 1) : null);
                    view.findViewById(R.id.v_stroke).setVisibility(z10 ? View.VISIBLE : View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                }
                iA = i10;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }

    /**
     * Hands one selection object to the grid adapter and the spinner adapter, then replaces the
     * strip's items with its selections. A null selection leaves the strip as it was. Afterwards
     * the strip is shown and scrolled to its end, and the menu is rebuilt so Next reflects the new
     * count.
     */
    public final void setSelectionInfo(MediaSelectionInfo mediaSelectionInfo) {
        MediaPickerAdapter mediaPickerAdapter = this.mediaAdapter;
        mediaPickerAdapter.selection = mediaSelectionInfo;
        mediaPickerAdapter.notifyDataSetChanged();
        this.mediaAdapter.notifyDataSetChanged();
        BucketSpinnerAdapter bucketSpinnerAdapter = this.bucketAdapter;
        bucketSpinnerAdapter.selectionInfo = mediaSelectionInfo;
        bucketSpinnerAdapter.notifyDataSetChanged();
        MediaSelectionAdapter mediaSelectionAdapter = this.selectionAdapter;
        List<MediaItem> selections = mediaSelectionInfo != null ? mediaSelectionInfo.getSelections() : null;
        if (selections == null) {
            mediaSelectionAdapter.getClass();
        } else {
            ArrayList arrayList = mediaSelectionAdapter.items;
            arrayList.clear();
            arrayList.addAll(selections);
            mediaSelectionAdapter.notifyDataSetChanged();
        }
        updateSelectionVisibility(true);
        invalidateOptionsMenu();
    }

    /**
     * An empty strip is always hidden. A non-empty one is made visible only when z10 is true; when
     * it is false, the current visibility is kept. z10 also scrolls to the last item, so the
     * newest addition is in view.
     */
    public final void updateSelectionVisibility(boolean z10) {
        if (this.selectionAdapter.items.size() == 0) {
            this.selectionRecycler.setVisibility(View.GONE);
            this.selectionContainer.setVisibility(View.GONE);
        } else {
            if (z10) {
                if (this.selectionAdapter.items.size() > 0) {
                    this.selectionRecycler.setVisibility(View.VISIBLE);
                    this.selectionContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        if (z10) {
            this.selectionRecycler.scrollToPosition(this.selectionAdapter.items.size() - 1);
        }
    }

    @Override // com.kakao.story.ui.activity.BaseControllerActivity.OptionsMenuListener
    public final boolean onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        // In single-pick mode a tap finishes the pick, so no Next menu is inflated.
        if (this.pickMode == 1) {
            return false;
        }
        menuInflater.inflate(R.menu.media_picker_activity, menu);
        return true;
    }

    /**
     * Toggles the item at grid position i10. NO_POSITION (-1) and out-of-range positions are
     * ignored, a null item shows a retry toast, and an item already selected is removed. A new
     * item must pass validateToAdd, whose exception message is shown as a toast and stops the add.
     */
    @Override // app.feed.ui.MediaPickerAdapter.OnItemClickListener
    public final void onItemClick(int i10) {
        if (i10 != -1) {
            if (this.mediaAdapter.getItemCount() <= i10) {
                return;
            }
            MediaItem item = this.mediaAdapter.getItem(i10);
            if (item == null) {
                Toast.makeText(getContext(), R.string.message_temporal_problem_try_again, Toast.LENGTH_SHORT).show();
                return;
            }
            MediaSelectionInfo mediaSelectionInfo = this.mediaAdapter.selection;
            if (mediaSelectionInfo == null) {
                return;
            }
            if (mediaSelectionInfo.contains(item)) {
                removeSelection(item);
                return;
            }
            MediaTargetType mediaTargetType = this.targetType;
            Context context = getContext();
            try {
                mediaSelectionInfo.validateToAdd(context, item, mediaTargetType);
            } catch (MediaSelectionException e10) {
                String localizedMessage = e10.getLocalizedMessage();
                Intrinsics.checkNotNullExpressionValue(localizedMessage, "getLocalizedMessage(...)");
                ToastUtils.show(localizedMessage);
                return;
            }
            // Single pick: the one-item selection is delivered only if the context is a
            // LifecycleOwner in at least the RESUMED state, so a tap that arrives after the screen
            // stopped being resumed does not complete it.
            if (this.pickMode == 1) {
                LifecycleOwner lifecycleOwner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
                if (lifecycleOwner != null && lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    MediaPickerListener mediaPickerListener = this.listener;
                    if (mediaPickerListener != null) {
                        mediaPickerListener.onComplete(MediaSelectionInfo.Companion.createWithSingleItem(item, 1));
                    }
                }
            } else {
                // The item is added to the selection before refreshCheckStates, so its number
                // already counts it; the strip then gets the item and scrolls to it.
                mediaSelectionInfo.add(item);
                refreshCheckStates();
                invalidateOptionsMenu();
                this.selectionAdapter.addItem(item);
                updateSelectionVisibility(true);
            }
        }
    }

    /**
     * Opens the full-screen preview for position i10, with the filtered list when one exists and
     * otherwise all items. Positions past the end of that list are ignored. The type string
     * recorded in the click log is "video", "gif" or "image". The activity is started with request
     * code 1, and the current selection, album, target type, mimeType, video-only flag and list
     * are passed along.
     */
    @Override // app.feed.ui.MediaPickerAdapter.OnItemClickListener
    public final void onItemPreviewClick(View view, ImageView imageView, int i10) {
        Intrinsics.checkNotNullParameter(view, "view");
        MediaSelectionInfo mediaSelectionInfo = this.mediaAdapter.selection;
        Bucket bucket = this.selectedBucket;
        MediaPickerAdapter mediaPickerAdapter = this.mediaAdapter;
        List list = mediaPickerAdapter.filteredItems;
        if (list == null) {
            list = mediaPickerAdapter.items;
        }
        if (list == null || list.size() <= i10) {
            return;
        }
        MediaItem mediaItem = (MediaItem) list.get(i10);
        String type = mediaItem.isVideo() ? "video" : MediaUtils.isGifMimeType(mediaItem.mimeType) ? "gif" : "image";
        Intrinsics.areEqual(type, "image");
        Navigator navigator = new Navigator(this);
        LogCodeResolver.ActionCode.ActionCodeFactory aVar = LogCodeResolver.ActionCode.Companion;
        ClickLogAction clickLogAction = ClickLogAction._MP_A_309;
        aVar.getClass();
        navigator.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), PageMeta.putMeta("type", type), null);
        String str = this.mimeType;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mimeType");
            throw null;
        }
        navigator.requestCode = 1;
        navigator.startIntent(MediaPickerFullViewActivity.Companion.getIntent(navigator.navigatorContext, mediaSelectionInfo, bucket, i10, this.targetType, str, this.isVideoOnly, list), true);
    }

    @Override // com.kakao.story.ui.activity.BaseControllerActivity.OptionsMenuListener
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItemFindItem = menu != null ? menu.findItem(R.id.next) : null;
        if (menuItemFindItem == null) {
            return true;
        }
        MediaSelectionInfo mediaSelectionInfo = this.mediaAdapter.selection;
        menuItemFindItem.setEnabled(mediaSelectionInfo != null && mediaSelectionInfo.getTotalSelected() > 0);
        menuItemFindItem.setTitle(new SpannableString(getContext().getString(R.string.text_next)));
        return true;
    }

    /**
     * Removes the item from the selection first, so refreshCheckStates renumbers the rest:
     * removing the first of three leaves the others labelled 1 and 2. The strip index is read
     * before the removal so that notifyItemRemoved gets the old position. Passing false hides the
     * strip once it is empty without scrolling or re-showing it.
     */
    public final void removeSelection(MediaItem mediaItem) {
        MediaSelectionInfo mediaSelectionInfo = this.mediaAdapter.selection;
        if (mediaSelectionInfo == null) {
            return;
        }
        mediaSelectionInfo.remove(mediaItem);
        refreshCheckStates();
        invalidateOptionsMenu();
        MediaSelectionAdapter mediaSelectionAdapter = this.selectionAdapter;
        mediaSelectionAdapter.getClass();
        Intrinsics.checkNotNullParameter(mediaItem, "media");
        ArrayList arrayList = mediaSelectionAdapter.items;
        int iIndexOf = arrayList.indexOf(mediaItem);
        arrayList.remove(mediaItem);
        mediaSelectionAdapter.notifyItemRemoved(iIndexOf);
        updateSelectionVisibility(false);
    }

    @Override // com.kakao.story.ui.activity.BaseControllerActivity.OptionsMenuListener
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Next hands the listener the current selection as it stands, even when that selection is
        // null.
        if (menuItem.getItemId() == R.id.next) {
            MediaPickerListener mediaPickerListener = this.listener;
            if (mediaPickerListener != null) {
                mediaPickerListener.onComplete(this.mediaAdapter.selection);
            }
            return true;
        }
        return false;
    }

    @Override // com.kakao.story.ui.activity.BaseControllerActivity.OptionsMenuListener
    public final boolean hasObserver() {
        return false;
    }

    @Override // app.feed.ui.PermissionAdapter.PermissionListener
    public final void onGoToPermissionSetting() {
        MediaPickerListener mediaPickerListener = this.listener;
        if (mediaPickerListener != null) {
            mediaPickerListener.onGoToPermissionSetting();
        }
    }

    @Override // app.feed.ui.PermissionAdapter.PermissionListener
    public final void onSelectMoreMedia() {
        MediaPickerListener mediaPickerListener = this.listener;
        if (mediaPickerListener != null) {
            mediaPickerListener.onSelectMoreMedia();
        }
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * Adds an equally weighted button to the bottom row showing icon resource i10. The button is
     * tagged with str and routed through ClickRouter code 13, so the click handling can tell which
     * button was pressed. Throws if the inflated button has no iv_add_media image.
     */
    public final void addAddButton(int i10, String str) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.media_picker_media_button, (ViewGroup) null, false);
        int i11 = R.id.iv_add_media;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.iv_add_media);
        if (imageView != null) {
            LinearLayout linearLayout2 = (LinearLayout) view;
            imageView.setImageResource(i10);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "getRoot(...)");
            linearLayout2.setTag(str);
            linearLayout2.setVisibility(View.VISIBLE);
            linearLayout2.setOnClickListener(new ClickRouter(13, this));
            this.photoButtonContainer.addView(linearLayout2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i11)));
    }

    /**
     * Applies a load result. An empty mime type discards the whole call, so mode and limits keep
     * their old values. With no albums the spinner is hidden and the grid keeps its old items.
     * Otherwise the spinner and grid are refilled, with null items treated as an empty list.
     */
    public final void onBucketsLoaded(String str, BucketLoader.LoadResult loadResult, int i10) {
        Intrinsics.checkNotNullParameter(loadResult, "data");
        if (str.length() == 0) {
            return;
        }
        List list = loadResult.buckets;
        if (list == null || list.isEmpty()) {
            this.actionBarSpinnerView.setVisibility(View.GONE);
        } else {
            BucketSpinnerAdapter bucketSpinnerAdapter = this.bucketAdapter;
            bucketSpinnerAdapter.items = list;
            bucketSpinnerAdapter.notifyDataSetChanged();
            List list2 = loadResult.items;
            if (list2 == null) {
                list2 = new ArrayList();
            }
            MediaPickerAdapter mediaPickerAdapter = this.mediaAdapter;
            mediaPickerAdapter.getClass();
            mediaPickerAdapter.items = list2;
            Bucket bucket = mediaPickerAdapter.bucket;
            // Items are re-filtered unless the adapter's current album has id -1; a null album
            // still filters.
            if (bucket == null || bucket.bucketId != -1) {
                mediaPickerAdapter.filterItems();
            }
            mediaPickerAdapter.notifyDataSetChanged();
        }
        this.mimeType = str;
        this.pickMode = i10;
        // i10 doubles as the selection cap: 5 gives a cap of 5, while 0 or less falls back to the
        // configured upload maximum.
        this.maxSelectionCount = i10 > 0 ? i10 : com.kakao.story.data.preferences.AppConfigPreference.obtain().getPhotoUploadMaxCount();
        // Entering single-pick mode rebuilds the menu, which now inflates nothing, and gives the
        // grid extra bottom padding.
        if (i10 == 1) {
            invalidateOptionsMenu();
            RecyclerView recyclerView = this.mediaGrid;
            int paddingLeft = recyclerView.getPaddingLeft();
            int paddingTop = recyclerView.getPaddingTop();
            int paddingRight = recyclerView.getPaddingRight();
            Context context = getContext();
            recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, ViewUtils.applyDimension(context, 1, 8.0f));
        }
    }

    /**
     * Callbacks through which the picker reports completion, permission actions and album changes
     * to its host.
     */
    public interface MediaPickerListener {
        void onComplete(MediaSelectionInfo mediaSelectionInfo);

        void onCreateMedia(String str);

        void onFolderItemSelected(int i10, Bucket bucket);

        void onGoToPermissionSetting();

        void onItemFirstChanged();

        void onSelectMoreMedia();
    }
}
