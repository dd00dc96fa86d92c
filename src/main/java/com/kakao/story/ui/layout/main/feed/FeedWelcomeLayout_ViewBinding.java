/*
 * Binds FeedWelcomeLayout's background image and description fields by resource id, failing if
 * either view is missing or mistyped. unbind nulls both fields and throws if called a second time.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedWelcomeLayout_ViewBinding implements Unbinder {
    private FeedWelcomeLayout target;

    public FeedWelcomeLayout_ViewBinding(FeedWelcomeLayout target, View source) {
        this.target = target;

        target.ivWelcomeBg = Utils.findRequiredViewAsType(source, R.id.iv_welcome_bg, "field 'ivWelcomeBg'", ImageView.class);
        target.tvWelcomeDesc = Utils.findRequiredViewAsType(source, R.id.tv_welcome_desc, "field 'tvWelcomeDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedWelcomeLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWelcomeBg = null;
        target.tvWelcomeDesc = null;
    }
}
