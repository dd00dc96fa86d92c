package com.kakao.story.ui.video;

import activity.TaskCallback;

public final class BackPressCallback extends TaskCallback {
    @Override
    public final void onHandleBackPressed() {
    }

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }
}
