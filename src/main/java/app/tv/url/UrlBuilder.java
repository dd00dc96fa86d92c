/*
 * Builds a request URL string from a host, an optional path, query parameters and {name}
 * placeholders, then checks the result against an http/https pattern. UrlBuilder takes the
 * Builder's two maps by reference, so build reads and writes the same maps the Builder filled.
 * build appends the path to the host, merges any query already in that string, writes the query
 * string and replaces placeholders, and it throws UrlBuilderException on a missing host or a
 * non-matching result.
 */
package app.tv.url;

import android.net.Uri;

import androidx.datastore.preferences.protobuf.g1_2;

import com.kakao.tv.player.network.url.UrlBuilderException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;

/**
 * 요청 Url을 만들어주는 URL Builder 클래스
 */
public final class UrlBuilder {

    /**
     * host url
     */
    public final String host;
    /**
     * 추가 path
     */
    public final String path;
    /**
     * path 파라미터
     */
    public final HashMap<String, Object> pathParams;
    /**
     * query 파라미터
     */
    public final LinkedHashMap<String, Object> queryParams;

    /**
     * @param builder 빌더
     */
    public UrlBuilder(Builder builder) {
        super();
        this.host = builder.host;
        this.path = builder.path;
        this.pathParams = builder.pathParams;
        this.queryParams = builder.queryParams;
    }

    /**
     * @return build output
     */
    public final String build() {
        StringBuilder queryBuilder = new StringBuilder();

        // A null or empty host fails before anything is appended; a null or empty path is skipped.
        if (this.host == null || this.host.length() == 0) {
            throw new UrlBuilderException("host must not be null!!");
        }

        //host 설정
        queryBuilder.append(this.host);

        //root path 설정
        if (this.path != null && this.path.length() != 0) {
            queryBuilder.append(this.path);
        }

        String url = queryBuilder.toString();

        // When host plus path already holds a query, the URL is rebuilt from scheme, host and path
        // only, so any port, user info or fragment is dropped, and its parameters move into
        // queryParams.
        if (StringsKt.contains(url, "?", false)) {
            //request url에 파라미터가 있으면 파싱 후 파라미터 엘레멘트로 추가
            String uriStrings = queryBuilder.toString();
            Uri uri = Uri.parse(uriStrings);
            queryBuilder = new StringBuilder();
            queryBuilder.append(uri.getScheme());
            queryBuilder.append("://");
            queryBuilder.append(uri.getHost());
            queryBuilder.append(uri.getPath());

            //request url에 있는 파라미터 추출하여 엘리멘트에 추가
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            // getQueryParameter yields the first decoded value for each name, and that value is
            // encoded again below. Writing into queryParams also changes the Builder's map,
            // because both hold the same instance.
            for (String key : queryParameterNames) {
                String value = uri.getQueryParameter(key);
                if (value != null) {
                    //같은 키가 있으면 나중 설정이 우선
                    queryParams.put(key, value);
                }
            }
        }

        if (!queryParams.isEmpty()) {
            queryBuilder.append("?");
            boolean first = true;
            Set<String> it = queryParams.keySet();
            // Keys are written unencoded in insertion order; values go through String.valueOf and
            // UTF-8 form encoding. Example: a=1 then q="x y" gives ?a=1&q=x+y, and an empty value
            // leaves just q=.
            for (String key : it) {
                if (!first) {
                    queryBuilder.append("&");
                } else {
                    first = false;
                }

                queryBuilder.append(key);
                queryBuilder.append("=");

                String value = String.valueOf(queryParams.get(key));
                if (value.length() == 0) {
                    continue;
                }

                try {
                    String urlEncodeValue = URLEncoder.encode(value, "UTF-8");
                    queryBuilder.append(urlEncodeValue);
                } catch (UnsupportedEncodingException e) {
                    g1_2.p(e);
                }
            }
        }

        String outUrl = queryBuilder.toString();

        //path 파라미터 치환
        Set<String> pathParamKeys = pathParams.keySet();
        for (String key : pathParamKeys) {
            Object value = pathParams.get(key);
            String keyStr = String.valueOf(value);
            outUrl = StringsKt.replace(outUrl, "{" + key + "}", keyStr, false);
        }

        //url 검증
        String regex = "^(http|https?):\\/\\/([^:\\/\\s]+)(:([^\\/]*))?((\\/[^\\s/\\/]+)*)?\\/?([^#\\s\\?]*)(\\?([^#\\s]*))?(#(\\w*))?$";
        // The pattern accepts only the http and https schemes; if the result does not match, build
        // throws instead of returning.
        Pattern pattern = Pattern.compile(regex);
        if (!pattern.matcher(outUrl).matches()) {
            throw new UrlBuilderException("not request url pattern.");
        }

        return outUrl;
    }

    public static final class Builder {

        /**
         * host url
         */
        public String host;
        /**
         * 추가 path
         */
        public String path;
        /**
         * path 파라미터
         */
        public final HashMap<String, Object> pathParams = new HashMap<>();
        /**
         * query 파라미터
         */
        public final LinkedHashMap<String, Object> queryParams = new LinkedHashMap<>();

        /**
         * @param value host url
         */
        public final void setHost(String value) {
            this.host = value;
        }

        /**
         * @param value 추가 path url
         */
        public final void setPath(String value) {
            this.path = value;
        }

        /**
         * @param key key
         * @param value value
         */
        public final void addPathParam(String key, Object value) {
            // A null value is stored as the string "null", which build writes into the URL as that
            // text.
            Object okValue = (value != null) ? value : "null";
            this.pathParams.put(key, okValue);
        }

        /**
         * @param key key
         * @param value value
         */
        public final void addQueryParam(String key, Object value) {
            // The same null substitution applies; adding an existing key again replaces its value
            // but keeps its original position in the query.
            Object okValue = (value != null) ? value : "null";
            this.queryParams.put(key, okValue);
        }
    }
}
