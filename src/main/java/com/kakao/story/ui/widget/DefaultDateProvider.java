/*
 * Supplies an empty item list, so date pickers fall back to calendar years.
 */
package com.kakao.story.ui.widget;

import java.util.ArrayList;

public final class DefaultDateProvider extends GeneralDatePickerView.DateProvider {
    public DefaultDateProvider() {
        items = new ArrayList<>();
    }
}
