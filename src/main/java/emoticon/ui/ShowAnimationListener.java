/*
 * Listens to the first add animation. At its start the view shows the add icon and becomes
 * visible. At its end, nextAnimation starts on the same view; EmoticonClickListener gives that
 * animation a HideAnimationListener.
 */
package emoticon.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.kakao.story.R;

public final class ShowAnimationListener implements Animation.AnimationListener {
    public final Animation nextAnimation;
    public final View view;

    public ShowAnimationListener(ImageView imageView, Animation animation) {
        this.view = imageView;
        this.nextAnimation = animation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.setBackgroundResource(R.drawable.icon_add);
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.startAnimation(this.nextAnimation);
    }
}
