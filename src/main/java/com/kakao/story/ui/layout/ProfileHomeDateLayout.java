package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;

/**
 * 내스토리 / 프로필홈 피드에서 날짜와 여러가지 아이콘들이 나오는 레이아웃입니다.
 *
 */
public final class ProfileHomeDateLayout extends BaseLayout {

    /** 월,일을 표시하는 텍스트뷰 */
    public TextView dateText;
    /** 시간을 표시하는 텍스트뷰 */
    public TextView timeText;
    /** 태그를 표시하는 아이콘 */
    public ImageView tagIcon;
    /** 비공개를 표시하는 아이콘 */
    public ImageView privateIcon;
    /** 친구 수 라벨이 들어가는 컨테이너 */
    public ViewGroup partialFriendsContainer;
    /** 친구의 수를 나타내는 텍스트뷰 */
    public TextView partialFriendsCountText;
    /**
     * Looked up by R.id.tv_divider_dot but cast to ImageView, so that view in the layout must be
     * an ImageView.
     */
    public ImageView dividerDot;

    /**
     * 날짜 부분 레이아웃을 보이게 하고 하위 뷰들을 찾아 둔다.
     *
     * @param context context
     * @param view view
     */
    public ProfileHomeDateLayout(Context context, View view) {
        super(context, view);
        // The passed view is made visible on every construction. The child views below are
        // searched only inside it.
        this.view.setVisibility(View.VISIBLE);
        this.tagIcon = (ImageView) this.view.findViewById(R.id.iv_tag);
        this.dateText = (TextView) this.view.findViewById(R.id.tv_date_profile_home);
        this.timeText = (TextView) this.view.findViewById(R.id.tv_time_profile_home);
        this.privateIcon = (ImageView) this.view.findViewById(R.id.iv_private);
        this.partialFriendsContainer = (ViewGroup) this.view.findViewById(R.id.vg_partial_friends_count);
        this.partialFriendsCountText = (TextView) this.view.findViewById(R.id.tv_partial_friends_count);
        this.dividerDot = (ImageView) this.view.findViewById(R.id.tv_divider_dot);
    }

    /**
     * This layout has no observer and empty event-bus hooks; it only holds references to views.
     */
    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {

    }
}
