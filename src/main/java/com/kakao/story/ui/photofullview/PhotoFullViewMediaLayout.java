/*
 * Tracked photo full view that swaps in a PhotoMediaPresenter and takes everything else from
 * PhotoFullViewLayout.
 */
package com.kakao.story.ui.photofullview;

import android.app.Activity;
import android.os.Bundle;

import com.kakao.story.ui.common.MediaViewContract;
import com.kakao.story.ui.log.PageName;
import com.kakao.story.ui.log.StoryTrack;

import mediaview.MediaInteractor;
import mediaview.PhotoMediaPresenter;

@StoryTrack(PageName.PHOTO_FULL_VIEW)
public class PhotoFullViewMediaLayout extends PhotoFullViewLayout {
    public PhotoFullViewMediaLayout(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    public final MediaViewContract.MediaPresenterContract createPresenter() {
        // Assigns mediaPresenter as well as returning it, so getPresenter and the base presenter
        // field agree; this runs during the base constructor.
        return this.mediaPresenter = new PhotoMediaPresenter(this, new MediaInteractor());
    }
}
