/*
 * Parses JSON account data into an AccountModel and stores it as the current account. Also parses
 * RFC 3339 timestamps into Time objects, returning null when parsing fails.
 */
package app.view;

import android.text.format.Time;

import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.AccountModel;
import app.prefs.AccountPreference;

public final class ModelParser {
    public static final AccountModel parseAccountModel(String rawJsonData) {
        // A null input returns null without touching the stored account.
        if (rawJsonData == null) {
            return null;
        }
        AccountModel accountModel = JsonHelper.gson.fromJson(rawJsonData, AccountModel.class);
        AccountPreference accountPreference = AccountPreference.Companion.getInstance();
        accountPreference.setAccount(accountModel);
        // The raw JSON is saved alongside the model just set, so both describe the same account.
        accountPreference.saveAccountData(null, rawJsonData);
        return accountModel;
    }

    public static final Time parseRfc3339Time(String digest3339) {
        Time time = new Time();
        try {
            time.parse3339(digest3339);
            time.toMillis(false);
            return time;
        } catch (Exception unused) {
            return null;
        }
    }
}
