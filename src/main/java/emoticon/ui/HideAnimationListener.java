/*
 * Listens to the second add animation. At its start the view shows the check icon, and at its end
 * the view leaves the layout with GONE, until EmoticonAdapter shows the icon again on its next
 * bind.
 */
package emoticon.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.kakao.story.R;

public final class HideAnimationListener implements Animation.AnimationListener {
    public final View view;

    public HideAnimationListener(ImageView imageView) {
        this.view = imageView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.setBackgroundResource(R.drawable.icon_add_check);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }
}
