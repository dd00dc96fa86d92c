/*
 * Custom view that inflates the comment input bar layout into itself and binds its annotated views
 * with ButterKnife; the two-argument constructor passes a default style of 0.
 */
package com.kakao.story.ui.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.kakao.story.R;

public class CommentInputbarView extends RelativeLayout {

	public CommentInputbarView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public CommentInputbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.comment_inputbar, this);
		ButterKnife.bind(this, this);
	}

}
