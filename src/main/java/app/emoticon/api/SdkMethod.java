/*
 * Marker for EmoticonApi methods, retained at runtime so reflection on the method can find it.
 */
package app.emoticon.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface SdkMethod {
}
