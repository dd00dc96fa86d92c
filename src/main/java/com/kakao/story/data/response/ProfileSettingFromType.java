/*
 * Enum of three constants with lowercase names and no fields or methods.
 */
package com.kakao.story.data.response;

public enum ProfileSettingFromType {
    highlight,
    biography,
    feed
}
