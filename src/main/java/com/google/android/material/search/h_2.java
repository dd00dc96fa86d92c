package com.google.android.material.search;

import android.view.View;
import android.widget.CheckBox;

import kakao.channel.category.ChannelItemViewHolder;
import app.feed.ui.MusicListView;
import app.followee.MyFollowerListView;
import com.kakao.story.ui.video.VideoEditFragment;

import ie.PolicyEnableBinding;

/**
 * Click listener shared by many layouts: type picks the handler, and target is the object that
 * handler belongs to (the layout, or the binding, that made the listener). A target of another
 * type than its case casts to fails with ClassCastException on the click.
 */
public final class h_2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public h_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 11:
                // A tap anywhere on the channel row opens the channel's profile.
                ((ChannelItemViewHolder<?>) this.target).openProfile();
                return;
            case 14: {
                // The empty music tab's start button runs the music app's scheme.
                MusicListView layout = (MusicListView) this.target;
                if (layout.listener != null) {
                    layout.listener.onExecuteMusicScheme(layout.musicScheme);
                }
                return;
            }
            case 17: {
                // Following is not allowed: the button opens the follow setting.
                MyFollowerListView followers = (MyFollowerListView) this.target;
                if (followers.listener != null) {
                    followers.listener.onGoToAllowFolllowSettingActivity();
                }
                return;
            }
            case 22: {
                // The terms text toggles its checkbox, whose own listener reports the change.
                CheckBox terms = ((PolicyEnableBinding) this.target).cbTerms;
                terms.setChecked(!terms.isChecked());
                return;
            }
            case 26:
                // The BGM title acts as the BGM button: the track list opens.
                ((VideoEditFragment) this.target).tabViews.get(3).performClick();
                return;
            default:
                throw new IllegalStateException("No click handler for type " + this.type);
        }
    }
}
