package callback;

import android.animation.ValueAnimator;
import android.view.View;

import app.feed.ui.MediaPickerFullView;

/**
 * Update listener of the bar animations, chosen by id:
 * 3 — the select box of a MediaPickerFullView follows its action bar as the bar slides out or
 * back in.
 */
public final class ActionHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    public final Object target;

    public ActionHandler(int id, Object target) {
        if (id != 3) {
            throw new IllegalArgumentException("unknown action id " + id);
        }
        this.id = id;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        MediaPickerFullView fullView = (MediaPickerFullView) target;
        View actionBar = fullView.getActionBarView();
        fullView.getCheckBox().setTranslationY(actionBar != null ? actionBar.getTranslationY() : 0f);
    }
}
