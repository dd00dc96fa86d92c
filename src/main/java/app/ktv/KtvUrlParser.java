/*
 * Classifies a video URL as VOD, LIVE or INVALID. It matches the URL, with any query string
 * removed, against an anchored pattern and then checks two capture groups.
 */
package app.ktv;

import com.kakao.tv.player.models.enums.VideoType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class KtvUrlParser {
    public static final Pattern KTV_URL_PATTERN = Pattern.compile("^(https?://)?(\\w+-)?tv(.\\w+)?.mediaportal.example/(channel/\\d+/(live|clip)link|[lv])/(\\w+(@now|@my)?)(#.+)?$", 10);
    public static final Pattern DIGITS_PATTERN = Pattern.compile("^\\d+$", 10);

    /**
     * Group 4 is either a short v or l segment or a channel path such as channel/5/cliplink, and
     * group 5 holds live or clip only in the channel form. So v or clip means VOD, l or live means
     * LIVE, and a null or non-matching URL is INVALID.
     */
    public static final VideoType getVideoType(String url) {
        Matcher matcher;
        if (url != null) {
            matcher = matchUrl(url);
            if (matcher.find() && (Intrinsics.areEqual("v", matcher.group(4)) || Intrinsics.areEqual("clip", matcher.group(5)))) {
                return VideoType.VOD;
            }
        }
        if (url != null) {
            // A fresh matcher is needed because find moved the first one past its match.
            matcher = matchUrl(url);
            if (matcher.find() && (Intrinsics.areEqual("l", matcher.group(4)) || Intrinsics.areEqual("live", matcher.group(5)))) {
                return VideoType.LIVE;
            }
        }
        return VideoType.INVALID;
    }

    public static Matcher matchUrl(String url) {
        // The pattern allows only an optional #fragment after the id, so everything from the first
        // ? is cut off; for example, path v/abc?t=5 is matched as v/abc.
        int queryIndex = StringsKt.indexOf(url, "?", 0, false);
        if (queryIndex <= -1) {
            Matcher matcher = KTV_URL_PATTERN.matcher(url);
            Intrinsics.checkNotNullExpressionValue(matcher, "PATTERN_KTV_URL.matcher(this)");
            return matcher;
        } else {
            Pattern pattern = KTV_URL_PATTERN;
            String substring = url.substring(0, queryIndex);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            Matcher matcher = pattern.matcher(substring);
            Intrinsics.checkNotNullExpressionValue(matcher, "PATTERN_KTV_URL.matcher(\u2026substring(0, queryIndex))");
            return matcher;
        }
    }
}
