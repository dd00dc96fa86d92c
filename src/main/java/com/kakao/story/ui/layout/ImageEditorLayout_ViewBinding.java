/*
 * Binds the thirteen view fields of ImageEditorLayout and seven click handlers to an inflated
 * source view. The rotate, crop, filter, sticker and text-input image views, and the filter cancel
 * and OK image buttons, each forward a debounced click to a method on target. The view pager, the
 * intensity label and seekbar, the two containers and the filter list are bound without listeners.
 * Each clickable view is also kept in a private field so unbind can detach its listener after
 * nulling all thirteen target fields. A second unbind throws.
 */
package com.kakao.story.ui.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.SafeViewPager;

public class ImageEditorLayout_ViewBinding implements Unbinder {
  private ImageEditorLayout target;

  /**
   * The seven private View fields mirror the clickable target fields, so listeners can still be
   * removed once those fields are nulled.
   */
  private View ivRotateView;

  private View ivCropView;

  private View ivFilterView;

  private View ivStickerView;

  private View ivInputTextView;

  private View ibFilterCancelView;

  private View ibFilterOkView;

  public ImageEditorLayout_ViewBinding(final ImageEditorLayout target, View source) {
    this.target = target;

    View view;
    // Each clickable control follows the same pattern: find it as a View, cast it to the field's
    // type (a failed cast names the field), keep the uncast reference, then attach a
    // DebouncingOnClickListener.
    view = Utils.findRequiredView(source, R.id.iv_rotate, "field 'ivRotate' and method 'onClickRotate'");
    target.ivRotate = Utils.castView(view, R.id.iv_rotate, "field 'ivRotate'", ImageView.class);
    ivRotateView = view;
    // The debouncing listener ignores further taps until the current one is handled, so a quick
    // double tap calls onClickRotate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickRotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_crop, "field 'ivCrop' and method 'onClickCrop'");
    target.ivCrop = Utils.castView(view, R.id.iv_crop, "field 'ivCrop'", ImageView.class);
    ivCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickCrop();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onClickFilter'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sticker, "field 'ivSticker' and method 'onClickSticker'");
    target.ivSticker = Utils.castView(view, R.id.iv_sticker, "field 'ivSticker'", ImageView.class);
    ivStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickSticker();
      }
    });
    // The target field for iv_input_text is ivInputTest, its private copy is ivInputTextView, and
    // its click calls onClickTextSticker. All three refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_input_text, "field 'ivInputTest' and method 'onClickTextSticker'");
    target.ivInputTest = Utils.castView(view, R.id.iv_input_text, "field 'ivInputTest'", ImageView.class);
    ivInputTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickTextSticker();
      }
    });
    // Bound without a listener. Any paging behaviour belongs to ImageEditorLayout, not to this
    // binding.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SafeViewPager.class);
    target.tvIntensityValue = Utils.findRequiredViewAsType(source, R.id.tv_intensity_value, "field 'tvIntensityValue'", TextView.class);
    target.llFilterContainer = Utils.findRequiredViewAsType(source, R.id.ll_filter_container, "field 'llFilterContainer'", LinearLayout.class);
    target.llSeekbarContainer = Utils.findRequiredViewAsType(source, R.id.ll_seekbar_container, "field 'llSeekbarContainer'", LinearLayout.class);
    // The cancel and OK controls are cast to ImageButton rather than ImageView, so the layout must
    // declare them as image buttons or the cast fails.
    view = Utils.findRequiredView(source, R.id.ib_filter_cancel, "field 'ibFilterCancel' and method 'onClickFilterCancel'");
    target.ibFilterCancel = Utils.castView(view, R.id.ib_filter_cancel, "field 'ibFilterCancel'", ImageButton.class);
    ibFilterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickFilterCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_filter_ok, "field 'ibFilterOK' and method 'onClickFilterOk'");
    target.ibFilterOK = Utils.castView(view, R.id.ib_filter_ok, "field 'ibFilterOK'", ImageButton.class);
    ibFilterOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClickFilterOk();
      }
    });
    // sbIntensity and tvIntensityValue get no listener from this binding.
    target.sbIntensity = Utils.findRequiredViewAsType(source, R.id.sb_intensity, "field 'sbIntensity'", SeekBar.class);
    target.rvFilterList = Utils.findRequiredViewAsType(source, R.id.rv_filter_list, "field 'rvFilterList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImageEditorLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRotate = null;
    target.ivCrop = null;
    target.ivFilter = null;
    target.ivSticker = null;
    target.ivInputTest = null;
    target.viewPager = null;
    target.tvIntensityValue = null;
    target.llFilterContainer = null;
    target.llSeekbarContainer = null;
    target.ibFilterCancel = null;
    target.ibFilterOK = null;
    target.sbIntensity = null;
    target.rvFilterList = null;

    // Runs after the target fields are nulled. It relies on the private copies and clears each
    // copy once its listener is removed.
    ivRotateView.setOnClickListener(null);
    ivRotateView = null;
    ivCropView.setOnClickListener(null);
    ivCropView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivStickerView.setOnClickListener(null);
    ivStickerView = null;
    ivInputTextView.setOnClickListener(null);
    ivInputTextView = null;
    ibFilterCancelView.setOnClickListener(null);
    ibFilterCancelView = null;
    ibFilterOkView.setOnClickListener(null);
    ibFilterOkView = null;
  }
}
