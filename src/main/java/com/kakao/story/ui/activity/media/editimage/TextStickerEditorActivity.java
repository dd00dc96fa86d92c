/*
 * Lets the user place and re-edit text stickers over a preview of an edited photo. onCreate takes
 * an ImageEditState from ObjectRegistry. It copies that state's stickers into a read-only layer
 * and its deletedStickers into an editable layer, over a cropped and filtered preview. The screen
 * switches between EDIT_TEXT, where typed text in a chosen color is committed by addTextSticker as
 * a rendered PNG sticker, and BOX_DRAG, where editable stickers can be moved or tapped to re-edit.
 * editableStickerList is the same list object as textStickerEditor.stickers, so changes made
 * through the view are what save_and_back writes back into deletedStickers; cancel and back
 * discard the copies.
 */
package com.kakao.story.ui.activity.media.editimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.finger_draw.ColorPaletteAdapter;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.FileBitmapSource;
import com.kakao.story.ui.widget.StickerEditorItem;
import com.kakao.story.ui.widget.StickerView;
import com.kakao.story.ui.widget.TextBoxParcel;
import com.kakao.story.util.BitmapFileUtils;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.ViewUtils;

import java.util.ArrayList;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import app.glide.transform.CropTransformation;
import app.glide.transform.FilterTransformation;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import bitmap.BitmapUtilsKt;
import bitmap.ImageEditState;
import bitmap.StickerLists;

import app.common.PreferenceKeys;

import util.DensityUtil;
import util.KeyboardVisibilityDetector;

@PageCodeTag(LogPageType.PhotoTextEdit)
public class TextStickerEditorActivity extends StoryBaseFragmentActivity {

    /**
     * Package-private so the color listener can read its colors array when a swatch is picked.
     */
    ColorPaletteAdapter colorSetAdapter;
    /**
     * StickerLists taken from the registry state; its deletedStickers list is both the baseline
     * for isStickerEdited and the list that save_and_back overwrites.
     */
    private StickerLists editedImageData;
    /**
     * On-screen rectangle of the drawn preview image, set once by the global layout listener in
     * onCreate; it stays null until the preview has a drawable.
     */
    private RectF editorImageRect;
    private EditText etEdit;
    private View keyboardShrinkLayout;
    private RecyclerView rvTextColors;
    private View vShadow;

    private StickerView stickerEditor;
    private StickerView textStickerEditor;

    private ImageView preview;
    
    /**
     * Upper limit on editable text stickers, checked only when entering EDIT_TEXT.
     */
    private final int MAX_COUNT;
    /**
     * Copies of the state's stickers, shown by stickerEditor and never edited here.
     */
    private ArrayList<StickerEditorItem> nonEditableStickerList = new ArrayList();
    /**
     * Shared with textStickerEditor.stickers, so removals in toModifyMode and additions through
     * the view land here; set to null after saving or after discarding via back, which is why
     * later code checks for null.
     */
    private ArrayList<StickerEditorItem> editableStickerList = new ArrayList();
    /**
     * -1 is the ARGB int for opaque white, the same value the palette listener falls back to.
     */
    private int fontColor = -1;
    /**
     * Sticker taken out of the list for re-editing; addTextSticker uses its transform for the
     * replacement, and back in EDIT_TEXT puts it back unchanged.
     */
    private StickerEditorItem editingBox;

    /**
     * Result of addTextSticker: ADDED when text was queued as a sticker, NO_ADDED_NO_EDITABLE_ITEM
     * when nothing was typed and no editable sticker exists, NONE when nothing was typed but
     * editable stickers exist.
     */
    public enum AddTextResult {
        ADDED,
        NO_ADDED_NO_EDITABLE_ITEM,
        NONE;
    }

    {
        // Instance initializer, so the limit is read from app config once per activity instance,
        // defaulting to 5.
        MAX_COUNT = AppConfigPreference.obtain().getInt(PreferenceKeys.TEXT_STICKER_MAX_COUNT, 5);
    }

    /**
     * EDIT_TEXT shows the input field and palette with box editing off; BOX_DRAG hides them and
     * lets stickers be moved.
     */
    public enum Mode {
        EDIT_TEXT, BOX_DRAG
    }

    /**
     * Starts as BOX_DRAG through the instance initializer at the end of the class, then onCreate
     * picks the real starting mode.
     */
    Mode mode;

    /**
     * Deactivates every existing editable sticker so only the new one is selected, then hands the
     * sticker to textStickerEditor.
     */
    private void addSticker(StickerEditorItem sticker) {
        AppConfigPreference.obtain().getInt(PreferenceKeys.TEXT_STICKER_MAX_COUNT, 5);
        if (this.editableStickerList != null) {
            for (StickerEditorItem item : editableStickerList) {
                item.setActive(false);
            }
        }
        // If the sticker's bitmaps cannot be loaded, an error toast is shown and the sticker is
        // not added to the editor.
        if (!sticker.loadBitmaps(getResources())) {
            ToastUtils.showResourceToast(R.string.error_message_for_unknown_error);
            return;
        }
        // Ties the sticker to the preview image rectangle; this is null if the layout listener has
        // not run yet.
        sticker.editorImageBound = editorImageRect;
        textStickerEditor.setCurrentSelectedSticker(sticker);
        textStickerEditor.invalidate();
    }

    /**
     * Trimmed text decides the outcome: non-empty text is rendered and added on a 10 ms delay, so
     * ADDED is returned before the sticker exists and callers switch mode right away.
     */
    private AddTextResult addTextSticker() {
        String text = etEdit.getText().toString()
                .trim();
        if (text.length() > 0) {
            // Moves the cursor to the start of the field before the delayed capture.
            etEdit.setSelection(0);
            etEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Render the text field into a png file and add it as a sticker
                    etEdit.buildDrawingCache();
                    // Copies the field's drawing cache so the sticker bitmap is independent of the
                    // view, then saves it as a temporary PNG whose path, label and current text
                    // color feed FileBitmapSource.
                    Bitmap bm = Bitmap.createBitmap(etEdit.getDrawingCache());
                    Resources resources = BitmapUtilsKt.resources;
                    final String path = TempFileManager.createTempFileWithExtension("png").getAbsolutePath();
                    BitmapFileUtils.saveBitmap(bm, path, true);
                    StickerEditorItem sticker = new StickerEditorItem(new FileBitmapSource(path, text, etEdit.getCurrentTextColor()));
                    // When re-editing, the new sticker takes the old box's rotation, scale,
                    // translation and bound so it replaces it in place; the text and color set on
                    // the field here are cleared again by setText("") below.
                    if (editingBox != null) {
                        TextBoxParcel parcel = (TextBoxParcel) editingBox.toParcel();
                        sticker.rotation = parcel.rotate;
                        sticker.scaleX = parcel.scaleX;
                        sticker.scaleY = parcel.scaleY;
                        sticker.translationX = parcel.dx;
                        sticker.translationY = parcel.dy;
                        sticker.editorImageBound = parcel.editorImageBound;
                        etEdit.setText(parcel.text);
                        setTextColor(parcel.color);
                    } else {
                        // A brand-new sticker gets an identity matrix and is centred with integer
                        // division: in a 1081x1920 editor it is placed at 540, 960.
                        int x = textStickerEditor.getEditorWidth();
                        int y = textStickerEditor.getEditorHeight();
                        sticker.transformMatrix.reset();
                        sticker.translationX = x / 2;
                        sticker.translationY = y / 2;
                    }
                    TextStickerEditorActivity.this.addSticker(sticker);
                    // After adding, the text field is emptied and editingBox cleared, so the next
                    // commit creates a fresh centred sticker.
                    sticker.startScaleAnimation();
                    etEdit.setText("");
                    editingBox = null;
                }
            }, 10);

            return AddTextResult.ADDED;
        }
        // Empty input adds nothing; the result only tells whether any editable sticker remains.
        if (this.editableStickerList.isEmpty()) {
            return AddTextResult.NO_ADDED_NO_EDITABLE_ITEM;
        }
        return AddTextResult.NONE;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etEdit.getWindowToken(), 0);
    }

    /**
     * Compares the editable copies with the state's original deletedStickers list, in the same
     * order. For example, two originals and one left after a removal gives sizes 2 and 1, so true;
     * the same two stickers in swapped order fail equalsState by index, so also true.
     */
    private boolean isStickerEdited() {
        if (this.editableStickerList == null) {
            return false;
        }
        if (editedImageData.deletedStickers.size() != this.editableStickerList.size()) {
            return true;
        }

        for (int i = 0; i < editedImageData.deletedStickers.size(); ++i) {
            if (!editedImageData.deletedStickers.get(i).equalsState(editableStickerList.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Switches the views between typing and dragging.
     */
    private void setMode(Mode mode) {
        this.mode = mode;
        switch (mode) {
            case EDIT_TEXT:
                // The mode field is already set when this limit check runs. With MAX_COUNT 5 and
                // five editable stickers, a warning dialog is shown and the views are left as they
                // were.
                if (this.editableStickerList != null && this.editableStickerList.size() >= MAX_COUNT) {
                    DialogHelper.showMessage(self, R.string.warning_text_sticker_over_max);
                    return;
                }
                etEdit.setVisibility(View.VISIBLE);
                rvTextColors.setVisibility(View.VISIBLE);
                // Box editing is switched off while typing so touches on stickers are not handled
                // as drags.
                textStickerEditor.setEditable(false);
                etEdit.requestFocus();
                showKeyboard();
                // The shadow view dims the picture during input and is fully transparent while
                // dragging.
                vShadow.setAlpha(0.4f);
                findViewById(R.id.custom_actionbar_for_input_mode).setVisibility(View.VISIBLE);
                break;
            case BOX_DRAG:
                etEdit.setVisibility(View.GONE);
                rvTextColors.setVisibility(View.GONE);
                textStickerEditor.setEditable(true);
                hideKeyboard();
                vShadow.setAlpha(0);
                findViewById(R.id.custom_actionbar_for_input_mode).setVisibility(View.GONE);
                break;
        }
    }

    private void setTextColor(int color) {
        etEdit.setTextColor(color);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Pulls the tapped sticker out of the shared list so it disappears while its text is edited.
     * The label and the source's position field fill the field and the selected color; a content
     * that is not a FileBitmapSource gives empty text and color 0.
     */
    private void toModifyMode(StickerEditorItem sticker) {
        editingBox = sticker;
        textStickerEditor.stickers.remove(editingBox);
        textStickerEditor.invalidate();
        setMode(Mode.EDIT_TEXT);
        etEdit.setText(editingBox.content instanceof FileBitmapSource?((FileBitmapSource) editingBox.content).label : "");
        etEdit.setSelection(editingBox.content instanceof FileBitmapSource?((FileBitmapSource) editingBox.content).label.length() : 0);
        int color = editingBox.content instanceof FileBitmapSource?((FileBitmapSource) editingBox.content).position : 0;
        setTextColor(color);
        colorSetAdapter.setSelectedColor(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Fullscreen flag is set before setContentView so the layout is laid out without the
        // status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.text_sticker_editor_layout);

        // The intent carries only a registry key; if no state is registered under it, or the state
        // has no original bitmap, the activity finishes without showing anything.
        ImageEditState state = (ImageEditState) ObjectRegistry.take(getIntent().getStringExtra("globalKeyEditedImageData"));
        if (state == null) {
            finish();
            return;
        }

        this.editedImageData = state.stickers;

        if(state.originalBitmap == null){
            finish();
            return;
        }
        
        // Each sticker is copied with the copy constructor, so discarding changes leaves the
        // state's own lists untouched.
        for (StickerEditorItem sticker : this.editedImageData.stickers) {
            sticker = new StickerEditorItem(sticker);
            nonEditableStickerList.add(sticker);
        }

        for (StickerEditorItem sticker : this.editedImageData.deletedStickers) {
            sticker = new StickerEditorItem(sticker);
            this.editableStickerList.add(sticker);
        }

        preview = (ImageView) findViewById(R.id.preview);
        stickerEditor = (StickerView) findViewById(R.id.sticker_editor);
        textStickerEditor = (StickerView) findViewById(R.id.text_sticker_editor);
        etEdit = (EditText) findViewById(R.id.edit_bar);
        rvTextColors = (RecyclerView) findViewById(R.id.rv_text_colors);
        vShadow = findViewById(R.id.v_shadow);
        // Palette is a horizontal row with 15 dp spacing between swatches.
        rvTextColors.addItemDecoration(ViewUtils.createItemDecoration(DensityUtil.dpToPx(15.0f)));
        rvTextColors.setLayoutManager(new LinearLayoutManager(TextStickerEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        final int[] colorArray = getResources().getIntArray(R.array.FingerDrawingBgColors);
        colorSetAdapter = new ColorPaletteAdapter(TextStickerEditorActivity.this, colorArray, R.layout.textsticker_circle_color_item_layout, //
                new ColorPaletteAdapter.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int position) {
                        // A valid position picks from the adapter's colors, a negative one falls
                        // back to white; the chosen color is applied to the field right away.
                        fontColor = position >= 0 && colorSetAdapter.colors.length >= position ? colorSetAdapter.colors[position] : Color.WHITE;
                        etEdit.setTextColor(fontColor);
                        colorSetAdapter.notifyDataSetChanged();
                    }
                });
        rvTextColors.setAdapter(colorSetAdapter);
        // The initial selection matches fontColor, which starts as white.
        colorSetAdapter.setSelectedColor(fontColor);

        keyboardShrinkLayout = findViewById(R.id.keyboard_shrink_layout);

        // Tapping a text box re-edits it, and tapping outside any box opens text input.
        textStickerEditor.setListener(new StickerView.StickerListener() {
            @Override
            public void onClickBox(StickerEditorItem sticker) {
                toModifyMode(sticker);
            }

            @Override
            public void onClickOuter() {
                setMode(Mode.EDIT_TEXT);
            }
        });

        // Leaves input mode without creating a sticker by clearing the field first.
        findViewById(R.id.close_input_mode).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etEdit.setText(null);
                setMode(Mode.BOX_DRAG);
            }
        });

        // Only NO_ADDED_NO_EDITABLE_ITEM keeps input mode open, i.e. when nothing was typed and
        // there is no text sticker at all.
        findViewById(R.id.save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTextResult result = addTextSticker();
                switch(result){
                    case ADDED:
                    case NONE:
                        setMode(Mode.BOX_DRAG);
                        break;
                }
            }
        });

        findViewById(R.id.ll_handle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(Mode.EDIT_TEXT);
            }
        });

        // With changes, the list is cleared and the activity finishes only after the user
        // confirms; without changes it finishes at once. The state's list is untouched either way
        // because it was never written.
        findViewById(R.id.cancel_and_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStickerEdited()) {
                    DialogUtilsKt.showConfirmDialog(
                            TextStickerEditorActivity.this,
                            0,
                            R.string.text_for_edit_stop_warning_dialog,
                            new Runnable() {
                                @Override
                                public void run() {
                                    TextStickerEditorActivity.this.editableStickerList.clear();
                                    finish();
                                }
                            },
                            null
                    );
                } else {
                    if (TextStickerEditorActivity.this.editableStickerList != null) {
                        TextStickerEditorActivity.this.editableStickerList.clear();
                    }
                    finish();
                }
            }
        });

        // Empties and refills the state's deletedStickers in place, so anything holding that list
        // sees the current text stickers, including new ones; then the field is set to null and
        // the activity finishes.
        findViewById(R.id.save_and_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<StickerEditorItem> textStickers = editedImageData.deletedStickers;
                textStickers.clear();
                for (StickerEditorItem sticker : editableStickerList) {
                    textStickers.add(sticker);
                }
                editableStickerList = null;
                finish();
            }
        });

        // A tap on the editor while typing commits the text and returns to dragging; in BOX_DRAG
        // the tap does nothing here.
        textStickerEditor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mode) {
                    case EDIT_TEXT:
                        addTextSticker();
                        setMode(Mode.BOX_DRAG);
                        break;
                }
            }
        });
        // Screen size bounds the decoded preview size.
        int screenWidth = Hardware.INSTANCE
                .getScreenWidth();
        int screenHeight = Hardware.INSTANCE
                .getScreenHeight();

        // The preview shows the source image with the state's crop and filter applied, fitted to
        // the screen as the photo editor's picture is, on which the crop rect was measured.
        ImageLoader.INSTANCE.getRequestManager(this).as(Drawable.class).load(state.sourceUri)
                .apply(ImageOptions.argbSizedOptions(screenWidth, screenHeight))
                .downsample(DownsampleStrategy.FIT_CENTER)
                .transform(new MultiTransformation<Bitmap>(new CropTransformation(state.cropRect, state.filterIndex),
                        new FilterTransformation(state.filterId, state.zoom)))
                .into(preview);

        //이미 추가된 스티커가 Non-Editable한 상태로 나타나야함.
        stickerEditor.stickers = nonEditableStickerList;
        // The already-placed layer is drawn only; its stickers cannot be selected or moved.
        stickerEditor.setEditable(false);
        stickerEditor.reloadResources();
        stickerEditor.invalidate();

        //시작 텍스트 박스 설정.
        textStickerEditor.stickers = editableStickerList;
        // The text layer stays editable so its boxes can be dragged and tapped.
        textStickerEditor.setEditable(true);
        textStickerEditor.reloadResources();
        textStickerEditor.invalidate();

        etEdit.addTextChangedListener(new TextWatcher() {
            String previousString;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousString = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard's Done action commits the text, hides the keyboard and returns to dragging;
        // other actions are left to the default handling.
        etEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addTextSticker();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etEdit.getWindowToken(), 0);
                    setMode(Mode.BOX_DRAG);
                    return true;
                } else
                    return false;
            }
        });

        // One existing text sticker opens straight into re-editing it, several open in dragging
        // mode, and none open text input.
        if (editableStickerList != null) {
            if (editableStickerList.size() == 1) {
                toModifyMode(editableStickerList.get(0));
            } else if (editableStickerList.size() > 1) {
                setMode(Mode.BOX_DRAG);
            } else {
                setMode(Mode.EDIT_TEXT);
            }
        } else {
            setMode(Mode.EDIT_TEXT);
        }

        // The field uses a bundled font loaded from assets, and stickers are captured from this
        // rendering.
        Typeface tp = Typeface.createFromAsset(getAssets(), "font/KakaoOTFBold.otf");
        etEdit.setTypeface(tp);

        // Keyboard visibility drives the mode: showing it enters input mode, hiding it while in
        // input mode commits the text.
        new KeyboardVisibilityDetector(keyboardShrinkLayout, new KeyboardVisibilityDetector.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                setMode(Mode.EDIT_TEXT);
            }

            @Override
            public void onKeyboardHidden() {
                // Ignores hides outside input mode so the commit in addTextSticker runs once per
                // input session.
                if (mode != Mode.EDIT_TEXT) {
                    return;
                }
                addTextSticker();
                setMode(Mode.BOX_DRAG);
            }
        });
        // Waits for a layout pass in which the preview already has a drawable, then computes where
        // the image is drawn.
        preview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (preview.getDrawable() == null) {
                    return;
                }
                Matrix imageMatrix = preview.getImageMatrix();
                RectF rect = new RectF();
                // Maps the drawable's bounds through the view's image matrix; a matrix scaling by
                // 1.08 and shifting y by 690 turns bounds 0,0,1000,500 into 0,690,1080,1230.
                imageMatrix.mapRect(rect, new RectF(preview.getDrawable().getBounds()));
                editorImageRect = rect;
                for (StickerEditorItem sticker : editableStickerList) {
                    sticker.editorImageBound = editorImageRect;
                }
                // The stickers keep the bound of the sticker editor they were placed in; the
                // preview maps each from it onto this editor's image rectangle.
                stickerEditor.setImageBound(editorImageRect);
                // Removed only after a rectangle was computed, so the work runs exactly once and
                // not on passes before the image loads.
                preview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * In input mode, back cancels the current input; otherwise it leaves the screen.
     */
    @Override
    public void onHandleBackPressed() {
        if (mode == Mode.EDIT_TEXT) {
            // A box pulled out for re-editing is put back unchanged and the field cleared, so
            // nothing typed is committed.
            if (editingBox != null) {
                textStickerEditor.stickers.add(editingBox);
                textStickerEditor.invalidate();
                etEdit.setText("");
                editingBox = null;
            }
            setMode(Mode.BOX_DRAG);
        } else {
            // Leaving with changes asks for confirmation and clears and nulls the list before
            // finishing; the state's list is not written.
            if (isStickerEdited()) {
                DialogUtilsKt.showConfirmDialog(
                        TextStickerEditorActivity.this,
                        0,
                        R.string.text_for_edit_stop_warning_dialog,
                        new Runnable() {
                            @Override
                            public void run() {
                                if (TextStickerEditorActivity.this.editableStickerList != null) {
                                    TextStickerEditorActivity.this.editableStickerList.clear();
                                    TextStickerEditorActivity.this.editableStickerList = null;
                                }
                                finish();
                            }
                        },
                        null
                );
            } else {
                if (editableStickerList != null) {
                    editableStickerList.clear();
                    editableStickerList = null;
                }
                // Without changes, the list is cleared and nulled, then the base back handling
                // runs instead of finish.
                super.onHandleBackPressed();
            }
        }
    }

    {
        // This initializer runs after the MAX_COUNT one and before the constructor body, so every
        // instance starts with no box being edited and in BOX_DRAG mode.
        editingBox = null;
        this.mode = Mode.BOX_DRAG;
    }
}
