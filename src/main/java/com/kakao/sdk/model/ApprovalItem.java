/*
 * Models one selectable approval entry: an id, description, prefix, whether it is required, and
 * its checkbox state, read from a JSON object or rebuilt from a Parcel. CHECKBOX_TYPE turns the
 * default_checked string into the two checkbox flags at parse time, so only the flags are stored
 * and parceled. CONVERT_LIST builds a list of items from a named JSON array and is used by
 * ApprovalBasic.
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

public class ApprovalItem implements Parcelable {
   private final String id;
   private final String desc;
   private final boolean required;
   private final boolean showCheckbox;
   private final boolean defaultChecked;
   private final String prefix;

   public ApprovalItem(JSONObject jsonObject) {
      super();
      // A missing id falls back to an empty string, whereas a missing desc or prefix becomes null.
      this.id = jsonObject.optString("id", "");
      this.desc = jsonObject.optString("desc", (String)null);
      // An item counts as not required unless the JSON sets required.
      this.required = jsonObject.optBoolean("required", false);
      // Passes null to getCheckboxType when default_checked is absent; both flags below come from
      // the one resulting type, so they are always derived together.
      CHECKBOX_TYPE checkboxType = CHECKBOX_TYPE.getCheckboxType(jsonObject.optString("default_checked", (String)null));
      this.showCheckbox = checkboxType.showCheckbox();
      this.defaultChecked = checkboxType.defaultChecked();
      this.prefix = jsonObject.optString("prefix", (String)null);
   }

   /**
    * Keeps array order: with name "items" and {"items":[{"id":"a"},{"id":"b"}]} it returns two
    * items, a then b. A missing key returns the immutable Collections.emptyList(); a value that is
    * not an array, or an element that is not an object, throws JSONException.
    */
   public static List<ApprovalItem> CONVERT_LIST(String jsonArrayName, JSONObject jsonObject) throws JSONException {
      if (jsonObject.has(jsonArrayName)) {
         ArrayList<ApprovalItem> items = new ArrayList();
         JSONArray jsonArray = jsonObject.getJSONArray(jsonArrayName);

         for(int i = 0; i < jsonArray.length(); ++i) {
            items.add(new ApprovalItem(jsonArray.getJSONObject(i)));
         }

         return items;
      } else {
         return Collections.emptyList();
      }
   }

   public String getDesc() {
      return this.desc;
   }

   public String getId() {
      return this.id;
   }

   public String getPrefix() {
      return this.prefix;
   }

   public boolean isDefaultChecked() {
      return this.defaultChecked;
   }

   public boolean isRequired() {
      return this.required;
   }

   public boolean isShowCheckbox() {
      return this.showCheckbox;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("ApprovalItem{");
      builder.append("id='");
      StringFormatter.appendParts(builder, this.id, '\'', ", desc='");
      StringFormatter.appendParts(builder, this.desc, '\'', ", required=");
      builder.append(this.required).append(", showCheckbox=").append(this.showCheckbox);
      builder.append(", defaultChecked=").append(this.defaultChecked);
      builder.append(", prefix='").append(this.prefix).append('\'').append('}');
      return builder.toString();
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.id);
      parcel.writeString(this.desc);
      // Each boolean crosses the Parcel as 1 or 0, and the reader treats only 1 as true.
      parcel.writeInt(this.required ? 1 : 0);
      parcel.writeInt(this.showCheckbox ? 1 : 0);
      parcel.writeInt(this.defaultChecked ? 1 : 0);
      parcel.writeString(this.prefix);
   }

   public static final Creator<ApprovalItem> CREATOR = new Creator<ApprovalItem>() {
      public ApprovalItem createFromParcel(Parcel parcel) {
         return new ApprovalItem(parcel);
      }

      public ApprovalItem[] newArray(int size) {
         return new ApprovalItem[size];
      }
   };

   /**
    * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
    * every later field.
    */
   public ApprovalItem(Parcel parcel) {
      super();
      this.id = parcel.readString();
      this.desc = parcel.readString();
      this.required = parcel.readInt() == 1;
      this.showCheckbox = parcel.readInt() == 1;
      this.defaultChecked = parcel.readInt() == 1;
      this.prefix = parcel.readString();
   }
}
