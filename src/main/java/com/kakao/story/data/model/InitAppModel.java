/*
 * Holds the notice popup from app startup data; toString prints it indented.
 */
package com.kakao.story.data.model;

public class InitAppModel {
    public NoticePopupModel noticePopup;

    public NoticePopupModel getNoticePopup() {
        return noticePopup;
    }

    @Override
    public String toString() {
        return "InitAppModel > \n" +
                "\t"+ noticePopup;
    }
}
