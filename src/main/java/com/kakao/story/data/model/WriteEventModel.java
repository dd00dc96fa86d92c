package com.kakao.story.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a third-party event attached to a posted article ("third_party_event_result"): the
 * service that ran it, the message to show and an optional url to open when it is confirmed.
 * Read with JsonHelper.gson, so the fields map to service, message and callback_url.
 */
public class WriteEventModel implements Parcelable {
    private String service;
    private String message;
    private String callbackUrl;

    public WriteEventModel() {
    }

    protected WriteEventModel(Parcel in) {
        service = in.readString();
        message = in.readString();
        callbackUrl = in.readString();
    }

    public String getService() {
        return service;
    }

    public String getMessage() {
        return message;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(service);
        dest.writeString(message);
        dest.writeString(callbackUrl);
    }

    public static final Creator<WriteEventModel> CREATOR = new Creator<WriteEventModel>() {
        @Override
        public WriteEventModel createFromParcel(Parcel in) {
            return new WriteEventModel(in);
        }

        @Override
        public WriteEventModel[] newArray(int size) {
            return new WriteEventModel[size];
        }
    };
}
