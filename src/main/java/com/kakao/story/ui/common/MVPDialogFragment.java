/*
 * Base dialog fragment for the MVP screens. When it is attached to an activity, it builds a
 * waiting dialog and asks the subclass for its presenter through createPresenter. It then forwards
 * resume, pause and destroy to that presenter. showWaitingDialog and hideWaitingDialog show a
 * progress dialog and dismiss it.
 */
package com.kakao.story.ui.common;

import android.app.Activity;

import com.kakao.story.ui.activity.BaseDialogFragment;
import com.kakao.story.ui.layout.DialogHelper;

/**
 * MVP 패턴 BaseDialogFragment class
 */
public abstract class MVPDialogFragment<T extends CommonView.Presenter> extends BaseDialogFragment implements CommonView {

    public T presenter;
    protected DialogHelper waitingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        waitingDialog = new DialogHelper(activity);
        // The presenter is created in onAttach, before any later lifecycle callback, so onResume,
        // onPause and onDestroy can use it without a null check.
        presenter = createPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the fragment's own destroy runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    public abstract T createPresenter();

    @Override
    public void showWaitingDialog() {
        waitingDialog.showProgress(false);
    }

    @Override
    public void hideWaitingDialog() {
        waitingDialog.dismiss();
    }

}
