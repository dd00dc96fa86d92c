/*
 * Subclass of Gson's TypeToken that carries the List<? extends BaseSuggestedObjectModel> type at
 * run time despite erasure.
 */
package com.kakao.story.data.model;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class SuggestedActivitiesModel$1 extends TypeToken<List<? extends BaseSuggestedObjectModel>> {
}
