/*
 * Unchecked exception that carries only a detail message.
 */
package com.kakao.tv.player.network.url;

public class UrlBuilderException extends RuntimeException {
   public UrlBuilderException(String detailMessage) {
      super(detailMessage);
   }
}
