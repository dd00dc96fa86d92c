/*
 * Wraps a view that already exists instead of inflating one, and finds its children with plain
 * findViewById calls. A missing id therefore does not fail with a named resource. If the comment
 * image or the content text is missing, the constructor fails with a NullPointerException when it
 * first uses them. Any other missing child simply leaves its field null. The content text gets
 * link handling and a URL click handler that has no callback and no click log.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.UrlClickHandler;
import com.kakao.story.ui.comment.CommentImageView;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.ClickableSpanHelper;
import com.kakao.story.ui.widget.LatestCommentTextView;

import binders.RootViewBinding;
import androidx.viewbinding.ViewBinding;

/**
 * Uses the generic ViewBinding type because RootViewBinding wraps an existing view instead of a
 * generated binding class.
 */
public class LatestCommentItemLayout extends BaseLayout<ViewBinding> {
    public ImageView profileImage;
    public TextView nameView;
    public LatestCommentTextView contentView;
    public RelativeLayout mediaLayout;
    public CommentImageView commentImageView;
    public EmoticonView emoticonView;
    public ImageView sticonView;
    public LatestCommentTextView.Type displayType = LatestCommentTextView.Type.NONE;
    public LatestCommentListener listener;

    public interface LatestCommentListener extends ClickableSpanHelper.SpanListener {
        void onGoToCommentProfile(ProfileModel profile);

        void onGoToComment(long id);
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final boolean hasObserver() {
        return false;
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final void registerEventBus() {
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final void unRegisterEventBus() {
    }

    public LatestCommentItemLayout(Context context, View view) {
        // The view passed in becomes the root, so all the lookups below search inside it.
        super(context, new RootViewBinding(0, view));
        this.profileImage = (ImageView) getView().findViewById(R.id.iv_profile);
        this.nameView = (TextView) getView().findViewById(R.id.tv_name);
        this.contentView = (LatestCommentTextView) getView().findViewById(R.id.tv_content);
        this.mediaLayout = (RelativeLayout) getView().findViewById(R.id.rl_latest_comment_media);
        this.commentImageView = (CommentImageView) getView().findViewById(R.id.iv_latest_comment_image);
        // Reuses the full comment image widget, capped at a maximum size of 60 and with its
        // minimum size turned off.
        this.commentImageView.setMaxSize(60.0f);
        this.commentImageView.setNeedMinSize(false);
        this.emoticonView = (EmoticonView) getView().findViewById(R.id.ev_latest_comment_emoticon);
        this.sticonView = (ImageView) getView().findViewById(R.id.iv_latest_comment_sticon);
        // Link movement is needed for the spans in the content text to receive clicks; the URL
        // handler gets only a context here.
        this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        this.contentView.setOnClickedUrlListener(new UrlClickHandler(getContext()));
    }
}
