/*
 * Maps storyteller links to an intent stack below an optional main tab. A link with no path opens
 * the storyteller list. A category/{id} path opens the list and then the category screen for that
 * id. The path explain opens the description screen. Any other path yields null, even if the main
 * tab was already added.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.storyteller.StoryTellerActivity;
import com.kakao.story.ui.storyteller.StoryTellerDescActivity;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryActivity;

import java.util.List;

import navigation.EmoticonCache;

public class StoryTellerRedirect extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri data, boolean pushBackStack) {
        //"kakaostory://storyteller"
        //"kakaostory://storyteller/category/{categoryId}"
        //"kakaostory://storyteller/explain"
        String host = data.getHost();
        if (!"storyteller".equals(host)) {
            return null;
        }

        String suffix = data.getLastPathSegment();

        EmoticonCache b = new EmoticonCache(10);
        if (pushBackStack) {
            b.addIntent(MainTabFragmentActivity.getIntent(context));
        }

        if (suffix == null) {
            b.addIntent(StoryTellerActivity.getIntent(context));
            return b.build();
        }

        final List<String> pathSegments = data.getPathSegments();
        // The path must have exactly two segments with category first; for example, /category/12
        // gives [category, 12] and the category id "12". A bare /category has one segment, and
        // because its suffix is not explain it returns null.
        if (pathSegments != null && pathSegments.size() == 2 && "category".equals(pathSegments.get(0))) {
            // 스토리텔러 탭 > 카테고리 목록 > 카테고리 스토리텔러 목록 진입
            b.addIntent(StoryTellerActivity.getIntent(context));
            b.addIntent(StoryTellerCategoryActivity.getIntent(context, data.getLastPathSegment()));
        } else if ("explain".equals(suffix)) {
            b.addIntent(StoryTellerDescActivity.getIntent(context));
        } else {
            // The builder and any main tab intent already added are discarded.
            return null;
        }
        return b.build();
    }
}
