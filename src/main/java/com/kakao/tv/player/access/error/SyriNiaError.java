/*
 * A Volley error that carries a separate public message string alongside its cause.
 */
package com.kakao.tv.player.access.error;

import com.android.volley.VolleyError;

public class SyriNiaError extends VolleyError {
    public String message;

    public SyriNiaError(String message, Throwable cause) {
        super(cause);
        this.message = message;
    }
}
