package app.prefs;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.AccountModel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.logging.AppLog;
import app.prefs2.CachedPreferences;

/**
 * The signed-in account: its profile (AccountModel, kept as JSON), the tokens of the web login and
 * the id token of the account SDK. The id token is stored encrypted with a key bound to this
 * device (getPrimaryKey); tokens stored by older versions were bound to the phone's id
 * (getFallbackKey), which can only be read with the phone permission.
 */
public final class AccountPreference extends CachedPreferences {
    /**
     * Version of the stored account data.
     */
    public static final int VERSION = 1;

    public static final Companion Companion = new Companion();

    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private AccountModel cachedAccount;

    private final String primaryKey;

    /**
     * Encrypts values with the primary key.
     */
    public final Encryptor encryptor;

    @SuppressLint("HardwareIds")
    private AccountPreference() {
        super("account.preference");
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        primaryKey = (androidId == null ? "" : androidId) + context.getPackageName();
        encryptor = new Encryptor(primaryKey);
    }

    /**
     * Goes through CachedPreferences.getInstance, since the constructor is private.
     */
    public static AccountPreference getInstance() {
        return CachedPreferences.getInstance(AccountPreference.class);
    }

    /**
     * True when the id is the stored account's id.
     */
    public static boolean isAccountId(int id) {
        AccountModel account = getInstance().getAccount();
        return account != null && account.getId() == id;
    }

    public static boolean isOfficialAccount() {
        AccountModel account = getInstance().getAccount();
        return account != null && account.isOfficialType();
    }

    /**
     * The main screen leaves out its discovery tab of recommended stories for an official
     * (channel) account, which posts to followers rather than browsing recommendations.
     */
    public static boolean isDiscoveryTabHidden() {
        return isOfficialAccount();
    }

    /**
     * The stored account, read back from its JSON the first time; null when none is stored.
     */
    public synchronized AccountModel getAccount() {
        if (cachedAccount == null) {
            String json = getString(KEY_ACCOUNT, null);
            if (json != null) {
                try {
                    cachedAccount = JsonHelper.gson.fromJson(json, AccountModel.class);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        }
        return cachedAccount;
    }

    /**
     * Stores the account at once; null removes it.
     */
    public synchronized void setAccount(AccountModel account) {
        cachedAccount = account;
        if (account == null) {
            removeString(KEY_ACCOUNT);
        } else {
            putString(KEY_ACCOUNT, JsonHelper.gson.toJson(account));
        }
    }

    public void saveAccount(AccountModel account) {
        setAccount(account);
    }

    public boolean getHasAccount() {
        return getAccount() != null;
    }

    /**
     * Stores the account JSON as the server sent it, under the key (the account's own key when
     * null); the next getAccount parses it again.
     */
    public synchronized void saveAccountData(String key, String json) {
        String target = key == null ? KEY_ACCOUNT : key;
        if (KEY_ACCOUNT.equals(target)) {
            cachedAccount = null;
        }
        if (json == null) {
            removeString(target);
        } else {
            putString(target, json);
        }
    }

    public void saveAccessToken(String accessToken) {
        putString(KEY_ACCESS_TOKEN, accessToken);
    }

    public void saveRefreshToken(String refreshToken) {
        putString(KEY_REFRESH_TOKEN, refreshToken);
    }

    @Override
    public synchronized void clear() {
        cachedAccount = null;
        super.clear();
    }

    /**
     * Key material bound to this installation's device (Settings.Secure.ANDROID_ID).
     */
    public String getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Key material bound to the phone's id, which older versions used. Null when it can't be read
     * (no phone permission, or not allowed on this Android version).
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getFallbackKey() {
        try {
            TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
            if (telephony == null) {
                return null;
            }
            String deviceId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony.getImei() : telephony.getDeviceId();
            return deviceId == null || deviceId.isEmpty() ? null : deviceId + context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decrypts what Encryptor.encrypt gave with the same key; null when the key doesn't fit.
     */
    public static String decrypt(String value, String key) {
        if (value == null || key == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
            if (bytes.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH));
            return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }

    public static final class Encryptor {
        private final String key;

        Encryptor(String key) {
            this.key = key;
        }

        /**
         * Base64 of the IV and the AES-GCM cipher text; null when encryption fails.
         */
        public String encrypt(String value) {
            if (value == null || key == null) {
                return null;
            }
            try {
                byte[] iv = new byte[IV_LENGTH];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, iv));
                byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
                byte[] out = new byte[iv.length + encrypted.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (Exception e) {
                AppLog.logThrowable(e);
                return null;
            }
        }
    }

    /**
     * The same calls for callers that go through the companion.
     */
    public static final class Companion {
        private Companion() {
        }

        public AccountPreference getInstance() {
            return AccountPreference.getInstance();
        }

        public boolean isAccountId(int id) {
            return AccountPreference.isAccountId(id);
        }

        public boolean isOfficialAccount() {
            return AccountPreference.isOfficialAccount();
        }

        public boolean isDiscoveryTabHidden() {
            return AccountPreference.isDiscoveryTabHidden();
        }
    }
}
