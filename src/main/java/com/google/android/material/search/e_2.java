package com.google.android.material.search;

import android.view.View;

import kakao.channel.category.ChannelItemViewHolder;
import com.kakao.story.ui.finger_draw.FingerDrawPanel;
import com.kakao.story.ui.finger_draw.FingerDrawView;
import app.feed.ui.MusicListView;
import com.kakao.story.ui.layout.StoryProfileSettingLayout;
import app.followee.FriendRequestView;
import app.followee.MyFollowerListView;
import ui.recommendation.RecommendedChannelsView;
import app.click.WriteMessageView;

/**
 * Click listener shared by many layouts: type picks the handler, and target is the object that
 * handler belongs to (the layout that made the listener). A target of another type than its case
 * casts to fails with ClassCastException on the click.
 */
public final class e_2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public e_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 10:
                // The channel description opens the channel's profile, like its name and image.
                ((ChannelItemViewHolder<?>) this.target).openProfile();
                return;
            case 11: {
                // The eraser: the other palettes close, the eraser size bar toggles and the eraser
                // becomes the tool.
                FingerDrawPanel layout = (FingerDrawPanel) this.target;
                layout.rvColors.setVisibility(View.GONE);
                layout.rvBgColors.setVisibility(View.GONE);
                layout.eraserLayout.setVisibility(layout.eraserLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                layout.drawView.setPenType(FingerDrawView.PenType.ERASER);
                layout.selectTool(FingerDrawPanel.DrawTool.ERASER);
                return;
            }
            case 15: {
                // Retry after a failed load reloads the list.
                MusicListView layout = (MusicListView) this.target;
                if (layout.refreshListener != null) {
                    layout.refreshListener.onRefreshList();
                }
                return;
            }
            case 16:
                ((StoryProfileSettingLayout) this.target).listener.onPromotionsLinkClick();
                return;
            case 19: {
                FriendRequestView layout = (FriendRequestView) this.target;
                if (layout.invitationListener != null) {
                    layout.invitationListener.onRefreshList();
                }
                return;
            }
            case 20: {
                MyFollowerListView followers = (MyFollowerListView) this.target;
                if (followers.listener != null) {
                    followers.listener.onRefresh();
                }
                return;
            }
            case 21: {
                // Retry with nothing loaded yet reloads the list from the start.
                RecommendedChannelsView channels = (RecommendedChannelsView) this.target;
                if (channels.listener != null) {
                    channels.listener.onRefreshList();
                }
                return;
            }
            case 29: {
                // The sticker button: opening the panel over an image background is reported
                // first; focus leaves the editor, and the sticker panel toggles.
                WriteMessageView layout = (WriteMessageView) this.target;
                if (layout.getUseWhiteIcons() && !layout.stickerMode && layout.listener != null) {
                    layout.listener.onTapStickerButtonWhenBgIsImage();
                }
                layout.getBinding().mactMessage.clearFocus();
                layout.getView().requestFocus();
                layout.setStickerMode(!layout.stickerMode);
                return;
            }
            default:
                throw new IllegalStateException("No click handler for type " + this.type);
        }
    }
}
