package pager;

import android.view.animation.Animation;

import com.kakao.story.data.model.SuggestedFriendModel;

import app.adapter.SuggestedFriendsPagerAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Set on the last page that slides over a removed suggestion: once that slide ends, the suggestion
 * leaves the adapter and the pager is redrawn.
 */
public final class RemoveAnimationListener implements Animation.AnimationListener {
    public final SuggestedFriendsPagerAdapter adapter;
    public final SuggestedFriendModel model;

    public RemoveAnimationListener(SuggestedFriendsPagerAdapter adapter, SuggestedFriendModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(this.model, "model");
        this.adapter.getSuggestedFriends().remove(this.model);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
