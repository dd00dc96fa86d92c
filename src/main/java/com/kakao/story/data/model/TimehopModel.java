package com.kakao.story.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "timehop" object of an activity (a post from the same day in an earlier year): its key,
 * which the share and detail requests send back as timehop_key, its title and its hashtags.
 * Read by Gson.
 */
public class TimehopModel implements Serializable {
    public String key;
    public String title;
    public List<HashTagModel> hashtags;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The hashtags' texts, in order; empty when there are none.
     */
    public List<String> getHashtagsTextOnly() {
        List<String> texts = new ArrayList<>();
        if (hashtags != null) {
            for (HashTagModel hashtag : hashtags) {
                if (hashtag != null && hashtag.getText() != null) {
                    texts.add(hashtag.getText());
                }
            }
        }
        return texts;
    }
}
