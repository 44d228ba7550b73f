/*
 * An empty final class with no members; it cannot be subclassed.
 */
package com.sytavel.obmeza.ui;

public final class UiConstants {
}
