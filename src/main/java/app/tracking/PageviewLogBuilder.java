/*
 * LogBuilder subclass that sets ActionType.Pageview right after the base constructor runs, so
 * callers need not set the action type.
 */
package app.tracking;

import com.kakao.tiara.data.ActionType;
import com.kakao.tiara.data.LogBuilder;

import tiara.TiaraContext;

public final class PageviewLogBuilder extends LogBuilder {

    public PageviewLogBuilder(TiaraContext context, String name) {
        super(context, name);
        actionType(ActionType.Pageview);
    }
}
