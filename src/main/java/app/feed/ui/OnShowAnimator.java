/*
 * Starts an endless bobbing animation when a dialog is shown. The type code picks how the target
 * is read: 0 treats it as a plain View, and any other value treats it as a video encoding dialog
 * fragment and animates the image view held in its binding's second field.
 */
package app.feed.ui;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.kakao.story.ui.video.VideoEncodingDialogFragment;
import com.kakao.story.util.ViewUtils;

public final class OnShowAnimator implements DialogInterface.OnShowListener {
    public final int type;
    public final Object target;

    public OnShowAnimator(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                View view = (View) target;
                // Converts 10 units through ViewUtils into an integer pixel offset k; the
                // translation then runs on the y axis from 0 to -k, moving the view up by k
                // pixels.
                int k = ViewUtils.applyDimension(view.getContext(), 1, 10.0f);
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -k);
                translateAnimation.setDuration(500L);
                translateAnimation.setFillAfter(true);
                // Repeat mode 2 is Animation.REVERSE and a repeat count of -1 is INFINITE, so the
                // view slides up over 500 ms, back down over 500 ms, and repeats until cleared;
                // fill-after keeps the last frame if it stops.
                translateAnimation.setRepeatMode(2);
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setRepeatCount(-1);
                view.startAnimation(translateAnimation);
                return;
            default:
                // Any type other than 0 casts the target to the fragment, so a target of another
                // class throws ClassCastException here.
                VideoEncodingDialogFragment videoEncodingDialogFragment = (VideoEncodingDialogFragment) target;
                int defaultValue = VideoEncodingDialogFragment.DEFAULT_INT;
                int k2 = ViewUtils.applyDimension(videoEncodingDialogFragment.getContext(), 1, 10.0f);
                TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, -k2);
                translateAnimation2.setDuration(500L);
                translateAnimation2.setFillAfter(true);
                translateAnimation2.setRepeatMode(2);
                translateAnimation2.setInterpolator(new LinearInterpolator());
                translateAnimation2.setRepeatCount(-1);
                ((ImageView) videoEncodingDialogFragment.binding.second).startAnimation(translateAnimation2);
                return;
        }
    }
}
