// Stand-in for the share SDK's SharingResult (com.kakao.sdk.share.model), which no registry
// serves: the intent that opens the share in the talk app.
package com.kakao.sdk.share.model;

import android.content.Intent;

public final class SharingResult {
    public final Intent intent;

    public SharingResult(Intent intent) {
        this.intent = intent;
    }
}
