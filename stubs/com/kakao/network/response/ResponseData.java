// Stand-in for the old network SDK's ResponseData (com.kakao.network.response), which no registry
// serves: the status code and body of an HTTP answer.
package com.kakao.network.response;

public class ResponseData {
    private final int httpStatusCode;
    private final byte[] data;

    public ResponseData(int httpStatusCode, byte[] data) {
        this.httpStatusCode = httpStatusCode;
        this.data = data;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public byte[] getData() {
        return data;
    }
}
