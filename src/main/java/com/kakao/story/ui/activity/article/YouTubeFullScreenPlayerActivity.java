/*
 * Plays the YouTube link passed in the launching intent in a fullscreen window. A YouTubeDelegator
 * holds the player fragment and is handed to the fragment's initialize call, while this activity
 * is the delegator's listener and finishes when told playback is not running.
 */
package com.kakao.story.ui.activity.article;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.kakao.base.compatibility.ExceptionReporter;
import com.kakao.story.R;
import com.kakao.story.config.AppConfig;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.layout.article.YouTubeDelegator;

public class YouTubeFullScreenPlayerActivity extends ToolbarFragmentActivity implements YouTubeDelegator.Listener{
    YouTubeDelegator youTubeDelegator;
    private String youTubeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before super.onCreate and setContentView so the window is laid
        // out without the status bar from the start.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.youtube_fullscreen_player);

        // The link is null if the extra is missing; it is passed to the delegator as is.
        youTubeUrl = getIntent().getStringExtra("youtube_link");
        youTubeDelegator = new YouTubeDelegator(this, youTubeUrl, this);
        YouTubeDelegator youTubeDelegator = this.youTubeDelegator;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Reuse the player fragment if it survived a recreation, otherwise attach a new one
        youTubeDelegator.playerFragment = (YouTubePlayerSupportFragment) supportFragmentManager.findFragmentByTag("youtube");
        // Only a newly created fragment is added; a fragment restored after recreation is reused,
        // and either one is initialized for this new delegator.
        if (youTubeDelegator.playerFragment == null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            youTubeDelegator.playerFragment = YouTubePlayerSupportFragment.newInstance();
            transaction.add(R.id.fragment_youtube_player, youTubeDelegator.playerFragment, "youtube");
            transaction.commit();
        }
        youTubeDelegator.playerFragment.initialize(AppConfig.YOUTUBE_DEVELOPER_KEY, youTubeDelegator);
    }


    @Override
    public void onPlayYouTubeFullscreen(boolean isPlay) {
        // Only a false isPlay acts: the player, if the delegator has one yet, gets two calls
        // before the activity closes.
        if(!isPlay){
            YouTubeDelegator youTubeDelegator = this.youTubeDelegator;
            if (youTubeDelegator.player != null) {
                youTubeDelegator.player.e();
                youTubeDelegator.player.c();
            }
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any exception from saving state is reported instead of crashing the activity.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            ExceptionReporter.report(e, false);
        }
    }

}
