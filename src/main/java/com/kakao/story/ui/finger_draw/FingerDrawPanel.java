/*
 * Builds the finger-drawing panel: it inflates and checks the layout, wires the undo, redo, clear,
 * eraser, color and background controls to a FingerDrawView, and fills two horizontal color lists.
 * The draw view reports its undo, redo and empty state through onStateChanged. That method sets
 * which buttons are enabled, passes the state to an optional PanelListener, fades the tooltip,
 * hides the pickers and reselects the tool. The eraser seek bar maps its 0 to 100 progress to a
 * pixel width on the draw view, and a user drag also shows a size cursor at the view center.
 * selectTool keeps the selected state of the three tool buttons in step.
 */
package com.kakao.story.ui.finger_draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.z0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.datepicker.r_2;
import com.google.android.material.search.g_2;
import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.util.ViewUtils;

import app.feed.ui.BaseLayout;
import app.ui.click.ClickDispatcher2;
import binding.FingerDrawBinding;
import app.ui.binding.MultiLayoutHolder;
import app.drawing.PenCursor;
import listener.DispatchClickListener;
import inflater.Inflaters;

import util.DensityUtil;

/**
 * The main panel that inflates the entire Finger Drawing UI.
 */
public final class FingerDrawPanel extends BaseLayout<FingerDrawBinding> implements FingerDrawView.DrawStateListener, Animation.AnimationListener {
    /**
     * Pixel bounds for the eraser stroke width, read from dimension resources in the constructor;
     * setEraserSize maps seek bar progress linearly between them.
     */
    public final int minEraserSize;
    public final int maxEraserSize;

    public final FingerDrawView drawView;
    public final ImageView btnUndo;
    public final ImageView btnRedo;
    public final LinearLayout clearLayout;
    public final LinearLayout tooltipLayout;
    public final ImageView btnEraser;
    public final ImageView btnColor;
    public final ImageView btnBackground;
    public final RelativeLayout eraserLayout;
    public final RecyclerView rvColors;
    public final RecyclerView rvBgColors;
    public final ColorPaletteAdapter colorSetAdapter;
    public final ColorPickerAdapter bgColorSetAdapter;
    /**
     * Optional host callback, null-checked at every use, so the panel works before a host attaches
     * one.
     */
    public PanelListener listener;

    /**
     * Set once a tooltip fade has started, so later calls to hideTooltip do not restart the
     * animation.
     */
    public boolean hintFadingOut;

    public interface PanelListener {
        void onControlsChanged(boolean canUndo, boolean canRedo, boolean isEmpty);
        void onBgPickerRequested();
        void onDrawStarted();
        void onBackgroundBitmap(Bitmap b);
    }

    /**
     * selectTool switches on the ordinal, so the order of these constants decides which button
     * gets selected; reordering them changes that behavior.
     */
    public enum DrawTool {
        PEN,
        ERASER,
        BACKGROUND
    }

    /**
     * The steps run in order: views come from the binding first, then listeners, eraser bounds,
     * initial control state, adapters, lists and the starting tool.
     */
    public FingerDrawPanel(Context context) {
        super(context, inflateBinding(context));
        drawView = getBinding().fingerDrawView;
        btnUndo = getBinding().btnUndo;
        btnRedo = getBinding().btnRedo;
        clearLayout = getBinding().clearLayout;
        // The included tooltip's root view is the layout that is shown, faded and finally set to
        // GONE.
        tooltipLayout = (LinearLayout) getBinding().incTooltip.tooltip;
        btnEraser = getBinding().btnEraser;
        btnColor = getBinding().btnColor;
        btnBackground = getBinding().btnBackground;

        eraserLayout = getBinding().rlEraser;
        SeekBar eraserSeekbar = getBinding().eraserSeekbar;

        rvColors = getBinding().rvColors;
        rvBgColors = getBinding().rvBgColors;

        Runnable runnable = new z0_2(25, this);
        // A no-argument Handler uses the looper of the thread running the constructor, normally
        // the main thread, so the delayed runnable runs there.
        Handler handler = new Handler();

        btnUndo.setOnClickListener(new com.google.android.material.search.k_2(14, this));
        btnRedo.setOnClickListener(new r_2(15, this));
        btnEraser.setOnClickListener(new g_2(12, this));
        clearLayout.setOnClickListener(new ClickDispatcher2(context, 6, this));
        btnColor.setOnClickListener(new com.google.android.material.textfield.i_2(14, this));
        btnBackground.setOnClickListener(new DispatchClickListener(14, this));
        // Must come before the setEraserSize call below, which reads both bounds; run earlier,
        // both fields would still be 0 and the width would be 0.
        minEraserSize = context.getResources().getDimensionPixelSize(R.dimen.drawing_eraser_min_size);
        maxEraserSize = context.getResources().getDimensionPixelSize(R.dimen.drawing_eraser_max_size);
        // Registers this panel so that draw view state changes reach onStateChanged and
        // onBitmapError.
        drawView.setDrawStateChangeListener(this);

        // initialize controls
        btnUndo.setEnabled(false);
        btnRedo.setEnabled(false);
        // A new canvas has nothing to undo, redo or clear, so these start disabled until
        // onStateChanged enables them.
        clearLayout.setEnabled(false);
        // A stored counter limits the tooltip to the first three panels: stored counts 0, 1 and 2
        // pass and are saved as 1, 2 and 3; from 3 on, the tooltip is not made visible here.
        int tooltipCount = UserSettingPreference.getInstance().getInt("drawing_tooltip_count", 0);
        if (tooltipCount < 3) {
            UserSettingPreference.getInstance().putInt("drawing_tooltip_count", tooltipCount + 1);
            tooltipLayout.setVisibility(View.VISIBLE);
            // Hands the runnable built above to the handler, to run 3000 ms from now.
            handler.postDelayed(runnable, 3000);
        }
        eraserSeekbar.setMax(100);
        eraserSeekbar.setProgress(50);
        // The seek bar listener is attached further down, so the starting width is applied
        // directly; fromUser false sets the width without showing the center cursor.
        setEraserSize(50, false);

        // create pen color adapter
        int[] penColors = context.getResources().getIntArray(R.array.FingerDrawingPenColors);
        // The position indexes the pen palette directly, and a negative position falls back to -1,
        // which is opaque white as an ARGB int. After the pen color is set, the whole list is
        // rebound.
        ColorPaletteAdapter.OnColorSelectedListener penColorListener = new ColorPaletteAdapter.OnColorSelectedListener() {
            @Override
            public final void onColorSelected(int position) {
                ColorPaletteAdapter adapter = FingerDrawPanel.this.colorSetAdapter;
                int color = -1;
                if (position >= 0 && adapter.colors.length >= position) {
                    color = adapter.colors[position];
                }
                drawView.setPenColor(color);
                RecyclerView.Adapter rvAdapter = FingerDrawPanel.this.colorSetAdapter;
                rvAdapter.notifyDataSetChanged();
            }
        };
        colorSetAdapter = new ColorPaletteAdapter(context, penColors, R.layout.circle_color_item_layout, penColorListener);

        // create bg color adapter
        int[] bgColors = context.getResources().getIntArray(R.array.FingerDrawingBgColors);
        // Position 0 is a picker entry that only asks the host via onBgPickerRequested; it neither
        // changes the background nor rebinds the list. Later positions are shifted by one into the
        // color array, so position 3 reads colors[2].
        ColorPickerAdapter.OnColorSelectedListener bgColorListener = new ColorPickerAdapter.OnColorSelectedListener() {
            @Override
            public final void onColorSelected(int position) {
                ColorPickerAdapter adapter;
                if (position == 0) {
                    PanelListener listener = FingerDrawPanel.this.listener;
                    if (listener != null) listener.onBgPickerRequested();
                } else {
                    adapter = FingerDrawPanel.this.bgColorSetAdapter;
                    int color = -1;
                    if (position >= 1 && adapter.colors.length >= position) {
                        color = adapter.colors[position - 1];
                    }
                    drawView.setBGColor(color);
                    RecyclerView.Adapter rvAdapter = FingerDrawPanel.this.bgColorSetAdapter;
                    rvAdapter.notifyDataSetChanged();
                }
            }
        };
        bgColorSetAdapter = new ColorPickerAdapter(context, bgColors, bgColorListener);

        // define pen rv
        rvColors.addItemDecoration(ViewUtils.createSpacingDecoration(DensityUtil.dpToPx(8.5f)));
        rvColors.getContext();
        rvColors.setLayoutManager(new LinearLayoutManager(rvColors.getContext(), 0, false));
        ColorPaletteAdapter penAdapter = colorSetAdapter;
        rvColors.setAdapter(penAdapter);
        // define bg color rv
        rvBgColors.addItemDecoration(ViewUtils.createSpacingDecoration(DensityUtil.dpToPx(8.5f)));
        rvBgColors.getContext();
        rvBgColors.setLayoutManager(new LinearLayoutManager(rvBgColors.getContext(), 0, false));
        ColorPickerAdapter bgAdapter = bgColorSetAdapter;
        rvBgColors.setAdapter(bgAdapter);

        // set listeners
        eraserSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setEraserSize(progress, fromUser);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The panel starts with the pen (color) button selected.
        selectTool(DrawTool.PEN);
    }

    /**
     * Inflates the layout and binds its views, failing if a required view is missing.
     */
    private static FingerDrawBinding inflateBinding(Context context) {
        View view = Inflaters.from("context", context, context, "from(...)")
                .inflate(R.layout.finger_draw_layout, null, false);
        // id always holds the ID about to be looked up, so when a lookup fails the final throw
        // names that exact view. For example, a missing btn_color leaves id at R.id.btn_color.
        int id = R.id.bottom_layout;
        if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.bottom_layout) != null) {
            id = R.id.btn_background;
            ImageView btnBackground = ViewBindings.findChildViewById(view, R.id.btn_background);
            if (btnBackground != null) {
                id = R.id.btn_color;
                ImageView btnColor = ViewBindings.findChildViewById(view, R.id.btn_color);
                if (btnColor != null) {
                    id = R.id.btn_eraser;
                    ImageView btnEraser = ViewBindings.findChildViewById(view, R.id.btn_eraser);
                    if (btnEraser != null) {
                        id = R.id.btn_redo;
                        ImageView btnRedo = ViewBindings.findChildViewById(view, R.id.btn_redo);
                        if (btnRedo != null) {
                            id = R.id.btn_undo;
                            ImageView btnUndo = ViewBindings.findChildViewById(view, R.id.btn_undo);
                            if (btnUndo != null) {
                                id = R.id.clear_layout;
                                LinearLayout clearLayout = ViewBindings.findChildViewById(view, R.id.clear_layout);
                                if (clearLayout != null) {
                                    id = R.id.eraser_seekbar;
                                    SeekBar eraserSeekbar = ViewBindings.findChildViewById(view, R.id.eraser_seekbar);
                                    if (eraserSeekbar != null) {
                                        id = R.id.finger_draw_view;
                                        FingerDrawView fingerDrawView = ViewBindings.findChildViewById(view, R.id.finger_draw_view);
                                        if (fingerDrawView != null) {
                                            id = R.id.incTooltip;
                                            View incTooltip = ViewBindings.findChildViewById(view, R.id.incTooltip);
                                            if (incTooltip != null) {
                                                // The tooltip icon is checked inside the included
                                                // view and throws with its own resource name,
                                                // because id still holds incTooltip at this point.
                                                ImageView tooltipIcon = ViewBindings.findChildViewById(incTooltip, R.id.tooltip_icon);
                                                if (tooltipIcon == null) {
                                                    throw new NullPointerException("Missing required view with ID: "
                                                            .concat(incTooltip.getResources().getResourceName(R.id.tooltip_icon)));
                                                }
                                                LinearLayout tooltip = (LinearLayout) incTooltip;
                                                // The include's root is passed as both the container
                                                // and the tooltip view of the holder.
                                                MultiLayoutHolder tooltipBinding = new MultiLayoutHolder(tooltip, tooltipIcon, tooltip, 2);
                                                id = R.id.rl_eraser;
                                                RelativeLayout rlEraser = ViewBindings.findChildViewById(view, R.id.rl_eraser);
                                                if (rlEraser != null) {
                                                    id = R.id.rv_bg_colors;
                                                    RecyclerView rvBgColors = ViewBindings.findChildViewById(view, R.id.rv_bg_colors);
                                                    if (rvBgColors != null) {
                                                        id = R.id.rv_colors;
                                                        RecyclerView rvColors = ViewBindings.findChildViewById(view, R.id.rv_colors);
                                                        if (rvColors != null) {
                                                            id = R.id.vg_left_menu;
                                                            // bottom_layout, vg_left_menu and vg_right_menu are
                                                            // only checked for presence; they are not passed to
                                                            // the binding.
                                                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.vg_left_menu) != null) {
                                                                id = R.id.vg_right_menu;
                                                                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.vg_right_menu) != null) {
                                                                    return new FingerDrawBinding((RelativeLayout) view, btnBackground,
                                                                            btnColor, btnEraser, btnRedo, btnUndo, clearLayout,
                                                                            eraserSeekbar, fingerDrawView, tooltipBinding, rlEraser,
                                                                            rvBgColors, rvColors);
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
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The panel takes part in no event bus, so this reports no observer and the register and
     * unregister hooks do nothing.
     */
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

    // ------------- FingerDrawView.DrawStateListener
    @Override
    public final void onStateChanged(boolean canUndo, boolean canRedo, boolean isEmpty) {
        btnUndo.setEnabled(canUndo);
        btnRedo.setEnabled(canRedo);
        // Clear is enabled only while the drawing has content.
        clearLayout.setEnabled(!isEmpty);
        PanelListener panelListener = listener;
        if (panelListener != null) panelListener.onControlsChanged(canUndo, canRedo, isEmpty);
        // reset color selections/picker visibilities
        hideTooltip();
        // Every draw state change closes the pen color list, the background list (inside
        // syncToolFromDrawView) and the eraser slider, and it reselects the tool the draw view is
        // actually using.
        rvColors.setVisibility(View.GONE);
        syncToolFromDrawView();
        eraserLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onBitmapError() {
        // Passes the event to the host listener, if one is set.
        PanelListener panelListener = listener;
        if (panelListener != null) panelListener.onDrawStarted();
    }

    /**
     * Select corresponding tool from draw view
     */
    public final void syncToolFromDrawView() {
        rvBgColors.setVisibility(View.GONE);
        // Any pen type other than PEN maps to the eraser button, so after a sync the background
        // button is never left selected.
        FingerDrawView.PenType type = drawView.getPenType();
        selectTool(type == FingerDrawView.PenType.PEN ? DrawTool.PEN : DrawTool.ERASER);
    }

    /**
     * Fades out the tooltip if it is still visible.
     */
    public final void hideTooltip() {
        // Because the flag is set below and never cleared in this class, the tooltip fades at most
        // once per panel, and only if it is visible when this is first reached.
        if (!hintFadingOut) {
            LinearLayout tooltip = tooltipLayout;
            if (tooltip.getVisibility() == View.VISIBLE) {
                // A view animation alone leaves the view visible and laid out, so this panel
                // listens for the end and sets the tooltip to GONE in onAnimationEnd.
                Animation fade = AnimationUtils.loadAnimation(getView().getContext(), R.anim.fade_out_short);
                fade.setAnimationListener(this);
                tooltip.startAnimation(fade);
                hintFadingOut = true;
            }
        }
    }

    /**
     * Set eraser size and display the corresponding tip if needed.
     */
    public final void setEraserSize(int size, boolean fromUser) {
        // Multiplying before dividing keeps the rounding to the final step. For example, min 8 px
        // and max 48 px give dif 40, so progress 50 gives 40 * 50 / 100 + 8 = 28 px.
        int dif = maxEraserSize - minEraserSize;
        int currentWidth = (dif * size / 100) + minEraserSize;
        FingerDrawView drawView = this.drawView;
        drawView.eraserWidth = currentWidth;
        if (fromUser) {
            // The cursor goes at the view center, mapped back through the inverse of the draw
            // matrix so it lands in canvas coordinates when the drawing is scaled or moved. For
            // example, with a 2x scale and no translation, view center (540, 960) maps to (270,
            // 480).
            float w = drawView.viewWidth / 2;
            float y = drawView.viewHeight / 2;
            float[] points = drawView.pointBuffer;
            points[0] = w;
            points[1] = y;

            Matrix drawMatrix = drawView.drawMatrix;
            Matrix invertMatrix = drawView.invertMatrix;
            // invert writes into the draw view's reusable invertMatrix, and mapPoints overwrites
            // pointBuffer in place, so repeated drags allocate nothing new here.
            drawMatrix.invert(invertMatrix);
            invertMatrix.mapPoints(points);
            float x2 = points[0];
            float y2 = points[1];

            PenCursor cursor = drawView.touchIndicator;
            cursor.pointX = x2;
            cursor.pointY = y2;
            cursor.strokeColor = currentWidth;
            // Marks the cursor as animating from the current time, and postInvalidate asks the
            // draw view for a redraw; unlike invalidate, it may be called from any thread.
            cursor.animating = true;
            cursor.timestamp = System.currentTimeMillis();
            cursor.drawView.postInvalidate();
        }
    }

    /**
     * Switches on the ordinal: 1 is ERASER, 2 is BACKGROUND, and anything else, including PEN,
     * selects the color button. Exactly one of the three buttons ends up selected, and this method
     * does not show or hide the eraser slider or the color lists.
     */
    public final void selectTool(DrawTool tool) {
        ImageView colorButton, eraserButton, backgroundButton;
        switch (tool.ordinal()) {
            case 1:
                colorButton = btnColor;
                eraserButton = btnEraser;
                backgroundButton = btnBackground;
                colorButton.setSelected(false);
                eraserButton.setSelected(true);
                backgroundButton.setSelected(false);
                break;
            case 2:
                colorButton = btnColor;
                eraserButton = btnEraser;
                backgroundButton = btnBackground;
                colorButton.setSelected(false);
                eraserButton.setSelected(false);
                backgroundButton.setSelected(true);
                break;
            default:
                colorButton = btnColor;
                eraserButton = btnEraser;
                backgroundButton = btnBackground;
                colorButton.setSelected(true);
                eraserButton.setSelected(false);
                backgroundButton.setSelected(false);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Called after the fade-out started by hideTooltip; GONE stops the tooltip from taking
        // space or receiving touches once it has faded.
        tooltipLayout.setVisibility(View.GONE);
    }
}
