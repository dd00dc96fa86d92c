/*
 * Holds text-length limits and scrap image size criteria, read once from resources when the class
 * loads, plus a compiled hashtag pattern and two priority numbers.
 */
package app.common;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

import java.util.regex.Pattern;

public final class TextLimits {
    public static final int maxCommentLength = GlobalApplication.Companion.getAppContext().getResources().getInteger(R.integer.max_comment_length);
    public static final int maxContentTextLength = GlobalApplication.Companion.getAppContext().getResources().getInteger(R.integer.max_content_text_length);
    public static final float largeScrapWidthCriterion = GlobalApplication.Companion.getAppContext().getResources().getDimension(R.dimen.large_scrap_image_width_criterion);
    public static final float largeScrapHeightCriterion = GlobalApplication.Companion.getAppContext().getResources().getDimension(R.dimen.large_scrap_image_height_criterion);
    public static final float smallScrapWidthCriterion = GlobalApplication.Companion.getAppContext().getResources().getDimension(R.dimen.small_scrap_image_width_criterion);
    public static final float smallScrapHeightCriterion = GlobalApplication.Companion.getAppContext().getResources().getDimension(R.dimen.small_scrap_image_height_criterion);
    /**
     * Matches a # at the start of input or after whitespace, and group 1 is the tag including its
     * #. The tag needs at least one letter or underscore, so "hi #tag1" yields #tag1, while "#123"
     * and "a#tag" do not match.
     */
    public static final Pattern hashtagPattern =
            Pattern.compile("(?:\\A|\\s)" + "(#\\w*[_\\p{L}]+\\w*)");
    public static final int defaultPriority = 10;
    public static final int emptyPriority = 11;
}
