/*
 * Resolves the TV SDK host for the configured server environment and builds the header map for SDK
 * requests.
 */
package app.tv.player;

import java.util.HashMap;

import app.brand.AppCodeProvider;
import app.endpoints.TvEndpoint;
import app.environment.ServerEnvironment;
import config.ApiConstants;
import app.tv.headers.CommonHeaders;
import http.DefaultHttpProvider;

public final class TvSdkApi extends DefaultHttpProvider {

    public final String getSdkBaseUrl() {
        TvEndpoint endpoint = ApiConstants.getConfig().endpoint;
        // endpoint.values must be a ServerEnvironment, or this cast throws.
        ServerEnvironment phase = (ServerEnvironment) endpoint.values;
        String baseUrl;
        switch (phase) {
            case alpha:
                StringBuilder alphaUrl = new StringBuilder();
                // Here alpha uses https; only the player API builds its alpha URL on http.
                alphaUrl.append("https://alpha");
                alphaUrl.append(endpoint.formatVersion());
                alphaUrl.append("-tv.");
                alphaUrl.append(endpoint.develPrefix());
                alphaUrl.append("tvservice.example");
                baseUrl = alphaUrl.toString();
                break;
            case beta:
                StringBuilder betaUrl = new StringBuilder();
                // beta omits develPrefix, unlike alpha and sandbox.
                betaUrl.append("https://beta");
                betaUrl.append(endpoint.formatVersion());
                betaUrl.append("-tv.tvservice.example");
                baseUrl = betaUrl.toString();
                break;
            case sandbox:
                StringBuilder sandboxUrl = new StringBuilder();
                sandboxUrl.append("https://sandbox");
                sandboxUrl.append(endpoint.formatVersion());
                sandboxUrl.append("-tv.");
                sandboxUrl.append(endpoint.develPrefix());
                sandboxUrl.append("tvservice.example");
                baseUrl = sandboxUrl.toString();
                break;
            default:
                // The system property story.tv_sdk.base_url points the TV SDK API at another server (this machine in tests).
                baseUrl = System.getProperty("story.tv_sdk.base_url", "https://sdk-tv.tvservice.example");
                break;
        }
        return baseUrl;
    }

    public static HashMap createHeaders(String authorization) {
        HashMap hashMap = new HashMap<>();
        hashMap.put("from", AppCodeProvider.detectAppCode());
        // authorization must not be null, as equals is called on it. An empty string leaves the
        // Authorization header out.
        if (!authorization.equals("")) {
            hashMap.put("Authorization", authorization);
        }
        hashMap.put("Logger-Type", "syrinia/http");
        // CommonHeaders adds its entries last, to the same map.
        CommonHeaders.addCommonHeaders(hashMap);
        return hashMap;
    }
}
