/*
 * Holds the owning TagHomeActivity so a ListRequest can be handed to ProfileHomeLayoutCallbacks in
 * list mode.
 */
package com.kakao.story.ui.taghome.hashtag;

import com.kakao.story.data.request.ListRequest;

final class ProfileListRequest extends ListRequest {
    final TagHomeActivity activity;

    ProfileListRequest(final TagHomeActivity activity) {
        this.activity = activity;
    }
}
