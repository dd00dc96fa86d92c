/*
 * Predicate function that returns Boolean true only for StoryTellerHomeResponse items whose type
 * is today_storyteller.
 */
package app.storyteller;

import com.kakao.story.data.response.StoryTellerHomeResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TodayStorytellerFilter extends Lambda implements Function1 {

    /**
     * The function holds no state, so one shared instance serves every call.
     */
    public static final TodayStorytellerFilter INSTANCE = new TodayStorytellerFilter(1);

    @Override
    public final Object invoke(Object obj) {
        StoryTellerHomeResponse.Item it = (StoryTellerHomeResponse.Item) obj;
        return Boolean.valueOf(it.getType() == StoryTellerHomeResponse.Item.Type.today_storyteller);
    }

    public TodayStorytellerFilter(int i) {
        super(i);
    }
}
