/*
 * Holds a view and a model for a presenter and links them. The constructor registers the presenter
 * on the model, and onDestroy passes destruction on to the model; CommentPresenter's override
 * calls super first.
 */
package com.kakao.story.ui.common;

import app.ui.base.BaseModelView;

public abstract class PresenterBase<V extends CommonView, M extends BaseModelView> implements CommonView.Presenter {
    protected final M model;
    public final V view;

    public abstract void onModelApiNotSucceed(int apiType);

    public abstract void onModelUpdated(int apiType, Object... data);

    public PresenterBase(V view, M model) {
        this.view = view;
        this.model = model;
        model.setPresenter(this);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
