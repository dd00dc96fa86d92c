/*
 * Shows a lock screen that the user clears with either a passcode or a fingerprint, and lets the
 * rest of the app continue once it is cleared. On each onResume, initFingerPrint either offers the
 * fingerprint option once or, if it is enabled, sets up the AndroidKeyStore and an AES key
 * generator, creates "default_key" and shows the fingerprint dialog. The cipher getter then builds
 * an AES/CBC/PKCS7 cipher bound to that key, and onPurchased encrypts with it. Success on either
 * path clears GlobalApplication.needsNorvoDex and the stored failure set, then finishes. The
 * companion's showIfNeeded decides when to launch the screen.
 */
package com.kakao.story.ui.activity.norvodex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast

import com.kakao.base.activity.ActivityLockManager
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.Hardware
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.ui.activity.StoryBaseFragmentActivity
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.permission.PermissionActivity
import com.kakao.story.util.DialogHelper
import com.kakao.story.util.SecureHashUtils
import com.kakao.story.util.StringUtils
import com.kakao.story.util.DialogUtilsKt

import lifecycle.ActivityVisibility
import app.util2.DiagnosticsReporter
import app.norvodex.fingerprint.FingerprintDialogFragment

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

@PageCodeTag(LogPageType.FingerprintLock)
class FingerPrintLockActivity : NorvoDexBaseActivity() {
  /**
   * Cancelled in onPause whenever it is set, so any operation tied to it stops when the screen
   * leaves the foreground.
   */
  private var cancelled: CancellationSignal? = null
  /**
   * Disposed in onDestroy if it was ever assigned.
   */
  private var disposable: io.reactivex.disposables.Disposable? = null
  /**
   * Assigned by initFingerPrint before createKey runs; createKey reaches it only through safe
   * calls, so while it is null those calls do nothing.
   */
  private var mKeyGenerator: KeyGenerator? = null
  /**
   * Set in initFingerPrint and loaded again by both createKey and initCipher; while it is null,
   * the safe calls on it are skipped.
   */
  private var mKeyStore: KeyStore? = null

  /**
   * Generates an AES key under keyName for encrypt and decrypt, using CBC and PKCS7, that can only
   * be used after user authentication. Any of the four caught exceptions is reported and turns
   * into false, and initFingerPrint then skips the dialog.
   */
  private fun createKey(
    keyName: String,
    invalidatedByBiometricEnrollment: Boolean,
  ): Boolean {
    try {
      mKeyStore?.load(null)
      val builder = KeyGenParameterSpec.Builder(
        keyName,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
      )
        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
        .setUserAuthenticationRequired(true)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
      // initFingerPrint passes true here, so enrolling a new fingerprint makes the key unusable;
      // that later shows up as KeyPermanentlyInvalidatedException in initCipher.
      builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
      mKeyGenerator?.init(builder.build())
      mKeyGenerator?.generateKey()
      return true
    } catch (e: NoSuchAlgorithmException) {
      DiagnosticsReporter.logException(e)
      return false
    } catch (e: InvalidAlgorithmParameterException) {
      DiagnosticsReporter.logException(e)
      return false
    } catch (e: CertificateException) {
      DiagnosticsReporter.logException(e)
      return false
    } catch (e: IOException) {
      DiagnosticsReporter.logException(e)
      return false
    }
  }

  /**
   * Returns true only when c(this) returns non-null and passes d, and a second c(this) result is
   * non-null and passes e; the first failed check returns false at once. If a SecurityException
   * occurs, it is reported and the method returns whatever value was assigned last.
   */
  private fun hasEnrolledFingerPrint(): Boolean {
    var hasFingerPrint = false
    try {
      val fingerprintManager = k0.b_2.a_2.c(this)
      hasFingerPrint = fingerprintManager != null && k0.b_2.a_2.d(fingerprintManager)
      if (!hasFingerPrint) {
        return hasFingerPrint
      }
      val fingerprintManager2 = k0.b_2.a_2.c(this)
      hasFingerPrint = fingerprintManager2 != null && k0.b_2.a_2.e(fingerprintManager2)
    } catch (e: SecurityException) {
      DiagnosticsReporter.logException(e)
    }
    return hasFingerPrint
  }

  private fun initCipher(
    cipher: Cipher,
    keyName: String,
  ): Boolean {
    // Looks up keyName with no password; the cast yields null if the entry is missing or is not a
    // SecretKey. KeyPermanentlyInvalidatedException is caught before InvalidKeyException, its
    // supertype, so it is reported without the RuntimeException wrapper.
    try {
      mKeyStore?.load(null)
      val key = mKeyStore?.getKey(keyName, null) as? SecretKey
      cipher.init(Cipher.ENCRYPT_MODE, key)
      return true
    } catch (e: KeyPermanentlyInvalidatedException) {
      DiagnosticsReporter.logException(e)
      return false
    } catch (e: KeyStoreException) {
      DiagnosticsReporter.logException(RuntimeException("Failed to init Cipher", e))
      return false
    } catch (e: CertificateException) {
      DiagnosticsReporter.logException(RuntimeException("Failed to init Cipher", e))
      return false
    } catch (e: UnrecoverableKeyException) {
      DiagnosticsReporter.logException(RuntimeException("Failed to init Cipher", e))
      return false
    } catch (e: IOException) {
      DiagnosticsReporter.logException(RuntimeException("Failed to init Cipher", e))
      return false
    } catch (e: NoSuchAlgorithmException) {
      DiagnosticsReporter.logException(RuntimeException("Failed to init Cipher", e))
      return false
    } catch (e: InvalidKeyException) {
      DiagnosticsReporter.logException(RuntimeException("Failed to init Cipher", e))
      return false
    }
  }

  private fun initFingerPrint() {
    // Nothing happens without enrolled fingerprints; with them, the enabled setting leads to the
    // key-and-dialog path, and otherwise the opt-in prompt may be shown.
    if (hasEnrolledFingerPrint()) {
      if (UserSettingPreference.getInstance().getBoolean("finger_print_lock", false)) {
        // This runs on every onResume, so "default_key" is generated again each time the screen
        // comes back without a fingerprint dialog already showing.
        Hardware.isOverThanP()
        try {
          mKeyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
          DiagnosticsReporter.logException(RuntimeException("Failed to get an instance of KeyStore", e))
          return
        }
        try {
          mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        } catch (e: NoSuchAlgorithmException) {
          DiagnosticsReporter.logException(RuntimeException("Failed to get an instance of KeyGenerator", e))
          return
        } catch (e: NoSuchProviderException) {
          DiagnosticsReporter.logException(RuntimeException("Failed to get an instance of KeyGenerator", e))
          return
        }
        // A dialog tagged "myFragment" is already showing, so returning here stops a second dialog
        // from stacking up and leaves the key as it is.
        if (supportFragmentManager.findFragmentByTag("myFragment") != null) {
          return
        }
        val result = createKey("default_key", true)
        if (result) {
          showFingerPrint()
        }
        return
      }
      if (UserSettingPreference.getInstance().getBoolean("show_finger_print_lock_alert", true)) {
        showConfirmUseDeviceFingerprint()
      }
    }
  }

  /**
   * On OK, the setting is turned on and initFingerPrint runs again, which now takes the
   * key-and-dialog path; cancel does nothing.
   */
  private fun showConfirmUseDeviceFingerprint() {
    DialogUtilsKt.showConfirmDialogWithTexts(
      this, -1, R.string.fingerprint_use_desc, {
        // positive(ok)
        UserSettingPreference.getInstance().putBoolean("finger_print_lock", true)
        initFingerPrint()
        PageLogger.logClick(
          LogCodeResolver.PageCode.create(LogPageType.FingerprintLock),
          LogCodeResolver.ActionCode.create(ClickLogAction._162_A_144),
        )
      }, {
        // negative(cancel)
      }, R.string.ok, R.string.cancel,
    )
    // Cleared right after the dialog is shown, whichever button is pressed later, so later
    // initFingerPrint calls won't prompt again unless this preference is reset.
    UserSettingPreference.getInstance().putBoolean("show_finger_print_lock_alert", false)
  }

  /**
   * data is ignored; clearing needsNorvoDex keeps showIfNeeded from launching the lock again, and
   * clearing the failure set resets wrong-passcode tracking.
   */
  private fun showConfirmation(data: ByteArray? = null) {
    PageLogger.logPageClick(this, LogCodeResolver.ActionCode.create(ClickLogAction._162_A_145))
    GlobalApplication.instance.needsNorvoDex = false
    SecureHashUtils.savePasscodeFailSet(null)
    finish()
  }

  private fun showFingerPrint() {
    // This tag must match the lookup in initFingerPrint that prevents duplicate dialogs.
    FingerprintDialogFragment().show(supportFragmentManager, "myFragment")
  }

  /**
   * doFinal only succeeds if the cipher's key was authorized by the fingerprint; success finishes
   * the lock, while a padding or block-size failure only shows a toast and leaves the lock in
   * place.
   */
  private fun tryEncrypt(cipher: Cipher) {
    try {
      val plaintext = "Very secret message".toByteArray()
      val enc = cipher.doFinal(plaintext)

      showConfirmation(enc)
    } catch (e: BadPaddingException) {
      Toast.makeText(
        this, "Failed to encrypt the data with the generated key. " + "Retry the purchase", Toast.LENGTH_LONG,
      ).show()
    } catch (ee: IllegalBlockSizeException) {
      Toast.makeText(
        this, "Failed to encrypt the data with the generated key. Retry the purchase", Toast.LENGTH_LONG,
      ).show()
    }
  }

  /**
   * Finishes the lock once authentication is done.
   *
   * @param withFingerPrint `true` if the fingerprint was used.
   * @param crypto          a wrapper of the crypto object used in fingerprint mode.
   */
  fun onPurchased(
    withFingerPrint: Boolean,
    crypto: k0.b_2.d_2?,
  ) {
    // The passcode path finishes at once; the fingerprint path needs both a non-null crypto and a
    // non-null b, otherwise the lock stays open with no message.
    if (withFingerPrint) {
      if (crypto != null) {
        val cipher = crypto.b
        if (cipher != null) {
          tryEncrypt(cipher)
        }
      }
    } else {
      showConfirmation()
    }
  }

  val cipher: k0.b_2.d_2?
    get() {
      // A new cipher is built on each read of the property; a failure to create it or to
      // initialize it with "default_key" gives null, for example after a new fingerprint is
      // enrolled.
      val cipher: Cipher?
      try {
        cipher = Cipher.getInstance(
          KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/"
            + KeyProperties.ENCRYPTION_PADDING_PKCS7,
        )
      } catch (e: NoSuchAlgorithmException) {
        DiagnosticsReporter.logException(RuntimeException("Failed to get an instance of Cipher", e))
        return null
      } catch (e: NoSuchPaddingException) {
        DiagnosticsReporter.logException(RuntimeException("Failed to get an instance of Cipher", e))
        return null
      }
      val result = initCipher(cipher, "default_key")
      return if (result) {
        k0.b_2.d_2(cipher)
      } else {
        null
      }
    }

  override fun isCancel(): Boolean = false

  override fun onDestroy() {
    super.onDestroy()
    disposable?.dispose()
  }

  override fun onHandleBackPressed() {
    super.onHandleBackPressed()
    // Back sends the user to the home screen rather than to the screen behind the lock, so the
    // lock can't be bypassed with back.
    val startMain = Intent(Intent.ACTION_MAIN)
    startMain.addCategory(Intent.CATEGORY_HOME)
    startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_FORWARD_RESULT or Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
    startActivity(startMain)
  }

  override fun onInputComplete(userInput: String) {
    // The preference holds a hash; input passes only when that value is not blank and equals
    // hashWithDeviceKey(userInput), so a blank stored value makes every input fail.
    val storedPasscode = UserSettingPreference.getInstance().getString("aseidgit", null)
    val validPasscode = StringUtils.isNotBlank(storedPasscode)
    if (validPasscode && storedPasscode.equals(SecureHashUtils.hashWithDeviceKey(userInput))) {
      GlobalApplication.instance.needsNorvoDex = false
      SecureHashUtils.savePasscodeFailSet(null)
      finish()
    } else {
      // The failure set is stored as comma-separated hashes; the same wrong passcode entered twice
      // collapses into one entry.
      var failInputSet: HashSet<String>? =
        UserSettingPreference.getInstance().getString("passcode_fail_set", null)?.split(",")?.toHashSet()
      if (failInputSet == null) {
        failInputSet = HashSet(0)
      }
      failInputSet.add(SecureHashUtils.hashWithDeviceKey(userInput))
      SecureHashUtils.savePasscodeFailSet(failInputSet)
      description.setText(R.string.description_for_wrong_norvodex_set)
      description.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
      vibrate()
      // The passcode state counts as valid but the stored hash is blank, so no input can ever
      // pass, and the user is told the passcode is corrupted.
      if (SecureHashUtils.isPasscodeStateValid() && StringUtils.isBlank(UserSettingPreference.getInstance().getString("aseidgit", null))) {
        DialogHelper.showMessageWithAction(self, R.string.error_message_for_passcode_corrupted, null)
      }
      // Resets the input after a delay so the wrong-passcode message and vibration can be seen
      // first.
      delayedReset()
    }
  }

  override fun onPause() {
    super.onPause()
    if (cancelled != null) {
      cancelled!!.cancel()
    }
  }

  override fun onResume() {
    super.onResume()
    // Passing 0 and 0 turns off the transition animation, matching the no-animation flag used at
    // launch.
    overridePendingTransition(0, 0)
    setInputtable(true)

    updateView()
    initFingerPrint()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // The lock manager's current-activity record is cleared when the state is saved.
    ActivityLockManager.instanceHolder.getInstance().clearCurrentActivity(self)
  }

  companion object {

    /**
     * A PermissionActivity never gets the lock. For example, with checkActivVisibility true and a
     * StoryBaseFragmentActivity whose status is not Visible, activityReady is false and nothing is
     * launched. Otherwise, the lock launches only if the passcode state is valid and needsNorvoDex
     * is set.
     */
    private fun show(activity: Activity, checkActivVisibility: Boolean): Boolean {
      val activityReady = !checkActivVisibility || activity !is StoryBaseFragmentActivity || activity.status == ActivityVisibility.Visible
      if (activity is PermissionActivity) {
        return false
      }
      if (activityReady && SecureHashUtils.isPasscodeStateValid() && GlobalApplication.instance.needsNorvoDex) {
        val intent = Intent(activity, FingerPrintLockActivity::class.java)
        // NO_HISTORY keeps the lock out of the back stack once the user leaves it, and SINGLE_TOP
        // reuses an instance that is already on top instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivityForResult(intent, 10149)
        return true
      }
      return false
    }

    /**
     * Always checks visibility, so a StoryBaseFragmentActivity that is not Visible never launches
     * the lock.
     */
    fun showIfNeeded(activity: Activity): Boolean = show(activity, checkActivVisibility = true)
  }
}
