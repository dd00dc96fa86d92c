/*
 * A request whose response body comes back as a String. parseNetworkResponse decodes the body with
 * the charset named in the headers and adds the cache metadata. deliverResponse passes the result
 * to the listener. The listener is shared with a() under a lock, so once a() has cleared it, later
 * deliveries are dropped without error.
 */
package com.kakao.adfit.request;

import com.kakao.adfit.common.volley.Request;
import com.kakao.adfit.common.volley.Response;
import com.kakao.adfit.common.volley.Response.ErrorListener;
import com.kakao.adfit.common.volley.Response.Listener;
import com.kakao.adfit.network.ResponseData;

import java.io.UnsupportedEncodingException;

public class TextRequest extends Request<String> {
    private final Object lock;
    private Listener<String> listener;

    public TextRequest(String url, Listener<String> listener, ErrorListener errorListener) {
        // Passes 0 as the first argument of the four-argument constructor.
        this(0, url, listener, errorListener);
    }

    public TextRequest(int serializer, String datasource, Listener<String> listener, ErrorListener errorListener) {
        super(serializer, datasource, errorListener);
        this.lock = new Object();
        this.listener = listener;
    }

    @Override
    public void a() {
        super.a();
        // Clearing the listener under the lock means a delivery running at the same time sees
        // either the old listener or null, never a half-written value.
        synchronized(this.lock) {
            this.listener = null;
        }
    }

    @Override
    public void deliverResponse(String response) {
        Listener<String> current = null;
        synchronized(this.lock) {
            // The listener is read under the lock and called outside it, so the callback never
            // runs while the lock is held.
            current = this.listener;
        }

        if(current != null) {
            current.onResponse(response);
        }
    }

    @Override
    public Response<String> parseNetworkResponse(ResponseData response) {
        String parsed;
        try {
            String decoded = new String(response.data, HeaderParser.parseCharset(response.headers));
            parsed = decoded;
        } catch (UnsupportedEncodingException e) {
            // If the platform does not support the charset from the headers, the bytes are decoded
            // with the platform's default charset.
            parsed = new String(response.data);
        }

        return Response.success(parsed, HeaderParser.parseCacheHeaders(response));
    }

}
