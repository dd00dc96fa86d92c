/*
 * Parses a URL query into a sorted map from each key to every value seen for it. Callers can
 * append values and serialise the map back to a query string. Every parseQuery call rebuilds the
 * map, and QueryParamsBuilder starts from an empty instance and adds stringified values.
 */
package com.kakao.story.util;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class QueryParams {
    public TreeMap<String, List<String>> params;

    public QueryParams() {
        parseQuery(null);
    }

    public QueryParams(String queryString) {
        parseQuery(queryString);
    }

    public void parseQuery(String queryString) {
        // A fresh map is made even for null or empty input, so params is never null after
        // construction.
        params = new TreeMap<>();
        if (queryString == null) {
            return;
        }

        if (queryString.equals("")) {
            return;
        }

        // Only the text after the first '?' is parsed. With no '?', indexOf gives -1 and the whole
        // string is used, e.g. "a?x=1&x=2&y" yields x=[1, 2] and y=[null].
        int queryBeginIndex = queryString.indexOf("?");
        String query = queryString.substring(queryBeginIndex + 1);
        String paramStrings[] = query.split("&");
        for (String paramString : paramStrings) {
            int equalsIndex = paramString.indexOf('=');
            String key, value;
            // A part with no '=' keeps its raw key undecoded and gets a null value.
            if (equalsIndex == -1) {
                key = paramString;
                value = null;
            } else {
                key = paramString.substring(0, equalsIndex);
                try {
                    // Decoding uses UTF-8 and turns '+' into a space; on a decoding error the raw
                    // text is kept.
                    key = URLDecoder.decode(key, "UTF-8");
                } catch (Exception e) {
                }
                value = paramString.substring(equalsIndex + 1, paramString.length());
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                }
            }
            List<String> values = params.get(key);
            if (values == null) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }
    }

    /**
     * Returns null for an unknown key, and also for a key parsed without '=', since its stored
     * value is null.
     */
    public String getFirstValue(String key) {
        List<String> values = params.get(key);
        if (values == null) {
            return null;
        } else if (values.size() == 0) {
            return "";
        } else {
            return values.get(0);
        }
    }

    /**
     * Keys come out in sorted order. Empty keys are dropped, null values print as "key=", and only
     * '&' and '=' inside values are escaped, e.g. {a=[1, x&y], b=[null]} gives "a=1&a=x%26y&b=".
     */
    public String toQueryString() {
        final StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            if (key == null || TextUtils.isEmpty(key)) {
                continue;
            }

            if (values != null && values.size() > 0) {
                boolean first = true;
                for (String value : values) {
                    if (!first) {
                        builder.append('&');
                    }
                    first = false;
                    builder.append(key);
                    builder.append('=');
                    builder.append(value == null ? "" : value.replace("&", "%26").replace("=", "%3D"));
                }
            } else {
                builder.append(key);
                builder.append('=');
            }
            builder.append('&');
        }

        int lastIndex = builder.length() - 1;
        if (lastIndex >= 0 && builder.charAt(lastIndex) == '&') {
            builder.deleteCharAt(lastIndex);
        }
        return builder.toString();
    }

    public void addParam(String key, String value) {
        List<String> values = params.get(key);
        if (values == null) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
    }

    public static final class QueryParamsBuilder {
        public final QueryParams params;

        public QueryParamsBuilder() {
            this.params = new QueryParams(null);
        }

        /**
         * Empty or null names are ignored; a null value is stored as "", and other values go
         * through String.valueOf, e.g. 5 becomes "5".
         */
        public void add(String name, Object value) {
            if (TextUtils.isEmpty(name)) {
                return;
            }
            String valueString = String.valueOf(value == null ? "" : value);
            params.addParam(name, valueString);
        }
    }

}
