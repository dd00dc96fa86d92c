// Stand-in for Play services' CloudMessage (play-services-cloud-messaging, not served by Maven
// Central): a message delivered through the Play proxy, carried in its intent (b).
package com.google.android.gms.cloudmessaging;

import android.content.Intent;

public final class CloudMessage {
    public final Intent b;

    public CloudMessage(Intent b) {
        this.b = b;
    }

    public Intent getIntent() {
        return b;
    }
}
