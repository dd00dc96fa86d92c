package com.kakao.story.data.model;

/**
 * Popup guide description. Fields are public and filled directly.
 */
public class FeatureGuideModel {

    public int id;                       // 가이드의 고유 번호
    public String type;                 // 가이드 종류  text or gif
    public String title;                // 팝업 제목
    public String description;          // 팝업 설명
    public String actionUrl;            // 버튼 액션(이동) URL
    public String actionTitle;          // 팝업 버튼 제목
    public String guideUrl;             // 가이드 url
    public String imageUrl;             // 가이드 이미지 url
    public VideoMediaModel media;       // gif인 경우 비디오 정보가 있음
    public String requiredVersion;      // 가이드 메타 정보를 표시하기 위해 필요한 버전


    /**
     * Exact, case-sensitive match. A null type gives false.
     */
    public boolean isGif() {
        return "gif".equals(type);
    }


}
