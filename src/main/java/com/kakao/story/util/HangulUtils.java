/*
 * Reduces names and text to a leading category character for sorting and search. Hangul syllables
 * become their initial consonant, Japanese kana become the first kana of their row, and other
 * characters are lowercased. getCharCategory runs binary searches for getInitialChar's result over
 * the four tables. matchesSearchText compares a query with the consonant form from
 * toInitialConsonants. launchKakaoMusic stands apart from these: it opens the music app through a
 * custom-scheme intent, or shows an update or install dialog instead.
 */
package com.kakao.story.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

import java.util.Arrays;

import com.kakao.story.data.model.ApplicationUrlInfo;
import app.settings.LaunchConfirmDialog;
import text.StringFormatter;

public final class HangulUtils {

    /**
     * Hangul initial consonants in syllable order, indexed by (syllable - 0xAC00) / 588; the
     * entries are also in ascending code-point order, which Arrays.binarySearch in getCharCategory
     * requires.
     */
    public static final char[] INITIAL_CONSONANTS =
            {'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ',
             'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
             'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ',
             'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};

    /**
     * First kana of each row, used as that row's label; the ascending code-point order keeps
     * binarySearch valid.
     */
    public static final char[] VOWELS =
            {'あ', 'か', 'さ', 'た', 'な',
             'は', 'ま', 'や', 'ら', 'わ'};

    public static final char[] LATIN_LETTERS =
            {'a', 'b', 'c', 'd', 'e', 'f', 'g',
             'h', 'i', 'j', 'k', 'l', 'm', 'n',
             'o', 'p', 'q', 'r', 's', 't', 'u',
             'v', 'w', 'x', 'y', 'z'};

    public static final char[] DIGITS =
            {'0', '1', '2', '3', '4', '5',
             '6', '7', '8', '9'};

    /**
     * Returns ' ' for blank input, which getCharCategory then maps to -1.
     */
    public static char getInitialChar(String str) {
        if (StringUtils.isBlank(str)) {
            return ' ';
        }

        char ch = str.charAt(0);
        // For the range '가'..'힣' this picks the syllable's consonant, e.g. '한' is 0xD55C, and
        // (0xD55C - 0xAC00) / 588 = 18, which gives ㅎ.
        if ((ch >= 0xAC00) && (ch <= 0xD7A3)) {
            ch = INITIAL_CONSONANTS[(ch - 0xAC00) / 588];
        } else if ((ch >= 12353) && (ch <= 12543)) {
            // 12353..12543 covers the hiragana and katakana blocks. Subtracting the block start
            // (12353 for hiragana, 12449 for katakana) gives both scripts the same offset, e.g. か
            // (12363) and カ (12459) both become 10.
            if (ch <= 12447) {
                ch = (char) (ch - 12353);
            } else {
                ch = (char) (ch - 12449);
            }

            // Offsets are grouped into the rows of the kana table, small and voiced kana included,
            // so 10..19 is the か row; offsets of 84 and above fall back to あ.
            if (ch >= 0 && ch < 10) {
                // あ행
                ch = VOWELS[0];
            } else if (ch >= 10 && ch < 20) {
                // か행
                ch = VOWELS[1];
            } else if (ch >= 20 && ch < 30) {
                // さ행
                ch = VOWELS[2];
            } else if (ch >= 30 && ch < 41) {
                // た행
                ch = VOWELS[3];
            } else if (ch >= 41 && ch < 46) {
                // な행
                ch = VOWELS[4];
            } else if (ch >= 46 && ch < 61) {
                // は행
                ch = VOWELS[5];
            } else if (ch >= 61 && ch < 66) {
                // ま행
                ch = VOWELS[6];
            } else if (ch >= 66 && ch < 72) {
                // や행
                ch = VOWELS[7];
            } else if (ch >= 72 && ch < 77) {
                // ら행
                ch = VOWELS[8];
            } else if (ch >= 77 && ch < 84) {
                // わ행
                ch = VOWELS[9];
            } else {
                ch = VOWELS[0];
            }
        } else {
            // 소문자로 변환
            ch = Character.toLowerCase(ch);
        }
        return ch;
    }

    /**
     * Returns null for null. Otherwise each Hangul syllable becomes its initial consonant and
     * every other character is copied, e.g. "한글 ab" becomes "ㅎㄱ ab".
     */
    public static String toInitialConsonants(String targetString) {
        // 조합한 글자를 저장할곳
        StringBuilder mBuilder = new StringBuilder();
        if (targetString == null) {
            return null;
        }

        for (int i = 0; i < targetString.length(); i++) {
            // 글자를 하나 읽어옴
            char mChar = targetString.charAt(i);

            // 글자가 '가' 이상이고 '힣' 이하이면
            if ((mChar >= 0xAC00) && (mChar <= 0xD7A3)) {
                // 현재 초성이 무엇인지 구해야함
                // 588은 (초성이 바뀌는주기)임. 중성개수(21) * 종성개수(28)
                int nUniCode = (mChar - 0xAC00) / 588;
                //초성을 mBuilder에 저장
                mBuilder.append(INITIAL_CONSONANTS[nUniCode]);
            } else {
                // 한글이 아닌경우 그문자를 그대로 mBuilder에 저장
                mBuilder.append(mChar);
            }
        }
        return mBuilder.toString();
    }

    /**
     * When the version check marks the app as installed, only the update dialog is offered (or
     * nothing, when no install URL is set) and the method returns. Otherwise the scheme intent is
     * started if something can handle it, and an install dialog is shown if not.
     */
    public static void launchKakaoMusic(final Activity activity, ApplicationUrlInfo musicSchemeInfo) {
        Intent launchIntent = null;
        if (musicSchemeInfo.getActionUrl() != null) {
            // The action URL is Base64-encoded (DEFAULT flags) into the target parameter; when it
            // is null no intent is built, so the not-installed path ends in the install dialog.
            String target = "kakaoYOUR_APP_KEY://exec?category=kakaomusic&target=" + Base64.encodeToString(musicSchemeInfo.getActionUrl().getBytes(), Base64.DEFAULT);
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        }

        LaunchConfirmDialog launchConfirmDialog = LaunchConfirmDialog.createForMusic(activity);

        boolean isInstalled = false;
        // Any failure of the package lookup, such as NameNotFoundException for an absent package,
        // leaves isInstalled false.
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.kakao.music", 0);
            if (packageInfo != null) {
                // isInstalled comes from StringUtils.isVersionLower against "1.0.9", not from the
                // lookup succeeding alone.
                isInstalled = !StringUtils.isVersionLower("1.0.9", packageInfo.versionName);
            }
        } catch (Exception e) {
            // not installed
        }
        if (isInstalled) {
            launchConfirmDialog.installMessageId = R.string.msg_local_confirm_update_app;
            if (TextUtils.isEmpty(musicSchemeInfo.getInstallUrl())) {
                return;
            }
            Context context = launchConfirmDialog.context;
            // The update message is formatted from the id just stored on the dialog object, with
            // the scheme info's name filling the app_name slot.
            StringFormatter formatter = StringFormatter.fromContext(context, launchConfirmDialog.installMessageId);
            formatter.put(musicSchemeInfo.getName(), "app_name");
            String message = formatter.format().toString();
            String confirm = GlobalApplication.Companion.getInstance().getString(R.string.text_update);
            // The confirm listener receives the dialog object and the scheme info; the return
            // keeps the launch path below from also running.
            DialogUtilsKt.showTextDialog(context, message, new androidx.fragment.app.e_2(launchConfirmDialog, 5, musicSchemeInfo), null, confirm, context.getString(R.string.cancel));
            return;
        }

        // canResolve guards startActivity, which would throw ActivityNotFoundException if no
        // activity handled the intent.
        if (launchIntent != null && IntentUtils.canResolve(activity, launchIntent)) {
            activity.startActivity(launchIntent);
        } else {
            StringFormatter formatter = StringFormatter.format(GlobalApplication.Companion.getInstance().getResources(), R.string.msg_local_confirm_music_install_app);
            formatter.put("KakaoMusic", "app_name");
            String message = formatter.format().toString();
            String confirm = GlobalApplication.Companion.getInstance().getString(R.string.msg_btn_install);
            String cancel = GlobalApplication.Companion.getInstance().getString(R.string.cancel);
            DialogUtilsKt.showTextDialog(activity, message, new InstallMusicAppListener(activity), null, confirm, cancel);
        }
    }

    /**
     * Null cases: both null gives true, only text2 null gives true, and only text1 null gives
     * false. Otherwise text1 is reduced to initial consonants and text2 is compared unchanged, so
     * "ㅎ" matches "한글" but "한" does not. underline picks a prefix match over a substring match.
     */
    public static boolean matchesSearchText(String text1, String text2, boolean underline) {
        if (text1 == null || text2 == null) {
            return text1 != null || text2 == null;
        }

        if (underline) {
            return HangulUtils.toInitialConsonants(text1).startsWith(text2);
        } else {
            return HangulUtils.toInitialConsonants(text1).contains(text2);
        }
    }

    /**
     * Returns 0 for Hangul, 1 for Latin, 2 for digits, 3 for kana rows and -1 otherwise, e.g.
     * "Apple" → 'a' → 1, and a blank name → ' ' → -1.
     */
    public static int getCharCategory(String name) {
        char initialChar = HangulUtils.getInitialChar(name);
        int category = -1;
        if (Arrays.binarySearch(INITIAL_CONSONANTS, initialChar) > -1) {
            // 한국어
            category = 0;
        } else if (Arrays.binarySearch(LATIN_LETTERS, initialChar) > -1) {
            // 영문
            category = 1;
        } else if (Arrays.binarySearch(DIGITS, initialChar) > -1) {
            // 숫자
            category = 2;
        } else if (Arrays.binarySearch(VOWELS, initialChar) > -1) {
            // 일본어
            category = 3;
        }
        return category;
    }
}
