/*
 * Handles result codes delivered on the given Handler. Code 0 runs the stored runnable at once,
 * and code 2 runs it on the content view's animation frame 300 ms later. Code 1 calls access$800
 * with false and then shows the layout's overlay fragment. Any other code is ignored.
 */
package com.kakao.story.layout.article;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import androidx.fragment.app.FragmentActivity;
import androidx.core.view.ViewCompat;

import com.kakao.story.R;

class ArticleDetailFeedbackLayout$13 extends ResultReceiver {
    final ArticleDetailFeedbackLayout layout;
    final Runnable runnable;

    ArticleDetailFeedbackLayout$13(ArticleDetailFeedbackLayout layout, Handler handler, Runnable runnable) {
        super(handler);
        this.layout = layout;
        this.runnable = runnable;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 0:
                this.runnable.run();
                return;
            case 1:
                ArticleDetailFeedbackLayout.access$800(this.layout, false);
                ((FragmentActivity) this.layout.getContext()).getSupportFragmentManager().beginTransaction().add(R.id.fl_placeholder, this.layout.overlayFragment).addToBackStack(null).commit();
                return;
            case 2:
                ViewCompat.postOnAnimationDelayed(this.layout.contentView, this.runnable, 300);
                return;
            default:
                return;
        }
    }
}
