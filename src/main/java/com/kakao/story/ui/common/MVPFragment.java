/*
 * Base fragment for the MVP screens. In onCreate it builds a waiting dialog on the host activity
 * and the subclass presenter from createPresenter. It then relays resume, pause and destroy to the
 * presenter. The waiting-dialog calls show a progress dialog and dismiss it.
 */
package com.kakao.story.ui.common;

import android.os.Bundle;

import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.layout.DialogHelper;

/**
 * MVP 패턴 BaseFragment class
 */
public abstract class MVPFragment<T extends CommonView.Presenter> extends BaseFragment implements CommonView {

    public T presenter;
    protected DialogHelper waitingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waitingDialog = new DialogHelper(getActivity());
        // The presenter exists from onCreate on, so subclasses can use it in onCreateView and
        // later callbacks.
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
