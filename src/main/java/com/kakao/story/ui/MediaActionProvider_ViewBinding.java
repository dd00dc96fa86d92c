/*
 * Binds four tappable rows of a MediaActionProvider layout. Each row is looked up, stored both on
 * the target's matching field and in this binder, and given a click listener that forwards the
 * clicked view to target.onClick. Because all four share one handler, onClick has to tell them
 * apart by the view it receives. unbind clears the target fields, detaches and drops each
 * listener, and may be called only once.
 */
package com.kakao.story.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class MediaActionProvider_ViewBinding implements Unbinder {
    public MediaActionProvider target;

    public View savePhotoView;
    public View saveVideoView;
    public View settingProfileView;
    public View settingTalkProfileView;

    public MediaActionProvider_ViewBinding(final MediaActionProvider target, View source) {
        this.target = target;

        View view;
        // Rows are bound in a fixed order, so a missing id throws IllegalStateException after
        // earlier rows are already bound and before later ones are touched.
        view = Utils.findRequiredView(source, R.id.ll_save_photo, "field 'savePhoto' and method 'onClick'");
        target.savePhoto = view;
        savePhotoView = view;
        // The debouncing listener collapses rapid repeated taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_save_video, "field 'saveVideo' and method 'onClick'");
        target.saveVideo = view;
        saveVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_profile, "field 'settingProfile' and method 'onClick'");
        target.settingProfile = view;
        settingProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_ktalk_profile, "field 'settingTalkProfile' and method 'onClick'");
        target.settingTalkProfile = view;
        settingTalkProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MediaActionProvider target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind throws instead of touching views that were
        // already nulled.
        this.target = null;

        target.savePhoto = null;
        target.saveVideo = null;
        target.settingProfile = null;
        target.settingTalkProfile = null;

        // Removing the listeners stops the detached views from calling back into the provider.
        savePhotoView.setOnClickListener(null);
        savePhotoView = null;
        saveVideoView.setOnClickListener(null);
        saveVideoView = null;
        settingProfileView.setOnClickListener(null);
        settingProfileView = null;
        settingTalkProfileView.setOnClickListener(null);
        settingTalkProfileView = null;
    }
}
