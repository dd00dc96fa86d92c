/*
 * Runs one-shot location lookups through Google Play services on behalf of any number of
 * listeners, through a single shared helper. requestLocation checks Play services, the account's
 * location agreement, the location permission and the device providers, and only then adds the
 * listener and, if no callback is registered yet, starts an availability check. startUpdates
 * registers LocationCallbackImpl on the main looper. The first result is passed to every listener,
 * then stopUpdates clears the listeners and unregisters the callback. notifyLocationError ends a
 * request the same way, calling onStopped instead. All of these share the listener list and the
 * callback field, so the order of calls matters.
 */
package app.feed

import android.content.Context
import android.content.ContextWrapper
import android.graphics.PointF
import android.location.Location
import android.location.LocationManager
import android.widget.Toast
import app.prefs.AccountPreference
import app.util2.DiagnosticsReporter
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.kakao.base.activity.ActivityLockManager
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.ui.permission.PermissionActivity
import com.kakao.story.ui.permission.PermissionType2
import com.kakao.story.util.StrokePath
import com.kakao.story.util.DialogUtilsKt.showConfirmDialog
import com.kakao.story.util.DialogUtilsKt.getText
import java.util.concurrent.CopyOnWriteArrayList

class LocationHelper {
    /**
     * startUpdates and stopUpdates share this one client, so the client that registered a callback
     * is also the one that removes it.
     */
    val fusedClient: FusedLocationProviderClient = FusedLocationProviderClient(
        GlobalApplication.getAppContext()
    )
    /**
     * Non-null only while updates are registered. startUpdates sets it and stopUpdates resets it.
     * requestLocation starts a fresh availability check only when it is null, so callers that
     * arrive while a lookup is running just join the listener list.
     */
    var callback: LocationCallbackImpl? = null
    /**
     * The list is copy-on-write, so the loops in LocationCallbackImpl and notifyLocationError walk
     * a snapshot. A listener that calls requestLocation or stopUpdates from inside its callback
     * changes the list without breaking the loop in progress.
     */
    val listeners = CopyOnWriteArrayList<LocationListener>()
    /**
     * Set to the current wall-clock time each time requestLocation begins a new availability
     * check.
     */
    var requestStartTime: Long = 0L
    /**
     * The request is built with 3,600,000 ms and 600,000 ms, and the interval is then set to 3,000 ms.
     */
    val locationRequest = LocationRequest().apply {
        // 3 × 1000 = 3,000 ms between updates. The same value feeds the derived fastest interval
        // below.
        val interval = 1000L * 3
        setInterval(interval)

        // This gives 3000 / 6.0 = 500, but the fastest interval is set again explicitly, so it
        // always ends at 1,000.
        if (!isFastestIntervalExplicitlySet) {
            setFastestInterval((interval / 6.0).toLong())
        }

        setFastestInterval(1000L)

        // 100 is the high-accuracy priority in the Play services location API.
        setPriority(100)
    }

    /**
     * Returns true only when the listener was registered. Every failure branch returns false after
     * reporting through a toast, a dialog or dialogCallback. showDialog only affects the agreement
     * step: when it is false, a missing agreement is reported through onServiceDisabled with no
     * dialog.
     */
    fun requestLocation(context: Context, onLocationChangeListener: LocationListener, dialogCallback: LocationDialogCallback?, showDialog: Boolean): Boolean {
        // A missing GoogleApiAvailability instance, or an exception while checking it, ends the
        // request with the "not supported" toast.
        val googleApiAvailability = GoogleApiAvailability.getInstance() ?: return showNotSupportedToast(context)

        val result = try {
            googleApiAvailability.isGooglePlayServicesAvailable(GlobalApplication.getAppContext(), GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        } catch (e: Exception) {
            DiagnosticsReporter.logException(e)
            return showNotSupportedToast(context)
        }

        // 0 is ConnectionResult.SUCCESS. Any other code falls through to the error-dialog handling
        // further down.
        if (result == 0) {
            // The agreement dialog's agree button also calls onServiceDisabled, so the caller gets
            // the same callback whether or not a dialog was shown.
            if (!LocationUtil.isLocationAgreed()) {
                return if (showDialog) {
                    LocationUtil.showAgreePolicyDialog(context, dialogCallback)
                    false
                } else {
                    dialogCallback?.onServiceDisabled()
                    false
                }
            }

            // No permission prompt is made here. The caller only gets onRequestCanceled.
            if (!PermissionActivity.PermissionChecks.isPermissionGroupGranted(context, PermissionType2.LOCATION)) {
                dialogCallback?.onRequestCanceled()
                return false
            }

            // When dialogCallback is null, no dialog is shown and the call just returns false.
            // When it is set, the settings button calls onServiceDisabled, and both postpone and
            // cancel call onRequestCanceled.
            if (!LocationUtil.isLocationProviderEnabled()) {
                if (dialogCallback != null) {
                    val positiveCallback: () -> Unit = { dialogCallback.onServiceDisabled() }
                    val negativeCallback: () -> Unit = { dialogCallback.onRequestCanceled() }
                    val cancelCallback: () -> Unit = { dialogCallback.onRequestCanceled() }
                    // Falls back to the application context when no activity is in front
                    val wrapper: ContextWrapper = ActivityLockManager.instanceHolder.instance.currentActivity
                            ?: GlobalApplication.getAppContext()

                    showConfirmDialog(
                            wrapper,
                            getText(wrapper, 0),
                            getText(wrapper, R.string.message_for_can_not_found_location_provider),
                            positiveCallback,
                            negativeCallback,
                            getText(wrapper, R.string.tab_setting),
                            getText(wrapper, R.string.label_for_postpone),
                            null,
                            null,
                            true,
                            android.content.DialogInterface.OnCancelListener { cancelCallback() }, 0)
                }
                return false
            }

            // The listener is added only after every check has passed, so a false return never
            // leaves a listener behind.
            listeners.add(onLocationChangeListener)

            if (callback == null) {
                requestStartTime = System.currentTimeMillis()
                try {
                    val client = fusedClient.locationAvailability
                    client.addOnCompleteListener(LocationAvailabilityListener(this))
                } catch (e: SecurityException) {
                    DiagnosticsReporter.logException(e)
                    // notifyLocationError tells every listener, including the one just added, that
                    // the lookup stopped, and clears the list.
                    notifyLocationError()
                }
            }

            return true
        }

        // For a code the user can resolve, Play services' own error dialog is shown on the front
        // activity, if there is one. The toast below and the false result follow either way.
        try {
            if (googleApiAvailability.isUserResolvableError(result)) {
                val activity = ActivityLockManager.instanceHolder.instance.currentActivity
                if (activity != null) {
                    val errorDialog = googleApiAvailability.getErrorDialog(activity, result, 1300, null)
                    errorDialog?.show()
                }
            }
        } catch (e: Exception) {
            DiagnosticsReporter.logException(e)
        }

        return showNotSupportedToast(context)
    }

    /**
     * Returns false so callers can write `return showNotSupportedToast(context)`.
     */
    private fun showNotSupportedToast(context: Context): Boolean {
        Toast.makeText(context, R.string.message_for_not_supported_by_google_play_services, Toast.LENGTH_SHORT).show()
        return false
    }

    /**
     * Listeners are cleared and the callback is reset together, so the next requestLocation starts
     * a fresh lookup.
     */
    fun stopUpdates() {
        listeners.clear()

        callback?.let {
            fusedClient.removeLocationUpdates(it)
        }

        callback = null
    }

    fun startUpdates() {
        // A second call while a callback is registered does nothing, so updates are never
        // registered twice.
        if (callback != null) return
        val locationCallback = LocationCallbackImpl(this)

        try {
            // The callback is assigned before the request. If registration throws,
            // notifyLocationError then runs stopUpdates, which removes it and sets the field back
            // to null so a later startUpdates can try again.
            callback = locationCallback
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, android.os.Looper.getMainLooper())
        } catch (e: SecurityException) {
            DiagnosticsReporter.logException(e)
            notifyLocationError()
        } catch (e: Exception) {
            DiagnosticsReporter.logException(e)
            notifyLocationError()
        }
    }

    /**
     * onStopped runs for each current listener before stopUpdates clears them, so no caller waits
     * forever after a failure.
     */
    fun notifyLocationError() {
        listeners.forEach {
            it.onStopped()
        }
        stopUpdates()
    }

    class LocationCallbackImpl(val helper: LocationHelper) : LocationCallback() {
        /**
         * Only the first delivery is used. lastLocation, which may be null, goes to every
         * listener, and stopUpdates then ends the updates.
         */
        override fun onLocationResult(locationResult: LocationResult) {
            val location = locationResult.lastLocation

            location?.let {
                val accuracyInMeter = it.accuracy
                val latitude = it.latitude
                val longitude = it.longitude
            }

            System.currentTimeMillis()
            helper.requestStartTime
            helper.listeners.forEach { listener ->
                listener.onLocationChanged(location)
            }

            helper.stopUpdates()
        }
    }

    object LocationUtil {
        @JvmStatic fun showAgreePolicyDialog(context: Context, dialogCallback: LocationDialogCallback?) {
            val agreeCallback: () -> Unit = { dialogCallback?.onServiceDisabled() }
            val cancelCallback: () -> Unit = { dialogCallback?.onAgreeDeclined() }
            val dismissCallback: () -> Unit = { dialogCallback?.onRequestCanceled() }
            showConfirmDialog(
                    context,
                    getText(context, 0),
                    getText(context, R.string.message_for_location_agree_policy_dialog),
                    agreeCallback,
                    cancelCallback,
                    getText(context, R.string.btn_agree),
                    getText(context, R.string.cancel),
                    null,
                    null,
                    true,
                    android.content.DialogInterface.OnCancelListener { dismissCallback() }, 0)
        }

        /**
         * For example, (0.0, 0.0) is invalid, while (0.0, 5.0) is valid because only one value is
         * zero. Either value equal to Double.MIN_VALUE (the smallest positive double) is also
         * treated as invalid.
         */
        @JvmStatic
        fun isInvalidLatLng(lat: Double, lng: Double): Boolean =
                lat == Double.MIN_VALUE || lng == Double.MIN_VALUE || lat == 0.0 && lng == 0.0

        @JvmStatic
        fun isLocationAgreed(): Boolean {
            // A missing account or a null flag counts as not agreed.
            return AccountPreference.getInstance().account?.isLocationAgreed
                    ?: return false
        }

        /**
         * Returns the single lazily created helper from the companion object.
         */
        @JvmStatic fun getInstance(): LocationHelper = LocationHelper.instance.value

        /**
         * Either the GPS or the network provider is enough. An exception from either check is
         * printed and that provider counts as disabled.
         */
        @JvmStatic fun isLocationProviderEnabled(): Boolean {
            val locationManager = GlobalApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var isEnableGps = false
            var isEnableNet = false

            try {
                isEnableGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            try {
                isEnableNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return isEnableGps || isEnableNet
        }
    }

    interface LocationListener {
        fun onLocationChanged(location: Location?)

        fun onStopped()
    }

    interface LocationDialogCallback {
        fun onPermissionDenied()
        fun onPermissionGranted()
        fun onServiceDisabled()
        fun onAgreeDeclined()
        fun onRequestCanceled()
    }

    companion object {
        /**
         * Created on first access. Kotlin's lazy uses its synchronized mode by default, so
         * concurrent first calls get the same instance.
         */
        val instance: Lazy<LocationHelper> = lazy { LocationHelper() }

        @JvmField
        val KOREA_BOUNDS = run {
            val builder = StrokePath.StrokeBuilder().apply {
                segments = ArrayList()
                points = ArrayList()
                isFirstPoint = true
            }
            builder.addPoint(PointF(37.354095f, 124.30523f))
            builder.addPoint(PointF(37.988964f, 124.61539f))
            builder.addPoint(PointF(37.988964f, 124.8044f))
            builder.addPoint(PointF(37.648476f, 124.8044f))
            builder.addPoint(PointF(37.648476f, 125.63675f))
            builder.addPoint(PointF(37.685184f, 125.63675f))
            builder.addPoint(PointF(38.545967f, 128.38507f))
            builder.addPoint(PointF(37.313183f, 132.1356f))
            builder.addPoint(PointF(34.41266f, 129.09593f))
            builder.addPoint(PointF(31.483257f, 125.023796f))
            builder.addPoint(PointF(34.03121f, 124.250626f))
            StrokePath(builder.segments, builder.bounds)
        }

    }
}
