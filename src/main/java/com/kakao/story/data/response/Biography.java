/*
 * Final class with no fields or methods; its instances carry no data.
 */
package com.kakao.story.data.response;

public final class Biography {
}
