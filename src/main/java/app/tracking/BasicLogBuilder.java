/*
 * LogBuilder subclass built from a context and a name, with no action type set here.
 */
package app.tracking;

import com.kakao.tiara.data.LogBuilder;

import tiara.TiaraContext;

public final class BasicLogBuilder extends LogBuilder {

    public BasicLogBuilder(TiaraContext context, String name) {
        super(context, name);
    }
}
