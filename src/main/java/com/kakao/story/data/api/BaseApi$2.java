/*
 * Reports a failed API call to the owning api's listener. The error goes to onErrorModel or
 * onMaintenanceModel by its runtime type, and onApiNotSuccess receives it when neither callback
 * returns true.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.MaintenanceModel;

public class BaseApi$2 implements Runnable {
    public final BaseApi api;
    public final Object error;
    public final int errCode;

    public BaseApi$2(BaseApi api, Object obj, int i) {
        this.api = api;
        this.error = obj;
        this.errCode = i;
    }

    @Override
    public void run() {
        ApiListener listener = this.api.listener;
        if (listener != null) {
            boolean handled = false;
            if (this.error instanceof ErrorModel) {
                handled = listener.onErrorModel(this.errCode, (ErrorModel) this.error);
            } else if (this.error instanceof MaintenanceModel) {
                handled = listener.onMaintenanceModel(this.errCode, (MaintenanceModel) this.error);
            }
            // Any other error type, null included, skips both typed callbacks and lands here.
            if (!handled) {
                this.api.listener.onApiNotSuccess(this.errCode, this.error);
            }
        }
    }
}
