/*
 * Models a privacy consent section: a title, a description, a list of notice lines and an optional
 * nested ApprovalBasic of information items. The JSON constructor flattens the notice object into
 * plain strings and parses information through ApprovalBasic. The Parcel constructor reads the
 * fields in the order writeToParcel writes them, with information carried as a nested Parcelable.
 */
package com.kakao.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import common.util.text.builder.StringFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalPrivacy implements Parcelable {
   private final String title;
   private final String description;
   /**
    * Filled by the JSON constructor and replaced by the Parcel constructor; entries hold only the
    * values, with no labels.
    */
   private List<String> notice = new ArrayList<>();
   /**
    * Null when the JSON has no information key.
    */
   private ApprovalBasic information;

   public ApprovalPrivacy(Parcel parcel) {
      super();
      this.title = parcel.readString();
      this.description = parcel.readString();
      this.notice = parcel.createStringArrayList();
      // readParcelable gives null where null was written, so an absent information stays absent
      // after the round trip.
      this.information = (ApprovalBasic)parcel.readParcelable(ApprovalBasic.class.getClassLoader());
   }

   public ApprovalPrivacy(JSONObject jsonObject) throws JSONException {
      super();
      this.title = jsonObject.optString("title", (String)null);
      this.description = jsonObject.optString("description", (String)null);
      String company;
      // Values are appended in the fixed order company, purpose, period, skipping any that is
      // missing, so positions shift: with only company and period present the list is [company,
      // period] and period sits at index 1. A notice value that is not an object throws
      // JSONException.
      if (jsonObject.has("notice")) {
         JSONObject notice = jsonObject.getJSONObject("notice");
         company = notice.optString("company", (String)null);
         if (company != null) {
            this.notice.add(company);
         }

         String purpose = notice.optString("purpose", (String)null);
         if (purpose != null) {
            this.notice.add(purpose);
         }

         String period = notice.optString("period", (String)null);
         if (period != null) {
            this.notice.add(period);
         }
      }

      if (jsonObject.has("information")) {
         this.information = new ApprovalBasic(jsonObject.getJSONObject("information"));
      }

   }

   public String getDescription() {
      return this.description;
   }

   public ApprovalBasic getInformation() {
      return this.information;
   }

   public List<String> getNotice() {
      return this.notice;
   }

   public String getTitle() {
      return this.title;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("ApprovalPrivacy{");
      builder.append("title='");
      StringFormatter.appendParts(builder, this.title, '\'', ", description='");
      StringFormatter.appendParts(builder, this.description, '\'', ", notice=");
      builder.append(this.notice).append(", information=");
      builder.append(this.information).append('}');
      return builder.toString();
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.title);
      parcel.writeString(this.description);
      parcel.writeStringList(this.notice);
      // writeParcelable records the class name and accepts null, matching the readParcelable call
      // in the Parcel constructor.
      parcel.writeParcelable(this.information, flags);
   }

   public static final Creator<ApprovalPrivacy> CREATOR = new Creator<ApprovalPrivacy>() {
      public ApprovalPrivacy createFromParcel(Parcel parcel) {
         return new ApprovalPrivacy(parcel);
      }

      public ApprovalPrivacy[] newArray(int size) {
         return new ApprovalPrivacy[size];
      }
   };
}
