/*
 * Model holding the ProfileMediaEditModel that VideoPresenter reads.
 */
package com.kakao.story.ui.video;

import com.kakao.story.data.model.ProfileMediaEditModel;

import app.ui.base.BaseModelView;

public final class VideoEditModel extends BaseModelView {
    public ProfileMediaEditModel mediaEditModel;
}
