/*
 * Builds the list of feedback choices for a channel item. createChannelFeedbackModels turns each
 * ChannelFeeedback constant into a model carrying the constant's type key, its string resource and
 * its icon resource. iconUrl, text and feedType are left unset along that path.
 */
package com.kakao.story.data.model;

import com.kakao.story.R;

import java.util.ArrayList;
import java.util.List;

public class AdFeedbackModel {
    public String type;
    public String iconUrl;
    public String text;
    public String feedType;
    public int stringResId;
    public int iconRes;

    public static List<AdFeedbackModel> createChannelFeedbackModels() {
        List<AdFeedbackModel> feedbacks = new ArrayList<>();

        // One model per constant, in declaration order, so the result holds four entries from
        // ALREADY_VIEW through UNPLEASANT, and adding a constant adds a choice.
        for (ChannelFeeedback feedback : ChannelFeeedback.values()) {
            AdFeedbackModel feedbackModel = new AdFeedbackModel();
            feedbackModel.type = feedback.type;
            feedbackModel.stringResId = feedback.stringResid;
            feedbackModel.iconRes = feedback.iconResId;
            feedbacks.add(feedbackModel);
        }

        return feedbacks;
    }

    /**
     * Each constant ties the type string that identifies the choice to a text resource and a
     * drawable resource.
     */
    public enum ChannelFeeedback {
        ALREADY_VIEW("alreadyView", R.string.already_view_article, R.drawable.ico_hidden_check),
        LIKE_ADVERTISING("likeAdvertising", R.string.like_advertising_article, R.drawable.ico_hidden_ad),
        NOT_INTERESTING("notInteresting", R.string.not_interesting_article, R.drawable.ico_hidden_dontcare),
        UNPLEASANT("unpleasant", R.string.unpleasant_article, R.drawable.ico_hidden_distaste);

        String type;
        int stringResid;
        int iconResId;

        ChannelFeeedback(String type, int stringResid, int iconResId) {
            this.type = type;
            this.stringResid = stringResid;
            this.iconResId = iconResId;
        }
    }
}
