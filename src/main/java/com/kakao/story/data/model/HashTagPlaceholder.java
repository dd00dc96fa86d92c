/*
 * Holds localized placeholder hashtag lists and chooses one by device language.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HashTagPlaceholder {
    public ArrayList<HashTagModel> placeholder;
    public ArrayList<HashTagModel> placeholderEn;
    public String type;
    public String desc;
    public int exposureCount;
    public List<HashTagModel> getPlaceholders() {
        // Korean devices prefer placeholder and other devices prefer placeholderEn. Each falls
        // back to the other list when its own is null, and it gives null when both are null.
        if (Locale.KOREA.getLanguage().equals(Hardware.INSTANCE.getLanguage())) {
            return placeholder == null ? placeholderEn : placeholder;
        } else {
            return placeholderEn == null ? placeholder : placeholderEn;
        }
    }
}
