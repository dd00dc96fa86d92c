/*
 * Binds the views of FingerDrawLayout and their click handlers to an inflated source view, and
 * reads two eraser sizes from resources. Six controls each get a debounced click listener that
 * calls a method on target: undo, redo, clear, eraser, color and background. Each control is also
 * kept in a private field. unbind nulls the target's fields, then uses those private copies to
 * detach the six listeners, and throws if called a second time.
 */
package com.kakao.story.ui.finger_draw;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FingerDrawLayout_ViewBinding implements Unbinder {
  private FingerDrawLayout target;

  /**
   * These private copies exist only so unbind can remove click listeners after the target's own
   * fields have been nulled.
   */
  private View btnUndoView;

  private View btnRedoView;

  private View clearLayoutView;

  private View btnEraserView;

  private View btnColorView;

  private View btnBackgroundView;

  public FingerDrawLayout_ViewBinding(final FingerDrawLayout target, View source) {
    this.target = target;

    // Reused for every clickable lookup. Each one is then stored in both the target field and its
    // private copy.
    View view;
    target.fingerDrawView = Utils.findRequiredViewAsType(source, R.id.finger_draw_view, "field 'fingerDrawView'", FingerDrawView.class);
    view = Utils.findRequiredView(source, R.id.btn_undo, "field 'btnUndo' and method 'onClickUndo'");
    target.btnUndo = view;
    btnUndoView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a quick double tap runs onClickUndo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_redo, "field 'btnRedo' and method 'onClickRedo'");
    target.btnRedo = view;
    btnRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickRedo();
      }
    });
    // The clear control is stored as clearLayout, but its click calls onClickInit.
    view = Utils.findRequiredView(source, R.id.clear_layout, "field 'clearLayout' and method 'onClickInit'");
    target.clearLayout = view;
    clearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickInit();
      }
    });
    // vTooltip and the views bound after the clickable controls get no listener from this binding.
    target.vTooltip = Utils.findRequiredView(source, R.id.tooptip, "field 'vTooltip'");
    view = Utils.findRequiredView(source, R.id.btn_eraser, "field 'btnEraser' and method 'onClickEraser'");
    target.btnEraser = view;
    btnEraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickEraser();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color, "field 'btnColor' and method 'onClickColor'");
    target.btnColor = view;
    btnColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_background, "field 'btnBackground' and method 'onBackground'");
    target.btnBackground = view;
    btnBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBackground();
      }
    });
    target.rlEraser = Utils.findRequiredViewAsType(source, R.id.rl_eraser, "field 'rlEraser'", ViewGroup.class);
    target.eraserSeekbar = Utils.findRequiredViewAsType(source, R.id.eraser_seekbar, "field 'eraserSeekbar'", SeekBar.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rv_colors, "field 'rvColors'", RecyclerView.class);
    target.rvBGColors = Utils.findRequiredViewAsType(source, R.id.rv_bg_colors, "field 'rvBGColors'", RecyclerView.class);

    // getDimensionPixelSize converts the dimension to whole pixels. eraserMin and eraserMax are
    // set once here, and unbind leaves them untouched.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.eraserMin = res.getDimensionPixelSize(R.dimen.drawing_eraser_min_size);
    target.eraserMax = res.getDimensionPixelSize(R.dimen.drawing_eraser_max_size);
  }

  @Override
  public void unbind() {
    FingerDrawLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fingerDrawView = null;
    target.btnUndo = null;
    target.btnRedo = null;
    target.clearLayout = null;
    target.vTooltip = null;
    target.btnEraser = null;
    target.btnColor = null;
    target.btnBackground = null;
    target.rlEraser = null;
    target.eraserSeekbar = null;
    target.rvColors = null;
    target.rvBGColors = null;

    // Listeners are removed through the private copies, because target.btnUndo and the other
    // fields are already null at this point.
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;
    btnRedoView.setOnClickListener(null);
    btnRedoView = null;
    clearLayoutView.setOnClickListener(null);
    clearLayoutView = null;
    btnEraserView.setOnClickListener(null);
    btnEraserView = null;
    btnColorView.setOnClickListener(null);
    btnColorView = null;
    btnBackgroundView.setOnClickListener(null);
    btnBackgroundView = null;
  }
}
