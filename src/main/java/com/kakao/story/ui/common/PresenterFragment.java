/*
 * Fragment base that creates its presenter in onCreate through the subclass's createPresenter and
 * forwards pause, resume and destroy to it. Each forward checks for a null presenter, so lifecycle
 * calls arriving before onCreate do nothing. Because onResume is final, subclasses get only the
 * presenter forwarding on resume. The presenter is destroyed before the fragment itself.
 */
package com.kakao.story.ui.common;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.util.WaitingDialog;

public abstract class PresenterFragment<T extends CommonView.Presenter> extends BaseFragment implements CommonView {
    public T presenter;

    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new WaitingDialog(activity);
        }

        this.presenter = this.createPresenter();
    }

    @Override
    public void onDestroy() {
        CommonView.Presenter p;
        if ((p = this.presenter) != null) {
            p.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Presenter p;
        if ((p = this.presenter) != null) {
            p.onPause();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Presenter p;
        if ((p = this.presenter) != null) {
            p.onResume();
        }

    }
}
