/*
 * Posts every toolbar state change as a FlagEvent on the default EventBus, so any registered
 * subscriber receives it.
 */
package com.kakao.story.ui.evrivex;

import de.greenrobot.event.EventBus;
import event.FlagEvent;

public final class StoryPageToggleListener implements EvriVexLayout.ToolbarListener {
    public StoryPageToggleListener() {
        super();
    }

    @Override
    public final void onToolbarStateChanged(boolean newState) {
        FlagEvent event = new FlagEvent();
        // The new toolbar state goes into the event's flag field.
        event.flag = newState;
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(event);
    }
}
