/*
 * Lets the user place image stickers over a photo that is being edited. The photo state arrives as
 * an ImageEditState taken from ObjectRegistry under a key passed in the intent. Its sticker lists
 * are rebuilt as working StickerEditorItem lists, which two StickerView layers draw over a cropped
 * and filtered preview. A tab strip of sticker sets from ItemRepository fills a grid, and picking
 * a grid cell places a sticker. Save writes the working list back into the shared StickerLists,
 * while discard and back drop it. The mode field switches between the open picker and drag
 * editing.
 */
package com.kakao.story.ui.activity.media.editimage;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.kakao.digital_item.activity.StoreMainActivity;
import com.kakao.story.R;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.StickerModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.HorizontalListView2;
import com.kakao.story.ui.widget.ImageStickerContent;
import com.kakao.story.ui.widget.StickerEditorItem;
import com.kakao.story.ui.widget.StickerView;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.ToastUtils;

import app.prefs.RensaRioPreference;
import app.adapter.StickerAdapter;
import app.adapter.StickerSetAdapter;
import app.download.DownloadManager2;
import app.common.PreferenceKeys;
import app.glide.transform.CropTransformation;
import app.glide.transform.FilterTransformation;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.prefs2.CachedPreferences;
import bitmap.ImageEditState;
import bitmap.StickerLists;
import item.EntityData;
import item.Item;
import item.ItemRepository;
import item.StickerInfo;
import text.StringFormatter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

@PageCodeTag(LogPageType.EditSticker)
public class StickerEditorActivity extends StoryBaseFragmentActivity {

    /**
     * Request code for the sticker store screen, which is opened from the last tab; a result with
     * this code reloads the tab strip.
     */
    private final int REQU_CODE_SETTING = 4097;
    private ImageView preview;
    private View llHandle;
    private StickerView stickerEditor;
    private StickerView textStickerEditor;
    private View emoticonLayout;
    private GridView emoticonGrid;
    private StickerAdapter stickerAdapter;
    private StickerSetAdapter stickerTabAdapter;
    private HorizontalListView2 tabHorizontalListView;
    private ViewGroup emptyView;

    /**
     * Sticker state shared with the caller through the registered ImageEditState; its stickers
     * list changes only in the save handler.
     */
    private StickerLists editedImageData;
    /**
     * Working stickers that the draggable editor draws and edits; the save handler and a confirmed
     * back press set it to null, which is why several paths check for null.
     */
    private ArrayList<StickerEditorItem> editableStickerList = new ArrayList<StickerEditorItem>();
    /**
     * Items built from deletedStickers, drawn by the read-only editor layer and never changed
     * here.
     */
    private ArrayList<StickerEditorItem> nonEditableStickerList = new ArrayList<StickerEditorItem>();

    /**
     * On-screen rectangle of the displayed photo; it stays null until the first layout pass in
     * which the preview has a drawable.
     */
    private RectF editorImageRect;

    /**
     * The position indexes stickerAdapter.stickers, which updateStickerList fills for the selected
     * tab.
     */
    private void addSticker(int position) {
        StickerModel model = new StickerModel(stickerAdapter.stickers.get(position));
        StickerEditorItem stickerImage = new StickerEditorItem(new ImageStickerContent(model.getId()));
        addSticker(stickerImage);
    }

    /**
     * Refuses to add when the working list already holds the configured maximum (default 5): with
     * five stickers present, the warning dialog shows "5" and nothing is added. Otherwise it
     * clears every sticker's active flag and hands the new item to the editor as its current
     * selection.
     */
    private void addSticker(StickerEditorItem stickerImage) {

        int maxStickerCount = AppConfigPreference.obtain().getInt(PreferenceKeys.MAX_STICKER_COUNT, 5);
        if (editableStickerList != null) {
            if (editableStickerList.size() >= maxStickerCount) {
                final String formatExpression = StringFormatter.create(self, R.string.text_for_max_sticker_warning_dialog)
                        .put(maxStickerCount, "max_count").build().toString();
                DialogHelper.showText(self, formatExpression);
                return;
            }

            for (StickerEditorItem item : editableStickerList) {
                item.setActive(false);
            }
        }

        // If the sticker bitmaps cannot be loaded, a toast is shown and the sticker is not placed.
        if (!stickerImage.loadBitmaps(getResources())) {
            ToastUtils.showResourceToast(R.string.error_message_for_unknown_error);
            return;
        }

        stickerImage.transformMatrix.reset();
        // Centres the new sticker in the editor: a 1080x1920 editor gives a translation of (540,
        // 960).
        stickerImage.translationX = StickerView.getEditorWidth() / 2;
        stickerImage.translationY = StickerView.getEditorHeight() / 2;
        // This may still be null before the first layout; the layout listener later sets the bound
        // on each item in the working list.
        stickerImage.editorImageBound = editorImageRect;
        stickerEditor.setCurrentSelectedSticker(stickerImage);
        stickerEditor.invalidate();
        stickerImage.startScaleAnimation();
    }

    /**
     * Compares the working list with the originals by position through equalsState, so a changed
     * count, a changed state or a different order each count as an edit. A null working list, as
     * after save, counts as unedited.
     */
    private boolean isStickerEdited() {
        if (editableStickerList == null) return false;
        if (editedImageData.stickers.size() != editableStickerList.size()) return true;
        for (int i = 0; i < editedImageData.stickers.size(); i++) {
            if (!editedImageData.stickers.get(i).equalsState(editableStickerList.get(i))) return true;
        }

        return false;
    }

    /**
     * SELECT_STICKER shows the picker and locks the editor; BOX_DRAG hides the picker and lets
     * stickers be dragged.
     */
    public enum Mode {
        SELECT_STICKER, BOX_DRAG,
    }

    Mode mode = Mode.BOX_DRAG;

    private void setMode(Mode mode) {
        this.mode = mode;
        switch (mode) {
            case SELECT_STICKER:
                emoticonLayout.setVisibility(View.VISIBLE);
                stickerEditor.setEditable(false);
                break;
            case BOX_DRAG:
                emoticonLayout.setVisibility(View.GONE);
                stickerEditor.setEditable(true);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for a null item. An item without details or resources gives an empty grid.
     * Otherwise the StickerInfo list cached on the item's details is rebuilt whenever its size
     * differs from resourceCount.
     */
    private void updateStickerList(Item selectedItem) {
        if (selectedItem == null) return;
        EntityData entityData = selectedItem.getDetails();
        List<StickerInfo> stickers;
        if (entityData == null || entityData.resourceCount <= 0) {
            stickers = Collections.emptyList();
        } else {
            // sticker infos are built once from the item's path prefix and cached on the item
            if (entityData.stickerInfos == null) {
                entityData.stickerInfos = new ArrayList<>(entityData.resourceCount);
            }
            if (entityData.stickerInfos.size() != entityData.resourceCount) {
                entityData.stickerInfos.clear();
                // Every asset path for this item starts from the download root formatted with its
                // itemId.
                String pathPrefix = String.format(DownloadManager2.ASSET_ROOT_PATH_FORMAT, selectedItem.itemId);
                // The "##" marker becomes "%02d", so the one-based index is written as two digits:
                // index 0 gives ".thum_001.png" and index 11 gives ".thum_012.png". Locale.US
                // keeps the digits ASCII.
                String thumbnailFormat = (pathPrefix + ".thum_0##.png").replaceAll("##", "%02d");
                String emoticonFormat = (pathPrefix + ".emot_0##.png").replaceAll("##", "%02d");
                for (int index = 0; index < entityData.resourceCount; index++) {
                    StickerInfo.StickerType type = StickerInfo.StickerType.getTypeForName(entityData.resourceType);
                    String thumbnailPath = String.format(Locale.US, thumbnailFormat, index + 1);
                    String emoticonPath = String.format(Locale.US, emoticonFormat, index + 1);
                    // The URL host comes from a system property with a built-in fallback. A path
                    // that already starts with "dw/" is appended as it is, and any other path gets
                    // "dw/" inserted first.
                    String host = System.getProperty("story.item.file_url", "http://sticker-cdn.example/");
                    String thumbnailUrl = !StringUtils.isEmpty(thumbnailPath)
                            ? thumbnailPath.startsWith("dw/") ? host.concat(thumbnailPath)
                            : host.concat("dw/").concat(thumbnailPath) : null;
                    String emoticonUrl = !StringUtils.isEmpty(emoticonPath)
                            ? emoticonPath.startsWith("dw/") ? host.concat(emoticonPath)
                            : host.concat("dw/").concat(emoticonPath) : null;
                    if (!StringUtils.isEmpty(null)) {
                        throw null;
                    }
                    // The emoticon file path is kept alongside the two URLs.
                    entityData.stickerInfos.add(new StickerInfo(type, selectedItem.itemId, index, thumbnailUrl,
                            emoticonUrl, null, emoticonPath));
                }
            }
            stickers = entityData.stickerInfos;
        }
        stickerAdapter.stickers = stickers;
        stickerAdapter.notifyDataSetChanged();
    }

    /**
     * The last tab is the store entry, so a count of one or less means no sticker sets are
     * installed and the empty view replaces the grid.
     */
    public void checkDataEmptyAndSetVisible() {
        if (stickerTabAdapter.getCount() <= 1) {
            emptyView.setVisibility(View.VISIBLE);
            emoticonGrid.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            emoticonGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the adapter a new list holding the repository's current items.
     */
    public void loadSticker() {
        stickerTabAdapter.setItems(new ArrayList<Item>(ItemRepository.InstanceHolder.INSTANCE.getItems()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the store request code is handled, and the result code and data are ignored;
        // returning from the store refreshes the tabs and the empty state.
        switch (requestCode) {
            case REQU_CODE_SETTING:
                loadSticker();
                checkDataEmptyAndSetVisible();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sticker_editor_layout);
        // With no registered state, or no original bitmap, there is nothing to edit and the screen
        // closes at once.
        ImageEditState globalData = (ImageEditState) ObjectRegistry.take(getIntent().getStringExtra("globalKeyEditedImageData"));
        if (globalData == null) {
            finish();
            return;
        }
        editedImageData = globalData.stickers;
        if (globalData.originalBitmap == null) {
            finish();
            return;
        }

        // copy sticker data
        for (StickerEditorItem stickerImage : editedImageData.stickers) {
            // The working lists hold new StickerEditorItem objects built from the originals, so
            // the originals stay as they were until save replaces them.
            StickerEditorItem item = new StickerEditorItem(stickerImage);
            editableStickerList.add(item);
        }

        for (StickerEditorItem stickerImage : editedImageData.deletedStickers) {
            StickerEditorItem item = new StickerEditorItem(stickerImage);
            nonEditableStickerList.add(item);
        }

        preview = (ImageView) findViewById(R.id.preview);
        stickerEditor = (StickerView) findViewById(R.id.sticker_editor);
        textStickerEditor = (StickerView) findViewById(R.id.text_sticker_editor);
        emoticonLayout = findViewById(R.id.emoticon_layout);
        emoticonGrid = (GridView) findViewById(R.id.emoticon_grid);
        tabHorizontalListView = (HorizontalListView2) findViewById(R.id.bottom_layout);
        emptyView = (ViewGroup) findViewById(R.id.empty_view);

        llHandle = findViewById(R.id.ll_handle);

        // The handle reopens the sticker picker.
        llHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(Mode.SELECT_STICKER);
            }
        });

        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits need confirmation before they are thrown away. The cancel action is null,
                // so declining leaves the screen open.
                if (isStickerEdited()) {
                    DialogUtilsKt.showConfirmDialog(StickerEditorActivity.this, 0, R.string.text_for_edit_stop_warning_dialog, new Runnable() {
                        @Override
                        public void run() {
                            editableStickerList.clear();
                            finish();
                        }
                    }, null);
                } else {
                    if (editableStickerList != null) {
                        editableStickerList.clear();
                    }
                    finish();
                }
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared list's contents are replaced in place rather than swapped for a new
                // list, so the StickerLists object taken from the registry carries the result.
                // Setting the field to null then makes isStickerEdited report no edits.
                if (editableStickerList != null) {
                    ArrayList<StickerEditorItem> stickers = editedImageData.stickers;
                    stickers.clear();
                    for (StickerEditorItem item : editableStickerList) {
                        stickers.add(item);
                    }

                    editableStickerList = null;
                }
                finish();
            }
        });

        emoticonGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches to drag mode even when addSticker refused the sticker.
                addSticker(position);
                setMode(Mode.BOX_DRAG);
            }
        });

        stickerEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the editor while the picker is open closes the picker; in drag mode it
                // does nothing.
                switch (mode) {
                    case SELECT_STICKER:
                        setMode(Mode.BOX_DRAG);
                        break;
                    default:
                        break;
                }
            }
        });

        // The screen size bounds the decoded preview.
        int screenWidth = Hardware.INSTANCE.getScreenWidth();
        int screenHeight = Hardware.INSTANCE.getScreenHeight();

        // Crop runs first and the filter is applied to the cropped result, because
        // MultiTransformation applies its transformations in the order given.
        MultiTransformation transformation = new MultiTransformation<>(
                new CropTransformation(globalData.cropRect, globalData.filterIndex),
                new FilterTransformation(globalData.filterId, globalData.zoom));

        ImageLoader.getRequestManager(StickerEditorActivity.this)
                .as(Drawable.class)
                .load(globalData.sourceUri)
                .apply(ImageOptions.argbSizedOptions(screenWidth, screenHeight))
                .downsample(DownsampleStrategy.FIT_CENTER) // the photo editor's fit, on which the crop rect was measured
                .transform(transformation)
                .into(preview);

        // Both views take the lists by reference, so items placed or removed through the views are
        // the ones that save and discard act on.
        stickerEditor.stickers = editableStickerList;
        stickerEditor.setEditable(true);
        stickerEditor.reloadResources();
        stickerEditor.invalidate();

        textStickerEditor.stickers = nonEditableStickerList;
        textStickerEditor.setEditable(false);
        textStickerEditor.reloadResources();
        textStickerEditor.invalidate();

        stickerAdapter = new StickerAdapter();
        // The grid starts empty with no selection until updateStickerList fills it.
        stickerAdapter.selectedPosition = -1;
        stickerAdapter.context = this;
        stickerAdapter.stickers = new LinkedList<StickerInfo>();
        emoticonGrid.setAdapter(stickerAdapter);

        // The last chosen sticker set, which is null when none has been stored.
        String selectedTabId = CachedPreferences.getInstance(RensaRioPreference.class).getString("selected_sticker_tab", null);

        stickerTabAdapter = new StickerSetAdapter(this, new ArrayList<Item>(ItemRepository.InstanceHolder.INSTANCE.getItems()), selectedTabId, new StickerSetAdapter.StickerSetListener() {
            @Override
            public void onNeedChangeTab(int position) {
                // Runs 10 ms later. An empty tab list shows the empty state and resets the strip;
                // otherwise the grid is refilled for the selected set.
                emoticonGrid.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (stickerTabAdapter.items == null || stickerTabAdapter.items.size() == 0) {
                            checkDataEmptyAndSetVisible();
                            tabHorizontalListView.reset();
                            stickerTabAdapter.notifyDataSetChanged();
                        } else {
                            checkDataEmptyAndSetVisible();
                            updateStickerList(stickerTabAdapter.getSelectedItem());
                        }
                    }
                }, 10);

            }

            @Override
            public void onTabItemClick(int position, Item item) {
                // Every tab but the last selects a sticker set, and the last one opens the store
                // for a result. An id not found by selectIndexById leaves selectedIndex at -1 and
                // selectedId empty. The clicked id is stored either way.
                if (position < stickerTabAdapter.getCount() - 1) {
                    stickerTabAdapter.selectIndexById(item.itemId);
                    if (stickerTabAdapter.selectedIndex > -1) {
                        stickerTabAdapter.selectedId = item.itemId;
                    } else {
                        stickerTabAdapter.selectedId = "";
                    }
                    updateStickerList(stickerTabAdapter.getSelectedItem());
                    CachedPreferences.getInstance(RensaRioPreference.class).putString("selected_sticker_tab", item.itemId);
                } else {
                    startActivityForResult(new Intent(StickerEditorActivity.this, StoreMainActivity.class), REQU_CODE_SETTING);
                }
            }
        });
        tabHorizontalListView.setAdapter(stickerTabAdapter);
        tabHorizontalListView.setSelected(true);
        // The grid is filled for the restored tab, and the screen opens with the picker showing.
        updateStickerList(stickerTabAdapter.getSelectedItem());
        checkDataEmptyAndSetVisible();
        setMode(Mode.SELECT_STICKER);
        preview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layouts before the image arrives are skipped, and the listener stays registered
                // until a drawable exists.
                if (preview.getDrawable() == null) return;
                Matrix matrix = preview.getImageMatrix();
                RectF imageRect = new RectF();

                // Maps the drawable bounds through the preview's image matrix to get the photo's
                // on-screen rectangle. A 1000x500 drawable scaled by 1.08 and shifted down 690
                // gives (0, 690, 1080, 1230), which becomes the bound of every sticker in both
                // lists.
                matrix.mapRect(imageRect, new RectF(preview.getDrawable().getBounds()));
                StickerEditorActivity.this.editorImageRect = imageRect;
                for (StickerEditorItem item : editableStickerList) {
                    item.editorImageBound = editorImageRect;
                }
                for (StickerEditorItem item : nonEditableStickerList) {
                    item.editorImageBound = editorImageRect;
                }
                preview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHandleBackPressed() {
        // Back first closes an open picker. Edits then need confirmation, and a confirmed exit
        // clears the working list and sets it to null before finishing.
        if (mode == Mode.SELECT_STICKER) {
            setMode(Mode.BOX_DRAG);
            return;
        }
        if (isStickerEdited()) {
            DialogUtilsKt.showConfirmDialog(this, 0, R.string.text_for_edit_stop_warning_dialog, new Runnable() {
                @Override
                public void run() {
                    if (editableStickerList != null) {
                        editableStickerList.clear();
                        editableStickerList = null;
                    }
                    finish();
                }
            }, null);

        } else {
            editableStickerList.clear();
            super.onHandleBackPressed();
        }
    }

}
