// Stand-in for the account SDK's ClientErrorCause (com.kakao.sdk.common.model), which no registry
// serves: failures found on the device, before or without the server.
package com.kakao.sdk.common.model;

public enum ClientErrorCause {
    Cancelled,
    IllegalState,
    NotSupported,
    TokenNotFound,
    Unknown
}
