/*
 * Models one push notification, built either by create from the string map of a push payload or by
 * CREATOR from a Parcel. create parses numbers and flags with fallbacks, so a partial payload
 * still yields a usable model. writeToParcel and createFromParcel move every field in one fixed
 * order that the two must share. The message type is kept twice: as a PushMessageType enum for
 * dispatch and as the raw string, so an unknown type survives as text even though the enum reads
 * NORMAL.
 */
package com.kakao.story.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

public class PushMessageModel extends BaseModel implements Parcelable {
    /**
     * Each constant carries the string sent in the payload's msgType. NORMAL carries the empty
     * string, so it is both the match for an empty value and the fallback.
     */
    public enum PushMessageType {
        NORMAL(""),
        COMMENT("comment"),
        MESSAGE_RECEIVED("message_received"),
        QUESTION("question"),
        CHECKAPP("check_app");

        private final String type;

        PushMessageType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /**
         * Matches the payload string exactly and case-sensitively; null or any unknown value
         * returns NORMAL. For example, "comment" gives COMMENT and "Comment" gives NORMAL.
         */
        public static PushMessageType typeOf(String type) {
            for (PushMessageType item : PushMessageType.values()) {
                if (item.type.equals(type)) return item;
            }
            return NORMAL;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one must be
     * added at the same position in the other, or every later value is read into the wrong field.
     * Booleans travel as ints, where 1 means true.
     */
    public static final Creator<PushMessageModel> CREATOR = new Creator<PushMessageModel>() {
        @Override
        public PushMessageModel createFromParcel(Parcel source) {
            PushMessageModel model = new PushMessageModel();
            model.setMessage(source.readString());
            model.setActivityId(source.readString());
            model.setUserId(source.readString());
            model.setScheme(source.readString());
            model.setProfileImageUrl(source.readString());
            model.setSenderName(source.readString());
            model.setPhotoUrl(source.readString());
            model.setSentAt(source.readLong());
            model.setSenderId(source.readString());
            model.setActivityText(source.readString());
            model.setSendLauncher(source.readInt() == 1);
            model.setNotAlert(source.readInt() == 1);
            // The type string written by writeToParcel is mapped back through typeOf, giving the
            // same constant it was written from.
            model.setPushMessageType(PushMessageType.typeOf(source.readString()));
            model.setRawMessageType(source.readString());
            model.setBadge(source.readInt());
            model.imageUrl = source.readString();
            model.puid2 = source.readString();

            return model;
        }

        @Override
        public PushMessageModel[] newArray(int size) {
            return new PushMessageModel[size];
        }
    };

    /**
     * Every value is optional, and absent keys leave string fields null. The map keys are the
     * payload's own names, which differ from the field names in places, such as msg for message
     * and image_url for imageUrl.
     */
    public static PushMessageModel create(Map<String, String> map) {
        PushMessageModel model = new PushMessageModel();
        model.message = map.get("msg");
        model.activityId = map.get("activityId");
        model.userId = map.get("userId");
        model.scheme = map.get("scheme");
        model.profileImageUrl = map.get("profileImageUrl");
        model.senderName = map.get("senderName");
        model.photoUrl = map.get("photoUrl");
        String sentAtStr = map.get("sentAt");
        try {
            // Badge is parsed in its own try. A missing or non-numeric badge leaves badge at 0.
            model.badge = Integer.valueOf(map.get("badge"));
        } catch (NumberFormatException ex) {
            // a missing or malformed badge is ignored
        }
        try {
            if (sentAtStr != null) {
                model.sentAt = Long.valueOf(sentAtStr);
            }
        } catch (NumberFormatException ex) {
            // malformed numbers are ignored; sentAt falls back to the current time below
        } finally {
            // Runs whether parsing succeeded, failed or was skipped, so a missing, malformed, zero
            // or negative sentAt becomes the current time. For example, "0" is replaced with the
            // current time while "1500" is kept.
            if (model.sentAt <= 0) {
                model.sentAt = System.currentTimeMillis();
            }
        }
        model.senderId = map.get("senderId");
        model.activityText = map.get("activityText");
        String sendLauncherStr = map.get("sendLauncher");
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing or
        // different value leaves the flag false.
        model.sendLauncher = Boolean.parseBoolean(sendLauncherStr);
        String notAlertStr = map.get("notAlert");
        model.notAlert = Boolean.parseBoolean(notAlertStr);
        model.pushMessageType = PushMessageType.typeOf(map.get("msgType"));
        // Kept unparsed so that a type the enum does not know, such as "foo", is still available
        // while pushMessageType reads NORMAL.
        model.rawMessageType = map.get("msgType");

        try {
            model.puid2 = map.get("puid2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        model.imageUrl = map.get("image_url");

        return model;
    }

    private String message;
    private String activityId;
    private String activityText;
    private String userId;
    private String scheme;
    private String profileImageUrl;
    private String senderName;
    private String photoUrl;
    private long sentAt;
    private String senderId;
    private boolean sendLauncher;
    private boolean notAlert;
    private String imageUrl;

    private PushMessageType pushMessageType;
    private String rawMessageType;
    private int badge;

    private String puid2;

    /**
     * Private, so instances come only from create or CREATOR.
     */
    private PushMessageModel() {

    }

    public String getScheme() {
        return scheme;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stored as a string but returned as an int: null or empty gives -1, and a non-numeric value
     * makes Integer.valueOf throw NumberFormatException.
     */
    public int getUserId() {
        return TextUtils.isEmpty(userId) ? -1 : Integer.valueOf(userId);
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    private void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    private void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public long getSentAt() {
        return sentAt;
    }

    private void setSentAt(long sentAt) {
        this.sentAt = sentAt;
    }

    public String getSenderId() {
        return senderId;
    }

    private void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getActivityText() {
        return activityText;
    }

    private void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    /**
     * True when the payload's sendLauncher flag was "true" in any letter case.
     */
    public boolean shouldRelayToHome() {
        return this.sendLauncher;
    }

    private void setSendLauncher(boolean sendLauncher) {
        this.sendLauncher = sendLauncher;
    }

    /**
     * Backed by the notAlert payload flag.
     */
    public boolean shouldIgnore() {
        return this.notAlert;
    }

    private void setNotAlert(boolean notAlert) {
        this.notAlert = notAlert;
    }

    public PushMessageType getPushMessageType() {
        return this.pushMessageType;
    }

    private void setPushMessageType(PushMessageType pushMessageType) {
       this.pushMessageType = pushMessageType;
    }

    public String getRawMessageType() {
        return rawMessageType;
    }

    private void setRawMessageType(String rawMessageType) {
        this.rawMessageType = rawMessageType;
    }

    public int getBadge() {
        return badge;
    }

    private void setBadge(int badge) {
        this.badge = badge;
    }

    /**
     * getPuid and getPuid2 both return the same puid2 value.
     */
    public String getPuid() {
        return puid2;
    }

    public String getPuid2() {
        return puid2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(activityId);
        dest.writeString(userId);
        dest.writeString(scheme);
        dest.writeString(profileImageUrl);
        dest.writeString(this.senderName);
        dest.writeString(this.photoUrl);
        dest.writeLong(this.sentAt);
        dest.writeString(this.senderId);
        dest.writeString(this.activityText);
        dest.writeInt(this.sendLauncher ? 1 : 0);
        dest.writeInt(this.notAlert ? 1 : 0);
        // Writes the enum's payload string rather than its name, so createFromParcel can restore
        // it with typeOf. pushMessageType must be non-null here, and both create and CREATOR
        // always set it from typeOf.
        dest.writeString(this.pushMessageType.getType());
        dest.writeString(this.rawMessageType);
        dest.writeInt(this.badge);
        dest.writeString(this.imageUrl);
        dest.writeString(this.puid2);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName())
                .append("[")
                .append("message=").append(this.message)
                .append(", ")
                .append("badge=").append(this.badge)
                .append(", ")
                .append("activityId=").append(this.activityId)
                .append(", ")
                .append("userId=").append(this.userId)
                .append(", ")
                .append("scheme=").append(this.scheme)
                .append(", ")
                .append("profileImageUrl=").append(this.profileImageUrl)
                .append(", ")
                .append("senderName =").append(this.senderName)
                .append(", ")
                .append("photoUrl=").append(this.photoUrl)
                .append(", ")
                .append("sentAt=").append(this.sentAt)
                .append(", ")
                .append("senderId=").append(this.senderId)
                .append(", ")
                .append("activityText=").append(this.activityText)
                .append(", ")
                .append("sendLauncher=").append(this.sendLauncher)
                .append(", ")
                .append("notAlert=").append(this.notAlert)
                .append(", ")
                .append("pushMessageType=").append(this.pushMessageType)
                .append("rawMessageType=").append(this.rawMessageType)
                .append("puid=").append(this.puid2)
                .append("imageUrl=").append(this.imageUrl)
                .append("]");

        return sb.toString();
    }
}
