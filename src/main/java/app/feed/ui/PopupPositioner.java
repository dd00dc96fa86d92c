package app.feed.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * anchor view 기준 위치에 팝업을 표시하는 Runnable
 *
 * 특징:
 *   - Anchor view의 화면 위치에 따라 동적으로 위치 계산
 *   - 기본적으로 anchor의 상단에 표시
 *   - Anchor가 표시 불가능한 상태면 팝업을 표시하지 않음
 */
public final class PopupPositioner implements Runnable {
    public final View anchorView;              // 기준이 되는 anchor view
    public final View contentView;             // 팝업으로 표시할 content view
    public final int alignment;                // 정렬 타입 (Gravity.LEFT이면 anchor 왼쪽 끝에 맞춤)
    public final int xOffset;
    public final int yOffset;                  // 세로 오프셋
    /**
     * Despite its name, this holds the display duration in ms passed to showPopup().
     */
    public final int popupWidth;               // 팝업 표시 시간(ms), 음수면 터치 시 닫힘
    public final Context context;
    /**
     * The constructor always sets this to null, so a touch only closes the popup.
     */
    public final View.OnClickListener clickListener;  // 팝업 터치 시 호출되는 리스너 (항상 null)

    /**
     * @param alignment_ 정렬 타입
     * @param xOffDp_ x축 오프셋
     * @param yOffDp_ y축 오프셋
     * @param durationMs_ 팝업 표시 시간(ms)
     * @param context_ Context
     * @param anchorView_ 기준 anchor view
     * @param contentView_ 표시할 팝업 content
     */
    public PopupPositioner(int alignment_, int xOffDp_, int yOffDp_, int durationMs_,
                           Context context_, View anchorView_, View contentView_) {
        anchorView = anchorView_;
        contentView = contentView_;
        alignment = alignment_;
        xOffset = xOffDp_;
        yOffset = yOffDp_;
        context = context_;
        popupWidth = durationMs_;
        clickListener = null;
    }

    @Override
    public void run() {
        // run() 안에서 anchor 위치를 동적으로 계산
        if (anchorView == null) return;

        PopupWindowHelper.ViewBounds _loc = new PopupWindowHelper.ViewBounds();
        _loc = PopupWindowHelper.ViewBounds.measureAnchor(_loc, anchorView, contentView);

        // Null means the anchor is unmeasured or at the screen edge, and no popup is shown.
        if (_loc == null) return;

        WindowManager.LayoutParams _lp = PopupWindowHelper.createLayoutParams();

        // anchor의 중심 x 좌표
        int _anchorCenterX = _loc.x + _loc.width / 2;

        // 팝업을 x축 기준으로 중앙 정렬
        int _popupX = _anchorCenterX - (_loc.popupWidth / 2);

        // 팝업을 anchor의 상단에 위치
        // top - popupHeight 위치에 표시 (간격 0px)
        int _popupY = _loc.y - _loc.popupHeight;

        // x, y 좌표 설정
        if (alignment == Gravity.LEFT) {
            // 왼쪽 정렬: anchor의 왼쪽 끝에 맞춤
            _lp.x = _loc.x;

        } else {
            // 중앙 정렬: anchor 중앙에서 가로 오프셋 적용
            _lp.x = _popupX + xOffset;
        }
        // 세로 오프셋 적용
        _lp.y = _popupY + yOffset;

        PopupWindowHelper.showPopup(_lp, context, contentView, popupWidth, clickListener);
    }

}
