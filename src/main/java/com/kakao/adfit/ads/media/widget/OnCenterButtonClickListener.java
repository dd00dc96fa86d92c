package com.kakao.adfit.ads.media.widget;

/**
 * 중앙버튼 클릭에 대한 콜백
 */
public interface OnCenterButtonClickListener {
}
