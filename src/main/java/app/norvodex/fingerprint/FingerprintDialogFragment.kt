/*
 * Shows a fingerprint prompt dialog and drives one authentication attempt per resume. onCreateView
 * builds a FingerprintUiHelper, with this fragment as its callback. onResume starts scanning only
 * when the host is a FingerPrintLockActivity that has a cipher and two checks on k0.b_2.a_2 pass.
 * onPause, onDismiss and onSuccess stop scanning through the helper's selfCancelled flag and its
 * CancellationSignal. onCancel hands the stored cipher back to the lock activity and closes the
 * dialog.
 */
package app.norvodex.fingerprint

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.CancellationSignal
import androidx.fragment.app.DialogFragment
import app.util2.DiagnosticsReporter
import com.google.android.material.datepicker.r_2
import com.kakao.story.R
import com.kakao.story.ui.activity.norvodex.FingerPrintLockActivity

class FingerprintDialogFragment : DialogFragment(), FingerprintUiHelper.Callback {
    /**
     * Stays null until onCreateView runs, so every later use checks for null first.
     */
    var fingerprintHelper: FingerprintUiHelper? = null
    /**
     * Set on each onResume to the lock activity's cipher, or null, and passed back in onCancel.
     */
    var cryptoObject : k0.b_2.d_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so both fields, across configuration changes of the host
        // activity.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fingerprint_dialog_container, container, false)
     
        val cancelView = view.findViewById<TextView>(R.id.tv_finger_print_cancel) as TextView
        cancelView.setOnClickListener(r_2(16, this))
        val context = activity
        // Throws if the fragment has no activity when its view is created.
        val fingerprintManagerCompat = k0.b_2(activity!!)
        val textView = view.findViewById<TextView>(R.id.fingerprint_description) as TextView
        fingerprintHelper = FingerprintUiHelper(context, fingerprintManagerCompat, textView, this)

        val dialog = dialog
        if (dialog != null) {
            // Touches outside the dialog do not close it, so only the cancel view or the callbacks
            // below can close it.
            dialog.setCanceledOnTouchOutside(false)
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        val activity = activity
        var cryptoObj: k0.b_2.d_2? = null
        // Any host other than FingerPrintLockActivity starts nothing and leaves cryptoObject null.
        val lockActivity = if (activity is FingerPrintLockActivity) activity else null
        if (lockActivity != null) {
            val cipherObj = lockActivity.cipher
            if (cipherObj != null) {
                val fingerprint = fingerprintHelper
                if (fingerprint != null) {
                    val callback = fingerprint.callback
                    val fingerprintManager = fingerprint.fingerprintManager
                    val manager = k0.b_2.a_2.c(fingerprintManager.a)
                    // If either check on the manager fails, nothing starts and no callback fires,
                    // but the cipher is still stored below.
                    if (manager != null && k0.b_2.a_2.e(manager)) {
                        val enrolledManager = k0.b_2.a_2.c(fingerprintManager.a)
                        if (enrolledManager != null && k0.b_2.a_2.d(enrolledManager)) {
                            // A fresh signal is needed because onPause cancels and clears the
                            // previous one; selfCancelled is reset for the new attempt.
                            fingerprint.cancellationSignal = CancellationSignal()
                            fingerprint.selfCancelled = false
                            try {
                                val context = fingerprint.context
                                // A null context or a missing USE_FINGERPRINT permission dismisses
                                // the dialog instead of scanning.
                                if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {

                                    val cancellationSignal = fingerprint.cancellationSignal
                                    // The helper itself receives the authentication results.
                                    fingerprintManager.a(cipherObj, cancellationSignal, fingerprint)
                                } else {
                                    callback.onDismiss()
                                }
                            } catch (e: Exception) {
                                // Any failure while starting dismisses first, then logs the
                                // exception.
                                callback.onDismiss()
                                DiagnosticsReporter.logException(e)
                            }
                        }
                    }
                }
                // Stored even when the checks failed and no scan began.
                cryptoObj = cipherObj
            }
        }
        cryptoObject = cryptoObj
    }

    override fun onPause() {
        super.onPause()
        val fingerprintUiHelper = fingerprintHelper
        if (fingerprintUiHelper != null) {
            // The flag is set before the signal is cancelled, and the signal is cleared so the
            // next onResume must create a new one.
            fingerprintUiHelper.selfCancelled = true
            val cancellationSignal = fingerprintUiHelper.cancellationSignal
            cancellationSignal?.cancel()
            fingerprintUiHelper.cancellationSignal = null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Stops scanning the same way onPause does, then closes the dialog only while it is still
     * attached.
     */
    override fun onDismiss() {
        val fingerprintUiHelper = fingerprintHelper
        if (fingerprintUiHelper != null) {
            fingerprintUiHelper.selfCancelled = true
            val cancellationSignal = fingerprintUiHelper.cancellationSignal
            cancellationSignal?.cancel()
            fingerprintUiHelper.cancellationSignal = null
        }

        val activity = activity
        if (activity != null) {
            // Allowing state loss lets this run even after the host has saved its state.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Only stops scanning; neither dismisses nor notifies the activity.
     */
    override fun onSuccess() {
        val fingerprintUiHelper = fingerprintHelper
        if (fingerprintUiHelper != null) {
            fingerprintUiHelper.selfCancelled = true
            val cancellationSignal = fingerprintUiHelper.cancellationSignal
            cancellationSignal?.cancel()
            fingerprintUiHelper.cancellationSignal = null
        }
    }

    override fun onCancel() {
        val activity = activity
        val lockActivity = if (activity is FingerPrintLockActivity) activity else null
        if (lockActivity != null) {
            // Passes true with the cipher stored in onResume, which is null if none was found.
            lockActivity.onPurchased(true, cryptoObject)
        }

        val activity2 = this.activity
        if (activity2 != null) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
