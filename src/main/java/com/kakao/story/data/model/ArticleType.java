package com.kakao.story.data.model;

/**
 * Kinds of items shown in a feed. SHARE_DELETE and SHARE_BLINDED cover shares whose original was
 * deleted or blinded.
 */
public enum ArticleType {
    PROFILE,            //프로필
    MEDIA_SINGLE,       //SINGLE 미디어
    RICH_SCRAP,         //리치스크랩
    SCRAP,              //스크랩
    KAKAO_TV_SCRAP,     //카카오TV 스크랩
    ARTICLE,
    FEED_BACK,
    COMMENT,            //댓글
    COMMENT_LOADING_CONTROL,
    MUSIC,              //뮤직
    TIME_HOP_BUTTON,    //타임홉
    APPLICATION,
    GIFT,
    RESTRICTED_CHANNEL_GUIDE, //채널 비활성화 가이드
    SHARE_DELETE,       //원글의 삭제된 경우
    SHARE_BLINDED,      //원글이 블라인드 된경우
    SHARE_MEDIA,        //SINGLE 미디어 공유
    SHARE_MEDIA_CHANNEL,  //채널 미디어 공유
    SHARE_TEXT,         //텍스트 공유
    SHARE_MUSIC,        //뮤직 공유
    SHARE_SCRAP,        //스크랩 링크 공유
    SHARE_RICH_SCRAP,   //리치스크랩 공유
    SHARE_KAKAO_TV_SCRAP,     //카카오TV 스크랩 링크 공유
    TYPE_FOOTER,
    BIZBOARD,            //스토리 비즈보드용
    ARTICLE_ADFIT
}
