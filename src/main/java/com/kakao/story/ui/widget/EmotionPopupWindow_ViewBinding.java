package com.kakao.story.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

/**
 * Binds an EmotionPopupWindow to its inflated content. The constructor assigns the button row,
 * routes touches on all five emotion buttons to onTouchEmotion, collects those same buttons into
 * the list field and loads the pressed tint color. unbind clears the target's view fields and the
 * five touch listeners, and a second call throws.
 */
public class EmotionPopupWindow_ViewBinding implements Unbinder {
  public EmotionPopupWindow target;

  /**
   * These five references are kept only so that unbind can remove the touch listeners it added.
   */
  public View likeButtonView;
  public View coolButtonView;
  public View happyButtonView;
  public View sadButtonView;
  public View cheerButtonView;

  @SuppressLint("ClickableViewAccessibility")
  public EmotionPopupWindow_ViewBinding(EmotionPopupWindow target, View source) {
    this.target = target;

    target.llPostEmotionButtons = Utils.findRequiredViewAsType(source, R.id.ll_post_emotion_buttons, "field 'llPostEmotionButtons'", DividedLinearLayout.class);
    // The description string is used only in the error message thrown when the id is missing from
    // the layout.
    likeButtonView = Utils.findRequiredView(source, R.id.ib_post_like_button, "method 'onTouchEmotion'");
    likeButtonView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // castParam casts the touched view to ImageButton and reports the method and parameter
        // position if the cast fails; the event itself is passed through unchanged.
        return target.onTouchEmotion(Utils.castParam(p0, "onTouch", 0, "onTouchEmotion", 0, ImageButton.class), p1);
      }
    });
    coolButtonView = Utils.findRequiredView(source, R.id.ib_post_cool_button, "method 'onTouchEmotion'");
    coolButtonView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchEmotion(Utils.castParam(p0, "onTouch", 0, "onTouchEmotion", 0, ImageButton.class), p1);
      }
    });
    happyButtonView = Utils.findRequiredView(source, R.id.ib_post_happy_button, "method 'onTouchEmotion'");
    happyButtonView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchEmotion(Utils.castParam(p0, "onTouch", 0, "onTouchEmotion", 0, ImageButton.class), p1);
      }
    });
    sadButtonView = Utils.findRequiredView(source, R.id.ib_post_sad_button, "method 'onTouchEmotion'");
    sadButtonView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchEmotion(Utils.castParam(p0, "onTouch", 0, "onTouchEmotion", 0, ImageButton.class), p1);
      }
    });
    cheerButtonView = Utils.findRequiredView(source, R.id.ib_post_cheer_button, "method 'onTouchEmotion'");
    cheerButtonView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchEmotion(Utils.castParam(p0, "onTouch", 0, "onTouchEmotion", 0, ImageButton.class), p1);
      }
    });
    // The same five ids are looked up again here, this time typed as EmotionImageButton, and the
    // results are combined into a list from which nulls are filtered.
    target.ibPostEmotionButtons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ib_post_like_button, "field 'ibPostEmotionButtons'", EmotionImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.ib_post_cool_button, "field 'ibPostEmotionButtons'", EmotionImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.ib_post_happy_button, "field 'ibPostEmotionButtons'", EmotionImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.ib_post_sad_button, "field 'ibPostEmotionButtons'", EmotionImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.ib_post_cheer_button, "field 'ibPostEmotionButtons'", EmotionImageButton.class));

    Context context = source.getContext();
    // The color is read through ContextCompat using the source view's context, which fills the
    // field bound with the BindColor annotation.
    target.pressedColor = ContextCompat.getColor(context, R.color.black_8);
  }

  @Override
  public void unbind() {
    EmotionPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPostEmotionButtons = null;
    target.ibPostEmotionButtons = null;

    // Each listener is removed before its reference is dropped, so the buttons no longer hold the
    // anonymous listeners that refer to the target.
    likeButtonView.setOnTouchListener(null);
    likeButtonView = null;
    coolButtonView.setOnTouchListener(null);
    coolButtonView = null;
    happyButtonView.setOnTouchListener(null);
    happyButtonView = null;
    sadButtonView.setOnTouchListener(null);
    sadButtonView = null;
    cheerButtonView.setOnTouchListener(null);
    cheerButtonView = null;
  }
}
