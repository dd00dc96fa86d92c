/*
 * Models a titled block of approval items parsed from a JSON object and passes it between
 * components as a Parcelable. The JSON constructor hands the item array to
 * ApprovalItem.CONVERT_LIST. The Parcel constructor rebuilds the items with ApprovalItem.CREATOR,
 * reading in the order writeToParcel wrote: title, description, items.
 */
package com.kakao.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import common.util.text.builder.StringFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalBasic implements Parcelable {
   private final String title;
   private final String description;
   /**
    * Replaced by both constructors; from JSON without an items key it is Collections.emptyList(),
    * which cannot be modified, while from a Parcel it is a new ArrayList.
    */
   private List<ApprovalItem> items = new ArrayList<>();

   public ApprovalBasic(final JSONObject jsonObject) throws JSONException{
      super();
      // A missing title or description gives null, not an empty string.
      this.title = jsonObject.optString("title", (String)null);
      this.description = jsonObject.optString("description", (String)null);
      // Throws JSONException if items exists but is not an array or holds an element that is not
      // an object.
      this.items = ApprovalItem.CONVERT_LIST("items", jsonObject);
   }

   public String getDescription() {
      return this.description;
   }

   public List<ApprovalItem> getItems() {
      return this.items;
   }

   public String getTitle() {
      return this.title;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("ApprovalBasic{");
      builder.append("title='");
      StringFormatter.appendParts(builder, this.title, '\'', ", description='");
      StringFormatter.appendParts(builder, this.description, '\'', ", items=");
      return StringFormatter.appendAndFinish(builder, this.items, '}');
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.title);
      parcel.writeString(this.description);
      // writeTypedList writes each item without its class name, so reading must use
      // createTypedArrayList with ApprovalItem.CREATOR.
      parcel.writeTypedList(this.items);
   }

   public static final Creator<ApprovalBasic> CREATOR = new Creator<ApprovalBasic>() {
      public ApprovalBasic createFromParcel(Parcel parcel) {
         return new ApprovalBasic(parcel);
      }

      public ApprovalBasic[] newArray(int size) {
         return new ApprovalBasic[size];
      }
   };

   public ApprovalBasic(Parcel parcel) {
      super();
      this.title = parcel.readString();
      this.description = parcel.readString();
      this.items = parcel.createTypedArrayList(ApprovalItem.CREATOR);
   }
}
