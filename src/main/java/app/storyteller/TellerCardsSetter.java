/*
 * A one-argument Kotlin function that takes a StoryTellerHomeResponse.Item, passes its cards list
 * to StoryTellerHomePresenter.setTellerCards and returns Unit.
 */
package app.storyteller;

import com.kakao.story.data.response.StoryTellerHomeResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TellerCardsSetter extends Lambda implements Function1 {

    public final StoryTellerHomePresenter holder;

    public TellerCardsSetter(StoryTellerHomePresenter storyTellerHomePresenter1) {
        // super(1) declares an arity of one to the Kotlin Lambda base class.
        super(1);
        this.holder = storyTellerHomePresenter1;
    }

    @Override
    public final Object invoke(Object obj) {
        StoryTellerHomeResponse.Item it = (StoryTellerHomeResponse.Item) obj;
        List<StoryTellerHomeResponse.TellerCard> cards = it.getCards();
        StoryTellerHomePresenter presenter = this.holder;
        presenter.setTellerCards(cards);
        return Unit.INSTANCE;
    }
}
