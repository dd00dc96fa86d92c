/*
 * Holds one notification entry as filled from API JSON and derives its notification type from the
 * key string. createList deserializes each array object and calls parse. parse splits the key on
 * ':' and '-' into a SparseArray and looks up the first piece in the NotificationType enum. The
 * is… checks and getParsingKey build on that result. pushTypeMap is a static map shared by every
 * instance and replaceable through Companion. getEmoticon packs the emoticon fields back into JSON
 * on demand.
 */
package com.kakao.story.data.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.kakao.emoticon.model.EmoticonViewParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import org.json.JSONException;
import org.json.JSONObject;

import app.serialization.ApiValue;

public final class NotificationResponse {
	/**
	 * Slots of the SparseArray built by parseKey: 0 holds the type piece, 1 the value, and 2 the
	 * part of the value after '-'.
	 */
	private static final int INDEX_KEY = 0;
	private static final int INDEX_VALUE = 1;
	private static final int INDEX_VALUE_SEC = 2;
	/**
	 * Both separators are compiled as regular expressions in parseKey; neither is special there,
	 * so each matches literally.
	 */
	private static final String KEY_SEPERATOR = ":";
	private static final String KEY_SEPERATOR_CHANNEL = "-";
	public static final Companion Companion = new Companion();
	/**
	 * Static and mutable. One map is shared by all instances, and setPushTypeMap replaces it for
	 * everyone. Keys are NotificationType strings.
	 */
	private static Map<String, String> pushTypeMap;
	private ProfileModel actor;
	private long commentId;
	private String content;
	private String createdAt;
	private List<? extends DecoratorModel> decorators;
	private String eventLikeSkin;
	private long id;
	private String installUrl;
	private boolean isNew;
	private String itemId;
	private int itemSubType;
	private int itemVer;
	private String key;
	/**
	 * Filled by parse. It is null before parse runs, when the key is empty, or when a type was
	 * already set so parse skipped its work.
	 */
	private SparseArray<String> keySet;
	@ApiValue("emotion")
	private final LikeModel.Type likeType = LikeModel.Type.UNKNOWN;
	private String message;
	private String originalActivityId;
	private int resourceId;
	private String scheme;
	private boolean sharable;
	private String thumbnailText;
	private String thumbnailUrl;
	private NotificationType type;

	public static final class Companion {
		private Companion() {
		}

		public final Map<String, String> getPushTypeMap() {
			return NotificationResponse.pushTypeMap;
		}

		public final void setPushTypeMap(Map<String, String> map) {
			NotificationResponse.pushTypeMap = map;
		}
	}

	public enum NotificationType {
		CMT("cmt"),
		MCMT("mcmt"),
		LIKE("like"),
		INVT("invt"),
		ACPT("acpt"),
		FBIRT("fbirt"),
		CLIKE("clike"),
		QUES("ques"),
		ASW("asw"),
		AMEN("amen"),
		AREQ("areq"),
		SHARE("share"),
		ACRT("acrt"),
		AMR("amr"),
		BCARD("bcard"),
		FAV("fav"),
		FOLW("folw"),
		RECEIVE("receive"),
		NAF("naf"),
		NAUF("nauf"),
		CUSTOM("custom"),
		TOKEN("token"),
		UNKNOWN("");

		public static final Companion Companion = new Companion();
		private final String typeString;

		public static final class Companion {
			private Companion() {
			}

			/**
			 * Linear, case-sensitive scan over all constants. A null argument matches none and an
			 * empty one matches UNKNOWN, so the result is never null: "cmt" gives CMT, "Cmt" gives
			 * UNKNOWN.
			 */
			public final NotificationType parse(String typeString) {
				NotificationType notificationType;
				NotificationType[] values = NotificationType.values();
				int length = values.length;
				int i = 0;
				while (true) {
					if (i >= length) {
						notificationType = null;
						break;
					}
					notificationType = values[i];
					if (Objects.equals(typeString, notificationType.value())) {
						break;
					}
					i++;
				}
				return notificationType == null ? NotificationType.UNKNOWN : notificationType;
			}
		}

		private NotificationType(String typeString) {
			this.typeString = typeString;
		}

		public final String getTypeString() {
			return this.typeString;
		}

		public final String value() {
			return this.typeString;
		}
	}

	static {
		// Filled at class load. SHARE, CMT and MCMT all map to "comment", and UNKNOWN gets no
		// entry, so a lookup for "" returns null.
		Map<String, String> hashMap = new HashMap<>();
		pushTypeMap = hashMap;
		hashMap.put(NotificationType.SHARE.value(), "comment");
		pushTypeMap.put(NotificationType.ACRT.value(), "activity_created");
		pushTypeMap.put(NotificationType.AMEN.value(), "activity_mentioned");
		pushTypeMap.put(NotificationType.AMR.value(), "activity_mustread");
		pushTypeMap.put(NotificationType.AREQ.value(), "activity_required");
		pushTypeMap.put(NotificationType.BCARD.value(), "birthday_card");
		pushTypeMap.put(NotificationType.CLIKE.value(), "clike");
		pushTypeMap.put(NotificationType.CMT.value(), "comment");
		pushTypeMap.put(NotificationType.FAV.value(), "activity_favorite");
		pushTypeMap.put(NotificationType.FOLW.value(), "follow");
		pushTypeMap.put(NotificationType.ACPT.value(), "friend_accept");
		pushTypeMap.put(NotificationType.FBIRT.value(), "friend_birthday");
		pushTypeMap.put(NotificationType.INVT.value(), "friend_invite");
		pushTypeMap.put(NotificationType.LIKE.value(), "like");
		pushTypeMap.put(NotificationType.MCMT.value(), "comment");
		pushTypeMap.put(NotificationType.RECEIVE.value(), "message_received");
		pushTypeMap.put(NotificationType.NAF.value(), "naf");
		pushTypeMap.put(NotificationType.NAUF.value(), "nauf");
		pushTypeMap.put(NotificationType.QUES.value(), "question");
		pushTypeMap.put(NotificationType.ASW.value(), "answer");
		pushTypeMap.put(NotificationType.CUSTOM.value(), "custom");
		pushTypeMap.put(NotificationType.TOKEN.value(), "check_app");
	}

	// Splits "type:value" (or "type:value-value2") into type, value and second value.
	private final SparseArray<String> parseKey(String key) {
		SparseArray<String> parsed;
		SparseArray<String> result;
		int start = 0;
		// An empty key gives null rather than an empty array; parse and getParsingKey treat that
		// as having no type.
		if (key.length() == 0) {
			result = null;
		} else {
			// Splits by hand with a Matcher. Unlike String.split, trailing empty pieces are kept,
			// so "like:" gives value "" rather than no value.
			Matcher matcher = Pattern.compile(KEY_SEPERATOR).matcher(key);
			List list;
			if (!matcher.find()) {
				list = CollectionsKt.listOf(key.toString());
			} else {
				list = new ArrayList(10);
				do {
					list.add(key.subSequence(start, matcher.start()).toString());
					start = matcher.end();
				} while (matcher.find());
				list.add(key.subSequence(start, key.length()).toString());
			}
			SparseArray<String> parts = new SparseArray<>();
			parts.put(0, (String) list.get(0));
			// Only the second piece is checked for '-', and pieces after the second are dropped.
			// "cmt:12-34" gives {0:"cmt", 1:"12", 2:"34"}, while "a:b:c" gives {0:"a", 1:"b"}.
			if (list.size() > 1 && StringsKt.contains((CharSequence) list.get(1), KEY_SEPERATOR_CHANNEL, false)) {
				CharSequence value = (CharSequence) list.get(1);
				Pattern channelPattern = Pattern.compile(KEY_SEPERATOR_CHANNEL);
				Matcher channelMatcher = channelPattern.matcher(value);
				List channelParts;
				if (!channelMatcher.find()) {
					channelParts = CollectionsKt.listOf(value.toString());
				} else {
					channelParts = new ArrayList(10);
					int channelStart = 0;
					do {
						channelParts.add(value.subSequence(channelStart, channelMatcher.start()).toString());
						channelStart = channelMatcher.end();
					} while (channelMatcher.find());
					channelParts.add(value.subSequence(channelStart, value.length()).toString());
				}
				parts.put(1, (String) channelParts.get(0));
				// Only the first two '-' pieces are kept: "x:1-2-3" stores "1" and "2".
				parts.put(2, (String) channelParts.get(1));
				parsed = parts;
			} else {
				// Without ':' the value slot holds null, so "token" gives {0:"token", 1:null}, and
				// slot 2 stays absent.
				parts.put(1, list.size() > 1 ? (String) list.get(1) : null);
				parsed = parts;
			}
			result = parsed;
		}
		return result;
	}

	public final ProfileModel getActor() {
		return this.actor;
	}

	public final long getCommentId() {
		return this.commentId;
	}

	public final String getContent() {
		return this.content;
	}

	public final String getCreatedAt() {
		return this.createdAt;
	}

	public final List<DecoratorModel> getDecorators() {
		// Returns the stored list itself under a widened type, not a copy.
		return (List) this.decorators;
	}

	public final EmoticonViewParam getEmoticon() {
		// Builds a JSON object from the four item fields and lets EmoticonViewParam parse its
		// string form. A JSONException while building returns null. A null itemId is left out,
		// because JSONObject.put drops a key whose value is null.
		try {
			JSONObject object = new JSONObject();
			object.put("item_id", this.itemId);
			object.put("item_sub_type", this.itemSubType);
			object.put("item_ver", this.itemVer);
			object.put("resource_id", this.resourceId);
			return EmoticonViewParam.fromJson(object.toString());
		} catch (JSONException unused) {
			return null;
		}
	}

	public final String getEventLikeSkin() {
		return this.eventLikeSkin;
	}

	public final String getInstallUrl() {
		return this.installUrl;
	}

	public final String getItemId() {
		return this.itemId;
	}

	public final int getItemSubType() {
		return this.itemSubType;
	}

	public final int getItemVer() {
		return this.itemVer;
	}

	public final String getKey() {
		return this.key;
	}

	public final LikeModel.Type getLikeType() {
		return this.likeType;
	}

	public final String getMessage() {
		return this.message;
	}

	public final String getOriginalActivityId() {
		return this.originalActivityId;
	}

	public final String getParsingKey() {
		String parsingKey;
		// Returns the type piece of the key, or "" before parse runs or when the key was empty.
		SparseArray<String> keySet = this.keySet;
		if (keySet != null) {
			parsingKey = keySet.get(0);
		} else {
			parsingKey = null;
		}
		return parsingKey == null ? "" : parsingKey;
	}

	public final int getResourceId() {
		return this.resourceId;
	}

	public final String getScheme() {
		return this.scheme;
	}

	public final boolean getSharable() {
		return this.sharable;
	}

	public final String getThumbnailText() {
		return this.thumbnailText;
	}

	public final String getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	public final NotificationType getType() {
		return this.type;
	}

	public final boolean isAcception() {
		return NotificationType.ACPT == this.type;
	}

	public final boolean isAnswer() {
		return NotificationType.ASW == this.type;
	}

	public final boolean isBirthday() {
		return NotificationType.FBIRT == this.type;
	}

	/**
	 * True only when itemId is neither null nor empty; the other three emoticon fields are not
	 * checked.
	 */
	public final boolean isExistEmoticon() {
		return !TextUtils.isEmpty(this.itemId);
	}

	public final boolean isInvitition() {
		return NotificationType.INVT == this.type;
	}

	public final boolean isNew() {
		return this.isNew;
	}

	public final boolean isQuestion() {
		return NotificationType.QUES == this.type;
	}

	public final boolean isWithMe() {
		return NotificationType.AREQ == this.type || NotificationType.AMEN == this.type;
	}

	public final void parse() {
		String typeString;
		// Runs only while type is null. A type set through setType or an earlier parse is kept,
		// and keySet is not rebuilt on a second call. In that case keySet stays null and
		// getParsingKey returns "".
		if (this.type == null) {
			String key = this.key;
			if (key == null) {
				key = "";
			}
			this.keySet = parseKey(key);
			NotificationType.Companion companion = NotificationType.Companion;
			SparseArray<String> keySet = this.keySet;
			if (keySet != null) {
				typeString = keySet.get(0);
			} else {
				typeString = null;
			}
			// A null or empty key ends here with "", which matches UNKNOWN.
			if (typeString == null) {
				typeString = "";
			}
			this.type = companion.parse(typeString);
		}
	}

	/**
	 * Reads each object of the array as one entry (the app's Gson setup, as the API's JSON names
	 * it) and derives its type from the key.
	 */
	public static List<NotificationResponse> createList(org.json.JSONArray array) {
		List<NotificationResponse> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			// Entries that are not JSON objects are skipped, so the result can be shorter than the
			// array.
			if (object != null) {
				NotificationResponse response = com.kakao.story.data.api.JsonHelper.fromJson(object.toString(), NotificationResponse.class);
				// Without this call keySet stays null and type keeps whatever deserialization
				// left, so getParsingKey would return "".
				response.parse();
				list.add(response);
			}
		}
		return list;
	}

	public final void resetNew() {
		this.isNew = false;
	}

	public final void setDecorators(List<? extends DecoratorModel> decorators) {
		this.decorators = decorators;
	}

	public final void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public final void setItemSubType(int itemSubType) {
		this.itemSubType = itemSubType;
	}

	public final void setItemVer(int itemVer) {
		this.itemVer = itemVer;
	}

	public final void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public final void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public final void setType(NotificationType notificationType) {
		this.type = notificationType;
	}
}
