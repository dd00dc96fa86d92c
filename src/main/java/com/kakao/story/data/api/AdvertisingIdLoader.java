/*
 * Looks up the Google Play services advertising ID and caches it in the single enum instance. A
 * new lookup runs when no good status is cached yet, when the last lookup failed, or when five
 * minutes have passed. Each call then writes an ad-status header into the caller's list, and also
 * an ID header when an ID is known. addAdvertisingIdHeader returns the error code of the latest
 * lookup, or the cached code when no lookup runs.
 */
package com.kakao.story.data.api;

import android.text.TextUtils;

import app.gzip.HeaderInterceptor;

import app.common.PreferenceKeys;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;

public enum AdvertisingIdLoader {
    INSTACNE;

    private static final String AD_STATUS_NORMAL = "NORMAL";
    private static final String AD_STATUS_LIMITED = "LIMITED";
    private static final String AD_STATUS_ERROR = "ERROR";

    public static final int ERRCODE_NONE_CHECKING = -1;
    public static final int ERRCODE_SUCCESS = 0;
    public static final int ERRCODE_NO_AID = 1;
    public static final int ERRCODE_CONNECT_PLAYSERVICE = 2;
    public static final int ERRCODE_DISABLE_PLAYSERVICE = 3;
    public static final int ERRCODE_REPAIRABLE_EXCEPTION = 4;
    public static final long MILLSECOND_5MIN = 300000L;

    private String advertisingId = null;
    /**
     * Starts as ERROR so the first call always runs a lookup; it is only ever set to LIMITED or
     * NORMAL, so an empty ID leaves it at its previous value.
     */
    private String status = AD_STATUS_ERROR;
    private int errorCode = ERRCODE_NONE_CHECKING;
    private long updateTime = 0;

    /**
     * 광고 아이디(adid) 관련 정보를 Header의 필드로 추가한다.
     *
     * @return 광고 아이디 관련처리 errorCode
     */
    public int addAdvertisingIdHeader(ArrayList<HeaderInterceptor.HeaderPair> headerList) {
        long now = System.currentTimeMillis();
        // With updateTime 1000 and a good cached status, a call at 301000 reuses the cache and one
        // at 301001 looks up again.
        if (status == AD_STATUS_ERROR || errorCode != ERRCODE_SUCCESS || (updateTime + MILLSECOND_5MIN) < now) {
            // Assumes success up front; each failure branch below overwrites it, and a non-success
            // code forces a new lookup on the next call.
            errorCode = ERRCODE_SUCCESS;
            updateTime = now;
            try {
                String processKey = GlobalApplication.TAG;
                AdvertisingIdClient.Info playServiceAdvertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(GlobalApplication.getInstance());
                advertisingId = playServiceAdvertisingInfo.getId();
                if (TextUtils.isEmpty(advertisingId)) {
                    errorCode = ERRCODE_NO_AID;
                } else if (playServiceAdvertisingInfo.isLimitAdTrackingEnabled()) {
                    status = AD_STATUS_LIMITED;
                } else {
                    status = AD_STATUS_NORMAL;
                }
            } catch (IOException e) {
                // On any of these failures advertisingId and status keep the values of the last
                // successful lookup, so the headers below still carry them.
                errorCode = ERRCODE_CONNECT_PLAYSERVICE;
            } catch (GooglePlayServicesNotAvailableException e) {
                errorCode = ERRCODE_DISABLE_PLAYSERVICE;
            } catch (GooglePlayServicesRepairableException e) {
                errorCode = ERRCODE_REPAIRABLE_EXCEPTION;
            }
        }
        headerList.add(new HeaderInterceptor.HeaderPair(PreferenceKeys.AD_STATUS, status));
        if (!StringUtils.isEmpty(advertisingId)) {
            headerList.add(new HeaderInterceptor.HeaderPair(PreferenceKeys.ADID, advertisingId));
        }
        return errorCode;
    }
}
