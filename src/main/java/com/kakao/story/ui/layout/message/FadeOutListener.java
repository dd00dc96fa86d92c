/*
 * Once the row's fade-out animator ends, this starts a second, 500 ms view animation on the same
 * row, built from the row's measured height. The end of that animation is handled by a
 * RemoveMessageListener that gets the same view, model and layout. MessageListLayout.removeMessage
 * creates this listener and attaches it to the row's ViewPropertyAnimator.
 */
package com.kakao.story.ui.layout.message;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;

import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.widget.AnimationEndListener;

import ui.CollapseAnimation;

import kotlin.jvm.internal.Intrinsics;

public final class FadeOutListener
        extends AnimationEndListener {
    @Override
    public void onAnimationEnd(final Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");

        final MessageModel model_;
        model_ = model;
        final View view_;
        view_ = view;
        final MessageListLayout messageListLayout_;
        messageListLayout_ = layout;
        final RemoveMessageListener removeMessageListener_;
        removeMessageListener_ = new RemoveMessageListener(view_, model_, messageListLayout_);

        final Animation animation_;
        // A null view gives a height of 0, and the animation is then never started, so
        // RemoveMessageListener never runs and the model stays in the adapter.
        animation_ = new CollapseAnimation((view_ != null)
                ? view_.getMeasuredHeight() : 0, view_);
        animation_.setAnimationListener(removeMessageListener_);

        animation_.setDuration(500L);

        if ((view_) != null) {
            view_.startAnimation(animation_);
        }
    }

    public final View view;
    public final MessageModel model;
    public final MessageListLayout layout;

    public FadeOutListener(final View view, final MessageModel model, final MessageListLayout layout) {
        super();

        this.layout = layout;
        this.view = view;
        this.model = model;
    }
}
