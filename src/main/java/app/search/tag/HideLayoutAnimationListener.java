/*
 * Animation listener that hides the search activity's bound layout when an animation ends, so the
 * view is set to GONE only after the animation has played. The start and repeat events only check
 * their argument.
 */
package app.search.tag;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.kakao.story.ui.search.SearchActivity;

import kotlin.jvm.internal.Intrinsics;
import ui.holder.SearchBinding;

public final class HideLayoutAnimationListener implements Animation.AnimationListener {

    public final SearchActivity activity;

    public HideLayoutAnimationListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        SearchBinding searchBinding = activity.binding;
        // binding is a late-initialized property. If the animation ends before it is set, this
        // throws an uninitialized-property exception instead of failing on the layout.
        if (searchBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((LinearLayout) searchBinding.layout).setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
