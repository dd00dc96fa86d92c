/*
 * Draws a profile mention as an image span by rendering a TextView inflated from
 * comment_mention_span_view and laid out once in the constructor. The constructor also adds the
 * profile to the edit view's addedMentions set. draw puts the rendered view's baseline on the text
 * baseline, and getSize reports the view's measured width plus 2, with line metrics derived from
 * the same baseline.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ProfileModel;

import java.util.HashSet;

public final class ProfileMentionSpan extends ImageSpan implements DecoratorItem {
	public final TextView view;
	public final int baseline;
	public final ProfileModel profile;

	public ProfileMentionSpan(Context context, ProfileModel profile, StoryMultiAutoCompleteTextView view, int textSize) {
		// Resource id 0 is passed because drawing comes from the inflated view, not the span's
		// drawable.
		super(context, 0);
		this.profile = profile;
		if (view.addedMentions == null) {
			view.addedMentions = new HashSet<ProfileModel>();
		}
		view.addedMentions.add(profile);
		int minMarginOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, (float) 30,
				context.getResources().getDisplayMetrics());
		this.view =
				(TextView) View.inflate(context, R.layout.comment_mention_span_view, null);
		this.view.setText(profile.getDisplayName());
		// A textSize of 0 or less keeps the layout's size; any other value is applied in pixels
		// (unit 0).
		if (textSize > 0) {
			this.view.setTextSize(0, textSize);
		}
		// The width cap is the edit view's inner width minus 30dp, measured AT_MOST so short names
		// stay narrow; the height is left unspecified.
		int widthMeasureSpec = view.getWidth()
				- view.getPaddingLeft()
				- view.getPaddingRight()
				- minMarginOffset;
		int heightMeasureSpec =
				view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
		this.view.measure(
				View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(heightMeasureSpec, View.MeasureSpec.UNSPECIFIED));
		this.view.layout(
				0, 0, this.view.getMeasuredWidth(),
				this.view.getMeasuredHeight());
		this.baseline = this.view.getBaseline();
	}

	@Override
	public void draw(Canvas canvas,
			CharSequence text,
			int start,
			int end,
			float x,
			int top,
			int y,
			int bottom,
			Paint paint) {
		canvas.save();
		// Shifting by y minus the baseline lines the view's text up with the line's baseline.
		canvas.translate(x, (float) y - (float) this.baseline);
		this.view.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fmi) {
		if (fmi != null) {
			// For example, baseline 30 and measured height 40 give ascent and top of -32, descent
			// and bottom of 12, and a size of 2 plus the width.
			fmi.ascent = -this.baseline - 2;
			int height = this.view.getMeasuredHeight() + 2 - this.baseline;
			fmi.descent = height;
			fmi.top = fmi.ascent;
			fmi.bottom = height;
		}

		return 2 + this.view.getMeasuredWidth();
	}

	@Override
	public final Object getDecoratorId() {
		return (long) this.profile.getId();
	}

	@Override
	public final DecoratorModel.Type getType() {
		return DecoratorModel.Type.PROFILE;
	}
}
