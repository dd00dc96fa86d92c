/*
 * An image button that opens a dropdown popup with camera, album and note items. One onClick
 * handles taps on the button and on the items: it toggles the popup, then reports the tap to the
 * listener if one is set. The popup is built once, when the button is constructed.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.kakao.story.R;

public class WriteArticleButton extends ImageButton implements View.OnClickListener {

  private PopupWindow popupWindow = null;

  private LinearLayout cameraItem = null;
  private LinearLayout albumItem = null;
  private LinearLayout noteItem = null;

  private WriteArticleListener articleListener = null;

  public WriteArticleButton(Context context) {
    super(context);
    initPopup();
  }

  public WriteArticleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPopup();
  }

  public WriteArticleButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPopup();
  }

  public final void setArticleListener(WriteArticleListener listener) {
    this.articleListener = listener;
  }

  private void initPopup() {
    setOnClickListener(this);
    // The inflated layout must contain the three item ids, or the listener setup below fails.
    View layout = View.inflate(getContext(), R.layout.write_article_selector_view, null);
    cameraItem = (LinearLayout) layout.findViewById(R.id.ID_LI_CAMERA);
    albumItem = (LinearLayout) layout.findViewById(R.id.ID_LI_ALBUM);
    noteItem = (LinearLayout) layout.findViewById(R.id.ID_LI_NOTE);

    cameraItem.setOnClickListener(this);
    albumItem.setOnClickListener(this);
    noteItem.setOnClickListener(this);

    // The popup is 120dp wide, which is 240px at density 2.0.
    int popupWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());

    // The final true makes the popup focusable.
    popupWindow = new PopupWindow(layout, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // A separate theme with Theme_Wallpaper applied supplies its windowBackground as the popup
    // background.
    Resources.Theme theme = getResources().newTheme();
    theme.applyStyle(android.R.style.Theme_Wallpaper, true);
    TypedArray ta = theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
    popupWindow.setBackgroundDrawable(ta.getDrawable(0));
    ta.recycle();
  }

  public final void dismissPopup() {
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
  }

  @Override
  public void onClick(View v) {
    // A tap on the button or on an item closes an open popup; a tap while the popup is closed
    // opens it below the tapped view.
    if (popupWindow.isShowing()) {
      dismissPopup();
    } else {
      // -1 selects the platform's default popup animation.
      popupWindow.setAnimationStyle(-1);
      popupWindow.showAsDropDown(v);
    }

    // Without a listener, taps only toggle the popup.
    if (articleListener != null) {
      if (v == this) {
        articleListener.onButtonClick();
      }
      // A tap on the button reaches the default case here after onButtonClick; a tap on an item
      // calls its matching callback.
      switch (v.getId()) {
        case R.id.ID_LI_CAMERA:
          articleListener.onCameraClick();
          break;
        case R.id.ID_LI_ALBUM:
          articleListener.onAlbumClick();
          break;
        case R.id.ID_LI_NOTE:
          articleListener.onNoteClick();
          break;
        default:
          break;
      }
    }
  }

}
