/*
 * Captures the List<String> type for Gson, so stored JSON arrays decode as string lists.
 */
package com.kakao.story.data.preferences;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {
    }
}
