/*
 * Implements ProfileView around a friend-button presenter. Construction builds the presenter
 * through a lazy PresenterFactory, forces it at once, and sends a request for the given actor with
 * the accept callback. Relation updates are ignored, and click listeners live in a list that
 * callers fill.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.View;


import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ActorPresenterHolder<T extends ProfileView.ProfileData> implements ProfileView {
    public final Lazy presenter$delegate;
    public final ArrayList<View.OnClickListener> onClickListeners;

    public ActorPresenterHolder(Context context, ProfileView.ProfileData actor, ProfileView.RequestCallback acceptListener) {
        // Wraps the context in a fresh DialogHolder2, which reaches the presenter through
        // PresenterFactory.
        this(new DialogHolder2(context), actor, acceptListener);
    }

    @Override
    public final List<View.OnClickListener> getOnClickListeners() {
        // Returns the live list, not a copy, so callers add listeners straight into this holder.
        return this.onClickListeners;
    }

    @Override
    public final ProfileView.ProfilePresenter getPresenter() {
        return (FriendButtonPresenter) this.presenter$delegate.getValue();
    }

    @Override
    public final void setRelation(ProfileView.FriendState actorType, String str) {
        // The relation is not tracked by this holder.
    }

    public ActorPresenterHolder(DialogHolder2 dialogHolder2, ProfileView.ProfileData actor, ProfileView.RequestCallback acceptListener) {
        // The lazy value is resolved at the end of this constructor, where sendRequest is called
        // on it. The presenter therefore exists once construction ends, and getPresenter returns
        // that cached instance.
        this.presenter$delegate = LazyKt.lazy(new PresenterFactory((ActorPresenterHolder<ProfileView.ProfileData>) (ActorPresenterHolder) this, dialogHolder2));
        this.onClickListeners = new ArrayList<>();
        ((FriendButtonPresenter) this.presenter$delegate.getValue()).sendRequest(actor, null, acceptListener);
    }
}
