/*
 * Contract for a dialog panel: its view and DialogType, plus attach, select, configuration-change
 * and teardown callbacks.
 */
package com.kakao.story.ui.widget;

import android.content.res.Configuration;
import android.view.View;

public interface DialogWidget {
    void destory();

    View getDialogView();

    DialogType getType();

    void onAttach();

    void onConfigurationChanged(Configuration configuration);

    void onSelect();
}
