/*
 * Inflates a one-line feed row, a profile image beside a text view, into itself and exposes
 * setters for the text and for the whole row's click handler.
 */
package com.kakao.story.ui.widget.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;

public class FeedContentOneLineLayout extends RelativeLayout{
    @BindView(R.id.iv_profile) public ImageView ivProfile;
    @BindView(R.id.tv_content) public TextView tvContent;

    public FeedContentOneLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Binding needs the inflated children present, so it must follow inflate.
        ButterKnife.bind(this, inflate(context, R.layout.widget_feed_content_oneline_layout, this));
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setContainer(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }
}
