/*
 * Carries a push message model together with an int position; both are final and set once at
 * construction.
 */
package event;

import com.kakao.story.data.model.PushMessageModel;

import bus.BusEvent;

public final class PushMessageEvent extends BusEvent {
    public final PushMessageModel pushMessage;
    public final int position;

    public PushMessageEvent(PushMessageModel pushMessage, int position) {
        this.pushMessage = pushMessage;
        this.position = position;
    }
}
