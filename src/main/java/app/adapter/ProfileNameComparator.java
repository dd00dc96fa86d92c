/*
 * Orders profiles by display name, with empty names last. Ties between different profiles are
 * broken by id, so profiles with different ids never compare as equal.
 */
package app.adapter;

import android.text.TextUtils;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.util.HangulUtils;

import java.util.Comparator;
import java.util.Locale;

public final class ProfileNameComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Raw Comparator: arguments that are not ProfileModel throw ClassCastException.
        ProfileModel profile1 = (ProfileModel) first;
        ProfileModel profile2 = (ProfileModel) second;
        String displayName1 = profile1.getDisplayName();
        String displayName2 = profile2.getDisplayName();
        // The second name is checked first. Empty names sort after non-empty ones, and among
        // themselves by id, so different profiles stay apart.
        if (TextUtils.isEmpty(displayName2)) {
            return TextUtils.isEmpty(displayName1)
                    ? String.valueOf(profile1.getId()).compareTo(String.valueOf(profile2.getId())) : -1;
        }
        if (TextUtils.isEmpty(displayName1)) {
            return 1;
        }
        int index1 = HangulUtils.getCharCategory(String.valueOf(HangulUtils.getInitialChar(displayName1))
                .toUpperCase(Locale.getDefault()));
        int index2 = HangulUtils.getCharCategory(String.valueOf(HangulUtils.getInitialChar(displayName2))
                .toUpperCase(Locale.getDefault()));
        // When initial categories differ, a name whose category is 0 sorts first. Any other
        // mismatch falls through to plain string comparison.
        if (index1 != index2) {
            if (index1 == 0) {
                return -1;
            }
            if (index2 == 0) {
                return 1;
            }
        }
        int result = displayName1.compareTo(displayName2);
        // keep different profiles with the same name apart
        if (result == 0 && profile1.getId() != profile2.getId()) {
            // Ids compare as decimal strings, so id 10 sorts before id 9 because "10" is less than
            // "9".
            return String.valueOf(profile1.getId()).compareTo(String.valueOf(profile2.getId()));
        }
        return result;
    }
}
