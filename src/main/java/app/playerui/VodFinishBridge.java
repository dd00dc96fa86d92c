/*
 * Links clicks in the clip-link list to the VOD finish layout's listener: a link click is passed
 * on as onLinkClick with its URL, and a clip click as onClipLinkClick with the clip. Each click
 * looks the listener up again, so a newly set one applies at once, and clicks are dropped while it
 * is null.
 */
package app.playerui;

import com.kakao.tv.player.models.impression.ClipLink;
import com.kakao.tv.player.widget.BasePlayerFinishLayout;
import com.kakao.tv.player.widget.PlayerVodFinishLayout;

import cliplink.ClipLinkAdapter;

public final class VodFinishBridge implements ClipLinkAdapter.ClickListener {
    public final PlayerVodFinishLayout vodFinishLayout;

    public VodFinishBridge(PlayerVodFinishLayout vodFinishLayout) {
        this.vodFinishLayout = vodFinishLayout;
    }

    @Override
    public final void onLinkClick(String url) {
        BasePlayerFinishLayout.Listener listener = this.vodFinishLayout.getListener();
        if (listener != null) {
            listener.onLinkClick(url);
        }
    }

    @Override
    public final void onClipClick(ClipLink clip) {
        BasePlayerFinishLayout.Listener listener = this.vodFinishLayout.getListener();
        if (listener != null) {
            listener.onClipLinkClick(clip);
        }
    }
}
