package app.root;

import app.roots.RootAnnotation;

/**
 * The string must match the fully qualified class name exactly.
 */
@RootAnnotation(roots = { "com.norvolix.di.App" })
public final class AppRootMarker {
}
