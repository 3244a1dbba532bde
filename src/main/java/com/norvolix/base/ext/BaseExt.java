/*
 * Declares an empty final class that carries no fields, methods or behavior.
 */
package com.norvolix.base.ext;

public final class BaseExt {
}
