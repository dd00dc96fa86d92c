/*
 * Posts a campaign click to "/campaigns/{id}/clicked". The reply is discarded, and parsing always
 * returns null.
 */
package com.kakao.story.data.api;

public class PostCampaignClicked extends PostApi {
    private String campaignId;

    public PostCampaignClicked(String campaignId, boolean open) {
        this.campaignId = campaignId;
        // open true sends click_type 1; false sends 0.
        addParam("click_type", open ? 1 : 0);
    }

    @Override
    protected final String getPath() {
        return "/campaigns/" + campaignId + "/clicked";
    }

    @Override
    protected final Object parseResponse(String str) {
        return null;
    }
}
