/*
 * Maps two URI shapes to an article detail screen or a share screen. For hosts other than
 * activities, a requiredArticle action with an articleid opens ArticleDetailActivity. For the
 * activities host, the first path segment must look like digits_digits. A second segment of share
 * then opens the share writer; otherwise query values are copied as extras onto the detail intent.
 * Each matching path builds a StackBuilder and returns its intent, and a URI that does not match
 * gives null.
 */
package com.kakao.story.ui.redirect;

import app.util.CommonUtilsKt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import com.kakao.story.util.QueryParams;
import com.kakao.story.util.ShareUtils;

import java.net.URLDecoder;
import java.util.List;

import taskstack.StackBuilder;

public class ArticleRedirect
extends StorySchemRedirect {
    @Override
    public final String getLabel() {
        return "detail";
    }

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        boolean isActivities = "activities".equals(uri.getHost());
        Intent intent = null;
        if (!isActivities) {
            QueryParams queryParams = new QueryParams(uri.getEncodedQuery());
            // The action query value is used only when both the scheme and the host equal the
            // literals here. For every other URI the host itself is compared with requiredArticle.
            String action = "kakaoYOUR_APP_KEY".equals(uri.getScheme()) && "kakaolink".equals(uri.getHost()) ? queryParams.getFirstValue("action") : null;
            if ("requiredArticle".equals(action == null ? uri.getHost() : action)) {
                String articleId = queryParams.getFirstValue("articleid");
                String from = queryParams.getFirstValue("from");
                if (!TextUtils.isEmpty(articleId)) {
                    StackBuilder stackBuilder = new StackBuilder(10);
                    // The main tab goes under the detail unless from equals the single source
                    // value compared here; withMainTab is not consulted on this path.
                    if (from == null || !from.equals("daum")) {
                        stackBuilder.addIntent(MainTabFragmentActivity.getIntent(context));
                    }
                    int defaultPosition = ArticleDetailActivity.DEFAULT_POSITION;
                    Intent detailIntent = ArticleDetailActivity.Companion.getArticleIntent(context, articleId);
                    if (from != null) {
                        detailIntent.putExtra("EXTRA_FROM", from);
                    }
                    stackBuilder.addIntent(detailIntent);
                    intent = stackBuilder.toIntent();
                }
            }
            return intent;
        }
        List<String> list = uri.getPathSegments();
        if (list != null && !list.isEmpty()) {
            // Only ids of the form digits_digits pass, for example 123_456. Anything else becomes
            // empty and the method returns null.
            String articleId = list.get(0).matches("^[0-9]+_[0-9]+$") ? list.get(0) : "";
            if (TextUtils.isEmpty(articleId)) {
                return null;
            }
            // share, in any case, as the second segment opens the share writer, and a timehop_key
            // query value switches it to the time-hop share variant.
            if (list.size() > 1 && list.get(1).equalsIgnoreCase("share")) {
                StackBuilder stackBuilder = new StackBuilder(10);
                if (withMainTab) {
                    stackBuilder.addIntent(MainTabFragmentActivity.getIntent(context));
                }
                String timehopKey = uri.getQueryParameter("timehop_key");
                Intent shareIntent;
                if (TextUtils.isEmpty(timehopKey)) {
                    shareIntent = WriteArticleActivity.getShareIntent(context, articleId, ShareUtils.ShareSource.REDIRECT.getFrom());
                } else {
                    shareIntent = WriteArticleActivity.getShareTimeHopIntentFromScheme(context, articleId, timehopKey);
                }
                stackBuilder.addIntent(shareIntent);
                return stackBuilder.toIntent();
            }
            uri.getQuery();
            String from = uri.getQueryParameter("from");
            String pushType = uri.getQueryParameter("pushType");
            String suggestedActivityId = uri.getQueryParameter("sa_id");
            String idx = uri.getQueryParameter("idx");
            String tags = uri.getQueryParameter("tags");
            String imageUrl = uri.getQueryParameter("img_url");
            String title = uri.getQueryParameter("title");
            String kageKey = uri.getQueryParameter("kage_key");
            // Title and image URL are decoded once more after getQueryParameter. If either decode
            // throws, both become empty strings rather than null, so both extras are still added.
            try {
                if (imageUrl != null) {
                    imageUrl = URLDecoder.decode(imageUrl, "UTF-8");
                }
                if (title != null) {
                    title = URLDecoder.decode(title, "UTF-8");
                }
            }
            catch (Exception exception) {
                title = "";
                imageUrl = "";
            }
            StackBuilder stackBuilder = new StackBuilder(10);
            // On this path the main tab is added only when clearHistory is set, withMainTab is
            // true and from is not the excluded source.
            if (this.clearHistory && withMainTab && (from == null || !from.equals("daum"))) {
                stackBuilder.addIntent(MainTabFragmentActivity.getIntent(context));
            }
            int defaultPosition = ArticleDetailActivity.DEFAULT_POSITION;
            Intent detailIntent = ArticleDetailActivity.Companion.getArticleIntent(context, articleId);
            if (from != null) {
                detailIntent.putExtra("EXTRA_FROM", from);
            }
            if (pushType != null) {
                detailIntent.putExtra("EXTRA_PUSH_TYPE", pushType);
            }
            if (suggestedActivityId != null) {
                detailIntent.putExtra("suggested_activity_id", suggestedActivityId);
            }
            if (title != null) {
                detailIntent.putExtra("EXTRA_SUGGESTED_TITLE", title);
            }
            if (imageUrl != null) {
                detailIntent.putExtra("EXTRA_SUGGESTED_IMAGE_URL", imageUrl);
            }
            if (kageKey != null) {
                detailIntent.putExtra("kage_key", kageKey);
            }
            detailIntent.putExtra("EXTRA_FROM_REDIRECT", true);
            // When tags is present, the tags extra is built from idx, ";" and tags; otherwise idx
            // alone is used. An empty result adds no extra.
            if (idx == null) {
                idx = "";
            }
            String tagsExtra = idx;
            if (tags != null) {
                tagsExtra = CommonUtilsKt.concat3(idx, ";", tags);
            }
            if (!TextUtils.isEmpty(tagsExtra)) {
                detailIntent.putExtra("tags", tagsExtra);
            }
            // The second path segment can flag easy friend editing or the comments view. Each
            // extra is set only on an exact, case-sensitive match.
            if (list.size() > 1 && list.get(1) != null) {
                boolean easyFriendEdit = "easy_friend_edit".equals(list.get(1));
                if (easyFriendEdit) {
                    detailIntent.putExtra("easy_friend_edit", easyFriendEdit);
                }
                if ("comments".equals(list.get(1))) {
                    detailIntent.putExtra("EXTRA_QUICK_COMMENT", true);
                }
            }
            stackBuilder.addIntent(detailIntent);
            return stackBuilder.toIntent();
        }
        return null;
    }
}
