/*
 * Binds FeedWriteRetentionItemLayout's message container, profile image, message text, next arrow
 * and retention container from a root view by resource id. Each lookup checks the view's type and
 * fails with the quoted field description when the id is absent. unbind clears all five fields and
 * may be called only once.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedWriteRetentionItemLayout_ViewBinding implements Unbinder {
    private FeedWriteRetentionItemLayout target;

    public FeedWriteRetentionItemLayout_ViewBinding(FeedWriteRetentionItemLayout target, View source) {
        this.target = target;

        target.messageLayout = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'messageLayout'", RelativeLayout.class);
        target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_status_message, "field 'etMessage'", TextView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        // llView is bound as a generic ViewGroup, so any container type in the layout passes the
        // type check.
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_retention_view, "field 'llView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        FeedWriteRetentionItemLayout target = this.target;
        // The target is nulled before the fields are cleared, so a repeated unbind throws instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageLayout = null;
        target.ivProfile = null;
        target.etMessage = null;
        target.ivNext = null;
        target.llView = null;
    }
}
