/*
 * Declares a final class with no members.
 */
package com.sytavel.obmeza.utils;

public final class ReservedUtils {
}
