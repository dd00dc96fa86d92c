/*
 * Binds two clickable rows of VisitCounterSettingActivity to its onToggleClick method and removes
 * that binding on unbind. Both rows call the same handler with the clicked view, so the activity
 * must tell them apart by that view. The view fields are kept only so that unbind can detach their
 * listeners.
 */
package com.kakao.story.ui.activity.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public final class VisitCounterSettingActivity_ViewBinding implements Unbinder {
    public VisitCounterSettingActivity target;
    public View highlightVisitCountView;
    public View permissionVisitCountContainerView;

    public VisitCounterSettingActivity_ViewBinding(final VisitCounterSettingActivity target, View source) {
        this.target = target;
        // findRequiredView throws an exception naming the method if the row is missing, so the
        // activity's layout must contain both ids.
        View view = Utils.findRequiredView(source, R.id.rl_highlight_visit_count, "method 'onToggleClick'");
        this.highlightVisitCountView = view;
        // The debouncing listener makes rapid repeated taps trigger onToggleClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onToggleClick(clickedView);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.rl_permission_visit_count_container, "method 'onToggleClick'");
        this.permissionVisitCountContainerView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View clickedView) {
                target.onToggleClick(clickedView);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // target doubles as the bound flag: a second unbind finds it null and throws instead of
        // touching views that are already cleared.
        if (this.target != null) {
            this.target = null;
            // Listeners are removed before the fields are nulled, so the views no longer hold the
            // click handlers that reference the activity.
            this.highlightVisitCountView.setOnClickListener(null);
            this.highlightVisitCountView = null;
            this.permissionVisitCountContainerView.setOnClickListener(null);
            this.permissionVisitCountContainerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
