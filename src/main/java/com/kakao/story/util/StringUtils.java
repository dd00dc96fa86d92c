/*
 * Static string helpers: bolding matches in a spannable, formatting sizes and capped counts,
 * reading a scrap URL from the clipboard, and comparing dotted version strings through a packed
 * integer form. MimeType uses the null-tolerant startsWith.
 */
package com.kakao.story.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.kakao.story.data.model.ScrapModel;

import java.text.NumberFormat;

public final class StringUtils {
    /**
     * Covers the whole text with a normal style span, then adds a bold span over each
     * non-overlapping occurrence of target, resuming the search at the end of each match. For text
     * aaaa and target aa, spans 0 to 2 and 2 to 4 are bolded. A null or empty target leaves only
     * the normal span; a null text throws.
     */
    public static SpannableStringBuilder boldMatches(String text, String target) {
        String[] array = new String[]{target};
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        int i = 0;

        StyleSpan normalStyle = new StyleSpan(Typeface.NORMAL);
        spannable.setSpan(normalStyle, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String targetItself = array[0];
        if (!isEmpty(targetItself)) {
            while (true) {
                int matchPos = text.indexOf(targetItself, i);
                if (matchPos == -1 || targetItself.length() + matchPos > text.length()) {
                    return spannable;
                }
                spannable.setSpan(new StyleSpan(Typeface.BOLD), matchPos, targetItself.length() + matchPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = targetItself.length() + matchPos;
            }
        }
        return spannable;
    }

    public static String formatFileSize(long size) {
        // Thresholds use the absolute value while the printed number keeps its sign, so -2048
        // gives -2.00 kB. String.format uses the default locale's decimal separator.
        long currentSize = Math.abs(size);
        String dims;
        if (currentSize < 1024) {
            dims = size + " bytes";
        } else if (currentSize < 1024 * 1024) {
            // For example, 1536 bytes gives 1.50 kB.
            dims = String.format("%.2f", size / 1024f) + " kB";
        } else if (currentSize < 1024 * 1024 * 1024) {
            dims = String.format("%.2f", size / (1024f * 1024f)) + " MB";
        } else {
            dims = String.format("%.2f", size / (1024f * 1024f * 1024f)) + " GB";
        }
        return dims;
    }

    public static String formatCount(int count, int max) {
        String formattedCount;
        // Counts above max show max with a plus sign; for example, 1500 with max 999 gives 999+.
        // Digits are grouped according to the default locale.
        if (count <= max) {
            formattedCount = NumberFormat.getInstance().format(count);
        } else {
            formattedCount = NumberFormat.getInstance().format(max) + "+";
        }
        return formattedCount;
    }

    public static String getClipboardScrapUrl(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        CharSequence clipText = null;
        if (clip != null) {
            // Only the first clip item is read. With no clip or no text, an empty string is passed
            // to extractScrapUrl.
            clipText = clip.getItemAt(0).getText();
        }
        return ScrapModel.extractScrapUrl(TextUtils.isEmpty(clipText) ? "" : clipText.toString(), null);
    }

    /**
     * Packs up to four dot-separated parts into two decimal digits each and pads missing parts
     * with zeros: 1.2.3 runs 1, 102, 10203, 1020300. Parts beyond four are ignored, a part of 100
     * or more spills into the slot before it, and a non-numeric part throws NumberFormatException.
     */
    public static int parseVersion(String str) {
        String[] verArr = str.split("\\.");
        int ver = 0;
        int maxIndex = 4;
        for (int i = 0; i < maxIndex; i++) {
            if (i < verArr.length) {
                int itemVer = Integer.valueOf(verArr[i]);
                ver = ver * 100 + itemVer;
            } else {
                ver *= 100;
            }
        }
        return ver;
    }

    /**
     * True for null, empty or all-whitespace input, as judged by Character.isWhitespace.
     */
    public static boolean isBlank(CharSequence cs) {
        if (cs == null || cs.length() == 0) {
            return true;
        }
        int strLen = cs.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Compares packed versions: 1.2 gives 1020000 and 1.10 gives 1100000, so 1.2 is lower. An
     * empty available version returns false, and so does any parse failure, including a null
     * current version.
     */
    public static boolean isVersionLower(String currentVersionStr, String availableVersion) {
        try {
            if (isEmpty(availableVersion)) {
                return false;
            }
            int available = parseVersion(availableVersion);
            int current = parseVersion(currentVersionStr);
            return current < available;
        } catch (Exception ignored) {}

        return false;
    }

    /**
     * Two nulls count as a match and a single null as no match; the comparison is case-sensitive.
     */
    public static boolean startsWith(String str, String prefix) {
        if (str == null || prefix == null) {
            return str == null && prefix == null;
        }
        if (prefix.length() > str.length()) {
            return false;
        }
        return str.regionMatches(false, 0, prefix, 0, prefix.length());
    }
}
