/*
 * Runnable that shows the web view's selected text in its share bar. It reads selectedText and
 * shareTextStub from the StoryWebView, inflates the bar once, updates the caption, and slides the
 * bar in if it is not yet visible. It does nothing when the web view has no stub.
 */
package com.kakao.story.ui.widget;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import app.clicks.ClickRouter;
import com.kakao.story.R;
import com.kakao.story.ui.browser.ShareTextStub;

public final class CaptionUpdateTask implements Runnable {
    public final StoryWebView this$0;

    public CaptionUpdateTask(StoryWebView storyWebView) {
        this.this$0 = storyWebView;
    }

    @Override
    public final void run() {
        StoryWebView storyWebView = this.this$0;
        String captionText = storyWebView.selectedText;
        ShareTextStub shareTextStub = storyWebView.shareTextStub;
        if (shareTextStub != null) {
            // Inflate the share bar on first use; the caption is skipped when it cannot be inflated.
            setCaption:
            {
                if (shareTextStub.view == null) {
                    ViewStub viewStub = shareTextStub.viewStub;
                    // A ViewStub with no parent has already been inflated or removed, and inflate
                    // would throw, so the block is left.
                    if (viewStub == null || viewStub.getParent() == null) {
                        break setCaption;
                    }
                    View view = viewStub.inflate();
                    shareTextStub.textView = (TextView) view.findViewById(R.id.tv_text);
                    ((Button) view.findViewById(R.id.bt_share)).setOnClickListener(new ClickRouter(8, shareTextStub));
                    // Storing the view marks the bar as inflated, so later runs go straight to the
                    // caption.
                    shareTextStub.view = view;
                }
                // A null or empty selection leaves the previous caption in place.
                if (captionText != null && captionText.length() > 0) {
                    TextView textView = shareTextStub.textView;
                    if (textView != null) {
                        textView.setText(captionText);
                    }
                }
            }
            // This is reached even when inflation was skipped; visible then turns true while view
            // stays null, so no animation runs.
            if (!shareTextStub.visible) {
                shareTextStub.visible = true;
                View view = shareTextStub.view;
                if (view != null) {
                    view.animate().translationY(0.0f).setDuration(300L);
                }
            }
        }
    }
}
