/*
 * Hosts the font size layout. Each time the layout reports a change, an Intent with only the
 * action NOTIFICATION_FONT_SIZE_CHANGED, and no extras, is handed to the inherited
 * localBroadcastManager.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.layout.setting.FontSizeLayout;

@PageCodeTag(LogPageType.FontSize)
public class FontSizeSettingActivity extends ToolbarFragmentActivity
    implements FontSizeLayout.FontSizeLayoutListener {
    private FontSizeLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FontSizeLayout(this);
        // The listener must be set before the layout is used, so change callbacks reach
        // onFontSizeChanged.
        layout.listener = this;
        setContentView(layout.getView());
    }

    @Override
    public void onFontSizeChanged() {
        localBroadcastManager.a(new Intent("NOTIFICATION_FONT_SIZE_CHANGED"));
    }
}
