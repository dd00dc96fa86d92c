/*
 * Base for layouts that own a presenter: createPresenter supplies it during construction, and it
 * then gets the activity's destroy, pause and resume callbacks after the base layout has handled
 * them.
 */
package com.kakao.story.ui.photofullview;

import android.app.Activity;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.common.MediaViewContract;
import com.kakao.story.ui.layout.BaseLayout;

public abstract class MVPBaseLayout<T extends MediaViewContract.MediaPresenterContract, B extends ViewBinding> extends BaseLayout<B> implements MediaViewContract {
    public T presenter;

    public MVPBaseLayout(Activity activity, B binding) {
        super(activity, binding, false);
        // This runs before the subclass constructor body, so an override can't read subclass
        // fields assigned there.
        this.presenter = createPresenter();
    }

    public abstract T createPresenter();

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        T t = this.presenter;
        if (t != null) {
            t.onDestroy();
        }
        // Cleared after onDestroy, so any later pause or resume skips the presenter.
        this.presenter = null;
    }

    @Override
    public final void onActivityPause() {
        super.onActivityPause();
        T t = this.presenter;
        if (t != null) {
            t.onPause();
        }
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        T t = this.presenter;
        if (t != null) {
            t.onResume();
        }
    }
}
