/*
 * Reacts to connectivity broadcasts. It reads the active network's type, maps it to NONE, MOBILE
 * or WIFI, and resolves the move from the previously seen type into a NetworkTransition. The last
 * seen type lives in the static currentNetworkType, so every receiver instance and call shares one
 * history. resolveTransition both reads and replaces it, under the class lock. The static
 * networkChanged flag is set on every broadcast: false for a mobile network (type 0), true for
 * every other case.
 */
package com.kakao.story.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.logging.AppLog;
import app.logging.LogConfig;

import com.kakao.story.android.application.GlobalApplication;

public class NetworkConnectivityReceiver extends BroadcastReceiver {
    public static NetworkType currentNetworkType = NetworkType.UNDEFIND;
    public static boolean networkChanged = false;

    public enum NetworkTransition {
        UNDEFIND,
        MOBILE2MOBILE,
        MOBILE2WIFI,
        WIFI2MOBILE,
        WIFI2WIFI
    }

    public enum NetworkType {
        UNDEFIND,
        WIFI,
        MOBILE,
        NONE
    }

    /**
     * Being static synchronized makes the compare-then-update of currentNetworkType atomic across
     * threads. Every branch assigns a result, so UNDEFIND is never returned.
     */
    public static synchronized NetworkTransition resolveTransition(NetworkType networkType) {
        NetworkTransition networkTransition;
        NetworkTransition networkTransition2 = NetworkTransition.WIFI2MOBILE;
        networkTransition = NetworkTransition.UNDEFIND;
        NetworkType networkType2 = NetworkType.MOBILE;
        if (currentNetworkType == networkType2 && networkType == networkType2) {
            networkTransition = NetworkTransition.MOBILE2MOBILE;
        } else {
            NetworkType networkType3 = currentNetworkType;
            NetworkType networkType4 = NetworkType.WIFI;
            if (networkType3 == networkType2 && networkType == networkType4) {
                networkTransition = NetworkTransition.MOBILE2WIFI;
            } else if (currentNetworkType == networkType4 && networkType == networkType2) {
                networkTransition = NetworkTransition.WIFI2MOBILE;
            } else if (currentNetworkType == networkType4 && networkType == networkType4) {
                networkTransition = NetworkTransition.WIFI2WIFI;
            } else if (networkType == networkType4) {
                networkTransition = NetworkTransition.MOBILE2WIFI;
            } else {
                networkTransition = networkTransition2;
            }
        }
        // The stored type is replaced only after the comparison, so the next call compares against
        // this one.
        currentNetworkType = networkType;
        return networkTransition;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String str = GlobalApplication.tagPrefix;
        GlobalApplication applicationContext = GlobalApplication.Companion.getInstance();
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name. getActiveNetworkInfo returns
        // null when there is no default network, which leaves type at -100.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) applicationContext.getSystemService("connectivity")).getActiveNetworkInfo();
        TelephonyManager telephonyManager = (TelephonyManager) GlobalApplication.Companion.getInstance().getSystemService("phone");
        if (telephonyManager != null) {
            telephonyManager.isNetworkRoaming();
        }
        // -100 marks "no active network"
        int type = -100;
        if (activeNetworkInfo != null) {
            activeNetworkInfo.getTypeName();
            // ConnectivityManager reports TYPE_MOBILE as 0 and TYPE_WIFI as 1, and those are the
            // values tested below.
            type = activeNetworkInfo.getType();
        }
        Boolean bool = Boolean.TRUE;
        LogConfig logConfig = AppLog.config;
        String tag = logConfig.tag;
        // Logged only when level 0 is enabled in AppLog's config.
        if (logConfig.isLoggable(0)) {
            AppLog.log(0, tag, "updateStatus:" + bool + ", actionType:" + type);
        }
        NetworkTransition networkTransitionResolveTransition = NetworkTransition.UNDEFIND;
        // The mapping is -100 to NONE, 0 to MOBILE, 1 to WIFI, and any other type to MOBILE. For
        // example, ethernet (type 9) counts as MOBILE but still sets networkChanged to true,
        // unlike type 0.
        if (type == -100) {
            networkTransitionResolveTransition = resolveTransition(NetworkType.NONE);
            networkChanged = true;
        } else if (type == 0) {
            networkTransitionResolveTransition = resolveTransition(NetworkType.MOBILE);
            networkChanged = false;
        } else if (type != 1) {
            networkTransitionResolveTransition = resolveTransition(NetworkType.MOBILE);
            networkChanged = true;
        } else {
            networkTransitionResolveTransition = resolveTransition(NetworkType.WIFI);
            networkChanged = true;
        }
        "android.intent.action.GTALK_CONNECTED".equals(intent.getAction());
        networkTransitionResolveTransition.toString();
    }
}
