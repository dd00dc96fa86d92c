/*
 * Checked exception that carries a numeric status code and a KatzError; getMessage() returns the
 * error's own message, and toString() shows both values.
 */
package com.kakao.tv.player.network.exception;

import com.kakao.tv.common.model.KatzError;

public final class KatzException extends Exception {
   public final int statusCode;
   public final KatzError error;

   public KatzException(int statusCode, KatzError error) {
      this.statusCode = statusCode;
      this.error = error;
   }

   @Override
   public final String getMessage() {
      return this.error.getMessage();
   }

   @Override
   public final String toString() {
      return "KlimtException(status=" + this.statusCode + ", " + this.error + ")";
   }
}
