/*
 * Turns taps on share-sheet rows into calls on a ShareActionListener, with one callback per row
 * id. The owner must assign the listener field before clicks arrive, because taps with no listener
 * are ignored.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.ui.layout.BaseLayout;

import androidx.viewbinding.ViewBinding;

public class ShareActionLayout extends BaseLayout<ViewBinding> implements View.OnClickListener {

    public ShareActionListener listener;

    public ShareActionLayout(Context context, ViewBinding binding) {
        super(context, binding);
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        // Boxing the id lets a null view fall through to the same early return as a missing
        // listener.
        Integer id = (v != null)? v.getId() : null;
        if (id == null) {
            return;
        }

        // Each callback receives null as its share model, so implementers cannot rely on that
        // argument; ids not matched here are ignored.
        if (id == R.id.vg_up) {
            listener.onUp(null);
        } else if (id == R.id.vg_share_to_my_story) {
            listener.onShareViaStory(null);
        } else if (id == R.id.vg_share_to_kakaotalk) {
            listener.onShareViaTalk(null);
        } else if (id == R.id.vg_copy_url) {
            listener.onCopyUrl(null);
        } else if (id == R.id.vg_share_to_others) {
            listener.onShareViaOthers(null);
        }
    }

    public interface ShareActionListener {
        void onUp(ShareInfoModel shareUrl);

        void onShareViaStory(ShareInfoModel shareUrl);

        void onShareViaTalk(ShareInfoModel shareUrl);

        void onCopyUrl(ShareInfoModel shareUrl);

        void onShareViaOthers(ShareInfoModel shareUrl);
    }
}
