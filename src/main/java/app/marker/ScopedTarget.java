/*
 * Defines a runtime-retained javax.inject qualifier for fields, methods and parameters, so
 * injection can tell apart bindings of one type.
 */
package app.marker;

import javax.inject.Qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Qualifier()
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface ScopedTarget {
}
