/*
 * Base for a child item inside an action tag card. It inflates a shared frame, places the subclass
 * layout into that frame's stub, and exposes the inflated content as itemView for subclasses to
 * search. Subclasses supply bind and recycle. They may override the playback, refresh and position
 * hooks, whose defaults do nothing or return -1.
 */
package com.kakao.story.ui.actiontag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.BlockUserItemBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ActionTagModel;

import app.feed.activity.FeedItemActions;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActionTagChildItemView implements FeedItemActions {

    public ActionTagModel model;

    public ActionTagView.ActionTagViewListener listener;

    public final View itemView;

    public final BlockUserItemBinding binding;

    public ActionTagChildItemView(Context context, int layoutResId) {
        Intrinsics.checkNotNullParameter(context, "context");

        View view = LayoutInflater.from(context).inflate(R.layout.action_tag_child_item, null, false);
        // id always holds the view looked up last, so when a lookup fails the exception names that
        // missing view.
        int id = R.id.iv_write;
        TextView iv_write = ViewBindings.findChildViewById(view, id);
        if (iv_write != null) {
            id = R.id.stub_hashtag_media;
            ViewStub stub_hashtag_media = ViewBindings.findChildViewById(view, id);
            if (stub_hashtag_media != null) {
                id = R.id.tv_hashtag_desc;
                TextView tv_hashtag_desc = ViewBindings.findChildViewById(view, id);
                if (tv_hashtag_desc != null) {
                    this.binding = new BlockUserItemBinding((RelativeLayout) view, iv_write, stub_hashtag_media, tv_hashtag_desc);
                    // The stub's layout must be set before inflate, which swaps the stub for that
                    // layout and returns it.
                    stub_hashtag_media.setLayoutResource(layoutResId);
                    View inflated = stub_hashtag_media.inflate();

                    Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
                    this.itemView = inflated;
                    iv_write.setOnClickListener(new com.google.android.material.search.k_2(5, this));
                    return;
                }
            }
        }

        // Reached only when one of the three required children is absent from the frame.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public int getAdapterPosition2() {
        // -1 is the default; the video subclass returns its player's height offset instead.
        return -1;
    }

    public abstract void bind(ActionTagModel model);

    public abstract void recycle();

    public void setPlaybackEnabled(boolean enable) {
    }

    @Override
    public void refreshContent() {
    }
}
