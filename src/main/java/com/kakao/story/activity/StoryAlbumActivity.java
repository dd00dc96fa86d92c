/*
 * Shows the user's story album and applies a picked article's media as either the background image
 * or the profile image. The target travels as its enum name and onCreate restores it, then the
 * presenter loads the album into the layout. Picking an article sends a ConfirmDialog whose result
 * goes to AlbumImageSetListener.
 */
package com.kakao.story.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.activity.media.MediaTarget;
import com.kakao.story.api.ConfirmDialog;
import com.kakao.story.layout.StoryAlbumLayout;
import com.kakao.story.layout.StoryAlbumListener;
import com.kakao.story.model.ArticleItem;
import com.kakao.story.model.StoryAlbumPresenter;

public class StoryAlbumActivity extends BaseActivity implements StoryAlbumListener {
    private MediaTarget mediaTarget;

    public static Intent newIntent(Context context, MediaTarget target) {
        Intent intent = new Intent(context, StoryAlbumActivity.class);
        // Stored as the enum name so onCreate can restore it with valueOf.
        intent.putExtra("media_target", target.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    StoryAlbumLayout albumLayout;
    private StoryAlbumPresenter albumPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String targetStr = this.getIntent().getStringExtra("media_target");
        // A missing or empty extra falls back to BACKGROUND; a string that is not a MediaTarget
        // constant name makes valueOf throw IllegalArgumentException.
        if (TextUtils.isEmpty(targetStr)) {
            this.mediaTarget = MediaTarget.BACKGROUND;
        } else {
            this.mediaTarget = MediaTarget.valueOf(targetStr);
        }
        this.albumLayout = new StoryAlbumLayout(this);
        this.albumLayout.setListener(this);
        this.setContentView(this.albumLayout.getView());
        this.albumPresenter = new StoryAlbumPresenter();
        this.albumPresenter.setView(this.albumLayout);
        this.albumPresenter.load();
    }

    @Override
    public final void onRefresh() {
        this.albumPresenter.refresh();
    }

    @Override
    public final void onArticleSelected(ArticleItem article) {
        String mediaId = article.getId();
        // Progress is shown before the dialog request goes out. The article id is used as the
        // media id, and the target decides which dialog setter receives it.
        albumLayout.showProgress();
        ConfirmDialog dialog = new ConfirmDialog();
        if (MediaTarget.BACKGROUND.equals(mediaTarget)) {
            dialog.setBackgroundImage(mediaId);
        } else if (MediaTarget.PROFILE.equals(mediaTarget)) {
            dialog.setProfileImage(mediaId);
        }
        dialog.show(new AlbumImageSetListener(this));
    }
}
