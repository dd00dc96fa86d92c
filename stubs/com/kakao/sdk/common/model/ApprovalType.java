// Stand-in for the account SDK's ApprovalType (com.kakao.sdk.common.model), which no registry
// serves: an optional approval type sent with authorization requests.
package com.kakao.sdk.common.model;

public final class ApprovalType {
    private final String value;

    public ApprovalType(String value) {
        this.value = value;
    }

    /** The value sent as "approval_type", or null to send none. */
    public final String value() {
        return value;
    }
}
