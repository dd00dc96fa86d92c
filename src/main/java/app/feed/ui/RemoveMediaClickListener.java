/*
 * Click handler that asks the owning media presenter's listener to remove its media item,
 * optionally behind a confirmation dialog. With confirmRemoval set, the dialog message depends on
 * the media type: subtitle for GIFs, caption for other images, title for videos, and none
 * otherwise. Removal then runs only from the dialog's confirm action.
 */
package app.feed.ui;

import android.view.View;

import com.kakao.story.R;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.MediaUtils;

public final class RemoveMediaClickListener implements View.OnClickListener {
    public final MediaObjectPresenter owner;
    public final boolean confirmRemoval;

    public RemoveMediaClickListener(MediaObjectPresenter owner, boolean confirmRemoval) {
        this.owner = owner;
        this.confirmRemoval = confirmRemoval;
    }

    @Override
    public final void onClick(View v) {
        MediaObjectPresenter owner = this.owner;
        if (this.confirmRemoval) {
            String message = null;
            // The GIF check comes first, so a GIF item uses the subtitle even if isImage would
            // also accept it.
            if (MediaUtils.isGifMimeType(owner.mediaItem.mimeType)) {
                message = owner.subtitle;
            } else {
                if (owner.mediaItem.isImage()) {
                    message = owner.caption;
                } else {
                    if (owner.mediaItem.isVideo()) {
                        message = owner.title;
                    } else {
                        message = null;
                    }
                }
            }
            // The confirm Runnable reads owner again when it runs; the dialog has no title, uses
            // OK and Cancel labels from resources, and passes no cancel action.
            DialogUtilsKt.showConfirmDialog(owner.getContext(), (String) null, message, new Runnable() {
                @Override
                public final void run() {
                    MediaObjectPresenter owner = RemoveMediaClickListener.this.owner;
                    owner.listener.onRemoveMedia(owner.mediaItem);
                }
            }, null, owner.getContext().getString(R.string.ok), owner.getContext().getString(R.string.cancel), null, null, true, null, 7168);
        } else {
            // Without confirmation the item is removed at once.
            owner.listener.onRemoveMedia(owner.mediaItem);
        }
    }
}
