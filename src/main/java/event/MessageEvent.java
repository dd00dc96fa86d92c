/*
 * The constructor stores the given MessageModel in the data field inherited from BusEvent.
 */
package event;

import com.kakao.story.data.model.message.MessageModel;

import bus.BusEvent;

public final class MessageEvent extends BusEvent {

    public MessageEvent(MessageModel message) {
        this.data = message;
    }
}
