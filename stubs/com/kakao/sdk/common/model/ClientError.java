// Stand-in for the account SDK's ClientError (com.kakao.sdk.common.model), which no registry
// serves: a failure found on the device (cancelled, not supported, no token ...).
package com.kakao.sdk.common.model;

public final class ClientError extends RuntimeException {
    public final ClientErrorCause reason;

    public ClientError(ClientErrorCause reason, String message) {
        super(message);
        this.reason = reason;
    }

    public ClientError(ClientErrorCause reason) {
        this(reason, String.valueOf(reason));
    }

    public final ClientErrorCause a() {
        return reason;
    }
}
