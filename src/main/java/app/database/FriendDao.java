/*
 * Maps ProfileModel objects to and from rows of the friends table for the BaseDao tasks. Both
 * directions use the same column names and encodings: booleans as 1 or 0, the relation as a JSON
 * string, and the type as its value() string. The friend_count column holds the follower count for
 * OFFICIAL profiles and the friend count for every other type.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;

public final class FriendDao extends BaseDao<ProfileModel> {
    public static final int TABLE_VERSION = 0;

    /**
     * Private, so the only instance comes from BaseDao.getInstance, which makes the constructor
     * accessible.
     */
    private FriendDao() {
    }

    @Override
    public final String getTableName() {
        return "friends";
    }

    @Override
    public final ContentValues toContentValues(final ProfileModel model) {
        final ContentValues values = new ContentValues();

        values.put("story_id", model.getId());
        values.put("display_name", model.getDisplayName());
        values.put("profile_thumbnail_url", model.getProfileThumbnailUrl());
        values.put("profile_image_url", model.getProfileImageUrl());
        values.put("bg_image_url", model.getBgImageUrl());
        values.put("birthday", model.getBirthday());
        values.put("birth_type", model.getBirthType());
        values.put("activity_count", model.getArticleCount());
        // getRelation() and getType() are dereferenced, so a model without a relation or a type
        // makes the conversion throw.
        values.put("relationship", model.getRelation().toJsonString());
        values.put("default_bg_id", model.getDefaultBgId());
        values.put("type", model.getType().value());
        values.put("message_rejectee", model.getMessageRejectee() ? 1 : 0);
        values.put("message_received_bomb", model.getMessageReceivedBomb() ? 1 : 0);

        //친구수는 계정에 따라 friendCount횑은 followerCount를 선택해서 사용.
        if (model.getType() == ProfileModel.Type.OFFICIAL) {
            values.put("friend_count", model.getFollowerCount());
        } else {
            values.put("friend_count", model.getFriendCount());
        }

        return values;
    }

    @Override
    public final ProfileModel fromCursor(final Cursor cursor) {
        final ProfileModel model = new ProfileModel();

        // The type is read first because it decides below which setter receives friend_count.
        final ProfileModel.Type type = ProfileModel.Type.parse(cursor.getString(cursor.getColumnIndex("type")));

        model.setId(cursor.getInt(cursor.getColumnIndex("story_id")));
        model.setDisplayName(cursor.getString(cursor.getColumnIndex("display_name")));
        model.setProfileThumbnailUrl(cursor.getString(cursor.getColumnIndex("profile_thumbnail_url")));
        model.setProfileImageUrl(cursor.getString(cursor.getColumnIndex("profile_image_url")));
        model.setBgImageUrl(cursor.getString(cursor.getColumnIndex("bg_image_url")));
        model.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
        model.setBirthType(cursor.getString(cursor.getColumnIndex("birth_type")));
        model.setArticleCount(cursor.getInt(cursor.getColumnIndex("activity_count")));
        model.setRelation(Relation.parseJsonString(cursor.getString(cursor.getColumnIndex("relationship"))));
        model.setDefaultBgId(cursor.getInt(cursor.getColumnIndex("default_bg_id")));
        model.setType(type);
        // Only a stored 1 reads as true; 0 or any other number gives false.
        model.setMessageRejectee(cursor.getInt(cursor.getColumnIndex("message_rejectee")) == 1 ? true : false);
        model.setMessageReceivedBomb(cursor.getInt(cursor.getColumnIndex("message_received_bomb")) == 1 ? true : false);

        //친구수는 계정에 따라 friendCount횑은 followerCount를 선택해서 사용.
        if (type == ProfileModel.Type.OFFICIAL) {
            // For OFFICIAL rows only the follower count is set from the row; the friend count is
            // left untouched.
            model.setFollowerCount(cursor.getInt(cursor.getColumnIndex("friend_count")));
        } else {
            model.setFriendCount(cursor.getInt(cursor.getColumnIndex("friend_count")));
        }

        return model;
    }
}
