/*
 * Builds the comment photo presenter for this viewer activity with a fresh model and an empty id
 * index. It stores the presenter as detailPresenter and also returns it.
 */
package activity.media;

import android.app.Activity;
import android.os.Bundle;

import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import java.util.HashMap;

@PageCodeTag(LogPageType.ViewBigImage)
public final class CommentPhotoPresenter extends PhotoViewerActivity {

    @Override
    public final CommonView.Presenter createPresenter() {
        CommentPhotoModelPresenter commentPhotoModelPresenter = new CommentPhotoModelPresenter(this, new CommentPhotoModel());
        // Assigned before the presenter receives any data, because its callbacks write into this
        // map.
        commentPhotoModelPresenter.modelsById = new HashMap<>();
        this.detailPresenter = commentPhotoModelPresenter;
        return commentPhotoModelPresenter;
    }

    public CommentPhotoPresenter(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }
}
