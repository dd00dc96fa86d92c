/*
 * Click handler for a suggested banner item that reports the tap to the owning holder's
 * suggested-action listener, tagged with the banner's list position and link URL. It does nothing
 * when no banner was bound.
 */
package app.feed.ui;

import android.view.View;

import com.kakao.story.data.model.SuggestedBannerModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.SuggestedListLayout;

public final class BannerClickListener implements View.OnClickListener {
    public final SuggestedBannerModel banner;
    public final int position;
    public final String linkUrl;
    public final SuggestedBannerViewHolder owner;

    public BannerClickListener(
            final SuggestedBannerViewHolder owner,
            final SuggestedBannerModel banner,
            final int position,
            final String linkUrl) {
        this.owner = owner;
        this.banner = banner;
        this.position = position;
        this.linkUrl = linkUrl;
    }

    @Override
    public final void onClick(final View v) {
        // Without a banner model there is nothing to report, so the click is ignored.
        if (banner == null) {
            return;
        }

        // The listener is read from the owner at click time; it is the one the holder was
        // constructed with.
        final SuggestedListLayout.SuggestedActionListener listener = owner.listener;
        final LogCodeResolver.ActionCode actionCode =
                LogCodeResolver.ActionCode.Companion.create(ClickLogAction._F1_A_136);
        // In the log metadata, x carries the list position, type marks the item as a banner and
        // info carries the link URL.
        final PageMeta meta = PageMeta.create();
        meta.setX(position);
        meta.put("type", "banner");
        meta.setInfo(linkUrl);
        listener.onSuggestedEmpty(actionCode, meta);
    }
}
