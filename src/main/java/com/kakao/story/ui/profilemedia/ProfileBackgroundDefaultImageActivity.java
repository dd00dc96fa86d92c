/*
 * Picks a default background image. It reuses the default image activity, sets the default
 * background title, and logs the image type passed to logDefaultImageType as a page click with
 * metadata.
 */
package com.kakao.story.ui.profilemedia;

import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

@PageCodeTag(LogPageType.DefaultBackgroundSelect)
public class ProfileBackgroundDefaultImageActivity extends ProfileMediaDefaultImageActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void logDefaultImageType(String imageType) {
        LogCodeResolver.ActionCode.Companion.getClass();
        // Every call logs the same click code, _179_A_303; only the meta value varies.
        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._179_A_303);
        PageMeta meta = PageMeta.create();
        meta.put("default_image_type", imageType);
        PageLogger.logPageClickWithMeta(this, actionCode, meta);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so this title is applied after the parent's setup has run.
        this.setTitle(R.string.label_default_background_image);
    }
}
