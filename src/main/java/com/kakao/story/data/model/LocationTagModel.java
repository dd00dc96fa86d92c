/*
 * Holds one place tag (id, coordinates, address parts, counts, origin and hashtags) and moves it
 * between screens as a Parcel or Serializable, or to the server as a small JSON body. The private
 * Parcel constructor and writeToParcel must read and write the same fields in the same order;
 * CREATOR connects the two. The prefix of locationId decides which address form arrangeAddress
 * shows. equals and hashCode cover the same set of fields, which leaves out hashtags and isEmpty.
 */
package com.kakao.story.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.serialization.ApiValue;

import app.logging.AppLog;

import app.taghome.feed.LocationTag;

public class LocationTagModel implements Serializable, Parcelable, LocationTag {

    /**
     * Android rebuilds instances through this creator, which hands the Parcel to the private
     * constructor.
     */
    public static final Parcelable.Creator<LocationTagModel> CREATOR = new Parcelable.Creator<LocationTagModel>() {
        @Override
        public LocationTagModel createFromParcel(Parcel source) {
            return new LocationTagModel(source);
        }


        @Override
        public LocationTagModel[] newArray(int size){
            return new LocationTagModel[size];
        }
    };

    /**
     * isDaumMapId and isGoogleMapId test the start of locationId against these two prefixes.
     */
    private static final String LOCATION_LOCAL_PREFIX = "da_";
    private static final String LOCATION_GROBAL_PREFIX = "gg_";

    private String locationId;
    private String category;
    private double latitude;
    private double longitude;
    private String name;
    private String address;
    private String phoneNumber;
    private String distance;
    private int visitorCount;
    private boolean deleted;
    private boolean registered;
    private String imageUrl;
    private int activityCount;
    private int friendActivityCount;
    private int relatedLocationCount;
    private String id;
    private String externalLink;

    /**
     * Starts as SEARCH for models built with the no-argument constructor. A model read back from a
     * Parcel gets whatever FromType.parse returns instead.
     */
    private FromType from = FromType.SEARCH;

    private String mapImageUrl;
    private String shortAddress;
    private String categoryType;
    /**
     * Filled in place by readTypedList when the model comes from a Parcel. getHashtags hands out
     * this same list.
     */
    private ArrayList<HashTagModel> hashtags = new ArrayList<HashTagModel>();
    /**
     * Public flag that is not parceled, not printed, and not part of equals or hashCode.
     */
    public boolean isEmpty = false;

    /**
     * Field initializers run before this body, so hashtags already exists when readTypedList
     * appends to it. Each read must match the type and position of the matching write in
     * writeToParcel, or every later field is shifted.
     */
    private LocationTagModel(Parcel in) {
        super();
        locationId = in.readString();
        category = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        name = in.readString();
        address = in.readString();
        phoneNumber = in.readString();
        distance = in.readString();
        visitorCount = in.readInt();
        // Booleans travel as ints, written as 1 or 0. Any value other than 1 reads back as false.
        deleted = in.readInt() == 1;
        registered = in.readInt() == 1;
        imageUrl = in.readString();
        activityCount = in.readInt();
        friendActivityCount = in.readInt();
        relatedLocationCount = in.readInt();
        id = in.readString();
        externalLink = in.readString();
        // Written as the enum's value string. An empty or unknown string comes back as RECOMMEND,
        // not SEARCH.
        from = FromType.parse(in.readString());
        mapImageUrl = in.readString();
        shortAddress = in.readString();
        categoryType = in.readString();
        in.readTypedList(hashtags, HashTagModel.CREATOR);
    }

    public LocationTagModel() {
    }

    /**
     * 요청에 사용하는 body json 을 생성한다.
     */
    public static JSONObject makeRequestJson(LocationTagModel model){
        // Android's JSONObject drops the key when it is given a null value, so a null name,
        // locationId or from leaves that key out.
        JSONObject body = new JSONObject();
        // A NaN or infinite latitude or longitude makes put throw. The exception is logged, and
        // the body is returned with only the keys added before it.
        try {
            body.put("location_id", model.getLocationId());
            body.put("name", model.getName());
            body.put("latitude", model.getLatitude());
            body.put("longitude", model.getLongitude());
            body.put("from", model.getFrom() != null ? model.getFrom().value() : null);
        } catch (JSONException e) {
            AppLog.logThrowable(e);
        }
        return body;
    }

    /**
     * Builds a one-line address label. With the global prefix it returns shortAddress, or "" when
     * that is empty. Otherwise it returns an optional "category / " followed by the first two
     * whitespace-separated words of address, joined with no space. For example, category "Cafe"
     * and address "Seoul Gangnam-gu Yeoksam" give "Cafe / SeoulGangnam-gu", and address "Seoul"
     * alone gives "Cafe / Seoul".
     */
    public String arrangeAddress() {
        if( isGoogleMapId() ) {
            if (StringUtils.isEmpty(shortAddress)) {
                return "";
            }

            return shortAddress;
        }

        String addressStr = "";

        if (!StringUtils.isEmpty(category)) {
            addressStr += category + " / ";
        }
        if (!StringUtils.isEmpty(address)) {
            // Splits on single whitespace characters, so repeated spaces produce empty tokens that
            // are joined as they are.
            String[] addressTokens = address.split("\\s");
            if (addressTokens.length < 2) {
                addressStr += addressTokens[0];
                return addressStr;
            }
            addressStr += addressTokens[0] + addressTokens[1];
        }
        return addressStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format that the Parcel constructor reads back. Add, remove or
     * reorder fields in both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locationId);
        dest.writeString(category);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phoneNumber);
        dest.writeString(distance);
        dest.writeInt(visitorCount);
        dest.writeInt(deleted ? 1 : 0);
        dest.writeInt(registered ? 1 : 0);
        dest.writeString(imageUrl);
        dest.writeInt(activityCount);
        dest.writeInt(friendActivityCount);
        dest.writeInt(relatedLocationCount);
        dest.writeString(id);
        dest.writeString(externalLink);
        // Calls value() on from, so from must be non-null when the model is parceled.
        dest.writeString(from.value());
        dest.writeString(mapImageUrl);
        dest.writeString(shortAddress);
        dest.writeString(categoryType);
        dest.writeTypedList(hashtags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        LocationTagModel that = (LocationTagModel) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // doubleToLongBits hashing in hashCode.
        if (Double.compare(that.latitude, latitude) != 0)
            return false;
        if (Double.compare(that.longitude, longitude) != 0)
            return false;
        if (visitorCount != that.visitorCount)
            return false;
        if (registered != that.registered)
            return false;
        if (activityCount != that.activityCount)
            return false;
        if (friendActivityCount != that.friendActivityCount)
            return false;
        if (relatedLocationCount != that.relatedLocationCount)
            return false;
        if (deleted != that.deleted)
            return false;
        if (locationId != null ? !locationId.equals(that.locationId)
                : that.locationId != null)
            return false;
        if (category != null ? !category.equals(that.category)
                : that.category != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (address != null ? !address.equals(that.address)
                : that.address != null)
            return false;
        if (phoneNumber != null ? !phoneNumber.equals(that.phoneNumber)
                : that.phoneNumber != null)
            return false;
        if (distance != null ? !distance.equals(that.distance)
                : that.distance != null)
            return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl)
                : that.imageUrl != null)
            return false;
        if (externalLink != null ? !externalLink.equals(that.externalLink)
                : that.externalLink != null)
            return false;
        if (from != that.from)
            return false;
        if (mapImageUrl != null ? !mapImageUrl.equals(that.mapImageUrl) : that.mapImageUrl != null) return false;
        if (shortAddress != null ? !shortAddress.equals(that.shortAddress) : that.shortAddress != null)
            return false;
        if (categoryType != null ? !categoryType.equals(that.categoryType) : that.categoryType != null) return false;
        // Compares id last. Two null ids count as equal.
        return !(id != null ? !id.equals(that.id) : that.id != null);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = locationId != null ? locationId.hashCode() : 0;
        result = 31 * result + (category != null ? category.hashCode() : 0);
        // Folds the 64-bit pattern of each double into an int by XOR-ing its high and low halves,
        // in the same way as Double.hashCode.
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        result = 31 * result + visitorCount;
        result = 31 * result + (registered ? 1 : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + activityCount;
        result = 31 * result + friendActivityCount;
        result = 31 * result + relatedLocationCount;
        result = 31 * result + (deleted ? 1 : 0);
        result = 31 * result + (externalLink != null ? externalLink.hashCode() : 0);
        result = 31 * result + (from != null ? from.hashCode() : 0);
        result = 31 * result + (mapImageUrl != null ? mapImageUrl.hashCode() : 0);
        result = 31 * result + (shortAddress != null ? shortAddress.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (categoryType != null ? categoryType.hashCode() : 0);
        return result;
    }

    public int getRelatedLocationCount() {
        return relatedLocationCount;
    }

    public int getFriendActivityCount() {
        return friendActivityCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getCategory() {
        return category;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getDistance() {
        return distance;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public FromType getFrom() {
        return from;
    }

    public void setFrom(FromType from) {
        this.from = from;
    }

    public String getMapImageUrl() {
        return mapImageUrl;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public String getCategoryType() {
        return categoryType;
    }

    /**
     * Returns the internal list itself, so changes by the caller change this model.
     */
    public List<HashTagModel> getHashtags() {
        return hashtags;
    }

    @Override
    public String getTagId() {
        return locationId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("LocationTagModel{");
        sb.append("locationId='").append(locationId).append('\'');
        sb.append(", category='").append(category).append('\'');
        sb.append(", latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append(", name='").append(name).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", phoneNumber='").append(phoneNumber).append('\'');
        sb.append(", distance='").append(distance).append('\'');
        sb.append(", visitorCount=").append(visitorCount);
        sb.append(", deleted=").append(deleted);
        sb.append(", registered=").append(registered);
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", activityCount=").append(activityCount);
        sb.append(", friendActivityCount=").append(friendActivityCount);
        sb.append(", relatedLocationCount=").append(relatedLocationCount);
        sb.append(", id='").append(id).append('\'');
        sb.append(", externalLink='").append(externalLink).append('\'');
        sb.append(", from=").append(from);
        sb.append(", mapImageUrl=").append(mapImageUrl);
        sb.append(", shortAddress=").append(shortAddress);
        sb.append(", categoryType=").append(categoryType);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns false when locationId is null. Otherwise it checks only the "da_" prefix.
     */
    public boolean isDaumMapId(){
        if(locationId != null){
            return locationId.startsWith(LOCATION_LOCAL_PREFIX);
        }
        return false;
    }

    public boolean isGoogleMapId(){
        if(locationId != null){
            return locationId.startsWith(LOCATION_GROBAL_PREFIX);
        }
        return false;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public enum FromType {
        @ApiValue("recommend")
        RECOMMEND("recommend"),
        @ApiValue("search")
        SEARCH("search"),
        @ApiValue("detail")
        DETAIL("detail"),
        @ApiValue("landmark")
        LANDMARK("landmark");

        private final String typeName;

        FromType(String typeName) {
            this.typeName = typeName;
        }

        public String value() {
            return typeName;
        }

        /**
         * Matches the value strings case-insensitively, so "Detail" gives DETAIL. A null, empty or
         * unrecognised value gives RECOMMEND.
         */
        public static FromType parse(String value) {
            if(StringUtils.isEmpty(value)){
                return RECOMMEND;
            }
            for (FromType fromType : FromType.values()) {
                if (fromType.value().equalsIgnoreCase(value)) {
                    return fromType;
                }
            }
            return RECOMMEND;
        }
    }
}
