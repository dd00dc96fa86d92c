/*
 * Handles a pick in the profile music options dialog: the tapped position selects a MusicAction
 * from the options list, the action goes to the profile view listener, and the dialog is then
 * closed.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.kakao.story.ui.BaseFeedMenuDialog;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.profile.ProfilePresenter;
import com.kakao.story.ui.profile.ProfileView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileOptionClickListener implements AdapterView.OnItemClickListener {
    public final ProfileDetailActivity activity;
    /**
     * Must list the actions in the same order as the menu rows, since position indexes it
     * directly; a position past its end throws IndexOutOfBoundsException.
     */
    public final ArrayList options;
    public final BaseFeedMenuDialog builder;

    public ProfileOptionClickListener(ProfileDetailActivity activity, ArrayList options, int index_unused, SimpleOptionsMenu builder) {
        this.activity = activity;
        this.options = options;
        this.builder = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int i = ProfileDetailActivity.defaultValue;
        ProfileDetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ArrayList options = this.options;
        Intrinsics.checkNotNullParameter(options, "$options");
        BaseFeedMenuDialog builder = this.builder;
        Intrinsics.checkNotNullParameter(builder, "$builder");
        ((ProfileView.ProfileViewListener) activity.getViewListener()).onMusicActionSelected((ProfilePresenter.MusicAction) options.get(position));
        
        // Dismissal comes after the action is sent, so the listener runs while the dialog is still
        // open.
        builder.dismiss();
    }
}
