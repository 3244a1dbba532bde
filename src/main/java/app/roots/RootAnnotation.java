package app.roots;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in the class file but not visible to reflection at runtime, because retention is CLASS.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RootAnnotation {
    /**
     * These are plain strings, so the compiler never checks that they name real classes.
     */
    String[] roots();
}
