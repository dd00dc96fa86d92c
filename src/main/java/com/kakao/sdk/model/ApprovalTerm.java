/*
 * Models a term the user can agree to: an ApprovalItem's id, description, prefix, required and
 * checkbox flags, plus a title, a link title and a link URL. The item is parsed from the same JSON
 * object as the term's own fields, and the item getters pass through to it. CONVERT_LIST builds
 * terms from a named JSON array the same way ApprovalItem's does, and the Parcel form nests the
 * item before the three strings.
 */
package com.kakao.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import common.util.text.builder.StringFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalTerm implements Parcelable {
   private ApprovalItem item;
   private final String title;
   private final String linkTitle;
   private final String linkUrl;

   public ApprovalTerm(JSONObject jsonObject) {
      super();
      // Reads id, desc, required, default_checked and prefix from this same object, so a term's
      // JSON carries the item keys and the term keys side by side.
      this.item = new ApprovalItem(jsonObject);
      this.title = jsonObject.optString("title", (String)null);
      this.linkTitle = jsonObject.optString("link_title", (String)null);
      this.linkUrl = jsonObject.optString("link_url", (String)null);
   }

   /**
    * Keeps array order; a missing key returns the immutable Collections.emptyList(), and a value
    * that is not an array or an element that is not an object throws JSONException.
    */
   public static final List<ApprovalTerm> CONVERT_LIST(String jsonArrayName, JSONObject jsonObject) throws JSONException {
      if (jsonObject.has(jsonArrayName)) {
         ArrayList<ApprovalTerm> terms = new ArrayList();
         JSONArray jsonArray = jsonObject.getJSONArray(jsonArrayName);

         for(int i = 0; i < jsonArray.length(); ++i) {
            terms.add(new ApprovalTerm(jsonArray.getJSONObject(i)));
         }

         return terms;
      } else {
         return Collections.emptyList();
      }
   }

   /**
    * Each of these item getters passes through to the nested ApprovalItem.
    */
   public String getDesc() {
      return this.item.getDesc();
   }

   public String getId() {
      return this.item.getId();
   }

   public String getLinkTitle() {
      return this.linkTitle;
   }

   public String getLinkUrl() {
      return this.linkUrl;
   }

   public String getPrefix() {
      return this.item.getPrefix();
   }

   public String getTitle() {
      return this.title;
   }

   public boolean isDefaultChecked() {
      return this.item.isDefaultChecked();
   }

   public boolean isRequired() {
      return this.item.isRequired();
   }

   public boolean isShowCheckbox() {
      return this.item.isShowCheckbox();
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("ApprovalTerm{");
      builder.append("item=");
      builder.append(this.item);
      builder.append(", title='");
      StringFormatter.appendParts(builder, this.title, '\'', ", linkTitle='");
      StringFormatter.appendParts(builder, this.linkTitle, '\'', ", linkUrl='");
      builder.append(this.linkUrl).append('\'').append('}');
      return builder.toString();
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      // The item is written with its class name by writeParcelable, so the reader passes
      // ApprovalItem's class loader; the three strings follow in the order the Parcel constructor
      // reads them.
      parcel.writeParcelable(this.item, flags);
      parcel.writeString(this.title);
      parcel.writeString(this.linkTitle);
      parcel.writeString(this.linkUrl);
   }

   public static final Creator<ApprovalTerm> CREATOR = new Creator<ApprovalTerm>() {
      public ApprovalTerm createFromParcel(Parcel parcel) {
         return new ApprovalTerm(parcel);
      }

      public ApprovalTerm[] newArray(int size) {
         return new ApprovalTerm[size];
      }
   };

   public ApprovalTerm(Parcel parcel) {
      super();
      this.item = (ApprovalItem)parcel.readParcelable(ApprovalItem.class.getClassLoader());
      this.title = parcel.readString();
      this.linkTitle = parcel.readString();
      this.linkUrl = parcel.readString();
   }
}
