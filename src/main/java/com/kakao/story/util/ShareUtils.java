/*
 * Decides how an article is shared. createShareIntent picks the WriteArticleActivity intent for a
 * timehop, a re-shared article or a plain one. unwrapSharedModel returns the inner model of a
 * re-share. checkShareRestriction asks the matching restriction whether sharing is allowed and
 * shows the refusal in a dialog when it is not. ShareCheckResult pairs each outcome with a message
 * resource, and ShareSource gives the string for the screen a share starts from, which is passed
 * to the intent.
 */
package com.kakao.story.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.activity.share.ShareRefRestriction;
import com.kakao.story.ui.activity.share.ShareRestriction;

import text.StringFormatter;

public final class ShareUtils {

    public static Intent createShareIntent(Context context, ShareInfoModel article, ShareSource source) {
        Intent shareIntent = null;
        // A timehop with a non-empty key takes priority over every other case, including a
        // re-shared article.
        if (article.getTimehop() != null && !TextUtils.isEmpty(article.getTimehop().getKey())) {
            shareIntent = WriteArticleActivity.getShareTimeHopIntent(context, article);
        } else {
            // For a re-share whose object is an ActivityRefModel, both the outer article id and
            // the inner content id go into the intent; a null source leaves the "from" value null.
            if (article.isSharedArticle() && (article.getObject() instanceof ActivityRefModel)) {
                ActivityRefModel content = (ActivityRefModel) article.getObject();
                shareIntent = WriteArticleActivity.getShareIntent(context, article.getId(), content.getId(),
                        source != null ? source.getFrom() : null);
            } else {
                shareIntent = WriteArticleActivity.getShareIntent(context, article.getId(),
                        source != null ? source.getFrom() : null);
            }
        }
        return shareIntent;
    }

    public static ShareInfoModel unwrapSharedModel(ShareInfoModel model) {
        if (model == null) return null;
        if (model.isSharedArticle() && model.getObject() != null && model.getObject() instanceof ActivityRefModel) {
            return (ShareInfoModel) model.getObject();
        } else {
            return model;
        }
    }

    public static boolean checkShareRestriction(Context context, ShareInfoModel model) {
        ShareRestriction restriction = null;
        if (model == null) {
            restriction = null;
        } else if (model.isSharedArticle() && model.getObject() != null) {
            restriction = new ShareRefRestriction((ShareInfoModel) model.getObject());
        } else {
            restriction = new ShareRestriction(model);
        }
        // Returns true only when sharing was refused and a message was shown; a null model or an
        // OK result returns false.
        if (restriction == null) {
            return false;
        }
        ShareCheckResult check = restriction.canShare();
        if (check != ShareCheckResult.OK) {
            String msg;
            if (check == ShareCheckResult.NO_RELATIONSHIP_WITH_SOURCE_AUTHOR) {
                // This message fills the "name" placeholder with the check's info; every other
                // refusal uses its message resource as is.
                StringFormatter formatter = StringFormatter.format(
                        GlobalApplication.Companion.getInstance().getResources(), R.string.cannot_share_article_has_no_relationship_with);
                formatter.put(check.getInfo(), "name");
                msg = formatter.build().toString();
            } else {
                msg = context.getString(check.getMsg());
            }
            DialogHelper.showText(context, msg);
            return true;
        }
        return false;
    }

    public static enum ShareCheckResult {
        /**
         * OK carries 0 and UNKNOWN carries -1 in place of a message resource.
         */
        OK(0),
        UNKNOWN(-1),
        BLINDED(R.string.cannot_share_blinded),
        AUTHOR_DISALLOWED_SHARE(R.string.cannot_share_article_not_sharable),
        SOURCE_AUTHOR_DISALLOWED_SHARE(R.string.cannot_share_article_not_sharable),
        SOURCE_BLINDED(R.string.share_source_blinded),
        SOURCE_DELETED(R.string.cannot_share_article_not_sharable),
        NO_RELATIONSHIP_WITH_SOURCE_AUTHOR(R.string.cannot_share_article_has_no_relationship_with),
        PRIVATE(R.string.cant_share_private),
        SOURCE_PRIVATE(R.string.share_source_private),
        EASY_FRIENDS(R.string.cant_share_easy_friends);
        private int msg;
        /**
         * Each enum constant is one shared instance, so info set through setInfo stays on that
         * constant for every later reader until it is set again.
         */
        private String info;

        private ShareCheckResult(int msg) {
            this.msg = msg;
        }

        public String getInfo() {
            return info;
        }

        public int getMsg() {
            return msg;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }


    public static enum ShareSource {
        FEED("feed"),
        DETAIL("detail"),
        COMMENT("comment"),
        NOTIFICATION("notification"),
        PROFILE_FEED("profile_feed"),
        REDIRECT("redirect"),
        IMAGE_FULL_VIEW("image_full_view"),
        VIDEO_FULL_VIEW("video_full_view"),
        HASHTAG_HOME("hashtag_home"),
        LOCATION_HOME("location_home"),
        DISCOVER_FEED("discovery_list"),
        ;
        private String from;

        ShareSource(String s) {
            from = s;
        }

        public String getFrom() {
            return from;
        }
    }
}
