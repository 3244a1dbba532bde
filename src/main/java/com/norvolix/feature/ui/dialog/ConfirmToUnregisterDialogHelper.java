/*
 * Declares an empty final class with no fields or methods.
 */
package com.norvolix.feature.ui.dialog;

public final class ConfirmToUnregisterDialogHelper {
}
