/*
 * Feed item header holding a profile image, a name text and a menu button, inflated into itself
 * and bound by ButterKnife; callers attach the menu's click handler through setOptionMenu.
 */
package com.kakao.story.ui.widget.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.ui.widget.SpanRespectingTextView;

public class FeedHeaderLayout extends RelativeLayout {
    @BindView(R.id.iv_profile) public ImageView ivProfile;
    @BindView(R.id.tv_container_title) public SpanRespectingTextView tvName;
    @BindView(R.id.iv_menu) public ImageView ivMenu;


    public FeedHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Binding must follow inflate so the three children exist to be found.
        ButterKnife.bind(this, inflate(context, R.layout.widget_feed_header_profile_layout, this));
    }

    /**
     * Only the menu icon gets the listener, not the whole header.
     */
    public void setOptionMenu(OnClickListener optionItemClickListener) {
        ivMenu.setOnClickListener(optionItemClickListener);
    }
}
