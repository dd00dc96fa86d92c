// Stand-in for the account SDK's ServerHosts (com.kakao.sdk.common.model), which no registry
// serves: the host the SDK's API calls go to.
package com.kakao.sdk.common.model;

public class ServerHosts {
    public final String apiHost;

    public ServerHosts(String apiHost) {
        this.apiHost = apiHost;
    }

    /** The API host, without a scheme. */
    public String a() {
        return apiHost;
    }
}
