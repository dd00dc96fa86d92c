/*
 * Consumer that, given a View, attaches a SettingClickListener built with 8 and the held fragment.
 */
package com.kakao.story.ui.video;

import android.view.View;

import app.setting.privacy.SettingClickListener;

import java.util.function.Consumer;

public final class ToolbarClickBinder implements Consumer {
    public final VideoEditFragment holder;

    public ToolbarClickBinder(VideoEditFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public final void accept(Object t) {
        // The raw Consumer accepts any object, so anything other than a View fails here with
        // ClassCastException.
        View view = (View)t;
        VideoEditFragment fragment = this.holder;
        view.setOnClickListener(new SettingClickListener(8, fragment));
    }
}
