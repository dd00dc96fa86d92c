/*
 * Looks the services package up through the package manager and turns missing, disabled or too-old
 * states into status codes, which the dialog, notification and resolution-intent methods map to a
 * store or settings page.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

/**
 * Stand-in for Play services' availability check: it looks the services package up on the
 * device, and offers the store page of the package as the resolution of a missing or old one.
 */
public class GoogleApiAvailability extends GoogleApiAvailabilityLight {

    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000;

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_INVALID = 9;

    private static final int NOTIFICATION_ID = 10436;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * The package's signature is never checked, so this stub never returns SERVICE_INVALID, unlike
     * Play services, which verifies the signature of the installed package.
     */
    public int isGooglePlayServicesAvailable(Context context, int minVersionCode) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return SERVICE_DISABLED;
        }
        if (info.versionCode < minVersionCode) {
            return SERVICE_VERSION_UPDATE_REQUIRED;
        }
        return SUCCESS;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return isGooglePlayServicesAvailable(context, GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    public boolean isUserResolvableError(int errorCode) {
        return errorCode == SERVICE_MISSING || errorCode == SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == SERVICE_DISABLED || errorCode == SERVICE_INVALID;
    }

    /** The intent that resolves the error: the services' store page, or their settings page. */
    public Intent getErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
        if (errorCode == SERVICE_DISABLED) {
            return new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", GOOGLE_PLAY_SERVICES_PACKAGE, null));
        }
        if (!isUserResolvableError(errorCode)) {
            return null;
        }
        Uri uri = Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE
                + (trackingSource != null ? "&pcampaignid=" + trackingSource : ""));
        return new Intent(Intent.ACTION_VIEW, uri).setPackage("com.android.vending")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public Dialog getErrorDialog(final Activity activity, int errorCode, final int requestCode,
                                 DialogInterface.OnCancelListener cancelListener) {
        if (errorCode == SUCCESS) {
            return null;
        }
        final Intent resolution = getErrorResolutionIntent(activity, errorCode, "d");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message(errorCode))
                .setOnCancelListener(cancelListener);
        if (resolution != null) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        activity.startActivityForResult(resolution, requestCode);
                    } catch (android.content.ActivityNotFoundException ignored) {
                    }
                    dialog.dismiss();
                }
            });
        }
        return builder.create();
    }

    public void showErrorNotification(Context context, int errorCode, PendingIntent resolution) {
        if (!isUserResolvableError(errorCode)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "google_play_services")
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(message(errorCode))
                .setAutoCancel(true);
        if (resolution != null) {
            builder.setContentIntent(resolution);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * These are fixed English texts, unlike Play services, which takes localized strings from its
     * resources.
     */
    private static String message(int errorCode) {
        switch (errorCode) {
            case SERVICE_MISSING:
                return "Google Play services are missing.";
            case SERVICE_VERSION_UPDATE_REQUIRED:
                return "Google Play services need an update.";
            case SERVICE_DISABLED:
                return "Google Play services are disabled.";
            default:
                return "Google Play services are not available.";
        }
    }
}
