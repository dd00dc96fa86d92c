/*
 * Builds TV player API requests. getApiBaseUrl picks a host from the configured endpoint's server
 * environment. createPlayerParams starts a UrlBuilder on that host with fixed player params, the
 * app version and the caller's ids. createCommonHeaders assembles the request headers, and
 * toContentType maps a VideoType to a ContentType.
 */
package app.tv.player;

import com.kakao.tv.common.model.ContentType;
import com.kakao.tv.player.models.enums.VideoType;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;

import app.brand.AppCodeProvider;
import app.endpoints.TvEndpoint;
import app.environment.ServerEnvironment;
import config.ApiConstants;
import app.tv.headers.CommonHeaders;
import app.tv.url.UrlBuilder;
import http.DefaultHttpProvider;

public final class TvPlayerApi extends DefaultHttpProvider {

    public final String getApiBaseUrl() {
        TvEndpoint endpoint = ApiConstants.getConfig().endpoint;
        // endpoint.values must be a ServerEnvironment, or this cast throws.
        ServerEnvironment phase = (ServerEnvironment) endpoint.values;
        String baseUrl;
        switch (phase) {
            case alpha:
                StringBuilder alphaUrl = new StringBuilder();
                // In this method, alpha is the one environment built on plain http; beta and
                // sandbox use https.
                alphaUrl.append("http://alpha");
                alphaUrl.append(endpoint.formatVersion());
                alphaUrl.append("-tv.");
                // alpha and sandbox insert develPrefix right before the domain; beta omits it.
                alphaUrl.append(endpoint.develPrefix());
                alphaUrl.append("tvservice.example");
                baseUrl = alphaUrl.toString();
                break;
            case beta:
                StringBuilder betaUrl = new StringBuilder();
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
                // The system property story.tv.base_url points the TV player API at another server (this machine in tests);
                // its trailing slash is dropped, as the paths start with one.
                baseUrl = System.getProperty("story.tv.base_url", "https://tv.tvservice.example").replaceAll("/+$", "");
                break;
        }
        return baseUrl;
    }

    public final UrlBuilder.Builder createPlayerParams(String uuid, String service, String section, String section2) {
        final UrlBuilder.Builder newBuilder = new UrlBuilder.Builder();
        newBuilder.setHost(getApiBaseUrl());
        newBuilder.addQueryParam("player", "monet_android");
        newBuilder.addQueryParam("dteType", "ANDROID");
        // The player name, device type and player version are fixed values sent on every request.
        newBuilder.addQueryParam("playerVersion", "3.4.1");
        String appVersion;
        try {
            // Any failure here, including a null context, is caught as a Throwable and leaves
            // appVersion null. The version is then sent as an empty string.
            appVersion = ApiConstants.getContext().getPackageManager().getPackageInfo(ApiConstants.getContext().getPackageName(), 0).versionName;
        } catch (Throwable e) {
            appVersion = null;
        }
        newBuilder.addQueryParam("appVersion", appVersion == null ? "" : appVersion);
        // uuid and the service and section values are added exactly as the caller passed them.
        newBuilder.addQueryParam("uuid", uuid);
        newBuilder.addQueryParam("service", service);
        newBuilder.addQueryParam("section", section);
        newBuilder.addQueryParam("section2", section2);
        return newBuilder;
    }

    public static HashMap createCommonHeaders(String authorization) {
        final HashMap hashMap = new HashMap();
        hashMap.put("from", AppCodeProvider.detectAppCode());
        // Authorization is added only when it is non-null and non-empty.
        if (authorization != null && authorization.length() != 0) {
            hashMap.put("Authorization", authorization);
        }
        hashMap.put("Logger-Type", "syrinia/http");
        // CommonHeaders runs last, on the same map, after the from, Authorization and Logger-Type
        // entries.
        CommonHeaders.addCommonHeaders(hashMap);
        return hashMap;
    }

    public static ContentType toContentType(VideoType videoType) {
        ContentType contentType;
        switch (videoType) {
            case VOD:
                // VOD always maps to MP4.
                contentType = ContentType.MP4;
                break;
            case LIVE:
                contentType = ContentType.NPP;
                // Only MP4, HLS and DASH are used as is; anything else falls back to HLS
                switch (contentType) {
                    case MP4:
                    case HLS:
                    case DASH:
                        return contentType;
                    default:
                        contentType = ContentType.HLS;
                        return contentType;
                }
            case INVALID:
                // INVALID yields null, so callers must handle a null content type.
                contentType = null;
                break;
            default:
                // Any other VideoType constant throws NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
        }
        return contentType;
    }
}
