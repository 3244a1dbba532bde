package app.root;

import app.roots.RootAnnotation;

/**
 * The string must match the fully qualified class name exactly.
 */
@RootAnnotation(roots = { "com.norvolix.strgp.App" })
public final class AppRootMarker {
}
