/*
 * A lock screen that checks an entered code against a hashed value stored in preferences under
 * "aseidgit". On a match it clears the app-wide flag set through setNeedsNorvoDex, clears the
 * saved failed codes and closes. Otherwise it records the entry, shows an error text, vibrates and
 * resets the input after a delay. Back press goes to the home screen instead of leaving the lock,
 * and isCancel returns false. Each resume re-enables input and refreshes the view without a
 * transition animation.
 */
package com.kakao.story.ui.activity.norvodex;

import android.content.Intent;
import android.os.Bundle;

import com.kakao.base.activity.ActivityTracker;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.preferences.PreferenceManager;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.util.DialogUtil;
import com.kakao.story.util.PasscodeUtil;
import com.kakao.story.util.StringUtil;

import java.util.HashSet;

@PageCodeTag(LogPageType.EditPhonePasswordActivity)
public final class NorvoDexActivity extends NorvoDexBaseActivity {

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    @Override
    public void onInputComplete(String userInput) {
        // With no stored hash, isMatch stays false, so no input can unlock until a hash has been
        // saved.
        boolean isMatch = false;
        String correctNorvoDex = PreferenceManager.getInstance().getString("aseidgit", null);
        if (StringUtil.isNotEmpty(correctNorvoDex)) {
            // Only the hash of the input is compared; the stored value is never compared with raw
            // input.
            isMatch = correctNorvoDex != null && correctNorvoDex.equals(PasscodeUtil.hash(userInput));
        }
        if (isMatch) {
            GlobalApplication.Companion.getInstance().setNeedsNorvoDex(false);
            PasscodeUtil.saveFailedCodes((HashSet<String>) null);
            finish();
            return;
        }
        // The raw entry is added to the set, so repeating the same wrong code does not add a
        // second entry.
        HashSet<String> failCodes = PasscodeUtil.getFailedCodes();
        failCodes.add(userInput);
        PasscodeUtil.saveFailedCodes(failCodes);
        getDescription().setText(R.string.description_for_wrong_norvodex_set);
        getDescription().sendAccessibilityEvent(32768);
        vibrate();
        // The corrupted-passcode dialog appears only when there are too many failures and no hash
        // is stored; delayedReset still runs afterwards.
        boolean isCorrupted = PasscodeUtil.hasTooManyFailures() && StringUtil.isEmpty(PreferenceManager.getInstance().getString("aseidgit", null));
        if (isCorrupted) {
            DialogUtil.showMessage(self, R.string.error_message_for_passcode_corrupted, null);
        }
        delayedReset();
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public void onHandleBackPressed() {
        // Starts the home screen and does not call finish, so this screen is not closed by back.
        Intent homeIntent = new Intent();
        homeIntent.setAction("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        homeIntent.addFlags(329252864);
        startActivity(homeIntent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ActivityTracker.Companion.getInstance().saveState(self);
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
        setInputtable(true);
        updateView();
    }
}
