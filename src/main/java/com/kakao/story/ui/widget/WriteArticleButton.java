/*
 * ImageButton that toggles a dropdown menu with photo, video and text entries and reports choices
 * to a MenuListener. init builds the popup once, and a single onClick serves the button and all
 * three entries, first toggling the popup and then calling the listener method for the clicked
 * view.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.kakao.story.R;
import util.DensityUtil;

public class WriteArticleButton extends ImageButton implements View.OnClickListener {
    private PopupWindow popup = null;
    private LinearLayout photoItem = null;
    private LinearLayout videoItem = null;
    private LinearLayout textItem = null;
    private MenuListener listener = null;

    public WriteArticleButton(Context context) {
        super(context);
        init();
    }

    public WriteArticleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WriteArticleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * Called by every constructor, so the popup and entry views exist before any click.
     */
    private void init() {
        setOnClickListener(this);

        final View view = View.inflate(getContext(), R.layout.write_article_selector_view, null);
        photoItem = (LinearLayout)view.findViewById(R.id.ll_post_photo);
        videoItem = (LinearLayout)view.findViewById(R.id.ll_post_video);
        textItem = (LinearLayout)view.findViewById(R.id.ll_post_text);

        photoItem.setOnClickListener(this);
        videoItem.setOnClickListener(this);
        textItem.setOnClickListener(this);

        int h = LinearLayout.LayoutParams.WRAP_CONTENT;
        int w = DensityUtil.dpToPx(getContext(), 120.0F);
        // 120dp wide and as tall as its content; the true flag makes the popup focusable.
        popup = new PopupWindow(view, w, h, true);

        // drawable from theme
        final Resources.Theme th = getResources().newTheme();
        // Reads the window background of Theme_Wallpaper to give the popup a background, recycling
        // the TypedArray once the drawable is read.
        th.applyStyle(android.R.style.Theme_Wallpaper, true);
        final TypedArray ta = th.obtainStyledAttributes(new int[] {
              android.R.attr.windowBackground
        });
        final Drawable drawable = ta.getDrawable(0);
        popup.setBackgroundDrawable(drawable);
        ta.recycle();
    }

    public final void dismissPopup() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // A click on an entry arrives while the popup is showing, so it closes the menu; a click
        // on the button opens or closes it.
        if (popup.isShowing()) {
            dismissPopup();
        } else {
            // -1 asks PopupWindow for its default animation.
            popup.setAnimationStyle(-1);
            popup.showAsDropDown(v);
        }

        // Without a listener the popup still toggles but no choice is reported.
        if (listener != null) {
            if (v == this) {
                listener.onButtonClicked();
            }
            // Entries are told apart by view id; each case calls exactly one listener method.
            switch (v.getId()) {
                case R.id.ll_post_photo:
                    listener.onPostPhoto();
                    break;
                case R.id.ll_post_text:
                    listener.onPostText();
                    break;
                case R.id.ll_post_video:
                    listener.onPostVideo();
                    break;
            }
        }
    }

    /**
     * Methods are called after the popup has been toggled.
     */
    public static interface MenuListener {
        void onButtonClicked();
        void onPostText();
        void onPostPhoto();
        void onPostVideo();
    }
}
