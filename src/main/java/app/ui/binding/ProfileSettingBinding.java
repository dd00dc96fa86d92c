/*
 * Inflates or wraps the profile setting screen and resolves its six required child views by id
 * before the private constructor stores them, so bind is the only way to get an instance. inflate
 * hands bind a freshly inflated tree. bind looks each id up in a fixed order and throws
 * NullPointerException at the first one missing, naming that id, so it never returns a half-filled
 * binding. The root itself is cast to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;

/**
 * Binding of activity_story_profile_setting: the name field, the promotions agreement row with its
 * check box and link, the contents and the complete button. StoryProfileSettingActivity reads the
 * check box as checkBox and the name field as nicknameText.
 */
public final class ProfileSettingBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final Button btStoryProfileSettingComplite;
    public final CheckBox cbPromotionsAgreement;
    public final EditText etStoryProfileSettingName;
    public final RelativeLayout rlContents;
    public final RelativeLayout rlPromotionsAgreement;
    public final TextView tvLinkPromotionsAgreement;
    // The same views under the names other callers read
    public final CheckBox checkBox;
    public final EditText nicknameText;

    private ProfileSettingBinding(RelativeLayout rootView, Button btStoryProfileSettingComplite,
            CheckBox cbPromotionsAgreement, EditText etStoryProfileSettingName, RelativeLayout rlContents,
            RelativeLayout rlPromotionsAgreement, TextView tvLinkPromotionsAgreement) {
        this.rootView = rootView;
        this.btStoryProfileSettingComplite = btStoryProfileSettingComplite;
        this.cbPromotionsAgreement = cbPromotionsAgreement;
        this.etStoryProfileSettingName = etStoryProfileSettingName;
        this.rlContents = rlContents;
        this.rlPromotionsAgreement = rlPromotionsAgreement;
        this.tvLinkPromotionsAgreement = tvLinkPromotionsAgreement;
        // The aliases are filled from the same arguments, so each pair is one view object: a
        // listener set through checkBox is the listener of cbPromotionsAgreement, and text typed
        // into nicknameText is what etStoryProfileSettingName reads.
        this.checkBox = cbPromotionsAgreement;
        this.nicknameText = etStoryProfileSettingName;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout_ attributes have no
     * parent to resolve against, and the caller has to attach getRoot() itself.
     */
    public static ProfileSettingBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_story_profile_setting, null, false));
    }

    /**
     * view must be the layout's root, because only its descendants are searched. It is cast to
     * RelativeLayout at the end, so a root of another type fails with ClassCastException only
     * after all six lookups pass.
     */
    public static ProfileSettingBinding bind(View view) {
        // id is reused for each lookup so that the error message names the view that was just
        // looked for. For example, if cb_promotions_agreement is absent, the complete button is
        // found first, then the throw reports cb_promotions_agreement, and the four later lookups
        // never run.
        int id;
        id = R.id.bt_story_profile_setting_complite;
        Button btStoryProfileSettingComplite = ViewBindings.findChildViewById(view, id);
        if (btStoryProfileSettingComplite == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.cb_promotions_agreement;
        CheckBox cbPromotionsAgreement = ViewBindings.findChildViewById(view, id);
        if (cbPromotionsAgreement == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.et_story_profile_setting_name;
        EditText etStoryProfileSettingName = ViewBindings.findChildViewById(view, id);
        if (etStoryProfileSettingName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_contents;
        RelativeLayout rlContents = ViewBindings.findChildViewById(view, id);
        if (rlContents == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_promotions_agreement;
        RelativeLayout rlPromotionsAgreement = ViewBindings.findChildViewById(view, id);
        if (rlPromotionsAgreement == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_link_promotions_agreement;
        TextView tvLinkPromotionsAgreement = ViewBindings.findChildViewById(view, id);
        if (tvLinkPromotionsAgreement == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new ProfileSettingBinding((RelativeLayout) view, btStoryProfileSettingComplite,
                cbPromotionsAgreement, etStoryProfileSettingName, rlContents, rlPromotionsAgreement,
                tvLinkPromotionsAgreement);
    }
}
