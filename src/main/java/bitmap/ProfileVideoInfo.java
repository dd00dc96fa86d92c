/*
 * Holds the three profile video URLs of an account with a display policy, and derives whether a
 * video can be shown and which URL to show. The constructor checks the URLs the policy needs and
 * stores the answer in hasUsableUrl; getDisplayUrl later picks a URL by the same policy. Every
 * policy except NONE needs a non-empty square URL for hasUsableUrl to be true, yet getDisplayUrl
 * never returns the square URL.
 */
package bitmap;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.util.StringUtils;

/**
 * 프로필 비디오 url 정보.
 */
public final class ProfileVideoInfo {

    public final boolean hasUsableUrl;
    public final UrlPolicy policy;
    public final String squareUrl;
    public final String smallUrl;
    public final String microSmallUrl;

    /**
     * Reads the three URLs from the account and passes them to the other constructor.
     */
    public ProfileVideoInfo(final AccountModel account, final UrlPolicy policy) {
        this(
            account.getProfileVideoUrlSquare(),
            account.getProfileVideoUrlSquareSmall(),
            account.getProfileVideoUrlSquareMicroSmall(),
            policy
        );
    }

    public ProfileVideoInfo(String square, String small, String microSmall, final UrlPolicy policy) {
        this.squareUrl = square;
        this.smallUrl = small;
        this.microSmallUrl = microSmall;
        this.policy = policy;

        boolean usable = false;
        // A null policy makes this switch throw NullPointerException. Example:
        // USE_MICRO_SMALL_WITH_SMALL with square set, small empty and micro small set is usable;
        // with both small URLs empty it is not.
        switch (policy) {
            case NONE:
                usable = false;
                break;
            case USE_SMALL:
                usable = !(StringUtils.isEmpty(square) || StringUtils.isEmpty(small));
                break;
            case USE_MICRO_SMALL_WITH_SMALL:
                usable = !(StringUtils.isEmpty(square)
                    || (StringUtils.isEmpty(small) && StringUtils.isEmpty(microSmall)));
                break;
            case USE_MICRO_SMALL:
                usable = !(StringUtils.isEmpty(square) || StringUtils.isEmpty(microSmall));
                break;
        }

        this.hasUsableUrl = usable;
    }

    public String getDisplayUrl() {
        switch (policy) {
            case NONE:
                return null;

            case USE_SMALL:
                return smallUrl;
            case USE_MICRO_SMALL://micro small url로 요청하는 경우.
                return microSmallUrl;
            case USE_MICRO_SMALL_WITH_SMALL:
                // Falls back to the small URL only when the micro small URL is empty; for example,
                // micro small null and small set returns the small URL.
                return StringUtils.isEmpty(microSmallUrl) ? smallUrl : microSmallUrl;
        }

        return null;
    }

    public enum UrlPolicy {
        /**
         * profile video 를 표시하지 않는다.
         */
        NONE,
        /**
         * small url 을 사용한다.
         */
        USE_SMALL,
        /**
         * micro small url 을 사용한다.
         */
        USE_MICRO_SMALL,
        /**
         * micro small url 을 사용하고, 없으면 small url 을 사용한다.
         */
        USE_MICRO_SMALL_WITH_SMALL
    }
}
