/*
 * Final subtype of the ad exception with no message or cause of its own.
 */
package com.kakao.tv.ad.exception;

public final class KTVAdXmlException extends KTVAdException { }
