/*
 * Groups the optional privacy and service sections of an approval response. Each is parsed from
 * its own key of a JSON object, and both are passed between components as nested Parcelables,
 * privacy first.
 */
package com.kakao.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import common.util.text.builder.StringFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalScope implements Parcelable {
   /**
    * Null when the JSON has no privacy key; service follows the same rule.
    */
   private ApprovalPrivacy privacy;
   private ApprovalBasic service;

   public ApprovalScope(JSONObject jsonObject) throws JSONException {
      super();
      // Each section is parsed only if its key exists; a present key whose value is not an object
      // throws JSONException.
      if (jsonObject.has("privacy")) {
         this.privacy = new ApprovalPrivacy(jsonObject.getJSONObject("privacy"));
      }

      if (jsonObject.has("service")) {
         this.service = new ApprovalBasic(jsonObject.getJSONObject("service"));
      }

   }

   public ApprovalPrivacy getPrivacy() {
      return this.privacy;
   }

   public ApprovalBasic getService() {
      return this.service;
   }

   public String toString() {
      StringBuilder builder = StringFormatter.startBuilder("ApprovalScope{privacy=");
      builder.append(this.privacy).append(", service=");
      builder.append(this.service).append('}');
      return builder.toString();
   }

   public int describeContents() {
      return 0;
   }

   public static final Creator<ApprovalScope> CREATOR = new Creator<ApprovalScope>() {
      public ApprovalScope createFromParcel(Parcel parcel) {
         return new ApprovalScope(parcel);
      }

      public ApprovalScope[] newArray(int size) {
         return new ApprovalScope[size];
      }
   };

   public ApprovalScope(Parcel parcel) {
      super();
      // Reads privacy before service, the order writeToParcel writes them; either may come back
      // null when it was absent in the JSON.
      this.privacy = (ApprovalPrivacy)parcel.readParcelable(ApprovalPrivacy.class.getClassLoader());
      this.service = (ApprovalBasic)parcel.readParcelable(ApprovalBasic.class.getClassLoader());
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeParcelable(this.privacy, flags);
      parcel.writeParcelable(this.service, flags);
   }
}
