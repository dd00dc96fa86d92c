/*
 * Turning the lock on starts NewNorvoDexActivity for a result, and turning it off clears the
 * stored lock state at once. Every change ends in updateView, which rereads the stored state
 * rather than trusting the checkboxes. NewNorvoDexActivity runs two rounds on the base keypad.
 * This screen refreshes when it returns, whether or not a passcode was saved.
 */
package com.kakao.story.ui.activity.norvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.util.SecureHashUtils;

import butterknife.ButterKnife;

/**
 * The passcode lock setting: the lock on or off, a new passcode, and unlocking with the device's
 * fingerprint while the lock is on. The passcode is kept only as its hash (SecureHashUtils), under
 * the same keys the lock screens read.
 */
public final class NorvoDexPreferenceActivity extends ToolbarFragmentActivity {

    private static final String KEY_NORVODEX = "aseidgit";
    private static final String KEY_FINGER_PRINT_LOCK = "finger_print_lock";
    private static final int REQUEST_NEW_NORVODEX = 1;

    public CheckBox cbNorvoDex;
    public View tvChangeNorvoDex;
    public View title;
    public View fingerPrintLayout;
    public CheckBox fingerPrintCheck;
    public View fingerPrintLine;
    public TextView fingerPrintText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodex_preference_activity);
        ButterKnife.bind(this);

        ((View) cbNorvoDex.getParent()).setOnClickListener(v -> {
            if (cbNorvoDex.isChecked()) {
                turnOff();
            } else {
                startNewNorvoDex();
            }
        });
        tvChangeNorvoDex.setOnClickListener(v -> startNewNorvoDex());
        fingerPrintLayout.setOnClickListener(v -> {
            // The stored flag is flipped from what the box shows now, then updateView redraws the
            // box from the stored value.
            boolean willCheck = !fingerPrintCheck.isChecked();
            UserSettingPreference.getInstance().putBoolean(KEY_FINGER_PRINT_LOCK, willCheck);
            updateView();
        });
        updateView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code refreshes the rows, so a cancelled new passcode screen still leaves them
        // matching the stored state.
        if (requestCode == REQUEST_NEW_NORVODEX) {
            updateView();
        }
    }

    private void startNewNorvoDex() {
        startActivityForResult(new Intent(this, NewNorvoDexActivity.class), REQUEST_NEW_NORVODEX);
    }

    /**
     * The hash, the fingerprint flag, the enabled flag and the fail set are cleared together, so
     * the lock screens keep nothing from the old passcode.
     */
    private void turnOff() {
        UserSettingPreference preference = UserSettingPreference.getInstance();
        preference.putString(KEY_NORVODEX, null);
        preference.putBoolean(KEY_FINGER_PRINT_LOCK, false);
        SecureHashUtils.setPasscodeEnabled(false);
        SecureHashUtils.savePasscodeFailSet(null);
        updateView();
    }

    /** The rows follow the stored state; change and fingerprint only while the lock is on. */
    public void updateView() {
        boolean locked = SecureHashUtils.isPasscodeStateValid();
        cbNorvoDex.setChecked(locked);
        tvChangeNorvoDex.setVisibility(locked ? View.VISIBLE : View.GONE);
        // The fingerprint row shows only while the lock is on and the device has the hardware and
        // an enrolled print. Its check also needs the stored flag, so a flag left true still shows
        // unchecked while the row is hidden.
        boolean fingerPrint = locked && hasEnrolledFingerPrint();
        fingerPrintLayout.setVisibility(fingerPrint ? View.VISIBLE : View.GONE);
        fingerPrintLine.setVisibility(fingerPrint ? View.VISIBLE : View.GONE);
        fingerPrintCheck.setChecked(fingerPrint && UserSettingPreference.getInstance().getBoolean(KEY_FINGER_PRINT_LOCK, false));
    }

    private boolean hasEnrolledFingerPrint() {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(this);
        // A SecurityException from the fingerprint query counts as no fingerprint and hides the
        // row instead of failing the screen.
        try {
            return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Takes a new passcode on the keypad: typed once, then again to confirm. When both agree, its
     * hash is stored and the lock is on.
     */
    public static final class NewNorvoDexActivity extends NorvoDexBaseActivity {
        private String firstInput;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getDescription().setText(R.string.norvodex_new_description_maintab);
        }

        @Override
        public void onInputComplete(String userInput) {
            // In the first round the code is kept and confirmation is asked for. completeUnlock
            // clears the keypad at once, with no pause.
            if (firstInput == null) {
                firstInput = userInput;
                getDescription().setText(R.string.norvodex_confirm_description_maintab);
                completeUnlock(this);
                return;
            }
            if (firstInput.equals(userInput)) {
                UserSettingPreference.getInstance().putString(KEY_NORVODEX, SecureHashUtils.hashWithDeviceKey(userInput));
                SecureHashUtils.setPasscodeEnabled(true);
                SecureHashUtils.savePasscodeFailSet(null);
                setResult(RESULT_OK);
                finish();
                return;
            }
            // On a mismatch the first code is forgotten, so the next round starts over from the
            // first entry. For example, 1234 then 1243 goes back to asking for a new passcode.
            // delayedReset keeps the four filled marks visible for 500 ms before clearing them.
            firstInput = null;
            getDescription().setText(R.string.norvodex_not_matched_maintab);
            vibrate();
            delayedReset();
        }

        @Override
        public boolean isCancel() {
            // Back always closes this screen and leaves any stored passcode as it was.
            return true;
        }
    }
}
