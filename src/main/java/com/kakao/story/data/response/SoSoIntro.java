/*
 * Holds a hashtag plus title and text lists of decorator models.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.DecoratorModel;

import java.util.List;

public class SoSoIntro {
    public String hashtag;
    public List<DecoratorModel> texts;
    public List<DecoratorModel> title;
}
