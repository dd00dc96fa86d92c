/*
 * Empty model type with no fields or behaviour of its own.
 */
package com.kakao.story.data.model;

public class EmoticonModel {
}
