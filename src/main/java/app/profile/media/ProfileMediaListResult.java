/*
 * Wraps a list of MediaResponse items, or of a subtype, as a ContentList.
 */
package app.profile.media;

import app.widget.adapter.ContentList;

import com.kakao.story.data.response.MediaResponse;

import java.util.List;

public final class ProfileMediaListResult implements ContentList {
    public List<? extends MediaResponse> mediaList;
}
