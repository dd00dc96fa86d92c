/*
 * Binds the upload_cancel view of an UpdateArticleActivity so that its clicks call
 * onClickUploadCancel, and releases that link on unbind.
 */
package com.kakao.story.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public final class UpdateArticleActivity_ViewBinding implements Unbinder {
    public UpdateArticleActivity target;
    public View uploadCancelView;

    public UpdateArticleActivity_ViewBinding(UpdateArticleActivity target, View view) {
        this.target = target;
        // findRequiredView throws if the id is absent; the description string is only used in that
        // error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.upload_cancel, "method 'onCancelClick'");
        this.uploadCancelView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickUploadCancel();
            }
        });
    }

    @Override
    public void unbind() {
        // Unbind works once: a second call finds target null and throws.
        if (this.target != null) {
            this.target = null;
            this.uploadCancelView.setOnClickListener(null);
            this.uploadCancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
