/*
 * A decorator that shows an action-graph icon chosen by a verb string. The Verb enum maps each API
 * verb to a drawable resource, or -1 where a verb has none. Every constructor parses the verb and
 * stores its icon id, so the icon always matches the verb given at construction. toJSON writes the
 * verb back onto the base JSON.
 */
package com.kakao.story.data.model;

import com.kakao.story.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DecoratorActiongraphIconModel extends DecoratorModel {
    public enum Verb {
        FEELING_LIKE("feeling_like", R.drawable.ico_active_like),
        FEELING_GOOD("feeling_good", R.drawable.ico_active_cool),
        FEELING_PLEASURE("feeling_pleasure", R.drawable.ico_active_happy),
        FEELING_SAD("feeling_sad", R.drawable.ico_active_sad),
        FEELING_CHEERUP("feeling_cheerup", R.drawable.ico_active_cheerup),
        FEELING_PLURAL_LIKE("feeling_plural_like", R.drawable.ico_active_like),
        FEELING_PLURAL_GOOD("feeling_plural_good", R.drawable.ico_active_cool),
        FEELING_PLURAL_PLEASURE("feeling_plural_pleasure", R.drawable.ico_active_happy),
        FEELING_PLURAL_SAD("feeling_plural_sad", R.drawable.ico_active_sad),
        FEELING_PLURAL_CHEERUP("feeling_plural_cheerup", R.drawable.ico_active_cheerup),
        COMMENT("comment", R.drawable.ico_active_comment_l),

        FAVORITE("favorite"),
        MENTION("mention"),
        WITH("with"),

        FEELING_PLURAL("feeling_plural", R.drawable.ico_active_like),
        COMMENT_PLURAL("comment_plural", R.drawable.ico_active_comment),
        FAVORITE_PLURAL("favorite_plural"),
        MENTION_PLURAL("mention_plural"),
        WITH_PLURAL("with_plural"),
        UP("up", R.drawable.ico_active_up),
        FINE_DUST("fine_dust", R.drawable.ico_feed_ws),

        /**
         * UNKNOWN has a null verb and icon -1; parse skips it so value() is never compared while
         * null.
         */
        UNKNOWN();

        String verb;
        int iconResId;

        Verb() {
            this(null);
        }

        Verb(String verb) {
            this(verb, -1);
        }

        Verb(String verb, int resId) {
            this.verb = verb;
            this.iconResId = resId;
        }

        public static Verb parse(String verb) {
            for (Verb v : values()) {
                // Matching ignores case, so "Feeling_Like" gives FEELING_LIKE; null or unmatched
                // input gives UNKNOWN.
                if (v != UNKNOWN && v.value().equalsIgnoreCase(verb)) {
                    return v;
                }
            }

            return UNKNOWN;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String value() {
            return verb;
        }
    }

    /**
     * Copied from the verb at construction; with no setters, the two cannot drift apart.
     */
    private int iconResId;

    private Verb verb;

    /**
     * The argument order differs from the next constructor: the verb comes first here and last
     * there.
     */
    public DecoratorActiongraphIconModel(String verb, String text) {
        super(text, Type.ACTIONGRPAH_ICON);

        this.verb = Verb.parse(verb);
        this.iconResId = this.verb.getIconResId();
    }

    public DecoratorActiongraphIconModel(Type type, String text, String verb) {
        super(type, text);

        this.verb = Verb.parse(verb);
        this.iconResId = this.verb.getIconResId();
    }

    public DecoratorActiongraphIconModel(JSONObject json) {
        super(json);

        this.verb = Verb.parse(json.optString("verb"));
        this.iconResId = this.verb.getIconResId();
    }

    public int getIconResId() {
        return iconResId;
    }

    public Verb getVerb() {
        return verb;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // For UNKNOWN the verb value is null, and JSONObject.put with a null value removes the
        // key, so no verb is written.
        return super.toJSON().put("verb", verb.value());
    }

}
