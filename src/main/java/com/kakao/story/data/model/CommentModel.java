/*
 * Models a comment on an activity, parsed from org.json by create or from Gson through its
 * Deserializer, which reparses the tree and delegates to create. Identity rests on the numeric id
 * together with the activity id, which equals and hashCode share. Decorators hold rich parts of
 * the text, and hasImage and hasSticker scan them. merge, applyLikedChanges and setModifiedComment
 * copy chosen fields from another instance so an existing object can be updated in place.
 */
package com.kakao.story.data.model;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.util.DateTextUtils;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.UrlUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.DiagnosticsReporter;

public class CommentModel extends BaseModel implements UrlUtils.ActivityInfo2 {
    private String index;
    private String activityId;
    private String activityShortId;
    private ProfileModel writer;
    private String text;
    private int likeCount;
    private boolean liked;
    /**
     * Stays null when the JSON has no usable decorators, so callers of getDecorators must handle
     * null.
     */
    private List<DecoratorModel> decorators = null;
    private boolean blinded = false;
    private long id;
    private String createdAt;
    private String updatedAt;

    private transient String printableCreatedAt;
    private transient String printableUpdatedAt;

    public static CommentModel create(JSONObject json) {
        if (json == null) {
            return null;
        }

        final CommentModel comment = new CommentModel();
        comment.activityId = json.optString("activity_id");
        comment.id = json.optLong("id");

        comment.writer = ProfileModel.create(json.optJSONObject("writer"));
        comment.text = json.optString("text");
        comment.likeCount = json.optInt("like_count");
        comment.liked = json.optBoolean("liked", false);
        comment.blinded = json.optBoolean("blinded", false);

        // Decorators are read as text and reparsed. A missing key gives an empty string and skips
        // parsing, and malformed text is ignored; both leave decorators null.
        String decoratorsJson = json.optString("decorators");

        if (!TextUtils.isEmpty(decoratorsJson)) {
            try {
                comment.decorators = DecoratorModel.createList(new JSONArray(decoratorsJson));
            } catch (JSONException ignored) {
            }
        }

        comment.createdAt = json.optString("created_at");
        comment.updatedAt = json.optString("updated_at");
        comment.index = json.optString("index");

        return comment;
    }

    /**
     * Every comment gets the caller's short activity id, which create does not read from JSON.
     * Null input gives null rather than an empty list.
     */
    public static ArrayList<CommentModel> createList(JSONArray json, String activityShortId) {
        if (json == null) {
            return null;
        }

        ArrayList<CommentModel> comments = new ArrayList<CommentModel>(json.length());

        for (int i = 0, l = json.length(); i < l; i++) {
            CommentModel comment = create(json.optJSONObject(i));
            comment.setShortActivityId(activityShortId);
            comments.add(comment);
        }
        return comments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof CommentModel))
            return false;
        CommentModel commentModel = (CommentModel) o;
        // Two comments are equal when both their ids and their activity ids match; hashCode hashes
        // the same pair so the two stay consistent.
        return getId() == commentModel.getId() && getActivityId().equals(commentModel.getActivityId());
    }

    public String getActivityId() {
        return activityId;
    }

    @Override
    public String getActivityShortId() {
        return activityShortId;
    }

    @Override
    public int getChannelId() {
        // Comments report no channel, so this is always 0.
        return 0;
    }

    public long getCommentId() {
        return getId();
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<DecoratorModel> getDecorators() {
        return decorators;
    }

    public long getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getPrintableCreatedAt() {
        if (printableCreatedAt != null) {
            return printableCreatedAt;
        }
        // With no cached value set, formats through DateTextUtils.formatRelativeTime on every
        // call.
        return DateTextUtils.formatRelativeTime(createdAt, true);
    }

    public String getPrintableUpdatedAt() {
        if (printableUpdatedAt != null) {
            return printableUpdatedAt;
        }
        // An update time that StringUtils treats as empty is returned unchanged rather than
        // formatted.
        return !StringUtils.isEmpty(updatedAt) ? DateTextUtils.formatRelativeTime(updatedAt, true) : updatedAt;
    }

    public String getText() {
        return text;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public ProfileModel getWriter() {
        return writer;
    }

    public boolean hasImage() {
        if (decorators == null) {
            return false;
        }

        for (DecoratorModel o : decorators) {
            if (DecoratorModel.Type.IMAGE.equals(o.getType())) {
                return true;
            }
        }

        return false;
    }

    public boolean hasSticker() {
        if (decorators == null) {
            return false;
        }

        // Both sticon and emoticon decorators count as stickers; the first match ends the scan.
        for (DecoratorModel o : decorators) {
            if (DecoratorModel.Type.STICON.equals(o.getType())) {
                return true;
            }
            if (DecoratorModel.Type.EMOTICON.equals(o.getType())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getActivityId(), getId());
    }

    public boolean isBlinded() {
        return blinded;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Copies only the like count and liked flag, leaving text and other fields as they are.
     */
    public void applyLikedChanges(CommentModel commentModel) {
        this.likeCount = commentModel.likeCount;
        this.liked = commentModel.liked;
    }

    /**
     * Overwrites each parsed field from the other comment except the short activity id. Like state
     * is copied only when applyLikeAndLikeCount is true, so local like state survives when it is
     * false.
     */
    public void merge(CommentModel commentModel, boolean applyLikeAndLikeCount) {
        this.activityId = commentModel.activityId;
        // Copying the id and activity id can change equals and hashCode, so a merged comment held
        // in a hash set or map may no longer be found.
        this.id = commentModel.id;
        this.writer = commentModel.writer;
        this.text = commentModel.text;
        if (applyLikeAndLikeCount) {
            this.likeCount = commentModel.likeCount;
            this.liked = commentModel.liked;
        }
        this.blinded = commentModel.blinded;
        this.decorators = commentModel.decorators;
        this.createdAt = commentModel.createdAt;
        this.updatedAt = commentModel.updatedAt;
        this.index = commentModel.index;
    }

    public void setCommentId(long commentId) {
        setId(commentId);
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Applies an edit: only the text, decorators and update time change.
     */
    public void setModifiedComment(CommentModel modifiedComment) {
        this.text = modifiedComment.getText();
        this.decorators = modifiedComment.getDecorators();
        this.updatedAt = modifiedComment.getUpdatedAt();
    }

    public void setShortActivityId(String shortActivityId) {
        this.activityShortId = shortActivityId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWriter(ProfileModel writer) {
        this.writer = writer;
    }

    public static class Deserializer implements JsonDeserializer<CommentModel> {
        @Override
        public CommentModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JSONObject jsonObject = null;

            try {
                // A parse failure is reported and null is passed to create, which then returns
                // null.
                jsonObject = new JSONObject(json.toString());
            } catch (JSONException e) {
                DiagnosticsReporter.logException(e);
            }

            return CommentModel.create(jsonObject);
        }
    }

}
