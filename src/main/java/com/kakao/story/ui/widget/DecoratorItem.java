/*
 * Gives an item's decorator id and DecoratorModel type, as ProfileMentionSpan does.
 */
package com.kakao.story.ui.widget;

import com.kakao.story.data.model.DecoratorModel;

public interface DecoratorItem<T> {

   public T getDecoratorId();

   DecoratorModel.Type getType();
}
