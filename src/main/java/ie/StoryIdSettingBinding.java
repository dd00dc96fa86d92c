package ie;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the story id setting section: the id field and its character count.
 */
public final class StoryIdSettingBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final EditText etStoryid;
    public final TextView tvCount;

    public StoryIdSettingBinding(RelativeLayout rootView, EditText etStoryid, TextView tvCount) {
        this.rootView = rootView;
        this.etStoryid = etStoryid;
        this.tvCount = tvCount;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
