/*
 * Checks how a post's created_at, parsed from JSON into ActivityModel, becomes the feed card's
 * time text, then DateTextUtils' short dates and birth-date parsing. Recent timestamps are built
 * from the current clock and written as UTC ISO strings by iso, and the expected text is computed
 * with DateUtils from the same instant, so the checks don't depend on the day they run.
 */
package com.kakao.story.util;

import static org.junit.Assert.assertEquals;

import android.text.format.DateUtils;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.ActivityModel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;

/** Date and time in the feed: a post's created_at as the feed card shows it. */
@RunWith(ServerRunner.class)
public class FeedTimeFormattingTest {

    /**
     * The model is built through the same JSON parsing the app uses, with only id and created_at
     * set.
     */
    private static ActivityModel postCreatedAt(String createdAt) {
        return JsonHelper.fromJson("{\"id\":\"1_1\",\"created_at\":\"" + createdAt + "\"}", ActivityModel.class);
    }

    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // The Z in the pattern is a literal, so the formatter must run in UTC for the string to
        // name the given instant.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    @Test
    public void feedShowsRelativeTimeForRecentPostsAndTheFullDateForOldOnes() {
        long now = System.currentTimeMillis();
        assertEquals(DateUtils.getRelativeTimeSpanString(now - 20 * DateUtils.MINUTE_IN_MILLIS).toString(),
                postCreatedAt(iso(now - 20 * DateUtils.MINUTE_IN_MILLIS)).getCreatedAtForFeed());
        assertEquals("2015.03.04", postCreatedAt("2015-03-04T12:00:00Z").getCreatedAtForFeed());
        // An unparseable created_at yields an empty string, not an error.
        assertEquals("", postCreatedAt("yesterday").getCreatedAtForFeed());
    }

    @Test
    public void aPostUnderAMinuteOldReadsAsOneMinuteAgo() {
        long now = System.currentTimeMillis();
        // A post 20 seconds old must read exactly like one a full minute old.
        String shown = postCreatedAt(iso(now - 20 * 1000)).getCreatedAtForFeed();
        assertEquals(DateUtils.getRelativeTimeSpanString(now - DateUtils.MINUTE_IN_MILLIS).toString(), shown);
    }

    @Test
    public void shortDateDropsTheYearOnlyForThisYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("06.15", DateTextUtils.formatShortDate(year + "-06-15T12:00:00Z"));
        assertEquals("2015.03.04", DateTextUtils.formatShortDate("2015-03-04T12:00:00Z"));
        assertEquals("", DateTextUtils.formatShortDate(""));
    }

    @Test
    public void twoDigitBirthYearsFallInAWindowAroundNow() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // 80 years back to 20 years ahead of now: 21 years ahead reads as 79 years back
        assertEquals(year - 79, DateTextUtils.parseBirthYear(String.format(Locale.US, "%02d0102", (year + 21) % 100)));
        assertEquals(year, DateTextUtils.parseBirthYear(String.format(Locale.US, "%02d0102", year % 100)));
        // From 19810509 the year is 1981 and the month is 4 for May, so the month comes back
        // zero-based.
        assertEquals(1981, DateTextUtils.parseBirthYear("19810509"));
        // A four-digit string alone yields 1970, not 1981.
        assertEquals(1970, DateTextUtils.parseBirthYear("1981"));
        assertEquals(4, DateTextUtils.parseBirthMonth("19810509"));
    }
}
