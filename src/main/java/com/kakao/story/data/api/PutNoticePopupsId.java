/*
 * Sends a PUT to one notice popup's path, built from its id, and returns the raw body. For
 * example, id 42 gives "/notice_popups/42".
 */
package com.kakao.story.data.api;

public class PutNoticePopupsId extends PutApi {

    public int noticePopupId;

    public PutNoticePopupsId(int noticePopupId) {
        super();
        this.noticePopupId = noticePopupId;
    }

    @Override
    public String getPath() {
        return "/notice_popups/" + noticePopupId;
    }


    @Override
    public Object parseResponse(String bodyStr) {
        return bodyStr;
    }
}
