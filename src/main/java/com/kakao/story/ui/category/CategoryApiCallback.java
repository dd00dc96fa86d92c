/*
 * Reports a category request's outcome to SelectCategoryView. It hides the view's progress
 * indicator, shows a not-found toast when the request fails, and tells the view's listener on
 * success.
 */
package com.kakao.story.ui.category;

import android.view.View;

import app.api2.ApiCallback;

import com.kakao.story.R;
import com.kakao.story.util.ToastUtils;

public final class CategoryApiCallback extends ApiCallback {

    public final SelectCategoryView view;

    public CategoryApiCallback(final SelectCategoryView view) {
        this.view = view;
    }


    @Override
    public final void afterApiResult(int status, Object result) {
        Object progress = this.view.progressLazy.getValue();
        ((View) progress).setVisibility(View.GONE);
    }

    @Override
    public final void onApiNotSuccess(int status, Object result) {
        ToastUtils.showResourceToast(R.string.error_message_for_resource_not_found);
    }

    @Override
    public final void onApiSuccess(Object result) {
        // Without a listener, success has no effect. SelectCategoryActivity registers itself as
        // the listener, and its handler sets RESULT_OK and closes the screen.
        SelectCategoryView.SelectCategoryListener listener = this.view.listener;
        if (listener != null) {
            listener.onCategorySaved();
        }
    }
}
