/*
 * Derives and checks the stored passcode marker. hashWithDeviceKey mixes a string with the
 * signed-in account id and two fixed tokens, then hashes the result with SHA-256.
 * setPasscodeEnabled stores or clears that hash, and isPasscodeStateValid reports whether the two
 * preference entries are present together. savePasscodeFailSet persists a set of account ids as
 * one comma-separated preference string.
 */
package com.kakao.story.util;

import app.logging.AppLog;
import app.prefs.AccountPreference;
import com.kakao.story.data.preferences.UserSettingPreference;

import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

public final class SecureHashUtils {

    private static final String ALL_SET_HASH_TOKEN_FOR_PASSCODE = "ckgirhgbhirfi49375";
    private static final String ALL_GET_HASH_TOKEN_FOR_PASSCODE = "346182";

    /**
     * Interleaves the target string with the digits of the account id (read backwards)
     * and returns the SHA-256 hash of the salted result.
     */
    public static String hashWithDeviceKey(String targetString) {
        if (StringUtils.isBlank(targetString)) {
            return targetString;
        }

        String accountIdString = String.valueOf(AccountPreference.Companion.getInstance().getAccount().getId());
        StringBuilder builder = new StringBuilder();
        int accountIdStringLength = accountIdString.length();
        // Traces: account "123" with target "ab" builds "a3b2". Account "12" with target "abc"
        // builds "a2b1c1": once the index drops below 0, the last character takes the first digit.
        // Both the inner step and the outer loop decrement i.
        for (int i = accountIdStringLength - 1; i >= 0; i--) {
            int targetStringLength = targetString.length();
            for (int j = 0; j < targetStringLength; j++) {
                if (i < 0) {
                    builder.append(targetString.charAt(j)).append(accountIdString.charAt(0));
                } else {
                    builder.append(targetString.charAt(j)).append(accountIdString.charAt(i));
                }
                i--;
            }
        }

        String shaString = ALL_SET_HASH_TOKEN_FOR_PASSCODE + builder.toString() + ALL_GET_HASH_TOKEN_FOR_PASSCODE;
        try {
            return HashUtils.sha256Hex(shaString);
        } catch (NoSuchAlgorithmException e) {
            AppLog.error(e.toString());
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns true whenever the second entry is set, whatever the first holds. Returns false when
     * both are blank, and also when only the first is set, after clearing it.
     */
    public static boolean isPasscodeStateValid() {
        String hashedTargetString = UserSettingPreference.getInstance().getString("akdkdigh", null);

        if (StringUtils.isBlank(hashedTargetString) && StringUtils.isBlank(UserSettingPreference.getInstance().getString("aseidgit", null))) {
            return false;
        }

        // clear the stored hash when the second entry is missing
        if (!StringUtils.isBlank(hashedTargetString) && StringUtils.isBlank(UserSettingPreference.getInstance().getString("aseidgit", null))) {
            UserSettingPreference.getInstance().putString("akdkdigh", null);
            return false;
        }

        return true;
    }

    /**
     * A null set stores null and an empty set stores "". Ids are joined in HashSet iteration
     * order, so {"7", "9"} may come out as "7,9" or "9,7".
     */
    public static void savePasscodeFailSet(HashSet<String> passcodeFailSet) {
        if (passcodeFailSet != null) {
            StringBuilder passcodFailSetBuilder = new StringBuilder();
            String delimeter = "";
            for (String accountId : passcodeFailSet) {
                passcodFailSetBuilder.append(delimeter);
                passcodFailSetBuilder.append(accountId);
                delimeter = ",";
            }
            String passcodeFailString = passcodFailSetBuilder.toString();
            UserSettingPreference.getInstance().putString("passcode_fail_set", passcodeFailString);
        } else {
            // passcodeFailSet is null, store null for initialize passcodeFailSet.
            UserSettingPreference.getInstance().putString("passcode_fail_set", null);
        }
    }

    public static void setPasscodeEnabled(boolean enabled) {
        if (enabled) {
            // The account id is both the hashed text and the interleaving key, e.g. id 123
            // interleaves to "132231" before salting and hashing.
            UserSettingPreference.getInstance().putString("akdkdigh", hashWithDeviceKey(String.valueOf(AccountPreference.Companion.getInstance().getAccount().getId())));
        } else {
            UserSettingPreference.getInstance().putString("akdkdigh", null);
        }
    }
}
