/*
 * Connects a ShareActionLayout to its view tree, where every view is optional. Each id is looked
 * up with findViewById and may be missing; a missing view leaves its field null and gets no
 * listener. The up row and the four share rows that are present get a debounced listener
 * forwarding to onClickMenu and are remembered here. unbind nulls the target's fields, detaches
 * only the listeners that were set, and throws if it is called twice.
 */
package com.kakao.story.ui.layout.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ShareActionLayout_ViewBinding implements Unbinder {
    public ShareActionLayout target;

    /**
     * Null for any row absent from the layout; unbind checks each one before detaching it.
     */
    public View upView;
    public View shareToMyStoryView;
    public View shareToKakaotalkView;
    public View copyUrlView;
    public View shareToOthersView;

    public ShareActionLayout_ViewBinding(ShareActionLayout target, View source) {
        this.target = target;

        View view;
        // findViewById returns null for a missing id, and castView then passes the null through,
        // so vgUp is simply left null.
        view = source.findViewById(R.id.vg_up);
        target.vgUp = Utils.castView(view, R.id.vg_up, "field 'vgUp'", LinearLayout.class);
        if (view != null) {
            upView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickMenu(v);
                }
            });
        }
        // These lookups are optional: tvUp and ivUp become null when their ids are absent.
        target.tvUp = Utils.findOptionalViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
        target.ivUp = Utils.findOptionalViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
        // The share rows are not stored on the target; only their listener and this object's field
        // keep track of them.
        view = source.findViewById(R.id.vg_share_to_my_story);
        if (view != null) {
            shareToMyStoryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickMenu(v);
                }
            });
        }

        view = source.findViewById(R.id.vg_share_to_kakaotalk);
        if (view != null) {
            shareToKakaotalkView=view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickMenu(v);
                }
            });
        }

        view = source.findViewById(R.id.vg_copy_url);
        if (view != null) {
            copyUrlView=view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickMenu(v);
                }
            });
        }

        view = source.findViewById(R.id.vg_share_to_others);
        if (view != null) {
            shareToOthersView=view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickMenu(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        ShareActionLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The text and image fields need only nulling, since no listener was attached to them.
        target.vgUp = null;
        target.tvUp = null;
        target.ivUp = null;
        // Each guard matches the one in the constructor: a row that was never found has no
        // listener to remove.
        if (upView != null) {
            upView.setOnClickListener(null);
            upView = null;
        }
        if (shareToMyStoryView != null) {
            shareToMyStoryView.setOnClickListener(null);
            shareToMyStoryView = null;
        }
        if (shareToKakaotalkView != null) {
            shareToKakaotalkView.setOnClickListener(null);
            shareToKakaotalkView = null;
        }
        if (copyUrlView != null) {
            copyUrlView.setOnClickListener(null);
            copyUrlView = null;
        }
        if (shareToOthersView != null) {
            shareToOthersView.setOnClickListener(null);
            shareToOthersView = null;
        }
    }
}
