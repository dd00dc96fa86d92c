// Stands in for the ad SDK's renamed copy of Volley's Response; a_2 is Response.ErrorListener,
// whose onErrorResponse is named a here.
package com.kakao.adfit.common.volley;

public final class g_2 {
    private g_2() {
    }

    public interface a_2 {
        void a(VolleyError volleyError);
    }
}
