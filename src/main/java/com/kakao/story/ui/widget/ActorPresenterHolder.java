package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.datastore.preferences.protobuf.LazyFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

/**
 * Friendship button backed by a presenter and a list of click listeners.
 */
public final class ActorPresenterHolder<T extends FriendshipButton.Actor> implements FriendshipButton {
    public final Lazy presenter$delegate;
    public final ArrayList<View.OnClickListener> onClickListeners;

    public ActorPresenterHolder(Context context, FriendshipButton.Actor actor, FriendshipButton.AcceptListener acceptListener) {
        this(new DialogHolder2(context), actor, acceptListener);
    }

    @Override
    public final List<View.OnClickListener> getOnClickListeners() {
        return this.onClickListeners;
    }

    @Override
    public final FriendshipButton.Presenter getPresenter() {
        // Returns the single instance created and bound in the constructor.
        return (ActorPresenter) this.presenter$delegate.getValue();
    }

    @Override
    public final void setRelation(FriendshipButton.ActorType actorType, String str) {
        // The relation is not tracked by this holder.
    }

    public ActorPresenterHolder(DialogHolder2 dialogHolder2, FriendshipButton.Actor actor, FriendshipButton.AcceptListener acceptListener) {
        // The constructor calls getValue right away, so the presenter is created and bound here
        // rather than on first use.
        this.presenter$delegate = LazyFactory.lazy(new PresenterFactory((ActorPresenterHolder<FriendshipButton.Actor>) (ActorPresenterHolder) this, dialogHolder2));
        this.onClickListeners = new ArrayList<>();
        ((ActorPresenter) this.presenter$delegate.getValue()).bind(actor, null, acceptListener);
    }
}
