/*
 * A TextView that keeps working when measuring spanned text throws IndexOutOfBoundsException.
 * onMeasure first tries the normal measure. If that fails, it copies the text into a
 * SpannableStringBuilder and hands it to fixSpanMeasure. That method pads spans with spaces one
 * span at a time until a measure succeeds, then removes each space whose removal still measures.
 * If that route throws, the text falls back to a plain string, and after that to empty text.
 * setText and onKeyDown also swallow exceptions from the superclass.
 */
package com.kakao.adfit.common.inappbrowser.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JellyBeanSpanFixTextView extends TextView {
	public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns true when index is outside the text or the character there is not a space, so a span
	 * that touches either edge of the text still gets padded.
	 */
	public final boolean isNotSpaceAt(CharSequence cs, int index) {
		return (index < 0 || index >= cs.length() || cs.charAt(index) != ' ');
	}

	// Pads spans with spaces until measuring succeeds, then removes the padding that is not needed.
	public final void fixSpanMeasure(SpannableStringBuilder stringBuilder, int widthMeasureSpec, int heightMeasureSpec) {
		Object[] spans = stringBuilder.getSpans(0, stringBuilder.length(), Object.class);
		List<Object> leadingSpans = new ArrayList<Object>(spans.length);
		List<Object> trailingSpans = new ArrayList<Object>(spans.length);

		SpanFixResult result = new SpanFixResult(false, null, null);

		for (Object span : spans) {

			// This is one before the span start. It is -1 for a span that starts at 0, which
			// isNotSpaceAt treats as needing a pad.
			int start = stringBuilder.getSpanStart(span) - 1;

			if (isNotSpaceAt(stringBuilder, start)) {
				// Padding added for earlier spans stays in the builder even when their measure
				// failed, so spaces pile up across the loop until one measure works.
				stringBuilder.insert(start + 1, " ");
				leadingSpans.add(span);
			}

			int end = stringBuilder.getSpanEnd(span);
			if (isNotSpaceAt(stringBuilder, end)) {
				stringBuilder.insert(end, " ");
				trailingSpans.add(span);
			}

			try {
				setText(stringBuilder);
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				// Only the first successful measure is kept. The lists hold every span padded up
				// to that point.
				result = new SpanFixResult(true, leadingSpans, trailingSpans);
				break;
			} catch (IndexOutOfBoundsException e) {
			}
		}

		// Trailing spaces go first. Each one stays removed only if measuring still succeeds; on
		// failure it is put back at the same offset.
		if (result.success) {
			for (Object span : result.trailingSpans) {

				final int end = stringBuilder.getSpanEnd(span);
				stringBuilder.delete(end, end + 1);

				try {
					setText(stringBuilder);
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				} catch (IndexOutOfBoundsException e) {
					stringBuilder.insert(end, " ");
				}
			}

			// Starts true so that an empty leading list still gets a final measure. After the loop
			// it reflects only the last attempt; a failed attempt restored the space but left the
			// view measured on the failing text.
			boolean remeasureFailed = true;

			for (Object span : result.leadingSpans) {
				final int start = stringBuilder.getSpanStart(span) - 1;
				stringBuilder.delete(start, start + 1);

				try {
					setText(stringBuilder);
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					remeasureFailed = false;
				} catch (IndexOutOfBoundsException e) {
					stringBuilder.insert(start, " ");

					remeasureFailed = true;
				}
			}

			if (remeasureFailed) {
				setText(stringBuilder);
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}

		} else {
			// No amount of padding made measuring work, so the spans are dropped by setting the
			// plain string form of the current text.
			setText(getText().toString());
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			return super.onKeyDown(keyCode, event);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {
			try {
				CharSequence cs = getText();
				if (cs instanceof Spanned) {
					fixSpanMeasure(new SpannableStringBuilder(cs), widthMeasureSpec, heightMeasureSpec);
				} else {
					setText(getText().toString());
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			} catch (Exception e2) {
				try {
					// As a last resort the text is emptied so a measure can run at all; if that
					// also fails, the error is ignored.
					setText("");
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				} catch (Exception e3) {
				}
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void setText(CharSequence text, BufferType type) {
		try {
			super.setText(text, type);
		} catch (Exception e) {
			// Retries with the plain string form of the text, which drops any spans; null becomes
			// empty.
			super.setText((text != null ? text.toString() : ""), type);
		}
	}

	/**
	 * Records the outcome of the padding pass: whether a measure succeeded, and which spans
	 * received a leading or a trailing space.
	 */
	public static class SpanFixResult {
		public final boolean success;
		public final List<Object> leadingSpans;
		public final List<Object> trailingSpans;

		public SpanFixResult(boolean success, List<Object> leadingSpans, List<Object> trailingSpans) {
			this.success = success;
			this.leadingSpans = leadingSpans;
			this.trailingSpans = trailingSpans;
		}
	}
}
