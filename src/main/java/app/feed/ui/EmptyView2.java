/*
 * Shows an empty-state panel with an optional icon, message, title and button, inflated lazily
 * from a ViewStub or a default layout on the first getView(). Setters store values and raise
 * needsUpdate, touching live views at most to set the message text or hide a view. getView()
 * inflates if needed and applies the display mode once at inflation. While needsUpdate is set, it
 * then copies the stored content into the views. reset() shows the panel through getView() and
 * clears the flag, while apply() and hide() just set it GONE.
 */
package app.feed.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.util.StringUtils;

/**
 * 빈 화면을 표현하는 클래스
 */
public final class EmptyView2 implements EmptyViewContract, FriendSelectionListener {
    public final Context context;
    public final ViewStub stubView;
    public final int layoutResId;
    public View rootView;
    public ImageView iconView;
    public TextView messageView;
    public Button actionButton;
    public TextView titleView;

    public String title;
    public String message;

    /**
     * Any value of 0 or below hides the icon, and -1 means no image was set.
     */
    public int imageResId = -1;
    public String buttonText;
    public View.OnClickListener buttonListener;

    public DisplayMode displayMode;
    /**
     * Read only when the view is first inflated, so a later change has no effect on an inflated
     * view.
     */
    public int backgroundResId = 0;
    /**
     * Starts true so the first getView() fills the views. Each setter sets it again, and reset()
     * clears it.
     */
    public boolean needsUpdate = true;

    /**
     * 빈 화면의 표시 모드를 정의하는 enum
     * - 메시지만
     * - 이미지 + 메시지
     * - 메시지 + 버튼
     * - 이미지 + 메시지 + 버튼
     * - 이미지 + 메시지 + 제목
     */
    public enum DisplayMode {
        MESSAGE_ONLY,
        MESSAGE_WITH_IMAGE,
        MESSAGE_WITH_BUTTON,
        MESSAGE_WITH_IMAGE_AND_BUTTON,
        MESSAGE_WITH_IMAGE_AND_TITLE
    }

    /**
     * EmptyView 생성
     *
     * @param context     컨텍스트
     * @param stubView    ViewStub
     * @param displayMode 표시 모드
     * @param layoutResId 레이아웃 리소스 ID (0이면 ViewStub의 레이아웃 사용)
     */
    public EmptyView2(Context context, ViewStub stubView, DisplayMode displayMode, int layoutResId) {
        this.context = context;
        this.displayMode = displayMode;
        this.stubView = stubView;
        this.layoutResId = layoutResId;
    }

    /**
     * 빈 화면을 보이게 함
     */
    @Override
    public void reset() {
        // getView() both inflates and refreshes content, so the panel is current before it is
        // shown. needsUpdate is cleared only after that.
        View view = getView();
        if (view == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        needsUpdate = false;
    }

    @Override
    public EmptyViewContract withMessage(String message) {
        setMessage(message);
        return this;
    }

    /**
     * 빈 화면을 숨김
     */
    @Override
    public void apply() {
        // Does nothing before inflation or when the panel is already GONE.
        if (rootView != null && rootView.getVisibility() != View.GONE) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void setDisplayMode(DisplayMode displayMode) {
        // Choosing the current mode again does nothing, so the views keep any visibility set
        // since.
        if (this.displayMode.equals(displayMode)) return;

        // Leaving the image-and-title mode hides the title it showed.
        if (this.displayMode == DisplayMode.MESSAGE_WITH_IMAGE_AND_TITLE && titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        this.displayMode = displayMode;
        applyDisplayMode(displayMode);
    }

    /** Hides the view once it has been inflated; before that there is nothing shown. */
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public View getView() {
        if (rootView == null) {
            // ViewStub을 사용하는 경우
            if (stubView != null && stubView.getParent() != null) {
                // 0 keeps the layout the stub already names.
                if (layoutResId != 0) {
                    stubView.setLayoutResource(layoutResId);
                }
                rootView = stubView.inflate();
            } else {
                // ViewStub이 없으면 기본 레이아웃을 직접 inflate
                rootView = View.inflate(context, R.layout.empty_view, null);
            }

            // 공통 초기화 로직
            rootView.setPadding(0, 0, 0, 0);
            LinearLayout container = rootView.findViewById(R.id.ll_empty_view);
            iconView = rootView.findViewById(R.id.iv_empty_view);
            messageView = rootView.findViewById(R.id.tv_empty_message);
            titleView = rootView.findViewById(R.id.tv_empty_title);
            actionButton = rootView.findViewById(R.id.btn_empty);

            // 배경 설정
            if (backgroundResId != 0) {
                rootView.setBackgroundResource(backgroundResId);
            }

            // 표시 모드 적용
            applyDisplayMode(displayMode);
        }

        // These checks go by content alone and run after applyDisplayMode, so on a refresh they
        // overwrite the mode's visibility. For example, MESSAGE_ONLY with imageResId 7 still shows
        // the icon.
        if (needsUpdate) {
            // 메시지 업데이트
            if (StringUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }

            // 이미지 업데이트
            if (imageResId > 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(imageResId);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // 버튼 업데이트
            if (StringUtils.isEmpty(buttonText)) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(buttonText);
                if (buttonListener != null) {
                    actionButton.setOnClickListener(buttonListener);
                }
            }

            // 제목 업데이트
            if (titleView != null && !StringUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }

        return rootView;
    }

    /**
     * 표시 모드에 따라 뷰의 가시성 설정
     */
    public void applyDisplayMode(DisplayMode mode) {
        // Before inflation there are no views to set; getView() applies the mode once it inflates.
        if (rootView == null) return;

        switch (mode) {
            case MESSAGE_ONLY:
                iconView.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                break;

            case MESSAGE_WITH_IMAGE:
                iconView.setVisibility(imageResId > 0 ? View.VISIBLE : View.GONE);
                actionButton.setVisibility(View.GONE);
                break;

            case MESSAGE_WITH_BUTTON:
                iconView.setVisibility(View.GONE);
                actionButton.setVisibility(StringUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
                break;

            case MESSAGE_WITH_IMAGE_AND_BUTTON:
                iconView.setVisibility(imageResId > 0 ? View.VISIBLE : View.GONE);
                actionButton.setVisibility(StringUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);
                break;

            case MESSAGE_WITH_IMAGE_AND_TITLE:
                iconView.setVisibility(imageResId > 0 ? View.VISIBLE : View.GONE);
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                }
                actionButton.setVisibility(View.GONE);
                break;
        }
    }

    public void setButtonTextRes(int btnTextId) {
        // Resolves the id immediately, so an unknown resource id throws here rather than at
        // display time.
        String text = context.getResources().getString(btnTextId);
        setButtonText(text);
    }

    public void setButtonText(String text) {
        // Only null hides the button at once. An empty string is hidden on the next getView().
        if (text == null && actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }
        this.buttonText = text;
        needsUpdate = true;
    }

    public void setImageRes(int imgResId) {
        if (imgResId <= 0 && iconView != null) {
            iconView.setVisibility(View.GONE);
        }
        this.imageResId = imgResId;
        needsUpdate = true;
    }


    /** The title from a string resource; shown on the next getView(). */
    public void setTitleRes(int titleId) {
        this.title = context.getResources().getString(titleId);
        needsUpdate = true;
    }

    public void setMessageRes(int messageId) {
        String message = context.getResources().getString(messageId);
        setMessage(message);
    }

    /**
     * 메시지를 설정하고, 메시지 뷰가 이미 있으면 바로 표시
     */
    public FriendSelectionListener setMessage(String message) {
        // A null message leaves the current text in place until the next getView() hides the view.
        if (message != null && messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        this.message = message;
        needsUpdate = true;
        // Returns this, typed as FriendSelectionListener.
        return this;
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        // The listener is attached on the next getView(), and only if the button text is non-empty
        // at that point.
        this.buttonListener = listener;
        needsUpdate = true;
    }
}
