package com.kakao.story.ui.setting.bizinfo;

import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;

import app.setting.privacy.SettingClickListener;

/**
 * Shows the privacy notice for business info. Agreeing returns RESULT_OK with the agree-state text
 * to BizInfoSettingActivity.
 */
public final class BizInfoPrivacyActivity extends ToolbarFragmentActivity {
    public static final int NO_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_info_privacy_activity);
        setTitle(R.string.biz_info_menu_privacy);
        findViewById(R.id.btn_agree).setOnClickListener(new SettingClickListener(4, this));
    }
}
