/*
 * Turns a failed API response into a checked exception. The response body is parsed as an error
 * result once, at construction time. Error code and message are read from that result, with fixed
 * fallbacks when either is absent.
 */
package com.kakao.tv.player.network.exception;

import com.kakao.tv.player.util.JsonUtils;
import com.kakao.tv.player.models.klimt.ErrorResult;
import com.kakao.tv.player.network.client.response.Response;

import java.lang.reflect.Type;

/**
 * API 서버의 응답 본문을 {@link ErrorResult}로 해석해 담는 {@link MonetException}
 */
public final class MonetException extends Exception {

  public final Response response;

  public final ErrorResult errorResult;

  private final int statusCode;

  public MonetException(Response response) {
    // No message or cause is passed, so the exception's own getMessage() is null; details come
    // from getErrorCode and getErrorMessage instead.
    super();

    this.response = response;

    // Dereferences response immediately, so a null response fails here.
    this.statusCode = this.response.statusCode;

    this.errorResult = (ErrorResult) JsonUtils.fromJson(this.response.getBody(), (Type) ErrorResult.class);
  }

  //region Companion
  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }
  }
  //endregion

  public final String getErrorCode() {
    // Returns "UnknownError" when there is no parsed result or it has no code.
    if (errorResult != null) {
        String code = errorResult.getCode();
        if (code != null) {
            return code;
        }
    }
    return "UnknownError";

}

  public final String getErrorMessage() {
    // Falls back to an empty string rather than null, so callers can use the result directly.
    if (errorResult != null) {
        String message = errorResult.getMessage();
        if (message != null) {
          return message;
        }
    }
    return "";
}
}
