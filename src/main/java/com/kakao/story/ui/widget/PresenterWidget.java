/*
 * Implements ProfileFollowable by handing follow work to a FollowPresenterImpl that a Kotlin lazy
 * builds from the widget's DialogHolder. The constructor, detach and getPresenter all reach the
 * same single presenter through presenterLazy. The constructor already forces the presenter to be
 * created. Click listeners are kept in a list that callers receive directly.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import kotlin.LazyKt;

/**
 * FollowController를 지연 생성하여 팔로우 처리를 위임한다.
 */
public final class PresenterWidget<T extends ProfileFollowable.ProfileInfo> implements ProfileFollowable {
    public final DialogHolder uiManager;
    public final kotlin.Lazy presenterLazy;
    public final ArrayList<View.OnClickListener> clickListeners;

    public PresenterWidget(Context context, T actor, ProfileFollowable.FollowCallback<T> listener) {
        this(new DialogHolder(context), actor, listener);
    }


    public PresenterWidget(DialogHolder uiManager, T actor, ProfileFollowable.FollowCallback<T> listener) {
        // This must be assigned before presenterLazy is first read, because ControllerProvider
        // builds the presenter from uiManager.
        this.uiManager = uiManager;
        presenterLazy = LazyKt.lazy(new ControllerProvider());
        clickListeners = new ArrayList<>();

        ((FollowPresenterImpl) presenterLazy.getValue()).unfollow(actor, listener);
    }

    @Override
    public final void updateFollowState(ProfileFollowable.FollowState type, String displayName) {
        // no-op
    }

    public final void detach() {
        ((FollowPresenterImpl) presenterLazy.getValue()).onViewAttached();
    }


    @Override
    public final List<View.OnClickListener> getOnClickListeners() {
        // Returns the live list rather than a copy, so callers add and remove listeners on the
        // widget itself.
        return clickListeners;
    }

    @Override
    public final ProfileFollowable.FollowPresenter getPresenter() {
        return (FollowPresenterImpl) presenterLazy.getValue();
    }

    private final class ControllerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        ControllerProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new FollowPresenterImpl(null, uiManager);
        }
    }

}
