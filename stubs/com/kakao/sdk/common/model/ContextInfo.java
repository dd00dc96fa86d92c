// Stand-in for the account SDK's ContextInfo (com.kakao.sdk.common.model), which no registry serves:
// what the SDK sends about the app in the "KA" header.
package com.kakao.sdk.common.model;

public interface ContextInfo {
    /** The value of the "KA" header. */
    String a();
}
