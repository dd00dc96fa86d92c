/*
 * Holds the app key, redirect URI, extra parameters and request headers that a caller passes in
 * through Intent extras, and carries them between components as a Parcelable. The Intent
 * constructor reads every extra and then rejects the object if the key or the redirect URI is
 * empty. The Parcel constructor and writeToParcel must use the same field order: key, URI, bundle,
 * then header map.
 */
package com.kakao.sdk.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import common.util.text.builder.StringFormatter;

import java.util.HashMap;
import java.util.Map;

public class AppInfo implements Parcelable {
    /**
     * Starts as an empty bundle and is replaced by the Intent's extraparams bundle when that extra
     * exists; the state extra and later addExtraParam calls write into whichever bundle it then
     * holds.
     */
    private Bundle extraParams;
    /**
     * Maps header name to value; the Intent constructor only ever puts the KA entry here, and
     * addHeader adds the rest.
     */
    private Map<String, String> header;
    private final String appKey;
    private final String redirectUri;

    public AppInfo(Intent intent) throws InvalidAppParameterException {
        super();
        this.extraParams = new Bundle();
        this.header = new HashMap<String, String>();
        this.appKey = intent.getStringExtra("com.kakao.sdk.talk.appKey");
        this.redirectUri = intent.getStringExtra("com.kakao.sdk.talk.redirectUri");
        // The KA header is added only when its extra exists, so without it the map stays empty.
        if(intent.hasExtra("com.kakao.sdk.talk.kaHeader")) {
            this.header.put("KA", intent.getStringExtra("com.kakao.sdk.talk.kaHeader"));
        }

        // This must run before the state step: replacing the bundle afterwards would drop the
        // state value, while in this order state is written into the supplied bundle.
        if(intent.hasExtra("com.kakao.sdk.talk.extraparams")) {
            this.extraParams = intent.getBundleExtra("com.kakao.sdk.talk.extraparams");
        }

        if(intent.hasExtra("com.kakao.sdk.talk.state")) {
            this.extraParams.putString("state", intent.getStringExtra("com.kakao.sdk.talk.state"));
        }

        // Checked last, after every field is read; a missing or empty key or URI throws with error
        // type ProtocolError, so no AppInfo is built without both.
        if(TextUtils.isEmpty(this.appKey) || TextUtils.isEmpty(this.redirectUri)) {
            throw new InvalidAppParameterException("ProtocolError", "check out parameters");
        }
    }

    /**
     * Merges into the current bundle; any key already present is overwritten by the new value.
     */
    public void addExtraParam(Bundle bundle) {
        this.extraParams.putAll(bundle);
    }

    /**
     * Merges into the current map; an existing header name gets the new value.
     */
    public void addHeader(Map<String, String> map) {
        this.header.putAll(map);
    }

    public String getAppKey() {
        return this.appKey;
    }

    /**
     * Returns the live bundle, so a caller's changes show up in this object and in what
     * writeToParcel writes.
     */
    public Bundle getExtraParams() {
        return this.extraParams;
    }

    public Map<String, String> getHeader() {
        return this.header;
    }

    public String getRedirectUri() {
        return this.redirectUri;
    }

    public String toString() {
        StringBuilder builder = StringFormatter.concatToBuilder("++ AppInfo : { ", "appKey=");
        builder.append(this.appKey).append("redirectUri=");
        builder.append(this.redirectUri).append("extraParams=");
        builder.append(this.extraParams.toString()).append("header=");
        builder.append(this.header);
        return builder.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order exactly, or every later field
     * is read from the wrong position.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.appKey);
        parcel.writeString(this.redirectUri);
        parcel.writeBundle(this.extraParams);
        parcel.writeMap(this.header);
    }

    /**
     * Keeps an error type apart from the message, so callers can branch on the type.
     */
    public static class InvalidAppParameterException extends Exception {
        private String errorType;

        public InvalidAppParameterException(String errorType, String message) {
            super(message);
            this.errorType = errorType;
        }

        public String getErrorType() {
            return this.errorType;
        }
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        public AppInfo createFromParcel(Parcel parcel) {
            return new AppInfo(parcel);
        }

        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    public AppInfo(Parcel parcel) {
        super();
        this.extraParams = new Bundle();
        this.header = new HashMap<String, String>();
        this.appKey = parcel.readString();
        this.redirectUri = parcel.readString();
        this.extraParams = parcel.readBundle();
        // Reads back the map written by writeMap; the String class loader is passed for loading
        // its values.
        this.header = parcel.readHashMap(String.class.getClassLoader());
    }

}
