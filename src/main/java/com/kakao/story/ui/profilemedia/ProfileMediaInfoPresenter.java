/*
 * Presents a chosen profile media item. On the first resume it shows the model's uri and path as
 * the initial image, and onNext shows the same pair as a preview. The initialized flag stops later
 * resumes from redrawing the initial image, and both model callbacks do nothing.
 */
package com.kakao.story.ui.profilemedia;

import app.ui.base.BaseModelView;
import app.profile.media.MediaUploadData;

import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.PresenterBase;

public final class ProfileMediaInfoPresenter
extends PresenterBase<ProfileMediaInfoView, MediaUploadData>
implements ProfileMediaInfoView.ProfileMediaInfoListener {
    /**
     * Set by the first onResume, so the initial image is shown once per presenter instance.
     */
    public boolean initialized;

    public ProfileMediaInfoPresenter(CommonView commonView, BaseModelView baseModelView) {
        super((ProfileMediaInfoView) commonView, (MediaUploadData) baseModelView);
    }

    @Override
    public final void onModelApiNotSucceed(int code) {
    }

    @Override
    public final void onModelUpdated(int code, Object ... args) {
    }

    @Override
    public final void onNext() {
        this.view.showPreviewImage(this.model.uri, this.model.path);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.initialized) {
            this.view.showInitialImage(this.model.uri, this.model.path);
            this.initialized = true;
        }
    }
}
