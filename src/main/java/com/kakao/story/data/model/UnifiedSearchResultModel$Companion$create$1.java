/*
 * Captures the generic type List<? extends ArticleResult> so that Gson can deserialize the search
 * activities array into that list type.
 */
package com.kakao.story.data.model;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class UnifiedSearchResultModel$Companion$create$1 extends TypeToken<List<? extends ArticleResult>> {
}
