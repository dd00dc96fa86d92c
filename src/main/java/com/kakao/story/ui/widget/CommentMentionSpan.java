/*
 * A clickable span for a profile mention in comment text. A click forwards the mentioned profile
 * id and the clicked view to the optional listener. Drawing paints a highlight background, removes
 * the underline and fakes bold.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.DecoratorProfileModel;

public final class CommentMentionSpan extends PressableClickableSpan {
	public final long profileId;
	public final Context context;
	public final OnMentionClickListener listener;
	public boolean highlightEnabled;
	public boolean boldEnabled;

	public boolean darkHighlight;

	/**
	 * Accepts only a DecoratorProfileModel; any other model, including null, throws
	 * IllegalArgumentException.
	 */
	public CommentMentionSpan(Context context, DecoratorModel model, OnMentionClickListener listener) {
		this.highlightEnabled = true;
		this.darkHighlight = false;
		if (model instanceof DecoratorProfileModel) {
			this.context = context;
			this.profileId = ((DecoratorProfileModel) model).getId();
			this.listener = listener;
			this.boldEnabled = true;
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public void onClick(View view) {
		if (this.listener != null) {
			this.listener.onGoToCommentMentionProfile(this.profileId, view);
		}

	}

	@Override
	public void updateDrawState(TextPaint paint) {
		if (this.highlightEnabled) {
			// darkHighlight picks black_10, otherwise color_4dfee500; the public flags can be
			// changed after construction to alter later draws.
			int colorRes = this.darkHighlight ? R.color.black_10 : R.color.color_4dfee500;
			paint.bgColor = this.context.getResources().getColor(colorRes);
		}

		paint.setUnderlineText(false);
		if (this.boldEnabled) {
			paint.setFakeBoldText(true);
		}

	}

	public interface OnMentionClickListener {

		void onGoToCommentMentionProfile(long profileId, View view);
	}
}
