/*
 * Feed item for a post of a kind this version can't draw. The constructor points the primary
 * object stub at the plain content layout and inflates it, and setModel writes the post's text
 * there.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;

public final class FeedUnknownActivityItemLayout extends FeedActivityItemLayout {
    public FeedUnknownActivityItemLayout(Context context) {
        super(context);
        ViewStub viewStub = getPrimaryObjectStub();
        if (viewStub != null) {
            viewStub.setLayoutResource(R.layout.feed_bind_delete_layout);
        }
        ViewStub viewStub2 = getPrimaryObjectStub();
        if (viewStub2 != null) {
            viewStub2.inflate();
        }
    }

    @Override
    public void setModel(ActivityModel model) {
        super.setModel(model);
        // The post's text is shown in the inflated layout instead, so the regular content view is
        // hidden.
        TextView textView = getContentView();
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        ((TextView) getView().findViewById(R.id.feed_bind_delete_layout_content)).setText(model.getContent());
    }
}
