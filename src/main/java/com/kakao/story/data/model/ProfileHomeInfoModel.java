/*
 * A profile home info item that holds the home state, the article count and the restriction
 * content. All three are fixed when it is built, and only getters expose them. It reports
 * ITEM_TYPE_INFO.
 */
package com.kakao.story.data.model;

import java.util.List;

import app.feed.ui.ProfileHomeStateView;

public class ProfileHomeInfoModel implements ProfileHomeItemModel {

    private ProfileHomeStateView.ProfileHomeState state;
    private int articleCount;
    /**
     * Stored as passed in, so the caller's list is the one that getRestrictionContent returns.
     */
    private List<DecoratorModel> restrictionContent;

    public ProfileHomeInfoModel(ProfileHomeStateView.ProfileHomeState state,
                                int articleCount,
                                List<DecoratorModel> restrictionContent)
    {
        this.state = state;
        this.articleCount = articleCount;
        this.restrictionContent = restrictionContent;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public List<DecoratorModel> getRestrictionContent() {
        return restrictionContent;
    }

    public ProfileHomeStateView.ProfileHomeState getState() {
        return state;
    }

    @Override
    public int getType() {
        return ITEM_TYPE_INFO;
    }
}
