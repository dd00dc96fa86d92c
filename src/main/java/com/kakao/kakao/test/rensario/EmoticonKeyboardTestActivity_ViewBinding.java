/*
 * Wires views from a layout into an EmoticonKeyboardTestActivity in the Butter Knife binder
 * pattern. The constructor looks up each required view by id, stores the input and preview views
 * into the activity's fields, and attaches debounced click listeners that forward to the
 * activity's handlers. The View references are kept here so unbind can detach those listeners
 * later. unbind may run only once, since a second call throws.
 */
package com.kakao.kakao.test.rensario;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;

public class EmoticonKeyboardTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public EmoticonKeyboardTestActivity target;

  public View etInputView;

  public View btnMenu1View;

  public View btnMenu2View;

  public EmoticonKeyboardTestActivity_ViewBinding(final EmoticonKeyboardTestActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onClickInput'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    etInputView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInput();
      }
    });
    // Bound as a field only; no listener is attached, so unbind just nulls the field.
    target.emoticonPreview = Utils.findRequiredViewAsType(source, R.id.ev_emoticon, "field 'emoticonPreview'", EmoticonView.class);
    // The menu buttons bind only methods, so the activity has no field for them; the View is kept
    // here just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_menu1, "method 'onBtnMenu1'");
    btnMenu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnMenu1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu2, "method 'onBtnMenu2'");
    btnMenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnMenu2();
      }
    });
  }

  @Override
  public void unbind() {
    EmoticonKeyboardTestActivity target = this.target;
    // Captures target before nulling this.target so the field cleanup below still reaches the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.emoticonPreview = null;

    // Removing the anonymous listeners drops their reference to target, so the views stop holding
    // the activity.
    etInputView.setOnClickListener(null);
    etInputView = null;
    btnMenu1View.setOnClickListener(null);
    btnMenu1View = null;
    btnMenu2View.setOnClickListener(null);
    btnMenu2View = null;
  }
}
