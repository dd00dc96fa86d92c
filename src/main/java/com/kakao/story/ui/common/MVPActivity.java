/*
 * Base activity that creates a presenter in onCreate and forwards the pause, resume and destroy
 * callbacks to it. It also shows and hides a waiting dialog that subclasses reach through
 * getDialogHelper.
 */
package com.kakao.story.ui.common;

import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.util.WaitingDialog;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class MVPActivity<T extends CommonView.Presenter> extends ToolbarFragmentActivity implements CommonView {
    /**
     * The dialog is built on first access, so activities that never show or hide it never create
     * one.
     */
    private final kotlin.Lazy dialogHelperLazy = LazyKt.lazy(() -> {
        dialogHelperRes();
        return new WaitingDialog(this);
    });

    public T viewListener;

    public abstract T createPresenter();

    public int dialogHelperRes() {
        return R.layout.waiting_dialog_layout;
    }

    public final WaitingDialog getDialogHelper() {
        return (WaitingDialog) dialogHelperLazy.getValue();
    }

    /**
     * Throws if called before onCreate has stored the presenter, so no lifecycle forward or
     * subclass code may reach the presenter earlier.
     */
    public final T getViewListener() {
        T viewListener = this.viewListener;
        if (viewListener != null) {
            return viewListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewListener");
        throw null;
    }

    @Override
    public void hideWaitingDialog() {
        getDialogHelper().dismiss2();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setViewListener(createPresenter());
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the activity's own teardown, while pause and resume
        // reach it only after the superclass callback has run.
        getViewListener().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        getViewListener().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewListener().onResume();
    }

    public final void setViewListener(T viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void showWaitingDialog() {
        WaitingDialog.showWithMessage$default(getDialogHelper(), 0, 7);
    }
}
