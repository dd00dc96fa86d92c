/*
 * Tracks the device's network state in static fields that every receiver instance and the static
 * accessors share. Each connectivity broadcast calls updateNetworkStatus, which reads the active
 * network and the roaming flag, maps the network type to MOBILE, WIFI or NONE, and sets the two
 * secure flags. With updateStatus true it also calls changeNetworkType, which works out a
 * transition from the previous type and stores the new IP, SSID and BSSID. shouldSecure re-reads
 * the status without changing the stored type, while isRoaming and isSecureAllowed return whatever
 * the last update left.
 */
package com.kakao.story.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.kakao.base.log.Logger;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.util.NetworkInfoUtil;

/**
 * <pre>
 * 네트워크 상태 변화를 알리는 Recevier.
 * </pre>
 *
 */
public class NetworkConnectivityReceiver extends BroadcastReceiver {

	/**
	 * Starts as UNDEFIND, so the first change always falls into the final else branch of
	 * changeNetworkType.
	 */
	private static NetworkType currentType = NetworkType.UNDEFIND;

	private static boolean roaming = false;
	private static String currentIp = NetworkInfoUtil.DEFAULT_IP_ADDRESS;
	private static String currentSsid = "";
	private static String currentBssid = "";

	/**
	 * These defaults are returned until the first status update runs.
	 */
	private static boolean needSecured = true;
	private static boolean allowSecured = false;

	private static String typeName = null;

	public Handler handler = new Handler();

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra is only logged; the state itself is read from ConnectivityManager in
		// updateNetworkStatus.
		NetworkInfo netInfo = (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		if(netInfo != null)
			Logger.debug("netInfo : " + netInfo);

		// Passing true lets this call update the stored type and addresses, not just the secure
		// flags.
		NetworkTransition networkTransition = updateNetworkStatus(context, true);

		if("android.intent.action.GTALK_CONNECTED".equals(intent.getAction())) {
			Logger.warn("Network Changed by ACTION_GTALK_SERVICE_CONNECTED");
		}

		Logger.debug(String.format("Net(need secured %s, %s) Type : %s, R : %s", needSecured, typeName, networkTransition, roaming));


	}

	/**
	 * ConnectionManager로 네트워크 상태를 갱신한다,
	 */
	private static NetworkTransition updateNetworkStatus(Context context, boolean updateStatus) {
		// Services come from the application instance rather than the context argument; the
		// context is only passed on for the address lookups.
		ConnectivityManager conMan = (ConnectivityManager) GlobalApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
		if(networkInfo != null)
			typeName = networkInfo.getTypeName();
		else
			typeName = null;

		TelephonyManager telManager = (TelephonyManager) GlobalApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		if(telManager == null)
			roaming = false;
		else
			roaming = telManager.isNetworkRoaming();

		// -100 marks "no active network" and is matched by its own case below, which maps it to
		// NONE.
		int actionType = -100;
		if(networkInfo != null)
			actionType = networkInfo.getType();

		Logger.verbose("updateStatus:%s, actionType:%s", updateStatus, actionType);

		NetworkTransition networkTransition = NetworkTransition.UNDEFIND;

		// Only a mobile network clears both secure flags; Wi-Fi, no network and any other type set
		// both to true, and an unlisted type is treated as MOBILE for the transition.
		switch(actionType) {
			case ConnectivityManager.TYPE_MOBILE:
				if(updateStatus)
					networkTransition = changeNetworkType(context, NetworkType.MOBILE);
				needSecured = false;
				allowSecured = false;
				break;
			case ConnectivityManager.TYPE_WIFI:
				if(updateStatus)
					networkTransition = changeNetworkType(context, NetworkType.WIFI);
				needSecured = true;
				allowSecured = true;
				break;
			case -100:
				if(updateStatus)
					networkTransition = changeNetworkType(context, NetworkType.NONE);
				needSecured = true;
				allowSecured = true;
				break;
			default:
				if(updateStatus)
					networkTransition = changeNetworkType(context, NetworkType.MOBILE);
				needSecured = true;
				allowSecured = true;
				break;
		}

		return networkTransition;
	}

	/**
	 * 현재가 로밍망인지에 대한 정보
	 *
	 * @return true 일 경우 로밍 상태
	 */
	public static boolean isRoaming() {
		return roaming;
	}

	/**
	 * 현재 통신이 보안이 필요한지에 대한 정보
	 */
	public static boolean shouldSecure() {
		// Passing false refreshes the secure flags and roaming state but leaves the stored type,
		// IP and Wi-Fi identifiers unchanged.
		updateNetworkStatus(GlobalApplication.getInstance(), false);
		return needSecured;
	}

	/**
	 * 현재 통신이 보안을 사용할 수 있는지에 대한 정보
	 */
	public static boolean isSecureAllowed() {
		return allowSecured;
	}

	/**
	 * Synchronized on the class so that concurrent updates of the shared static state run one at a
	 * time. For example, UNDEFIND to WIFI gives MOBILE2WIFI, and NONE to MOBILE or UNDEFIND to
	 * NONE gives WIFI2MOBILE.
	 */
	private synchronized static NetworkTransition changeNetworkType(Context context, NetworkType newStatus) {
		NetworkTransition transition = NetworkTransition.UNDEFIND;
		if (currentType == NetworkType.MOBILE && newStatus == NetworkType.MOBILE) {
			// When the device connect to mobile network
			transition = NetworkTransition.MOBILE2MOBILE;
		} else if (currentType == NetworkType.MOBILE && newStatus == NetworkType.WIFI) {
			transition = NetworkTransition.MOBILE2WIFI;
		} else if (currentType == NetworkType.WIFI && newStatus == NetworkType.MOBILE) {
			transition = NetworkTransition.WIFI2MOBILE;
		} else if (currentType == NetworkType.WIFI && newStatus == NetworkType.WIFI) {
			transition = NetworkTransition.WIFI2WIFI;
		} else {
			if (newStatus == NetworkType.WIFI)
				transition = NetworkTransition.MOBILE2WIFI;
			else
				transition = NetworkTransition.WIFI2MOBILE;
		}

		//ip를 갱신한다.
		boolean ipChanged = false;
		boolean ssidChanged = false;
		boolean bssidChanged = false;
		NetworkType previousType = currentType;
		currentType = newStatus;
		// When the new type is NONE the stored SSID and BSSID keep their old values, and only the
		// IP below is refreshed.
		if (currentType != NetworkType.NONE) {
			String newIp = NetworkInfoUtil.getIpAddress(context);
			ipChanged = ! currentIp.equals(newIp);

			if(currentType == NetworkType.WIFI) {
				// A null stored value counts as changed without calling getSsid or getBssid.
				ssidChanged = (currentSsid == null) ? true : ! currentSsid.equals(NetworkInfoUtil.getSsid(context));
				bssidChanged = (currentBssid == null) ? true : ! currentBssid.equals(NetworkInfoUtil.getBssid(context));
			}

			// with an unchanged ip, a wifi switch counts only when both ssid and bssid differ
			if (ipChanged || (ssidChanged && bssidChanged)) {
				// The change check only controls these debug logs; no stored state depends on it.
				Logger.debug("Net(need secured %s, %s, R : %s) Status set from %s, to %s", needSecured, typeName, roaming, previousType, newStatus);
				Logger.debug("ip changed from %s, to %s", currentIp, NetworkInfoUtil.getIpAddress(context));
			}

			// On Wi-Fi the current identifiers are stored; on mobile they are cleared to empty
			// strings, so a later Wi-Fi connect compares against "".
			if(currentType == NetworkType.WIFI) {
				currentSsid = NetworkInfoUtil.getSsid(context);
				currentBssid = NetworkInfoUtil.getBssid(context);
			} else {
				currentSsid = "";
				currentBssid = "";
			}
		}

		currentType = newStatus;
		// The IP is stored even for NONE, so the next change compares against the address read at
		// this point.
		currentIp = NetworkInfoUtil.getIpAddress(context);

		return transition;
	}
}
