/*
 * Builds and wires the finger-drawing screen: a drawing canvas plus a toolbar of undo, redo,
 * clear, pen colour, eraser and background buttons, with horizontal colour lists and an
 * eraser-size slider. The constructor inflates the binding, attaches listeners, sets the eraser
 * size, builds both colour adapters and selects the pen. Draw-state changes from FingerDrawView
 * flow through onDrawStateChanged, which syncs the button enablement, forwards the change to the
 * host listener and collapses open pop-ups. A one-time tooltip fades out through this class's own
 * animation callbacks.
 */
package com.kakao.story.ui.finger_draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.FingerDrawBinding;

import callbacks.RedoClickListener;

import com.google.android.material.search.e_2;
import com.google.android.material.search.g_2;
import com.google.android.material.textfield.u_2;
import com.kakao.story.R;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.util.DividerUtils;

import drawing.EraserRipple;
import drawing.TooltipHider;
import handlers.ClickListenerWrapper;
import listeners.ClearClickListener;
import units.DpUtil;

/**
 * Registers itself as the canvas's draw-state listener and as the tooltip fade animation's
 * listener, so both sets of callbacks land here.
 */
public final class FingerDrawLayout extends BaseLayout<FingerDrawBinding> implements FingerDrawView.DrawStateChangeListener, Animation.AnimationListener {

    /**
     * Preferences key counting how many times the tooltip has been shown across constructions.
     */
    private static final String DRAWING_TOOLTIP_COUNT = "drawing_tooltip_count";
    /**
     * Set when the fade-out starts, so repeated hideTooltip calls during the fade do not restart
     * it.
     */
    public boolean isTooltipFading;

    /**
     * Host callbacks. Draw-state and clear events are forwarded from this layout, and
     * onBackgroundReset fires when background position 0 is picked.
     */
    public interface FingerDrawListener {
        void onBitmapReady(Bitmap bitmap);

        void onDrawStateChanged(boolean canUndo, boolean canRedo, boolean isBlank);

        void onClearRequested();

        void onBackgroundReset();
    }

    /**
     * Optional; every shown call site checks it for null before use.
     */
    public FingerDrawListener drawingListener;

    /**
     * Which toolbar button selectTool highlights; the three buttons are mutually exclusive.
     */
    public enum DrawTool {
        PEN,
        ERASER,
        BACKGROUND
    }

    @NonNull
    public final FingerDrawView fingerDrawView;
    @NonNull
    public final ImageView btnEraser;
    @NonNull
    public final ImageView btnColor;
    @NonNull
    public final ImageView btnBackground;
    @NonNull
    public final ImageView btnUndo;
    @NonNull
    public final ImageView btnRedo;
    @NonNull
    public final LinearLayout clearLayout;
    @NonNull
    public final LinearLayout tooltipLayout;
    @NonNull
    public final RelativeLayout rlEraser;
    @NonNull
    public final RecyclerView rvColors;
    @NonNull
    public final RecyclerView rvBgColors;

    /**
     * Pixel bounds from dimension resources that setEraserSize interpolates between.
     */
    public final int minEraserSize;
    public final int maxEraserSize;

    public ColorSetAdapter colorSetAdapter;
    public BgColorSetAdapter bgColorSetAdapter;

    public FingerDrawLayout(Context context) {
        super(context, FingerDrawBinding.inflate(LayoutInflater.from(context)));

        fingerDrawView = getBinding().fingerDrawView;
        btnUndo = getBinding().btnUndo;
        btnRedo = getBinding().btnRedo;
        clearLayout = getBinding().clearLayout;
        this.tooltipLayout = (LinearLayout) getBinding().incTooltip.tooltip;
        btnEraser = getBinding().btnEraser;
        btnColor = getBinding().btnColor;
        btnBackground = getBinding().btnBackground;
        rlEraser = getBinding().rlEraser;
        SeekBar eraserSeekbar = getBinding().eraserSeekbar;
        rvColors = getBinding().rvColors;
        rvBgColors = getBinding().rvBgColors;
        // Posted with a 3000 ms delay only when the tooltip is shown.
        Runnable tooltipHider = new TooltipHider(this, 0);
        Handler handler = new Handler();

        btnUndo.setOnClickListener(new u_2(14, this));
        btnRedo.setOnClickListener(new RedoClickListener(13, this));
        btnEraser.setOnClickListener(new e_2(11, this));
        clearLayout.setOnClickListener(new ClearClickListener(context, 7, this));
        btnColor.setOnClickListener(new ClickListenerWrapper(8, this));
        btnBackground.setOnClickListener(new g_2(14, this));

        minEraserSize = context.getResources().getDimensionPixelSize(R.dimen.drawing_eraser_min_size);
        maxEraserSize = context.getResources().getDimensionPixelSize(R.dimen.drawing_eraser_max_size);

        // From here on, canvas history changes arrive in onDrawStateChanged.
        fingerDrawView.setDrawStateChangeListener(this);

        // Disabled until the first draw-state callback reports what is possible.
        btnUndo.setEnabled(false);
        btnRedo.setEnabled(false);
        clearLayout.setEnabled(false);

        // The tooltip is shown only for the first three times
        int count = Preferences.getInstance().getInt(DRAWING_TOOLTIP_COUNT, 0);
        // Shown on at most three constructions: a stored count of 2 passes, is written back as 3
        // and the tooltip shows; the next construction reads 3 and skips it.
        if (count < 3) {
            Preferences.getInstance().putInt(DRAWING_TOOLTIP_COUNT, ++count);
            tooltipLayout.setVisibility(View.VISIBLE);
            handler.postDelayed(tooltipHider, 3000);
        }

        // The slider runs 0 to 100 with 50 as the midpoint. Its listener is attached only later,
        // so setEraserSize is called directly to apply the initial size without a ripple preview.
        eraserSeekbar.setMax(100);
        eraserSeekbar.setProgress(50);
        setEraserSize(50, false);

        int[] colors = context.getResources().getIntArray(R.array.FingerDrawingPenColors);
        // Maps a tapped position to a pen colour, using -1 when the index is negative. It reads
        // colorSetAdapter at call time, which is assigned before any tap can happen.
        ColorSetAdapter.ColorSelectListener colorSelectListener = selectedIndex -> {
            int[] penColors;
            int penColor;
            if (selectedIndex >= 0 && (penColors = colorSetAdapter.colors).length >= selectedIndex) {
                penColor = penColors[selectedIndex];
            } else {
                penColor = -1;
            }
            fingerDrawView.setPenColor(penColor);
            // Rebinds every item so the list redraws after the colour change.
            colorSetAdapter.notifyDataSetChanged();
        };
        colorSetAdapter = new ColorSetAdapter(context, colors, R.layout.circle_color_item_layout, colorSelectListener);

        int[] bgColors = context.getResources().getIntArray(R.array.FingerDrawingBgColors);
        // Position 0 asks the host to reset the background. Any other position is shifted down by
        // one, so selectedIndex 3 reads adapterColors[2].
        BgColorSetAdapter.BgColorSelectListener bgColorSelectListener = selectedIndex -> {
            if (selectedIndex == 0) {
                if (drawingListener != null) {
                    drawingListener.onBackgroundReset();
                }
            } else {
                // Position 0 is not a color, so colors start at position 1
                int[] adapterColors;
                int bgColor;
                if (selectedIndex >= 1 && (adapterColors = bgColorSetAdapter.colors).length >= selectedIndex) {
                    bgColor = adapterColors[selectedIndex - 1];
                } else {
                    bgColor = -1;
                }
                fingerDrawView.setBGColor(bgColor);
                bgColorSetAdapter.notifyDataSetChanged();
            }
        };
        bgColorSetAdapter = new BgColorSetAdapter(context, bgColors, bgColorSelectListener);

        // 8.5 dp spacing converted to pixels; both lists scroll horizontally.
        rvColors.addItemDecoration(DividerUtils.createSpaceDecoration(DpUtil.dpToPx(8.5f)));
        rvColors.setLayoutManager(new LinearLayoutManager(rvColors.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvColors.setAdapter(colorSetAdapter);

        rvBgColors.addItemDecoration(DividerUtils.createSpaceDecoration(DpUtil.dpToPx(8.5f)));
        rvBgColors.setLayoutManager(new LinearLayoutManager(rvBgColors.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvBgColors.setAdapter(bgColorSetAdapter);

        // Attached after the initial setProgress, so only later changes reach this listener;
        // fromUser decides whether a ripple preview is drawn.
        eraserSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setEraserSize(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Starts with the pen button highlighted.
        selectTool(DrawTool.PEN);

    }

    /**
     * Any stroke, undo or redo re-syncs undo, redo and clear, forwards the state, then hides the
     * tooltip, pen colour list, background list and eraser panel. Through hideEraserSettings it
     * also re-highlights the tool matching the current pen type.
     */
    @Override
    public void onDrawStateChanged(boolean canUndo, boolean canRedo, boolean blank) {
        btnUndo.setEnabled(canUndo);
        btnRedo.setEnabled(canRedo);
        clearLayout.setEnabled(!blank);
        if (drawingListener != null) {
            drawingListener.onDrawStateChanged(canUndo, canRedo, blank);
        }
        hideTooltip();
        rvColors.setVisibility(View.GONE);
        hideEraserSettings();
        rlEraser.setVisibility(View.GONE);
    }

    @Override
    public void onClearRequested() {
        if (drawingListener != null) {
            drawingListener.onClearRequested();
        }
    }

    /**
     * This layout uses no observer or event bus, so the bus hooks do nothing.
     */
    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    /**
     * Hides the background colour list and moves the highlight back to pen or eraser according to
     * the canvas pen type, dropping any BACKGROUND highlight.
     */
    public void hideEraserSettings() {
        rvBgColors.setVisibility(View.GONE);
        selectTool(fingerDrawView.getPenType() == FingerDrawView.PenType.PEN ? DrawTool.PEN : DrawTool.ERASER);
    }

    /**
     * Fades the tooltip only if it is visible and not already fading; onAnimationEnd then removes
     * it.
     */
    public void hideTooltip() {
        if (!isTooltipFading && tooltipLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getView().getContext(), R.anim.fade_out_short);
            animation.setAnimationListener(this);
            tooltipLayout.startAnimation(animation);
            isTooltipFading = true;
        }
    }

    /**
     * Linear interpolation with multiplication before the integer division. With min 10, max 60
     * and progress 50: 10 + 50 * 50 / 100 = 35.
     */
    public void setEraserSize(int progress, boolean fromUser) {
        int size = minEraserSize + (maxEraserSize - minEraserSize) * progress / 100;
        fingerDrawView.eraserSize = size;
        if (fromUser) {
            // Preview the eraser size at the centre of the view, mapped into drawing coordinates
            float[] point = fingerDrawView.centerPoint;
            point[0] = fingerDrawView.viewWidth / 2;
            point[1] = fingerDrawView.viewHeight / 2;
            // Inverting the draw matrix and mapping the screen centre through it gives drawing
            // coordinates, so the ripple sits at the visible centre even when the canvas is zoomed
            // or panned.
            fingerDrawView.drawMatrix.invert(fingerDrawView.inverseMatrix);
            fingerDrawView.inverseMatrix.mapPoints(point);
            EraserRipple ripple = fingerDrawView.eraserRipple;
            ripple.centerX = point[0];
            ripple.centerY = point[1];
            ripple.size = size;
            ripple.visible = true;
            // The ripple start time is stamped here, and postInvalidate schedules a redraw of the
            // ripple's view.
            ripple.startTime = System.currentTimeMillis();
            ripple.view.postInvalidate();
        }
    }

    /**
     * Highlights exactly one of the three toolbar buttons.
     */
    public void selectTool(DrawTool tool) {
        switch (tool) {
            case PEN:
                btnColor.setSelected(true);
                btnEraser.setSelected(false);
                btnBackground.setSelected(false);
                break;
            case ERASER:
                btnColor.setSelected(false);
                btnEraser.setSelected(true);
                btnBackground.setSelected(false);
                break;
            case BACKGROUND:
                btnColor.setSelected(false);
                btnEraser.setSelected(false);
                btnBackground.setSelected(true);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Sets the tooltip to GONE once the fade has run.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        tooltipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
