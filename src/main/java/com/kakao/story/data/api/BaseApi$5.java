/*
 * Calls afterApiResult on the api's listener; BaseApi.run posts it with code -1 and the thrown
 * exception as the result object.
 */
package com.kakao.story.data.api;

public class BaseApi$5 implements Runnable {
    public final BaseApi api;
    public final int errCode;
    public final Object result;

    public BaseApi$5(BaseApi api, int i, Object obj) {
        this.api = api;
        this.errCode = i;
        this.result = obj;
    }

    @Override
    public void run() {
        ApiListener listener = this.api.listener;
        if (listener != null) {
            listener.afterApiResult(this.errCode, this.result);
        }
    }
}
