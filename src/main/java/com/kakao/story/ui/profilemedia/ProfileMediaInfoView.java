/*
 * Contract between the profile media info screen and its presenter: two image display calls that
 * take a uri and a path, plus a next action.
 */
package com.kakao.story.ui.profilemedia;

import android.net.Uri;

import com.kakao.story.ui.common.CommonView;

public interface ProfileMediaInfoView
extends CommonView {
    public void showInitialImage(Uri uri, String path);

    public void showPreviewImage(Uri uri, String path);

    public static interface ProfileMediaInfoListener
    extends CommonView.Presenter {
        public void onNext();
    }

}
