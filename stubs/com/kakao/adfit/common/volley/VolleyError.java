// Stands in for the ad SDK's renamed copy of Volley's VolleyError; hands on to the library class.
package com.kakao.adfit.common.volley;

public class VolleyError extends com.android.volley.VolleyError {
    public VolleyError() {
        super();
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
