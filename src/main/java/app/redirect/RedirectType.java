/*
 * Each constant holds one Redirect, created reflectively from its class when the enum is
 * initialised. findIntent asks each constant's redirect in turn and returns the first non-null
 * intent. Separately, sendFromTalkLogIfNeed logs a click carrying a "to" label when the intent's
 * data URI has from=talk.
 */
package app.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.redirect.ActionTagRedirect;
import com.kakao.story.ui.redirect.ArticleRedirect;
import com.kakao.story.ui.redirect.CameraRedirect;
import com.kakao.story.ui.redirect.ChannelRedirect;
import com.kakao.story.ui.redirect.ChemistryRedirect;
import com.kakao.story.ui.redirect.DiscoveryRedirect;
import com.kakao.story.ui.redirect.EmoticonRedirect;
import com.kakao.story.ui.redirect.FeedRedirect;
import com.kakao.story.ui.redirect.FortuneRedirect;
import com.kakao.story.ui.redirect.FriendsRedirect;
import com.kakao.story.ui.redirect.HashTagRedirect;
import com.kakao.story.ui.redirect.InterestCategoryRedirect;
import com.kakao.story.ui.redirect.LocationRedirect;
import com.kakao.story.ui.redirect.MessageRedirect;
import com.kakao.story.ui.redirect.NoActionRedirect;
import com.kakao.story.ui.redirect.NoticeRedirect;
import com.kakao.story.ui.redirect.NotificationRedirect;
import com.kakao.story.ui.redirect.OsContentRedirect;
import com.kakao.story.ui.redirect.ProfileRedirect;
import com.kakao.story.ui.redirect.ReportRedirect;
import com.kakao.story.ui.redirect.SearchRedirect;
import com.kakao.story.ui.redirect.SendableRedirect;
import com.kakao.story.ui.redirect.SettingsRedirect;
import com.kakao.story.ui.redirect.StoryBrowserRedirect;
import com.kakao.story.ui.redirect.StoryLinkRedirect;
import com.kakao.story.ui.redirect.StoryTellerRedirect;
import com.kakao.story.ui.redirect.SuggestRedirect;
import com.kakao.story.ui.redirect.ThirdTabRedirect;
import com.kakao.story.ui.redirect.UpgradeRedirect;
import com.kakao.story.ui.redirect.WritingRedirect;
import com.kakao.story.util.StringUtils;

/**
 * Redirect types; their redirects are tried in declaration order to resolve an incoming intent.
 */
public enum RedirectType {
    /**
     * Order decides the winner when several redirects accept the same intent, so moving a constant
     * can change which target is opened.
     */
    ARTICLE(ArticleRedirect.class),
    PROFILE(ProfileRedirect.class),
    HASHTAG(HashTagRedirect.class),
    FRIENDS(FriendsRedirect.class),
    STORY_LINK(StoryLinkRedirect.class),
    OS_CONTENT(OsContentRedirect.class),
    SENDABLE(SendableRedirect.class),
    UPGRADE(UpgradeRedirect.class),
    FEED(FeedRedirect.class),
    MESSAGE(MessageRedirect.class),
    LOCATION_DETAIL(LocationRedirect.class),
    WRITING(WritingRedirect.class),
    BROWSER(StoryBrowserRedirect.class),
    NOTICE(NoticeRedirect.class),
    SETTINGS(SettingsRedirect.class),
    SEARCH(SearchRedirect.class),
    NO_ACTION(NoActionRedirect.class),
    NOTIFICATION(NotificationRedirect.class),
    DISCOVERY(DiscoveryRedirect.class),
    CHANNEL(ChannelRedirect.class),
    INTEREST_CATEGORY(InterestCategoryRedirect.class),
    SUGGEST(SuggestRedirect.class),
    REPORT(ReportRedirect.class),
    STORYTELLER(StoryTellerRedirect.class),
    CHEMISTRY(ChemistryRedirect.class),
    ACTIONTAG(ActionTagRedirect.class),
    FORTUNE(FortuneRedirect.class),
    EMOTICON(EmoticonRedirect.class),
    CAMERA(CameraRedirect.class),
    THIRDTAB(ThirdTabRedirect.class),;

    /**
     * This field is null when instantiation failed, and makeIntent then returns null so the type
     * is skipped.
     */
    private Redirect redirect;

    /**
     * newInstance needs an accessible no-argument constructor. Any exception is swallowed and
     * leaves redirect null, so a broken redirect silently drops out of resolution.
     */
    RedirectType(Class<? extends Redirect> redirect) {
        try {
            this.redirect = redirect.newInstance();
        } catch (Exception e) {
        }
    }

    /**
     * Goes through values() in declaration order and passes beAppended through unchanged. The
     * first non-null intent wins, and the method returns null when no redirect accepts the intent.
     */
    public static Intent findIntent(Context context, Intent intent, boolean beAppended) {
        for (RedirectType redirectType : values()) {
            Intent finded = redirectType.makeIntent(context, intent, beAppended);

            if (finded != null) {
                return finded;
            }
        }
        return null;
    }

    /**
     * Uses this constant's own redirect, so the logged label is that redirect's getLabel().
     */
    public void sendFromTalkLog(LoggablePage page, Intent intent) {
        sendFromTalkLogIfNeed(page, intent, redirect);
    }

    /**
     * This method is static, so any Redirect or null can be passed. With null the label is
     * "execution". The method does nothing when the intent has no data URI or its "from" query
     * parameter is not "talk".
     */
    public static void sendFromTalkLogIfNeed(LoggablePage page, Intent intent, Redirect redirect) {
        final Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        // For ".../x?from=talk" this yields "talk". A missing parameter gives null, which the
        // null-safe equals below treats as not from talk.
        final String from = uri.getQueryParameter("from");
        final boolean isFromTalk = "talk".equals(from);
        if (isFromTalk) {
            String where;
            // The interface's default getLabel returns null, so a redirect that does not override
            // it causes no log entry at the empty check below.
            if (redirect != null) {
                where = redirect.getLabel();
            } else {
                where = "execution";
            }
            // A null or empty label skips logging entirely.
            if (!StringUtils.isEmpty(where)) {
                LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_319);
                PageMeta meta = PageMeta.create();
                meta.put("to", where);
                // Logs against the caller's page, with the label stored in the meta under the key
                // "to".
                PageLogger.logPageClickWithMeta(page, actionCode, meta);
            }
        }
    }

    /**
     * Returns null when the redirect could not be created, which findIntent treats as no match.
     */
    public Intent makeIntent(Context context, Intent inputIntent, boolean appended) {
        if (redirect != null) {
            return redirect.resolveIntent(context, inputIntent, appended);
        } else {
            return null;
        }
    }
}
