/*
 * LogBuilder subclass that sets ActionType.Event right after the base constructor runs, so callers
 * need not set the action type.
 */
package app.tracking;

import com.kakao.tiara.data.ActionType;
import com.kakao.tiara.data.LogBuilder;

import tiara.TiaraContext;

public final class EventLogBuilder extends LogBuilder {

    public EventLogBuilder(TiaraContext context, String name) {
        super(context, name);
        actionType(ActionType.Event);
    }
}
