/*
 * Connects SoSoDescActivity's annotated fields to views found under a root view, and routes clicks
 * on the write button to gotoWriteSoso through a debouncing listener. Utils.findRequiredView and
 * findRequiredViewAsType throw if a view is missing or has the wrong type, so binding fails at
 * construction rather than later. unbind reverses every assignment and detaches the click
 * listener.
 */
package com.kakao.story.ui.suggest.soso;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryLoadingProgress;

public class SoSoDescActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private SoSoDescActivity target;

    /**
     * Kept only so unbind can remove the click listener it installed.
     */
    private View writeButton;

    public SoSoDescActivity_ViewBinding(final SoSoDescActivity target, View view) {
        this.target = target;
        target.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(view, R.id.pb_loading, "field 'progress'", StoryLoadingProgress.class);
        target.vsRetry = Utils.findRequiredViewAsType(view, R.id.vs_retry, "field 'vsRetry'", ViewStub.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view2;
        view2 = Utils.findRequiredView(view, R.id.tv_write_soso, "method 'gotoWriteSoso'");
        writeButton = view2;
        // The debouncing listener drops rapid repeated taps before they reach gotoWriteSoso.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.gotoWriteSoso();
            }
        });
    }

    @Override
    public void unbind() {
        SoSoDescActivity target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.progress = null;
        target.vsRetry = null;
        target.tvTitle = null;
        target.tvContent = null;

        // Detaching the listener keeps the button from holding a reference to the activity after
        // unbinding.
        writeButton.setOnClickListener(null);
        writeButton = null;
    }
}
