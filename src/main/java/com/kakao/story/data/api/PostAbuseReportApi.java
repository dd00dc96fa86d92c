/*
 * Posts an abuse report to "abuse_report". The five-argument constructor fills the core fields,
 * and the longer one chains to it and then adds a category and optional message details. The reply
 * is first tried as an error model and otherwise returned as raw text.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ErrorModel;

import org.json.JSONObject;

public final class PostAbuseReportApi extends PostApi<Object> {

    public PostAbuseReportApi(String notifiableId, String description, String section,
            String type, Long category, String abuserProfileId,
            boolean rejectMessageSender, String contentId, String backgroundImage) {
        this(notifiableId, description, section, type, abuserProfileId);

        // category is added unconditionally, unlike the three optional message fields below.
        addParam("category", category);

        // Null or empty strings leave these message fields out. A false rejectMessageSender also
        // sends nothing rather than false.
        if (backgroundImage != null && backgroundImage.length() != 0) {
            addParam("message_background_image", backgroundImage);
        }

        if (rejectMessageSender) {
            addParam("reject_message_sender", true);
        }

        if (contentId != null && contentId.length() != 0) {
            addParam("message_content_id", contentId);
        }
    }

    public PostAbuseReportApi(String notifiableId, String description, String section,
            String type, String abuserProfileId) {
        addParam("notifiable_id", notifiableId);
        addParam("description", description);
        // The section argument is sent under the name original_text.
        addParam("original_text", section);
        addParam("type", type);
        addParam("abuser_profile_id", abuserProfileId);
    }

    @Override
    public final Object parseResponse(String str) {
        // Parsing into an ErrorModel with code -1 is tried first. Any exception, including invalid
        // JSON, is swallowed and the raw body string is returned instead.
        try {
            ErrorModel model = ErrorModel.create(new JSONObject(str), -1);
            return model;
        } catch (Exception e) {
        }

        return str;
    }

    @Override
    protected final String getPath() {
        return "abuse_report";
    }
}
