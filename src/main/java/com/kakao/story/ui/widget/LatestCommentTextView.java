package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.kakao.story.data.model.CommentModel;

/**
 * Text of a latest comment shown under a feed item, with links and mentions. It keeps the comment
 * it shows and what kind of media comes with it.
 */
public class LatestCommentTextView extends SpanRespectingTextView {

    /** The media that comes with the comment's text. */
    public enum Type {
        NONE,
        IMAGE,
        STICKER
    }

    /** Listener of taps on the comment's text. */
    public interface TextClickListener {
    }

    public CommentModel comment;
    public Type type = Type.NONE;

    public LatestCommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(Type type) {
        this.type = type == null ? Type.NONE : type;
        requestLayout();
    }
}
