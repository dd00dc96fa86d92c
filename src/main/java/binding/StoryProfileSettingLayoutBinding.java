/*
 * Holds the views of a profile setup screen under a RelativeLayout root: the name EditText, the
 * btStoryProfileSettingComplite button, the promotions agreement checkbox with its container and
 * link text, and the rlContents container.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_story_profile_setting: the views its callers read, found by id.
 */
public final class StoryProfileSettingLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final Button btStoryProfileSettingComplite;
    public final CheckBox cbPromotionsAgreement;
    public final EditText etStoryProfileSettingName;
    public final RelativeLayout rlContents;
    public final RelativeLayout rlPromotionsAgreement;
    public final TextView tvLinkPromotionsAgreement;

    /**
     * Three parameters share the RelativeLayout type (rootView, rlContents,
     * rlPromotionsAgreement), so passing them out of order compiles but binds the wrong views;
     * each is stored exactly as given.
     */
    public StoryProfileSettingLayoutBinding(RelativeLayout rootView, Button btStoryProfileSettingComplite,
            CheckBox cbPromotionsAgreement, EditText etStoryProfileSettingName, RelativeLayout rlContents,
            RelativeLayout rlPromotionsAgreement, TextView tvLinkPromotionsAgreement) {
        this.rootView = rootView;
        this.btStoryProfileSettingComplite = btStoryProfileSettingComplite;
        this.cbPromotionsAgreement = cbPromotionsAgreement;
        this.etStoryProfileSettingName = etStoryProfileSettingName;
        this.rlContents = rlContents;
        this.rlPromotionsAgreement = rlPromotionsAgreement;
        this.tvLinkPromotionsAgreement = tvLinkPromotionsAgreement;
    }

    /**
     * Returns RelativeLayout rather than View, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
