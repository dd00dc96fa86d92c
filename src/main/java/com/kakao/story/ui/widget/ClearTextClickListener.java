/*
 * Click listener that empties the editText of the given ClearableAutoCompleteEditText by setting
 * its text to an empty string.
 */
package com.kakao.story.ui.widget;

import android.view.View;

/**
 * Editext 우측의 글자지우기 버튼 클릭시 수행됨
 * 
 */
public final class ClearTextClickListener implements View.OnClickListener {
	public final ClearableAutoCompleteEditText clearableEditText;
	public ClearTextClickListener(final ClearableAutoCompleteEditText clearableEditText) {
		this.clearableEditText = clearableEditText;
	}

	@Override
	public void onClick(View v) {
		clearableEditText.editText.setText("");
	}
}
