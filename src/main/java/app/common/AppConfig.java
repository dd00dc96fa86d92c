/*
 * Computes app-wide constants once, when the class is first loaded. These are user-agent strings,
 * pixel sizes from dimension resources and dp conversions, screen metrics, and background color
 * resource ids. All of them are read through the application context returned by
 * GlobalApplication, so that context must exist before this class initializes.
 */
package app.common;

import android.content.res.Resources;
import android.os.Build;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import util.DensityUtil;

public final class AppConfig {
    public static final String userAgent;
    public static final String baseUserAgent;
    public static final int mainGnbTabHeight;
    public static final int dp64;
    public static final int statusBarHeight;
    public static final int  screenWidth;
    public static final int  screenHeight;
    public static final int stickerSize;
    public static final int stickerGap;
    public static final int dp120;
    public static final int[] bgColors;
    public static final int dp180;
    public static final int dp80;
    public static final int screenArea;
    public static final int actionBarFadeHeight;
    // Offset below the top for a row scrolled into view under the overlaying status and action bars
    public static final int profileScrollOffset;

    static {
        // Both variants are built once; baseUserAgent leaves out the OS release and device model.
        userAgent = buildUserAgent(false);
        baseUserAgent = buildUserAgent(true);
        mainGnbTabHeight = GlobalApplication.Companion.getAppContext().getResources().getDimensionPixelOffset(R.dimen.main_gnb_tab_height);
        dp64 = DensityUtil.dpToPx(64.0f);
        // system status bar height, 0 when the platform does not define it
        Resources resources = GlobalApplication.Companion.getAppContext().getResources();
        int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = statusBarId > 0 ? resources.getDimensionPixelSize(statusBarId) : 0;

        screenWidth = DensityUtil.getScreenWidth(720);
        screenHeight = DensityUtil.getScreenHeight(720);
        stickerSize = GlobalApplication.Companion.getAppContext().getResources().getDimensionPixelOffset(R.dimen.sticker_size);
        // The gap is a third of the width left after one sticker, using getScreenWidth(0) rather
        // than screenWidth. For example, width 1080 and sticker 300 give (1080 - 300) / 3 = 260,
        // and integer division drops any remainder.
        stickerGap = ((DensityUtil.getScreenWidth(0) - GlobalApplication.Companion.getAppContext().getResources().getDimensionPixelOffset(R.dimen.sticker_size)) / 3);
        dp120 = DensityUtil.dpToPx(120.0f);
        actionBarFadeHeight = GlobalApplication.Companion.getAppContext().getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        // Both summands are assigned above. Moving this line earlier would not compile, because a
        // blank final field may not be read before it is assigned.
        profileScrollOffset = statusBarHeight + actionBarFadeHeight;

        // These are resource ids, not resolved color values, so callers still resolve them through
        // Resources.
        bgColors = new int[]{
                R.color.bg_color_01,
                R.color.bg_color_02,
                R.color.bg_color_03,
                R.color.bg_color_04,
                R.color.bg_color_05,
        };

        dp180 = DensityUtil.dpToPx(180.0f);
        dp80 = DensityUtil.dpToPx(80.0f);
        // Computed last, from the two screen fields; for example, 720 x 1280 gives 921600.
        screenArea = screenWidth * screenHeight;
    }

    public static String buildUserAgent(boolean basic) {
        BaseGlobalApplication app = GlobalApplication.Companion.getAppContext();
        String version = String.valueOf(GlobalApplication.Companion.getAppContext().versionCode);
        // With basic true the result is KAKAOSTORY/<app version>_<versionCode>. Otherwise "
        // Android/<release> <model>" is appended, for example KAKAOSTORY/1.2_120 Android/13
        // <model>.
        String userAgent = "KAKAOSTORY/" + app.version + "_" + version;
        if (!basic) userAgent += " Android/" + Build.VERSION.RELEASE + " " + Build.MODEL;
        return userAgent;
    }

    public enum OwnerType {
        UNDEFINED(-1),
        KAKAO_ACCOUNT_ID(0),
        PROFILE_ID(1);

        private final int type;

        OwnerType(int type) {
            this.type = type;
        }

        public int getValue() {
            return type;
        }

        public static OwnerType convert(int value) {
            // Any negative value, not only -1, maps to UNDEFINED before the scan.
            if (value < 0) {
                return UNDEFINED;

            } else {
                OwnerType[] values = OwnerType.values();
                // Linear search over the three constants. An unmatched value such as 2 falls
                // through to UNDEFINED, so convert never returns null.
                for (OwnerType type : values) {
                    if (type.getValue() == value) {
                        return type;
                    }
                }
            }

            return UNDEFINED;
        }
    }
}
