/*
 * Pairs the ScrollView root of a profile link setting screen with the cbTalkBirthdayActive
 * checkbox, the only child its callers read.
 */
package binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of talk_profile_link_activity: the views its callers read, found by id.
 */
public final class TalkProfileLinkSettingBinding implements ViewBinding {
    public final ScrollView rootView;
    public final CheckBox cbTalkBirthdayActive;

    public TalkProfileLinkSettingBinding(ScrollView rootView, CheckBox cbTalkBirthdayActive) {
        this.rootView = rootView;
        this.cbTalkBirthdayActive = cbTalkBirthdayActive;
    }

    /**
     * Returns ScrollView rather than View, so callers can scroll the root without a cast.
     */
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
}
