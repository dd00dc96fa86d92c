/*
 * Presents the base layout as a write-menu dialog whose dialog view is the layout's own view.
 * Every lifecycle and event-bus hook is empty, and it reports no observer.
 */
package com.kakao.story.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.DialogLayout;
import com.kakao.story.ui.widget.DialogType;

import v1.MusicObjectModel;

@SuppressLint("NewApi")
public class MediaDialogLayout extends BaseLayout<Object> implements DialogLayout {

    @Override
    public DialogType getType() {
        return DialogType.WRITE_MENU;
    }

    @Override
    public View getDialogView() {
        return getView();
    }

    /**
     * Passes a null activity, a null model and false to the base constructor. The constructor is
     * protected, so only subclasses or code in the same package can create one.
     */
    protected MediaDialogLayout() {
        super((Activity) null, (MusicObjectModel) null, false);
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public void onSelect() {
    }

    @Override
    public void destory() {
    }

    @Override
    public void onAttach() {
    }

}
