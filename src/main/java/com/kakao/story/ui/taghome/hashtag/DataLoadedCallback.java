/*
 * Forwards loaded TagHomeData from a section back to its TagHomeActivity by calling onDataLoaded,
 * so a section can report results without holding the activity itself.
 */
package com.kakao.story.ui.taghome.hashtag;

import com.kakao.story.ui.taghome.TagHomeData;

final class DataLoadedCallback implements TagHomeActivity.Callback<TagHomeData> {
    final TagHomeActivity activity;

    DataLoadedCallback(final TagHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final TagHomeData result) {
        this.activity.onDataLoaded(result);
    }
}
