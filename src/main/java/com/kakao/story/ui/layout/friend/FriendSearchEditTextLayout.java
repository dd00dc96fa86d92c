/*
 * Search box built from an inflated layout, made of an edit field and a delete icon. Text changes
 * in the field go to a SearchTextWatcher, and taps on the icon go to a ClearSearchClickListener;
 * each is given this layout. The icon starts hidden, and the hint and text setters pass straight
 * through to the edit field.
 */
package com.kakao.story.ui.layout.friend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.story.R;
import com.kakao.story.ui.layout.KeyboardDetectorLayout;

import app.followee.ClearSearchClickListener;
import app.followee.SearchTextWatcher;

public class FriendSearchEditTextLayout extends RelativeLayout implements KeyboardDetectorLayout.KeyboardStateChangedListener {
    public final EditText editText;
    public final ImageView deleteIcon;

    public FriendSearchEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.profile_search_edit_text_layout, this);

        editText = (EditText) findViewById(R.id.et_search);
        editText.addTextChangedListener(new SearchTextWatcher(this));
        deleteIcon = (ImageView) findViewById(R.id.iv_search_delete);
        deleteIcon.setOnClickListener(new ClearSearchClickListener(this));
        // Both listeners hold this layout, whose public editText and deleteIcon fields give them
        // the field and the icon.
        deleteIcon.setVisibility(View.GONE);
    }

    public void setHint(int hintResId) {
        editText.setHint(hintResId);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

}
