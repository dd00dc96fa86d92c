/*
 * Holds the state of a comment photo viewer: the loaded activities and comments, the page index, a
 * flag that guards against repeat fetches, and the section info.
 */
package activity.media;

import com.kakao.story.data.model.DefaultSectionInfoModel;
import app.ui.base.BaseModelView;

import java.util.ArrayList;

public final class CommentPhotoModel extends BaseModelView {
    public final ArrayList activities = new ArrayList<>();
    public final ArrayList comments = new ArrayList<>();
    /**
     * Set by the presenter before it starts a collection request, so later fetchMore calls are
     * skipped while it stays true.
     */
    public boolean fetching;
    public int page;
    public DefaultSectionInfoModel sectionInfo;

    public CommentPhotoModel() {
        MediaType2 mediaType = MediaType2.PHOTO;
    }

    public enum MediaType2 {
        PHOTO,
        VIDEO
    }
}
