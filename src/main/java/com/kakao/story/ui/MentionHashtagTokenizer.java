/*
 * Splits text for auto-completion into tokens that begin at a mention or hashtag mark and end at
 * the next space, and appends a space after a completed token.
 */
package com.kakao.story.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * 멘션 및 해시태크 텍스트 입력되는 TextView에 사용되는 공통 Tokenizer
 **/
public final class MentionHashtagTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    public final char mentionChar;
    public final char hashtagChar;

    public MentionHashtagTokenizer() {
        mentionChar = "@".charAt(0);
        hashtagChar = "#".charAt(0);
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int len = text.length();
        for (int i = cursor; i < len; i++) {
            if (text.charAt(i) == ' ') {
                return i;
            }
        }
        return len;
    }

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        // Scans left past any characters, spaces included, until the character before i is a mark;
        // with none found, the cursor itself is returned.
        while (i > 0 && text.charAt(i - 1) != mentionChar && text.charAt(i - 1) != hashtagChar) {
            i--;
        }
        if (i < 1) {
            return cursor;
        }
        if (text.charAt(i - 1) == mentionChar || text.charAt(i - 1) == hashtagChar) {
            if (i < 2) {
                return i - 1;
            }
            // A mention, or a hashtag at the start or after whitespace, begins at its mark; a
            // hashtag glued to a preceding character starts one earlier, e.g. "a#b" with cursor 3
            // gives 0.
            if (Character.isWhitespace(text.charAt(i - 2)) || text.charAt(i - 1) == mentionChar) {
                return i - 1;
            } else {
                return i - 2;
            }
        } else {
            return cursor;
        }
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        if (text == null)
            return " ";
        int len = text.length();
        while (len > 0 && text.charAt(len - 1) == ' ') {
            len--;
        }
        if (len > 0 && text.charAt(len - 1) == ' ') {
            return text;
        } else {
            // Spans from the original text are copied onto the padded copy.
            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text + " ");
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                        Object.class, sp, 0);
                return sp;
            } else {
                return text + " ";
            }
        }
    }
}
