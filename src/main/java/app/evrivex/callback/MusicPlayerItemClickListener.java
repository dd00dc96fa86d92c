/*
 * Handles a choice in a music menu dialog shown from the host layout. The menu item id of the
 * tapped row decides the action. The profile entry opens the profile detail screen for the stored
 * profile id, the play entry launches the music's player app through a confirmation dialog, and
 * other ids start nothing. The dialog is dismissed in every case.
 */
package app.evrivex.callback;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.kakao.story.R;
import com.kakao.story.data.model.ApplicationUrlInfo;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.ui.BaseFeedMenuDialog;
import com.kakao.story.ui.NoopMenuCustomizer;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.evrivex.EvriVexLayout;

import app.settings.LaunchConfirmDialog;
import app.ui.navigation.Navigator;
import kotlin.jvm.internal.Intrinsics;

public final class MusicPlayerItemClickListener implements AdapterView.OnItemClickListener {
    public final NoopMenuCustomizer builder;
    public final EvriVexLayout host;
    public final MusicMetaResponse musicMeta;
    public final int profileId;

    public MusicPlayerItemClickListener(NoopMenuCustomizer noopMenuCustomizer, EvriVexLayout homeView, MusicMetaResponse musicMetaResponse, int i10) {
        this.builder = noopMenuCustomizer;
        this.host = homeView;
        this.musicMeta = musicMetaResponse;
        this.profileId = i10;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i10, long j10) {
        BaseFeedMenuDialog builder = this.builder;
        Intrinsics.checkNotNullParameter(builder, "$builder");
        EvriVexLayout host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        MusicMetaResponse musicMetaResponse = this.musicMeta;
        Intrinsics.checkNotNullParameter(musicMetaResponse, "$obj");
        // The list position indexes the adapter's menu directly, so the dialog's rows must follow
        // the order of the menu items.
        int itemId = builder.getAdapter().menu.getItem(i10).getItemId();
        if (itemId != R.id.go_to_profile) {
            if (itemId == R.id.music_play) {
                // The launch target is built from the response and its player field; the host's
                // activity both creates and runs the confirm dialog.
                ApplicationUrlInfo applicationUrlInfo = MusicMetaResponse.Companion.getApplicationUrlInfo(musicMetaResponse,
                        musicMetaResponse.getPlayer());
                StoryBaseFragmentActivity activity = host.activity;
                LaunchConfirmDialog.createForMusic(activity).launchApplication(activity, applicationUrlInfo);
            }
        } else {
            Navigator navigator = new Navigator(host);
            int requestCode = ProfileDetailActivity.defaultValue;
            Intent intent = ProfileDetailActivity.IntentFactory.newIntent(navigator.context);
            // The target profile is passed as an int extra under the key profile_id.
            intent.putExtra("profile_id", this.profileId);
            navigator.startIntent(intent, true);
        }
        // Runs after either branch and for unknown ids, so every tap closes the menu.
        builder.dismiss();
    }
}
