/*
 * Delivers a parsed result to the owning api's listener through onApiSuccess; it does nothing when
 * no listener is set.
 */
package com.kakao.story.data.api;

public class BaseApi$3 implements Runnable {
    public final BaseApi api;
    public final Object result;

    public BaseApi$3(BaseApi api, Object obj) {
        this.api = api;
        this.result = obj;
    }

    @Override
    public void run() {
        ApiListener listener = this.api.listener;
        if (listener != null) {
            listener.onApiSuccess(this.result);
        }
    }
}
