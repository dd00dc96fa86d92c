package event;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.event.ParamEvent;

/**
 * Posted after a post's bookmark was added or removed, so that the bookmark list fetches again.
 */
public class FetchNeededEvent extends ParamEvent<ActivityModel> {
    public FetchNeededEvent() {
    }
}
