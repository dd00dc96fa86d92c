/*
 * Holds the views and pixel sizes of a rich scrap card. The constructor stores the context and
 * click listener, then has ButterKnife fill every annotated field from the given parent view
 * through RichScrapObjectLayout_ViewBinding.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.ArticleImageView;

public class RichScrapObjectLayout {

    public final Context context;
    public final OnScrapClickListener listener;

    @BindDimen(R.dimen.richscrap_padding_tiny)
    public int paddingTiny;
    @BindDimen(R.dimen.richscrap_padding_small)
    public int paddingSmall;
    @BindDimen(R.dimen.richscrap_padding_normal)
    public int paddingNormal;
    @BindDimen(R.dimen.richscrap_padding_large)
    public int paddingLarge;

    @BindView(R.id.fl_app_icon_layout)
    public FrameLayout lfAppIconLayout;
    @BindView(R.id.iv_app_icon)
    public ImageView ivAppIcon;
    @BindView(R.id.tv_app_name)
    public TextView tvAppName;
    @BindView(R.id.tv_app_url)
    public TextView tvAppUrl;

    @BindView(R.id.rl_header_layout)
    public RelativeLayout rlHeader;
    @BindView(R.id.iv_header)
    public ArticleImageView ivHeader;
    @BindView(R.id.iv_header_overlay)
    public ImageView ivHeaderOverlay;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_author)
    public TextView tvAuthor;

    @BindView(R.id.bottom_line)
    public View bottomLine;
    @BindView(R.id.bottom_line_2)
    public View bottomLine2;

    /**
     * itSelf must be non-null, because unboxing null throws NullPointerException before any view
     * is bound. parentLayout must contain every bound id, or binding throws an exception.
     */
    public RichScrapObjectLayout(Context context, View parentLayout, OnScrapClickListener listener, Boolean itSelf) {
        this.context = context;
        this.listener = listener;

        // unboxed only; the value itself is not used
        itSelf.booleanValue();

        // Runs after context and listener are set, and fills the twelve view fields and four
        // padding fields in one pass.
        ButterKnife.bind(this, parentLayout);
    }

    /**
     * Callback that receives the ActivityModel of a scrap; the instance passed in is held in
     * listener.
     */
    public interface OnScrapClickListener {
        void onScrapClick(ActivityModel activityModel);
    }
}
