/*
 * Holds approval details, built either from a JSON object or from a Parcel so it can travel
 * between Android components. The JSON constructor requires only the type; missing string keys
 * become null, a missing cancelable flag becomes false, and the scope and the two lists are
 * replaced only when their keys exist. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, since a Parcel is read back sequentially with no keys.
 */
package com.kakao.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.constants.ApiJsonKeys;
import com.kakao.story.data.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalInfo extends BaseModel implements Parcelable {
    /**
     * Required by Parcelable to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ApprovalInfo> CREATOR = new Creator() {
        public final ApprovalInfo createFromParcel(Parcel parcel) {
            return new ApprovalInfo(parcel);
        }

        public final ApprovalInfo[] newArray(int size) {
            return new ApprovalInfo[size];
        }
    };
    public final ApprovalType type;
    public final String notice1;
    public final String notice2;
    public final String email;
    public final String stsc;
    public final String company;
    public final String ageDescription;
    public final String iconImageUrl;
    public final boolean isCancelable;
    public final String clientName;
    public final String advertisableUrl;
    /**
     * Stays null when the JSON has no scope key.
     */
    public ApprovalScope approvalScope;
    /**
     * Start as empty lists, so JSON without these keys yields empty lists rather than null; the
     * Parcel constructor replaces them with whatever was written.
     */
    public List<ApprovalTerm> termList = new ArrayList();
    public List<ApprovalItem> extras = new ArrayList();

    protected ApprovalInfo(Parcel parcel) {
        this.type = ApprovalType.fromCode(parcel.readInt());
        this.notice1 = parcel.readString();
        this.notice2 = parcel.readString();
        this.email = parcel.readString();
        this.stsc = parcel.readString();
        this.company = parcel.readString();
        this.ageDescription = parcel.readString();
        this.iconImageUrl = parcel.readString();
        // The boolean travels as an int: 1 means true and any other value false.
        this.isCancelable = parcel.readInt() == 1;
        this.clientName = parcel.readString();
        this.advertisableUrl = parcel.readString();
        // The ApprovalScope class loader is passed so the parcelled scope's class can be resolved
        // when reading.
        this.approvalScope = (ApprovalScope)parcel.readParcelable(ApprovalScope.class.getClassLoader());
        this.termList = parcel.createTypedArrayList(ApprovalTerm.CREATOR);
        this.extras = parcel.createTypedArrayList(ApprovalItem.CREATOR);
    }

    public ApprovalInfo(JSONObject object) throws JSONException {
        // getInt throws JSONException when the type key is missing or not a number, making type
        // the only required field; an unknown code becomes UNDEFINED.
        this.type = ApprovalType.fromCode(object.getInt(ApiJsonKeys.TYPE));
        // The dotted name is looked up as one flat key, not as a path into a nested object.
        this.notice1 = object.optString("access_confirmation.notice1", (String)null);
        this.notice2 = object.optString("access_confirmation.notice2", (String)null);
        this.email = object.optString(ApiJsonKeys.EMAIL, (String)null);
        this.stsc = object.optString(ApiJsonKeys.STSC, (String)null);
        this.company = object.optString(ApiJsonKeys.COMPANY, (String)null);
        this.ageDescription = object.optString(ApiJsonKeys.AGE_DESCRIPTION, (String)null);
        this.iconImageUrl = object.optString(ApiJsonKeys.ICON_IMAGE_URL, (String)null);
        this.isCancelable = object.optBoolean(ApiJsonKeys.IS_CANCELABLE, false);
        this.clientName = object.optString(ApiJsonKeys.CLIENT_NAME, (String)null);
        this.advertisableUrl = object.optString(ApiJsonKeys.ADVERTISABLE_URL, (String)null);
        if (object.has(ApiJsonKeys.APPROVAL_SCOPE)) {
            this.approvalScope = new ApprovalScope(object.getJSONObject(ApiJsonKeys.APPROVAL_SCOPE));
        }

        if (object.has(ApiJsonKeys.TERMS)) {
            this.termList = ApprovalTerm.CONVERT_LIST(ApiJsonKeys.TERMS, object);
        }

        if (object.has(ApiJsonKeys.EXTRAS)) {
            this.extras = ApprovalItem.CONVERT_LIST(ApiJsonKeys.EXTRAS, object);
        }

    }

    /**
     * 0 means the flattened form holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The enum goes out as its numeric code and fromCode maps it back, so UNDEFINED (-1)
        // survives the round trip too.
        parcel.writeInt(this.type.code);
        parcel.writeString(this.notice1);
        parcel.writeString(this.notice2);
        parcel.writeString(this.email);
        parcel.writeString(this.stsc);
        parcel.writeString(this.company);
        parcel.writeString(this.ageDescription);
        parcel.writeString(this.iconImageUrl);
        parcel.writeInt(this.isCancelable ? 1 : 0);
        parcel.writeString(this.clientName);
        parcel.writeString(this.advertisableUrl);
        parcel.writeParcelable(this.approvalScope, flags);
        parcel.writeTypedList(this.termList);
        parcel.writeTypedList(this.extras);
    }

    public String toString() {
        return "ApprovalInfo{type=" + this.type + ", notice1='" + this.notice1 + '\'' + ", notice2='" + this.notice2 + '\'' + ", email='" + this.email + '\'' + ", stsc='" + this.stsc + '\'' + ", company='" + this.company + '\'' + ", ageDescription='" + this.ageDescription + '\'' + ", iconImageUrl='" + this.iconImageUrl + '\'' + ", isCancelable=" + this.isCancelable + ", clientName='" + this.clientName + '\'' + ", advertisableUrl='" + this.advertisableUrl + '\'' + ", approvalScope=" + this.approvalScope + ", termList=" + this.termList + ", extras=" + this.extras + '}';
    }

    /**
     * Maps the integer type code from JSON or a Parcel to a constant.
     */
    public static enum ApprovalType {
        UNDEFINED(-1),
        ACCOUNT_CONNECT(1),
        APPROVAL_SCOPE(2);

        int code;

        private ApprovalType(int code) {
            this.code = code;
        }

        /**
         * Scans the constants in order; a code with no match, such as 5, gives UNDEFINED rather
         * than null, while 2 gives APPROVAL_SCOPE.
         */
        public static ApprovalType fromCode(int code) {
            ApprovalType[] types = values();
            int length = types.length;
            ApprovalType result = null;

            for(int index = 0; index < length; ++index) {
                ApprovalType candidate = types[index];
                if (candidate.code == code) {
                    result = candidate;
                    return result;
                }
            }

            result = UNDEFINED;
            return result;
        }
    }
}
