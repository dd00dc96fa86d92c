/*
 * Html tag handler that enlarges text inside medium tags to 1.2 times its size. An opening tag
 * leaves a zero-length marker span where the text currently ends. The matching closing tag swaps
 * that marker for a RelativeSizeSpan over the text written since. Tag names are matched
 * case-insensitively, and the handler does nothing when the reader or tag is null.
 */
package com.kakao.story.ui.widget;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import org.xml.sax.XMLReader;

import kotlin.jvm.internal.Intrinsics;

public final class MediumTagHandler implements Html.TagHandler {
	public final class MediumSpan {
		// Not meant to be called; spans are created through the int constructor.
		public MediumSpan() {
			throw null;
		}

		public MediumSpan(int i) {}
	}

	@Override
	public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (xmlReader == null)
			return;

		if (tag == null)
			return;

		if (opening) {
			if( Intrinsics.areEqual(tag.toLowerCase(), "medium") ){
				MediumSpan span = new MediumSpan(0);
				if (output != null) {
					// SPAN_INCLUSIVE_EXCLUSIVE keeps the marker's start fixed while text appended
					// afterwards is not absorbed into it.
					output.setSpan(span, output.length(), output.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
		} else {
			if( Intrinsics.areEqual(tag.toLowerCase(), "medium") ){
				RelativeSizeSpan result = new RelativeSizeSpan(1.2f);
				if (output != null) {
					int len = output.length();
					Object[] obj = output.getSpans(0, output.length(), MediumSpan.class);

					Object last = null;

					Object[] spans = obj;

					Intrinsics.checkNotNull(spans);

					if (spans.length == 0) {
					} else {
						// The last marker found is used as the one this closing tag pairs with. If
						// none is found, the closing tag is ignored.
						last = spans[spans.length - 1];
					}

					if (last != null) {
						int where = output.getSpanStart(last);
						output.removeSpan(last);

						len = output.length();

						// A tag pair that enclosed no text gets no size span, though its marker is
						// still removed.
						if (where != len) {
							output.setSpan(result, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}
		}
	}
}
