package com.kakao.story.ui.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the presenter for an ActorPresenterHolder. Each invoke builds a new FriendButtonPresenter
 * around the stored dialog holder.
 */
public final class PresenterFactory extends Lambda implements Function0 {
    public final ActorPresenterHolder<ProfileView.ProfileData> $owner;
    public final DialogHolder2 $uiManager;

    public PresenterFactory(ActorPresenterHolder<ProfileView.ProfileData> actorPresenterHolder, DialogHolder2 dialogHolder2) {
        super(0);
        this.$owner = actorPresenterHolder;
        this.$uiManager = dialogHolder2;
    }

    @Override
    public final Object invoke() {
        DialogHolder2 dialogHolder2 = this.$uiManager;
        return new FriendButtonPresenter(null, dialogHolder2);
    }
}
