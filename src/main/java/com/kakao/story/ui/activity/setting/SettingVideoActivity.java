/*
 * Shows the video settings screen: a VideoSettingView is created lazily on first access, installed
 * as the content view in onCreate, then told to render its items.
 */
package com.kakao.story.ui.activity.setting;

import android.os.Bundle;

import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import app.setting.privacy.VideoSettingView;
import kotlin.LazyKt;

@PageCodeTag(LogPageType.VideoSetting)
public final class SettingVideoActivity extends ToolbarFragmentActivity {
    // lazily created layout
    private final kotlin.Lazy layoutLazy = LazyKt.lazy(() -> new VideoSettingView(this));

    /**
     * Every call returns the same view instance, created the first time it is needed.
     */
    private final VideoSettingView getLayout() {
        return (VideoSettingView) this.layoutLazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayout().getView());
        getLayout().renderItems();
    }
}
