/*
 * Runtime-visible tag naming a class's LogPageType; LogCodeResolver.resolve reads it reflectively
 * and treats the UNKNOWN default like no tag.
 */
package com.kakao.story.ui.log;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PageCodeTag {

	LogPageType value() default LogPageType.UNKNOWN;
}
