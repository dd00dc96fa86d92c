/*
 * Holds an intro made of two decorated-text lists, a title and body texts, each set and read as a
 * whole.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.DecoratorModel;

import java.util.List;

public final class StoryTellerIntro {

    private List<? extends DecoratorModel> texts;

    private List<? extends DecoratorModel> title;

    /**
     * Casts the wildcard list to a plain element type and returns the same list, not a copy.
     */
    public final List<DecoratorModel> getTexts() {
        return (List<DecoratorModel>) this.texts;
    }

    public final List<DecoratorModel> getTitle() {
        return (List<DecoratorModel>) this.title;
    }

    public final void setTexts(List<? extends DecoratorModel> list) {
        this.texts = list;
    }

    public final void setTitle(List<? extends DecoratorModel> list) {
        this.title = list;
    }
}
