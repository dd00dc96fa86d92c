/*
 * Carries the media list of an ActivityModel as a ContentList for the recycler presenter.
 */
package app.profile.media;

import app.widget.adapter.ContentList;

import com.kakao.story.data.model.Media;

import java.util.List;

public final class ActivityMediaResult implements ContentList {
    public List<Media> mediaList;
}
