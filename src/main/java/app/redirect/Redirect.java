/*
 * Contract for redirects that map an incoming intent to a target intent, with an optional label.
 */
package app.redirect;

import android.content.Context;
import android.content.Intent;

public interface Redirect {

    Intent resolveIntent(Context context, Intent intent, boolean beAppended);

    default String getLabel() {
        return null;
    }

}
