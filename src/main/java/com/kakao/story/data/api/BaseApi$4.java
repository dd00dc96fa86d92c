/*
 * Calls beforeApiResult on the api's listener; BaseApi.run posts it with code -1 when a request
 * throws.
 */
package com.kakao.story.data.api;

public class BaseApi$4 implements Runnable {
    public final BaseApi api;
    public final int errCode;

    public BaseApi$4(BaseApi api, int i) {
        this.api = api;
        this.errCode = i;
    }

    @Override
    public void run() {
        ApiListener listener = this.api.listener;
        if (listener != null) {
            listener.beforeApiResult(this.errCode);
        }
    }
}
