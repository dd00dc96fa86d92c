/*
 * Passes the clip-link list's click callbacks on to the live finish layout's listener: a plain
 * link click goes out as onLinkClick with its URL, and a clip click as onClipLinkClick with the
 * clip. The listener is fetched from the layout on every click, so replacing it takes effect at
 * once, and clicks are dropped while it is null.
 */
package app.playerui;

import com.kakao.tv.player.models.impression.ClipLink;
import com.kakao.tv.player.widget.BasePlayerFinishLayout;
import com.kakao.tv.player.widget.PlayerLiveFinishLayout;

import cliplink.ClipLinkAdapter;

public final class LiveFinishBridge implements ClipLinkAdapter.ClickListener {
    public final PlayerLiveFinishLayout liveFinishLayout;

    public LiveFinishBridge(PlayerLiveFinishLayout liveFinishLayout) {
        this.liveFinishLayout = liveFinishLayout;
    }

    @Override
    public final void onLinkClick(String url) {
        BasePlayerFinishLayout.Listener listener = this.liveFinishLayout.getListener();
        if (listener != null) {
            listener.onLinkClick(url);
        }
    }

    @Override
    public final void onClipClick(ClipLink clip) {
        BasePlayerFinishLayout.Listener listener = this.liveFinishLayout.getListener();
        if (listener != null) {
            listener.onClipLinkClick(clip);
        }
    }
}
