/*
 * Base screen contract: a waiting dialog, page logging, and lifecycle hooks for its presenter.
 */
package com.kakao.story.ui.common;

import com.kakao.story.ui.log.LoggablePage;

public interface CommonView extends LoggablePage {

    void hideWaitingDialog();

    void showWaitingDialog();

    public interface Presenter {
        void onPause();

        void onResume();

        void onDestroy();
    }
}
