/*
 * Extends the default section info with an application response and a registered flag for a music
 * section; both are plain fields that callers set and read with no checks or derived values.
 */
package com.kakao.story.data.model;

import com.kakao.story.data.response.ApplicationResponse;

public final class MusicSectionInfoModel extends DefaultSectionInfoModel {
    private ApplicationResponse application;
    private boolean registered;

    public final ApplicationResponse getApplication() {
        return this.application;
    }

    public final boolean getRegistered() {
        return this.registered;
    }

    public final void setApplication(ApplicationResponse applicationResponse) {
        this.application = applicationResponse;
    }

    public final void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
