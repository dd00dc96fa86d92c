package com.kakao.emoticon.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.emoticon.controller.EmoticonResourceLoader;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.story.R;

import app.emoticon.EmoticonLoadRequest;
import app.emoticon.EmoticonViewType;
import emoticon2.EmoticonViewCallback;

/**
 * The keyboard page of one emoticon set: a grid of the set's thumbnails, numbered from 1. A tap
 * selects the emoticon, a long press previews it.
 */
public final class EmoticonGridAdapter extends RecyclerView.Adapter<EmoticonGridAdapter.ThumbHolder> {
    public final Emoticon emoticon;
    public final EmoticonViewCallback listener;

    public EmoticonGridAdapter(Emoticon emoticon, EmoticonViewCallback listener) {
        this.emoticon = emoticon;
        this.listener = listener;
    }

    public static final class ThumbHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;

        public ThumbHolder(ImageView thumbView) {
            super(thumbView);
            this.thumbView = thumbView;
        }
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = parent.getResources().getDimensionPixelSize(R.dimen.emoticon_width);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ThumbHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        final EmoticonViewParam param = new EmoticonViewParam(emoticon.getId(), position + 1,
                emoticon.getVersion(), emoticon.getItemSubType());
        holder.thumbView.setImageDrawable(null);
        EmoticonResourceLoader.load(holder.thumbView, new EmoticonLoadRequest(param, EmoticonViewType.THUMB), null);
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmoticonSelected(param);
                }
            }
        });
        holder.thumbView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onEmoticonPreview(param);
                }
                return listener != null;
            }
        });
    }

    @Override
    public int getItemCount() {
        return emoticon.getResourceCount();
    }
}
