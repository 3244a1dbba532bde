package app.marker;

import inject.BindingQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import meta.AllowedTargets;

/**
 * Runtime retention keeps this qualifier visible to reflection. It is declared for fields, methods
 * and parameters.
 */
@BindingQualifier()
@Documented
@Retention(RetentionPolicy.RUNTIME)
@AllowedTargets({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface ScopedTarget {
}
