/*
 * Empty final class with no members, fields or methods.
 */
package com.sytavel.obmeza.utils;

public final class PlaceholderPreviews {
}
